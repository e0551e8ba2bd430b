/*
 * Lets a host receive the Cordova web view at setup and again after loading.
 */
package com.quavorix.cma.activity;

import org.apache.cordova.CordovaWebView;

public interface LFGFragment {
    void fragmentInit(CordovaWebView aemView);
    void fragmentLoaded(CordovaWebView aemView);
}
