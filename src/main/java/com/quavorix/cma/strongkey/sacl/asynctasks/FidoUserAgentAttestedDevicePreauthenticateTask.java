/*
 * Requests a FIDO authentication challenge for a stored user and device and caches the result.
 * call builds the request JSON, sends it through CallWebservice, and parses the Response object
 * into a PreauthenticateChallenge. It then inserts that challenge into the repository and sets it
 * as the current preauthenticate challenge. Stages that fail return a JSONObject carrying an error
 * instead, so callers must check the returned Object's type: a PreauthenticateChallenge on
 * success, a JSONObject on error, or null when even the error object cannot be built.
 */
package com.quavorix.cma.strongkey.sacl.asynctasks;

import android.content.Context;
import android.util.Log;

import com.quavorix.cma.strongkey.sacl.roomdb.PreauthenticateChallenge;
import com.quavorix.cma.strongkey.sacl.roomdb.SaclRepository;
import com.quavorix.cma.strongkey.sacl.utilities.Common;
import com.quavorix.cma.strongkey.sacl.utilities.LocalContextWrapper;
import com.quavorix.cma.strongkey.sacl.utilities.SaclConstants;
import com.quavorix.cma.strongkey.sacl.webservices.CallWebservice;
import com.quavorix.consumerparticipant.R;

import java.util.Iterator;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FidoUserAgentAttestedDevicePreauthenticateTask implements Callable<Object> {
    private final String TAG = FidoUserAgentAttestedDevicePreauthenticateTask.class.getSimpleName();

    private int did;
    private Long uid;
    private Long devid;
    private Long rdid;
    SaclRepository saclRepository;
    private LocalContextWrapper context;

    public FidoUserAgentAttestedDevicePreauthenticateTask(Context context, int did, Long uid, Long devid, Long rdid) {
        this.context = new LocalContextWrapper(context);
        this.did = did;
        this.uid = uid;
        this.devid = devid;
        this.rdid = rdid;
    }

    @Override
    public Object call() {
        saclRepository = Common.getRepository(context);
        JSONObject responseJSONObject;
        Object parsedResponse;

        JSONObject parametersJSONObject = generatePreauthenticateParameters();
        if (parametersJSONObject.has("error")) {
            return parametersJSONObject;
        }

        // A response holding an "error" key is passed back to the caller unchanged.
        responseJSONObject = CallWebservice.execute("getFidoAuthenticationChallenge", parametersJSONObject, context);
        if (responseJSONObject.has("error")) {
            return responseJSONObject;
        }

        parsedResponse = parsePreauthenticateChallengeResponse(uid, responseJSONObject);
        // The parser returns a JSONObject only for errors, so the returned type decides the
        // branch.
        if (parsedResponse instanceof JSONObject) {
            Log.e(TAG, parsedResponse.toString());
            return parsedResponse;
        }
        PreauthenticateChallenge preauthenticateChallenge = (PreauthenticateChallenge) parsedResponse;

        if (preauthenticateChallenge != null) {
            // Stored in the repository first, then registered with Common as the current
            // preauthenticate challenge.
            saclRepository.insert(preauthenticateChallenge);
            Common.setCurrentObject(SaclConstants.SACL_OBJECT_TYPES.PREAUTHENTICATE_CHALLENGE, preauthenticateChallenge);
        } else {
            // The error text comes from a string resource; if the error JSON itself cannot be
            // built, null is returned.
            String errMsg = context.getResources().getString(R.string.message_challenge_null);
            Log.e(TAG, errMsg);
            try {
                return Common.JsonError(TAG, "call", "error", errMsg);
            } catch (JSONException e) {
                return null;
            }
        }

        return preauthenticateChallenge;
    }

    private JSONObject generatePreauthenticateParameters() {
        JSONObject jsonObjectInput;
        try {
            // Builds {saclFidoServiceInput: {did, service, saclCredentials: {uid, devid, rdid}}};
            // with org.json, a null uid, devid or rdid removes that key instead of storing null.
            jsonObjectInput = new JSONObject()
                    .put("saclFidoServiceInput", new JSONObject()
                            .put("did", did )
                            .put("service", SaclConstants.SACL_FIDO_SERVICES.SACL_FIDO_SERVICE_GET_FIDO_AUTHENTICATION_CHALLENGE)
                            .put("saclCredentials", new JSONObject()
                                    .put("uid", uid)
                                    .put("devid", devid)
                                    .put("rdid", rdid)));

            // Show JSONObject
            Log.d(TAG, "mJSONObjectInput: " + jsonObjectInput.toString(2));

            return jsonObjectInput;
        } catch (JSONException|RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    private Object parsePreauthenticateChallengeResponse(Long uid, JSONObject responseJSONObject) {

        try {
            PreauthenticateChallenge preauthenticateChallenge = new PreauthenticateChallenge();
            JSONObject challengeJSONObject = responseJSONObject.getJSONObject("Response");

            // Walking the keys that are present, rather than reading fixed ones, means a missing
            // challenge, rpId or allowCredentials leaves that field unset instead of throwing, and
            // unknown keys are ignored.
            Iterator<String> keys = challengeJSONObject.keys();

            while (keys.hasNext())
            {
                String keyStr = keys.next();
                switch(keyStr) {
                    case "challenge":
                        preauthenticateChallenge.setChallenge(challengeJSONObject.getString("challenge"));
                        break;
                    case "rpId":
                        preauthenticateChallenge.setRpid(challengeJSONObject.getString("rpId"));
                        break;
                    case "allowCredentials":
                        JSONArray jsonArray = challengeJSONObject.getJSONArray("allowCredentials");
                        preauthenticateChallenge.setAllowCredentialsJSONArray(jsonArray);
                        // allowCredentials is kept both as the array and as its JSON text.
                        preauthenticateChallenge.setAllowCredentials(jsonArray.toString());
                        break;
                }
            }
            // Id 0, the task's did, the passed uid and the current time complete the record.
            preauthenticateChallenge.setId(0);
            preauthenticateChallenge.setDid(did);
            preauthenticateChallenge.setUid(uid);
            preauthenticateChallenge.setCreateDate(Common.now());

            Log.d(TAG, "PreauthenticateChallenge Response Object:\n" + preauthenticateChallenge.toString());
            return preauthenticateChallenge;
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                return Common.JsonError(TAG, "parsePreauthenticateChallengeResponse", "error", e.getLocalizedMessage());
            } catch (JSONException e1) {
                return null;
            }
        }
    }

}
