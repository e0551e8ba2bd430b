/*
 * Gson model for a pre-authentication result. It holds presence and verification flags, a SAML
 * response with its ACS URL, the user ID, the authenticator AAGUID and a nested server error
 * block. SerializedName binds each field to its JSON key. Expose matters only when Gson is built
 * to exclude fields without that annotation.
 */
package com.quavorix.cma.fido;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PreAuthResponseResponse {

    /**
     * Boxed Boolean, so a key missing from the JSON leaves null instead of false, and callers must
     * check for null before unboxing.
     */
    @SerializedName("userPresent")
    @Expose
    private Boolean userPresent;
    @SerializedName("userVerified")
    @Expose
    private Boolean userVerified;
    @SerializedName("samlResponse")
    @Expose
    private String samlResponse;
    @SerializedName("acsUrl")
    @Expose
    private String acsUrl;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("aaguid")
    @Expose
    private String aaguid;
    /**
     * Nested block carrying the server's error fields. It stays null when the key is absent.
     */
    @SerializedName("serverResponse")
    @Expose
    private ServerResponse serverResponse;

    public Boolean getUserPresent() {
        return userPresent;
    }

    public void setUserPresent(Boolean userPresent) {
        this.userPresent = userPresent;
    }

    public Boolean getUserVerified() {
        return userVerified;
    }

    public void setUserVerified(Boolean userVerified) {
        this.userVerified = userVerified;
    }

    public String getSamlResponse() {
        return samlResponse;
    }

    public void setSamlResponse(String samlResponse) {
        this.samlResponse = samlResponse;
    }

    public String getAcsUrl() {
        return acsUrl;
    }

    public void setAcsUrl(String acsUrl) {
        this.acsUrl = acsUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAaguid() {
        return aaguid;
    }

    public void setAaguid(String aaguid) {
        this.aaguid = aaguid;
    }

    public ServerResponse getServerResponse() {
        return serverResponse;
    }

    public void setServerResponse(ServerResponse serverResponse) {
        this.serverResponse = serverResponse;
    }

    /**
     * Non-static inner class, so each instance is tied to an outer PreAuthResponseResponse. Its
     * description fields are typed String, unlike the Object fields in RegResponseBody.
     */
    public class ServerResponse {

        @SerializedName("internalError")
        @Expose
        private String internalError;
        @SerializedName("internalErrorCode")
        @Expose
        private Integer internalErrorCode;
        @SerializedName("internalErrorCodeDescription")
        @Expose
        private String internalErrorCodeDescription;
        @SerializedName("description")
        @Expose
        private String description;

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

        public String getInternalErrorCodeDescription() {
            return internalErrorCodeDescription;
        }

        public void setInternalErrorCodeDescription(String internalErrorCodeDescription) {
            this.internalErrorCodeDescription = internalErrorCodeDescription;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

    }
}
