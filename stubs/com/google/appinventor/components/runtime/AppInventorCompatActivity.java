// Stand-in for the app builder's component runtime: the activity that screens are built on.
package com.google.appinventor.components.runtime;

import android.app.Activity;

public class AppInventorCompatActivity extends Activity {
    private static boolean classicMode;

    /** The app's screens ask for the classic look; the platform theme of the manifest is used either way. */
    public static void setClassicModeFromYail(boolean classic) {
        classicMode = classic;
    }
}
