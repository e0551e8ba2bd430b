/*
 * Sends one blocking HTTP POST of a JSON body to the FIDO server and turns the answer into a
 * JSONObject, mapping failures to the Common.JsonError shape so callers check for an "error" key
 * rather than catch exceptions. It runs on the calling thread; on the main thread Android throws,
 * and the catch turns that into an error object too.
 */
package com.quavorix.cma.strongkey.sacl.webservices;

import android.content.Context;
import android.util.Log;

import com.quavorix.cma.constants.Constants;
import com.quavorix.cma.constants.LFConstants;
import com.quavorix.cma.strongkey.sacl.utilities.Common;
import com.quavorix.cma.utility.LFGUrlUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a JSON request to a service of the FIDO server and returns its JSON reply.
 */
public class CallWebservice {
    private static final String TAG = "CallWebservice";

    /**
     * @param service the service's path under Constants.FIDO_BASE_URL, e.g. "/reg/challenge"
     * @return the server's reply, or a Common.JsonError on a failure or a non-2xx status
     */
    public static JSONObject execute(String service, JSONObject params, Context context) {
        try {
            // A leading slash in service is dropped before joining, so "/reg/challenge" and
            // "reg/challenge" build the same URL.
            URL url = new URL(Constants.FIDO_BASE_URL + "/" + service.replaceFirst("^/", ""));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(LFConstants.CONNECTION_TIME_OUT);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Accept", "application/json");
            conn.setDoOutput(true);
            try (OutputStream os = conn.getOutputStream()) {
                // Sent as UTF-8; closing the stream ends the body before the response code is
                // read.
                os.write(params.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            boolean ok = status >= 200 && status < 300;
            // For statuses outside 200 to 299 the body comes from the error stream, which is null
            // when the server sent none, giving an empty message.
            InputStream in = ok ? conn.getInputStream() : conn.getErrorStream();
            String body = in == null ? "" : LFGUrlUtil.getStringFromInputStream(in);
            if (!ok) {
                return Common.JsonError(TAG, "execute", "http " + status, body);
            }
            // A 2xx body that is not a JSON object throws here, and the catch returns it as an
            // error object.
            return new JSONObject(body);
        } catch (Exception ex) {
            Log.w(TAG, "Error calling " + service + ": " + ex.getMessage());
            try {
                return Common.JsonError(TAG, "execute", "error", String.valueOf(ex.getMessage()));
            } catch (JSONException e) {
                // Only when building the error object itself fails does execute return null.
                return null;
            }
        }
    }
}
