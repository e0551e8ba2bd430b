/*
 * Native login screen. Unless in local mode, it hides the toolbar menu. It builds a template path
 * from the device name, saved device code, fingerprint id, a random token and the username if one
 * is known, and logs the app version for "login".
 */
package com.quavorix.cma.activity;

import android.os.Bundle;
import android.util.Log;

public class LoginActivity extends LFGMainbaseActivity {
    private static final String TAG = "LoginActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any exception is only logged, so the screen still opens.
            if (toolbar != null && !isLocal()) {
                hideToolbarMenu();
            }
        } catch (Exception ex) {
            Log.e("LoginActivity","Error loading native login ",ex);
        }
    }

    public boolean isNative() {
        return true;
    }

    protected String getLocalAction(String defaultUrl) {
        String templateName = "login/prod";
        try {
            String actualUsername = getUsername();
            // For example, 0.42 becomes "0|42", which keeps dots out of the path segment.
            String randNum = (Math.random()) + "";
            randNum = randNum.replaceAll("[.]", "|");
            // If any lookup throws before this line, the bare "login/prod" is returned.
            templateName = "login/prod/" +  getDeviceName() + "/" + getSavedDeviceCode() + "/" + getSavedDeviceFingerPrintId() +"/" +randNum;
            if (actualUsername!=null) {
                templateName = templateName + "/" + actualUsername;
            }
            // If this call throws, the full template built above is still returned.
            ActivityUtil.getInstance().tealiumLogVersion(getApplication(),LoginActivity.this,"login");
        } catch (Exception ex) {
            Log.e(TAG, "Error Message:::=>" + ex.getMessage());
        }
        return templateName;
    }

}
