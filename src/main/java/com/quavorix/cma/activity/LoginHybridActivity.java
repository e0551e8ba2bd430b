/*
 * Hybrid login screen. It loads the goto_url extra or, if there is none, the login page with app
 * request parameters. On every page start or finish it checks whether the user is logged in and,
 * if so, switches to the landing page. Otherwise, on login URLs it injects load/hideElm.js when
 * the page finishes.
 */
package com.quavorix.cma.activity;

import com.quavorix.cma.utility.LFGUrlUtil;
import com.quavorix.cma.utility.ViewUtil;
import com.quavorix.consumerparticipant.R;

// Shows the login page; moves on to the landing page once logged in
public class LoginHybridActivity extends LFGMainbaseActivity {
    @Override
    protected String getLocalUrl(String defaultUrl) {
        String gotoUrl = getIntent().getStringExtra("goto_url");
        // Built on each call, but returned only when there is no goto_url extra.
        String loginUrl = lfUtil.addAppReqParms("https://www.company.example/secure/login?om=i&fm=c&utm_campaign=mobileapp");
        if (gotoUrl == null) {
           return loginUrl;
        }
        return gotoUrl;
    }

    @Override
    public void customizeViewContent(Object view) {
        super.customizeViewContent(view);
    }

    @Override
    public void onCVPageStarted(Object view) {
        super.onCVPageStarted(view);
        if (isLoggedIn()) {
            showLandingPage();
        }
    }

    @Override
    public void onCVPageFinished(Object view) {
        // Runs before the login check, so the script is injected on every finished login page.
        updateView("" + view);
        if (isLoggedIn()) {
            showLandingPage();
        } else {
            // The base finish handling runs only while the user is still logged out.
            super.onCVPageFinished(view);
        }
    }

    @Override
    protected void onWebviewLoadStart(String url) {
        super.onWebviewLoadStart(url);
    }

    @Override
    protected void onWebviewLoadEnd(String url) {
        super.onWebviewLoadEnd(url);
    }

    protected boolean isShowActionBarMenu() {
        return lfUtil.isLoggedIn();
    }
    protected void updateView(String url) {
        LFGUrlUtil urlUtil = new LFGUrlUtil();
        // Lowercased before matching, so case differences in the URL do not affect isLoginUrl.
        url = url.toLowerCase();
        if (urlUtil.isLoginUrl(url)){
            String[] paths = {"load/hideElm.js"};
            ViewUtil.getInstance().loadJS(this,paths);
        }
    }
    @Override
    protected int getContentViewId() {
        // Uses the layout without a navigation bar, and isShowActionBar below also returns false.
        return R.layout.app_no_navbar;
    }

    protected boolean isShowActionBar() {
        return false;
    }
}
