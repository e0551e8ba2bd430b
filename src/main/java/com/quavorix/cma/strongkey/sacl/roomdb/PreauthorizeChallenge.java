/*
 * Holds one stored transaction-authorization challenge: the SaclEntity columns plus the
 * transaction id and payload, the challenge, the allowed credentials as a string and a used flag.
 * It is written through SaclDao.insert(PreauthorizeChallenge) and read back through
 * getAllPreauthorizeChallenges.
 */
package com.quavorix.cma.strongkey.sacl.roomdb;

/**
 * Row of the transaction authorization challenge from the FIDO server (SaclDao_Impl binds and reads it).
 */
public class PreauthorizeChallenge extends SaclEntity {
    /**
     * Starts false on a new object; only setChallengeConsumed changes it.
     */
    private boolean challengeConsumed;
    /**
     * Kept as given; nothing here ties it to txpayload or checks its form.
     */
    private String txid;
    private String txpayload;
    private String challenge;
    private String allowCredentials;

    public boolean isChallengeConsumed() {
        return challengeConsumed;
    }

    public void setChallengeConsumed(boolean challengeConsumed) {
        this.challengeConsumed = challengeConsumed;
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

    @Override
    public String toString() {
        // Prints every own field, txpayload and challenge in full, after the shared columns from
        // SaclEntity.columns().
        return "PreauthorizeChallenge{" + columns()
                + ", challengeConsumed=" + challengeConsumed
                + ", txid=" + txid
                + ", txpayload=" + txpayload
                + ", challenge=" + challenge
                + ", allowCredentials=" + allowCredentials + '}';
    }
}
