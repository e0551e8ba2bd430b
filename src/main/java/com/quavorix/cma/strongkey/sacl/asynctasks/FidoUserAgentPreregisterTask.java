/*
 * Runs the first step of registration as a Callable. It builds a request that describes a relying
 * party, the logged-in user and this device, posts it to the /reg/challenge web service, and
 * copies the reply into a RegGetChallangeResponse. The server's sessionId is saved in the private
 * "respDetail" preferences so that FidoUserAgentRegisterTask can send it back with /reg/response.
 * Failures travel as JSONObjects, and call() spots them by an "error" key, so a caller must check
 * whether the result is a JSONObject or a RegGetChallangeResponse.
 */
package com.quavorix.cma.strongkey.sacl.asynctasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.quavorix.cma.activity.ActivityUtil;
import com.quavorix.cma.strongkey.sacl.RegGetChallangeResponse;
import com.quavorix.cma.strongkey.sacl.roomdb.AuthenticatorSelectionCriteria;
import com.quavorix.cma.strongkey.sacl.roomdb.PublicKeyCredential;
import com.quavorix.cma.strongkey.sacl.roomdb.SaclRepository;
import com.quavorix.cma.strongkey.sacl.utilities.Common;
import com.quavorix.cma.strongkey.sacl.utilities.LocalContextWrapper;
import com.quavorix.cma.strongkey.sacl.webservices.CallWebservice;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the raw Callable, so call() is typed Object and returns either an error JSONObject or
 * a RegGetChallangeResponse.
 */
public class FidoUserAgentPreregisterTask implements Callable {

    private final String TAG = FidoUserAgentPreregisterTask.class.getSimpleName();
    private LocalContextWrapper context;
    private int did;
    private Long uid;
    /**
     * Null until call() fetches it. Every other method that reads it depends on call() having run
     * first.
     */
    private SaclRepository saclRepository;
    /**
     * Holds the first stored credential matching the challenge's rp id and user id, once one is
     * looked up.
     */
    private PublicKeyCredential publicKeyCredential;

    /**
     * Leaves context, did and uid unset, and call() reads context, so tasks meant to run should
     * use the three-argument constructor.
     */
    public FidoUserAgentPreregisterTask() {
    }

    /**
     * Only the wrapped context is kept, and the later preference and web service calls all go
     * through this wrapper.
     */
    public FidoUserAgentPreregisterTask(Context context, int did, Long uid) {
        this.context = new LocalContextWrapper(context);
        this.did = did;
        this.uid = uid;
    }

