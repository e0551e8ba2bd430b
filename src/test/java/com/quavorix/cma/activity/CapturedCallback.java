package com.quavorix.cma.activity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;

/** The page's side of a Cordova call: keeps the result the app sends back. */
class CapturedCallback extends CallbackContext {
    volatile PluginResult result;

    CapturedCallback() {
        // No web view is given: results stay in this object and reach no page.
        super("page", null);
    }

    @Override
    public void sendPluginResult(PluginResult pluginResult) {
        // Volatile, since the app may answer on a background thread while await reads on the test
        // thread.
        result = pluginResult;
    }
}
