/*
 * Saves device registration and remembered-user data to shared preferences from JSON payloads, and
 * opens user registration in the main activity. registerDevice and registerDefer both take the
 * first entry of deviceAuthorizations and save its name, identification code and fingerprint id.
 * registerDevice then also passes the entry's hub2UserName to rememberMe, which saves or clears
 * the remembered user name, and unregister clears the identification code. Each method catches any
 * exception and only logs it, so callers get no failure signal and preference writes made before
 * the failure stay saved.
 */
package com.quavorix.cma.services;

import android.content.Context;
import android.util.Log;

import com.quavorix.cma.activity.LFGMainbaseActivity;
import com.quavorix.cma.preferences.LFSharedPreferenceData;
import com.quavorix.cma.utility.LFGJsonUtil;
import com.quavorix.cma.utility.LFGUserRegUtil;
import com.quavorix.cma.utility.LFUtility;

import org.json.JSONArray;
import org.json.JSONObject;

public class LFGServices {
    private static final String TAG = "LFGServices";

    /**
     * Clears the stored device identification code.
     *
     * @param jsonObj unused
     * @param context activity context
     */
    public void unregister(JSONObject jsonObj, Context context) {
        try {
            LFSharedPreferenceData spd = new LFSharedPreferenceData();
            spd.saveDeviceIdentificationCode(context, null);
        } catch (Exception e) {
            Log.e(TAG, "Error Message:::=>" + e.getMessage());
        }
    }

    /**
     * Saves the first device authorization and remembers its hub2 user name.
     *
     * @param jsonObj {deviceAuthorizations: [ { dataBundle... } ... ] }
     * @param context activity context
     */
    public void registerDevice(JSONObject jsonObj, Context context) {
        try {
            LFUtility util = new LFUtility();
            // A missing or empty array skips all saving, so any values stored earlier are kept.
            JSONArray deviceAuthorizations = (JSONArray) util.getJSONObj(jsonObj, "deviceAuthorizations", null);
            if ((deviceAuthorizations != null) && (deviceAuthorizations.length() > 0)) {
                JSONObject deviceAuthorization = (JSONObject) deviceAuthorizations.get(0);
                if (deviceAuthorization != null) {
                    // The "" + prefix makes each field a String, whatever type getJSONValue
                    // returns.
                    String deviceName = "" + util.getJSONValue(deviceAuthorization, "deviceName", "");
                    String deviceIdCode = "" + util.getJSONValue(deviceAuthorization, "deviceIdentificationCode", "");
                    String deviceFingerPrintId = "" + util.getJSONValue(deviceAuthorization, "deviceFingerPrintId", "");
                    String hub2UserName = "" + deviceAuthorization.optString("hub2UserName", "");

                    LFSharedPreferenceData spd = new LFSharedPreferenceData();
                    spd.saveDeviceName(context, deviceName);
                    spd.saveDeviceIdentificationCode(context, deviceIdCode);
                    spd.saveDeviceFingerPrintId(context, deviceFingerPrintId);
                    // Wraps the name as {username: ...} so that rememberMe finds it under the key
                    // it looks up first; false means the name is saved, not cleared.
                    JSONObject usernameJson = new JSONObject().put("username", hub2UserName);
                    rememberMe(usernameJson, false, context);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error Message:::=>" + e.getMessage());
        }
    }

    /**
     * Saves the first device authorization.
     *
     * @param jsonObj {deviceAuthorizations: [ { deviceName, deviceIdentificationCode, deviceFingerPrintId } ... ] }
     * @param context activity context
     */
    public void registerDefer(JSONObject jsonObj, Context context) {
        try {
            LFUtility util = new LFUtility();
            JSONArray deviceAuthorizations = (JSONArray) util.getJSONObj(jsonObj, "deviceAuthorizations", null);
            if ((deviceAuthorizations != null) && (deviceAuthorizations.length() > 0)) {
                JSONObject deviceAuthorization = (JSONObject) deviceAuthorizations.get(0);
                if (deviceAuthorization != null) {
                    String deviceName = "" + util.getJSONValue(deviceAuthorization, "deviceName", "");
                    String deviceIdCode = "" + util.getJSONValue(deviceAuthorization, "deviceIdentificationCode", "");
                    String deviceFingerPrintId = "" + util.getJSONValue(deviceAuthorization, "deviceFingerPrintId", "");

                    // Makes the same three writes as registerDevice, in the same order, but leaves
                    // the remembered user name untouched.
                    LFSharedPreferenceData spd = new LFSharedPreferenceData();
                    spd.saveDeviceName(context, deviceName);
                    spd.saveDeviceIdentificationCode(context, deviceIdCode);
                    spd.saveDeviceFingerPrintId(context, deviceFingerPrintId);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error Message:::=>" + e.getMessage());
        }
    }

    /*
     * For Remember Me
     *   Saves the user name, or clears it when clearUserName is set
     */
    public void rememberMe(JSONObject jsonObj, boolean clearUserName, Context context) {
        try {
            LFUtility util = new LFUtility();
            // The username key wins, and the authorization lookup is used only when it is absent
            // or empty; for example, {username: ""} falls back to the HUB2USERNAME authorization
            // value.
            String hub2Username = util.getJSONValue(jsonObj, "username", null);
            if ((hub2Username == null) || (hub2Username.length() < 1)) {
                hub2Username = LFGJsonUtil.getAuthorizationValue(jsonObj, LFSharedPreferenceData.HUB2USERNAME, null);
            }

            // When clearing, the stored name becomes "" whatever the input holds; otherwise a null
            // name saves nothing and the name stored before is kept.
            if ((hub2Username != null) || (clearUserName)) {
                LFSharedPreferenceData dataSPD = new LFSharedPreferenceData();
                dataSPD.saveHub2UserName(context, (clearUserName) ? "" : hub2Username);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error Message:::=>" + e.getMessage());
        }
    }

    public void logout() {
        try {
            new LFUtility();
        } catch (Exception e) {
            Log.e(TAG, "Error logout, " + e.getMessage());
        }
    }

    public String registerUser(JSONObject jsonObj, LFGMainbaseActivity mainActivity) {
        String userRegUrl = null;

        if (jsonObj != null) {
            try {
                // A missing acctype defaults to "" and a missing pos to "0" before the
                // registration URL is looked up.
                String userClient = jsonObj.optString("acctype", "");
                String userPosition = jsonObj.optString("pos", "0");

                LFGUserRegUtil userRegUtil = LFGUserRegUtil.getInstance();
                userRegUrl = userRegUtil.getUserRegUrl(userClient, userPosition);

                // The activity is given the URL only when it is non-empty, but the URL is returned
                // either way; it stays null when jsonObj is null or the lookup throws.
                if ((userRegUrl != null) && userRegUrl.length() > 0) {
                    mainActivity.showUserReg(userRegUrl);
                }
            } catch (Exception e) {
                Log.e(TAG, "Error Message:::=>" + e.getMessage());
            }
        }

        return userRegUrl;
    }

}
