/*
 * Runs the second step of registration. It asks AuthenticatorMakeCredential for a new credential,
 * sends it with the stored sessionId to /reg/response, and only when the reply lacks an "error"
 * key stores the credential in the local database and sets it as the current object. There are two
 * entry points. call() builds the credential from a newly constructed RegGetChallangeResponse and
 * an origin read from resources. regChallengeCall() takes the parsed challenge, replaces all
 * stored credentials and saves the credential id in preferences. The sessionId comes from
 * FidoUserAgentPreregisterTask, so preregistration must run first.
 */
package com.quavorix.cma.strongkey.sacl.asynctasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;

import com.quavorix.cma.preferences.LFSharedPreferenceData;
import com.quavorix.cma.strongkey.sacl.RegGetChallangeResponse;
import com.quavorix.cma.strongkey.sacl.crypto.AuthenticatorMakeCredential;
import com.quavorix.cma.strongkey.sacl.interfaces.RegGetChallengeInterface;
import com.quavorix.cma.strongkey.sacl.roomdb.PublicKeyCredential;
import com.quavorix.cma.strongkey.sacl.roomdb.SaclRepository;
import com.quavorix.cma.strongkey.sacl.utilities.Common;
import com.quavorix.cma.strongkey.sacl.utilities.LocalContextWrapper;
import com.quavorix.cma.strongkey.sacl.utilities.SaclConstants;
import com.quavorix.cma.strongkey.sacl.webservices.CallWebservice;
import com.quavorix.consumerparticipant.R;

import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import webauthnkit.core.util.ByteArrayUtil;

/**
 * Implements RegGetChallengeInterface so that a parsed challenge can be passed straight to
 * regChallengeCall.
 */
public class FidoUserAgentRegisterTask implements Callable, RegGetChallengeInterface {

    private final String TAG = FidoUserAgentPreregisterTask.class.getSimpleName();
    private LocalContextWrapper context;
    private int did;
    private Long uid;
    private SaclRepository saclRepository;
    private Resources resources;
    /**
     * Set only when the authenticator step yields a PublicKeyCredential. Both flows then send it
     * and persist it.
     */
    private PublicKeyCredential publicKeyCredential;

    /**
     * Wraps the context for the preference and web service calls and keeps its Resources.
     */
    public FidoUserAgentRegisterTask(Context context, int did, Long uid) {

        this.context = new LocalContextWrapper(context);
        this.resources = context.getResources();
        this.did = did;
        this.uid = uid;
    }

    @Override
    public Object call() {
        saclRepository = Common.getRepository(this.context);
        RegGetChallangeResponse regGetChallangeResponse = new RegGetChallangeResponse();
        // The origin passed to the authenticator comes from the sacl_service_hostport string
        // resource.
        String origin = this.context.getResources().getString(R.string.sacl_service_hostport);
        // Returns either an error JSONObject or a PublicKeyCredential.
        Object step = AuthenticatorMakeCredential.execute(this.context, regGetChallangeResponse, origin);
        if (step instanceof JSONObject) {   // some sort of an error
            String jsonError = step.toString();
            Log.w(TAG, jsonError);
            return step;
        } else if (step instanceof PublicKeyCredential) {   // successful registration!
            System.out.println(((PublicKeyCredential) step).getCborAttestation());
            publicKeyCredential = (PublicKeyCredential) step;
            // The global CRED_ID is set before the server has accepted the credential, so it stays
            // changed even if /reg/response later fails.
            SaclConstants.CRED_ID = ((PublicKeyCredential) step).getCredentialId();
        }

        JSONObject requestParametersJSON = getRegisterParameters(publicKeyCredential);
        if (requestParametersJSON.has("error")) {  // return observable objects with the error
            return requestParametersJSON;
        }

        // A reply containing "error" is returned as it is and nothing is saved.
        JSONObject responseObject = CallWebservice.execute("/reg/response", requestParametersJSON, this.context);
        Log.d("Reg Response:",responseObject.toString());
        if (responseObject.has("error")) {  // return observable objects with the error
            return responseObject;
        }

        // Save the PublicKeyCredential to the database.
        publicKeyCredential.setCreateDate(Common.now());
        // Unlike regChallengeCall, earlier rows are not deleted first, so they remain next to the
        // new one.
        int id = saclRepository.insert(publicKeyCredential);
        Log.v(TAG, "Saved PKC; DB returned: "+id);
        // Published as the current public key credential object, after the database insert.
        Common.setCurrentObject(SaclConstants.SACL_OBJECT_TYPES.PUBLIC_KEY_CREDENTIAL, this.publicKeyCredential);
        Common.printVeryLongLogMessage("Saved PublicKeyCredential", publicKeyCredential.toString());


        return responseObject;

    }

