/*
 * Checks the app's network jobs against StandInServer: the remote config laid over the bundled
 * one, certificate host checks for non-production clients, raw resource requests through
 * LFGUrlUtil, the account check after an MFA login, the device-registration commands, and PDF
 * links that are downloaded and opened. Each test seeds the server's files or answers, triggers
 * the job through the app's own entry points, then awaits the asynchronous result while idling the
 * main looper. answering turns an LFGResourceRequest's success and error callbacks into strings in
 * a thread-safe list, so tests can check how each request answered and how often.
 */
package com.quavorix.cma.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MenuItem;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.navigation.NavigationView;
import com.quavorix.cma.api.ApiUtil;
import com.quavorix.cma.utility.LFGJsonConfigUtil;
import com.quavorix.cma.utility.LFGResourceRequest;
import com.quavorix.cma.utility.LFGUrlUtil;
import com.quavorix.cma.utility.LFUtility;
import com.quavorix.consumerparticipant.R;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

public class NetworkJobsTest extends AppTestCase {
    private static final String LANDING = "https://www.finportal.example/secure/consumer/landing";
    private static final String PDF = "https://www.finportal.example/docs/statement.pdf";

    @Test
    public void remoteConfigIsLaidOverTheBundledOnes() throws Exception {
        // "app" is an object in the bundled config: the remote string takes its place.
        server.files.put("/static/cma/prod/config.json",
                "{\"app\": \"retired\", \"remoteonly\": {\"flag\": \"on\"}}".getBytes(StandardCharsets.UTF_8));
        // getInstance starts the remote fetch, and the remote-only key shows up only once the
        // merge is done, so it is awaited.
        LFGJsonConfigUtil config = LFGJsonConfigUtil.getInstance();

        await(() -> config.getConfigData(null, "remoteonly") != null);
        assertEquals("on", config.getConfigData(null, "remoteonly").optString("flag"));
        // getAppData is null because the remote string replaced the bundled object, while the
        // external URLs still come from the bundled config.
        assertNull(config.getAppData());
        assertTrue(config.getExternalUrls().contains("play.google.com"));
    }

    @Test
    public void nonProductionClientsStillCheckTheServersName() throws Exception {
        server.files.put("/static/cma/prod/config.json", "{}".getBytes(StandardCharsets.UTF_8));
        set(ApiUtil.class, "isProd", false);
        // isProd, set to false just above, is a static that freshProcess does not reset, so the
        // finally puts it back for later tests.
        try {
            List<String> answers = new CopyOnWriteArrayList<>();
            // The stand-in's certificate names its hosts, not this address.
            ApiUtil.getInstance().getRemoteFile("https://127.0.0.1/static/cma/prod/config.json", answering(answers, "", ""));

            await(() -> !answers.isEmpty());
            // The answer itself is the assertion message, so an unexpected success shows its body.
            assertTrue(answers.get(0), answers.get(0).startsWith("error"));
        } finally {
            set(ApiUtil.class, "isProd", true);
        }
    }

    @Test
    public void networkResourceRequestsSendUtf8AndAnswerOnceEachWay() throws Exception {
        // The list is copy-on-write because answers arrive from network threads while await reads
        // it on the test thread.
        List<String> answers = new CopyOnWriteArrayList<>();
        LFGUrlUtil urlUtil = new LFGUrlUtil();
        // The body holds a non-ASCII character, which the server must receive intact for the UTF-8
        // check at the end.
        urlUtil.requestNetworkResource(answering(answers, "https://www.finportal.example" + StandInServer.GATEWAY_PATH, "{\"SERVICE_ID\":\"Zoë\"}"));
        urlUtil.requestNetworkResource(answering(answers, "https://www.finportal.example/no/such/page", null));
        // Port 0 takes any free loopback port, with a backlog of one. The socket stays open until
        // all three answers arrive, so the third request stalls instead of being refused.
        try (ServerSocket stalled = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Takes the connection and never answers.
            urlUtil.requestNetworkResource(answering(answers, "http://127.0.0.1:" + stalled.getLocalPort() + "/stall", null));

            await(() -> answers.size() >= 3);
        }
        assertTrue(server.requests.stream().anyMatch(request -> request.contains("{\"SERVICE_ID\":\"Zoë\"}")));
        assertTrue(answers.get(0).startsWith("success {"));
        // Exactly two error entries follow the gateway's success: the missing page and the stalled
        // request each answered once with a null message, and none answered twice.
        assertEquals(Arrays.asList("error null", "error null"), answers.subList(1, answers.size()));
    }

