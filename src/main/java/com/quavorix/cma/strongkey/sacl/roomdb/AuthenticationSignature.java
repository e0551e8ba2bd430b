package com.quavorix.cma.strongkey.sacl.roomdb;

/**
 * Row of the signed assertion sent to the FIDO server (SaclDao_Impl binds and reads it).
 */
public class AuthenticationSignature {
    public int id;
    public int pacId;
    private int did;
    private long uid;
    private String credentialId;
    private String rpid;
    private String authenticatorData;
    private String clientDataJson;
    private String signature;
    private Long createDate;

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getCredentialId() {
        return credentialId;
    }

    public void setCredentialId(String credentialId) {
        this.credentialId = credentialId;
    }

    public String getRpid() {
        return rpid;
    }

    public void setRpid(String rpid) {
        this.rpid = rpid;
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

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    @Override
    public String toString() {
        return "AuthenticationSignature{id=" + id
                + ", pacId=" + pacId
                + ", did=" + did
                + ", uid=" + uid
                + ", credentialId=" + credentialId
                + ", rpid=" + rpid
                + ", authenticatorData=" + authenticatorData
                + ", clientDataJson=" + clientDataJson
                + ", signature=" + signature
                + ", createDate=" + createDate + '}';
    }
}
