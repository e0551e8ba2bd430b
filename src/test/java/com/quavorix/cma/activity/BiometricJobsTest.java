/*
 * Exercises the biometric flows end to end: enrolment from the popup after login, sign-in at
 * launch, and turning biometrics off in security settings. Each flow is driven through the page's
 * CMACApi commands and through PromptUser, which answers the prompt's callback, while
 * StandInServer counts challenges and verifications. The device's biometric setting in preferences
 * carries state between steps and is what most tests assert, with values such as enabled,
 * disabled, notfound and securityenable. Enrolment runs off the main thread before a launch, so
 * launchEnrolled comes before any prompt that is answered at launch.
 */
package com.quavorix.cma.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;

import androidx.biometric.PromptUser;
import androidx.fragment.app.Fragment;

import com.quavorix.cma.preferences.LFSharedPreferenceData;
import com.quavorix.cma.strongkey.sacl.impl.FidoServiceImpl;
import com.quavorix.cma.utility.LFUtility;
import com.quavorix.starter.MainActivity;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import standin.StandInServer;

public class BiometricJobsTest extends AppTestCase {
    /**
     * The portal login page. LandingActivity opens it, and the popup goes back to it once
     * enrolment finishes or is cancelled.
     */
    private static final String LOGIN_PAGE = "https://www.finportal.example/secure/login?om=i&fm=c&utm_campaign=mobileapp";
    private final Context context = RuntimeEnvironment.getApplication();
    private final LFSharedPreferenceData preferences = new LFSharedPreferenceData();

    /** The portal's login page hands the web login response to the app. */
    private PopupActivity loginAsPlanParticipant() throws Exception {
        LandingActivity landing = open(LandingActivity.class, LOGIN_PAGE);
        // The login response the web page would post: an access token plus decoded claims with a
        // username and the PA role. It is handed to the JavaScript interface the app registers as
        // Android, and next then picks up the PopupActivity the app starts.
        JSONObject claims = new JSONObject().put("http://lincolnfinancial.com/username", "jdoe").put("lfg_roles", "PA");
        JSONObject login = new JSONObject().put("body", new JSONObject().put("access_token", "token-1")
                .put("decodedToken", new JSONObject().put("claims", claims)));
        ((LFGMainbaseActivity.WebAppInterface) shadowOf(webView(landing)).getJavascriptInterface("Android"))
                .showMessageInNative(login.toString());
        return next(landing);
    }

    private static String errorShown(LFGMainbaseActivity activity) {
        // Null when no ErrorAlert is shown, otherwise the errType argument it was made with. await
        // polls this while background jobs finish.
        Fragment alert = activity.getSupportFragmentManager().findFragmentByTag("ErrorAlert");
        return alert == null ? null : alert.getArguments().getString("errType");
    }

    /** A device that enrolled earlier, launched again with biometrics on. */
    private MainActivity launchEnrolled() throws Exception {
        // Registration ties the credential to this user name, so it must be set before
        // registerFidoKey runs.
        ActivityUtil.getInstance().userNameFromLogin = "jdoe";
        // registerFidoKey runs on a worker thread, as the app's jobs do, and offMain waits up to
        // 20 seconds for it.
        offMain(() -> new FidoServiceImpl(context).registerFidoKey(2021, 2021L));
        preferences.saveDeviceBiometricEnabled(context, "enabled");
        return launch();
    }

    /** The app launched again from its launcher. */
    private MainActivity launch() throws Exception {
        // setFirstTime(true) sends the launch down the later-run path, where an enabled biometric
        // setting brings up the prompt.
        new LFUtility().setFirstTime(true, context);
        LFSplashScreen splash = Robolectric.buildActivity(LFSplashScreen.class).setup().get();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        return next(splash);
    }

