package com.quavorix.cma.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.AppComponentFactory;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavorix.cma.preferences.LFSharedPreferenceData;
import com.quavorix.cma.utility.LFUtility;

import com.quavorix.consumerparticipant.R;
import com.quavorix.starter.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

public class AppStartTest extends AppTestCase {
    /**
     * The application context, which the preference and utility calls below write to, so settings
     * made in a test reach the activities launched after them.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Splash screen, then MainActivity, as the launcher starts them. */
    private MainActivity launch() throws Exception {
        // setup takes the splash through create, start and resume. The 600 ms of main-looper time
        // then let its posted work run, so it has started the next activity before next reads that
        // intent.
        LFSplashScreen splash = Robolectric.buildActivity(LFSplashScreen.class).setup().get();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        return next(splash);
    }

    @Test
    public void firstRunReachesThePreLoginPage() throws Exception {
        // The printed screen names and pages trace the path in the test output when an assertion
        // fails.
        System.out.println("screen: LFSplashScreen");
        MainActivity main = launch();
        System.out.println("screen: MainActivity, page " + loadedUrl(main));
        PreLoginActivity preLogin = next(main);
        System.out.println("screen: PreLoginActivity, page " + loadedUrl(preLogin));

        // Without the setFirstTime call that laterRunTakesTheLoginPath makes, the chain ends at
        // PreLoginActivity on the pre-login page.
        assertEquals("https:/localhost/prelogin/prod", loadedUrl(preLogin));
        assertNotNull(preLogin.findViewById(R.id.toolbar));
        assertNotNull(preLogin.findViewById(R.id.drawer_layout));
        assertEquals(View.VISIBLE, preLogin.findViewById(R.id.toolbar).getVisibility());
        // The last proxy config applied to the web view routes through the loopback address that
        // the cma.proxy property names.
        assertTrue(ShadowProxyController.lastConfig.getProxyRules().get(0).getUrl().contains("127.0.0.1"));

        // Without the cma.proxy setting the web view connects directly.
        ShadowProxyController.lastConfig = null;
        // lastConfig is cleared first so that a null after the reload means no proxy config was
        // applied. The finally restores the property even if loadUrl throws, so later tests still
        // run with it.
        System.clearProperty("cma.proxy");
        try {
            preLogin.loadUrl("https:/localhost/prelogin/prod");
        } finally {
            System.setProperty("cma.proxy", "127.0.0.1");
        }
        assertNull(ShadowProxyController.lastConfig);
    }

    @Test
    public void closingTheAppClearsItsTask() {
        PreLoginActivity preLogin = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        CloseActivity.closeApp(preLogin);

        // getNextStartedActivity takes the intent that the close started. The bit test passes only
        // if FLAG_ACTIVITY_CLEAR_TASK is among its flags.
        assertTrue((shadowOf(preLogin).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(preLogin.isFinishing());
    }

    @Test
    public void theSystemCanMakeTheSyncService() throws Exception {
        // The default AppComponentFactory loads the class by name and calls its public no-argument
        // constructor, as the system does for a service. A null intent is enough for that.
        assertNotNull(new AppComponentFactory().instantiateService(getClass().getClassLoader(),
                "com.quavorix.cma.services.SyncAdapterService", null));
    }

    @Test
    public void laterRunTakesTheLoginPath() throws Exception {
        // Writing the first-time setting is the only setup difference from the first test, and it
        // sends MainActivity on to LandingActivity showing the login service's logout page.
        new LFUtility().setFirstTime(true, context);
        LandingActivity landing = next(launch());

        assertEquals("https://idm.web.corpidm.example/idm-token/index.html#/logout", loadedUrl(landing));
    }

    @Test
    public void enabledBiometricsShowThePromptBeforeAnyPage() throws Exception {
        new LFUtility().setFirstTime(true, context);
        new LFSharedPreferenceData().saveDeviceBiometricEnabled(context, "enabled");
        MainActivity main = launch();

        // With biometrics also enabled, MainActivity stops at the prompt: the login flag is set
        // and the androidx BiometricFragment exists under its tag, while no page has loaded and no
        // activity has started.
        assertTrue(new LFSharedPreferenceData().getBiometricLoginFlag(context));
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("androidx.biometric.BiometricFragment"));
        assertNull(loadedUrl(main));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void pageEventsReachTheActivityThroughCmacApi() throws Exception {
        PreLoginActivity preLogin = next(launch());
        // The page callbacks are fed straight to the web view's client, because Robolectric's web
        // view loads nothing by itself.
        WebView webView = (WebView) preLogin.cvView.getView();
        WebViewClient client = shadowOf(webView).getWebViewClient();

        client.onPageStarted(webView, "https:/localhost/prelogin/prod", null);
        client.onPageFinished(webView, "https:/localhost/prelogin/prod");
        // 31 seconds of main-looper time let delayed work from the page callbacks run. After that,
        // the first Tealium log line must carry the view event and os=android, and no
        // PoorNetworkAlert fragment must have been added.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);

        assertTrue(ShadowLog.getLogsForTag("Tealium").get(0).msg.contains("view cma:android {"));
        assertTrue(ShadowLog.getLogsForTag("Tealium").get(0).msg.contains("os=android"));
        assertNull(preLogin.getSupportFragmentManager().findFragmentByTag("PoorNetworkAlert"));
    }
}
