// Stand-in for the app builder's component runtime: what the app hands back to the companion.
package com.google.appinventor.components.runtime.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class RetValManager {
    private static final String TAG = "RetValManager";
    private static final List<String> ERRORS = new ArrayList<>();

    /** Keeps the error text until the companion takes it, and logs it. */
    public static synchronized void sendError(String error) {
        ERRORS.add(error);
        Log.e(TAG, String.valueOf(error));
    }

    /** The error texts kept since the companion last took them. */
    public static synchronized List<String> takeErrors() {
        List<String> taken = new ArrayList<>(ERRORS);
        ERRORS.clear();
        return taken;
    }
}
