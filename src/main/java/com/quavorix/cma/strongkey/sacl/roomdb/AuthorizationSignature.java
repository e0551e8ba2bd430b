package com.quavorix.cma.strongkey.sacl.roomdb;

/**
 * Row of the signed transaction authorization (SaclDao_Impl binds and reads it).
 */
public class AuthorizationSignature extends SaclEntity {
    public int pazId;
    private String credentialId;
    private String authenticatorData;
    private String clientDataJson;
    private String txid;
    private String txpayload;
    private String nonce;
    private String challenge;
    private String signature;
    private String responseJson;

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

    @Override
    public String toString() {
        return "AuthorizationSignature{" + columns()
                + ", pazId=" + pazId
                + ", credentialId=" + credentialId
                + ", authenticatorData=" + authenticatorData
                + ", clientDataJson=" + clientDataJson
                + ", txid=" + txid
                + ", txpayload=" + txpayload
                + ", nonce=" + nonce
                + ", challenge=" + challenge
                + ", signature=" + signature
                + ", responseJson=" + responseJson + '}';
    }
}
