/*
 * Stand-in for the app's servers, which can't be had here: one small HTTPS server on this
 * machine (127.0.0.1:443, the certificate made at build time, named by -Dstub.keystore) that the
 * tests start. The app's fixed hosts reach it through the test JVM's hosts file (stubs/hosts).
 * It plays the FIDO2 server (registration and authentication challenges, attestations and
 * assertions checked, registered credentials with their user handles and signature counters
 * remembered) and the portal's API paths (gateway data, user data and profile, the mobile app
 * login, file downloads, the remote config). Its answers are computed from each request and from
 * the data a test gives it.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

import co.nstant.in.cbor.CborDecoder;
import co.nstant.in.cbor.model.ByteString;
import co.nstant.in.cbor.model.DataItem;
import co.nstant.in.cbor.model.NegativeInteger;
import co.nstant.in.cbor.model.UnicodeString;

public final class StandInServer {
    public static final String FIDO_PATH = "/ent-gateway/idm-fido2-server/api/v1/";
    public static final String GATEWAY_PATH = "/secure/service/hub-gateway-service-app/rest/hub-gateway/gatewayData";
    public static final String USER_DATA_PATH = "/secure/service/hub-consumer-service-app/rest/consumer/userData";
    public static final String USER_PROFILE_PATH = "/secure/service/hub-consumer-service-app/rest/consumer/userProfileData";
    public static final String MOBILE_LOGIN_PATH = "/oaam_server/mobileAppLogin.do";
    public static final String ACS_URL = "https://www.finportal.example/saml/acs";

    /** Accounts (user data JSON) of the signed-in user; none answers 404. */
    public volatile String accounts;
    /** The signed-in user's profile JSON; none answers 404. */
    public volatile String profile;
    /** Terms the gateway hands out: code and text. */
    public volatile String termsCode = "";
    public volatile String termsText = "";
    /** Files served by path, e.g. "/docs/statement.pdf" or the remote config. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Every request: "METHOD host path body", then its cookies. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Terms codes acknowledged through the gateway. */
    public final List<String> acknowledged = new CopyOnWriteArrayList<>();
    /** Registration challenges handed out. */
    public final List<String> challenges = new CopyOnWriteArrayList<>();
    /** Credential ids whose assertion signature was verified with their registered key. */
    public final List<String> verified = new CopyOnWriteArrayList<>();

    /** Open registrations: session id to its challenge and user id. */
    private final Map<String, String[]> registrations = new ConcurrentHashMap<>();
    private final Set<String> authChallenges = ConcurrentHashMap.newKeySet();
    private final Map<String, Credential> credentials = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final HttpsServer server;

    private static final class Credential {
        final PublicKey key;
        final String rpId;
        final String user;
        /** The signature counter of the credential's last accepted assertion; 0 at registration. */
        int counter;

        Credential(PublicKey key, String rpId, String user) {
            this.key = key;
            this.rpId = rpId;
            this.user = user;
        }
    }

    private static final class Reply extends Exception {
        final int status;
        final String body;

        Reply(int status, String body) {
            super(body);
            this.status = status;
            this.body = body;
        }
    }

    private StandInServer() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
    }

    public static StandInServer start() throws Exception {
        StandInServer standIn = new StandInServer();
        standIn.server.start();
        return standIn;
    }

    public void stop() {
        server.stop(0);
    }

    /** Forgets a registered credential, as a server whose user removed it would. */
    public void forgetCredentials() {
        credentials.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Host") + " " + path + " " + body
                + (cookie == null ? "" : " Cookie: " + cookie));
        int status = 200;
        byte[] reply;
        String type = "application/json";
        try {
            if (path.startsWith(FIDO_PATH)) {
                reply = fido(path.substring(FIDO_PATH.length()), new JSONObject(body)).toString().getBytes(StandardCharsets.UTF_8);
            } else if (files.containsKey(path)) {
                reply = files.get(path);
                type = "application/octet-stream";
            } else {
                reply = portal(path, body).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Reply r) {
            status = r.status;
            reply = r.body.getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 400;
            reply = serverResponse(e.toString()).toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private String portal(String path, String body) throws Exception {
        switch (path) {
            case GATEWAY_PATH:
                if (body.isEmpty()) {
                    return new JSONObject().put("passthru", "ok").toString();
                }
                JSONObject request = new JSONObject(body);
                if (request.has("termCode")) {
                    acknowledged.add(request.getString("termCode"));
                    return new JSONObject().put("acknowledged", request.getString("termCode")).toString();
                }
                return new JSONObject().put("termCode", termsCode).put("terms", termsText)
                        .put("SERVICE_ID", request.optString("SERVICE_ID")).toString();
            case USER_DATA_PATH:
                return found(accounts);
            case USER_PROFILE_PATH:
                return found(profile);
            case MOBILE_LOGIN_PATH:
                JSONObject params = new JSONObject();
                for (String pair : body.split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (kv.length == 2) {
                        params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                    }
                }
                if (params.length() == 0) {
                    throw new Reply(400, "{\"login\":\"rejected\"}");
                }
                return new JSONObject().put("login", "accepted").put("params", params).toString();
            default:
                throw new Reply(404, "{\"error\":\"not found\"}");
        }
    }

    private static String found(String value) throws Reply {
        if (value == null) {
            throw new Reply(404, "{\"error\":\"not found\"}");
        }
        return value;
    }

    private JSONObject fido(String service, JSONObject body) throws Exception {
        switch (service) {
            case "reg/challenge": {
                String challenge = randomId();
                challenges.add(challenge);
                String sessionId = UUID.randomUUID().toString();
                JSONObject rp = body.getJSONObject("rp");
                JSONObject user = body.getJSONObject("user");
                registrations.put(sessionId, new String[]{challenge, user.getString("id")});
                return new JSONObject()
                        .put("challenge", challenge)
                        .put("sessionId", sessionId)
                        .put("rp", new JSONObject().put("id", rp.getString("id")).put("name", rp.getString("name")).put("icon", ""))
                        .put("user", new JSONObject().put("id", userHandle(user.getString("id"))).put("name", user.getString("name"))
                                .put("displayName", user.getString("displayName")))
                        .put("authenticatorSelection", body.getJSONObject("authenticatorSelection"))
                        .put("attestation", "none")
                        .put("pubKeyCredParams", new JSONArray().put(new JSONObject().put("type", "public-key").put("alg", -7)))
                        .put("excludeCredentials", new JSONArray());
            }
            case "reg/response":
                return register(body);
            case "getFidoAuthenticationChallenge": {
                String challenge = randomId();
                authChallenges.add(challenge);
                JSONArray allow = new JSONArray();
                String rpId = "";
                for (Map.Entry<String, Credential> entry : credentials.entrySet()) {
                    allow.put(new JSONObject().put("type", "public-key").put("id", entry.getKey()));
                    rpId = entry.getValue().rpId;
                }
                return new JSONObject().put("Response", new JSONObject()
                        .put("challenge", challenge).put("rpId", rpId).put("allowCredentials", allow));
            }
            case "auth/response":
                return authenticate(body);
            default:
                throw new Reply(404, serverResponse("UNKNOWN_SERVICE").toString());
        }
    }

    private JSONObject register(JSONObject body) throws Exception {
        String[] registration = registrations.remove(body.getString("sessionId"));
        JSONObject credential = body.getJSONObject("serverPublicKeyCredential");
        JSONObject response = credential.getJSONObject("response");
        JSONObject clientData = new JSONObject(new String(decode(response.getString("clientDataJSON")), StandardCharsets.UTF_8));
        check(registration != null && registration[0].equals(clientData.getString("challenge")), "CHALLENGE_MISMATCH");
        check("webauthn.create".equals(clientData.getString("type")), "WRONG_TYPE");

        co.nstant.in.cbor.model.Map attestation = (co.nstant.in.cbor.model.Map) CborDecoder.decode(decode(response.getString("attestationObject"))).get(0);
        // Only the none attestation format is accepted, while WebAuthn also defines packed, tpm,
        // android-key and other formats.
        check("none".equals(attestation.get(new UnicodeString("fmt")).toString()), "UNSUPPORTED_FORMAT");
        ByteBuffer authData = ByteBuffer.wrap(((ByteString) attestation.get(new UnicodeString("authData"))).getBytes());
        byte[] rpIdHash = new byte[32];
        authData.get(rpIdHash);
        check(Arrays.equals(rpIdHash, sha256(body.getString("rpId").getBytes(StandardCharsets.UTF_8))), "RPID_MISMATCH");
        // Only the attested-credential flag is read here; a WebAuthn relying party also checks the
        // user-present flag at registration.
        check((authData.get() & 0x40) != 0, "NO_ATTESTED_CREDENTIAL");
        authData.position(authData.position() + 4 + 16);
        byte[] credentialId = new byte[authData.getShort()];
        authData.get(credentialId);
        String id = encode(credentialId);
        check(id.equals(credential.getString("id")), "CREDENTIAL_ID_MISMATCH");
        byte[] cose = new byte[authData.remaining()];
        authData.get(cose);
        co.nstant.in.cbor.model.Map coseKey = (co.nstant.in.cbor.model.Map) CborDecoder.decode(cose).get(0);
        PublicKey key = ecKey(((ByteString) coseKey.get(new NegativeInteger(-2))).getBytes(),
                ((ByteString) coseKey.get(new NegativeInteger(-3))).getBytes());
        credentials.put(id, new Credential(key, body.getString("rpId"), registration[1]));
        return serverResponse("SUCCESS").put("credentialId", id).put("attestationType", "none")
                .put("aaguid", "00000000-0000-0000-0000-000000000000");
    }

    private JSONObject authenticate(JSONObject body) throws Exception {
        Credential credential = credentials.get(body.getString("id"));
        if (credential == null) {
            return serverResponse("DELETED_BY_APP");
        }
        JSONObject response = body.getJSONObject("response");
        byte[] clientDataJson = decode(response.getString("clientDataJSON"));
        byte[] authData = decode(response.getString("authenticatorData"));
        JSONObject clientData = new JSONObject(new String(clientDataJson, StandardCharsets.UTF_8));
        // The origin in the client data is never compared, here or at registration, whereas
        // WebAuthn has the relying party check it.
        check("webauthn.get".equals(clientData.getString("type")), "WRONG_TYPE");
        check(authChallenges.remove(clientData.getString("challenge")), "CHALLENGE_MISMATCH");
        check(Arrays.equals(Arrays.copyOf(authData, 32), sha256(credential.rpId.getBytes(StandardCharsets.UTF_8))), "RPID_MISMATCH");
        check(userHandle(credential.user).equals(response.optString("userHandle")), "USER_HANDLE_MISMATCH");
        Signature verifier = Signature.getInstance("SHA256withECDSA");
        verifier.initVerify(credential.key);
        verifier.update(authData);
        verifier.update(sha256(clientDataJson));
        check(verifier.verify(decode(response.getString("signature"))), "SIGNATURE_INVALID");
        int counter = ByteBuffer.wrap(authData, 33, 4).getInt();
        // The counter must exceed the stored one even when both are 0, whereas WebAuthn accepts 0
        // from authenticators that keep no counter.
        check(counter > credential.counter, "COUNTER_NOT_INCREASED");
        credential.counter = counter;
        verified.add(body.getString("id"));
        String saml = "<samlp:Response><saml:Assertion><saml:Subject><saml:NameID>" + credential.user
                + "</saml:NameID></saml:Subject></saml:Assertion></samlp:Response>";
        // userPresent and userVerified are always reported true here; under WebAuthn they come
        // from the flags byte of the authenticator data.
        return serverResponse("SUCCESS")
                .put("samlResponse", Base64.getEncoder().encodeToString(saml.getBytes(StandardCharsets.UTF_8)))
                .put("acsUrl", ACS_URL)
                .put("userId", credential.user)
                .put("userPresent", true)
                .put("userVerified", true);
    }

    private static void check(boolean condition, String internalError) throws Exception {
        if (!condition) {
            throw new Reply(400, serverResponse(internalError).toString());
        }
    }

    private static JSONObject serverResponse(String internalError) {
        try {
            return new JSONObject().put("serverResponse", new JSONObject().put("internalError", internalError));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static PublicKey ecKey(byte[] x, byte[] y) throws Exception {
        AlgorithmParameters parameters = AlgorithmParameters.getInstance("EC");
        parameters.init(new ECGenParameterSpec("secp256r1"));
        ECPoint point = new ECPoint(new BigInteger(1, x), new BigInteger(1, y));
        return KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(point, parameters.getParameterSpec(ECParameterSpec.class)));
    }

    private String randomId() {
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        return encode(bytes);
    }

    private static byte[] sha256(byte[] data) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }

    /** The user handle the registration challenge gives a user: Base64URL of the user's id. */
    private static String userHandle(String userId) {
        return encode(userId.getBytes(StandardCharsets.UTF_8));
    }

    private static String encode(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static byte[] decode(String base64Url) {
        return Base64.getUrlDecoder().decode(base64Url);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
