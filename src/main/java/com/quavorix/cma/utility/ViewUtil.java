package com.quavorix.cma.utility;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quavorix.cma.activity.LFGMainbaseActivity;
import com.quavorix.cma.activity.LandingActivity;
import com.quavorix.consumerparticipant.R;

/**
 * Utility class for handling webview specific functions.
 */
public class ViewUtil {

	protected static final String TAG = "ViewUtil";
	private int fragmentViewLayoutTopmargin;
	private static ViewUtil instance = null;
	private Toolbar toolbar;
	private LinearLayout fragmentView;

	private ViewUtil() {

	}

	/**
	 * Lazy creation without synchronization, so this assumes calls come from a single thread such
	 * as the UI thread.
	 */
	public static ViewUtil getInstance() {
		if (instance == null)
			instance = new ViewUtil();
		return instance;
	}

	/**
	 * This method show the toolbar on specific pages
	 */
	public void showToolBar(AppCompatActivity activity) {
		// Depends on load() having run earlier through hideToolBar, otherwise both fields are null
		// and nothing happens.
		if (toolbar != null && fragmentView != null) {
			ActionBar actionBar = activity.getSupportActionBar();
			actionBar.show();

			// The height is read right after show(), so it is only non-zero if the bar has already
			// been laid out.
			int actionBarHeight = actionBar.getHeight();

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragmentView.getLayoutParams();
			// The saved original top margin plus the bar height pushes the content below the
			// toolbar again.
			params.setMargins(params.leftMargin, fragmentViewLayoutTopmargin + actionBarHeight, params.rightMargin, params.bottomMargin);
			fragmentView.setLayoutParams(params);
		}
	}

	/**
	 * This method hides the toolbar on specific pages
	 */
	public void hideToolBar(AppCompatActivity activity) {
		if (!load(activity)) {
			return;
		}

		if (toolbar != null && fragmentView != null) {
			ActionBar actionBar = activity.getSupportActionBar();
			actionBar.hide();

			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragmentView.getLayoutParams();
			// A top margin of 0 lets the content fill the space the hidden toolbar used.
			params.setMargins(params.leftMargin, 0, params.rightMargin, params.bottomMargin);
			fragmentView.setLayoutParams(params);
		}
	}

	/**
	 * Find the toolbar and layout.
	 */
	protected boolean load(Activity act) {

		try {
			// Without a fragmentView in the layout, the next line throws, and the catch turns that
			// into a false return.
			LinearLayout view = act.findViewById(R.id.fragmentView);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
			// The margin is captured on the first hide of each view, while it is still the layout's
			// base margin; later shows have added the bar height to it.
			if (view != fragmentView) {
				fragmentViewLayoutTopmargin = lp.topMargin;
			}
			fragmentView = view;

			toolbar = act.findViewById(R.id.toolbar);
			return true;
		} catch (Exception e) {
			Log.d(TAG, "Error " + e.getMessage());
		}
		return false;
	}

	/**
	 * Load the javascript into the webview.
	 */
	public String loadJS(LFGMainbaseActivity activity, String cmcFile[]) {
		// Empty keys skip every substitution, so this only joins the files and runs them.
		return loadJS(activity, cmcFile, "", "", "", "", "", "", "");
	}

	/**
	 * Load the javascript into the webview.
	 */
	public String loadJS(LFGMainbaseActivity activity, String cmcFile[], String contractKey,
						 String contractValue, String parentKey, String parentValue, String matchesKey,
						 String matchesValue, String inlineScript) {
		String js = "";
		try {
			js = loadJS(cmcFile);
			// The inline script is appended before substitution, so the same placeholders are
			// replaced inside it too.
			js += inlineScript;
			if (contractKey != null && contractKey.length() > 0 && contractValue != null && contractValue.length() > 0) {
				// replaceAll treats the key as a regular expression and the value as a replacement
				// pattern, so '$' or '\' in either one changes the result.
				js = js.replaceAll(contractKey, contractValue);
			}
			if (parentKey != null && parentKey.length() > 0 && parentValue != null && parentValue.length() > 0) {
				js = js.replaceAll(parentKey, parentValue);
			}
			if (matchesKey != null && matchesKey.length() > 0 && matchesValue != null && matchesValue.length() > 0) {
				js = js.replaceAll(matchesKey, matchesValue);
			}

			activity.loadJavascript(js);
		} catch (Exception e) {
			Log.d(TAG, "Error " + e.getMessage());
		}
		// If an exception occurs, this returns whatever was built before it, which may not have
		// been run.
		return js;
	}

	/**
	 * This method will load the all javascript file contents from CMC into a string
	 */
	public String loadJS(String[] cmcFile) {

		String js = "";
		try {
			for (String script : cmcFile) {
				// An exception stops the loop, and then no script is returned.
				js += ConfigFileUtil.getInstance().loadJS(script);
			}
		} catch (Exception e) {
			Log.d(TAG, "Error " + e.getMessage());
			js = "";
		}
		return js;
	}

	/**
	 * Check to see if the webview is showing the Login page.
	 */
	public void checkLoginActivty(LFGMainbaseActivity activity, String urlStr) {
		LFGUrlUtil lfgUrlUtil = new LFGUrlUtil();

		String currentUrl = activity.webViewUrl();
		LFGUserRegUtil lfgUserRegUtil = LFGUserRegUtil.getInstance();
		// The return value is ignored here.
		lfgUserRegUtil.isUserRegisterUrl(currentUrl);

		// Comparing canonical names leaves the landing screen alone and avoids redirecting it to
		// itself.
		if (!activity.getClass().getCanonicalName().equals(LandingActivity.class.getCanonicalName())
				&& (lfgUrlUtil.isLoginUrl(urlStr) || lfgUrlUtil.isLandingUrl(urlStr))) {
			activity.stopLoadingCVView();

			activity.showLandingPage();
		}
	}
}
