/*
 * Gson model for a FIDO2 registration result: the new credential ID, the authenticator AAGUID, the
 * attestation type, the verification flag and a nested server error block. Fields bind to JSON
 * keys through SerializedName.
 */
package com.quavorix.cma.fido;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegResponseBody {

    @SerializedName("serverResponse")
    @Expose
    private ServerResponse serverResponse;
    @SerializedName("aaguid")
    @Expose
    private String aaguid;
    /**
     * Identifies the credential that was just registered.
     */
    @SerializedName("credentialId")
    @Expose
    private String credentialId;
    @SerializedName("attestationType")
    @Expose
    private String attestationType;
    /**
     * Null when the key is absent from the JSON.
     */
    @SerializedName("userVerified")
    @Expose
    private Boolean userVerified;

    public ServerResponse getServerResponse() {
        return serverResponse;
    }

    public void setServerResponse(ServerResponse serverResponse) {
        this.serverResponse = serverResponse;
    }

    public String getAaguid() {
        return aaguid;
    }

    public void setAaguid(String aaguid) {
        this.aaguid = aaguid;
    }

    public String getCredentialId() {
        return credentialId;
    }

    public void setCredentialId(String credentialId) {
        this.credentialId = credentialId;
    }

    public String getAttestationType() {
        return attestationType;
    }

    public void setAttestationType(String attestationType) {
        this.attestationType = attestationType;
    }

    public Boolean getUserVerified() {
        return userVerified;
    }

    public void setUserVerified(Boolean userVerified) {
        this.userVerified = userVerified;
    }

    public class ServerResponse {

        @SerializedName("internalError")
        @Expose
        private String internalError;
        @SerializedName("internalErrorCode")
        @Expose
        private Integer internalErrorCode;
        /**
         * Typed Object, so Gson fills it with whatever the JSON holds: a String, a Double for any
         * number, a map, a list, or null. Callers must check the runtime type.
         */
        @SerializedName("internalErrorCodeDescription")
        @Expose
        private Object internalErrorCodeDescription;
        @SerializedName("description")
        @Expose
        private Object description;

        public String getInternalError() {
            return internalError;
        }

        public void setInternalError(String internalError) {
            this.internalError = internalError;
        }

        public Integer getInternalErrorCode() {
            return internalErrorCode;
        }

        public void setInternalErrorCode(Integer internalErrorCode) {
            this.internalErrorCode = internalErrorCode;
        }

        public Object getInternalErrorCodeDescription() {
            return internalErrorCodeDescription;
        }

        public void setInternalErrorCodeDescription(Object internalErrorCodeDescription) {
            this.internalErrorCodeDescription = internalErrorCodeDescription;
        }

        public Object getDescription() {
            return description;
        }

        public void setDescription(Object description) {
            this.description = description;
        }
    }
}
