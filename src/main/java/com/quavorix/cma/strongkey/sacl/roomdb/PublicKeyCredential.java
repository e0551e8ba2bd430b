/*
 * Holds one stored credential: the SaclEntity columns plus the credential id and type, the user's
 * id, name, handle and display name, the key's alias, origin, algorithm, size and module, the
 * public key, a counter, and the authenticator data, client data and attestation in JSON and CBOR
 * forms, all kept as strings except the counter and key size. SaclDao inserts it, updates it and
 * looks it up by device id together with rpid, userid, credential id or uid;
 * SaclRepository.getPublicKeyCredential treats the first stored row as the device's credential.
 */
package com.quavorix.cma.strongkey.sacl.roomdb;

/**
 * Row of the credential made on this device and registered with the FIDO server (SaclDao_Impl binds and reads it).
 */
public class PublicKeyCredential extends SaclEntity {
    /**
     * Public like SaclEntity.id and written directly, with no getter or setter; it starts at 0 and
     * toString prints it.
     */
    public int prcId;
    /**
     * An int starting at 0; a changed value reaches the database only through SaclDao.update,
     * which SaclRepository.update passes on, returning its int result.
     */
    private int counter;
    private String type;
    private String userid;
    /**
     * The value passed with did and rpid to getByRpidCredentialId and getPkcByRpidCredentialId,
     * and with userid as well to getByRpidUseridCredentialId.
     */
    private String credentialId;
    private String username;
    private String keyAlias;
    private String keyOrigin;
    private String keyAlgorithm;
    /**
     * An int starting at 0 until set, unlike the other key fields, which are Strings and start as
     * null.
     */
    private int keySize;
    private String seModule;
    private String publicKey;
    private String userHandle;
    private String displayName;
    private String authenticatorData;
    private String clientDataJson;
    private String jsonAttestation;
    /**
     * Kept alongside jsonAttestation; nothing here checks that the two fields agree.
     */
    private String cborAttestation;

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCredentialId() {
        return credentialId;
    }

    public void setCredentialId(String credentialId) {
        this.credentialId = credentialId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getKeyAlias() {
        return keyAlias;
    }

    public void setKeyAlias(String keyAlias) {
        this.keyAlias = keyAlias;
    }

    public String getKeyOrigin() {
        return keyOrigin;
    }

    public void setKeyOrigin(String keyOrigin) {
        this.keyOrigin = keyOrigin;
    }

    public String getKeyAlgorithm() {
        return keyAlgorithm;
    }

    public void setKeyAlgorithm(String keyAlgorithm) {
        this.keyAlgorithm = keyAlgorithm;
    }

    public int getKeySize() {
        return keySize;
    }

    public void setKeySize(int keySize) {
        this.keySize = keySize;
    }

    public String getSeModule() {
        return seModule;
    }

    public void setSeModule(String seModule) {
        this.seModule = seModule;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getUserHandle() {
        return userHandle;
    }

    public void setUserHandle(String userHandle) {
        this.userHandle = userHandle;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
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

    public String getJsonAttestation() {
        return jsonAttestation;
    }

    public void setJsonAttestation(String jsonAttestation) {
        this.jsonAttestation = jsonAttestation;
    }

    public String getCborAttestation() {
        return cborAttestation;
    }

    public void setCborAttestation(String cborAttestation) {
        this.cborAttestation = cborAttestation;
    }

    @Override
    public String toString() {
        // Prints all eighteen own fields, publicKey and the attestation strings in full, so the
        // text can be long; Common.printVeryLongLogMessage splits such text into 4000-character
        // pieces for logging.
        return "PublicKeyCredential{" + columns()
                + ", prcId=" + prcId
                + ", counter=" + counter
                + ", type=" + type
                + ", userid=" + userid
                + ", credentialId=" + credentialId
                + ", username=" + username
                + ", keyAlias=" + keyAlias
                + ", keyOrigin=" + keyOrigin
                + ", keyAlgorithm=" + keyAlgorithm
                + ", keySize=" + keySize
                + ", seModule=" + seModule
                + ", publicKey=" + publicKey
                + ", userHandle=" + userHandle
                + ", displayName=" + displayName
                + ", authenticatorData=" + authenticatorData
                + ", clientDataJson=" + clientDataJson
                + ", jsonAttestation=" + jsonAttestation
                + ", cborAttestation=" + cborAttestation + '}';
    }
}
