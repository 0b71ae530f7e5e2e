/*
 * Checks, for Screen501 and Screen601, that running a fresh screen object while the companion flag
 * on runtime is set re-applies that screen to the activity already showing. Each test starts the
 * real activity with Robolectric and spoils its title, action bar and orientation. It then runs
 * the new screen and drains the main looper. Finally it checks the title, bar, orientation, web
 * viewer page, a rebuilt Button1, the button texts and Button1's target screen.
 */
package com.calbera.TMD_UNE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.Button;
import com.google.appinventor.components.runtime.Form;
import com.google.youngandroid.runtime;

import kawa.lib.misc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 10: in companion mode, run() applies a screen to the current form at once. */
@RunWith(RobolectricTestRunner.class)
public class CompanionModeTest {
    @Test
    public void screen501RunInTheCompanionRebuildsTheCurrentForm() {
        Screen501 current = Robolectric.buildActivity(Screen501.class).setup().get();
        AndroidViewComponent oldButton1 = current.Button1;
        runInCompanion(current, new Screen501());
        assertRebuilt(current, oldButton1, "Screen501", "http://www.khonkaen.tmd.go.th/radar/kkn_lastest.jpg", "เรดาร์ตรวจอากาศ", "Screen5");
    }

    @Test
    public void screen601RunInTheCompanionRebuildsTheCurrentForm() {
        Screen601 current = Robolectric.buildActivity(Screen601.class).setup().get();
        AndroidViewComponent oldButton1 = current.Button1;
        runInCompanion(current, new Screen601());
        assertRebuilt(current, oldButton1, "Screen601", "http://www.satda.tmd.go.th", "ภาพถ่ายดาวเทียม", "Screen6");
    }

    /** Undoes the screen's properties on the current form, then runs the new screen with the companion flag set. */
    private static void runInCompanion(Form current, Runnable screen) {
        current.setTitle("before");
        // Hiding the bar and clearing the orientation mean the later checks can pass only if run()
        // sets them again.
        current.getActionBar().hide();
        current.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.TRUE;
        try {
            screen.run();
        } finally {
            // Reset in finally so a failing run cannot leave the flag set for later tests in the
            // same process.
            runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
        }
        // Runs the work posted to the main looper so its effects are visible to the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertRebuilt(Form current, AndroidViewComponent oldButton1, String title, String url, String button1Text, String opened) {
        assertEquals(title, current.getTitle().toString());
        assertTrue(current.getActionBar().isShowing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, current.getRequestedOrientation());

        AndroidViewComponent webViewer = component(current, "Web_Viewer1");
        assertEquals(url, shadowOf((WebView) webViewer.getView()).getLastLoadedUrl());
        ViewGroup row = (ViewGroup) component(current, "Horizontal_Arrangement1").getView();
        Button button1 = (Button) component(current, "Button1");
        // A new Button1 object shows the components were created again rather than kept.
        assertNotSame(oldButton1, button1);
        assertEquals(button1.getView(), row.getChildAt(0));
        assertEquals(component(current, "Button2").getView(), row.getChildAt(1));
        assertEquals(button1Text, ((android.widget.Button) button1.getView()).getText().toString());
        assertEquals("กลับหน้าหลัก", ((android.widget.Button) row.getChildAt(1)).getText().toString());

        // Reuses ScreenJobsTest's package-level helper, which clicks the button and checks the
        // next started activity.
        ScreenJobsTest.assertOpens(current, button1, opened);
    }

    private static AndroidViewComponent component(Form form, String name) {
        // The cast fails if the name is bound to something that is not a view component.
        return (AndroidViewComponent) form.lookupInFormEnvironment(misc.string$To$Symbol(name));
    }
}
