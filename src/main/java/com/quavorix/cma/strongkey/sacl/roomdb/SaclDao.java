/*
 * Declares the queries over the six SACL row types: one insert per type, an update for
 * credentials, a delete-all per type, and lookups, most of which take a device id first and then
 * rpid, userid, username, uid or credential id. Room builds the implementation, so every call
 * blocks on the database and runs off the main thread; SaclRepository wraps a subset of these
 * calls.
 */
package com.quavorix.cma.strongkey.sacl.roomdb;

import java.util.List;

/**
 * Data access of the SACL database; SaclDao_Impl runs its queries.
 */
public interface SaclDao {
    /**
     * Each insert returns a long row id; SaclRepository.insert(PublicKeyCredential) narrows it to
     * int, while its other inserts keep the long.
     */
    long insert(PreregisterChallenge prc);

    long insert(PublicKeyCredential pkc);

    long insert(PreauthenticateChallenge pac);

    long insert(PreauthorizeChallenge paz);

    long insert(AuthenticationSignature asigs);

    long insert(AuthorizationSignature azsigs);

    /**
     * Returns an int that SaclRepository.update hands back unchanged to its caller.
     */
    int update(PublicKeyCredential pkc);

    void deleteAllPreregisterChallenges();

    void deleteAllPublicKeyCredentials();

    void deleteAllPreauthenticateChallenges();

    void deleteAllPreauthorizeChallenges();

    void deleteAllFidoAuthenticationSignatures();

    void deleteAllFidoAuthorizationSignatures();

    List<PreregisterChallenge> getAllPreregisterChallenges();

    List<PreregisterChallenge> getAllChallengesByRpid(int did, String rpid);

    List<PreregisterChallenge> getAllChallengesByUserid(int did, String userid);

    List<PreregisterChallenge> getAllChallengesByUsername(int did, String username);

    int getMaxIdByUid(long uid);

    int getMaxIdByUsername(String username);

    int getChallengeByUidChallenge(int did, long uid, String challenge);

    PreregisterChallenge getChallengeById(long id);

    PreregisterChallenge getChallengeByChallengeNonce(int did, String challenge);

    /**
     * Takes the device id before the row id, unlike getChallengeById, which takes only a long id.
     */
    PublicKeyCredential getById(int did, int id);

    List<PublicKeyCredential> getAllByRpid(int did, String rpid);

    List<PublicKeyCredential> getAllPublicKeyCredentials();

    PublicKeyCredential getPkcByUid(int did, long uid);

    List<PublicKeyCredential> getAllKeysByRpidUserid(int did, String rpid, String userid);

    PublicKeyCredential getByRpidCredentialId(int did, String rpid, String credentialId);

    PublicKeyCredential getPkcByRpidCredentialId(int did, String rpid, String credentialId);

    PublicKeyCredential getByRpidUseridCredentialId(int did, String rpid, String userid, String credentialId);

    List<PreauthenticateChallenge> getAllPreauthenticateChallenges();

    List<PreauthorizeChallenge> getAllPreauthorizeChallenges();

    List<AuthenticationSignature> getAllFidoAuthenticationSignatures();

    List<AuthorizationSignature> getAllFidoAuthorizationSignatures();
}
