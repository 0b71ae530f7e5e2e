/*
 * Starts each screen through Robolectric's full setup and checks what the user would see: the
 * title, a visible action bar and portrait orientation. It also checks the cleartext-traffic flag
 * and a form layout holding the web viewer, then a row of two bold buttons with set texts and
 * sizes, and the page loaded. Click tests go through assertOpens, which presses a button and reads
 * the class of the next activity Robolectric recorded as started. One test pauses, destroys and
 * resumes screens.
 */
package com.calbera.TMD_UNE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.Button;
import com.google.youngandroid.runtime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Jobs 1 to 6: each screen, started as Android starts it, shows its components, and its buttons open screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreenJobsTest {
    /**
     * Screen501 expects its buttons to fill their space and Screen601 expects them to size to
     * their content. The web viewer and the row fill the width on both screens.
     */
    private static final int FILL = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int AUTOMATIC = ViewGroup.LayoutParams.WRAP_CONTENT;

    @Test
    public void screen501ShowsTheRadarImageAndTwoButtons() {
        Screen501 screen = Robolectric.buildActivity(Screen501.class).setup().get();
        assertScreen(screen, "Screen501");
        assertLayout(screen, screen.Web_Viewer1, screen.Horizontal_Arrangement1, screen.Button1, screen.Button2);
        assertEquals("http://www.khonkaen.tmd.go.th/radar/kkn_lastest.jpg", shadowOf((WebView) screen.Web_Viewer1.getView()).getLastLoadedUrl());
        assertButton(screen.Button1, "เรดาร์ตรวจอากาศ", FILL);
        assertButton(screen.Button2, "กลับหน้าหลัก", FILL);
    }

    @Test
    public void screen601ShowsTheSatellitePageAndTwoButtons() {
        Screen601 screen = Robolectric.buildActivity(Screen601.class).setup().get();
        assertScreen(screen, "Screen601");
        assertLayout(screen, screen.Web_Viewer1, screen.Horizontal_Arrangement1, screen.Button1, screen.Button2);
        assertEquals("http://www.satda.tmd.go.th", shadowOf((WebView) screen.Web_Viewer1.getView()).getLastLoadedUrl());
        assertButton(screen.Button1, "ภาพถ่ายดาวเทียม", AUTOMATIC);
        assertButton(screen.Button2, "กลับหน้าหลัก", AUTOMATIC);
    }

    @Test
    public void screen501Button1OpensScreen5() {
        Screen501 screen = Robolectric.buildActivity(Screen501.class).setup().get();
        assertOpens(screen, screen.Button1, "Screen5");
    }

    @Test
    public void screen501Button2OpensScreen1() {
        Screen501 screen = Robolectric.buildActivity(Screen501.class).setup().get();
        assertOpens(screen, screen.Button2, "Screen1");
    }

    @Test
    public void screen601Button1OpensScreen6() {
        Screen601 screen = Robolectric.buildActivity(Screen601.class).setup().get();
        assertOpens(screen, screen.Button1, "Screen6");
    }

    @Test
    public void screen601Button2OpensScreen1() {
        Screen601 screen = Robolectric.buildActivity(Screen601.class).setup().get();
        assertOpens(screen, screen.Button2, "Screen1");
    }

    /** Screen601 is opened over Screen501 and closed again: Screen501's buttons act on Screen501, the closed screen's on nothing. */
    @Test
    public void aScreenComeBackToActsOnItselfAndAClosedScreenHandsOnNoEvents() {
        // Screen501 is left paused while Screen601 runs through its whole life and is destroyed,
        // and only then is Screen501 resumed.
        ActivityController<Screen501> radar = Robolectric.buildActivity(Screen501.class).setup().pause();
        Screen601 satellite = Robolectric.buildActivity(Screen601.class).setup().pause().stop().destroy().get();
        Screen501 screen = radar.resume().get();
        satellite.Button1.getView().performClick();
        // A click on the destroyed screen's button must start nothing.
        assertNull(shadowOf(satellite).getNextStartedActivity());
        assertOpens(screen, screen.Button1, "Screen5");
        // Resuming must make Screen501 the form that runtime's $Stthis$Mnform$St field points to
        // again.
        assertSame(screen, runtime.$Stthis$Mnform$St);
    }

    static void assertOpens(Activity screen, Button button, String screenName) {
        button.getView().performClick();
        // getNextStartedActivity takes the intent off the queue, so each call checks one start,
        // and no start gives null and a NullPointerException here. For Screen5 the expected name
        // is com.calbera.TMD_UNE.Screen5.
        assertEquals("com.calbera.TMD_UNE." + screenName, shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertScreen(Activity screen, String title) {
        assertEquals(title, screen.getTitle().toString());
        assertTrue(screen.getActionBar().isShowing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        // The pages are fetched over plain http, which the app must allow.
        assertTrue((screen.getApplicationInfo().flags & ApplicationInfo.FLAG_USES_CLEARTEXT_TRAFFIC) != 0);
    }

    /** The web viewer and then the arrangement, holding the two buttons, the web viewer and arrangement at full width. */
    private static void assertLayout(Activity screen, AndroidViewComponent webViewer, AndroidViewComponent arrangement,
            AndroidViewComponent button1, AndroidViewComponent button2) {
        // The first child of the content frame is taken as the form's root layout.
        ViewGroup form = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup row = (ViewGroup) arrangement.getView();
        assertEquals(2, form.getChildCount());
        assertEquals(webViewer.getView(), form.getChildAt(0));
        assertEquals(row, form.getChildAt(1));
        assertEquals(2, row.getChildCount());
        assertEquals(button1.getView(), row.getChildAt(0));
        assertEquals(button2.getView(), row.getChildAt(1));
        assertEquals(FILL, webViewer.getView().getLayoutParams().width);
        assertEquals(FILL, row.getLayoutParams().width);
    }

    private static void assertButton(Button button, String text, int size) {
        android.widget.Button view = (android.widget.Button) button.getView();
        assertEquals(text, view.getText().toString());
        // Masking with BOLD checks the bold bit whether or not other style bits are set.
        assertEquals(Typeface.BOLD, view.getTypeface().getStyle() & Typeface.BOLD);
        // Width and height must both equal the expected size.
        assertEquals(size, view.getLayoutParams().width);
        assertEquals(size, view.getLayoutParams().height);
    }
}
