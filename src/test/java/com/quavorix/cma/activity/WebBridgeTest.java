/*
 * Robolectric tests for how the app's screens react to web page messages and to the URLs those
 * pages load. Each test opens a screen and feeds it a bridge command with a JSON payload, a URL
 * for the WebView client to intercept, or a drawer item. It then checks the next started intent,
 * the loaded URL, saved preferences or logged output. Robolectric's started-activity queue is read
 * one intent at a time, so each check consumes what the step before it produced.
 */
package com.quavorix.cma.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;

import com.google.android.material.navigation.NavigationView;
import com.quavorix.cma.preferences.LFSharedPreferenceData;
import com.quavorix.cma.utility.LFGUserRegUtil;
import com.quavorix.consumerparticipant.R;
import com.quavorix.starter.MainActivity;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

public class WebBridgeTest extends AppTestCase {
    private static final String LANDING = "https://www.finportal.example/secure/consumer/landing";
    private static final String IDM_LOGOUT = "https://idm.web.corpidm.example/idm-token/index.html#/logout";
    /**
     * Used as the start page of the web login test, as the finished page that receives the prefill
     * script, and as the last load that changes where a registration cancel leads.
     */
    private static final String AUTH0_LOGIN = "https://login.acmeinsure.com/login?state=s&protocol=oauth2&code_challenge=c&response_mode=query";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Reads and writes stored values through the application context, so it sees what the
     * activities saved.
     */
    private final LFSharedPreferenceData preferences = new LFSharedPreferenceData();

    /**
     * Walks the cold start: the splash moves on within 600 ms of looper time, then the main
     * activity hands over to the pre-login screen, which is returned.
     */
    private PreLoginActivity firstRun() throws Exception {
        LFSplashScreen splash = Robolectric.buildActivity(LFSplashScreen.class).setup().get();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        MainActivity main = next(splash);
        return next(main);
    }

