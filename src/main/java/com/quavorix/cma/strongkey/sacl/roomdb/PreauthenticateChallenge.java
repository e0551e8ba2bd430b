/*
 * Holds one stored authentication challenge: the inherited SaclEntity columns plus the challenge
 * text, a used flag, and the allowed credentials kept both as a string and as a parsed JSONArray.
 * Callers fill it through the setters before SaclDao.insert and read it back through
 * getAllPreauthenticateChallenges.
 */
package com.quavorix.cma.strongkey.sacl.roomdb;

import org.json.JSONArray;

/**
 * Row of the authentication challenge from the FIDO server (SaclDao_Impl binds and reads it).
 */
public class PreauthenticateChallenge extends SaclEntity {
    private boolean challengeConsumed;
    private String challenge;
    private String allowCredentials;
    /**
     * Separate from allowCredentials; nothing here keeps the two in step, and toString prints only
     * the string form.
     */
    private JSONArray allowCredentialsJSONArray;

    /**
     * Writes the id field that SaclEntity exposes publicly.
     */
    public void setId(int id) {
        this.id = id;
    }

    public boolean isChallengeConsumed() {
        return challengeConsumed;
    }

    public void setChallengeConsumed(boolean challengeConsumed) {
        this.challengeConsumed = challengeConsumed;
    }

    public String getChallenge() {
        return challenge;
    }

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public String getAllowCredentials() {
        return allowCredentials;
    }

    public void setAllowCredentials(String allowCredentials) {
        this.allowCredentials = allowCredentials;
    }

    public JSONArray getAllowCredentialsJSONArray() {
        return allowCredentialsJSONArray;
    }

    public void setAllowCredentialsJSONArray(JSONArray allowCredentialsJSONArray) {
        this.allowCredentialsJSONArray = allowCredentialsJSONArray;
    }

    @Override
    public String toString() {
        return "PreauthenticateChallenge{" + columns()
                + ", challengeConsumed=" + challengeConsumed
                + ", challenge=" + challenge
                + ", allowCredentials=" + allowCredentials + '}';
    }
}
