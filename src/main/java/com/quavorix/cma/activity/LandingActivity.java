/*
 * Landing screen loaded after login. It picks its start URL, hides the action bar at setup, and,
 * on each finished page, resets session flags on the login page or checks account passthrough
 * otherwise, and then runs the link checks. It waits 1.6 times longer than the base loader
 * timeout.
 */
package com.quavorix.cma.activity;

import org.apache.cordova.CordovaWebView;

public class LandingActivity extends LFGMainbaseActivity {
    protected static final String TAG = "LandingActivity";


    protected String getLocalUrl(String defaultUrl) {
        // Local mode overrides any goto_url extra. Otherwise the extra is used, or the token page
        // with app request parameters if the extra is absent.
        String gotoUrl = getIntent().getStringExtra("goto_url");
        if (isLocal()) {
            gotoUrl = "https://www.company.example/local.html";
        } else if (gotoUrl == null) {
            gotoUrl = lfUtil.addAppReqParms("https://idm.web.corp.example/idm-token/index.html");
        }
        return gotoUrl;
    }

    @Override
    public void fragmentInit(CordovaWebView v) {
        super.fragmentInit(v);
        hideActionBar();
    }

    @Override
    public void onCVPageFinished(Object view) {
        // Concatenation turns the view into its string form, and the null check below guards all
        // the handling.
        String url = "" + view;
        if (view != null) {
            // Reaching the login page clears the logging-out, logged-in and app-started flags, so
            // the session counts as ended.
            if (lfgUrlUtil.isAuth0LoginUrl(url)) {
                setLoggingOut(false);
                setLoggedIn(false);
                setAppStarted(false);
            } else {
                checkAccountsPassthru();
            }
            // These link checks run on every finished page, whichever branch was taken.
            ActivityUtil.getInstance().checkIfUpdateLinks(url,LandingActivity.this);
            ActivityUtil.getInstance().checkIfChatUpdateLinks(url,LandingActivity.this);
            ActivityUtil.getInstance().checkExternalLinks(url,LandingActivity.this);
        }
        super.onCVPageFinished(view);
    }

    @Override
    protected boolean isShowActionBar() {
        return isLoggedIn();
    }

    protected boolean isShowActionBarMenu() {
        return isLoggedIn();
    }

    protected long getLoaderTimeout() {
        // For example, a base timeout of 10000 becomes round(16000.0), which is 16000.
        return Math.round(super.getLoaderTimeout() * 1.6);
    }

}
