package com.quavorix.cma.strongkey.sacl;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The FIDO server's registration challenge (the reply to /reg/challenge).
 */
public class RegGetChallangeResponse {
    private String challenge;
    private String sessionId;
    private Rp rp;
    private User user;
    private AuthenticatorSelection authenticatorSelection;
    private String attestation;
    private JSONObject extensions;
    private JSONArray publicKeyCredentialParams;
    private JSONArray excludeCredentials;

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Rp getRp() {
        return rp;
    }

    public void setRp(Rp rp) {
        this.rp = rp;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setAuthenticatorSelection(AuthenticatorSelection authenticatorSelection) {
        this.authenticatorSelection = authenticatorSelection;
    }

    public void setAttestation(String attestation) {
        this.attestation = attestation;
    }

    public void setExtensions(JSONObject extensions) {
        this.extensions = extensions;
    }

    public void setPublicKeyCredentialParams(JSONArray publicKeyCredentialParams) {
        this.publicKeyCredentialParams = publicKeyCredentialParams;
    }

    public void setExcludeCredentials(JSONArray excludeCredentials) {
        this.excludeCredentials = excludeCredentials;
    }

    @Override
    public String toString() {
        return "RegGetChallangeResponse{challenge=" + challenge + ", sessionId=" + sessionId + ", rp=" + rp
                + ", user=" + user + ", authenticatorSelection=" + authenticatorSelection + ", attestation=" + attestation
                + ", extensions=" + extensions + ", pubKeyCredParams=" + publicKeyCredentialParams
                + ", excludeCredentials=" + excludeCredentials + '}';
    }

    public static class Rp {
        private String icon;
        private String id;
        private String name;

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "Rp{id=" + id + ", name=" + name + ", icon=" + icon + '}';
        }
    }

    public static class User {
        private String id;
        private String name;
        private String displayName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        @Override
        public String toString() {
            return "User{id=" + id + ", name=" + name + ", displayName=" + displayName + '}';
        }
    }

    public static class AuthenticatorSelection {
        private String authenticatorAttachment;
        private String userVerification;
        private boolean requireResidentKey;

        public void setAuthenticatorAttachment(String authenticatorAttachment) {
            this.authenticatorAttachment = authenticatorAttachment;
        }

        public void setUserVerification(String userVerification) {
            this.userVerification = userVerification;
        }

        public void setRequireResidentKey(boolean requireResidentKey) {
            this.requireResidentKey = requireResidentKey;
        }

        @Override
        public String toString() {
            return "AuthenticatorSelection{authenticatorAttachment=" + authenticatorAttachment
                    + ", userVerification=" + userVerification + ", requireResidentKey=" + requireResidentKey + '}';
        }
    }
}
