package com.quavorix.cordova.plugin;

import android.util.Log;

import java.util.ArrayList;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Cordova Plugin between the Cordova and Native Application Layer
 * This is a CMAC component
 */
public class CMACApi extends CordovaPlugin {
    private static final String TAG = "CMACApi";

    private static final String ACTION_LOAD_EVENT = "load";
    protected LFGActionObserver actionObserver;

    @Override
    protected void pluginInitialize() {
        super.pluginInitialize();
    }

    /**
     * Initialize the WebView
     *
     * @param cordova CordovaInterface
     * @param webView CordovaWebView
     */
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }

    /**
     * Dec: On "lfg:load" takes the action observer from the arguments, otherwise
     * passes the command to the action observer on the UI thread.
     *
     * @param action          the action to execute.
     * @param args            JSONArray of arguments for the plugin.
     * @param callbackContext the callback context used when calling back into JavaScript.
     * @return Always true.
     * @throws JSONException
     */
    @Override
    public boolean execute(final String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        String cmdName;
        Object response;
        try {
            // A missing first argument gives an empty command name, and a missing second argument
            // gives a null response; both are still forwarded.
            cmdName = (args.length() > 0 ? "" + args.get(0) : "").toLowerCase();
            response = (args.length() > 1 ? args.get(1) : null);

            // The action match ignores case, so "LFG:LOAD" also installs the observer.
            if (action.toLowerCase().equals("lfg:load")) {
                if (args != null && args.length() > 0) {
                    // The cast throws if the first argument is not an LFGActionObserver; the catch
                    // below logs and answers it, and the old observer stays.
                    actionObserver = (LFGActionObserver) args.get(0);
                }
            } else if (actionObserver != null) {
                final String cmdNameFinal = cmdName;
                final Object responseFinal = response;

                // The observer is read again when this runs on the UI thread, so it may be a later
                // one than the observer checked here.
                cordova.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONArray respArr = null;
                        // A non-array response, including null, is wrapped as a one-element array,
                        // so process always receives a JSONArray.
                        if (!(responseFinal instanceof JSONArray)) {
                            ArrayList<Object> arr = new ArrayList<>();
                            arr.add(responseFinal);
                            respArr = new JSONArray(arr);
                        } else {
                            respArr = (JSONArray) responseFinal;
                        }
                        actionObserver.process(cmdNameFinal, respArr, callbackContext);
                    }
                });
            }
        } catch (Exception e) {
            //For any exception conditions, log the error and answer it
            Log.e(TAG, "Error Message:::=>" + e.getMessage());
            callbackContext.error(e.getMessage());
        }

        // Returning true even on failure means Cordova never reports an unknown action to
        // JavaScript.
        return true;
    }

    /**
     * Dec: Represents the callback for when a message is sent to your plugin.
     *
     * @param id   id of the message; with "lfg:load" the data may carry the action observer.
     * @param data The object associated with the event.
     * @return Always null.
     */
    @Override
    public Object onMessage(String id, Object data) {
        // The observer is taken from a load message only while none is set; later load messages
        // never replace it.
        if ("lfg:load".equals(id) && actionObserver == null) {
            if (data != null) {
                if (data != null && data instanceof LFGActionObserver) {
                    actionObserver = (LFGActionObserver) data;
                }
            }
        }
        if (actionObserver != null) {
            // Every message, including the load message that set the observer, is forwarded with
            // the prefix, so a message id "x" arrives as "cma:x".
            actionObserver.onMessage(LFGActionObserver.MESSAGE_PREFIX + id, data);
        }
        return null;
    }

    /**
     * Dec: Decides whether navigation to the URL is allowed; the action observer decides when it is set.
     *
     * @param url The URL to be navigated to.
     * @return Whether navigation to the URL is allowed.
     */
    @Override
    public Boolean shouldAllowNavigation(String url) {
        Boolean allowed = super.shouldAllowNavigation(url);
        // Once an observer is set it overrides the default answer for every non-null URL; a null
        // URL keeps the default.
        if (actionObserver != null && url != null) {
            allowed = actionObserver.shouldAllowNavigation(url);
        }
        Log.d(TAG, "shouldAllowNavigation " + allowed + " - " + url);
        return allowed;
    }

    /**
     * Dec: Lets the action observer handle a URL load if Cordova doesn't handle it.
     *
     * @param url The URL that is being loaded.
     * @return True if the URL load is handled.
     */
    @Override
    public boolean onOverrideUrlLoading(String url) {
        boolean willHandle = super.onOverrideUrlLoading(url);
        // The observer is asked only when Cordova itself did not handle the load.
        if (!willHandle) {
            if (actionObserver != null && url != null) {
                willHandle = actionObserver.onOverrideUrlLoading(url);
            }
        }
        Log.d(TAG, "onOverrideUrlLoading willHandle " + willHandle + " - " + url);
        return willHandle;
    }
}