    /**
     * Pops one intent from Robolectric's queue of started activities, or returns null if none is
     * left.
     */
    private static Intent started(LFGMainbaseActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Offers the URL to the page's WebView client as a navigation, then drains the main looper so
     * any work it posts has run. A true result means the app handled the URL and the web view will
     * not load it.
     */
    private static boolean override(LFGMainbaseActivity activity, String url) {
        WebViewClient client = shadowOf(webView(activity)).getWebViewClient();
        boolean handled = client.shouldOverrideUrlLoading(webView(activity), url);
        ShadowLooper.idleMainLooper();
        return handled;
    }

    /**
     * Selects a navigation drawer item as a tap would, then drains the looper so the resulting
     * start or dialog is in place.
     */
    private static void drawer(LFGMainbaseActivity activity, int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void preLoginPageActions() throws Exception {
        PreLoginActivity preLogin = firstRun();
        // openbrowser hands the URL to an outside app as the intent's data, and openurl opens it
        // in the registration screen. prelogin then moves on to the landing screen, which loads
        // the identity login page with the app parameters.
        exec(preLogin, "cma:openbrowser", new JSONObject().put("url", "https://www.finportal.example/help"));
        assertEquals("https://www.finportal.example/help", started(preLogin).getDataString());

        exec(preLogin, "cma:openurl", new JSONObject().put("url", "https://www.finportal.example/public/registration"));
        UserRegistrationActivity registration = next(preLogin);
        assertEquals("https://www.finportal.example/public/registration", loadedUrl(registration));

        exec(registration, "cma:prelogin", new JSONObject());
        LandingActivity landing = next(registration);
        assertTrue(loadedUrl(landing).startsWith("https://idm.web.corp.example/idm-token/index.html?om=i&fm=c"));
    }

    @Test
    public void webLoginMessageStoresTheLoginAndShowsLanding() throws Exception {
        LandingActivity login = open(LandingActivity.class, AUTH0_LOGIN);
        // The user name sits under a namespaced claim key; the test expects it saved both as the
        // hub user name and as the user name, with the raw message saved as the login response.
        JSONObject claims = new JSONObject().put("http://lincolnfinancial.com/username", "asmith").put("lfg_roles", "EMP");
        String message = new JSONObject().put("body", new JSONObject().put("access_token", "token-9")
                .put("decodedToken", new JSONObject().put("claims", claims))).toString();
        // The page's bridge calls arrive on a thread of their own; the page is reloaded in place,
        // and scrolled to the top, on the UI thread.
        webView(login).scrollTo(0, 40);
        offMain(() -> {
            ((LFGMainbaseActivity.WebAppInterface) shadowOf(webView(login)).getJavascriptInterface("Android")).showMessageInNative(message);
            return null;
        });
        assertEquals("the bridge thread touched the web view", 40, webView(login).getScrollY());
        ShadowLooper.idleMainLooper();
        assertEquals(0, webView(login).getScrollY());

        assertEquals("token-9", preferences.getAccessToken(context));
        assertEquals("asmith", preferences.getHub2UserName(context));
        assertEquals("asmith", preferences.getUserName(context));
        assertEquals(message, preferences.getLoginResponse(context));
        assertTrue(login.isLoggedIn());
        // The login ends by loading the portal's secure login page with the app query parameters.
        assertTrue(loadedUrl(login).startsWith("https://www.finportal.example/secure/login?om=i&fm=c&utm_campaign=mobileapp&om=i"));
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        PopupActivity landing = open(PopupActivity.class, null);
        drawer(landing, R.id.nav_learn);
        // Portal items pass their URL as goto_url, while overview starts the landing screen
        // directly.
        assertEquals("https://www.finportal.example/secure/consumer/learningcenter", started(landing).getStringExtra("goto_url"));
        drawer(landing, R.id.nav_forms);
        assertEquals("https://www.finportal.example/secure/consumer/forms", started(landing).getStringExtra("goto_url"));
        drawer(landing, R.id.nav_contactus);
        assertEquals("https://www.finportal.example/secure/consumer/contactus?om=i&fm=c", started(landing).getStringExtra("goto_url"));
        drawer(landing, R.id.nav_overview);
        assertEquals(LandingActivity.class.getName(), started(landing).getComponent().getClassName());

        // Full site and privacy open outside the app through an intent whose data ends with the
        // target URL; about opens its own screen, which loads a page from the local server.
        drawer(landing, R.id.nav_full);
        assertTrue(started(landing).getDataString().endsWith("url=https://www.finportal.example/secure/login?om=i&fm=c&utm_campaign=mobileapp"));
        drawer(landing, R.id.lfg_privacy);
        assertTrue(started(landing).getDataString().endsWith("url=https://www.finportal.example/public/general/privacy"));
        drawer(landing, R.id.nav_security);
        assertEquals(SecuritySettingsActivity.class.getName(), started(landing).getComponent().getClassName());
        drawer(landing, R.id.nav_about);
        AboutActivity about = next(landing);
        assertEquals("https:/localhost/about/prod/1.0/1", loadedUrl(about));
    }

    @Test
    public void drawerLogoutAsksFirst() throws Exception {
        LandingActivity landing = open(LandingActivity.class, LANDING);
        // The confirmation fragment appears first. Cancel removes it and keeps the session; only
        // the logout event signs out and loads the logout URL.
        landing.setLoggedIn(true);
        drawer(landing, R.id.nav_logout);
        assertNotNull(landing.getSupportFragmentManager().findFragmentByTag("Logout"));

        landing.cancelEvent(null);
        ShadowLooper.idleMainLooper();
        assertNull(landing.getSupportFragmentManager().findFragmentByTag("Logout"));
        assertTrue(landing.isLoggedIn());

        drawer(landing, R.id.nav_logout);
        landing.logoutEvent(null);
        assertFalse(landing.isLoggedIn());
        assertTrue(loadedUrl(landing).startsWith(IDM_LOGOUT));
    }

    @Test
    public void logoutClearsTheSession() throws Exception {
        LandingActivity landing = open(LandingActivity.class, LANDING);
        landing.setLoggedIn(true);
        preferences.saveAccessToken(context, "token-1");
        // Seeds a token and the static accounts object so the logout command has something to
        // clear: the token becomes empty and the accounts become null.
        LFGMainbaseActivity.userAccounts = new JSONObject();

        exec(landing, "cma:logout", new JSONObject());

        assertFalse(landing.isLoggedIn());
        assertEquals("", preferences.getAccessToken(context));
        assertNull(LFGMainbaseActivity.userAccounts);
        assertTrue(loadedUrl(landing).startsWith(IDM_LOGOUT));
    }

    @Test
    public void deviceRegistrationMessages() throws Exception {
        PopupActivity signedIn = open(PopupActivity.class, null);
        drawer(signedIn, R.id.nav_register);
        RegisterActivity register = next(signedIn);
        assertTrue(loadedUrl(register).startsWith("https:/localhost/registertc/prod/"));
        // The register command takes its device code and hub user name from the
        // deviceAuthorizations entry and answers the page with success.
        JSONObject device = new JSONObject().put("deviceName", "Pixel").put("deviceIdentificationCode", "code-7")
                .put("deviceFingerPrintId", "fp-7").put("hub2UserName", "jdoe");
        JSONObject authorizations = new JSONObject().put("deviceAuthorizations", new JSONArray().put(device));

        CapturedCallback registered = exec(register, "cma:register", authorizations);
        assertEquals("success", registered.result.getStrMessage());
        assertEquals("code-7", preferences.getDeviceIdentificationCode(context));
        assertEquals("jdoe", preferences.getHub2UserName(context));

        // Once registered, the landing drawer offers unregistering, and the unregister page URL
        // ends with the stored device code.
        exec(register, "cma:registersuccess", new JSONObject());
        LandingActivity landing = next(register);
        assertEquals("Unregister device", ((NavigationView) landing.findViewById(R.id.nav_view)).getMenu()
                .findItem(R.id.nav_register).getTitle().toString());
        drawer(landing, R.id.nav_register);
        UnregisterActivity unregister = next(landing);
        assertTrue(loadedUrl(unregister).startsWith("https:/localhost/unregister/prod/"));
        assertTrue(loadedUrl(unregister).endsWith("/code-7"));

        // unregistersuccess and deviceauthfail clear the stored code, while defer stores it again
        // from the same payload.
        exec(landing, "cma:unregistersuccess", new JSONObject());
        assertNull(preferences.getDeviceIdentificationCode(context));
        exec(landing, "cma:defer", authorizations);
        assertEquals("code-7", preferences.getDeviceIdentificationCode(context));
        exec(landing, "cma:deviceauthfail", new JSONObject());
        assertNull(preferences.getDeviceIdentificationCode(context));

        exec(landing, "cma:deviceservicefail", new JSONObject());
        // The service failure may start other screens first, so intents are skipped until the
        // hybrid login one carrying no_check_reg.
        Intent hybrid = shadowOf(landing).getNextStartedActivity();
        while (!hybrid.getComponent().getClassName().equals(LoginHybridActivity.class.getName()) || !hybrid.hasExtra("no_check_reg")) {
            hybrid = shadowOf(landing).getNextStartedActivity();
        }
        assertEquals("y", hybrid.getStringExtra("no_check_reg"));
    }

    @Test
    public void rememberMeKeepsOrClearsTheUserName() throws Exception {
        LandingActivity landing = open(LandingActivity.class, LANDING);
        // rememberme stores the name; remembermeno empties it rather than removing it.
        exec(landing, "cma:rememberme", new JSONObject().put("username", "jdoe"));
        assertEquals("jdoe", preferences.getHub2UserName(context));

        exec(landing, "cma:remembermeno", new JSONObject().put("username", "jdoe"));
        assertEquals("", preferences.getHub2UserName(context));
    }

    @Test
    public void userRegistrationGoesToTheConfiguredPage() throws Exception {
        PreLoginActivity preLogin = firstRun();
        // Registration targets come from configuration keyed by account type and position. Account
        // type empbenefits at position 0 opens an outside page through goto_url, position 5 has no
        // entry, and individual opens the in-app registration screen.
        exec(preLogin, "cma:userreg", new JSONObject().put("acctype", "empbenefits").put("pos", "0"));
        assertEquals("https://hub2.acmehub.example/registration/index.html", started(preLogin).getStringExtra("goto_url"));
        assertNull(LFGUserRegUtil.getInstance().getUserRegUrl("empbenefits", "5"));
        exec(preLogin, "cma:userreg", new JSONObject().put("acctype", "individual"));
        UserRegistrationActivity registration = next(preLogin);
        assertEquals("https://www.acmeinsure.example/public/registration-ui/index.html", loadedUrl(registration));

        // The back command returns to the hybrid login screen.
        exec(registration, "cma:userreg:back", new JSONObject());
        assertEquals(LoginHybridActivity.class.getName(), started(registration).getComponent().getClassName());
    }

    @Test
    public void registrationCancelReturnsToPreLoginOrTheRegistrationLinks() throws Exception {
        PreLoginActivity preLogin = firstRun();
        exec(preLogin, "cma:openurl", new JSONObject().put("url", "https://www.acmeinsure.example/public/registration-ui/index.html"));
        UserRegistrationActivity registration = next(preLogin);
        // Where cancel leads depends on the last page. After the registration page, both the
        // cancel URL and the cancel button return to pre-login; after loading the hosted login,
        // cancel opens the registration links screen.
        assertTrue(override(registration, "https://www.acmeinsure.example/public/registration/cancel"));
        assertEquals(PreLoginActivity.class.getName(), started(registration).getComponent().getClassName());

        registration.onClickOfRegCancelBtn(registration.findViewById(R.id.regCancel));
        assertEquals(PreLoginActivity.class.getName(), started(registration).getComponent().getClassName());

        registration.loadUrl(AUTH0_LOGIN);
        override(registration, "https://www.acmeinsure.example/public/registration/cancel");
        assertEquals(UserRegLinksActivity.class.getName(), started(registration).getComponent().getClassName());
    }

    @Test
    public void linksOpenTheRightApp() throws Exception {
        PreLoginActivity preLogin = firstRun();
        assertTrue(override(preLogin, "tel:1-800-555-0100"));
        Intent dial = started(preLogin);
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel://1-800-555-0100", dial.getDataString());

        assertTrue(override(preLogin, "mailto:help@finportal.example"));
        assertEquals(Intent.ACTION_SENDTO, started(preLogin).getAction());

        assertTrue(override(preLogin, "https://www.facebook.com/finportal"));
        assertEquals("https://www.facebook.com/finportal", started(preLogin).getDataString());

        assertFalse(override(preLogin, "https://www.finportal.example/secure/consumer/forms"));
        assertNull(started(preLogin));
    }

    @Test
    public void portalPagesGetTheLoginPrefillCookiesAndAppParameters() throws Exception {
        preferences.saveHub2UserName(context, "jdoe");
        LandingActivity landing = open(LandingActivity.class, LANDING);
        WebViewClient client = shadowOf(webView(landing)).getWebViewClient();

        // Finishing on the hosted login injects a script that fills in the saved user name and
        // carries an enabled: false setting.
        client.onPageFinished(webView(landing), AUTH0_LOGIN);
        assertTrue(loadedUrl(landing).startsWith("javascript: "));
        assertTrue(loadedUrl(landing).contains("userId.value = 'jdoe';"));
        assertTrue(loadedUrl(landing).contains("enabled: false"));

        // A cookie set for the portal host must travel with the gatewayData request the landing
        // page makes once signed in; the test polls the local server's recorded requests for it.
        CookieManager.getInstance().setCookie("https://www.finance-portal.example/secure/consumer/landing", "SESSION=s-42");
        override(landing, "https://www.finance-portal.example/secure/consumer/landing");
        landing.setLoggedIn(true);
        pageLoad(landing, LANDING);
        await(() -> server.requests.stream().anyMatch(r -> r.contains("gatewayData") && r.contains("SESSION=s-42")));

        // A secure page on the other portal host is taken over and reloaded with the app
        // parameters and an _rm_ value.
        assertTrue(override(landing, "https://www.acmeinsure.example/secure/consumer/overview"));
        assertTrue(loadedUrl(landing).startsWith("https://www.acmeinsure.example/secure/consumer/overview?om=i&fm=c&utm_campaign=mobileapp&_rm_="));
    }

    @Test
    public void hubLogoutIdmAuthorizeAndSamlFailureLogOut() throws Exception {
        LoginHybridActivity landing = open(LoginHybridActivity.class, null);
        // Three routes lead to logout: the hub logout URL; an identity authorize request for a
        // silent web-message login once the app has started; and, while signed in, a login
        // callback with access_denied, which also shows the biometrics error alert.
        override(landing, "https://www.acmeinsure.example/hub-logout");
        assertEquals(IDM_LOGOUT, started(landing).getStringExtra("goto_url"));

        landing.setAppStarted(true);
        override(landing, "https://idm.acmeinsure.com/authorize?client_id=a&response_mode=web_message&code_challenge=c&prompt=none");
        assertEquals(IDM_LOGOUT, started(landing).getStringExtra("goto_url"));

        landing.setLoggedIn(true);
        override(landing, "https://login.acmeinsure.com/login/callback?error=access_denied");
        assertEquals(IDM_LOGOUT, started(landing).getStringExtra("goto_url"));
        assertEquals("unableToLoginWithBiometrics",
                landing.getSupportFragmentManager().findFragmentByTag("ErrorAlert").getArguments().getString("errType"));
    }

    @Test
    public void loginHybridHidesPageElementsThenMovesToLanding() throws Exception {
        LoginHybridActivity hybrid = open(LoginHybridActivity.class, null);
        // On the identity login page the toolbar is hidden and a script hides page elements
        // without leaving the screen. Once signed in, reaching the portal landing URL starts the
        // landing screen.
        pageLoad(hybrid, "https://hub2.acmehub.example/oaam_server/oamLoginPage.jsp");
        assertEquals(View.GONE, hybrid.findViewById(R.id.toolbar).getVisibility());
        assertTrue(loadedUrl(hybrid).contains("element.style.display = 'none'"));
        assertNull(started(hybrid));

        hybrid.setLoggedIn(true);
        pageLoad(hybrid, "https://www.finportal.example/secure/consumer/landing");
        assertEquals(LandingActivity.class.getName(), started(hybrid).getComponent().getClassName());
    }

    @Test
    public void toolbarHiddenAndShownAgainPutsTheContentBackBelowIt() {
        LandingActivity landing = open(LandingActivity.class, LANDING);
        ViewGroup.MarginLayoutParams content = (ViewGroup.MarginLayoutParams) landing.findViewById(R.id.fragmentView).getLayoutParams();
        // The first show is followed by draining the looper so posted layout work has run. The
        // margin recorded after a hide and a show is the value a later show must restore.
        landing.showActionBar();
        ShadowLooper.idleMainLooper();
        landing.hideActionBar();
        landing.showActionBar();
        int shown = content.topMargin;

        landing.hideActionBar();
        assertEquals(0, content.topMargin);
        landing.showActionBar();
        assertEquals(shown, content.topMargin);
    }

    @Test
    public void analyticsReachTheTealiumLog() throws Exception {
        LandingActivity landing = open(LandingActivity.class, LANDING);
        // Both commands are expected to reach the Tealium log: the pageview logs its data map, and
        // securitybiometrics logs a fixed view event whose name is also set as tealium_event.
        exec(landing, "cma:tealium", new JSONObject().put("pageview", new JSONObject().put("page", "landing")));
        exec(landing, "cma:securitybiometrics", new JSONObject());

        assertTrue(ShadowLog.getLogsForTag("Tealium").stream().anyMatch(l -> l.msg.contains("view pageview {page=landing}")));
        assertTrue(ShadowLog.getLogsForTag("Tealium").stream().anyMatch(l -> l.msg.contains("view securitysettings:enablebiometrics:logout {")
                && l.msg.contains("tealium_event=securitysettings:enablebiometrics:logout") && l.msg.contains("tealium_event_type=view")));
    }
}
