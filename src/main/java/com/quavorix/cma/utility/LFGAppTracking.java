/*
 * Shows a two-button dialog on the given activity and passes "yes" or "no" to
 * LFUtility.setTealiumValue, depending on the button pressed.
 */
package com.quavorix.cma.utility;

import android.app.AlertDialog;

import com.quavorix.cma.activity.LFGMainbaseActivity;

/**
 * Asks the user whether the app may track usage and stores the answer.
 */
public class LFGAppTracking {
    private static LFGAppTracking instance;

    private LFGAppTracking() {
    }

    public static LFGAppTracking getInstance() {
        if (instance == null) {
            instance = new LFGAppTracking();
        }
        return instance;
    }

    /**
     * Each call builds a new dialog; cancelling it, for example with the back button, runs neither
     * listener, so setTealiumValue is not called.
     */
    public void showVersionAlert(LFGMainbaseActivity activity) {
        LFUtility lfUtility = new LFUtility();
        new AlertDialog.Builder(activity)
                .setMessage("Allow the app to collect usage data to improve your experience?")
                .setPositiveButton("Allow", (dialog, id) -> lfUtility.setTealiumValue(activity, "yes"))
                .setNegativeButton("Don't allow", (dialog, id) -> lfUtility.setTealiumValue(activity, "no"))
                .create()
                .show();
    }
}
