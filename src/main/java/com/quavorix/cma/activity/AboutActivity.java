/*
 * Native activity with an action bar menu whose local action ignores the URL and is built from
 * version and build, e.g. "3.2" and "45" give "about/prod/3.2/45".
 */
package com.quavorix.cma.activity;

import com.quavorix.cma.utility.LFGUrlUtil;

public class AboutActivity extends LFGMainbaseActivity {

    @Override
    protected boolean isShowActionBarMenu() {
        return true;
    }

    @Override
    public boolean isNative() {
        return true;
    }

    @Override
    public boolean onOverrideUrlLoading(String url) {
        // Returns true only after a URL that LFGUrlUtil rates as full-website goes to
        // openInBrowser; every other URL returns false.
        boolean ret = false;

        LFGUrlUtil urlUtil = new LFGUrlUtil();
        if (urlUtil.isFullwebsiteUrl(url)) {
            openInBrowser(url);
            ret = true;
        }
        return ret;
    }


    @Override
    protected String getLocalAction( String url) {
        return "about/prod/" + appVersion() + "/" + appBuild();
    }
}
