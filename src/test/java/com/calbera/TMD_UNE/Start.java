/*
 * Starts the screen class named by the system property screen (Screen501 when unset) under
 * Robolectric and prints its title, whether its action bar shows, its requested orientation and a
 * tree of its views with their sizes. The screen's public component fields give each view its
 * name, and print reads that map while it walks the layouts depth first. When the property tap
 * names such a field, its view is clicked and the activity that the click started, if any, is
 * reported.
 */
package com.calbera.TMD_UNE;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.google.appinventor.components.runtime.AndroidViewComponent;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts a screen as Android does, with Robolectric as the host, and prints what it shows:
 * mvn -q test -Dtest=Start [-Dscreen=Screen601] [-Dtap=Button1]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // forName throws ClassNotFoundException for an unknown screen name, and asSubclass throws
        // ClassCastException when the class is not an Activity.
        Class<? extends Activity> screen = Class.forName("com.calbera.TMD_UNE." + System.getProperty("screen", "Screen501")).asSubclass(Activity.class);
        // setup() runs the activity through create, start and resume, so the screen has built its
        // layout before anything is printed.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        Map<View, String> names = new HashMap<>();
        // getFields only lists public fields, and fields that are still null are skipped, so views
        // without such a field are printed with the name null.
        for (Field field : screen.getFields()) {
            if (AndroidViewComponent.class.isAssignableFrom(field.getType()) && field.get(activity) != null) {
                names.put(((AndroidViewComponent) field.get(activity)).getView(), field.getName());
            }
        }
        System.out.println("screen: " + screen.getSimpleName());
        System.out.println("title: " + activity.getTitle());
        System.out.println("action bar shown: " + (activity.getActionBar() != null && activity.getActionBar().isShowing()));
        int orientation = activity.getRequestedOrientation();
        System.out.println("orientation: " + (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? "portrait"
                : orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? "landscape" : "unspecified"));
        // The screen's own root layout is the first child of the platform content frame, and print
        // expects it to be a ViewGroup.
        ViewGroup content = activity.findViewById(android.R.id.content);
        print((ViewGroup) content.getChildAt(0), names, "  ");

        String tap = System.getProperty("tap");
        if (tap != null && !tap.isEmpty()) {
            ((AndroidViewComponent) screen.getField(tap).get(activity)).getView().performClick();
            // Gives the intent that Robolectric recorded from startActivity, or null when the
            // click started nothing.
            Intent started = shadowOf(activity).getNextStartedActivity();
            System.out.println("tapped " + tap + ", opened: " + (started == null ? "nothing" : started.getComponent().getClassName()));
        }
    }

    private static void print(ViewGroup layout, Map<View, String> names, String indent) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View view = layout.getChildAt(i);
            StringBuilder line = new StringBuilder(indent).append(names.get(view)).append(": ");
            if (view instanceof WebView) {
                line.append("web view loading ").append(shadowOf((WebView) view).getLastLoadedUrl());
            } else if (view instanceof Button) {
                Button button = (Button) view;
                Typeface typeface = button.getTypeface();
                // A style with the BOLD bit set counts as bold, so both BOLD (1) and BOLD_ITALIC
                // (3) add ", bold".
                line.append("button \"").append(button.getText()).append("\"").append(typeface != null && (typeface.getStyle() & Typeface.BOLD) != 0 ? ", bold" : "");
            } else {
                // Every view that is neither a WebView nor a Button gets this label, whatever its
                // class.
                line.append("horizontal arrangement");
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            System.out.println(line.append(", width ").append(size(params.width)).append(", height ").append(size(params.height)));
            // WebView is itself a ViewGroup, so it is excluded here to keep its inner views out of
            // the tree.
            if (view instanceof ViewGroup && !(view instanceof WebView)) {
                print((ViewGroup) view, names, indent + "  ");
            }
        }
    }

    /**
     * Turns the layout constants into words, so a width of 300 prints as "300px".
     */
    private static String size(int size) {
        return size == ViewGroup.LayoutParams.MATCH_PARENT ? "fill parent" : size == ViewGroup.LayoutParams.WRAP_CONTENT ? "automatic" : size + "px";
    }
}