    @Test
    public void planParticipantWithoutBiometricSettingGetsThePopup() throws Exception {
        PopupActivity popup = loginAsPlanParticipant();

        // A plan participant with no biometric setting lands on the popup page, with the access
        // token kept in LFGMainbaseActivity's static field and the activity logged in.
        assertEquals("https:/localhost/popup/3", loadedUrl(popup));
        assertEquals("token-1", LFGMainbaseActivity.accessToken);
        assertTrue(popup.isLoggedIn());
    }

    @Test
    public void enrolFromThePopupRegistersAndEnables() throws Exception {
        PopupActivity popup = loginAsPlanParticipant();
        // cma:biometrics opens the enrolment prompt, and touching the sensor then registers with
        // the server in the background. So the setting is awaited first, then the test checks one
        // server challenge and the return to LOGIN_PAGE.
        exec(popup, "cma:biometrics", new JSONObject());
        PromptUser.touchesTheSensor(popup);

        await(() -> "enabled".equals(preferences.getDeviceBiometricEnabled(context)));
        assertEquals(1, server.challenges.size());
        assertEquals(LOGIN_PAGE, loadedUrl(popup));
    }

    @Test
    public void cancellingEnrolmentDisablesAndShowsTheLoginPage() throws Exception {
        PopupActivity popup = loginAsPlanParticipant();
        exec(popup, "cma:biometrics", new JSONObject());
        // Cancelling the prompt writes disabled at once and sends the popup back to LOGIN_PAGE,
        // with no waiting needed.
        PromptUser.cancels(popup);

        assertEquals("disabled", preferences.getDeviceBiometricEnabled(context));
        assertEquals(LOGIN_PAGE, loadedUrl(popup));

        // The setting is blanked first, so the disabled value read afterwards can only come from
        // cma:biometricscancel itself.
        preferences.saveDeviceBiometricEnabled(context, "");
        exec(popup, "cma:biometricscancel", new JSONObject());
        assertEquals("disabled", preferences.getDeviceBiometricEnabled(context));
    }

    private void signInPostsTheSamlResponse(MainActivity main) throws Exception {
        assertTrue(preferences.getBiometricLoginFlag(context));
        PromptUser.touchesTheSensor(main);

        // The form arrives as loadData content rather than as a URL, and it comes from background
        // work, hence the await.
        await(() -> shadowOf(webView(main)).getLastLoadData() != null);
        ShadowWebView.LoadData page = shadowOf(webView(main)).getLastLoadData();
        assertTrue(page.data.contains("action=\"" + StandInServer.ACS_URL + "\""));
        assertTrue(page.data.contains("name=\"SAMLResponse\""));
        assertFalse(preferences.getBiometricLoginFlag(context));
    }

    @Test
    public void signInAtLaunchPostsTheSamlResponse() throws Exception {
        // The second launch does not enrol again: it reuses the credential and the enabled setting
        // from the first launch, and the server's verification count goes from 1 to 2.
        signInPostsTheSamlResponse(launchEnrolled());
        assertEquals(1, server.verified.size());

        signInPostsTheSamlResponse(launch());
        assertEquals(2, server.verified.size());
    }

    @Test
    public void cancellingSignInTakesTheLoginPath() throws Exception {
        MainActivity main = launchEnrolled();
        // Cancelling at launch sends MainActivity on to LandingActivity's logout page and clears
        // the login flag.
        PromptUser.cancels(main);

        LandingActivity landing = next(main);
        assertEquals("https://idm.web.corpidm.example/idm-token/index.html#/logout", loadedUrl(landing));
        assertFalse(preferences.getBiometricLoginFlag(context));
    }

