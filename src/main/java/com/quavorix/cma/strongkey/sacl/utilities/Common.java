/*
 * Gathers static helpers for the SACL code: a repository factory, clock reads, the error JSON
 * shape, chunked verbose logging, a per-type slot for the current object and a Base64URL rewrite.
 */
package com.quavorix.cma.strongkey.sacl.utilities;

import android.content.Context;
import android.util.Log;

import com.quavorix.cma.strongkey.sacl.roomdb.SaclRepository;

import java.util.EnumMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers shared by the SACL tasks.
 */
public class Common {
    private static final int LOG_CHUNK = 4000;
    /**
     * One slot per SACL_OBJECT_TYPES value; setting a type again replaces the earlier object.
     */
    private static final Map<SaclConstants.SACL_OBJECT_TYPES, Object> currentObjects =
            new EnumMap<>(SaclConstants.SACL_OBJECT_TYPES.class);

    public static SaclRepository getRepository(Context context) {
        // A new repository on each call, but all of them reach the single database from
        // SaclRoomDatabase.getDatabase.
        return new SaclRepository(context);
    }

    public static Long now() {
        return System.currentTimeMillis();
    }

    public static long nowms() {
        return System.currentTimeMillis();
    }

    /**
     * {"error": {"tag", "method", "type", "message"}}
     */
    public static JSONObject JsonError(String tag, String method, String type, String message) throws JSONException {
        return new JSONObject().put("error", new JSONObject()
                .put("tag", tag)
                .put("method", method)
                .put("type", type)
                .put("message", message));
    }

    public static void printVeryLongLogMessage(String tag, String text) {
        // Logs in pieces of at most LOG_CHUNK characters, so 9500 characters give pieces of 4000,
        // 4000 and 1500; empty text logs nothing.
        for (int i = 0; i < text.length(); i += LOG_CHUNK) {
            Log.v(tag, text.substring(i, Math.min(text.length(), i + LOG_CHUNK)));
        }
    }

    public static void setCurrentObject(SaclConstants.SACL_OBJECT_TYPES type, Object object) {
        currentObjects.put(type, object);
    }

    /**
     * Turns Base64 into Base64URL without padding.
     */
    public static String urlEncode(String base64) {
        // For example "ab+/cd==" becomes "ab-_cd"; the anchored pattern removes only the equals
        // signs at the end.
        return base64.replace('+', '-').replace('/', '_').replaceAll("=+$", "");
    }
}
