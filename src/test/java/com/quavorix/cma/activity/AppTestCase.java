package com.quavorix.cma.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Field;
import java.security.Security;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.AndroidKeyStoreProvider;
import standin.StandInServer;

/**
 * Runs the app as a phone would, one fresh process per test: the app's process-wide state is
 * cleared before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Started for each test in freshProcess and stopped in stopServer.
     */
    protected StandInServer server;

    @Before
    public void freshProcess() throws Exception {
        // Added only when absent, since the JVM has no provider under the AndroidKeyStore name.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
        server = StandInServer.start();
        deliverRetrofitCallbacksOnTheMainThread();
        // Static fields outlive a test in this JVM, while on a phone each launch is a new process.
        // The names must match the fields exactly, or getDeclaredField throws
        // NoSuchFieldException.
        for (String name : new String[]{"accountsUtil", "noAccounts", "userAccounts"}) {
            set(LFGMainbaseActivity.class, name, null);
        }
        for (String name : new String[]{"loggedIn", "checkedAccounts", "checkedShowReg", "loggingOut", "appStarted"}) {
            set(LFGMainbaseActivity.class, name, false);
        }
        set(LFGMainbaseActivity.class, "isFirstTime", false);
        set(LFGMainbaseActivity.class, "accessToken", "");
        set(ActivityUtil.class, "instance", null);
        set(com.quavorix.cma.api.ApiUtil.class, "instance", null);
        set(com.quavorix.cma.utility.LFGJsonConfigUtil.class, "jsonConfigUtil", null);
        set(com.quavorix.cma.utility.AppVersion.class, "instance", null);
        set(com.quavorix.cma.services.LFGSessionTimeoutService.class, "INSTANCE", null);
        set(com.quavorix.cma.services.LFGPoorNetworkService.class, "INSTANCE", null);
        set(com.quavorix.cma.strongkey.sacl.roomdb.SaclRoomDatabase.class, "instance", null);
        set(com.quavorix.cma.utility.ViewUtil.class, "instance", null);
        set(com.quavorix.cma.utility.LFGTealium.class, "initTealium", false);
        set(com.quavorix.cma.fragment.LFGPermissionDialog.class, "fragment", null);
        // Print jobs are kept in a static list too.
        ShadowPrintManager.jobs.clear();
        com.quavorix.cma.utility.LFUtility.authType = null;
        // FileProvider caches its path roots per authority in a static map. Clearing it makes each
        // test read them again.
        Field fileProviderRoots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        fileProviderRoots.setAccessible(true);
        ((java.util.Map<?, ?>) fileProviderRoots.get(null)).clear();
    }

    /**
     * On a device Retrofit hands its callbacks to the main thread; it picks that platform by the
     * VM's name, so it is made to see the device's name once, after OkHttp chose the JVM platform.
     */
    private static void deliverRetrofitCallbacksOnTheMainThread() {
        // OkHttp settles its platform on first use. Calling it here fixes the JVM platform before
        // the VM name changes.
        okhttp3.internal.platform.Platform.get();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            // Building a Builder makes Retrofit settle its platform while the name reads Dalvik.
            new retrofit2.Retrofit.Builder();
        } finally {
            // Restored in finally so all later readers of java.vm.name see the JVM's value.
            System.setProperty("java.vm.name", vm);
        }
    }

    @After
    public void stopServer() {
        // Stopped after every test, so each test starts with a fresh server.
        server.stop();
    }

    /** Runs a job off the main thread, as the app's background jobs run, and returns its result. */
    protected static <T> T offMain(Callable<T> job) throws Exception {
        FutureTask<T> task = new FutureTask<>(job);
        new Thread(task).start();
        // Throws TimeoutException after 20 s, or ExecutionException wrapping what the job threw.
        return task.get(20, TimeUnit.SECONDS);
    }

    /** Lets the main thread run until the condition holds, as background jobs finish. */
    protected static void await(BooleanSupplier condition) throws Exception {
        // The deadline is 20 000 ms, with a check about every 20 ms. That makes at most about 1000
        // rounds, fewer when idling takes time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            Thread.sleep(20);
            // Results posted to the main thread only land when it runs, so it is idled between
            // checks.
            ShadowLooper.idleMainLooper();
        }
    }

    protected static void set(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // The receiver is null, so only static fields work. An instance field throws
        // NullPointerException, and a final one IllegalAccessException.
        field.set(null, value);
    }

    /** Starts the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) throws Exception {
        // The returned intent is removed, so each start is followed only once. If nothing was
        // started the intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The cast is unchecked: asking for the wrong type fails only where the result is used.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The URL or page last loaded into the activity's web view. */
    protected static String loadedUrl(LFGMainbaseActivity activity) {
        // Null while nothing has been loaded; some tests assert exactly that.
        return shadowOf((WebView) activity.cvView.getView()).getLastLoadedUrl();
    }

    /** The page calls the app: cordova.exec(..., "CMACApi", ..., [command, data]). */
    protected static CapturedCallback exec(LFGMainbaseActivity activity, String command, JSONObject data) throws Exception {
        CapturedCallback callback = new CapturedCallback();
        // Calls the plugin's execute directly. The callback keeps only the last result sent.
        activity.cvView.getPluginManager().getPlugin("CMACApi")
                .execute("exec", new JSONArray().put(command).put(data), callback);
        ShadowLooper.idleMainLooper();
        return callback;
    }

    /** Starts an activity of the app with a page to load, as the app's showPage does. */
    protected static <T extends Activity> T open(Class<T> type, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("goto_url", url);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    protected static WebView webView(LFGMainbaseActivity activity) {
        return (WebView) activity.cvView.getView();
    }

    /** The web view client's page start and finish, as the web view reports a page load. */
    protected static void pageLoad(LFGMainbaseActivity activity, String url) {
        WebViewClient client = shadowOf(webView(activity)).getWebViewClient();
        // Start comes before finish, in the order the web view reports them.
        client.onPageStarted(webView(activity), url, null);
        client.onPageFinished(webView(activity), url);
        ShadowLooper.idleMainLooper();
    }
}
