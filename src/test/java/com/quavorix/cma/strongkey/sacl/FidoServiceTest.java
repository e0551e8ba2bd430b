/*
 * Runs FidoServiceImpl's FIDO registration and authentication against the test server, then checks
 * what SaclRepository holds. A shared register helper sets the login name and calls
 * registerFidoKey through offMain. Tests read the stored PublicKeyCredential and unpack its client
 * data, CBOR attestation and public key byte by byte. Authentication is tried with and without a
 * stored credential, and a failed registration must leave either no credential or the earlier one.
 */
package com.quavorix.cma.strongkey.sacl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import org.robolectric.RuntimeEnvironment;

import com.quavorix.cma.activity.ActivityUtil;
import com.quavorix.cma.activity.AppTestCase;
import com.quavorix.cma.strongkey.sacl.impl.FidoServiceImpl;
import com.quavorix.cma.strongkey.sacl.roomdb.PublicKeyCredential;
import com.quavorix.cma.strongkey.sacl.roomdb.SaclRepository;

import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.Security;
import java.security.interfaces.ECPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;

import co.nstant.in.cbor.CborDecoder;
import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.Map;
import co.nstant.in.cbor.model.NegativeInteger;
import co.nstant.in.cbor.model.UnicodeString;

import standin.AndroidKeyStoreProvider;

public class FidoServiceTest extends AppTestCase {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * registerFidoKey reads the user name from the ActivityUtil singleton, so the name is set
     * first; the result is typed Object and callers cast it to the JSONObject reply.
     */
    private Object register() throws Exception {
        ActivityUtil.getInstance().userNameFromLogin = "jdoe";
        return offMain(() -> new FidoServiceImpl(context).registerFidoKey(2021, 2021L));
    }

    @Test
    public void registrationStoresAnAttestedCredentialForTheServersChallenge() throws Exception {
        JSONObject reply = (JSONObject) register();
        assertEquals("SUCCESS", reply.getJSONObject("serverResponse").getString("internalError"));

        PublicKeyCredential pkc = offMain(() -> new SaclRepository(context).getPublicKeyCredential());
        // The server's user handle for jdoe, and the user's own names.
        assertEquals("amRvZQ", pkc.getUserid());
        assertEquals("jdoe", pkc.getUsername());
        assertEquals("jdoe", pkc.getDisplayName());
        JSONObject clientData = new JSONObject(new String(Base64.decode(pkc.getClientDataJson(), Base64.URL_SAFE)));
        assertEquals("webauthn.create", clientData.getString("type"));
        // get(0) is the first challenge the server recorded, so this holds only while the test has
        // made exactly one registration.
        assertEquals(server.challenges.get(0), clientData.getString("challenge"));

        Map attestation = (Map) CborDecoder.decode(Base64.decode(pkc.getCborAttestation(), Base64.URL_SAFE)).get(0);
        assertEquals("none", attestation.get(new UnicodeString("fmt")).toString());
        ByteBuffer authData = ByteBuffer.wrap(((ByteString) attestation.get(new UnicodeString("authData"))).getBytes());
        // Skips the fixed head of the authenticator data to reach the id length: a 32-byte RP id
        // hash, 1 flags byte, a 4-byte counter and a 16-byte AAGUID, 53 bytes in all.
        authData.position(32 + 1 + 4 + 16);
        // The length is two big-endian bytes, ByteBuffer's default order; for example, bytes 0x00
        // 0x20 give a 32-byte credential id.
        byte[] credentialId = new byte[authData.getShort()];
        authData.get(credentialId);
        assertArrayEquals(Base64.decode(pkc.getCredentialId(), Base64.DEFAULT), credentialId);
        // Every byte after the credential id is decoded as the COSE key.
        byte[] cose = Arrays.copyOfRange(authData.array(), authData.position(), authData.capacity());
        Map coseKey = (Map) CborDecoder.decode(cose).get(0);
        ECPublicKey publicKey = (ECPublicKey) KeyFactory.getInstance("EC")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(pkc.getPublicKey(), Base64.DEFAULT)));
        // COSE labels -2 and -3 are the EC x and y coordinates; BigInteger(1, ...) reads them as
        // unsigned, so they must equal the point of the X.509 key stored for the credential.
        assertEquals(publicKey.getW().getAffineX(),
                new java.math.BigInteger(1, ((ByteString) coseKey.get(new NegativeInteger(-2))).getBytes()));
        assertEquals(publicKey.getW().getAffineY(),
                new java.math.BigInteger(1, ((ByteString) coseKey.get(new NegativeInteger(-3))).getBytes()));
    }

    @Test
    public void authenticationWithoutAStoredCredentialIsDeletedByApp() throws Exception {
        // With nothing stored, the call returns this plain string instead of a JSONObject.
        assertEquals("DELETED_BY_APP", offMain(() -> new FidoServiceImpl(context).authenticateFidoKey(2021, 2021L)));
    }

    @Test
    public void authenticationAfterRegistrationReturnsTheSamlResponse() throws Exception {
        register();
        JSONObject reply = (JSONObject) offMain(() -> new FidoServiceImpl(context).authenticateFidoKey(2021, 2021L));

        assertEquals("SUCCESS", reply.getJSONObject("serverResponse").getString("internalError"));
        assertTrue(new String(Base64.decode(reply.getString("samlResponse"), Base64.DEFAULT)).contains("jdoe"));
        // One entry shows that the server verified exactly one assertion signature.
        assertEquals(1, server.verified.size());
    }

    @Test
    public void aRejectedRegistrationComesBackAsTheErrorObject() throws Exception {
        ActivityUtil.getInstance().userNameFromLogin = null;
        JSONObject reply = (JSONObject) offMain(() -> new FidoServiceImpl(context).registerFidoKey(2021, 2021L));

        assertTrue(reply.has("error"));
        assertEquals(null, offMain(() -> new SaclRepository(context).getPublicKeyCredential()));

        // A registration that fails on the device keeps the credential registered before it.
        register();
        PublicKeyCredential registered = offMain(() -> new SaclRepository(context).getPublicKeyCredential());
        // Without the AndroidKeyStore provider the device key cannot be made, so registration
        // fails. The finally puts a provider back for later tests, and because its keys live in a
        // static map, the earlier key is still found.
        Security.removeProvider("AndroidKeyStore");
        try {
            assertTrue(((JSONObject) register()).has("error"));
        } finally {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
        assertEquals(registered.getCredentialId(), offMain(() -> new SaclRepository(context).getPublicKeyCredential()).getCredentialId());
    }
}
