/*
 * Loads a file from the app's assets by name and returns it as a UTF-8 string, through a lazily
 * made single instance.
 */
package com.quavorix.cma.utility;

import com.quavorix.cma.application.LFApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the scripts bundled under the app's www assets.
 */
public class ConfigFileUtil {
    private static ConfigFileUtil instance;

    private ConfigFileUtil() {
    }

    public static ConfigFileUtil getInstance() {
        if (instance == null) {
            instance = new ConfigFileUtil();
        }
        return instance;
    }

    public String loadJS(String name) throws IOException {
        // The name is appended to WWW_ROOT_PATH with nothing in between; a missing asset throws an
        // IOException to the caller, and the stream is closed either way.
        try (InputStream in = LFApplication.getAppContext().getAssets().open(LFGJsonConfigUtil.WWW_ROOT_PATH + name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
