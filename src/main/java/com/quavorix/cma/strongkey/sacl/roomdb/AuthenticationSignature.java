package com.quavorix.cma.strongkey.sacl.roomdb;

/**
 * Row of the signed assertion sent to the FIDO server (SaclDao_Impl binds and reads it).
 */
public class AuthenticationSignature extends SaclEntity {
    public int pacId;
    private String credentialId;
    private String authenticatorData;
    private String clientDataJson;
    private String signature;

    public String getCredentialId() {
        return credentialId;
    }

    public void setCredentialId(String credentialId) {
        this.credentialId = credentialId;
    }

    public String getAuthenticatorData() {
        return authenticatorData;
    }

    public void setAuthenticatorData(String authenticatorData) {
        this.authenticatorData = authenticatorData;
    }

    public String getClientDataJson() {
        return clientDataJson;
    }

    public void setClientDataJson(String clientDataJson) {
        this.clientDataJson = clientDataJson;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public String toString() {
        return "AuthenticationSignature{" + columns()
                + ", pacId=" + pacId
                + ", credentialId=" + credentialId
                + ", authenticatorData=" + authenticatorData
                + ", clientDataJson=" + clientDataJson
                + ", signature=" + signature + '}';
    }
}
