package com.quavorix.cma.strongkey.sacl.utilities;

/**
 * Constants of the SACL FIDO client.
 */
public class SaclConstants {
    /**
     * Credential id of the last credential made by FidoUserAgentRegisterTask.call().
     */
    public static String CRED_ID;

    public enum SACL_OBJECT_TYPES {
        PUBLIC_KEY_CREDENTIAL,
        PREAUTHENTICATE_CHALLENGE
    }

    public enum SACL_FIDO_SERVICES {
        SACL_FIDO_SERVICE_GET_FIDO_AUTHENTICATION_CHALLENGE
    }
}
