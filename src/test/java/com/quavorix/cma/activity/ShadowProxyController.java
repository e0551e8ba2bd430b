/*
 * Replaces the androidx ProxyController under Robolectric. Every getInstance call returns a fresh
 * controller, but all of them write one static field: setting an override stores its config there
 * and clearing stores null.
 */
package com.quavorix.cma.activity;

import androidx.webkit.ProxyConfig;
import androidx.webkit.ProxyController;

import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device WebView's proxy override, which this host's WebView lacks: records the last override.
 */
@Implements(ProxyController.class)
public class ShadowProxyController {
    static ProxyConfig lastConfig;

    @Implementation
    public static ProxyController getInstance() {
        return new ProxyController() {
            @Override
            public void setProxyOverride(ProxyConfig proxyConfig, Executor executor, Runnable listener) {
                lastConfig = proxyConfig;
            }

            @Override
            public void clearProxyOverride(Executor executor, Runnable listener) {
                lastConfig = null;
            }
        };
    }
}