    /**
     * Builds the /reg/response body. The session id comes from the "respDetail" preferences
     * written during preregistration, with "" when it was never stored. A failure, such as no
     * credential, comes back as an error JSONObject.
     */
    private JSONObject getRegisterParameters(PublicKeyCredential pkc) {
        // Must use the same file and key as the preregister task, or an empty sessionId is sent.
        SharedPreferences preferences = context.getSharedPreferences("respDetail", Context.MODE_PRIVATE);
        String sessionId = preferences.getString("sessionId", "");
        String encodedOldCred="";
        LFSharedPreferenceData lfSharedPreferenceData = new LFSharedPreferenceData();
        // A non-empty stored value is sent as "oldCredentialId" unchanged, and an empty one sends
        // "".
        String oldCredId = lfSharedPreferenceData.getoldOldCredId(context.getApplicationContext());
        if (!oldCredId.isEmpty()) {
            encodedOldCred = oldCredId;
        }
        byte[] old_credential_id = encodedOldCred.getBytes();
        final String head_old_credential_id = ByteArrayUtil.INSTANCE.encodeBase64URL(old_credential_id);
        try {
            JSONObject requestParameters = new JSONObject()
                    .put("serverPublicKeyCredential", new JSONObject()
                            .put("id", Common.urlEncode(pkc.getCredentialId()))
                            .put("type", pkc.getType())
                            .put("oldCredentialId", encodedOldCred)
                            .put("response", new JSONObject()
                                    .put("attestationObject", pkc.getCborAttestation())
                                    .put("clientDataJSON", pkc.getClientDataJson())
                                    .put("transports",null))
                            .put("extensions", new JSONObject()
                                    .put("appid", null)
                                    .put("txAuthSimple", null)
                                    .put("txAuthGeneric", null)
                                    .put("authnSel", null)
                                    .put("exts", null)
                                    .put("uvi", null)
                                    .put("loc", null)
                                    .put("biometricPerfBounds", null)
                                    .put("credProps", null)
                            )
                    )
                    .put("sessionId", sessionId)
                    .put("origin", "https://" + pkc.getRpid())
                    .put("rpId", pkc.getRpid())
                    .put("tokenBinding", null);
            // toString(2) can throw JSONException, which is caught below.
            Common.printVeryLongLogMessage(TAG, "mJSONObjectInput for Registration: " + requestParameters.toString(2));
            Log.d("requestBodyReg",String.valueOf(requestParameters));
            return requestParameters;
        } catch (RuntimeException | JSONException ex) {
            Log.w(TAG, ex.getLocalizedMessage());
            try {
                return Common.JsonError(TAG, "getRegisterParameters", "error", ex.getLocalizedMessage());
            } catch (JSONException ex2) {
                return null;
            }
        }
    }

    /**
     * Registration driven by a server challenge. All stored credentials are deleted once the
     * server accepts the one created here, so the device keeps at most that one, and a failed
     * registration leaves the earlier credential in place.
     */
    @Override
    public Object regChallengeCall(RegGetChallangeResponse registerParameters) {
        saclRepository = Common.getRepository(this.context);
        // A fixed https origin is used here, while call() reads its origin from resources.
        String origin = "https://idm.company.example";
        // The server's parsed challenge drives the credential creation, in place of an empty
        // response object.
        Object step = AuthenticatorMakeCredential.execute(this.context, registerParameters, origin);
        if (step instanceof JSONObject) {   // some sort of an error

            String jsonError = step.toString();
            Log.w(TAG, jsonError);
            return step;
        } else if (step instanceof PublicKeyCredential) {   // successful registration!
            Log.d("pub", String.valueOf(step));
            publicKeyCredential = (PublicKeyCredential) step;
        }

        JSONObject requestParametersJSON = getRegisterParameters(publicKeyCredential);
        if (requestParametersJSON.has("error")) {  // return observable objects with the error
            return requestParametersJSON;
        }
        // The request is logged only after the service has replied.
        JSONObject responseObject = CallWebservice.execute("/reg/response", requestParametersJSON, this.context);
        Log.d("Registration Params", String.valueOf(requestParametersJSON));
        Log.d("Registration api ", "/reg/response");
        Log.d("Registration Resp", String.valueOf(responseObject));

        if (responseObject.has("error")) {  // return observable objects with the error
            return responseObject;
        }

        // Save the PublicKeyCredential to the database.
        publicKeyCredential.setCreateDate(Common.now());

        // Deleting comes before the insert so that the new row is not removed with the rest, and
        // only after the server's acceptance.
        this.saclRepository.deleteAll();
        int id = saclRepository.insert(publicKeyCredential);
        Log.v(TAG, "Saved PKC; DB returned: "+id);

        Common.setCurrentObject(SaclConstants.SACL_OBJECT_TYPES.PUBLIC_KEY_CREDENTIAL, this.publicKeyCredential);
        LFSharedPreferenceData lfSharedPreferenceData = new LFSharedPreferenceData();
        // Stores the same URL-encoded form of the id that was sent as "id" in the request body.
        lfSharedPreferenceData.saveCredId(context.getApplicationContext(),Common.urlEncode(publicKeyCredential.getCredentialId()));
        Common.printVeryLongLogMessage("Saved PublicKeyCredential", publicKeyCredential.toString());

        return responseObject;
    }


}