    /**
     * String concatenation turns a null response or message into the text null, which is why
     * failures read as error null.
     */
    private static LFGResourceRequest answering(List<String> answers, String url, String data) {
        return new LFGResourceRequest(url, data) {
            @Override
            public void success(String response) {
                answers.add("success " + response);
            }

            @Override
            public void error(String message) {
                answers.add("error " + message);
            }
        };
    }

    @Test
    public void landingChecksTheAccountsAndRemembersTheMfaUser() throws Exception {
        // One retirement plan with retirement available. After the MFA login the app fetches these
        // accounts, and the Learn item in the navigation menu becomes visible.
        server.accounts = new JSONObject().put("hubUserId", "jdoe")
                .put("retirementPlans", new JSONArray().put(new JSONObject().put("id", 7)))
                .put("isRetirementAvailable", true).toString();
        LandingActivity landing = open(LandingActivity.class, LANDING);
        signInWithMfa(landing);

        // The user name stored in preferences is the sign that the account check has finished.
        await(() -> "jdoe".equals(new LFUtility().getUsername(landing)));
        assertTrue(server.requests.stream().anyMatch(r -> r.contains("gatewayData")));
        MenuItem learn = ((NavigationView) landing.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_learn);
        assertTrue(learn.isVisible());

        // Logging out and signing in as a user with no plans reuses the same activity, so the
        // Learn item kept from before must now be hidden.
        exec(landing, "cma:logout", new JSONObject());
        server.accounts = new JSONObject().put("hubUserId", "bsmith").toString();
        signInWithMfa(landing);
        await(() -> "bsmith".equals(new LFUtility().getUsername(landing)));
        assertFalse(learn.isVisible());
    }

    private static void signInWithMfa(LandingActivity landing) {
        // Walks the MFA login as the web view would. The app intercepts the challenge URL and
        // evaluates JavaScript, whose answer is the JSON-encoded string true. It then intercepts
        // the login callback URL, and the landing page loads.
        WebViewClient client = shadowOf(webView(landing)).getWebViewClient();
        client.shouldOverrideUrlLoading(webView(landing), "https://login.acmeinsure.com/u/mfa-otp-challenge");
        shadowOf(webView(landing)).getLastEvaluatedJavascriptCallback().onReceiveValue("\"true\"");
        client.shouldOverrideUrlLoading(webView(landing), "https://www.acmeinsure.example/secure/login/callback?code=42");
        pageLoad(landing, LANDING);
    }

    @Test
    public void deviceRegistrationCallsAnswerThePage() throws Exception {
        // The server answers the terms call with this code and text, and it records each code that
        // is acknowledged.
        server.termsCode = "T-2";
        server.termsText = "Terms of use";
        LandingActivity landing = open(LandingActivity.class, LANDING);

        // Four commands go to CMACApi and answer from background work, so all four results are
        // awaited together.
        CapturedCallback login = exec(landing, "cma:devicereg:mobilelogin", new JSONObject().put("qry", "userid=jdoe&device=abc"));
        CapturedCallback terms = exec(landing, "cma:devicereg:tc", new JSONObject().put("data", new JSONObject().put("SERVICE_ID", "TC")));
        CapturedCallback ack = exec(landing, "cma:devicereg:tcack", new JSONObject().put("data", new JSONObject().put("termCode", "T-2")));
        // An empty qry is the failing case, and its answer carries ERROR status.
        CapturedCallback failed = exec(landing, "cma:devicereg:mobilelogin", new JSONObject().put("qry", ""));
        await(() -> login.result != null && terms.result != null && ack.result != null && failed.result != null);

        // getStatus returns an int, so the enum's ordinal is compared.
        assertEquals(PluginResult.Status.OK.ordinal(), login.result.getStatus());
        // The qry string comes back parsed into a params object.
        assertEquals("jdoe", new JSONObject(login.result.getStrMessage()).getJSONObject("params").getString("userid"));
        assertEquals("Terms of use", new JSONObject(terms.result.getStrMessage()).getString("terms"));
        // The acknowledged list holds exactly the code sent with tcack.
        assertEquals("[T-2]", server.acknowledged.toString());
        assertEquals(PluginResult.Status.ERROR.ordinal(), failed.result.getStatus());
    }

