/*
 * Web registration screen that loads the goto_url extra or else the default URL. Once the first
 * page has finished loading, every later load start is checked for a move to login. Each String
 * view passed to customizeViewContent is lowercased and checked for update links.
 */
package com.quavorix.cma.activity;

import com.quavorix.cma.utility.ViewUtil;

public class UserRegistrationActivity extends LFGMainbaseActivity {
    protected static final String TAG = "UserRegistrationActivity";

    /**
     * Stays false until the first load ends, so the first page load is never checked for login.
     */
    protected boolean checkForLogin = false;

    @Override
    protected void onWebviewLoadStart(String url) {
        super.onWebviewLoadStart(url);
        if (checkForLogin) {
            // Checked at load start, before the page renders.
            ViewUtil.getInstance().checkLoginActivty(UserRegistrationActivity.this, url);
        }
    }

    @Override
    protected void onWebviewLoadEnd(String url) {
        super.onWebviewLoadEnd(url);
        checkForLogin = true;
    }

    protected String getLocalUrl(String defaultUrl) {
        String gotoUrl = getIntent().getStringExtra("goto_url");
        // Falls back to the caller's default when the extra is absent.
        if (gotoUrl == null) {
            gotoUrl = defaultUrl;
        }
        return gotoUrl;
    }

    @Override
    public void customizeViewContent(Object view) {
        super.customizeViewContent(view);
        // Only String views are checked, and they are lowercased before the link check.
        if (view instanceof String) {
            String url = (String) view;
            url = url.toLowerCase();
            ActivityUtil.getInstance().checkIfUpdateLinks(url,UserRegistrationActivity.this);
        }
    }

    @Override
    public boolean fragmentAddReqParms() {
        return false;
    }

    protected boolean isShowActionBar() {
        return false;
    }

    @Override
    public boolean isNative() {
        return false;
    }
}
