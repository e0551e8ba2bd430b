/*
 * Hosts a Cordova web view inside a fragment and serves as the Cordova interface its plugins call
 * back into. onCreateView reads the Cordova config, overlays the launching intent's extras on its
 * preferences, builds and initializes the web view, posts "lfg:load", and then hands the view to
 * the host activity through fragmentInit and then fragmentLoaded. The host activity must be an
 * LFGMainbaseActivity, because it is cast to that type. For plugin activity results,
 * startActivityForResult records the calling plugin and onActivityResult forwards the result to
 * it. onDestroy tears the web view down.
 */
package com.quavorix.cma.activity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.quavorix.consumerparticipant.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginEntry;

public class LFGBaseFragment extends Fragment implements CordovaInterface {

    /**
     * Created in onCreateView and set back to null in onDestroy.
     */
    CordovaWebView aemView;
    private static final String TAG = "LFGBaseFragment";
    /**
     * Assigned only when getLocalUrl runs.
     */
    protected LFGMainbaseActivity activity;
    protected CordovaInterfaceImpl cordovaInterface;
    protected CordovaPreferences preferences;
    protected ArrayList<PluginEntry> pluginEntries;
    /**
     * Cleared when a plugin starts an activity for a result. activityResultKeepRunning keeps the
     * value it had just before.
     */
    protected boolean keepRunning = true;
    protected boolean activityResultKeepRunning;
    /**
     * The plugin that receives the next onActivityResult. Each startActivityForResult or
     * setActivityResultCallback call replaces it.
     */
    protected CordovaPlugin activityResultCallback = null;
    /**
     * A cached pool that plugins share through getThreadPool.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflating through CordovaContext gives the layout's views a context that is also a
        // CordovaInterface, and every call on it is delegated to this fragment.
        Context context = new CordovaContext(getActivity(), this);
        LayoutInflater localInflater = inflater.cloneInContext(context);
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View mainView = localInflater.inflate(R.layout.cordova, container, false);

        cordovaInterface = new CordovaInterfaceImpl(getActivity());
        // Restores saved Cordova state before the plugins are initialized below.
        if (savedInstanceState != null) {
            cordovaInterface.restoreInstanceState(savedInstanceState);
        }
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(getActivity());
        preferences = parser.getPreferences();
        // Values from the launching intent's extras are layered over the preferences parsed from
        // config.
        preferences.setPreferencesBundle(getActivity().getIntent().getExtras());
        pluginEntries = parser.getPluginEntries();

        // The engine is built from preferences, so the parsing above has to come first.
        aemView = new CordovaWebViewImpl(CordovaWebViewImpl.createEngine(getActivity(), preferences));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        params.addRule(RelativeLayout.BELOW, R.id.cordovaWebView);

        aemView.getView().setLayoutParams(params);

        // Initialization runs only once; a view that is already initialized keeps its existing
        // setup.
        if (!aemView.isInitialized()) {
            aemView.init(cordovaInterface, pluginEntries, preferences);
        }

        // Has to follow init, because the plugin manager it is passed is created there.
        cordovaInterface.onCordovaInit(aemView.getPluginManager());
        addListener();
        // Throws ClassCastException if the host activity is not an LFGMainbaseActivity.
        LFGMainbaseActivity lfgActivity = (LFGMainbaseActivity) getActivity();
        lfgActivity.fragmentInit(aemView);
        lfgActivity.fragmentLoaded(aemView);
        ((LinearLayout) mainView).addView(aemView.getView());
        return mainView;
    }

    /**
     * Subclasses can override this. The default posts "lfg:load" with the host activity as its
     * data.
     */
    protected void addListener() {
        aemView.postMessage("lfg:load", getActivity());
    }

    protected String getLocalUrl() {
        // Caches the host activity in the activity field, then asks it for the URL.
        activity = (LFGMainbaseActivity) getActivity();
        return activity.fragmentUrl();
    }

    @Override
    public ExecutorService getThreadPool() {
        return this.threadPool;
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        this.activityResultCallback = plugin;
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        // The fragment's own startActivityForResult is called below, so the result comes back to
        // this fragment's onActivityResult.
        this.activityResultCallback = command;
        this.activityResultKeepRunning = this.keepRunning;

        // If multitasking turned on, then disable it for activities that return results
        if (command != null) {
            this.keepRunning = false;
        }

        // Start activity
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Called when an activity you launched exits, giving you the requestCode you started it with,
     * the resultCode it returned, and any additional data from it.
     *
     * @param requestCode The request code originally supplied to startActivityForResult(),
     *                    allowing you to identify who this result came from.
     * @param resultCode  The integer result code returned by the child activity through its setResult().
     * @param intent      An Intent, which can return result data to the caller (various data can be attached to Intent "extras").
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The callback is not cleared here, so later results also reach the same plugin until it
        // is replaced.
        CordovaPlugin callback = this.activityResultCallback;
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where no view was ever created. Clearing the field stops
        // a second handleDestroy call.
        if (aemView != null) {
            aemView.handleDestroy();
            aemView = null;
        }
    }

    @Override
    public boolean hasPermission(String permission) {
        // Always reports the permission as not held. The two request methods below do nothing, so
        // plugins receive no permission result.
        return false;
    }

    @Override
    public void requestPermissions(CordovaPlugin cordovaPlugin, int requestCode, String[] permissions) {

    }

    @Override
    public void requestPermission(CordovaPlugin cordovaPlugin, int requestCode, String permission) {

    }

    @Override
    public Object onMessage(String id, Object data) {
        // Hands the message data back unchanged.
        return data;
    }

    /**
     * Wraps the host activity as a Context and forwards every CordovaInterface call to the
     * fragment, except the permission methods, which answer false or do nothing, just as the
     * fragment's do.
     */
    private class CordovaContext extends ContextWrapper implements CordovaInterface {
        CordovaInterface cordova;

        public CordovaContext(Context base, CordovaInterface cordova) {
            super(base);
            this.cordova = cordova;
        }

        @Override
        public Context getContext() {
            return this.cordova.getContext();
        }

        @Override
        public boolean hasPermission(String permission) {
            return false;
        }

        @Override
        public void requestPermissions(CordovaPlugin cordovaPlugin, int requestCode, String[] permissions) {

        }

        @Override
        public void requestPermission(CordovaPlugin cordovaPlugin, int requestCode, String permission) {

        }

        @Override
        public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
            this.cordova.startActivityForResult(command, intent, requestCode);
        }

        @Override
        public void setActivityResultCallback(CordovaPlugin plugin) {
            this.cordova.setActivityResultCallback(plugin);
        }

        @Override
        public Activity getActivity() {
            return this.cordova.getActivity();
        }

        @Override
        public Object onMessage(String id, Object data) {
            return this.cordova.onMessage(id, data);
        }

        @Override
        public ExecutorService getThreadPool() {
            return this.cordova.getThreadPool();
        }


    }
}
