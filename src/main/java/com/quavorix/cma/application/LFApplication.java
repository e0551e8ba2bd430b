/*
 * Keeps process-wide static state that other code reads without holding an Application reference:
 * the application context, the activity seen most recently in the lifecycle, a visibility flag,
 * and a WebView. onCreate stores the context first and then registers the lifecycle callbacks, so
 * getAppContext returns null until the Application has been created. The callbacks write
 * activeActivity on start, resume, pause and stop, and call appResumed or appPaused, which switch
 * activityVisible.
 */
package com.quavorix.cma.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

public class LFApplication extends Application {
    private static final String TAG = "LFApplication";
    /**
     * Set true by any activity's resume and false by any pause. When activity A opens B, A pauses
     * before B resumes, so the flag ends true.
     */
    public static boolean activityVisible;
    private static Context mContext;
    private static Activity activeActivity;
    private static WebView webViewInstance;
    private Application.ActivityLifecycleCallbacks appLifeCycleCallback;

    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process, so holding it in a static field
        // does not keep an activity alive.
        mContext = getApplicationContext();

        //For setting app life cycle
        registerAppLifeCycleCallback();
    }

    public static Context getAppContext() {
        return mContext;
    }

    protected void registerAppLifeCycleCallback() {
        appLifeCycleCallback = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activeActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                activeActivity = activity;
                appResumed();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // This is also assigned on pause and stop, so the field holds whichever activity
                // had the latest of these events, even one that is no longer visible.
                activeActivity = activity;
                appPaused();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activeActivity = activity;
                appStopped();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
        registerActivityLifecycleCallbacks(appLifeCycleCallback);
    }

    public static void appResumed() {
        activityVisible = true;
        Log.d(TAG, "Activity resumed ");
    }

    public static void appPaused() {
        activityVisible = false;
        Log.d(TAG, "Going in background");
    }

    public static void appStopped() {

    }

    /**
     * An instance method writing a static field: the last WebView passed in is shared by every
     * caller in the process.
     */
    public void setWebViewInstance(WebView webViewInstance) {
        LFApplication.webViewInstance = webViewInstance;
    }

}
