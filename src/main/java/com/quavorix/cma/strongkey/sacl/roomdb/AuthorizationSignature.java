package com.quavorix.cma.strongkey.sacl.roomdb;

/**
 * Row of the signed transaction authorization (SaclDao_Impl binds and reads it).
 */
public class AuthorizationSignature {
    public int id;
    public int pazId;
    private int did;
    private long uid;
    private String credentialId;
    private String rpid;
    private String authenticatorData;
    private String clientDataJson;
    private String txid;
    private String txpayload;
    private String nonce;
    private String challenge;
    private String signature;
    private String responseJson;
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

    public String getTxid() {
        return txid;
    }

    public void setTxid(String txid) {
        this.txid = txid;
    }

    public String getTxpayload() {
        return txpayload;
    }

    public void setTxpayload(String txpayload) {
        this.txpayload = txpayload;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getResponseJson() {
        return responseJson;
    }

    public void setResponseJson(String responseJson) {
        this.responseJson = responseJson;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    @Override
    public String toString() {
        return "AuthorizationSignature{id=" + id
                + ", pazId=" + pazId
                + ", did=" + did
                + ", uid=" + uid
                + ", credentialId=" + credentialId
                + ", rpid=" + rpid
                + ", authenticatorData=" + authenticatorData
                + ", clientDataJson=" + clientDataJson
                + ", txid=" + txid
                + ", txpayload=" + txpayload
                + ", nonce=" + nonce
                + ", challenge=" + challenge
                + ", signature=" + signature
                + ", responseJson=" + responseJson
                + ", createDate=" + createDate + '}';
    }
}
