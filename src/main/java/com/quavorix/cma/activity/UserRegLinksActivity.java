/*
 * Native user-registration links screen that renders the fixed template "userreg/prod/cma". The
 * action bar is always shown, and its menu only in local mode. Its lifecycle hooks only defer to
 * the base class.
 */
package com.quavorix.cma.activity;

import android.os.Bundle;

public class UserRegLinksActivity extends LFGMainbaseActivity {
    private static final String TAG = "PreLoginActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCVPageStarted(Object view) {
        super.onCVPageStarted(view);
    }

    @Override
    public void onCVPageFinished(Object view) {
        super.onCVPageFinished(view);
    }

    protected boolean isShowActionBarMenu() {
        // The menu appears only in local mode.
        return isLocal();
    }

    protected String getLocalAction(String defaultUrl) {
        String templateName = "userreg/prod/cma";
        return templateName;
    }

    protected boolean isShowActionBar() {
        return true;
    }

    public boolean isNative() {
        return true;
    }
}