    @Test
    public void credentialGoneFromTheDeviceOrTheServerShowsCredIdNotFound() throws Exception {
        MainActivity main = launchEnrolled();
        // Deleting every stored credential leaves the key missing on the device. The second half
        // enrols again and has the server forget the credential instead. Both cases end in the
        // credIdNotFound alert with the setting at notfound.
        offMain(() -> {
            com.quavorix.cma.strongkey.sacl.utilities.Common.getRepository(context).deleteAll();
            return null;
        });
        PromptUser.touchesTheSensor(main);
        await(() -> "credIdNotFound".equals(errorShown(main)));
        assertEquals("notfound", preferences.getDeviceBiometricEnabled(context));

        MainActivity again = launchEnrolled();
        server.forgetCredentials();
        PromptUser.touchesTheSensor(again);
        await(() -> "credIdNotFound".equals(errorShown(again)));
        assertEquals("notfound", preferences.getDeviceBiometricEnabled(context));
    }

    private SecuritySettingsActivity securitySettings() throws Exception {
        // Same enrolment as launchEnrolled, but SecuritySettingsActivity opens with no goto_url,
        // so the page it loads is its own choice.
        ActivityUtil.getInstance().userNameFromLogin = "jdoe";
        offMain(() -> new FidoServiceImpl(context).registerFidoKey(2021, 2021L));
        preferences.saveDeviceBiometricEnabled(context, "enabled");
        return open(SecuritySettingsActivity.class, null);
    }

    @Test
    public void turningOffFromSecuritySettingsAuthenticatesAndDisables() throws Exception {
        SecuritySettingsActivity settings = securitySettings();
        assertEquals("https:/localhost/security/biometrics/enabled", loadedUrl(settings));

        // Disabling asks for the sensor first, and the setting becomes disabled only after one
        // server verification.
        exec(settings, "cma:disablebiometrics", new JSONObject());
        PromptUser.touchesTheSensor(settings);

        await(() -> "disabled".equals(preferences.getDeviceBiometricEnabled(context)));
        assertEquals(1, server.verified.size());
    }

    @Test
    public void failedAuthenticationInSecuritySettingsShowsItsAlert() throws Exception {
        SecuritySettingsActivity settings = securitySettings();
        server.stop();

        exec(settings, "cma:disablebiometrics", new JSONObject());
        PromptUser.touchesTheSensor(settings);

        await(() -> "preAuthFailure_settings_page".equals(errorShown(settings)));
        assertEquals("enabled", preferences.getDeviceBiometricEnabled(context));
    }

    @Test
    public void securitySettingsPageActions() throws Exception {
        SecuritySettingsActivity settings = securitySettings();
        // Cancelling reloads the enabled page. Only the prefix is checked, so whatever follows the
        // om and fm parameters may vary.
        exec(settings, "cma:canceldisablebiometrics", new JSONObject());
        assertTrue(loadedUrl(settings).startsWith("https:/localhost/security/biometrics/enabled?om=i&fm=c"));

        // cma:securitybiometrics stores securityenable and starts LandingActivity on the login
        // service's logout page.
        exec(settings, "cma:securitybiometrics", new JSONObject());
        assertEquals("securityenable", preferences.getDeviceBiometricEnabled(context));
        LandingActivity landing = next(settings);
        assertEquals("https://idm.web.corpidm.example/idm-token/index.html#/logout", loadedUrl(landing));
    }

    @Test
    public void securityBiometricsWithoutASensorOffersTheSettingsPage() throws Exception {
        ((ShadowBiometricManager) Shadow.extract(context.getSystemService(BiometricManager.class))).setCanAuthenticate(false);
        // The shadowed framework BiometricManager now reports that the device cannot authenticate,
        // so the command shows biometricsFeatureNotAvailable.
        LandingActivity landing = open(LandingActivity.class, LOGIN_PAGE);
        exec(landing, "cma:securitybiometrics", new JSONObject());
        assertEquals("biometricsFeatureNotAvailable", errorShown(landing));

        // Closing the alert through its own view is what starts SecuritySettingsActivity, which
        // next then builds.
        landing.closeAlertOrErrorFragment(landing.getSupportFragmentManager().findFragmentByTag("ErrorAlert").getView());
        SecuritySettingsActivity settings = next(landing);
        assertNotNull(settings);
    }
}
