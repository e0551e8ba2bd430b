package com.quavorix.cma.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.security.Security;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.AndroidKeyStoreProvider;
import standin.StandInServer;

/**
 * Runs the app as a phone would, one fresh process per test: the app's process-wide state is
 * cleared before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected StandInServer server;

    @Before
    public void freshProcess() throws Exception {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
        server = StandInServer.start();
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
        com.quavorix.cma.utility.LFUtility.authType = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs a job off the main thread, as the app's background jobs run, and returns its result. */
    protected static <T> T offMain(Callable<T> job) throws Exception {
        FutureTask<T> task = new FutureTask<>(job);
        new Thread(task).start();
        return task.get(20, TimeUnit.SECONDS);
    }

    /** Lets the main thread run until the condition holds, as background jobs finish. */
    protected static void await(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    protected static void set(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Starts the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The URL or page last loaded into the activity's web view. */
    protected static String loadedUrl(LFGMainbaseActivity activity) {
        return shadowOf((WebView) activity.cvView.getView()).getLastLoadedUrl();
    }
}
