/*
 * Native screen that renders the fixed template "popup/3", with the action bar shown and its menu
 * hidden.
 */
package com.quavorix.cma.activity;

public class PopupActivity extends LFGMainbaseActivity {
    @Override
    public boolean isNative() {
        return true;
    }

    protected String getLocalAction(String defaultUrl) {
        String templateName = "popup/3";
        return templateName;
    }

    protected boolean isShowActionBarMenu() {
        return false;
    }

    protected boolean isShowActionBar() {
        return true;
    }
}
