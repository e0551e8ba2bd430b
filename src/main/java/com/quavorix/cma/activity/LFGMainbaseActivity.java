/*
 * Hosts a Cordova web view and connects it to native Android features: the navigation drawer and
 * toolbar, error and permission dialogs, PDF, phone and email handoff, printing, session timeout
 * and FIDO biometric login. Page events reach the code by two routes, the custom
 * SystemWebViewClient installed in setupCordova and the Cordova plugin messages handled by
 * onMessage and process. Page JavaScript also calls WebAppInterface to deliver the login response
 * and print return paths. Login and account state is held in static fields, so every instance of
 * this activity class sees the same values, while biometric and print progress live in shared
 * preferences. cvView must be set by fragmentInit before setupCordova, loadUrl or the plugin calls
 * do anything, and the timestamps saved in onCreate and onPause decide the timeout check in
 * onResume.
 */
package com.quavorix.cma.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.biometric.BiometricManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.webkit.ProxyConfig;
import androidx.webkit.ProxyController;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.quavorix.cma.constants.LFConstants;
import com.quavorix.cma.constants.enums.LFGDialogFragmentType;
import com.quavorix.cma.entity.LoginResponseModel;
import com.quavorix.cma.fido.FIDOErrorResponse;
import com.quavorix.cma.fido.PreAuthResponseResponse;
import com.quavorix.cma.fido.RegResponseBody;
import com.quavorix.cma.fido.SharedManager;
import com.quavorix.cma.fragment.LFGDialogFragment;
import com.quavorix.cma.fragment.LFGErrorAlertFragment;
import com.quavorix.cma.fragment.LFGPermissionDialog;
import com.quavorix.cma.fragment.LFGPoorNetworkDialogFragment;
import com.quavorix.cma.handler.LFGPoorNetworkHandler;
import com.quavorix.cma.handler.LFGSessionTimoutHandler;
import com.quavorix.cma.preferences.LFSharedPreferenceData;
import com.quavorix.cma.services.LFGPoorNetworkService;
import com.quavorix.cma.services.LFGServices;
import com.quavorix.cma.services.LFGSessionTimeoutService;
import com.quavorix.cma.strongkey.sacl.impl.FidoServiceImpl;
import com.quavorix.cma.utility.AppVersion;
import com.quavorix.cma.utility.LFGAccountsUtil;
import com.quavorix.cma.utility.LFGFileUtil;
import com.quavorix.cma.utility.LFGJsonConfigUtil;
import com.quavorix.cma.utility.LFGResourceRequest;
import com.quavorix.cma.utility.LFGUrlUtil;
import com.quavorix.cma.utility.LFGUserRegUtil;
import com.quavorix.cma.utility.LFUtility;
import com.quavorix.cma.utility.TimeoutUtility;
import com.quavorix.cma.utility.ViewUtil;
import com.quavorix.consumerparticipant.R;
import com.quavorix.cordova.plugin.LFGActionObserver;
import com.scottyab.rootbeer.RootBeer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.LOG;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base activity for the app's screens; behaviour varies through overridable hooks such as
 * getContentViewId, isShowActionBar, getLocalAction, customizeViewContent and the onWebviewLoad
 * methods, while the interfaces let plugins, fragments, the drawer and dialogs call back into it.
 */
