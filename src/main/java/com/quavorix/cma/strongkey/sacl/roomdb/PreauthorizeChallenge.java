package com.quavorix.cma.strongkey.sacl.roomdb;

/**
 * Row of the transaction authorization challenge from the FIDO server (SaclDao_Impl binds and reads it).
 */
public class PreauthorizeChallenge {
    public int id;
    private long uid;
    private int did;
    private boolean challengeConsumed;
    private String rpid;
    private String txid;
    private String txpayload;
    private String challenge;
    private String allowCredentials;
    private Long createDate;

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

    @Override
    public String toString() {
        return "PreauthorizeChallenge{id=" + id
                + ", uid=" + uid
                + ", did=" + did
                + ", challengeConsumed=" + challengeConsumed
                + ", rpid=" + rpid
                + ", txid=" + txid
                + ", txpayload=" + txpayload
                + ", challenge=" + challenge
                + ", allowCredentials=" + allowCredentials
                + ", createDate=" + createDate + '}';
    }
}
