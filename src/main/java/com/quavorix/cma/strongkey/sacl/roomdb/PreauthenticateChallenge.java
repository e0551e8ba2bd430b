package com.quavorix.cma.strongkey.sacl.roomdb;

import org.json.JSONArray;

/**
 * Row of the authentication challenge from the FIDO server (SaclDao_Impl binds and reads it).
 */
public class PreauthenticateChallenge {
    public int id;
    private long uid;
    private int did;
    private boolean challengeConsumed;
    private String rpid;
    private String challenge;
    private String allowCredentials;
    private Long createDate;
    private JSONArray allowCredentialsJSONArray;

    public void setId(int id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public boolean isChallengeConsumed() {
        return challengeConsumed;
    }

    public void setChallengeConsumed(boolean challengeConsumed) {
        this.challengeConsumed = challengeConsumed;
    }

    public String getRpid() {
        return rpid;
    }

    public void setRpid(String rpid) {
        this.rpid = rpid;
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

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public JSONArray getAllowCredentialsJSONArray() {
        return allowCredentialsJSONArray;
    }

    public void setAllowCredentialsJSONArray(JSONArray allowCredentialsJSONArray) {
        this.allowCredentialsJSONArray = allowCredentialsJSONArray;
    }

    @Override
    public String toString() {
        return "PreauthenticateChallenge{id=" + id
                + ", uid=" + uid
                + ", did=" + did
                + ", challengeConsumed=" + challengeConsumed
                + ", rpid=" + rpid
                + ", challenge=" + challenge
                + ", allowCredentials=" + allowCredentials
                + ", createDate=" + createDate + '}';
    }
}