public class LFGMainbaseActivity extends AppCompatActivity implements LFGActionObserver,
        LFGFragment, NavigationView.OnNavigationItemSelectedListener, LFGDialogFragment.OnDialogInteractionListener,
        LFGErrorAlertFragment.OnErrorAlertInteractionListener, LFGPermissionDialog.OnPermissionAlertInteraction,
        LFGPoorNetworkDialogFragment.OnLFGPoorNetworkInteractionListener {

    /**
     * Static, so one instance is shared by every activity of this class; isNoAccounts builds it
     * lazily from userAccounts, and logout clears it so the next login rebuilds it from fresh
     * data.
     */
    protected static LFGAccountsUtil accountsUtil;
    /**
     * Static result of the latest isNoAccounts call; that method sets it to true first on every
     * call, so it only reflects the most recent check.
     */
    protected static Boolean noAccounts;

    /**
     * Section fragment whose position comes from its creation arguments and, after recreation,
     * from saved state; the inflated layout is handed to updateSectionView to be filled.
     */
    public static class Placeholder extends Fragment {
        private final Bundle args = new Bundle();
        /**
         * -1 means no section number was supplied; it stays -1 when the fragment is created
         * without arguments and has no saved state.
         */
        int mCurrentPosition = -1;
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Stores the number under ARG_SECTION_NUMBER, the key that onCreate, onCreateView and
         * onSaveInstanceState all read or write; a fragment built with the plain constructor keeps
         * position -1.
         */
        public static Placeholder newInstance(int sectionNumber) {
            Placeholder fragment = new Placeholder();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(
                Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle args = getArguments();
            if (args != null) {
                mCurrentPosition = args.getInt(ARG_SECTION_NUMBER);
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater,
                                 ViewGroup container,
                                 Bundle savedInstanceState) {
            // Saved state takes precedence over the creation arguments, so the position survives
            // rotation; onSaveInstanceState writes the same key.
            if (savedInstanceState != null) {
                mCurrentPosition = savedInstanceState.getInt(ARG_SECTION_NUMBER);
            }
            View rootView = inflater.inflate(R.layout.fragment, container, false);
            // A JSONException from the section hook is printed and the layout is still returned,
            // so a bad section shows an unfilled view and does not crash the fragment.
            try {
                updateSectionView(mCurrentPosition, rootView);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return rootView;
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putInt(ARG_SECTION_NUMBER, mCurrentPosition);
        }

        /**
         * Hook for filling the section view; it does nothing in this class, and any JSONException
         * it throws is caught by onCreateView.
         */
        public void updateSectionView(int sectionNumber, View rootView) throws JSONException {

        }
    }

    /**
     * Request codes passed to requestPermissions and matched again in onRequestPermissionsResult;
     * checkPermissions uses 9992 for READ_PHONE_STATE and 9991 for any other permission.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 9991;
    private static final int MY_PERMISSIONS_REQUEST_PHONE = 9992;
    /**
     * One pending permission need: the permission string, plus either the PDF URL to open once
     * storage is granted or the activity to open after the phone request.
     */
    private class PermissionReq {
        String permType;
        String url;
        Class gotoActivity;
    }

    /**
     * Computed per instance from the runtime class, so log lines from a derived activity carry
     * that activity's name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Set when a hub logout URL is intercepted in shouldOverrideUrlLoading; the next login-page
     * URL consumes it and offers the biometric dialog if the saved biometric state is enabled.
     */
    boolean isSessionTimeOut = false;

    /**
     * Filled from the login claims in showMessageInNative; showOverviewPage tests it with a
     * substring match for PA.
     */
    String lfg_roles = "";

    /**
     * Read by checkToolbar only when the isShowActionBar() method returns false, which it never
     * does in this class; checkToolbarMenu also keeps the navigation icon while it is true.
     */
    protected boolean isShowActionBar = false;

    /**
     * Absolute URL to return to after printing; set by the two print handlers and loaded when a
     * print finishes, when the PDF view closes after a portfolio print, or when a landing or
     * allocations page starts while printing is flagged.
     */
    private String printDoneURL = "";

    private String credId = "";

    private boolean isPrintStarted = false;

    private final boolean apiLoaded = false;

    protected boolean isGPOnly = false;

    private boolean checkedGP = false;

    /**
     * Print adapter that forwards onFinish to another adapter and then loads printDoneURL, sending
     * the web view back to the page the print handlers recorded.
     */
    public class PrintDocumentAdapterWrapper extends PrintDocumentAdapter
    {
    private final PrintDocumentAdapter delegate;

    public PrintDocumentAdapterWrapper(PrintDocumentAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback layoutResultCallback, Bundle extras) {
    }

    @Override
    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor parcelFileDescriptor, CancellationSignal cancellationSignal, WriteResultCallback writeResultCallback) {
    }

    @Override
    public void onFinish() {
        delegate.onFinish();
        loadUrl(printDoneURL);
    }

}

    /**
     * Handler for any error alert or dialog
     * @param errType
     */
    public void alertUserOfError(String errType) {
        // Each call builds a new dialog; the error type goes into the dialog arguments and also
        // into the ActivityUtil singleton, because closeAlertOrErrorFragment reads it from the
        // singleton and not from the dialog.
        DialogFragment fragment = LFGErrorAlertFragment.newInstance();
        Bundle args = new Bundle();
        ActivityUtil.getInstance().errType = errType;
        args.putString("errType", errType);
        fragment.setArguments(args);
        if (!fragment.isAdded()) {
            // The DIALOG_ERROR tag is how dialogDismiss finds and closes this dialog later.
            fragment.show(getSupportFragmentManager(), LFGDialogFragmentType.DIALOG_ERROR.getName());
        }
    }

    /**
     * Click handler for the error dialog; the close button's label decides between acting on the
     * stored error type and simply retrying.
     */
    public void closeAlertOrErrorFragment(View v){
        Button btnv = v.findViewById(R.id.buttonCloseError);
        String btnTxt = btnv.getText().toString();
        // Only the Okay label acts on the error type; any other label dismisses the dialog and
        // recreates this activity, which runs onCreate again and reloads the page.
        if (btnTxt.equals(getString(R.string.okay))){
            String err = ActivityUtil.getInstance().errType;
            // loginResponseFailure resets the saved biometric state to an empty string, so
            // showOverviewPage treats biometrics as not set up on the next login; the user then
            // returns to the landing page with the action bar shown.
            if(ActivityUtil.getInstance().errType.equals("loginResponseFailure")){
                new LFSharedPreferenceData().saveDeviceBiometricEnabled(LFGMainbaseActivity.this, "");
                dialogDismiss(LFGDialogFragmentType.DIALOG_ERROR.getName());
                showActionBar();
                showLandingPage();
            } else if(ActivityUtil.getInstance().errType.equals("authenticationfailed") ||
                    ActivityUtil.getInstance().errType.equals("credIdNotFound")
            || ActivityUtil.getInstance().errType.equals("unableToLoginWithBiometrics")){
                // Authentication failures go through showLoginPage, which clears the biometric
                // login flag and logs out.
                dialogDismiss(LFGDialogFragmentType.DIALOG_ERROR.getName());
                hideActionBar();
                showLoginPage();
            } else if(ActivityUtil.getInstance().errType.equals("biometricsFeatureNotAvailable")){
                // Security settings are opened before the dialog is dismissed; showPage finishes
                // this activity when the target is a different class.
                showPage(com.quavorix.cma.activity.SecuritySettingsActivity.class, null);
                dialogDismiss(LFGDialogFragmentType.DIALOG_ERROR.getName());
            } else {
                // Any other type, for example DeviceIsRooted from checkIfDeviceIsRooted, ends the
                // task and the process: the task is removed from recents, moved to the back,
                // finished and then the VM exits.
                finishAndRemoveTask();
                moveTaskToBack(true);
                finish();
                System.exit(0);
            }

        } else {
            dialogDismiss(LFGDialogFragmentType.DIALOG_ERROR.getName());
            recreate();
        }
    }

    /**
     * Runs the RootBeer check synchronously during onCreate; a positive result opens the error
     * dialog with type DeviceIsRooted, whose Okay path in closeAlertOrErrorFragment exits the app.
     */
    public void checkIfDeviceIsRooted()
    {
        RootBeer rootBeer = new RootBeer(this);
        if (rootBeer.isRooted())
        {
            //Notify the user, the device is rooted....
            alertUserOfError("DeviceIsRooted");
        }
    }

    /**
     * Methods that page JavaScript can call; setupCordova registers two separate instances under
     * the names Android and Biometrics. JavascriptInterface methods are invoked on a background
     * bridge thread, which is why UI work here goes through runOnUiThread or a main-looper
     * Handler.
     */
    public class WebAppInterface {
        Context mContext;
        /** Instantiate the interface and set the context  */
        WebAppInterface(Context c) {
            mContext = c;
        }
        /** Receive the login response from the web page  */
        @JavascriptInterface
        public void showMessageInNative(String toast) {
            // Expected JSON shape: a body object holding access_token and decodedToken.claims with
            // the username claim and lfg_roles. Values are saved in order, so a missing key stops
            // the saving at that point; for example, a response without lfg_roles keeps the token
            // and username saved and leaves lfg_roles unchanged.
            if (toast != null) {
                Log.d("loginResponse", "Login response received");
                try {
                    JSONObject loginObj = new JSONObject(toast);
                    JSONObject bodyObj = new JSONObject(toast).getJSONObject("body");
                    JSONObject decodeTokenObj = bodyObj.getJSONObject("decodedToken");
                    // The token is kept in the static accessToken and in preferences; logout
                    // clears only the preference copy.
                    accessToken = bodyObj.getString("access_token");
                    new LFSharedPreferenceData().saveAccessToken(LFGMainbaseActivity.this, accessToken.toString());
                    JSONObject claimsObj = decodeTokenObj.getJSONObject("claims");
                    String userName = claimsObj.getString("http://lincolnfinancial.com/username");
                    userNameFromLoginResp = userName;
                    new LFSharedPreferenceData().saveUserName(mContext, userName);
                    new LFSharedPreferenceData().saveHub2UserName(mContext, userName);
                    ActivityUtil.getInstance().userNameFromLogin = userName;
                    lfg_roles = claimsObj.getString("lfg_roles");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // These steps run even when parsing failed: the raw string is stored as the login
                // response, the shared login flag is set and the post-login screen decision runs
                // on the UI thread.
                Gson gson = new Gson();
                Log.d("LoginResponse", gson.toJson(loginResponseModel));
                new LFSharedPreferenceData().setLOGINResponse(LFGMainbaseActivity.this, toast);
                setLoggedIn(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showOverviewPage();
                    }
                });
            }
        }

        /** Show the biometrics dialog when the link is clicked on the web page  */
        @JavascriptInterface
        public void biometricsHandler(String toast) {
            Log.d("BiometricsLinkClicked", "BiometricsLinkClicked");
            // authType is set before the dialog opens because successBioAuth reads it to choose
            // between the login outcome and the settings-page outcome.
            LFUtility.authType = "auth_bio";
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    (new SharedManager()).showBiomertricDialog(LFGMainbaseActivity.this, getResources().getString(R.string.auth_bio));
                }
            });
        }

        @JavascriptInterface
        public void printHandler(String printDoneUrl) {
            Log.d("Print Done URL", printDoneUrl);
            // The page sends a site-relative path, and prefixing the portal origin makes it
            // absolute; the app request parameters are added only when the URL lacks them and
            // LFUtility says it should have them.
            printDoneURL = "https://www.finportal.example" + printDoneUrl;
            if (!lfUtil.hasAppReqParms(printDoneURL) && lfUtil.shouldAddAppReqParms(printDoneURL)) {
                printDoneURL = lfUtil.addAppReqParms(printDoneURL);
            }
            // The portfolio case is flagged in preferences, so that onClickOfPDFClose reloads
            // printDoneURL instead of stepping back in history.
            if(lfgUrlUtil.isTracPortifolio(printDoneURL)){
                new LFSharedPreferenceData().isTracPortfolio(getApplicationContext(), true);
            }
        }

        @JavascriptInterface
        public void largeBookPrintHandler(String printDoneUrl) {
            Log.d("LargeBook Print Done URL", printDoneUrl);
            // printDoneURL is built the same way as in printHandler, then the current web view is
            // printed under the job name Large Consumer Book; showPrintView posts to the main
            // looper, which lets this bridge thread call it.
            printDoneURL = "https://www.finportal.example" + printDoneUrl;
            if (!lfUtil.hasAppReqParms(printDoneURL) && lfUtil.shouldAddAppReqParms(printDoneURL)) {
                printDoneURL = lfUtil.addAppReqParms(printDoneURL);
            }
            showPrintView((org.apache.cordova.engine.SystemWebView)cvView.getView(),"Large Consumer Book", LFGMainbaseActivity.this);
        }
    }

    /**
     * Base prefix that getLocalUrl puts in front of every activity URL it builds.
     */
    static String localUrl = "https:/localhost/";
    /**
     * Placed before a non-empty getLocalAction result in getLocalUrl.
     */
    static String localActionPost = "";
    /**
     * Static, so the token from the last login is visible to every instance; set from the login
     * response in showMessageInNative.
     */
    public static String accessToken = "";
    public String userNameFromLoginResp;
    public LoginResponseModel loginResponseModel;
    public String sessionId;
    /**
     * Bridge to Cordova and Plugins
     */
    CordovaWebView cvView;

    /**
     * General app helpers
     */
    protected LFUtility lfUtil = new LFUtility();

    /**
     * URL classification helpers
     */
    protected LFGUrlUtil lfgUrlUtil = new LFGUrlUtil();

    /**
     * File helpers
     */
    protected LFGFileUtil lfgFileUtil = new LFGFileUtil();

    /**
     * May be null when the layout has no toolbar; checkToolbar, checkToolbarMenu and the icon
     * helpers test it before use.
     */
    Toolbar toolbar;

    /**
     * Stores a reference to the session timeout handler
     */
    private LFGSessionTimoutHandler lfgSessionTimoutHandler;

    /**
     * Replaced on every isPoorNetwork call; cancelPoorNetworkCheck cancels only the most recent
     * handler.
     */
    private LFGPoorNetworkHandler poorNetworkHandler;

    /**
     * Navigation icon saved by hideToolbarMenu so that showToolbarIcon can restore it; it stays
     * null until the icon is hidden for the first time.
     */
    protected Drawable toolbarIcon;

    public ImageView logoImageView;

    /**
     * These views are looked up again on each loadLFGApi call; onPageFinished shows the
     * registration cancel button on registration pages and the PDF close button on PDF views.
     */
    public Button regCancelButton;

    public Button pdfCancelButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i(TAG, "Activity:::=>"+getClass().getSimpleName());
        // FLAG_SECURE keeps the window out of screenshots and screen recordings and off non-secure
        // displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // The content view must be set before any findViewById; the layout from getContentViewId
        // must contain drawer_layout, which is used below without a null check.
        setContentView(getContentViewId());
        // The root check runs before any page loads, so on a rooted device the DeviceIsRooted
        // dialog appears before the first page.
        checkIfDeviceIsRooted();
        // Get the toolbar for the activity and see if it configured
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);

        // Title display is turned off only when a toolbar exists, because setSupportActionBar with
        // null leaves no action bar to configure.
        if (this.toolbar != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // The toggle ties the drawer to the toolbar's navigation icon, and syncState sets the icon
        // to match whether the drawer is currently open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, this.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // Navigation setup runs only when the layout has a nav_view; updateNav may start an
        // accounts request through isNoAccounts.
        NavigationView navigationView = findViewById(R.id.nav_view);
        if (navigationView != null) {
            this.updateNav();
            navigationView.setNavigationItemSelectedListener(this);
            checkToolbar();
            LFGJsonConfigUtil.getInstance();
        }

        // Marks the app as active now, so the timeout check in onResume measures from this point.
        TimeoutUtility.saveActiveTimestamp(getApplicationContext());

        // setupTimer starts the session timer only if the user is already logged in; loadLFGApi
        // reaches the plugin only after fragmentInit has set cvView.
        setupTimer();
        this.loadLFGApi();

        // Load the url for this activity
        String url = getLocalUrl("");
        // While the biometric login flag is set, the local page is not loaded here, which leaves
        // the web view free for the biometric flow.
        if (!(new LFSharedPreferenceData()).getBiometricLoginFlag(this)) {
            this.loadUrl(url);
        }
    }

    @Override
    protected void onResume() {
        // The timeout check runs before super.onResume and compares now with the timestamp saved
        // in onPause or onCreate; an expired session triggers logout.
        if (TimeoutUtility.determineTimeout(getApplicationContext())) {
            logout();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // A timestamp is saved on every pause so that the next onResume can measure the time spent
        // in the background.
        TimeoutUtility.saveActiveTimestamp(getApplicationContext());
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * URL for Angular Fragments app
     *
     * @return
     */
    public String fragmentUrl() {
        // Start URL for the Cordova fragment: getLocalUrl with an empty path gives localUrl alone,
        // then the app request parameters are appended because fragmentAddReqParms returns true in
        // this class.
        String url = "";
        url = getLocalUrl(url);
        if (fragmentAddReqParms()) {
            url = this.lfUtil.addAppReqParms(url);
        }
        return url;
    }

    @Override
    public void fragmentInit(CordovaWebView cvView) {
        try {
            // cvView must be assigned before setupCordova, which reads its engine and view; most
            // loading helpers do nothing while it is null.
            this.cvView = cvView;
            setupCordova();
            checkToolbar();
            // Every touch on the web view restarts the session timer; returning false passes the
            // event on, so scrolling and taps still reach the page.
            this.cvView.getView().setOnTouchListener((view, event) -> {
                try {
                    resetTimer();
                } catch (Exception ex) {
                    Log.d(TAG, "Error " + ex.getMessage(), ex);
                }
                return false;
            });

        } catch (Exception ex) {
            Log.d(TAG, "Error " + ex.getMessage(), ex);
        }
    }

    /**
     * Always true in this class, so checkToolbar always shows the action bar regardless of the
     * isShowActionBar field.
     */
    protected boolean isShowActionBar() {
        return true;
    }

    public boolean fragmentAddReqParms() {
        return true;
    }

    @Override
    public void fragmentLoaded(CordovaWebView cvView) {
        // Called once the fragment's web view is ready: the toolbar state is refreshed and this
        // activity is handed to the CMACApi plugin again.
        checkToolbar();
        this.loadLFGApi();
    }

    protected void setupMenu(Menu menu) {
        // Not implemented
    }

    /**
     * Toggle the register/unregister menu titles based on the registration state
     */
    protected void updateNav() {
        // Titles are compared in lower case by prefix. When registered, an item titled Register
        // device becomes Unregister device; when not registered, Unregister device becomes
        // Register device. Each item also passes through checkMenuItemShow, which sets its
        // visibility.
        try {
            NavigationView navigationView = findViewById(R.id.nav_view);
            if (navigationView != null) {
                boolean registered = isRegistered();
                Menu menu = navigationView.getMenu();
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem menuItem = menu.getItem(i);
                    checkMenuItemShow(menuItem);
                    String title = menuItem.getTitle().toString().toLowerCase();
                    if (registered && title.startsWith("register")) {
                        menuItem.setTitle("Unregister device");
                    } else if (!registered && title.startsWith("unreg")) {
                        menuItem.setTitle("Register device");
                    }
                }
            }
        } catch (Exception ex) {
            Log.d(TAG, "Error " + ex.getMessage(), ex);
        }
    }

    /**
     * Learning and forms items are visible only when the user is not GP-only and has accounts; the
     * isNoAccounts call may start a pass-through request if accounts are not loaded yet. The
     * method always returns true.
     */
    protected boolean checkMenuItemShow(MenuItem item) {
        boolean noAccounts = isNoAccounts();
        String title = item.getTitle().toString().toLowerCase();
        if (title.startsWith("learning") || title.startsWith("forms")) {
            item.setVisible(!isGPOnly && !noAccounts);
        }
        return true;
    }

    /**
     * Sets the action bar state first and then the menu icon; it runs on page finish and on
     * fragment events, so the bar follows the current page.
     */
    protected void checkToolbar() {
        if (this.toolbar != null) {
            // With the method returning true, the else branch runs; the isShowActionBar field
            // matters only when the method returns false.
            if (!isShowActionBar()) {
                if(isShowActionBar) {
                    showActionBar();
                } else {
                    hideActionBar();
                }
            } else {
                showActionBar();
            }
            checkToolbarMenu();
        }
    }

    protected void checkToolbarMenu() {
        if (this.toolbar != null) {
            // The navigation icon is hidden only when neither isShowActionBarMenu nor the
            // isShowActionBar field asks for it; the method returns false here, so the field
            // decides.
            if (!isShowActionBarMenu() && !isShowActionBar) {
                hideToolbarMenu();
            }
        }
    }

    protected boolean isShowActionBarMenu() {
        return false;
    }

    protected void closeDrawer() {
        // Assumes drawer_layout exists, just as onCreate does.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }

    protected long getLoaderTimeout() {
        return LFConstants.LOADER_TIMEOUT;
    }

    /**
     * Returns no action in this class, so getLocalUrl adds nothing after the path.
     */
    protected String getLocalAction(String urlPath) {
        return "";
    }

    /**
     * Hands this activity, as the LFGActionObserver, to the CMACApi plugin's lfg:load action; it
     * runs on every loadUrl and every fragmentLoaded call. The button and logo lookups are
     * repeated on each call.
     */
    protected void loadLFGApi() {
        final LFGMainbaseActivity self = this;
        regCancelButton = findViewById(R.id.regCancel);
        pdfCancelButton = findViewById(R.id.pdfClose);
        logoImageView = findViewById(R.id.toolbarLogo);
        // Without a web view there is no plugin manager, so nothing is sent.
        if (this.cvView != null) {
            List<Object> lfgapiParms = new java.util.ArrayList<Object>();
            lfgapiParms.add(self);
            callCVPlugin("CMACApi", "lfg:load", lfgapiParms);
        }
    }

    /**
     * Setup the javascript to our native code
     */
    protected void setupCordova() {
        // The custom web client, chrome client and JavaScript bridges are installed only when
        // isNative is false, which is always the case in this class.
        if (!isNative()) {
            // Load the url for this activity
            String url = getLocalUrl("");
            final LFGMainbaseActivity self = this;

            // The client captures url, the local start URL, and its error handler reacts only to
            // failures on URLs that contain it.
            SystemWebViewClient sysWebviewClient = new SystemWebViewClient(
                    (SystemWebViewEngine) this.cvView.getEngine()) {

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // view.getUrl() can return null; concatenating it with an empty string turns
                    // null into the text null instead of throwing.
                    String url = ("" + view.getUrl()).toLowerCase();
                    Log.d(TAG, "SSL error, " + error.getPrimaryError() + "\n url: " + url);

                    // A certificate error cancels the load in test environments too.
                    handler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Cookies for the target are copied out and the MFA remember check runs before
                    // any routing, so both happen for every navigation this client sees.
                    CookieManager cm = CookieManager.getInstance();
                    String cookiesString = cm.getCookie(url);
                    ActivityUtil.getInstance().storeCookies(url, cookiesString, self);
                    ActivityUtil.getInstance().checkMFARemember(url, view,self);

                    boolean fromAuthCallbackUrl = lfgUrlUtil.isAuth0CallbackUrl(url);
                    boolean isSamlPostFailed = lfgUrlUtil.isSamlPostFailed(url);
                    boolean isHUBUserLogout = lfgUrlUtil.isHubUserLogout(url);
                    // Cordova's own handling runs for every URL before the routing below, and its
                    // result is what most branches return.
                    boolean ret = super.shouldOverrideUrlLoading(view, url);
                    boolean isAppAuthorizeUrl = lfgUrlUtil.isIdmAutherizeUrl(url);
                    boolean fromAuthLoginUrl = lfgUrlUtil.isAuth0AuthorizeUrl(url);
                    boolean isLogin = lfgUrlUtil.isLoginUrl(url);
                    boolean isAuth0Login = lfgUrlUtil.isAuth0LoginUrl(url);


                    // An authorize URL seen while the app has just started, or while a logout is
                    // in progress, forces a full logout and clears the started flag.
                    if (self.getAppStarted() && isAppAuthorizeUrl ||
                            self.isloggingOut() && isAppAuthorizeUrl) {
                        self.setLoggingOut(true);
                        self.logout();
                        self.setAppStarted(false);
                    } else if (!isLoggedIn() || fromAuthLoginUrl || fromAuthCallbackUrl || isLogin
                            || !lfgUrlUtil.isLfgSecure(url)) {
                        // Reached for any URL while logged out, for login and callback URLs, and
                        // for insecure URLs, which are all left to Cordova. Within this group, a
                        // hub logout marks the session timeout and logs out, a SAML post failure
                        // while logged in ends the session with an error, and the login page after
                        // a timeout may offer the biometric dialog.
                        if (isHUBUserLogout) {
                            self.setLoggingOut(true);
                            isSessionTimeOut = true;
                            self.logout();
                            return  ret;
                        }else if (isLoggedIn() && isSamlPostFailed) {
                            processSamlFailed();
                            return  ret;
                        } else if(isAuth0Login && isSessionTimeOut){
                            // The saved state must be exactly enabled; isSessionTimeOut is cleared
                            // first, so the dialog is offered once per timeout.
                            if(new LFSharedPreferenceData().getDeviceBiometricEnabled(getApplicationContext()).equals("enabled")){
                                isSessionTimeOut = false;
                                LFUtility.authType = "auth_bio";
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        (new SharedManager()).showBiomertricDialog(LFGMainbaseActivity.this, getResources().getString(R.string.auth_bio));
                                    }
                                });
                            }
                        }
                        return ret;
                    } else if (lfUtil.hasAppReqParms(url) || !lfUtil.shouldAddAppReqParms(url)) {
                        // Do not override if it already has the request parms
                        return ret;
                    } else {
                        // Secure in-app URLs that already carry the app request parameters, or
                        // should not get them, continue normally. Any other URL is replaced by the
                        // same URL with parameters added, and returning true stops the original
                        // load; the reload then carries its parameters and takes the branch above.
                        view.loadUrl(lfUtil.addAppReqParms(url));
                    }
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // showPrintPDFView sets the print-started preference. If an allocations or
                    // landing page starts while that flag is set, the flag is cleared and
                    // printDoneURL is loaded.
                    boolean isAllocationsURL = lfgUrlUtil.isAllocationsURL(url);
                    boolean isLandingUrl = lfgUrlUtil.isLandingUrl(url);
                    if((isAllocationsURL || isLandingUrl) &&
                            (new LFSharedPreferenceData()).getPrintStarted(getApplicationContext())){
                        (new LFSharedPreferenceData()).setPrintStarted(getApplicationContext(), false);
                        loadUrl(printDoneURL);
                    }
                    onWebviewLoadStart(url);
                }

                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView, url);
                    // Registration pages show the registration cancel button. Blob URLs and
                    // document-detail pages are treated as a PDF view, showing the close button
                    // and hiding the logo and menu icon. The landing page restores the menu icon
                    // when the user is logged in.
                    ActivityUtil.getInstance().checkAuthLogin(url,self);
                    boolean isLandingUrl = lfgUrlUtil.isLandingUrl(url);
                    if (url.contains("/registration-ui/index.html") || url.contains("/regn-consumer-life") || url.contains("registration/index.html") || url.contains("ent-ui-regn-entity/index.html")) {
                        regCancelButton.setVisibility(View.VISIBLE);
                    } else if (url.contains("blob:") || (url.contains("morningstar") && url.contains("DocDetail"))) {
                        pdfCancelButton.setVisibility(View.VISIBLE);
                        logoImageView.setVisibility(View.INVISIBLE);
                        hideToolbarMenu();
                    } else {
                        if (isLoggedIn()) {
                            if(isLandingUrl) {
                                showToolbarIcon();
                            }
                        }
                    }

                    // Report pages reached while logged in are printed automatically: a URL
                    // containing print and one of the three report names opens the print dialog
                    // after showPrintView's delay.
                    if(isLoggedIn() && url.contains("print")){
                        if(url.contains("allocations-report") || url.contains("exchange-report") || url.contains("exchangetrack-report")){
                            showPrintView(webView, "Allocations Report", self);
                        }
                    }

                    onWebviewLoadEnd(url);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // The request-based callback is routed into the four-argument overload below,
                    // which filters by the local URL, and then always notifies onWebviewLoadError.
                    onReceivedError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
                    onWebviewLoadError(request.getUrl().toString());
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    try {
                        // Only failures whose URL contains the local start URL reach Cordova's
                        // handler and onReceivedErrorProcess; failures on other URLs are only
                        // caught here and go no further.
                        if (failingUrl.contains(url)) {
                            super.onReceivedError(view, errorCode, description, failingUrl);
                            onReceivedErrorProcess(view, errorCode, description, failingUrl);
                        }
                    } catch (Exception ex) {
                        Log.e(TAG, "Error reloading ", ex);
                    }
                }

                public void onReceivedErrorProcess(WebView view, int errorCode, String description, String failingUrl) {
                    // In production the failed page's content is replaced with a plain Loading
                    // text; in other environments this step leaves the page unchanged.
                    if(lfUtil.isProd()) {
                        view.loadData("Loading ...", "text/html", null);
                    }
                }
            };
            ((SystemWebView) this.cvView.getView()).setWebViewClient(sysWebviewClient);
            // Anonymous subclass with no overrides, so Cordova's default chrome client behaviour
            // applies.
            WebChromeClient wcc = new SystemWebChromeClient(
                    (SystemWebViewEngine) this.cvView.getEngine()) {
            };
            ((SystemWebView) this.cvView.getView()).setWebChromeClient(wcc);
            ((SystemWebView) this.cvView
                    .getView()).addJavascriptInterface(new WebAppInterface(this), "Android");
            ((SystemWebView) this.cvView
                    .getView()).addJavascriptInterface(new WebAppInterface(this), "Biometrics");
        }
    }

    /**
     * The logged-in flag is cleared, logout starts navigation to the logout page, and only then is
     * the error dialog shown; its Okay button leads on to the login page.
     */
    private void processSamlFailed() {
        setLoggedIn(false);
        logout();
        alertUserOfError("unableToLoginWithBiometrics");
    }

    /**
     * The user is marked logged in and the action bar is hidden before the post, and
     * isShowActionBar is set to true for later toolbar checks.
     */
    public void loadHTMLPage(String resp, String url) {
        isShowActionBar = true;
        setLoggedIn(true);
        hideActionBar();

        // An auto-submitting HTML form carries SAMLResponse, plus a RelayState holding the landing
        // URL with app parameters, to the given URL. JavaScript is enabled before loadData because
        // the form is submitted by script once the document is ready.
        String html ="<!DOCTYPE HTML> <html><head> <title>Post SAML</title><SCRIPT type='text/javascript' src='https://cdnjs.cloudflare.com/ajax/libs/jquery/3.6.0/jquery.min.js'></script><SCRIPT type='text/javascript'>var $j = jQuery.noConflict(true); </script></head><body> ";
        String landingPageUrl = getSamlLandingUrl();
        html = html + "<form action=\"" + url + "\" method=\"post\" id=\"saml\" name=\"saml\">" +
                " <input type=\"hidden\" value=\"" + resp + "\" id=\"SAMLResponse\" name=\"SAMLResponse\">" +
                "<input type=\"hidden\" value=\"" + landingPageUrl + "\"" +" id=\"RelayState\" name=\"RelayState\">" +
                " </form>  <script type=\"text/javascript\"> function submitSAML() {document.forms['saml'].submit();}  " +
                "</script>  <script> " +" $j(document).ready(function() { submitSAML();});  " +
                "</script>  </body>  </html>";

        ((SystemWebView) this.cvView.getView()).getSettings().setJavaScriptEnabled(true);
        ((SystemWebView) this.cvView.getView()).loadData(html, "text/html;charset=utf-8", "UTF-8");
    }

    public void successsBioReg(){

        // The UI thread marks the user logged in and loads the portal login URL, while the
        // background task registers the FIDO key; the two steps run independently of each other.
        this.runOnUiThread(new Runnable() {
            public void run() {
                setLoggedIn(true);
                isShowActionBar = true;
                showActionBar();
                loadUrl("https://www.finportal.example/secure/login?om=i&fm=c&utm_campaign=mobileapp");
            }
        });

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                // A null result, an error key or any internal error other than SUCCESS shows
                // loginResponseFailure, whose Okay path resets the biometric state to empty.
                FidoServiceImpl fidoUtility = new FidoServiceImpl(getApplicationContext());
                Object jobj = fidoUtility.registerFidoKey(2021, 2021L);
                Log.d("FidoService", String.valueOf(jobj));
                if (jobj != null) {
                    JSONObject regResponseJson = (JSONObject) jobj;
                    if (regResponseJson.has("error")) {
                        alertUserOfError("loginResponseFailure");
                        ActivityUtil.getInstance().tealiumLogForNative(LFGMainbaseActivity.this, "mobilebiometrics:enablebiometrics:cancel");
                    } else {
                        Gson gson = new Gson();
                        RegResponseBody regResp = gson.fromJson(String.valueOf(regResponseJson), RegResponseBody.class);
                        if (regResp.getServerResponse().getInternalError().equals("SUCCESS")) {
                            ActivityUtil.getInstance().tealiumLogForNative(LFGMainbaseActivity.this, "mobilebiometrics:enablebiometrics:completeRegistration");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Stored on the UI thread. Other code compares this preference
                                    // as an exact string: empty, enabled, disabled, notfound or
                                    // securityenable.
                                    new LFSharedPreferenceData().saveDeviceBiometricEnabled(LFGMainbaseActivity.this, "enabled");
                                }
                            });
                        } else {
                            alertUserOfError("loginResponseFailure");
                        }
                    }
                }else {
                    alertUserOfError("loginResponseFailure");
                }
            }
        });
    }

    public void successBioAuth(){
        // The stored FIDO key is authenticated on a background thread, and the result is mapped
        // according to authType: auth_settings_page means biometrics are being turned off, and any
        // other value means a login.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                FidoServiceImpl fidoUtility = new FidoServiceImpl(getApplicationContext());
                Object jobj = fidoUtility.authenticateFidoKey(2021, 2021L);
                Log.d("FidoService", String.valueOf(jobj));
                if (jobj != null) {
                    // A plain DELETED_BY_APP result, or a server response whose internal error is
                    // that text in any letter case, means the credential is gone: the state
                    // becomes notfound, and credIdNotFound leads to the login page.
                    if (jobj.equals("DELETED_BY_APP")){
                        ActivityUtil.getInstance().tealiumLogForNative(LFGMainbaseActivity.this, "mobilebiometrics:continuewithbiometrics:credentialnotfound");
                        alertUserOfError("credIdNotFound");
                        new LFSharedPreferenceData().saveDeviceBiometricEnabled(LFGMainbaseActivity.this, "notfound");
                    } else {
                        JSONObject preAuthResponseJson = (JSONObject) jobj;
                        Gson gson = new Gson();
                        // The same JSON is parsed into both response models so that each check
                        // below can read the shape it expects.
                        FIDOErrorResponse fidoErrRespObj = gson.fromJson(String.valueOf(preAuthResponseJson), FIDOErrorResponse.class);
                        PreAuthResponseResponse preAuthRespObj = gson.fromJson(String.valueOf(preAuthResponseJson), PreAuthResponseResponse.class);
                        if(fidoErrRespObj != null && fidoErrRespObj.getServerResponse().getInternalError().equalsIgnoreCase("DELETED_BY_APP")){
                            ActivityUtil.getInstance().tealiumLogForNative(LFGMainbaseActivity.this, "mobilebiometrics:continuewithbiometrics:credentialnotfound");
                            alertUserOfError("credIdNotFound");
                            new LFSharedPreferenceData().saveDeviceBiometricEnabled(LFGMainbaseActivity.this, "notfound");
                        }else if (preAuthResponseJson.has("error")) {
                            // A response with an error key fails the flow: the settings page gets
                            // preAuthFailure_settings_page and a login gets authenticationfailed.
                            if(LFUtility.authType.equals("auth_settings_page")){
                                alertUserOfError("preAuthFailure_settings_page");
                            } else {
                                alertUserOfError("authenticationfailed");
                            }
                        } else if (preAuthRespObj != null && preAuthRespObj.getServerResponse().getInternalError().equals("SUCCESS")) {
                            // A successful settings-page check turns biometric login off by
                            // setting the login flag to false and the state to disabled.
                            if(LFUtility.authType.equals("auth_settings_page")){
                                    ActivityUtil.getInstance().tealiumLogForNative(LFGMainbaseActivity.this, "securitysettings:disablebiometrics:completeSecuritySettings");
                                    new LFSharedPreferenceData().setBiometricLoginFlag(LFGMainbaseActivity.this, false);
                                    new LFSharedPreferenceData().saveDeviceBiometricEnabled(LFGMainbaseActivity.this, "disabled");
                                } else {
                                    // A successful login posts the SAML response to the ACS URL on
                                    // the UI thread, and fails with authenticationfailed only when
                                    // both values are null.
                                    String response = preAuthRespObj.getSamlResponse();
                                    String acsUrl = preAuthRespObj.getAcsUrl();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            if(response == null && acsUrl == null){
                                                alertUserOfError("authenticationfailed");
                                                ActivityUtil.getInstance().tealiumLogForNative(LFGMainbaseActivity.this, "mobilebiometrics:continuewithbiometrics:samlpostfailed");
                                            } else {
                                                ActivityUtil.getInstance().tealiumLogForNative(LFGMainbaseActivity.this, "mobilebiometrics:continuewithbiometrics:completeAuthentication");
                                                loadHTMLPage(response, acsUrl);
                                            }
                                        }
                                    });
                                    // The biometric login flag is cleared right after the post is
                                    // scheduled, whatever the post's outcome.
                                    new LFSharedPreferenceData().setBiometricLoginFlag(LFGMainbaseActivity.this, false);
                                }
                        } else {
                            // Any other response counts as a cancel and is logged and reported
                            // according to authType.
                            if(LFUtility.authType.equals("auth_settings_page")){
                                alertUserOfError("preAuthFailure_settings_page");
                                ActivityUtil.getInstance().tealiumLogForNative(LFGMainbaseActivity.this, "securitysettings:disablebiometrics:cancel");
                            } else {
                                ActivityUtil.getInstance().tealiumLogForNative(LFGMainbaseActivity.this, "mobilebiometrics:continuewithbiometrics:cancel");
                                alertUserOfError("authenticationfailed");
                            }

                        }
                    }
                } else{
                    // A null result is handled the same way as an unrecognised response.
                    if(LFUtility.authType.equals("auth_settings_page")){
                        ActivityUtil.getInstance().tealiumLogForNative(LFGMainbaseActivity.this, "securitysettings:disablebiometrics:cancel");
                        alertUserOfError("preAuthFailure_settings_page");
                    } else {
                        ActivityUtil.getInstance().tealiumLogForNative(LFGMainbaseActivity.this, "mobilebiometrics:continuewithbiometrics:cancel");
                        alertUserOfError("authenticationfailed");
                    }
                }
            }
        });
    }

    public boolean isNative() {
        return false;
    }

    protected boolean isLocal() {
        return false;
    }

    /**
     * Scrolls the view to the top one second later, on the looper of the thread that creates the
     * Handler; onCVPageStarted uses it so each new page opens at the top.
     */
    protected void delayedScrollTop(final View view){
        final Handler handler = new Handler();
        handler.postDelayed(() -> view.scrollTo(0, 0), 1000);
    }

    protected boolean isLoginPages(String url) {
        // Case-sensitive search for ogin or challenge anywhere in the URL: /secure/login and
        // /Login both match, /LOGIN does not.
        Pattern p = Pattern.compile("(ogin)|(challenge)");
        Matcher m = p.matcher(url);
        return m.find();
    }

    protected boolean isLoginUrl(String url) {
        // Has a side effect: when the URL contains the login page path or the user is already
        // logged out, the shared loggedIn flag is set to false and true is returned.
        boolean ret = false;
        if (url.contains("/oaam_server/oamLoginPage.jsp") || !isLoggedIn()) {
            ret = true;
            loggedIn = false;
            Log.i(TAG, "show header");
        } else {
            Log.i(TAG, "suppress header");
        }
        return ret;
    }

    protected String normalizeUrl(String url) {
        // Removes a single leading slash: /a/b becomes a/b, and //a becomes /a.
        if (url.startsWith("/")) {
            url = url.substring((1));
        }
        return url;
    }

    protected String getLocalUrl(String url) {
        // Builds localUrl, then the path, then the action. For example, /home becomes home;
        // getLocalAction returns empty here, so the result is localUrl followed by home. A
        // non-empty action would get localActionPost in front of it and be appended directly after
        // the path.
        url = normalizeUrl(url);
        String act = getLocalAction(url);
        if (act.length() > 0) {
            act = (localActionPost + act);
        }
        url += act;
        return localUrl + url;
    }

    public void gotoView(Class view) {
        gotoView(view, null);
    }

    /**
     * Starts the target activity and finishes this one, so the current activity is not kept on the
     * back stack. Only goto_url and no_check_reg are copied as extras: params holding goto_url and
     * foo pass goto_url alone. If anything fails, the error is logged and this activity stays
     * open.
     */
    public void gotoView(Class view, Map<String, String> params) {
        try {
            Intent i = new Intent(getApplicationContext(), view);
            if (params != null) {
                for (String key : params.keySet()) {
                    String value = params.get(key);
                    if (key.equals("goto_url") || key.equals("no_check_reg")) {
                        i.putExtra(key, value);
                    }
                }
            }
            startActivity(i);
            finish();
        } catch (Exception ex) {
            Log.e(TAG, "Error gotoView ", ex);
        }

    }

    public void openInBrowser(String url) {
        // The URL goes to whichever app handles ACTION_VIEW; if none does, startActivity throws
        // and the error is logged.
        try {
            // Open URL in browser
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(i);
        } catch (Exception e) {
            LOG.e(TAG, "Error opening url " + url, e);
        }
    }

    public void sendEmail(String url) {
        // ACTION_SENDTO with the mailto URL as its data targets email apps; a failure is logged in
        // the same way.
        try {
            // Open the mail app
            Intent i = new Intent(Intent.ACTION_SENDTO);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (Exception e) {
            LOG.e(TAG, "Error opening url " + url, e);
        }
    }

    /**
     * Wraps the arguments in a JSONArray, looks up the plugin by name and runs the action with a
     * callback bound to cvView. Any exception, including one from a null cvView or a plugin that
     * cannot be found, is logged and null is returned.
     */
    protected CordovaPlugin callCVPlugin(String pluginName, String functionName, List<Object> parms) {
        CordovaPlugin r = null;
        try {
            JSONArray cargs = new JSONArray();
            for (Object obj : parms) {
                cargs.put(obj);
            }
            CallbackContext callbackContext = new CallbackContext(
                    "callme", this.cvView);
            r = this.cvView.getPluginManager().getPlugin(pluginName);
            r.execute(functionName, cargs, callbackContext);
        } catch (Exception ex) {
            Log.e(TAG, "Error calling plugin", ex);
        }
        return r;
    }

    /**
     * The path should begin with a slash, because it is appended directly to the portal origin.
     */
    protected String getFullUrl(String path) {
        return "https://www.finportal.example" + path;
    }

    /**
     * All static, so login and account state is shared by every activity instance of this class
     * and carries over when gotoView switches activities; logout resets most of it.
     */
    protected static boolean checkedAccounts = false;
    protected static boolean checkedShowReg = false;
    protected static JSONObject userAccounts = null;
    protected static boolean loggedIn = false;

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean b) {
        loggedIn = b;
    }

    protected boolean isRegistered() {
        return lfUtil.isRegistered(getApplicationContext());
    }

    /**
     * Always returns false after switching to the login activity.
     */
    public boolean gotoLoginView() {
        gotoView(LoginHybridActivity.class);
        return false;
    }

    public void showActionBar() {
        ViewUtil.getInstance().showToolBar(this);
    }

    public void hideActionBar() {
        ViewUtil.getInstance().hideToolBar(this);
    }

    protected void hideToolbarMenu() {
        // The icon is saved before it is cleared, and only while one is set, so calling this twice
        // still keeps the original icon for showToolbarIcon.
        if(toolbar != null && toolbar.getNavigationIcon() != null) {
            toolbarIcon = toolbar.getNavigationIcon();
            toolbar.setNavigationIcon(null);
        }
    }

    protected void showToolbarIcon() {
        // Does nothing until hideToolbarMenu has saved an icon.
        if(toolbar != null && toolbarIcon != null) {
            toolbar.setNavigationIcon(toolbarIcon);
        }
    }

    /**
     * Load the user's accounts once logged in
     */
    protected void checkAccounts() {
        try {
            // Accounts are loaded once per login: checkedAccounts prevents repeat requests and is
            // cleared on failure, so the next call retries. When accounts have been checked and
            // are cached, they are processed again; when they have been checked but are still
            // null, as while a request is pending, nothing happens.
            if (isLoggedIn()) {
                if (!checkedAccounts) {
                    final LFGMainbaseActivity self = this;
                    checkedAccounts = true;
                    // Success parses the response into the shared userAccounts and refreshes the
                    // menu; a parse failure clears the checked flag and leaves userAccounts as it
                    // was.
                    LFGResourceRequest accountsReq = new LFGResourceRequest("", "{}") {
                        @Override
                        public void success(String response) {
                            try {
                                userAccounts = new JSONObject(response);
                                proccessAccounts(self);
                            } catch (Exception ex) {
                                Log.d(TAG, "Error reading accounts json " + ex.getMessage());
                                checkedAccounts = false;
                            }
                        }

                        @Override
                        public void error(String message) {
                            checkedAccounts = false;
                            userAccounts = null;
                        }

                    };
                    // The request is sent only when no accounts are cached.
                    if (userAccounts == null) {
                        ActivityUtil.getInstance().getAccounts(accountsReq);
                    }
                } else {
                    if (userAccounts != null) {
                        proccessAccounts(this);
                    }
                }
            }
        } catch (Exception ex) {
            Log.d(TAG, "Error " + ex.getMessage(), ex);
        }
    }

    /**
     * Refreshes the menu, which runs isNoAccounts again with the new data, then passes
     * accountsUtil to ActivityUtil to update the MFA user id.
     */
    public void proccessAccounts(LFGMainbaseActivity activity) {
        updateNav();
        ActivityUtil.getInstance().updateMFAUserid(accountsUtil, activity);
    }

    /**
     * Call a pass thru to check accounts
     */
    public void checkAccountsPassthru() {
        // Both outcomes lead to checkAccounts, so the pass-through call only makes the accounts
        // request wait until it completes.
        ActivityUtil.getInstance().callPassThru(new LFGResourceRequest("","") {
            @Override
            public void success(String response) {
                checkAccounts();
            }
            @Override
            public void error(String message) {
                checkAccounts();
            }
        });
    }

    /**
     * Check for no user Accounts
     *
     * @return true if no user accounts
     */
    protected boolean isNoAccounts() {
        // Starts at true on every call. With cached accounts, accountsUtil is built once and asked
        // whether any accounts exist; without them, a pass-through request starts and true is
        // returned. Because updateNav calls this for every menu item, each item can start its own
        // request until accounts arrive.
        noAccounts = true;
        if (userAccounts != null) {
            if (accountsUtil == null) {
                accountsUtil = new LFGAccountsUtil(userAccounts);
            }
            if (accountsUtil.isAccountsAvailable()) {
                noAccounts = false;
            }
        } else {
            checkAccountsPassthru();
        }
        return noAccounts;
    }

    public void showLandingPage() {
        // No params are passed, so a switch to the landing activity carries no goto_url; when
        // already on that activity, the portal login URL is loaded in place with app parameters.
        Class landingActivity = LandingActivity.class;
        String goTo = "https://www.finportal.example/secure/login?om=i&fm=c&utm_campaign=mobileapp";
        showPage(landingActivity, goTo, null);
    }

    public String getSamlLandingUrl(){
        // Used as the RelayState in loadHTMLPage; the app parameters are added here without the
        // has-parameters check used elsewhere.
        String goTo = "https://www.finportal.example/secure/login?om=i&fm=c&utm_campaign=mobileapp";
        goTo = lfUtil.addAppReqParms(goTo);
        return goTo;
    }

    public void showUserRegistrationLinks() {
        // The menu icon is hidden before the switch and the action bar is shown afterwards.
        hideToolbarMenu();
        showPage(UserRegLinksActivity.class, null);
        showActionBar();
    }

    public void showUserReg(String registrationUrl) {
        HashMap<String, String> params = new HashMap<>();
        params.put("goto_url", registrationUrl);
        showPage(UserRegistrationActivity.class, registrationUrl, params);
    }

    public void showPreloginPage() {
        // First-time users see the prelogin screen; all others go through showLoginPage, which
        // logs out.
        if(getFirstTime()) {
            hideToolbarMenu();
            showPage(PreLoginActivity.class, null);
            showActionBar();
        } else {
            showLoginPage();
        }
    }

    public void showPage(Class<?> activity, String pageUrl) {
        showPage(activity, pageUrl, null);
    }

    protected void showPage(Class<?> activity, String pageUrl, Map<String, String> params) {
        // If the target is this same class, the page loads in place with app parameters, where
        // null means the local start URL, and the view scrolls to the top; this needs cvView to be
        // set. Otherwise gotoView starts the target and finishes this activity, and pageUrl is
        // carried only if params holds it as goto_url, as showUserReg does.
        if (this.getClass().getCanonicalName().equals(activity.getCanonicalName())) {
            loadUrl(lfUtil.addAppReqParms(pageUrl == null ? getLocalUrl("") : pageUrl));
            this.cvView.getView().scrollTo(0, 0);
        } else {
            gotoView(activity, params);
        }
    }

    protected void logout() {
        // The shared login and account state and the saved access token are cleared before
        // navigating, so any page loaded afterwards sees a logged-out app. Then the identity
        // service's logout page opens in LandingActivity, passed as goto_url when the activity
        // switches.
        HashMap<String, String> params = new HashMap<>();
        params.put("goto_url", "https://idm.web.corpidm.example/idm-token/index.html#/logout");
        loggedIn = false;
        userAccounts = null;
        accountsUtil = null;
        checkedGP = false;
        checkedAccounts = false;
        isShowActionBar = false;
        (new LFSharedPreferenceData()).saveAccessToken(LFGMainbaseActivity.this, "");
        showPage(LandingActivity.class,"https://idm.web.corpidm.example/idm-token/index.html#/logout",params);
    }

    /**
     * Static flags; the setters below write the static field through this, so a change made in one
     * activity applies to all of them.
     */
    protected static boolean loggingOut = false;

    protected static boolean appStarted = false;

    protected static Boolean isFirstTime = false;

    public void setFirstTime(boolean isFirstTime){
        this.isFirstTime = isFirstTime;
    }

    public boolean getFirstTime(){
        return this.isFirstTime;
    }

    public boolean getAppStarted(){
        return appStarted;
    }

    public void setAppStarted(boolean appStarted){
        this.appStarted = appStarted;
    }

    public boolean isloggingOut() {
        return loggingOut;
    }

    public void setLoggingOut(boolean b) {
        loggingOut = b;
    }

    public void loadUrl(String url) {
        // Does nothing while cvView is null; after each load, loadLFGApi hands this activity to
        // the plugin again.
        Map<String, String> params = new HashMap<>();
        if (this.cvView != null) {
            loadWebUrl(url);
            loadLFGApi();
        }
    }

    public void loadJavascript(String javascriptCode){
        // Runs script through the javascript: scheme; for example, alert(1) becomes javascript:
        // alert(1).
        loadWebUrl("javascript: " + javascriptCode);
    }

    protected void loadWebUrl(String url) {
        // The proxy override is applied again before every load.
        if(this.cvView != null) {
            setProxy();
            this.cvView.loadUrl(url);
        }
    }

    protected void loadSamlWebUrl(String url) {
        // The string is loaded as HTML content through loadData, not as an address to navigate to.
        if(this.cvView != null) {
            setProxy();
            ((SystemWebView) this.cvView.getView()).loadData(url, "text/html; charset=utf-8", "UTF-8");
        }
    }

    private void setProxy(){
        // Only a proxy that the cma.proxy setting names; without one the web view connects directly.
        String proxy = System.getProperty("cma.proxy");
        if (proxy == null) {
            return;
        }
        // addDirect places a direct connection as the fallback after the proxy rule.
        ProxyConfig proxyConfig = new ProxyConfig.Builder().addProxyRule(proxy).addDirect().build();
        ProxyController.getInstance()
                .setProxyOverride(
                        proxyConfig,
                        new Executor() {
                            public void execute(Runnable r) {
                            }
                        },
                        new Runnable() {
                            public void run() {
                            }
                        });
    }

    protected CordovaWebView getCvView() {
        return this.cvView;
    }

    public void userRegBack() {
        try {
            gotoLoginView();
        } catch (Exception ex) {
            Log.e(TAG, "Error Message:::=>" + ex.getMessage());
        }
    }

    /**
     * These three getters delegate to LFUtility and declare Exception, so every caller must handle
     * it.
     */
    public String getDeviceName() throws Exception {
        return lfUtil.getDeviceName(getApplicationContext());
    }

    public String getDeviceFingerprint() throws Exception {
        return lfUtil.getDeviceFingerPrintId(getApplicationContext());
    }

    public String getDeviceIdCode() throws Exception {
        return lfUtil.getDeviceIdCode(getApplicationContext());
    }

    public String appVersion() {
        return ActivityUtil.getInstance().getAppVersion(this);
    }

    public String appBuild() {
        return ActivityUtil.getInstance().getAppBuild(this);
    }

    protected String getUsername() {
        return lfUtil.getUsername(getApplicationContext());
    }

    /**
     * These saved values come from preferences, unlike the getDevice methods above, which go
     * through LFUtility.
     */
    protected String getSavedDeviceCode() {
        return (new LFSharedPreferenceData()).getDeviceIdentificationCode(getApplicationContext());
    }

    protected String getSavedDeviceFingerPrintId() {
        return (new LFSharedPreferenceData()).getDeviceFingerPrintId(getApplicationContext());
    }

    protected String getSavedDeviceName() {
        return (new LFSharedPreferenceData()).getDeviceName(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        Log.v(TAG, "onDestory");
        super.onDestroy();
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Any menu tap counts as activity and restarts the session timer. The finally block closes
        // the drawer even if a branch throws, and true is returned so the tapped item is shown as
        // selected.
        try {
            // Handle navigation view item clicks here.
            int id = item.getItemId();
            Map<String, String> params = new HashMap<>();
            String currentActivity = getClass().getSimpleName();
            resetTimer();
            if (id == R.id.nav_overview) {
                showLandingPage();
            } else if (id == R.id.nav_learn) {
                // Learn, forms and contact-us open their portal pages in LandingActivity, passing
                // the URL as goto_url when the activity switches.
                String learnUrl = "https://www.finportal.example/secure/consumer/learningcenter";
                params.put("goto_url", learnUrl);
                showPage(LandingActivity.class, learnUrl, params);
            } else if (id == R.id.nav_forms) {
                String formsUrl = "https://www.finportal.example/secure/consumer/forms";
                params.put("goto_url", formsUrl);
                showPage(LandingActivity.class, formsUrl, params);
            } else if (id == R.id.nav_contactus) {
                String contactUsUrl = "https://www.finportal.example/secure/consumer/contactus?om=i&fm=c";
                params.put("goto_url", contactUsUrl);
                showPage(LandingActivity.class, contactUsUrl, params);
            } else if (id == R.id.nav_logout) {
                promptUserForLogout();
            }  else if (id == R.id.nav_full) {
                // These two items open in the external browser.
                lfUtil.openUrlBrowser(getApplicationContext(), "https://www.finportal.example/secure/login?om=i&fm=c&utm_campaign=mobileapp");
            } else if (id == R.id.lfg_privacy) {
                lfUtil.openUrlBrowser(getApplicationContext(), "https://www.finportal.example/public/general/privacy");
            } else if (id == R.id.nav_security) {
                    showPage(com.quavorix.cma.activity.SecuritySettingsActivity.class, null);
            } else if (id == R.id.nav_register) {
                // The register item leads to the opposite of the current registration state.
                showPage(isRegistered() ? UnregisterActivity.class : RegisterActivity.class, null);
            } else if (id == R.id.nav_about) {
                // Skipped when already on the About screen; the check compares simple class names.
                if (!currentActivity.equals(AboutActivity.class.getSimpleName())) {
                    showPage(AboutActivity.class, null);
                }
            }

        } finally {
            closeDrawer();
        }
        return true;
    }

    /**
     * Show the dialog fragment to confirm logout
     */
    private void promptUserForLogout() {
        try {
            // Shown under the DIALOG_LOGOUT tag, which is the tag cancelEvent and logoutEvent use
            // to dismiss it.
            LFGDialogFragment.newInstance().show(getSupportFragmentManager(),
                    LFGDialogFragmentType.DIALOG_LOGOUT.getName());
        } catch (Exception e) {
            LOG.d(TAG, "Error showing promptUserForLogout " + e.getMessage());
        }
    }

    /**
     * Cancel the logout and dismiss the dialog fragment
     */
    public void cancelEvent(View view) {
        dialogDismiss(LFGDialogFragmentType.DIALOG_LOGOUT.getName());
    }

    /**
     * Logout and dismiss the dialog fragment
     */
    public void logoutEvent(View view) {
        // Logout starts first, and then the confirmation dialog is dismissed by its tag.
        logout();
        cancelEvent(null);
    }

    /**
     * Show the dialog fragment for a poor network
     */
    private void showPoorNetworkDialogEvent() {
        // Errors raised while showing the dialog are ignored.
        try {
            LFGPoorNetworkDialogFragment.newInstance().show(getSupportFragmentManager(),
                    LFGDialogFragmentType.DIALOG_POOR_NETWORK.getName());
        } catch (Exception e) {
        }
    }

    /**
     * Dismiss the poor network dialog fragment
     */
    public void cancelPoorNetworkDialogEvent(View view) {
        dialogDismiss(LFGDialogFragmentType.DIALOG_POOR_NETWORK.getName());
    }

    protected boolean isUrlInternal(String url) {
        // cvView must be set because its URL is read first; the decision itself comes only from
        // LFGUrlUtil.
        final String finalUrl = this.cvView.getUrl();
        finalUrl.contains("/secure/consumer/contactus?om=i&fm=c");
        return this.lfgUrlUtil.isUrlInternal(url);
    }

    /**
     * URL to stop any loading of pages
     */
    public void stopLoadingCVView() {
        if (this.cvView != null) {
            this.cvView.stopLoading();
        }
    }

    /**
     * Returns an empty string, not null, when there is no web view.
     */
    public String webViewUrl() {
        if (this.cvView != null) {
            return this.cvView.getUrl();
        } else {
            return "";
        }
    }

    public void isPoorNetwork() {
        // Schedules the poor-network dialog on a new handler. It appears only if the delay passes
        // before cancelPoorNetworkCheck runs and no poor-network dialog has been shown yet; the
        // service flag is set before showing, so later checks skip it.
        this.poorNetworkHandler = new LFGPoorNetworkHandler();
        this.poorNetworkHandler.toDelay( () -> {
            if(!this.isFinishing() && !LFGPoorNetworkService.getInstance().isPoorNetworkDialogShown()) {
                LFGPoorNetworkService.getInstance().setPoorNetworkDialogShown(Boolean.TRUE);
                showPoorNetworkDialogEvent();
            }
        });
    }

    public void cancelPoorNetworkCheck() {
        if (this.poorNetworkHandler != null) {
            Log.i(TAG, "Cancel is poor network ");
            this.poorNetworkHandler.cancelDelay();
        }
    }

    /**
     * Start the session timeout timer when logged in
     */
    protected void setupTimer() {
        try {
            // Runs only when logged in: toolbar touches also restart the timer, and the session
            // service starts with a callback that logs out when the timer expires.
            if (isLoggedIn()) {
                LFGSessionTimoutHandler.Callback timeoutListener = () -> logout();
                this.toolbar.setOnTouchListener((view, motionEvent) -> {
                            try {
                                resetTimer();
                            } catch (Exception ex) {
                                Log.d(TAG, "Error " + ex.getMessage(), ex);
                            }
                            return false;
                        });
            LFGSessionTimeoutService.getInstance().startTimer(timeoutListener);
            }
        } catch (Exception ex) {
            Log.d(TAG, "Error " + ex.getMessage(), ex);
        }
    }

    /**
     * Reset the timer for most events
     */
    protected void resetTimer() {
        try {
            Log.i(TAG, "TOUCH EVENT:::=>"+getClass().getSimpleName());
            // Ignored on prelogin activities and while logged out; otherwise the service timer is
            // restarted.
            if(!LFUtility.isPreloginActivity(this))
            {
                boolean isLoggedIn = isLoggedIn();
                if (isLoggedIn) {
                    LFGSessionTimeoutService.getInstance().restartTimer();
                }
            }
        } catch (Exception ex) {
            Log.d(TAG, "Error " + ex.getMessage(), ex);
        }
    }

    public void onCVPageStarted(Object val) {
        // Each page start scrolls to the top after one second and restarts the poor-network watch
        // unless its dialog is already up; onCVPageFinished cancels the watch.
        this.delayedScrollTop(this.cvView.getView());
        {
            if (!LFGPoorNetworkService.getInstance().isPoorNetworkDialogShown()) {
                this.cancelPoorNetworkCheck();
                this.isPoorNetwork();
            }
            Log.i(TAG, "Start loading CVPage " + val);
            String url = "" + val;
            // Any URL containing ogout, such as logout or Logout, hides the action bar; a null val
            // is skipped.
            if (val != null && url.contains("ogout")) {
                this.hideActionBar();
            }
        }
    }

    public void onCVPageFinished(Object val) {
        // The poor-network watch is cancelled first, so a page that finishes in time never shows
        // the dialog. customizeViewContent runs now and again 2300 ms later from the finally
        // block; the second call gets the value as text, so a null val arrives as the string null.
        this.cancelPoorNetworkCheck();
        final String checkValue = ""+val;
        try {
            this.customizeViewContent(val);
            this.checkToolbar();
            Log.i(TAG, "Finished loading CVPage " + val);
            // The version check runs on every page finish.
            AppVersion.getInstance().checkVersion(this);
        } finally {
            (new Handler()).postDelayed(() -> customizeViewContent(checkValue), 2300);
        }
    }

    /**
     * Handler for recieving an error from loading cordova webview
     *
     * @param val
     */
    public void onCVReceivedError(Object val) {
        LOG.i(TAG, "Error CVPage " + val);
        try {
            // A JSON error object shows CVPageError only when errorCode is the string -2; other
            // codes are ignored, and a missing errorCode throws and is logged. Any non-JSON value,
            // null included, shows CVPageError.
            if (val instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) val;
                if (jsonObject != null && "-2".equals(jsonObject.getString("errorCode"))) {
                    alertUserOfError("CVPageError");
                }
            } else {
                alertUserOfError("CVPageError");
            }
        } catch (Exception ex) {
            Log.d(TAG, "Error " + ex.getMessage(), ex);
        }
    }

    /**
     * Execute after the webview has finished loading the url
     *
     * @param urlPath
     */
    protected void onWebviewLoadEnd(String urlPath) {
        // If it's the landing page and we're logged in then hide the registration cancel button.
        boolean isLanding = lfgUrlUtil.isLandingUrl(urlPath);
        // On the landing page while logged in, the registration cancel button is hidden and the
        // action bar is shown; a logged-out landing page only writes a log line.
        if (isLanding) {
            if (isLoggedIn()) {
                regCancelButton.setVisibility(View.INVISIBLE);
                showActionBar();
                isShowActionBarMenu();
                LOG.d(TAG, "Logged in");
            } else {
                LOG.d(TAG, "Error NOT Logged in");
            }
        }
    }

    /**
     * Execute when webview starts to load the url
     *
     * @param urlPath
     */
    protected void onWebviewLoadStart(String urlPath) {
    }

    /**
     * Execute on webview load error
     *
     * @param urlPath
     */
    protected void onWebviewLoadError(String urlPath) {
    }

    public void onClickOfRegCancelBtn(View view) {
        // Hides the registration cancel button, then leaves registration through showPreloginPage.
        regCancelButton.setVisibility(View.INVISIBLE);
        showPreloginPage();
    }

    public void onClickOfPDFClose(View view) {
        // Undoes the PDF-view state set in onPageFinished by hiding the close button and restoring
        // the logo and menu icon.
        pdfCancelButton.setVisibility(View.INVISIBLE);
        logoImageView.setVisibility(View.VISIBLE);
        showToolbarIcon();
        // After a flagged portfolio print, the flag is cleared and printDoneURL is loaded;
        // otherwise the web view steps back in history if it can.
        if((new LFSharedPreferenceData()).getIsTracportfolio(getApplicationContext())){
            (new LFSharedPreferenceData()).isTracPortfolio(getApplicationContext(), false);
            loadUrl(printDoneURL);
        } else {
            if(((org.apache.cordova.engine.SystemWebView)this.cvView.getView()).canGoBack()){
                ((org.apache.cordova.engine.SystemWebView)this.cvView.getView()).goBack();
            }
        }
    }

    /**
     * Handle pass back from cordova plugin to call native screens
     *
     * @param action           - action called
     * @param args             - json args for this action
     * @param callbackContext: - CallbackContext to use for success or error
     */
    @Override
    public void process(String action, JSONArray args,
                        CallbackContext callbackContext) {
        // Actions are matched in lower case, and a null action becomes the text null and matches
        // nothing. The first argument, if present, must be a JSONObject; otherwise the cast throws
        // and the whole call only logs the error.
        action = "" + action;
        action = action.toLowerCase();
        Log.d("cma", action);
        try {
            JSONObject jObject = null;
            if (args != null && args.length() > 0) {
                jObject = (JSONObject) (args.get(0));
            }
            LFGServices lfgServices = new LFGServices();
            if (action.equalsIgnoreCase("cma:tealium")) {
                ActivityUtil.getInstance().tealiumLog(getApplication(), jObject);
            } else if (action.equalsIgnoreCase("cma:openbrowser")) {
                if (jObject != null) {
                    String sourceUrl = jObject.optString("url", "");
                    if (sourceUrl.length() > 0) {
                        openInBrowser(sourceUrl);
                    }
                }
            } else if (action.equalsIgnoreCase("cma:mobilelogin")) {
                // mobilelogin goes straight to deviceRegProcess, which needs jObject to be
                // non-null.
                deviceRegProcess("cma:mobilelogin", jObject, callbackContext);
            } else if (action.equalsIgnoreCase("cma:prelogin")) {
                showLandingPage();
            } else if (action.equalsIgnoreCase("cma:biometricscancel")) {
                // A biometric cancel returns to the portal login with the action bar and menu icon
                // shown and sets the saved state to disabled.
                isShowActionBar = true;
                showActionBar();
                loadUrl("https://www.finportal.example/secure/login?om=i&fm=c&utm_campaign=mobileapp");
                showToolbarIcon();
                new LFSharedPreferenceData().saveDeviceBiometricEnabled(LFGMainbaseActivity.this, "disabled");
            } else if (action.equalsIgnoreCase("cma:biometrics")) {
                // authType is cleared, and the dialog is opened with the registration text.
                LFUtility.authType = "";
                (new SharedManager()).showBiomertricDialog(LFGMainbaseActivity.this, getResources().getString(R.string.auth_reg));
            } else if (action.equalsIgnoreCase("cma:openurl")) {
                if (jObject != null) {
                    String sourceUrl = jObject.optString("url", "");
                    if (sourceUrl.length() > 0) {
                        showUserReg(sourceUrl);
                    }
                }
            } else if (action.equalsIgnoreCase("cma:userreg:back")) {
                userRegBack();
            } else if (action.equalsIgnoreCase("cma:userreg")) {
                lfgServices.registerUser(jObject, this);
            } else if (action.equalsIgnoreCase("cma:unregister")) {
                // Nothing to do on unregister
            } else if (action.equalsIgnoreCase("cma:deviceauthfail")) {
                // A device authentication failure unregisters locally and then switches to the
                // login activity.
                lfgServices.unregister(jObject, getApplicationContext());
                gotoView(LoginHybridActivity.class);
            } else if (action.equalsIgnoreCase("cma:deviceservicefail")) {
                // no_check_reg=y is one of the two extras that gotoView forwards.
                HashMap<String, String> params = new HashMap<String, String>() {{
                    put("no_check_reg", "y");
                }};
                gotoView(LoginHybridActivity.class, params);
            } else if (action.equalsIgnoreCase("cma:unregistersuccess")) {
                lfgServices.unregister(jObject, getApplicationContext());
                showLandingPage();
            } else if (action.equalsIgnoreCase("cma:defer")) {
                lfgServices.registerDefer(jObject, getApplicationContext());
                showLandingPage();
            }  else if (action.equalsIgnoreCase("cma:logout")) {
                logout();
            } else if (action.equalsIgnoreCase("cma:remembermeno")) {
                lfgServices.rememberMe(jObject, true, getApplicationContext());
            } else if (action.equalsIgnoreCase("cma:rememberme")) {
                lfgServices.rememberMe(jObject, false, getApplicationContext());
            } else if (action.equalsIgnoreCase("cma:login")) {
                // A native login marker sets the shared loggedIn and checkedShowReg flags, then
                // shows the landing page.
                loggedIn = true;
                checkedShowReg = true;
                showLandingPage();
            } else if (action.toLowerCase().startsWith("cma:devicereg")) {
                // This prefix test comes after the exact matches, so any remaining action
                // beginning cma:devicereg goes to deviceRegProcess.
                deviceRegProcess(action, jObject, callbackContext);
            } else if (action.equalsIgnoreCase("cma:registersuccess")) {
                showLandingPage();
                callbackContext.success("success");
            } else if(action.equalsIgnoreCase("cma:unregistercancel") || action.equalsIgnoreCase("cma:skip") || action.equalsIgnoreCase("cma:landing")) {
                showLandingPage();
            } else if (action.equalsIgnoreCase("cma:register")) {
                lfgServices.registerDevice(jObject, getApplicationContext());
                callbackContext.success("success");
            } else if(action.equalsIgnoreCase("cma:canceldisablebiometrics")){
                showPage(com.quavorix.cma.activity.SecuritySettingsActivity.class, null);
            }else if(action.equalsIgnoreCase("cma:disablebiometrics")){
                (new LFSharedPreferenceData()).saveBiometricSettingsOFFFlag(LFGMainbaseActivity.this, true);
                // Records the off flag, sets authType to auth_settings_page and opens the dialog;
                // on success, successBioAuth then turns biometrics off.
                LFUtility.authType = "auth_settings_page";
            (new SharedManager()).showBiomertricDialog(LFGMainbaseActivity.this, LFUtility.authType);
            }else if(action.equalsIgnoreCase("cma:securitybiometrics")){
                // With strong biometrics enrolled, the state becomes securityenable and the user
                // is logged out, so showOverviewPage can act on it at the next login; otherwise
                // biometricsFeatureNotAvailable is shown, and its Okay path opens security
                // settings.
                boolean isEnrolled = BiometricManager.from(this).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS ;
                if (isEnrolled) {
                    ActivityUtil.getInstance().tealiumLogForNative(LFGMainbaseActivity.this, "securitysettings:enablebiometrics:logout");
                    new LFSharedPreferenceData().saveDeviceBiometricEnabled(LFGMainbaseActivity.this, "securityenable");
                    logout();
                } else {
                    alertUserOfError("biometricsFeatureNotAvailable");
                }

            }
        } catch (Exception ex) {
            Log.e(TAG, "Error Message:::=>" + ex.getMessage());
        }
    }

    public void showLoginPage(){
        (new LFSharedPreferenceData()).setBiometricLoginFlag(LFGMainbaseActivity.this, false);
        logout();
    }

    /**
     * Process to register the device
     *
     * @param action
     * @param jObject
     * @param callbackContext
     */
    protected void deviceRegProcess(String action, JSONObject jObject,
                                    final CallbackContext callbackContext) {
        // Forwards server results to the JavaScript callback; jObject must not be null. The :tcack
        // test comes before :tc because every tcack action also contains :tc, so
        // cma:devicereg:tcack sends and cma:devicereg:tc fetches. Mobile login sends only the qry
        // string, while the other two send the whole object and its url.
        action = action.toLowerCase();
        LFGResourceRequest req = new LFGResourceRequest("", "") {
            @Override
            public void success(String response) {
                callbackContext.success(response);
            }

            @Override
            public void error(String message) {
                callbackContext.error(message);
            }
        };
        String sourceUrl = jObject.optString("url");
        JSONObject oData = jObject.optJSONObject("data");
        if (action.contains(":mobilelogin")) {
            String query = jObject.optString("qry", "");
            req.setAuthData(query);
            ActivityUtil.getInstance().mobileAuth(req);
        } else if (action.contains(":tcack")) {
            req.setAuthData("" + jObject);
            req.setReqUrl(sourceUrl);
            ActivityUtil.getInstance().tcSend(req);
        } else if (action.contains(":tc")) {
            req.setAuthData("" + jObject);
            req.setReqUrl(sourceUrl);
            ActivityUtil.getInstance().tcGet(req);
        }
    }

    @Override
    public Boolean shouldAllowNavigation(String oldUrl) {
        // Permits every navigation.
        return true;
    }

    @Override
    public boolean onOverrideUrlLoading(String theUrl) {
        // Returns true when the URL is handled natively (phone, email, PDF, external browser or
        // registration cancel) and false when the web view should load it.
        boolean isOurUrl = false;
        try {
            String lowerUrl = "" + theUrl;
            lowerUrl = lowerUrl.toLowerCase();
            boolean isPdf = this.lfgUrlUtil.isUrlPdf(lowerUrl);
            boolean isHttps = lowerUrl.startsWith("https");
            boolean isTel = lowerUrl.startsWith("tel:");
            boolean isEmail = lowerUrl.startsWith("mailto:");
            String webViewUrl = cvView.getUrl();

            if (theUrl != null) {
                String dialUrl = theUrl;
                if (isTel) {
                    dialUrl = theUrl.replaceAll("^[^\\:]+\\:+([\\-0-9]+).*$", "tel://$1");
                }
                boolean isAuth0Url = this.lfgUrlUtil.isAuth0LoginUrl(webViewUrl);
                // Registration cancel is detected from both the target and the current page, and
                // it turns off the browser handoff.
                boolean isUserRegCancel = LFGUserRegUtil.getInstance().isUserRegisterCancel(theUrl, cvView.getUrl());
                boolean isOpenInBrowser = !isUserRegCancel && lfgUrlUtil.isOpenInBrowser(theUrl);
                boolean inInApp = isUrlInternal(theUrl);

                // Native handling covers phone, email, PDF and browser-listed URLs, plus anything
                // that is not internal.
                if (!isUserRegCancel && (isTel || isEmail || isPdf || isOpenInBrowser || !inInApp)) {
                    // Only https PDFs open in the app, and only once storage permission is held;
                    // without it, the rationale dialog is shown and the request is queued for
                    // dialogPermissionContinue. A PDF over plain http falls through to
                    // openInBrowser.
                    if(isHttps && isPdf) {
                        boolean hasPermission = checkStoragePermission(false);
                        if(!hasPermission){
                            showPermissionDialog();
                            PermissionReq permReq = new PermissionReq(){{
                                permType = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                                url = theUrl;
                            }};
                            permissionRequests.add(permReq);
                        }
                        if(hasPermission){
                            showPdfDoc(theUrl);
                        }
                    } else if(isEmail) {
                        sendEmail(dialUrl);
                    } else {
                        openInBrowser(dialUrl);
                        // Marks the URL as handled even when only the not-internal test sent it
                        // here, so the web view does not load it as well.
                        isOpenInBrowser = true;
                    }
                }
                isOurUrl = isUserRegCancel || isTel || isEmail || isPdf || isOpenInBrowser;
                // A cancel from a page that isAuth0LoginUrl matches shows the registration links;
                // a cancel from anywhere else shows the prelogin screen.
                if (isUserRegCancel && !isAuth0Url) {
                    showPreloginPage();
                } else if (isUserRegCancel && isAuth0Url) {
                    showUserRegistrationLinks();
                }
            }

        } catch (Exception ex) {
            Log.e(TAG, "Error checking url " + theUrl);
        }
        return isOurUrl;
    }

    public boolean checkPhonePermission(boolean tryToFix) {
        return checkPermissions(Manifest.permission.READ_PHONE_STATE, tryToFix);
    }

    public boolean checkStoragePermission(boolean tryToFix) {
        return checkPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, tryToFix);
    }

    /**
     * Queue of pending permission needs. dialogPermissionContinue reads the first entry and
     * onRequestPermissionsResult the last, and a matching result clears the whole list.
     */
    private final ArrayList<PermissionReq> permissionRequests = new ArrayList<>();

    public boolean checkPermissions(String type, boolean tryToFix) {
        // Returns true only when the permission is already granted. When it is not and tryToFix is
        // set, the system request starts and false is returned now; the answer arrives later in
        // onRequestPermissionsResult.
        boolean ret = false;
        try {
            boolean check = ContextCompat.checkSelfPermission(this, type) != PackageManager.PERMISSION_GRANTED;
            final int check_permission = type.equals(Manifest.permission.READ_PHONE_STATE) ? MY_PERMISSIONS_REQUEST_PHONE : MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE;

            if (check) {
                if (tryToFix) {
                    ActivityCompat.requestPermissions(this, new String[]{type}, check_permission);
                }
            } else {
                ret = true;
            }
        } catch (Exception ex) {
            Log.e(TAG, "Error ");
        }
        return ret;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Counts as granted only when the first result says so; an empty result array, as Android
        // delivers for an interrupted request, counts as denied.
        boolean updated = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        PermissionReq permissionReq = null;
        if(permissionRequests.size() > 0){
            permissionReq = permissionRequests.get(permissionRequests.size() - 1);
        }

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_PHONE:
                // The phone result opens the queued activity whether or not the permission was
                // granted, while the storage result needs a grant before the PDF opens.
                if (permissionReq != null && permissionReq.permType.equals(Manifest.permission.READ_PHONE_STATE)) {
                    permissionRequests.clear();
                    gotoView(permissionReq.gotoActivity);
                }
                break;
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                if (updated && permissionReq != null && permissionReq.permType.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    permissionRequests.clear();
                    showPdfDoc(permissionReq.url);
                }
                break;
        }
    }

    protected void showPdfDoc(String url){
        String pdf = "pdf";
        // The MIME type comes from the pdf extension and is handed to ActivityUtil with the file
        // name finportal.pdf.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(pdf);
        ActivityUtil.getInstance().openUrlDoc(this, url, mimeType, "finportal."+pdf);
    }

    protected void showPrintView(WebView webView, String reportString, LFGMainbaseActivity mainActivity){
        // Posts the print to the main looper after 500 ms, so callers on other threads, such as
        // the JavaScript bridge, can use it.
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                showPrintPDFView(webView, reportString, LFGMainbaseActivity.this);
            }
        };
        handler.postDelayed(runnable, 500);
    }

    /**
     * Sets the print-started flag before printing, so onPageStarted can route back to
     * printDoneURL. The job state is read once, right after print returns, and only a job already
     * completed, cancelled, failed or blocked loads printDoneURL here.
     */
    protected void showPrintPDFView(WebView webView, String reportString, LFGMainbaseActivity mainActivity) {
        (new LFSharedPreferenceData()).setPrintStarted(getApplicationContext(), true);
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        PrintJob printJob = printManager.print(reportString, webView.createPrintDocumentAdapter(reportString), new PrintAttributes.Builder().build());
        if(printJob.isCompleted() || printJob.isCancelled() || printJob.isFailed() || printJob.isBlocked()){
            loadUrl(printDoneURL);
        }
    }

    public void showCancelFlow() {
        // Same outcome as the biometricscancel action, except that the menu icon is not restored.
        isShowActionBar = true;
        showActionBar();
        loadUrl("https://www.finportal.example/secure/login?om=i&fm=c&utm_campaign=mobileapp");
        new LFSharedPreferenceData().saveDeviceBiometricEnabled(this, "disabled");
    }

    public void showCancelAuthFlow() {
        // Records the cancel flag before showLoginPage, which clears the biometric login flag and
        // logs out.
        new LFSharedPreferenceData().saveCancelBiometricFlag(LFGMainbaseActivity.this, true);
        showLoginPage();
    }

    /**
     * Dispatch page lifecycle messages from the web view
     *
     * @param message
     * @param obj
     */
    @Override
    public Object onMessage(String message, Object obj) {
        // Dispatches Cordova page messages by prefix; all other messages are ignored, and null is
        // always returned.
        if (message.startsWith("cma:")) {
            if (message.startsWith("cma:onPageStarted")) {
                onCVPageStarted(obj);
            } else if (message.startsWith("cma:onPageFinished")) {
                onCVPageFinished(obj);
            } else if (message.startsWith("cma:onReceivedError")) {
                onCVReceivedError(obj);
            }
        }
        return null;
    }

    /**
     * Customrize the views after loaded
     *
     * @param obj
     */
    public void customizeViewContent(Object obj) {

    }

    protected int getContentViewId() {
        // The layout must provide toolbar and drawer_layout, and may provide nav_view, the two
        // buttons and the logo.
        return R.layout.app_bar_menu;
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onPermissionAlertInteraction(Uri uri) {
        dialogDismiss(LFGDialogFragmentType.DIALOG_PERMISSION.getName());
    }

    public void dialogPermissionContinue(View view){
        // After the rationale dialog closes, the permission for the first queued need is
        // requested.
        dialogDismiss(LFGDialogFragmentType.DIALOG_PERMISSION.getName());
        if(permissionRequests.size() > 0){
            PermissionReq permissionReq = permissionRequests.get(0);
            if(permissionReq != null && permissionReq.permType.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                checkStoragePermission(true);
            } else if(permissionReq != null && permissionReq.permType.equals(Manifest.permission.READ_PHONE_STATE)){
                checkPhonePermission(true);
            }
        }
    }

    public void showPermissionDialog(){
        LFGPermissionDialog.newInstance().show(getSupportFragmentManager(),
                LFGDialogFragmentType.DIALOG_PERMISSION.getName());
    }

    @Override
    public void onLFGPoorNetworkFragmentInteraction(Uri uri) {
        dialogDismiss(LFGDialogFragmentType.DIALOG_POOR_NETWORK.getName());
    }

    /**
     * Dismiss the dialog fragment with the given tag
     */
    protected void dialogDismiss(String tag) {
        try {
            // A missing fragment for the tag means there is nothing to dismiss; errors during
            // lookup or dismissal are logged.
            DialogFragment df = (DialogFragment) getSupportFragmentManager().findFragmentByTag(tag);
            if (df != null) {
                df.dismiss();
            }
        } catch (Exception ex) {
            Log.e(TAG, "Error closing dialog " + tag);
        }
    }

    public void openAppPlayStore() {
        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        // Tries the store app's market URI first; if that throws, the store's web page for the
        // same package id opens instead.
        try {
            Intent intent =new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent);
        } catch (Exception anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    private void showOverviewPage(){
        // Chooses the first screen after login. With strong biometrics available and the saved
        // state empty, notfound or securityenable, users whose roles contain PA get PopupActivity,
        // and everyone else goes to the landing page. Only these two canAuthenticate results are
        // handled, and for any other result this method shows nothing.
        BiometricManager biometricManager = BiometricManager.from(this);
        switch (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                Log.d(TAG, "checkForBiometrics, Fingerprint/face is available");

                if (new LFSharedPreferenceData().getDeviceBiometricEnabled(getApplicationContext()).equals("")
                        || (new LFSharedPreferenceData().getDeviceBiometricEnabled(getApplicationContext()).equals("notfound")) ||
                        new LFSharedPreferenceData().getDeviceBiometricEnabled(getApplicationContext()).equals("securityenable")){
                    if(lfg_roles.contains("PA")) {
                        showPage(com.quavorix.cma.activity.PopupActivity.class, null);
                    } else {
                        showLandingPage();
                    }
                } else {
                    showLandingPage();
                }
                break;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                showLandingPage();
                Log.d(TAG, "checkForBiometrics, Fingerprint/face not enrolled");
                break;
        }
    }
}