    private LandingActivity landingWithPdfLink(boolean permitted) {
        // Granting before the activity opens skips the permission dialog. Without the grant, the
        // tap brings up PermissionAlert instead.
        if (permitted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        LandingActivity landing = open(LandingActivity.class, LANDING);
        tap(landing, PDF);
        return landing;
    }

    /** The user taps a PDF link: the app takes it, and the web view does not go there. */
    private static void tap(LandingActivity landing, String url) {
        // True from shouldOverrideUrlLoading means the app handles the link and the web view does
        // not navigate.
        assertTrue(shadowOf(webView(landing)).getWebViewClient().shouldOverrideUrlLoading(webView(landing), url));
        ShadowLooper.idleMainLooper();
    }

    private File awaitDownload(LandingActivity landing, String name) throws Exception {
        // peekNextStartedActivity waits without taking the intent. getNextStartedActivity then
        // takes the viewer intent, which must be ACTION_VIEW on a URI from the app's FileProvider.
        await(() -> shadowOf(landing).peekNextStartedActivity() != null);
        Intent view = shadowOf(landing).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.quavorix.consumerparticipant.fileprovider", view.getData().getAuthority());
        // The file is expected under documents in the app's files directory, named after the
        // link's last path segment.
        return new File(landing.getFilesDir(), "documents/" + name);
    }

    @Test
    public void pdfLinkWithPermissionIsDownloadedAndOpened() throws Exception {
        server.files.put("/docs/statement.pdf", "%PDF-1.4 statement".getBytes(StandardCharsets.UTF_8));
        LandingActivity landing = landingWithPdfLink(true);

        File file = awaitDownload(landing, "statement.pdf");
        assertEquals("%PDF-1.4 statement", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /** The user answers the permission dialog with Continue, then the system's request. */
    private static void continueAndAnswer(LandingActivity landing, int answer) {
        DialogFragment dialog = (DialogFragment) landing.getSupportFragmentManager().findFragmentByTag("PermissionAlert");
        assertNotNull(dialog);
        // Continue on the dialog makes the activity request the write storage permission.
        landing.dialogPermissionContinue(dialog.getView());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(landing).getLastRequestedPermission().requestedPermissions[0]);
        // Any activity started by the request is taken here, so a later awaitDownload sees the
        // viewer intent first.
        shadowOf(landing).getNextStartedActivity();
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // A grant must also reach the shadow application, so later permission checks agree
            // with the answer.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Robolectric does not answer permission requests, so the result is delivered by hand.
        landing.onRequestPermissionsResult(9991, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{answer});
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pdfLinkWithoutPermissionAsksAndDownloadsOnGrant() throws Exception {
        server.files.put("/docs/letter.pdf", "%PDF-1.4 grant".getBytes(StandardCharsets.UTF_8));
        LandingActivity landing = landingWithPdfLink(false);
        // A denial downloads nothing and starts no activity. Tapping a second link brings up the
        // dialog again, and the grant then downloads that file.
        continueAndAnswer(landing, PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(landing).peekNextStartedActivity());

        tap(landing, "https://www.finportal.example/docs/letter.pdf");
        continueAndAnswer(landing, PackageManager.PERMISSION_GRANTED);

        assertEquals("%PDF-1.4 grant", new String(Files.readAllBytes(awaitDownload(landing, "letter.pdf").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void failedDownloadShowsTheToast() throws Exception {
        // No file is put on the server for the statement, so the download fails and the toast with
        // the app's failure text appears.
        landingWithPdfLink(true);

        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Downloading failed...! Please try again.", ShadowToast.getTextOfLatestToast());
    }
}
