package com.quavorix.cma.strongkey.sacl.crypto;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.quavorix.cma.strongkey.sacl.RegGetChallangeResponse;
import com.quavorix.cma.strongkey.sacl.roomdb.PublicKeyCredential;
import com.quavorix.cma.strongkey.sacl.utilities.Common;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import co.nstant.in.cbor.CborBuilder;
import co.nstant.in.cbor.CborEncoder;
import co.nstant.in.cbor.CborException;
import co.nstant.in.cbor.model.DataItem;
import webauthnkit.core.util.ByteArrayUtil;

/**
 * The platform authenticator's makeCredential: an EC P-256 key pair in the Android keystore and a
 * "none" attestation of it for the server's registration challenge.
 */
public class AuthenticatorMakeCredential {
    public static final String KEYSTORE = "AndroidKeyStore";
    /** User present and user verified, with attested credential data. */
    private static final byte FLAGS = 0x45;
    private static final int COORDINATE_LENGTH = 32;

    /**
     * @return the new PublicKeyCredential, or an error JSONObject
     */
    public static Object execute(Context context, RegGetChallangeResponse challenge, String origin) {
        try {
            String rpid = challenge.getRp().getId();
            String userid = challenge.getUser().getId();
            String alias = "sacl-" + UUID.randomUUID();

            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, KEYSTORE);
            generator.initialize(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN)
                    .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .build());
            KeyPair keyPair = generator.generateKeyPair();
            ECPublicKey publicKey = (ECPublicKey) keyPair.getPublic();

            byte[] credentialId = new byte[32];
            new SecureRandom().nextBytes(credentialId);
            byte[] clientDataJson = new JSONObject()
                    .put("type", "webauthn.create")
                    .put("challenge", challenge.getChallenge())
                    .put("origin", origin)
                    .toString().getBytes(StandardCharsets.UTF_8);
            byte[] authenticatorData = authenticatorData(rpid, credentialId, publicKey);
            byte[] attestation = cbor(new CborBuilder().addMap()
                    .put("fmt", "none")
                    .putMap("attStmt").end()
                    .put("authData", authenticatorData)
                    .end().build().get(0));

            PublicKeyCredential pkc = new PublicKeyCredential();
            pkc.setType("public-key");
            pkc.setCredentialId(Base64.encodeToString(credentialId, Base64.NO_WRAP));
            pkc.setUserid(userid);
            pkc.setUsername(challenge.getUser().getName());
            pkc.setDisplayName(challenge.getUser().getDisplayName());
            pkc.setUserHandle(userid);
            pkc.setRpid(rpid);
            pkc.setKeyAlias(alias);
            pkc.setKeyOrigin(KEYSTORE);
            pkc.setKeyAlgorithm(KeyProperties.KEY_ALGORITHM_EC);
            pkc.setKeySize(256);
            pkc.setSeModule(KEYSTORE);
            pkc.setPublicKey(Base64.encodeToString(publicKey.getEncoded(), Base64.NO_WRAP));
            pkc.setAuthenticatorData(ByteArrayUtil.INSTANCE.encodeBase64URL(authenticatorData));
            pkc.setClientDataJson(ByteArrayUtil.INSTANCE.encodeBase64URL(clientDataJson));
            pkc.setCborAttestation(ByteArrayUtil.INSTANCE.encodeBase64URL(attestation));
            pkc.setCreateDate(Common.now());
            return pkc;
        } catch (Exception ex) {
            try {
                return Common.JsonError("AuthenticatorMakeCredential", "execute", "error", String.valueOf(ex.getMessage()));
            } catch (JSONException e) {
                return null;
            }
        }
    }

    /**
     * SHA-256(rpId), flags, counter 0, then the attested credential: AAGUID zeros, the credential
     * id and its COSE EC2 key.
     */
    private static byte[] authenticatorData(String rpid, byte[] credentialId, ECPublicKey publicKey) throws Exception {
        byte[] coseKey = cbor(new CborBuilder().addMap()
                .put(1, 2)
                .put(3, -7)
                .put(-1, 1)
                .put(-2, coordinate(publicKey.getW().getAffineX()))
                .put(-3, coordinate(publicKey.getW().getAffineY()))
                .end().build().get(0));
        byte[] rpIdHash = MessageDigest.getInstance("SHA-256").digest(rpid.getBytes(StandardCharsets.UTF_8));
        return ByteBuffer.allocate(32 + 1 + 4 + 16 + 2 + credentialId.length + coseKey.length)
                .put(rpIdHash)
                .put(FLAGS)
                .putInt(0)
                .put(new byte[16])
                .putShort((short) credentialId.length)
                .put(credentialId)
                .put(coseKey)
                .array();
    }

    private static byte[] coordinate(BigInteger value) {
        byte[] bytes = value.toByteArray();
        byte[] out = new byte[COORDINATE_LENGTH];
        int length = Math.min(bytes.length, COORDINATE_LENGTH);
        System.arraycopy(bytes, bytes.length - length, out, COORDINATE_LENGTH - length, length);
        return out;
    }

    private static byte[] cbor(DataItem item) throws CborException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new CborEncoder(out).encode(item);
        return out.toByteArray();
    }
}
