/*
 * Stand-in for the Tealium analytics library (not served by any registry here): instances by
 * key, and trackView writes each event with its data to the log (tag "Tealium").
 */
package com.tealium.library;

import android.app.Application;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class Tealium {
    private static final Map<String, Tealium> instances = new HashMap<>();
    private final Config config;

    private Tealium(Config config) {
        this.config = config;
    }

    public static synchronized Tealium createInstance(String key, Config config) {
        Tealium tealium = new Tealium(config);
        instances.put(key, tealium);
        return tealium;
    }

    public static synchronized Tealium getInstance(String key) {
        return instances.get(key);
    }

    /**
     * Only logs the view here; the Tealium library instead queues the event and sends it to
     * Tealium's servers.
     */
    public void trackView(String viewName, Map<String, ?> data) {
        Log.i("Tealium", config.account + "/" + config.profile + "/" + config.environment
                + " view " + viewName + " " + data);
    }

    public static final class Config {
        final String account;
        final String profile;
        final String environment;

        private Config(String account, String profile, String environment) {
            this.account = account;
            this.profile = profile;
            this.environment = environment;
        }

        public static Config create(Application application, String account, String profile, String environment) {
            return new Config(account, profile, environment);
        }
    }
}
