/*
 * Holds one stored registration challenge: the SaclEntity columns, the relying party name, the
 * user's name, id and display name, the challenge, and the registration options for attestation
 * conveyance, key parameters, excluded credentials and authenticator selection. Every option is a
 * String, so a structured value is serialized by the caller before the setter and parsed again
 * after reading. SaclDao stores it with insert(PreregisterChallenge) and finds it by rpid, userid,
 * username, id or challenge text, most of those lookups taking a device id first.
 */
package com.quavorix.cma.strongkey.sacl.roomdb;

/**
 * Row of the preregister challenge of a registration (SaclDao_Impl binds and reads it).
 */
public class PreregisterChallenge extends SaclEntity {
    /**
     * Starts false on a new object and changes only through setChallengeConsumed; nothing in this
     * class flips it when the challenge is read.
     */
    private boolean challengeConsumed;
    private String rpname;
    private String username;
    private String userid;
    private String displayName;
    private String challenge;
    private String attestationConveyance;
    /**
     * Plain text in the row; its structure is whatever the caller wrote, so reading code must
     * parse it the same way it was written.
     */
    private String publicKeyCredentialParams;
    private String excludeCredentials;
    private String authenticatorSelection;

    public boolean isChallengeConsumed() {
        return challengeConsumed;
    }

    public void setChallengeConsumed(boolean challengeConsumed) {
        this.challengeConsumed = challengeConsumed;
    }

    public String getRpname() {
        return rpname;
    }

    public void setRpname(String rpname) {
        this.rpname = rpname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public String getAttestationConveyance() {
        return attestationConveyance;
    }

    public void setAttestationConveyance(String attestationConveyance) {
        this.attestationConveyance = attestationConveyance;
    }

    public String getPublicKeyCredentialParams() {
        return publicKeyCredentialParams;
    }

    public void setPublicKeyCredentialParams(String publicKeyCredentialParams) {
        this.publicKeyCredentialParams = publicKeyCredentialParams;
    }

    public String getExcludeCredentials() {
        return excludeCredentials;
    }

    public void setExcludeCredentials(String excludeCredentials) {
        this.excludeCredentials = excludeCredentials;
    }

    public String getAuthenticatorSelection() {
        return authenticatorSelection;
    }

    public void setAuthenticatorSelection(String authenticatorSelection) {
        this.authenticatorSelection = authenticatorSelection;
    }

    @Override
    public String toString() {
        // Prints all ten own fields after the shared columns, with the challenge and the user
        // details in full.
        return "PreregisterChallenge{" + columns()
                + ", challengeConsumed=" + challengeConsumed
                + ", rpname=" + rpname
                + ", username=" + username
                + ", userid=" + userid
                + ", displayName=" + displayName
                + ", challenge=" + challenge
                + ", attestationConveyance=" + attestationConveyance
                + ", publicKeyCredentialParams=" + publicKeyCredentialParams
                + ", excludeCredentials=" + excludeCredentials
                + ", authenticatorSelection=" + authenticatorSelection + '}';
    }
}
