package com.quavorix.cordova.plugin;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;

/**
 * This is an interface for LFG Action Observer
 */
public interface LFGActionObserver {
    /**
     * MESSAGE_PREFIX to be used to differentiate Cordova messages
     */
    String MESSAGE_PREFIX = "cma:";

    /**
     * Process the input data object
     *
     * @param action   action string to be used as cmd name
     * @param payload  response object from webview
     * @param callback CallbackContext to send result/message back to webview
     */
    void process(String action, JSONArray payload, CallbackContext callback);

    /**
     * Decides whether navigation to the URL is allowed
     *
     * @param url The URL to be navigated to.
     * @return True if navigation is allowed, false otherwise.
     */
    Boolean shouldAllowNavigation(String url);

    /**
     * Callback when a message is sent to a plugin
     *
     * @param id   represents unique identifier of a CMA messaging lifecycle event
     * @param data object associated with the event.
     * @return data object that the event return.
     */
    Object onMessage(String id, Object data);

    /**
     * Handles a URL load that Cordova doesn't handle.
     *
     * @param url The URL that is being loaded.
     * @return True if the URL load is handled.
     */
    boolean onOverrideUrlLoading(String url);

}
