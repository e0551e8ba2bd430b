/*
 * Key names for reading a FIDO2 pre-registration response. They match WebAuthn creation options:
 * challenge, relying party, authenticator selection, user, credential parameters and excluded
 * credentials.
 */
package com.quavorix.cma.fido;

public class FidoConstant {

    public static final String JSON_KEY_PREREG_RESPONSE_CHALLENGE = "challenge";
    public static final String JSON_KEY_PREREG_RESPONSE_RP_OBJECT = "rp";
    public static final String JSON_KEY_PREREG_RESPONSE_AUTHENTICATOR_SELECTION = "authenticatorSelection";
    public static final String JSON_KEY_PREREG_RESPONSE_USER_OBJECT = "user";
    public static final String JSON_KEY_PREREG_RESPONSE_PUBLIC_KEY_CRED_PARAMS = "pubKeyCredParams";
    public static final String JSON_KEY_PREREG_RESPONSE_EXCLUDE_CREDENTIALS = "excludeCredentials";
}
