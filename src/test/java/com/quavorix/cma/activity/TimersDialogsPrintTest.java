/*
 * Robolectric tests for the app's time-driven behaviour, dialogs and printing. They advance the
 * main looper's clock to trip the inactivity logout and the slow-page warning, and drive the
 * WebView client and the page bridge by hand. Each test then checks which activity was started,
 * which fragment tags are present, or which job names the print shadow recorded.
 */
package com.quavorix.cma.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.quavorix.cma.fragment.LFGLoaderDialog;
import com.quavorix.consumerparticipant.R;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class TimersDialogsPrintTest extends AppTestCase {
    /**
     * The goto_url that each logout in these tests is expected to carry.
     */
    private static final String IDM_LOGOUT = "https://idm.web.corpidm.example/idm-token/index.html#/logout";

    /**
     * Pops the next intent the activity started from Robolectric's queue; each call consumes one,
     * and null means nothing was started since the last call.
     */
    private static Intent started(LFGMainbaseActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Fragment alert(LFGMainbaseActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("ErrorAlert");
    }

    /**
     * Sends only an ACTION_DOWN at (1,1), stamped with the current uptime; the timeout test counts
     * this as user activity that restarts the countdown.
     */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void sessionTimesOutAfter38MinutesUnlessTouched() throws Exception {
        LFGMainbaseActivity.loggedIn = true;
        PopupActivity popup = open(PopupActivity.class, null);

        // Worked timeline: 5 minutes here plus 25 on the settings screen make 30 untouched minutes
        // before the touch. The next 37 minutes pass 38 minutes from the popup's start with no
        // logout, so the touch restarted the count. The 38th minute after the touch logs out.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        ((NavigationView) popup.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_security, 0);
        SecuritySettingsActivity settings = next(popup);
        ShadowLooper.idleMainLooper(25, TimeUnit.MINUTES);
        touch(webView(settings));
        ShadowLooper.idleMainLooper(37, TimeUnit.MINUTES);
        assertNull(started(settings));

        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertEquals(IDM_LOGOUT, started(settings).getStringExtra("goto_url"));
    }

    /** The user left the app this many minutes ago: the last activity time it saved is that old. */
    private static void idleSincePause(PopupActivity popup, long minutes) {
        // Uses commit rather than apply so the back-dated time is written before the resume that
        // reads it.
        popup.getSharedPreferences("ACTIVITY_TIMESTAMP_PREFERENCE_FILE", Context.MODE_PRIVATE).edit()
                .putLong("ACTIVITY_TIMESTAMP_PREFERENCE", System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(minutes)).commit();
    }

    @Test
    public void resumingAfter40IdleMinutesLogsOut() throws Exception {
        ActivityController<PopupActivity> controller = Robolectric.buildActivity(PopupActivity.class).setup();
        PopupActivity popup = controller.get();

        // Pausing first lets the pause save its own time, which the back-dated value then
        // overwrites; written before the pause, it would be replaced.
        controller.pause();
        // 39 minutes is below the limit, so resuming starts nothing; 40 is the first value that
        // logs out.
        idleSincePause(popup, 39);
        controller.resume();
        assertNull(started(popup));

        controller.pause();
        idleSincePause(popup, 40);
        controller.resume();
        assertEquals(IDM_LOGOUT, started(popup).getStringExtra("goto_url"));
    }

    @Test
    public void pageThatDoesNotFinishShowsThePoorNetworkDialogOnce() throws Exception {
        PopupActivity popup = open(PopupActivity.class, null);
        WebViewClient client = shadowOf(webView(popup)).getWebViewClient();
        client.onPageStarted(webView(popup), "https:/localhost/popup/3", null);
        // The warning waits 30 seconds from page start: at 29 seconds nothing is shown, and the
        // next second adds the dialog.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertNull(popup.getSupportFragmentManager().findFragmentByTag("PoorNetworkAlert"));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        DialogFragment dialog = (DialogFragment) popup.getSupportFragmentManager().findFragmentByTag("PoorNetworkAlert");
        assertNotNull(dialog);
        // A second start while the dialog is up, followed by another 31 seconds, must not add a
        // second fragment under the same tag.
        client.onPageStarted(webView(popup), "https:/localhost/popup/3", null);
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals(1, popup.getSupportFragmentManager().getFragments().stream().filter(f -> "PoorNetworkAlert".equals(f.getTag())).count());

        popup.cancelPoorNetworkDialogEvent(dialog.getView());
        // Drains queued work so the dismissal has run before the tag lookup.
        ShadowLooper.idleMainLooper();
        assertNull(popup.getSupportFragmentManager().findFragmentByTag("PoorNetworkAlert"));
    }

    @Test
    public void errorAlertsShowTheirTextsAndTheirOkayGoesOn() throws Exception {
        PopupActivity popup = open(PopupActivity.class, null);
        WebViewClient client = shadowOf(webView(popup)).getWebViewClient();
        client.onPageStarted(webView(popup), "https:/localhost/popup/3", null);
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; a failure on the started page shows the alert
        // typed CVPageError with the try-again header.
        client.onReceivedError(webView(popup), -2, "host lookup", "https:/localhost/popup/3");
        ShadowLooper.idleMainLooper();
        assertEquals("CVPageError", alert(popup).getArguments().getString("errType"));
        assertEquals(popup.getString(R.string.pleaseTryAgain),
                ((TextView) alert(popup).getView().findViewById(R.id.popupMessageHeader)).getText().toString());

        // Each row pairs an errType key with the header text the alert must show for it.
        String[][] texts = {{"credIdNotFound", popup.getString(R.string.credIdNotFound)},
                {"unableToLoginWithBiometrics", popup.getString(R.string.unableToLoginWithBiometrics)},
                {"biometricsFeatureNotAvailable", popup.getString(R.string.biometricsFeatureNotAvailable)}};
        for (String[] text : texts) {
            popup.alertUserOfError(text[0]);
            ShadowLooper.idleMainLooper();
            assertEquals(text[1], ((TextView) alert(popup).getView().findViewById(R.id.popupMessageHeader)).getText().toString());
        }

        // The okay button's target depends on the error: a login response failure starts the
        // landing screen, while an authentication failure sends the logout URL and the alert is
        // gone once the looper runs.
        popup.alertUserOfError("loginResponseFailure");
        ShadowLooper.idleMainLooper();
        popup.closeAlertOrErrorFragment(alert(popup).getView());
        assertEquals(LandingActivity.class.getName(), started(popup).getComponent().getClassName());

        popup.alertUserOfError("authenticationfailed");
        ShadowLooper.idleMainLooper();
        Fragment failed = alert(popup);
        popup.closeAlertOrErrorFragment(failed.getView());
        assertEquals(IDM_LOGOUT, started(popup).getStringExtra("goto_url"));
        ShadowLooper.idleMainLooper();
        assertFalse(failed.isAdded());
    }

    @Test
    public void loaderShownByTwoOverlappingOperationsStaysOne() {
        LandingActivity landing = open(LandingActivity.class, null);
        // The loader is shown twice under one tag, as two overlapping operations would do; the
        // check passes only if newInstance hands back the dialog that was added.
        LFGLoaderDialog.newInstance().show(landing.getSupportFragmentManager(), "Loader");
        LFGLoaderDialog.newInstance().show(landing.getSupportFragmentManager(), "Loader");
        ShadowLooper.idleMainLooper();

        assertTrue(LFGLoaderDialog.newInstance().isAdded());
    }

    @Test
    public void rootedDeviceWarningRetriesByRecreating() throws Exception {
        PopupActivity popup = open(PopupActivity.class, null);
        // Here the popup opens with the rooted-device alert already showing, and its button reads
        // as a retry.
        Fragment rooted = alert(popup);
        assertEquals("DeviceIsRooted", rooted.getArguments().getString("errType"));
        TextView retry = rooted.getView().findViewById(R.id.buttonCloseError);
        assertEquals(popup.getString(R.string.retryButtonText), retry.getText().toString());

        // Closing the alert recreates the activity, so the instance held here is destroyed once
        // the looper runs.
        popup.closeAlertOrErrorFragment(rooted.getView());
        ShadowLooper.idleMainLooper();
        assertTrue(popup.isDestroyed());
    }

    @Test
    public void versionAtOrAboveTheMinimumShowsNoUpdateAlert() throws Exception {
        PreLoginActivity preLogin = open(PreLoginActivity.class, null);
        pageLoad(preLogin, "https:/localhost/prelogin/prod");

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void versionBelowTheMinimumAsksOnceForTheUpdate() throws Exception {
        // Serves a config whose Android minimum version is 2.0, above the version under test.
        server.files.put("/static/cma/prod/config.json",
                "{\"app\": {\"android\": {\"minversion\": \"2.0\"}}}".getBytes(StandardCharsets.UTF_8));
        PreLoginActivity preLogin = open(PreLoginActivity.class, null);
        // The config arrives in the background, so the test waits until the config utility reports
        // the new minimum before loading the page that checks it.
        await(() -> "2.0".equals(com.quavorix.cma.utility.LFGJsonConfigUtil.getInstance().getAppData().optString("minversion")));
        pageLoad(preLogin, "https:/localhost/prelogin/prod");
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(update);
        // A second page load must leave the same dialog as the latest one, so the prompt is not
        // raised twice.
        pageLoad(preLogin, "https:/localhost/prelogin/prod");
        assertSame(update, ShadowAlertDialog.getLatestAlertDialog());

        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The positive button opens the store listing for the app's package.
        assertEquals("market://details?id=com.quavorix.consumerparticipant", started(preLogin).getDataString());
    }

    @Test
    public void reportPagesPrintAndThePdfCloseButtonRestoresTheToolbar() throws Exception {
        LFGMainbaseActivity.loggedIn = true;
        UserRegistrationActivity page = open(UserRegistrationActivity.class, "https://www.finportal.example/secure/consumer/landing");
        LFGMainbaseActivity.WebAppInterface bridge =
                (LFGMainbaseActivity.WebAppInterface) shadowOf(webView(page)).getJavascriptInterface("Android");
        // The bridge call names the report's path. Once the print page finishes and 500 ms of
        // looper time pass, one job named Allocations Report has been printed, and the web view
        // reloads the allocations page with the app parameters.
        bridge.printHandler("/secure/consumer/allocations");
        WebViewClient client = shadowOf(webView(page)).getWebViewClient();
        client.onPageFinished(webView(page), "https://www.finportal.example/secure/consumer/print/allocations-report");
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        assertEquals("[Allocations Report]", ShadowPrintManager.jobs.toString());
        assertTrue(loadedUrl(page).startsWith("https://www.finportal.example/secure/consumer/allocations?om=i&fm=c"));

        // A blob URL marks a PDF view: the close button appears and the toolbar logo is hidden.
        client.onPageFinished(webView(page), "blob:https://www.finportal.example/statement");
        assertEquals(View.VISIBLE, page.findViewById(R.id.pdfClose).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.toolbarLogo).getVisibility());
        // Back history is faked, so closing the PDF goes back exactly once and swaps the two views
        // back.
        shadowOf(webView(page)).setCanGoBack(true);
        page.onClickOfPDFClose(page.findViewById(R.id.pdfClose));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.pdfClose).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.toolbarLogo).getVisibility());
        assertEquals(1, shadowOf(webView(page)).getGoBackInvocations());
    }
}
