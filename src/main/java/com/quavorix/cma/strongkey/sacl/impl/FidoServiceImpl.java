package com.quavorix.cma.strongkey.sacl.impl;

import android.content.Context;

import com.quavorix.cma.constants.LFConstants;
import com.quavorix.cma.strongkey.sacl.RegGetChallangeResponse;
import com.quavorix.cma.strongkey.sacl.asynctasks.FidoUserAgentAttestedDevicePreauthenticateTask;
import com.quavorix.cma.strongkey.sacl.asynctasks.FidoUserAgentPreregisterTask;
import com.quavorix.cma.strongkey.sacl.asynctasks.FidoUserAgentRegisterTask;
import com.quavorix.cma.strongkey.sacl.crypto.AuthenticatorMakeCredential;
import com.quavorix.cma.strongkey.sacl.roomdb.AuthenticationSignature;
import com.quavorix.cma.strongkey.sacl.roomdb.PreauthenticateChallenge;
import com.quavorix.cma.strongkey.sacl.roomdb.PublicKeyCredential;
import com.quavorix.cma.strongkey.sacl.roomdb.SaclRepository;
import com.quavorix.cma.strongkey.sacl.utilities.Common;
import com.quavorix.cma.strongkey.sacl.webservices.CallWebservice;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;

import org.json.JSONException;
import org.json.JSONObject;

import webauthnkit.core.util.ByteArrayUtil;

/**
 * Registers this device's FIDO key with the server and signs in with it. Both calls do network
 * and database work, so they run off the main thread.
 */
public class FidoServiceImpl {
    /** User present and user verified. */
    private static final byte FLAGS = 0x05;
    private final Context context;

    public FidoServiceImpl(Context context) {
        this.context = context;
    }

    /**
     * @return the server's reply to /reg/response, or the first error JSONObject
     */
    public Object registerFidoKey(int did, long uid) {
        Object challenge = new FidoUserAgentPreregisterTask(context, did, uid).call();
        if (!(challenge instanceof RegGetChallangeResponse)) {
            return challenge;
        }
        return new FidoUserAgentRegisterTask(context, did, uid).regChallengeCall((RegGetChallangeResponse) challenge);
    }

    /**
     * @return LFConstants.CREDENTIALS_NOT_FOUND when no credential is stored, else the server's
     * reply to /auth/response, or the first error JSONObject
     */
    public Object authenticateFidoKey(int did, long uid) {
        SaclRepository repository = Common.getRepository(context);
        PublicKeyCredential pkc = repository.getPublicKeyCredential();
        if (pkc == null) {
            return LFConstants.CREDENTIALS_NOT_FOUND;
        }
        Object challenge = new FidoUserAgentAttestedDevicePreauthenticateTask(context, did, uid, 0L, 0L).call();
        if (!(challenge instanceof PreauthenticateChallenge)) {
            return challenge;
        }
        try {
            AuthenticationSignature signature = sign(pkc, (PreauthenticateChallenge) challenge, did, uid);
            repository.insert(signature);
            pkc.setCounter(pkc.getCounter() + 1);
            repository.update(pkc);
            JSONObject params = new JSONObject()
                    .put("id", Common.urlEncode(pkc.getCredentialId()))
                    .put("type", pkc.getType())
                    .put("rpId", pkc.getRpid())
                    .put("response", new JSONObject()
                            .put("authenticatorData", signature.getAuthenticatorData())
                            .put("clientDataJSON", signature.getClientDataJson())
                            .put("signature", signature.getSignature())
                            .put("userHandle", pkc.getUserHandle()));
            return CallWebservice.execute("/auth/response", params, context);
        } catch (Exception ex) {
            try {
                return Common.JsonError("FidoServiceImpl", "authenticateFidoKey", "error", String.valueOf(ex.getMessage()));
            } catch (JSONException e) {
                return null;
            }
        }
    }

    /**
     * WebAuthn assertion: SHA256withECDSA with the stored key over the authenticator data
     * (SHA-256(rpId), flags, counter) and SHA-256 of the clientDataJSON.
     */
    private AuthenticationSignature sign(PublicKeyCredential pkc, PreauthenticateChallenge challenge, int did, long uid) throws Exception {
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        byte[] authenticatorData = ByteBuffer.allocate(32 + 1 + 4)
                .put(sha256.digest(pkc.getRpid().getBytes(StandardCharsets.UTF_8)))
                .put(FLAGS)
                .putInt(pkc.getCounter() + 1)
                .array();
        byte[] clientDataJson = new JSONObject()
                .put("type", "webauthn.get")
                .put("challenge", challenge.getChallenge())
                .put("origin", "https://" + pkc.getRpid())
                .toString().getBytes(StandardCharsets.UTF_8);

        KeyStore keyStore = KeyStore.getInstance(AuthenticatorMakeCredential.KEYSTORE);
        keyStore.load(null);
        Signature signer = Signature.getInstance("SHA256withECDSA");
        signer.initSign((PrivateKey) keyStore.getKey(pkc.getKeyAlias(), null));
        signer.update(authenticatorData);
        signer.update(sha256.digest(clientDataJson));

        AuthenticationSignature signature = new AuthenticationSignature();
        signature.pacId = challenge.id;
        signature.setDid(did);
        signature.setUid(uid);
        signature.setCredentialId(pkc.getCredentialId());
        signature.setRpid(pkc.getRpid());
        signature.setAuthenticatorData(ByteArrayUtil.INSTANCE.encodeBase64URL(authenticatorData));
        signature.setClientDataJson(ByteArrayUtil.INSTANCE.encodeBase64URL(clientDataJson));
        signature.setSignature(ByteArrayUtil.INSTANCE.encodeBase64URL(signer.sign()));
        signature.setCreateDate(Common.now());
        return signature;
    }
}
