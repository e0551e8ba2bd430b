/*
 * Native pre-login screen that renders "prelogin/prod". It runs the app version check both when a
 * page starts and when it finishes, and also logs the version under "prelogin" at page start. The
 * action bar menu appears only in local mode.
 */
package com.quavorix.cma.activity;

import android.os.Bundle;
import android.util.Log;

import com.quavorix.cma.utility.AppVersion;
import com.quavorix.cma.utility.LFGJsonConfigUtil;

public class PreLoginActivity extends LFGMainbaseActivity  {
    private static final String TAG = "PreLoginActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCVPageStarted(Object view) {
        super.onCVPageStarted(view);
        // Runs on every page start, together with the version logging below.
        AppVersion.getInstance().checkVersion(PreLoginActivity.this);
        ActivityUtil.getInstance().tealiumLogVersion(getApplication(),PreLoginActivity.this,"prelogin");
    }

    @Override
    public void onCVPageFinished(Object view) {
        super.onCVPageFinished(view);
        // Loading the config and checking the version after the page finishes are wrapped, so a
        // failure is only logged at debug level.
        try{
            LFGJsonConfigUtil.getInstance();
            AppVersion.getInstance().checkVersion(PreLoginActivity.this);
        } catch (Exception ex){
            Log.d(TAG,"Error post load ", ex);
        }
    }

    protected boolean isShowActionBarMenu() {
        return isLocal();
    }

    protected String getLocalAction(String defaultUrl) {
        String templateName = "prelogin/prod";
        return templateName;
    }

    protected boolean isShowActionBar() {
        return true;
    }

    public boolean isNative() {
        return true;
    }
}
