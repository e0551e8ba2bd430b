package com.quavorix.cma.strongkey.sacl.roomdb;

import android.content.Context;

import java.util.List;

/**
 * Stores and reads the FIDO credentials, challenges and signatures of this device. Room refuses
 * the main thread, so callers run on a background thread.
 */
public class SaclRepository {
    private final SaclDao saclDao;

    /**
     * Every repository reaches the one shared database, even though Common.getRepository makes a
     * new repository on each call.
     */
    public SaclRepository(Context context) {
        saclDao = SaclRoomDatabase.getDatabase(context).saclDao();
    }

    /**
     * The long returned by the DAO is narrowed with (int), which keeps its low 32 bits.
     */
    public int insert(PublicKeyCredential publicKeyCredential) {
        return (int) saclDao.insert(publicKeyCredential);
    }

    public long insert(PreauthenticateChallenge preauthenticateChallenge) {
        return saclDao.insert(preauthenticateChallenge);
    }

    public long insert(AuthenticationSignature authenticationSignature) {
        return saclDao.insert(authenticationSignature);
    }

    public int update(PublicKeyCredential publicKeyCredential) {
        return saclDao.update(publicKeyCredential);
    }

    /**
     * Deletes every stored credential with its challenges and signatures.
     */
    public void deleteAll() {
        // Three separate DAO calls, run in this order.
        saclDao.deleteAllPublicKeyCredentials();
        saclDao.deleteAllPreauthenticateChallenges();
        saclDao.deleteAllFidoAuthenticationSignatures();
    }

    public List<PublicKeyCredential> getPublicKeyCredentialsByRpidUserid(int did, String rpid, String userid) {
        return saclDao.getAllKeysByRpidUserid(did, rpid, userid);
    }

    /**
     * The credential of this device, or null when none is stored.
     */
    public PublicKeyCredential getPublicKeyCredential() {
        // Returns the first row in the order the DAO returns them; any further rows are ignored.
        List<PublicKeyCredential> all = saclDao.getAllPublicKeyCredentials();
        return all.isEmpty() ? null : all.get(0);
    }
}
