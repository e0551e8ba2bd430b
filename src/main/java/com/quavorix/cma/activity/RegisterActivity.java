/*
 * Native registration screen whose template path is built from the device name, the device id code
 * and the URL-encoded root host.
 */
package com.quavorix.cma.activity;

import android.util.Log;

public class RegisterActivity extends LFGMainbaseActivity {
    private static final String TAG = "RegisterActivity";

    protected String getLocalAction(String defaultUrl) {
        String templateName = "registertc/prod/";
        try {
            String rootUrl = lfUtil.getRootHost();
            rootUrl = lfgUrlUtil.encodeUrl(rootUrl);
            // For example, "registertc/prod/<device>/<id>/<encoded host>". If any lookup throws,
            // the bare "registertc/prod/" is returned.
            templateName = "registertc/prod/" +  getDeviceName() +"/" + getDeviceIdCode() +"/" + rootUrl;
        } catch (Exception ex) {
            Log.e(TAG, "Error Message:::=>" + ex.getMessage());
        }
        return templateName;
    }

    public boolean isNative() {
        return true;
    }

}
