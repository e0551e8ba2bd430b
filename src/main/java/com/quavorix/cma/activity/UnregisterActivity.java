/*
 * Native unregister screen whose template path is built from the device name and the saved device
 * code.
 */
package com.quavorix.cma.activity;

import android.util.Log;

public class UnregisterActivity extends LFGMainbaseActivity {
    private static final String TAG = "UnregisterActivity";

    protected String getLocalAction(String defaultUrl) {
        String templateName = "unregister/prod/";
        try {
            String rootUrl = lfUtil.getRootHost();
            rootUrl = lfgUrlUtil.encodeUrl(rootUrl);
            // For example, "unregister/prod/<device>/<saved code>". If a lookup throws first, the
            // bare "unregister/prod/" is returned.
            templateName = "unregister/prod/" +  getDeviceName() +"/" + getSavedDeviceCode();
        } catch (Exception ex) {
            Log.e(TAG, "Error Message:::=>" + ex.getMessage());
        }
        return templateName;
    }

    public boolean isNative() {
        return true;
    }
}