    @Override
    public Object call() {
        // The start time is only logged.
        long startMsec = Common.nowms();
        Log.i(TAG, "call-IN-" + startMsec);
        // Fetched anew on each call, which sets the field other methods read.
        saclRepository = Common.getRepository(this.context);

        // This sends the first call to start the registration
        JSONObject requestParametersJSON = generatePreregisterParameters();
        Log.d("Fido Params", requestParametersJSON.toString());
        // Returns before any network traffic when the request could not be built.
        if (requestParametersJSON.has("error")) {  // return observable objects with the error
            return requestParametersJSON;
        }

        JSONObject responseObject = CallWebservice.execute("/reg/challenge", requestParametersJSON, context);
        if (!responseObject.has("error")) {
            if (null!=responseObject) {
                // commit() writes synchronously, so the sessionId is on disk before the register
                // task reads it. If the reply has no "sessionId", getString throws and the
                // exception is only printed, so any id stored earlier stays in place.
                SharedPreferences preferences = context.getSharedPreferences("respDetail", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                try {
                    editor.putString("sessionId", responseObject.getString("sessionId"));
                    editor.commit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Both branches return the parse result. A JSONObject result means the parse
                // failed, so it is also logged as an error.
                Object result = parsePreregisterChallengeResponse(uid, responseObject);
                if (result instanceof JSONObject) {
                    Log.e(TAG, result.toString());
                    return result;
                }
                return result;
            }
        }
        // Reached when the service reply carries an "error" key.
        return responseObject;   // in this case, responseObject is a JSONObject indicating an error.
    }


    /**
     * Builds the /reg/challenge body. Any JSON or runtime failure while building it turns into an
     * error object, and null comes back only if building that error object fails too.
     */
    private JSONObject generatePreregisterParameters() {
        try {
            JSONObject returnableJSON = new JSONObject();
            JSONObject rp = new JSONObject();
            // In org.json, putting a null value removes the key, so "icon" here, "icon" under user
            // and "credProtect" are left out of the sent JSON.
            rp.put("icon",null);
            rp.put("name","idm.company.example");
            rp.put("id",  "idm.company.example");
            returnableJSON.put("rp",rp);
            JSONObject authenticatorSelection = new JSONObject();
            authenticatorSelection.put("authenticatorAttachment","platform");
            // Sent as the string "true", not a JSON boolean.
            authenticatorSelection.put("requireResidentKey","true");
            authenticatorSelection.put("userVerification","preferred");
            returnableJSON.put("authenticatorSelection",authenticatorSelection);
            JSONObject userInputForReg = new JSONObject();
            // The id, name and displayName all take the same login user name.
            userInputForReg.put("id",ActivityUtil.getInstance().userNameFromLogin);
            userInputForReg.put("name", ActivityUtil.getInstance().userNameFromLogin);
            userInputForReg.put("displayName", ActivityUtil.getInstance().userNameFromLogin);
            userInputForReg.put("icon", null);
            userInputForReg.put("refreshToken", "Token");
            // With MANUFACTURER "maker" and MODEL "m1" this gives "maker-m1". deviceMakerVer below
            // reuses the model.
            userInputForReg.put("deviceName", Build.MANUFACTURER +"-"+Build.MODEL);
            userInputForReg.put("deviceOs", "Android");
            userInputForReg.put("deviceOsVer", Build.VERSION.RELEASE);
            userInputForReg.put("deviceMaker", Build.MANUFACTURER);
            userInputForReg.put("deviceMakerVer", Build.MODEL);
            returnableJSON.put("user", userInputForReg);
            // setting credential protection option to null
            returnableJSON.put("credProtect",null);
            // setting attestation option
            returnableJSON.put("attestation","none");
            // toString(2) pretty-prints with an indent of two, and it can throw JSONException,
            // which the catch below handles.
            Log.d(TAG, "mJSONObjectInput: " + returnableJSON.toString(2));
            return returnableJSON;
        } catch (JSONException | RuntimeException ex) {
            ex.printStackTrace();
            try {
                return Common.JsonError(TAG, "generatePreregisterParameters", "error", ex.getLocalizedMessage());
            } catch (JSONException ex2) {
                return null;
            }
        }
    }

    /**
     * Walks the reply's keys and copies each recognised one into a new RegGetChallangeResponse.
     * Unknown keys are ignored, and absent ones leave their fields unset. A missing nested field,
     * such as "id" under "rp", makes getString throw, which turns the whole result into an error
     * object rather than a partial response.
     */
    private Object parsePreregisterChallengeResponse(Long uid, JSONObject responseJSONObject) {

        RegGetChallangeResponse regGetChallangeResponse = new RegGetChallangeResponse();
        AuthenticatorSelectionCriteria authenticatorSelectionCriteria=null;
        JSONObject rpJsonObject;
        JSONObject userJsonObject;
        JSONObject authselJsonObject;
        JSONArray publicKeyCredentialParamsJson;
        try {
            // Each key is handled on its own, so the order of the keys does not matter.
            for (Iterator<String> it = responseJSONObject.keys(); it.hasNext();) {
                String key = it.next();
                Log.d("JosnKey",key);
                switch (key) {
                    case "challenge":
                        // Copied as a string, with no decoding.
                        regGetChallangeResponse.setChallenge(responseJSONObject.getString("challenge"));
                        Bundle serverChallenge = new Bundle();
                        serverChallenge.putString("challenge", responseJSONObject.getString("challenge"));
                        break;
                    case "sessionId":
                        regGetChallangeResponse.setSessionId(responseJSONObject.getString("sessionId"));
                        break;
                    case "rp":
                        rpJsonObject = responseJSONObject.getJSONObject("rp");
                        RegGetChallangeResponse.Rp rp = new RegGetChallangeResponse.Rp();
                        rp.setIcon(rpJsonObject.getString("icon"));
                        rp.setId(rpJsonObject.getString("id"));
                        rp.setName(rpJsonObject.getString("name"));
                        regGetChallangeResponse.setRp(rp);
                        break;
                    case "user":
                        userJsonObject = responseJSONObject.getJSONObject("user");
                        RegGetChallangeResponse.User user = new RegGetChallangeResponse.User();
                        user.setId(userJsonObject.getString("id"));
                        user.setName(userJsonObject.getString("name"));
                        user.setDisplayName(userJsonObject.getString("displayName"));
                        regGetChallangeResponse.setUser(user);
                        break;
                    case "authenticatorSelection":
                        authselJsonObject = responseJSONObject.getJSONObject("authenticatorSelection");
                        RegGetChallangeResponse.AuthenticatorSelection authenticatorSelection = new RegGetChallangeResponse.AuthenticatorSelection();
                        authenticatorSelection.setAuthenticatorAttachment(authselJsonObject.getString("authenticatorAttachment"));
                        authenticatorSelection.setUserVerification(authselJsonObject.getString("userVerification"));
                        // org.json's getBoolean accepts either a JSON boolean or the string "true"
                        // or "false", so both forms parse.
                        authenticatorSelection.setRequireResidentKey(authselJsonObject.getBoolean("requireResidentKey"));
                        regGetChallangeResponse.setAuthenticatorSelection(authenticatorSelection);
                        break;
                    case "attestation":
                        regGetChallangeResponse.setAttestation(responseJSONObject.getString("attestation"));
                        break;
                    case "extensions":
                        regGetChallangeResponse.setExtensions(responseJSONObject.getJSONObject("extensions"));
                        break;
                    case "pubKeyCredParams":
                        publicKeyCredentialParamsJson=responseJSONObject.getJSONArray("pubKeyCredParams");
                        // The array is stored whole and its entries are not checked here.
                        regGetChallangeResponse.setPublicKeyCredentialParams(responseJSONObject.getJSONArray("pubKeyCredParams"));
                        break;
                    case "excludeCredentials":
                        // Stored as the raw array, so an empty array is kept as it is.
                        regGetChallangeResponse.setExcludeCredentials(responseJSONObject.getJSONArray("excludeCredentials"));
                        break;
                }
            }

            if (!responseJSONObject.has("authenticatorSelection")) {
                authenticatorSelectionCriteria = new AuthenticatorSelectionCriteria();
            }


            Log.v(TAG, "PreregisterChallengeResponse Object:\n" + regGetChallangeResponse.toString());
        } catch (JSONException ex) {
            ex.printStackTrace();
            try {
                return Common.JsonError(TAG, "generatePreregisterParameters", "error", ex.getLocalizedMessage());
            }
            catch (JSONException ex2) {
                return null;
            }
        }
        return regGetChallangeResponse;
    }

    private boolean keyExists(RegGetChallangeResponse regGetChallangeResponse) {
        String rpid = regGetChallangeResponse.getRp().getId();
        String userid = regGetChallangeResponse.getUser().getId();
        List<PublicKeyCredential> pkcList = this.saclRepository.getPublicKeyCredentialsByRpidUserid(this.did, rpid, userid);
        if (null!=pkcList && !pkcList.isEmpty()) {
            this.publicKeyCredential = pkcList.get(0);
            if (null != this.publicKeyCredential) {
                Log.v(TAG, "Found a credential for RPID+USERID on this device: " + this.publicKeyCredential.toString());
                return true;
            }
        }
        return false;
    }

    public static JSONObject getResponse() {
        return null;
    }
}
