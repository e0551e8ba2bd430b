/*
 * Reads the minversion value from LFGJsonConfigUtil's app data, compares it with the activity's
 * appVersion() part by part, and when the app is older shows a dialog whose Update button calls
 * openAppPlayStore. The check runs on every checkVersion call; the alertShown flag on the single
 * instance keeps the dialog from showing twice.
 */
package com.quavorix.cma.utility;

import android.app.AlertDialog;
import android.util.Log;

import com.quavorix.cma.activity.LFGMainbaseActivity;

import org.json.JSONObject;

/**
 * Compares the app's version with the minimum version of the config's app block and asks for an
 * update, once per process, when the app is older.
 */
public class AppVersion {
    private static final String TAG = "AppVersion";
    public static final String KEY_MIN_VERSION = "minversion";
    private static AppVersion instance;
    private boolean alertShown = false;

    private AppVersion() {
    }

    public static AppVersion getInstance() {
        if (instance == null) {
            instance = new AppVersion();
        }
        return instance;
    }

    public void checkVersion(LFGMainbaseActivity activity) {
        try {
            JSONObject appData = LFGJsonConfigUtil.getInstance().getAppData();
            // A missing app block or key gives an empty minVersion, which skips the comparison.
            String minVersion = appData == null ? "" : appData.optString(KEY_MIN_VERSION, "");
            if (!alertShown && minVersion.length() > 0 && compare(activity.appVersion(), minVersion) < 0) {
                // Set before the dialog is built, so it is not offered again even if showing it
                // throws.
                alertShown = true;
                new AlertDialog.Builder(activity)
                        .setTitle("Update available")
                        .setMessage("A newer version of the app is required. Please update to continue.")
                        .setPositiveButton("Update", (dialog, id) -> activity.openAppPlayStore())
                        .create()
                        .show();
            }
        } catch (Exception e) {
            Log.e(TAG, "Error checking version " + e.getMessage());
        }
    }

    /**
     * Compares dotted versions part by part as numbers, e.g. "1.10" is above "1.9".
     */
    protected int compare(String version, String other) {
        String[] a = version.split("\\.");
        String[] b = other.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Missing parts count as 0, so "2.1" equals "2.1.0"; an empty part, as in "2..1",
            // throws NumberFormatException, which checkVersion's catch logs without showing a
            // dialog.
            int x = i < a.length ? Integer.parseInt(a[i].replaceAll("\\D", "0")) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].replaceAll("\\D", "0")) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }
}
