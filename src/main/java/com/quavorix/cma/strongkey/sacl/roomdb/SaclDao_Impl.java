/*
 * Persists and reads six kinds of rows through Room: registration challenges, public key
 * credentials, authentication and authorization challenges, and the signatures stored against the
 * latter two. The constructor builds one insertion adapter per table, an update adapter for
 * credentials and a parameterless DELETE per table. The write methods run these inside a
 * transaction on the shared RoomDatabase. Reads bind their arguments into a pooled
 * RoomSQLiteQuery, walk the DBUtil cursor copying columns onto new entities or a single int, then
 * close the cursor and release the query in finally. Only the database handle and these reusable
 * statement holders persist between calls.
 */
package com.quavorix.cma.strongkey.sacl.roomdb;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Every public method blocks the calling thread until SQLite finishes and then returns plain
 * values or nothing. Reads never open a transaction of their own. Every write opens one, commits
 * it on success and rolls it back if the statement throws.
 */
@SuppressWarnings("unchecked")
public final class SaclDao_Impl implements SaclDao {
  /**
   * Every adapter and shared statement below is constructed against this same handle. A statement
   * run between its beginTransaction and endTransaction on one thread therefore belongs to that
   * transaction.
   */
  private final RoomDatabase __db;

  /**
   * Writes registration challenges with INSERT OR REPLACE. The adapter compiles its SQL on first
   * use and hands the same compiled statement to later inserts. It compiles a spare only while
   * that one is held by another call.
   */
  private final EntityInsertionAdapter<PreregisterChallenge> __insertionAdapterOfPreregisterChallenge;

  /**
   * Writes credentials with INSERT OR ABORT. Unlike the challenge adapter above, a row that
   * violates a constraint makes the insert throw instead of displacing the row already stored.
   */
  private final EntityInsertionAdapter<PublicKeyCredential> __insertionAdapterOfPublicKeyCredential;

  /**
   * Writes authentication challenges with INSERT OR ABORT into the eight columns its query names.
   * A constraint clash surfaces as an exception from the matching insert method.
   */
  private final EntityInsertionAdapter<PreauthenticateChallenge> __insertionAdapterOfPreauthenticateChallenge;

  /**
   * Writes authorization challenges, which carry txid and txpayload columns on top of the columns
   * the authentication challenge adapter writes.
   */
  private final EntityInsertionAdapter<PreauthorizeChallenge> __insertionAdapterOfPreauthorizeChallenge;

  /**
   * Writes authentication signatures. The second bound value is the entity's pacId field, stored
   * in preauthenticate_challenge_id so the row points back at a preauthenticate_challenge row.
   */
  private final EntityInsertionAdapter<AuthenticationSignature> __insertionAdapterOfAuthenticationSignature;

  /**
   * Writes authorization signatures. The pazId field goes to preauthorize_challenge_id, and the
   * row also keeps txid, txpayload, nonce, challenge and responseJson next to the signature.
   */
  private final EntityInsertionAdapter<AuthorizationSignature> __insertionAdapterOfAuthorizationSignature;

  /**
   * The only update path in this class, and it covers only credentials. Challenges and signatures
   * can be inserted and bulk-deleted here but not changed in place.
   */
  private final EntityDeletionOrUpdateAdapter<PublicKeyCredential> __updateAdapterOfPublicKeyCredential;

  /**
   * Parameterless DELETE holders, one per table. Each is compiled lazily on first acquire and then
   * reused. It must be released after every use, or later callers compile fresh statements instead
   * of getting this one back.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPreregisterChallenges;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPublicKeyCredentials;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPreauthenticateChallenges;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPreauthorizeChallenges;

  /**
   * The method name says Fido, but the statement empties authentication_signatures, the same table
   * the AuthenticationSignature adapter writes.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFidoAuthenticationSignatures;

  /**
   * Empties authorization_signatures, the table the AuthorizationSignature adapter fills.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFidoAuthorizationSignatures;

  /**
   * Only assigns holders, and no SQL is compiled or run here. Each adapter and shared statement
   * asks for its query text the first time it is acquired, so construction itself does no database
   * work.
   */
  public SaclDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Registration challenges are the only table written with OR REPLACE. A row that clashes with
    // a stored row on a unique constraint, such as the same id, deletes the stored row and keeps
    // the new one.
    this.__insertionAdapterOfPreregisterChallenge = new EntityInsertionAdapter<PreregisterChallenge>(__db) {
      // The column order in this list fixes the bind positions used in bind below. Position n of
      // the list receives the value bound at index n, so the two must change together.
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so a challenge that has never been stored
        // goes in without an id of its own and the database supplies one for an integer primary
        // key. An id of 7 is bound as 7 and, under OR REPLACE, displaces any stored row 7.
        return "INSERT OR REPLACE INTO `preregister_challenge` (`id`,`uid`,`did`,`challengeConsumed`,`rpname`,`rpid`,`username`,`userid`,`display_name`,`challenge`,`attestation_conveyance`,`publickey_credential_params`,`publickey_credential_descriptor`,`authenticator_selection`,`create_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds one challenge onto the shared compiled statement. All 15 positions are set on every
      // call, so no value from a previous insert can carry over into this one.
      @Override
      public void bind(SupportSQLiteStatement stmt, PreregisterChallenge value) {
        // The id is read straight from the public field while the other values go through getters.
        // Only this first position passes through nullif in the query.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.getUid());
        stmt.bindLong(3, value.getDid());
        // SQLite has no boolean type, so the flag is stored as 1 for consumed and 0 for not
        // consumed. The readers below turn any nonzero value back into true.
        final int _tmp;
        _tmp = value.isChallengeConsumed() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        // Each nullable string is checked first because bindString on Android's SQLite statements
        // rejects a null argument. A null field is therefore stored as SQL NULL, not as an empty
        // string.
        if (value.getRpname() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRpname());
        }
        // A challenge stored with a NULL rpid can never be found by getAllChallengesByRpid,
        // because the SQL comparison rpid = NULL is never true.
        if (value.getRpid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRpid());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUsername());
        }
        // userid is one of the three sort keys of getAllPreregisterChallenges and the filter of
        // getAllChallengesByUserid.
        if (value.getUserid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUserid());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDisplayName());
        }
        // getChallengeByUidChallenge and getChallengeByChallengeNonce find rows by this text with
        // an equality test. A challenge stored as NULL is invisible to both.
        if (value.getChallenge() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getChallenge());
        }
        if (value.getAttestationConveyance() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAttestationConveyance());
        }
        if (value.getPublicKeyCredentialParams() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPublicKeyCredentialParams());
        }
        // The getter named excludeCredentials feeds the column publickey_credential_descriptor.
        // The reads map that column back through setExcludeCredentials, so the pairing must be
        // kept on both sides.
        if (value.getExcludeCredentials() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getExcludeCredentials());
        }
        if (value.getAuthenticatorSelection() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAuthenticatorSelection());
        }
        // The date is a boxed Long, so a missing date is stored as NULL rather than 0. The readers
        // check isNull before reading it so that it comes back as null.
        if (value.getCreateDate() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getCreateDate());
        }
      }
    };
    // Credentials use INSERT OR ABORT. A clash throws from insertAndReturnId, which skips
    // setTransactionSuccessful in insert(PublicKeyCredential) and so rolls the write back.
    this.__insertionAdapterOfPublicKeyCredential = new EntityInsertionAdapter<PublicKeyCredential>(__db) {
      @Override
      public String createQuery() {
        // Lists all 23 credential columns. As in the challenge insert, nullif maps an id of 0 to
        // NULL so the database picks the key.
        return "INSERT OR ABORT INTO `public_key_credential` (`id`,`preregister_challenge_id`,`did`,`uid`,`counter`,`type`,`userid`,`credential_id`,`username`,`rpid`,`key_alias`,`key_origin`,`key_algorithm`,`key_size`,`se_module`,`public_key`,`user_handle`,`display_name`,`authenticator_data`,`client_data_json`,`json_attestation`,`cbor_attestation`,`create_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PublicKeyCredential value) {
        // id and prcId are public fields rather than getters. prcId is stored in
        // preregister_challenge_id, linking the credential to the registration challenge row it
        // came from.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.prcId);
        stmt.bindLong(3, value.getDid());
        stmt.bindLong(4, value.getUid());
        // counter, keySize and the numeric ids are primitives and are always bound as numbers. A
        // counter of 0 is stored as 0, because nullif applies to the first position only.
        stmt.bindLong(5, value.getCounter());
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getUserid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserid());
        }
        if (value.getCredentialId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCredentialId());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUsername());
        }
        if (value.getRpid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRpid());
        }
        if (value.getKeyAlias() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getKeyAlias());
        }
        if (value.getKeyOrigin() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getKeyOrigin());
        }
        if (value.getKeyAlgorithm() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getKeyAlgorithm());
        }
        // keySize is a primitive int bound with bindLong, so the column never receives NULL from
        // this adapter.
        stmt.bindLong(14, value.getKeySize());
        if (value.getSeModule() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSeModule());
        }
        if (value.getPublicKey() == null) {
          stmt.bindNull(16);
        } else {
          // Key material, user handle, authenticator data, client data and both attestation forms
          // are all stored as text. Whatever encoding the entity holds is written unchanged.
          stmt.bindString(16, value.getPublicKey());
        }
        if (value.getUserHandle() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUserHandle());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDisplayName());
        }
        if (value.getAuthenticatorData() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getAuthenticatorData());
        }
        if (value.getClientDataJson() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getClientDataJson());
        }
        if (value.getJsonAttestation() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getJsonAttestation());
        }
        if (value.getCborAttestation() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCborAttestation());
        }
        // Same boxed-date rule as for challenges: a null date becomes SQL NULL and reads back as
        // null.
        if (value.getCreateDate() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getCreateDate());
        }
      }
    };
    // Authentication challenges carry no user-name fields, only uid, did, the consumed flag, rpid,
    // the challenge text, allow_credentials and the date.
    this.__insertionAdapterOfPreauthenticateChallenge = new EntityInsertionAdapter<PreauthenticateChallenge>(__db) {
      @Override
      public String createQuery() {
        // Eight columns and eight placeholders. The first placeholder goes through nullif, so a
        // new challenge with id 0 gets its id from the database.
        return "INSERT OR ABORT INTO `preauthenticate_challenge` (`id`,`uid`,`did`,`challengeConsumed`,`rpid`,`challenge`,`allow_credentials`,`create_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PreauthenticateChallenge value) {
        // Positions follow the query's column list: 1 id, 2 uid, 3 did, 4 consumed flag, then the
        // strings and the date.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.getUid());
        stmt.bindLong(3, value.getDid());
        final int _tmp;
        // The consumed flag is stored as 1 or 0, the same way as for registration challenges.
        _tmp = value.isChallengeConsumed() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getRpid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRpid());
        }
        if (value.getChallenge() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getChallenge());
        }
        // allow_credentials is one text column, so any list of credentials the entity holds must
        // already be flattened into a single string.
        if (value.getAllowCredentials() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAllowCredentials());
        }
        // Absent dates become NULL instead of 0, matching the isNull checks in
        // getAllPreauthenticateChallenges.
        if (value.getCreateDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getCreateDate());
        }
      }
    };
    // Authorization challenges add txid and txpayload to the authentication challenge layout. The
    // bind positions therefore shift: the challenge text sits at 8 here but at 6 in the
    // authentication adapter.
    this.__insertionAdapterOfPreauthorizeChallenge = new EntityInsertionAdapter<PreauthorizeChallenge>(__db) {
      @Override
      public String createQuery() {
        // Ten columns. id is again wrapped in nullif so 0 means that the database assigns the key.
        return "INSERT OR ABORT INTO `preauthorize_challenge` (`id`,`uid`,`did`,`challengeConsumed`,`rpid`,`txid`,`txpayload`,`challenge`,`allow_credentials`,`create_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PreauthorizeChallenge value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.getUid());
        stmt.bindLong(3, value.getDid());
        final int _tmp;
        _tmp = value.isChallengeConsumed() ? 1 : 0;
        // The consumed flag is stored as 1 or 0.
        stmt.bindLong(4, _tmp);
        if (value.getRpid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRpid());
        }
        // txid and txpayload are nullable strings bound at positions 6 and 7, before the challenge
        // itself.
        if (value.getTxid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTxid());
        }
        if (value.getTxpayload() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTxpayload());
        }
        if (value.getChallenge() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getChallenge());
        }
        if (value.getAllowCredentials() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAllowCredentials());
        }
        // The date is last, at position 10, and stored as NULL when absent.
        if (value.getCreateDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getCreateDate());
        }
      }
    };
    // Authentication signatures store no consumed flag. They record the credential, rpid, the
    // authenticator and client data, and the signature text.
    this.__insertionAdapterOfAuthenticationSignature = new EntityInsertionAdapter<AuthenticationSignature>(__db) {
      @Override
      public String createQuery() {
        // Ten columns with the usual nullif on id, so a new signature is inserted with an id of 0.
        return "INSERT OR ABORT INTO `authentication_signatures` (`id`,`preauthenticate_challenge_id`,`did`,`uid`,`credential_id`,`rpid`,`authenticator_data`,`client_data_json`,`signature`,`create_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AuthenticationSignature value) {
        stmt.bindLong(1, value.id);
        // pacId is a public field bound as a plain number. A signature built without it stores 0
        // in preauthenticate_challenge_id, since only position 1 passes through nullif.
        stmt.bindLong(2, value.pacId);
        stmt.bindLong(3, value.getDid());
        stmt.bindLong(4, value.getUid());
        if (value.getCredentialId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCredentialId());
        }
        if (value.getRpid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRpid());
        }
        if (value.getAuthenticatorData() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAuthenticatorData());
        }
        if (value.getClientDataJson() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getClientDataJson());
        }
        // The signature is stored as text exactly as the entity holds it.
        if (value.getSignature() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSignature());
        }
        if (value.getCreateDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getCreateDate());
        }
      }
    };
    // Authorization signatures hold the widest signature record: the same fields as authentication
    // signatures plus txid, txpayload, nonce, challenge and responseJson.
    this.__insertionAdapterOfAuthorizationSignature = new EntityInsertionAdapter<AuthorizationSignature>(__db) {
      @Override
      public String createQuery() {
        // Fifteen columns. Unlike the other columns, responseJson is spelled in camel case, and
        // the reader below looks it up by that exact spelling.
        return "INSERT OR ABORT INTO `authorization_signatures` (`id`,`preauthorize_challenge_id`,`did`,`uid`,`credential_id`,`rpid`,`authenticator_data`,`client_data_json`,`txid`,`txpayload`,`nonce`,`challenge`,`signature`,`responseJson`,`create_date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AuthorizationSignature value) {
        stmt.bindLong(1, value.id);
        // pazId links to preauthorize_challenge_id and is bound as a number without nullif, so an
        // unset field stores 0.
        stmt.bindLong(2, value.pazId);
        stmt.bindLong(3, value.getDid());
        stmt.bindLong(4, value.getUid());
        if (value.getCredentialId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCredentialId());
        }
        if (value.getRpid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRpid());
        }
        if (value.getAuthenticatorData() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAuthenticatorData());
        }
        if (value.getClientDataJson() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getClientDataJson());
        }
        if (value.getTxid() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTxid());
        }
        if (value.getTxpayload() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTxpayload());
        }
        // nonce and challenge are separate text columns, bound at positions 11 and 12.
        if (value.getNonce() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getNonce());
        }
        if (value.getChallenge() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getChallenge());
        }
        if (value.getSignature() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSignature());
        }
        // The response JSON is kept as one nullable text value at position 14, just before the
        // date.
        if (value.getResponseJson() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getResponseJson());
        }
        if (value.getCreateDate() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getCreateDate());
        }
      }
    };
    // Rewrites a stored credential row in full. The adapter is shared, like the insertion
    // adapters, and handle reports how many rows changed.
    this.__updateAdapterOfPublicKeyCredential = new EntityDeletionOrUpdateAdapter<PublicKeyCredential>(__db) {
      @Override
      public String createQuery() {
        // Every column, id included, is written, and the WHERE clause matches on id. Under OR
        // REPLACE, new values that clash with a different row's unique constraint delete that
        // other row rather than failing the update.
        return "UPDATE OR REPLACE `public_key_credential` SET `id` = ?,`preregister_challenge_id` = ?,`did` = ?,`uid` = ?,`counter` = ?,`type` = ?,`userid` = ?,`credential_id` = ?,`username` = ?,`rpid` = ?,`key_alias` = ?,`key_origin` = ?,`key_algorithm` = ?,`key_size` = ?,`se_module` = ?,`public_key` = ?,`user_handle` = ?,`display_name` = ?,`authenticator_data` = ?,`client_data_json` = ?,`json_attestation` = ?,`cbor_attestation` = ?,`create_date` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PublicKeyCredential value) {
        // Position 1 sets id to the value it is matched on at position 24, so the row keeps its
        // id. There is no nullif here, so an entity with id 0 matches only a row whose id really
        // is 0.
        stmt.bindLong(1, value.id);
        // prcId is rewritten too, so an update can move a credential to a different registration
        // challenge id.
        stmt.bindLong(2, value.prcId);
        stmt.bindLong(3, value.getDid());
        stmt.bindLong(4, value.getUid());
        // Because all 23 columns are overwritten, changing only the counter requires an entity
        // holding every other stored value, for example one read by getById. A field left null on
        // the object writes NULL over the stored value.
        stmt.bindLong(5, value.getCounter());
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getUserid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserid());
        }
        if (value.getCredentialId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCredentialId());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUsername());
        }
        if (value.getRpid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRpid());
        }
        if (value.getKeyAlias() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getKeyAlias());
        }
        if (value.getKeyOrigin() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getKeyOrigin());
        }
        if (value.getKeyAlgorithm() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getKeyAlgorithm());
        }
        // keySize is overwritten with whatever the object holds, 0 included.
        stmt.bindLong(14, value.getKeySize());
        if (value.getSeModule() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSeModule());
        }
        if (value.getPublicKey() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPublicKey());
        }
        if (value.getUserHandle() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUserHandle());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDisplayName());
        }
        if (value.getAuthenticatorData() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getAuthenticatorData());
        }
        if (value.getClientDataJson() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getClientDataJson());
        }
        if (value.getJsonAttestation() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getJsonAttestation());
        }
        if (value.getCborAttestation() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCborAttestation());
        }
        if (value.getCreateDate() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getCreateDate());
        }
        // The WHERE id = ? parameter. With an entity id of 12, the statement becomes SET id = 12,
        // … WHERE id = 12, and handle returns 1 if row 12 exists or 0 otherwise.
        stmt.bindLong(24, value.id);
      }
    };
    // Holds DELETE FROM preregister_challenge. It has no WHERE clause, so running it removes every
    // registration challenge.
    this.__preparedStmtOfDeleteAllPreregisterChallenges = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No placeholders are used, so the same compiled statement is executed unchanged on each
        // call with nothing to bind.
        final String _query = "DELETE FROM preregister_challenge";
        return _query;
      }
    };
    // Empties public_key_credential in one statement when executed.
    this.__preparedStmtOfDeleteAllPublicKeyCredentials = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM public_key_credential";
        return _query;
      }
    };
    // Empties preauthenticate_challenge.
    this.__preparedStmtOfDeleteAllPreauthenticateChallenges = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM preauthenticate_challenge";
        return _query;
      }
    };
    // Empties preauthorize_challenge.
    this.__preparedStmtOfDeleteAllPreauthorizeChallenges = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM preauthorize_challenge";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllFidoAuthenticationSignatures = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM authentication_signatures";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllFidoAuthorizationSignatures = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM authorization_signatures";
        return _query;
      }
    };
  }

  /**
   * Stores one registration challenge and returns the row id that SQLite reports for the insert.
   * The passed object's id field is not updated, so a caller that needs the new id must take it
   * from this return value.
   */
  @Override
  public long insert(final PreregisterChallenge prc) {
    // Room's check that this blocking call is not made from a coroutine context that inherited a
    // suspending transaction it cannot join. It throws instead of running the write outside that
    // transaction.
    __db.assertNotSuspendingTransaction();
    // A single statement still runs in its own transaction. This makes the insert atomic, and when
    // the outermost transaction ends Room refreshes its invalidation tracking, which lets
    // observers of these tables see the change.
    __db.beginTransaction();
    try {
      // Acquires the shared statement, binds the entity, runs executeInsert and releases the
      // statement. With OR REPLACE, a clash on the id returns the id of the new row that replaced
      // the old one.
      long _result = __insertionAdapterOfPreregisterChallenge.insertAndReturnId(prc);
      // Marks the transaction for commit. If insertAndReturnId throws, this line is skipped and
      // endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both success and failure. It commits when marked and otherwise rolls back. Inside
      // a caller's outer transaction it only ends this nested level, and a rollback here fails the
      // outer transaction as well.
      __db.endTransaction();
    }
  }

  /**
   * Stores one credential and returns its row id. A constraint clash under OR ABORT throws out of
   * this method after the transaction is rolled back.
   */
  @Override
  public long insert(final PublicKeyCredential pkc) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Acquires, binds and executes the credential insert and then releases the adapter's
      // statement even when executeInsert throws.
      long _result = __insertionAdapterOfPublicKeyCredential.insertAndReturnId(pkc);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Always ends the transaction, so a failed credential insert leaves no partial row behind.
      __db.endTransaction();
    }
  }

  /**
   * Stores one authentication challenge and returns its row id. The same begin, mark and end
   * sequence as the other inserts applies.
   */
  @Override
  public long insert(final PreauthenticateChallenge pac) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned id is what a later AuthenticationSignature would carry in pacId to refer to
      // this challenge row.
      long _result = __insertionAdapterOfPreauthenticateChallenge.insertAndReturnId(pac);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ends the transaction whether or not the insert succeeded.
      __db.endTransaction();
    }
  }

  /**
   * Stores one authorization challenge with its txid and txpayload and returns its row id.
   */
  @Override
  public long insert(final PreauthorizeChallenge paz) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This id is the value AuthorizationSignature keeps in pazId to point back at the challenge.
      long _result = __insertionAdapterOfPreauthorizeChallenge.insertAndReturnId(paz);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Rolls back when the insert threw, because the commit mark above was never reached.
      __db.endTransaction();
    }
  }

  /**
   * Stores one authentication signature and returns its row id. A clash under OR ABORT throws.
   */
  @Override
  public long insert(final AuthenticationSignature asigs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Nothing here checks that the pacId carried by the signature names an existing challenge.
      // Any such rule would have to come from the table definition.
      long _result = __insertionAdapterOfAuthenticationSignature.insertAndReturnId(asigs);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Closes the transaction opened for the single signature insert.
      __db.endTransaction();
    }
  }

  /**
   * Stores one authorization signature and returns its row id.
   */
  @Override
  public long insert(final AuthorizationSignature azsigs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds all 15 columns, including nonce and responseJson, and then executes the insert.
      long _result = __insertionAdapterOfAuthorizationSignature.insertAndReturnId(azsigs);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Commits or rolls back, depending on whether the commit mark was reached.
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the credential row whose id matches the entity. It returns how many rows changed: 1
   * when that id exists and 0 when it does not, for example after deleteAllPublicKeyCredentials.
   */
  @Override
  public int update(final PublicKeyCredential pkc) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Starts at 0 and adds the count from one handle call. Because only one entity is passed,
      // the result is 0 or 1.
      int _total = 0;
      // handle acquires the update statement, binds the 24 values, runs executeUpdateDelete and
      // releases the statement.
      _total +=__updateAdapterOfPublicKeyCredential.handle(pkc);
      // Commits only after the update returned normally. An exception from handle skips this line
      // and the update is rolled back.
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      // Ends the transaction in every case so the connection is not left inside an open
      // transaction.
      __db.endTransaction();
    }
  }

  /**
   * Removes every registration challenge in one transaction. The number of deleted rows is not
   * returned, so callers cannot tell whether the table was already empty.
   */
  @Override
  public void deleteAllPreregisterChallenges() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and is paired with the release in
    // finally. A call made while another thread holds it gets a freshly compiled copy.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPreregisterChallenges.acquire();
    // Wraps the delete so that Room's invalidation refresh runs when the transaction ends. A
    // failure rolls the whole delete back rather than leaving some rows gone.
    __db.beginTransaction();
    try {
      // Runs DELETE without a WHERE clause, which removes all rows. The count it returns is
      // discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the shared statement goes back for reuse only once
      // this call is finished with it, on both the success and the failure path.
      __preparedStmtOfDeleteAllPreregisterChallenges.release(_stmt);
    }
  }

  /**
   * Clears every stored credential. Afterward update(PublicKeyCredential) returns 0 for any
   * previously stored id.
   */
  @Override
  public void deleteAllPublicKeyCredentials() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPublicKeyCredentials.acquire();
    __db.beginTransaction();
    try {
      // Executes the table-wide delete and ignores the row count.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the shared credential delete statement even if the delete threw.
      __preparedStmtOfDeleteAllPublicKeyCredentials.release(_stmt);
    }
  }

  /**
   * Clears every authentication challenge. Rows in authentication_signatures still hold the old
   * ids in preauthenticate_challenge_id unless the table definition removes them.
   */
  @Override
  public void deleteAllPreauthenticateChallenges() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPreauthenticateChallenges.acquire();
    __db.beginTransaction();
    try {
      // One statement removes all rows, inside the transaction begun just before it.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllPreauthenticateChallenges.release(_stmt);
    }
  }

  /**
   * Clears every authorization challenge with the same acquire, transact and release sequence as
   * the other bulk deletes.
   */
  @Override
  public void deleteAllPreauthorizeChallenges() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPreauthorizeChallenges.acquire();
    __db.beginTransaction();
    try {
      // Deletes all rows and discards the count.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllPreauthorizeChallenges.release(_stmt);
    }
  }

  /**
   * Clears authentication_signatures completely.
   */
  @Override
  public void deleteAllFidoAuthenticationSignatures() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFidoAuthenticationSignatures.acquire();
    __db.beginTransaction();
    try {
      // Executes the parameterless delete inside the open transaction.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release runs last, after the transaction has ended.
      __preparedStmtOfDeleteAllFidoAuthenticationSignatures.release(_stmt);
    }
  }

  /**
   * Clears authorization_signatures completely.
   */
  @Override
  public void deleteAllFidoAuthorizationSignatures() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFidoAuthorizationSignatures.acquire();
    __db.beginTransaction();
    try {
      // Runs the delete. A failure here skips the commit mark and the delete is rolled back.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the shared statement for the next bulk delete of this table.
      __preparedStmtOfDeleteAllFidoAuthorizationSignatures.release(_stmt);
    }
  }

  /**
   * Returns every registration challenge as a new list, which is empty, never null, when the table
   * has no rows.
   */
  @Override
  public List<PreregisterChallenge> getAllPreregisterChallenges() {
    // Sorted by did, then rpid, then userid, ascending. SQLite puts NULL before any value, so for
    // did 1 the rows with rpid NULL come before "a", then "b". Rows that tie on all three keys
    // come back in no guaranteed order.
    final String _sql = "SELECT * FROM preregister_challenge ORDER BY did, rpid, userid";
    // Takes a query object from Room's shared pool, sized for zero arguments. It must go back
    // through release in finally or the pool entry is lost.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The same coroutine-transaction check as in the writes, made before the cursor is opened.
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal. The caller gets
    // the live cursor and is responsible for closing it, which the finally block does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop. A missing column throws
      // IllegalArgumentException here instead of returning wrong data row by row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfChallengeConsumed = CursorUtil.getColumnIndexOrThrow(_cursor, "challengeConsumed");
      final int _cursorIndexOfRpname = CursorUtil.getColumnIndexOrThrow(_cursor, "rpname");
      final int _cursorIndexOfRpid = CursorUtil.getColumnIndexOrThrow(_cursor, "rpid");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfChallenge = CursorUtil.getColumnIndexOrThrow(_cursor, "challenge");
      final int _cursorIndexOfAttestationConveyance = CursorUtil.getColumnIndexOrThrow(_cursor, "attestation_conveyance");
      final int _cursorIndexOfPublicKeyCredentialParams = CursorUtil.getColumnIndexOrThrow(_cursor, "publickey_credential_params");
      // The field excludeCredentials is read from the column publickey_credential_descriptor,
      // mirroring the insert adapter's binding.
      final int _cursorIndexOfExcludeCredentials = CursorUtil.getColumnIndexOrThrow(_cursor, "publickey_credential_descriptor");
      final int _cursorIndexOfAuthenticatorSelection = CursorUtil.getColumnIndexOrThrow(_cursor, "authenticator_selection");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      // Sizes the list from the row count up front, so adding rows never grows the backing array.
      final List<PreregisterChallenge> _result = new ArrayList<PreregisterChallenge>(_cursor.getCount());
      // moveToNext starts before the first row. An empty cursor skips the loop and leaves the list
      // empty.
      while(_cursor.moveToNext()) {
        final PreregisterChallenge _item;
        _item = new PreregisterChallenge();
        // The id is read as an int and assigned to the public field directly. Every other value
        // goes through a setter.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final long _tmpUid;
        // uid is read as a long, while did just below is read as an int, matching the types the
        // insert adapter binds.
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final int _tmpDid;
        _tmpDid = _cursor.getInt(_cursorIndexOfDid);
        _item.setDid(_tmpDid);
        final boolean _tmpChallengeConsumed;
        final int _tmp;
        // A stored 1 becomes true and a stored 0 becomes false. A NULL in this column reads as 0
        // on Android's cursor, so it also comes back as false.
        _tmp = _cursor.getInt(_cursorIndexOfChallengeConsumed);
        _tmpChallengeConsumed = _tmp != 0;
        _item.setChallengeConsumed(_tmpChallengeConsumed);
        final String _tmpRpname;
        // getString returns null for a NULL column, so fields stored as NULL by the insert adapter
        // come back as null, not as empty strings.
        _tmpRpname = _cursor.getString(_cursorIndexOfRpname);
        _item.setRpname(_tmpRpname);
        final String _tmpRpid;
        _tmpRpid = _cursor.getString(_cursorIndexOfRpid);
        _item.setRpid(_tmpRpid);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _item.setUsername(_tmpUsername);
        final String _tmpUserid;
        _tmpUserid = _cursor.getString(_cursorIndexOfUserid);
        _item.setUserid(_tmpUserid);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _item.setDisplayName(_tmpDisplayName);
        final String _tmpChallenge;
        _tmpChallenge = _cursor.getString(_cursorIndexOfChallenge);
        _item.setChallenge(_tmpChallenge);
        final String _tmpAttestationConveyance;
        _tmpAttestationConveyance = _cursor.getString(_cursorIndexOfAttestationConveyance);
        _item.setAttestationConveyance(_tmpAttestationConveyance);
        final String _tmpPublicKeyCredentialParams;
        _tmpPublicKeyCredentialParams = _cursor.getString(_cursorIndexOfPublicKeyCredentialParams);
        _item.setPublicKeyCredentialParams(_tmpPublicKeyCredentialParams);
        final String _tmpExcludeCredentials;
        _tmpExcludeCredentials = _cursor.getString(_cursorIndexOfExcludeCredentials);
        _item.setExcludeCredentials(_tmpExcludeCredentials);
        final String _tmpAuthenticatorSelection;
        _tmpAuthenticatorSelection = _cursor.getString(_cursorIndexOfAuthenticatorSelection);
        _item.setAuthenticatorSelection(_tmpAuthenticatorSelection);
        final Long _tmpCreateDate;
        // The null check comes first because getLong cannot report a NULL and would hand back a
        // number in its place. With the check, a date stored as NULL reads back as null.
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        _item.setCreateDate(_tmpCreateDate);
        // Each row becomes a separate object, so changes a caller makes to the list items never
        // reach the database without an explicit insert.
        _result.add(_item);
      }
      // Returned from inside try, so the finally block still closes the cursor and releases the
      // query before the list reaches the caller.
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both run even when a column lookup
      // throws.
      _cursor.close();
      // Returns the query object to the shared pool. It must not be used after this point, because
      // another call may reuse it.
      _statement.release();
    }
  }

  /**
   * Lists the registration challenges of one did and rpid. There is no ORDER BY, so the row order
   * is whatever SQLite produces.
   */
  @Override
  public List<PreregisterChallenge> getAllChallengesByRpid(final int did, final String rpid) {
    // Both conditions must hold. A challenge with a matching rpid but another did is left out.
    final String _sql = "SELECT * FROM preregister_challenge WHERE did = ? AND rpid = ?";
    // A pooled query with room for two arguments. Index 1 takes did and index 2 takes rpid.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The int did is widened to a long for binding, so its value is unchanged.
    _statement.bindLong(_argIndex, did);
    _argIndex = 2;
    // A null rpid is bound as NULL. The condition rpid = NULL is never true in SQL, so the list
    // comes back empty even when rows with a NULL rpid exist.
    if (rpid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, rpid);
    }
    __db.assertNotSuspendingTransaction();
    // Same uncopied cursor as the full listing, closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfChallengeConsumed = CursorUtil.getColumnIndexOrThrow(_cursor, "challengeConsumed");
      final int _cursorIndexOfRpname = CursorUtil.getColumnIndexOrThrow(_cursor, "rpname");
      final int _cursorIndexOfRpid = CursorUtil.getColumnIndexOrThrow(_cursor, "rpid");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfChallenge = CursorUtil.getColumnIndexOrThrow(_cursor, "challenge");
      final int _cursorIndexOfAttestationConveyance = CursorUtil.getColumnIndexOrThrow(_cursor, "attestation_conveyance");
      final int _cursorIndexOfPublicKeyCredentialParams = CursorUtil.getColumnIndexOrThrow(_cursor, "publickey_credential_params");
      final int _cursorIndexOfExcludeCredentials = CursorUtil.getColumnIndexOrThrow(_cursor, "publickey_credential_descriptor");
      final int _cursorIndexOfAuthenticatorSelection = CursorUtil.getColumnIndexOrThrow(_cursor, "authenticator_selection");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      // Empty when nothing matches. Callers test isEmpty instead of null.
      final List<PreregisterChallenge> _result = new ArrayList<PreregisterChallenge>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PreregisterChallenge _item;
        _item = new PreregisterChallenge();
        // Rows are mapped field by field exactly as in getAllPreregisterChallenges, including the
        // mapping of publickey_credential_descriptor to excludeCredentials.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final int _tmpDid;
        _tmpDid = _cursor.getInt(_cursorIndexOfDid);
        _item.setDid(_tmpDid);
        final boolean _tmpChallengeConsumed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfChallengeConsumed);
        _tmpChallengeConsumed = _tmp != 0;
        _item.setChallengeConsumed(_tmpChallengeConsumed);
        final String _tmpRpname;
        _tmpRpname = _cursor.getString(_cursorIndexOfRpname);
        _item.setRpname(_tmpRpname);
        final String _tmpRpid;
        _tmpRpid = _cursor.getString(_cursorIndexOfRpid);
        _item.setRpid(_tmpRpid);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _item.setUsername(_tmpUsername);
        final String _tmpUserid;
        _tmpUserid = _cursor.getString(_cursorIndexOfUserid);
        _item.setUserid(_tmpUserid);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _item.setDisplayName(_tmpDisplayName);
        final String _tmpChallenge;
        _tmpChallenge = _cursor.getString(_cursorIndexOfChallenge);
        _item.setChallenge(_tmpChallenge);
        final String _tmpAttestationConveyance;
        _tmpAttestationConveyance = _cursor.getString(_cursorIndexOfAttestationConveyance);
        _item.setAttestationConveyance(_tmpAttestationConveyance);
        final String _tmpPublicKeyCredentialParams;
        _tmpPublicKeyCredentialParams = _cursor.getString(_cursorIndexOfPublicKeyCredentialParams);
        _item.setPublicKeyCredentialParams(_tmpPublicKeyCredentialParams);
        final String _tmpExcludeCredentials;
        _tmpExcludeCredentials = _cursor.getString(_cursorIndexOfExcludeCredentials);
        _item.setExcludeCredentials(_tmpExcludeCredentials);
        final String _tmpAuthenticatorSelection;
        _tmpAuthenticatorSelection = _cursor.getString(_cursorIndexOfAuthenticatorSelection);
        _item.setAuthenticatorSelection(_tmpAuthenticatorSelection);
        final Long _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        _item.setCreateDate(_tmpCreateDate);
        _result.add(_item);
      }
      // The list holds every match, so a relying party with several pending challenges for one did
      // yields several items.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the registration challenges of one did and userid, in no guaranteed order.
   */
  @Override
  public List<PreregisterChallenge> getAllChallengesByUserid(final int did, final String userid) {
    // Filters on the userid column, not on username. The two are stored as separate columns and
    // getAllChallengesByUsername handles the latter.
    final String _sql = "SELECT * FROM preregister_challenge WHERE did = ? AND userid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, did);
    _argIndex = 2;
    // A null userid is bound as NULL and therefore matches no row.
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfChallengeConsumed = CursorUtil.getColumnIndexOrThrow(_cursor, "challengeConsumed");
      final int _cursorIndexOfRpname = CursorUtil.getColumnIndexOrThrow(_cursor, "rpname");
      final int _cursorIndexOfRpid = CursorUtil.getColumnIndexOrThrow(_cursor, "rpid");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfChallenge = CursorUtil.getColumnIndexOrThrow(_cursor, "challenge");
      final int _cursorIndexOfAttestationConveyance = CursorUtil.getColumnIndexOrThrow(_cursor, "attestation_conveyance");
      final int _cursorIndexOfPublicKeyCredentialParams = CursorUtil.getColumnIndexOrThrow(_cursor, "publickey_credential_params");
      final int _cursorIndexOfExcludeCredentials = CursorUtil.getColumnIndexOrThrow(_cursor, "publickey_credential_descriptor");
      final int _cursorIndexOfAuthenticatorSelection = CursorUtil.getColumnIndexOrThrow(_cursor, "authenticator_selection");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      final List<PreregisterChallenge> _result = new ArrayList<PreregisterChallenge>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PreregisterChallenge _item;
        _item = new PreregisterChallenge();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final int _tmpDid;
        _tmpDid = _cursor.getInt(_cursorIndexOfDid);
        _item.setDid(_tmpDid);
        final boolean _tmpChallengeConsumed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfChallengeConsumed);
        _tmpChallengeConsumed = _tmp != 0;
        _item.setChallengeConsumed(_tmpChallengeConsumed);
        final String _tmpRpname;
        _tmpRpname = _cursor.getString(_cursorIndexOfRpname);
        _item.setRpname(_tmpRpname);
        final String _tmpRpid;
        _tmpRpid = _cursor.getString(_cursorIndexOfRpid);
        _item.setRpid(_tmpRpid);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _item.setUsername(_tmpUsername);
        final String _tmpUserid;
        _tmpUserid = _cursor.getString(_cursorIndexOfUserid);
        _item.setUserid(_tmpUserid);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _item.setDisplayName(_tmpDisplayName);
        final String _tmpChallenge;
        _tmpChallenge = _cursor.getString(_cursorIndexOfChallenge);
        _item.setChallenge(_tmpChallenge);
        final String _tmpAttestationConveyance;
        _tmpAttestationConveyance = _cursor.getString(_cursorIndexOfAttestationConveyance);
        _item.setAttestationConveyance(_tmpAttestationConveyance);
        final String _tmpPublicKeyCredentialParams;
        _tmpPublicKeyCredentialParams = _cursor.getString(_cursorIndexOfPublicKeyCredentialParams);
        _item.setPublicKeyCredentialParams(_tmpPublicKeyCredentialParams);
        final String _tmpExcludeCredentials;
        _tmpExcludeCredentials = _cursor.getString(_cursorIndexOfExcludeCredentials);
        _item.setExcludeCredentials(_tmpExcludeCredentials);
        final String _tmpAuthenticatorSelection;
        _tmpAuthenticatorSelection = _cursor.getString(_cursorIndexOfAuthenticatorSelection);
        _item.setAuthenticatorSelection(_tmpAuthenticatorSelection);
        final Long _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        _item.setCreateDate(_tmpCreateDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the registration challenges of one did whose username equals the given text exactly. The
   * equality is SQLite's case-sensitive comparison for text unless the column defines another
   * collation.
   */
  @Override
  public List<PreregisterChallenge> getAllChallengesByUsername(final int did, final String username) {
    // did comes first in the placeholders, so did is bound at index 1 and username at index 2.
    final String _sql = "SELECT * FROM preregister_challenge WHERE did = ? AND username = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, did);
    _argIndex = 2;
    // Passing null returns an empty list, because username = NULL matches nothing.
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfChallengeConsumed = CursorUtil.getColumnIndexOrThrow(_cursor, "challengeConsumed");
      final int _cursorIndexOfRpname = CursorUtil.getColumnIndexOrThrow(_cursor, "rpname");
      final int _cursorIndexOfRpid = CursorUtil.getColumnIndexOrThrow(_cursor, "rpid");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfChallenge = CursorUtil.getColumnIndexOrThrow(_cursor, "challenge");
      final int _cursorIndexOfAttestationConveyance = CursorUtil.getColumnIndexOrThrow(_cursor, "attestation_conveyance");
      final int _cursorIndexOfPublicKeyCredentialParams = CursorUtil.getColumnIndexOrThrow(_cursor, "publickey_credential_params");
      final int _cursorIndexOfExcludeCredentials = CursorUtil.getColumnIndexOrThrow(_cursor, "publickey_credential_descriptor");
      final int _cursorIndexOfAuthenticatorSelection = CursorUtil.getColumnIndexOrThrow(_cursor, "authenticator_selection");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      final List<PreregisterChallenge> _result = new ArrayList<PreregisterChallenge>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PreregisterChallenge _item;
        _item = new PreregisterChallenge();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final int _tmpDid;
        _tmpDid = _cursor.getInt(_cursorIndexOfDid);
        _item.setDid(_tmpDid);
        final boolean _tmpChallengeConsumed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfChallengeConsumed);
        _tmpChallengeConsumed = _tmp != 0;
        _item.setChallengeConsumed(_tmpChallengeConsumed);
        final String _tmpRpname;
        _tmpRpname = _cursor.getString(_cursorIndexOfRpname);
        _item.setRpname(_tmpRpname);
        final String _tmpRpid;
        _tmpRpid = _cursor.getString(_cursorIndexOfRpid);
        _item.setRpid(_tmpRpid);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _item.setUsername(_tmpUsername);
        final String _tmpUserid;
        _tmpUserid = _cursor.getString(_cursorIndexOfUserid);
        _item.setUserid(_tmpUserid);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _item.setDisplayName(_tmpDisplayName);
        final String _tmpChallenge;
        _tmpChallenge = _cursor.getString(_cursorIndexOfChallenge);
        _item.setChallenge(_tmpChallenge);
        final String _tmpAttestationConveyance;
        _tmpAttestationConveyance = _cursor.getString(_cursorIndexOfAttestationConveyance);
        _item.setAttestationConveyance(_tmpAttestationConveyance);
        final String _tmpPublicKeyCredentialParams;
        _tmpPublicKeyCredentialParams = _cursor.getString(_cursorIndexOfPublicKeyCredentialParams);
        _item.setPublicKeyCredentialParams(_tmpPublicKeyCredentialParams);
        final String _tmpExcludeCredentials;
        _tmpExcludeCredentials = _cursor.getString(_cursorIndexOfExcludeCredentials);
        _item.setExcludeCredentials(_tmpExcludeCredentials);
        final String _tmpAuthenticatorSelection;
        _tmpAuthenticatorSelection = _cursor.getString(_cursorIndexOfAuthenticatorSelection);
        _item.setAuthenticatorSelection(_tmpAuthenticatorSelection);
        final Long _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        _item.setCreateDate(_tmpCreateDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the highest registration challenge id stored for a uid, or 0 when none is found.
   */
  @Override
  public int getMaxIdByUid(final long uid) {
    // max is an aggregate, so SQLite returns exactly one row even with no match, and the value in
    // that row is NULL.
    final String _sql = "SELECT max(id) FROM preregister_challenge WHERE uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // uid is a long and is bound without narrowing, unlike the int did used elsewhere.
    _statement.bindLong(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // For this aggregate query the cursor always has a row. The else branch only guards against
      // an empty cursor.
      if(_cursor.moveToFirst()) {
        // When no row matched, max is NULL and getInt on Android's SQLite cursor yields 0. An
        // absent uid and a stored id of 0 therefore look the same to the caller.
        _result = _cursor.getInt(0);
      } else {
        // Only reached if the cursor is empty, and the result is 0 in that case too.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Highest registration challenge id stored for a username, across every did, since the query has
   * no did condition.
   */
  @Override
  public int getMaxIdByUsername(final String username) {
    final String _sql = "SELECT max(id) FROM preregister_challenge WHERE username = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null username binds NULL, the comparison never matches, and the NULL max comes back as 0.
    if (username == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, username);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Reads the single aggregate column by position 0, because the result column has no stable
        // name to look up.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the id of a registration challenge that matches did, uid and challenge text, or 0 if
   * none does.
   */
  @Override
  public int getChallengeByUidChallenge(final int did, final long uid, final String challenge) {
    // Only the id column is selected, so no entity is built. When several rows match, the first
    // row SQLite returns is used, in no specified order.
    final String _sql = "SELECT id FROM preregister_challenge WHERE did = ? AND uid = ? AND challenge = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, did);
    _argIndex = 2;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 3;
    // A null challenge is bound as NULL, which cannot match, so the method returns 0.
    if (challenge == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, challenge);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Unlike max, this plain SELECT yields no row when nothing matches, so this branch decides
      // between a found id and 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // 0 means that no matching row exists, assuming stored ids are nonzero, which nullif
        // arranges for rows inserted with id 0.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads one registration challenge by id, or returns null if no row has it.
   */
  @Override
  public PreregisterChallenge getChallengeById(final long id) {
    // Matches on id alone, with no did condition, so the caller needs no device context to load
    // the row.
    final String _sql = "SELECT * FROM preregister_challenge WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id parameter is a long although the entity keeps id as an int. Values in int range
    // compare equal either way.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfChallengeConsumed = CursorUtil.getColumnIndexOrThrow(_cursor, "challengeConsumed");
      final int _cursorIndexOfRpname = CursorUtil.getColumnIndexOrThrow(_cursor, "rpname");
      final int _cursorIndexOfRpid = CursorUtil.getColumnIndexOrThrow(_cursor, "rpid");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfChallenge = CursorUtil.getColumnIndexOrThrow(_cursor, "challenge");
      final int _cursorIndexOfAttestationConveyance = CursorUtil.getColumnIndexOrThrow(_cursor, "attestation_conveyance");
      final int _cursorIndexOfPublicKeyCredentialParams = CursorUtil.getColumnIndexOrThrow(_cursor, "publickey_credential_params");
      final int _cursorIndexOfExcludeCredentials = CursorUtil.getColumnIndexOrThrow(_cursor, "publickey_credential_descriptor");
      final int _cursorIndexOfAuthenticatorSelection = CursorUtil.getColumnIndexOrThrow(_cursor, "authenticator_selection");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      final PreregisterChallenge _result;
      // Only the first row is read. A lookup by id finds at most one row if id is the key.
      if(_cursor.moveToFirst()) {
        _result = new PreregisterChallenge();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final int _tmpDid;
        _tmpDid = _cursor.getInt(_cursorIndexOfDid);
        _result.setDid(_tmpDid);
        final boolean _tmpChallengeConsumed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfChallengeConsumed);
        _tmpChallengeConsumed = _tmp != 0;
        _result.setChallengeConsumed(_tmpChallengeConsumed);
        final String _tmpRpname;
        _tmpRpname = _cursor.getString(_cursorIndexOfRpname);
        _result.setRpname(_tmpRpname);
        final String _tmpRpid;
        _tmpRpid = _cursor.getString(_cursorIndexOfRpid);
        _result.setRpid(_tmpRpid);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _result.setUsername(_tmpUsername);
        final String _tmpUserid;
        _tmpUserid = _cursor.getString(_cursorIndexOfUserid);
        _result.setUserid(_tmpUserid);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _result.setDisplayName(_tmpDisplayName);
        final String _tmpChallenge;
        _tmpChallenge = _cursor.getString(_cursorIndexOfChallenge);
        _result.setChallenge(_tmpChallenge);
        final String _tmpAttestationConveyance;
        _tmpAttestationConveyance = _cursor.getString(_cursorIndexOfAttestationConveyance);
        _result.setAttestationConveyance(_tmpAttestationConveyance);
        final String _tmpPublicKeyCredentialParams;
        _tmpPublicKeyCredentialParams = _cursor.getString(_cursorIndexOfPublicKeyCredentialParams);
        _result.setPublicKeyCredentialParams(_tmpPublicKeyCredentialParams);
        final String _tmpExcludeCredentials;
        _tmpExcludeCredentials = _cursor.getString(_cursorIndexOfExcludeCredentials);
        _result.setExcludeCredentials(_tmpExcludeCredentials);
        final String _tmpAuthenticatorSelection;
        _tmpAuthenticatorSelection = _cursor.getString(_cursorIndexOfAuthenticatorSelection);
        _result.setAuthenticatorSelection(_tmpAuthenticatorSelection);
        final Long _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        _result.setCreateDate(_tmpCreateDate);
      } else {
        // No row means null. Callers must check before using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds a registration challenge by did and challenge text and returns the whole row, or null.
   */
  @Override
  public PreregisterChallenge getChallengeByChallengeNonce(final int did, final String challenge) {
    // Nothing restricts the match to unconsumed challenges. The caller must check
    // isChallengeConsumed on the result.
    final String _sql = "SELECT * FROM preregister_challenge WHERE did = ? AND challenge = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, did);
    _argIndex = 2;
    // A null challenge is bound as NULL and the method returns null.
    if (challenge == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, challenge);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfChallengeConsumed = CursorUtil.getColumnIndexOrThrow(_cursor, "challengeConsumed");
      final int _cursorIndexOfRpname = CursorUtil.getColumnIndexOrThrow(_cursor, "rpname");
      final int _cursorIndexOfRpid = CursorUtil.getColumnIndexOrThrow(_cursor, "rpid");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfChallenge = CursorUtil.getColumnIndexOrThrow(_cursor, "challenge");
      final int _cursorIndexOfAttestationConveyance = CursorUtil.getColumnIndexOrThrow(_cursor, "attestation_conveyance");
      final int _cursorIndexOfPublicKeyCredentialParams = CursorUtil.getColumnIndexOrThrow(_cursor, "publickey_credential_params");
      final int _cursorIndexOfExcludeCredentials = CursorUtil.getColumnIndexOrThrow(_cursor, "publickey_credential_descriptor");
      final int _cursorIndexOfAuthenticatorSelection = CursorUtil.getColumnIndexOrThrow(_cursor, "authenticator_selection");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      final PreregisterChallenge _result;
      // With duplicate challenge text for one did, only the first row SQLite returns is mapped,
      // and that row is not guaranteed to be the newest.
      if(_cursor.moveToFirst()) {
        _result = new PreregisterChallenge();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final int _tmpDid;
        _tmpDid = _cursor.getInt(_cursorIndexOfDid);
        _result.setDid(_tmpDid);
        final boolean _tmpChallengeConsumed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfChallengeConsumed);
        _tmpChallengeConsumed = _tmp != 0;
        _result.setChallengeConsumed(_tmpChallengeConsumed);
        final String _tmpRpname;
        _tmpRpname = _cursor.getString(_cursorIndexOfRpname);
        _result.setRpname(_tmpRpname);
        final String _tmpRpid;
        _tmpRpid = _cursor.getString(_cursorIndexOfRpid);
        _result.setRpid(_tmpRpid);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _result.setUsername(_tmpUsername);
        final String _tmpUserid;
        _tmpUserid = _cursor.getString(_cursorIndexOfUserid);
        _result.setUserid(_tmpUserid);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _result.setDisplayName(_tmpDisplayName);
        final String _tmpChallenge;
        _tmpChallenge = _cursor.getString(_cursorIndexOfChallenge);
        _result.setChallenge(_tmpChallenge);
        final String _tmpAttestationConveyance;
        _tmpAttestationConveyance = _cursor.getString(_cursorIndexOfAttestationConveyance);
        _result.setAttestationConveyance(_tmpAttestationConveyance);
        final String _tmpPublicKeyCredentialParams;
        _tmpPublicKeyCredentialParams = _cursor.getString(_cursorIndexOfPublicKeyCredentialParams);
        _result.setPublicKeyCredentialParams(_tmpPublicKeyCredentialParams);
        final String _tmpExcludeCredentials;
        _tmpExcludeCredentials = _cursor.getString(_cursorIndexOfExcludeCredentials);
        _result.setExcludeCredentials(_tmpExcludeCredentials);
        final String _tmpAuthenticatorSelection;
        _tmpAuthenticatorSelection = _cursor.getString(_cursorIndexOfAuthenticatorSelection);
        _result.setAuthenticatorSelection(_tmpAuthenticatorSelection);
        final Long _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        _result.setCreateDate(_tmpCreateDate);
      } else {
        // null when the did and challenge pair is not stored.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads one credential by did and id, or returns null.
   */
  @Override
  public PublicKeyCredential getById(final int did, final int id) {
    // Both did and id must match. A credential stored under another did is not returned even when
    // its id matches.
    final String _sql = "SELECT * FROM public_key_credential WHERE did = ? AND id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // did goes to index 1 and the credential id to index 2, in the order of the placeholders.
    _statement.bindLong(_argIndex, did);
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Twenty-three column indexes are resolved before the row is read. A missing column throws
      // here.
      final int _cursorIndexOfPrcId = CursorUtil.getColumnIndexOrThrow(_cursor, "preregister_challenge_id");
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "counter");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfCredentialId = CursorUtil.getColumnIndexOrThrow(_cursor, "credential_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfRpid = CursorUtil.getColumnIndexOrThrow(_cursor, "rpid");
      final int _cursorIndexOfKeyAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "key_alias");
      final int _cursorIndexOfKeyOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "key_origin");
      final int _cursorIndexOfKeyAlgorithm = CursorUtil.getColumnIndexOrThrow(_cursor, "key_algorithm");
      final int _cursorIndexOfKeySize = CursorUtil.getColumnIndexOrThrow(_cursor, "key_size");
      final int _cursorIndexOfSeModule = CursorUtil.getColumnIndexOrThrow(_cursor, "se_module");
      final int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "public_key");
      final int _cursorIndexOfUserHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "user_handle");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfAuthenticatorData = CursorUtil.getColumnIndexOrThrow(_cursor, "authenticator_data");
      final int _cursorIndexOfClientDataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "client_data_json");
      final int _cursorIndexOfJsonAttestation = CursorUtil.getColumnIndexOrThrow(_cursor, "json_attestation");
      final int _cursorIndexOfCborAttestation = CursorUtil.getColumnIndexOrThrow(_cursor, "cbor_attestation");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      final PublicKeyCredential _result;
      // At most one row is read, whatever the cursor holds.
      if(_cursor.moveToFirst()) {
        _result = new PublicKeyCredential();
        // The id is copied into the public field, which is what the update adapter later binds at
        // positions 1 and 24.
        _result.id = _cursor.getInt(_cursorIndexOfId);
        final int _tmpPrcId;
        _tmpPrcId = _cursor.getInt(_cursorIndexOfPrcId);
        // prcId is a public field assigned directly, the only credential value besides id that
        // bypasses a setter.
        _result.prcId = _tmpPrcId;
        final int _tmpDid;
        _tmpDid = _cursor.getInt(_cursorIndexOfDid);
        _result.setDid(_tmpDid);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final int _tmpCounter;
        _tmpCounter = _cursor.getInt(_cursorIndexOfCounter);
        // counter is read as an int exactly as stored. A caller that changes it must write the
        // whole row back through update.
        _result.setCounter(_tmpCounter);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpUserid;
        _tmpUserid = _cursor.getString(_cursorIndexOfUserid);
        _result.setUserid(_tmpUserid);
        final String _tmpCredentialId;
        _tmpCredentialId = _cursor.getString(_cursorIndexOfCredentialId);
        _result.setCredentialId(_tmpCredentialId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _result.setUsername(_tmpUsername);
        final String _tmpRpid;
        _tmpRpid = _cursor.getString(_cursorIndexOfRpid);
        _result.setRpid(_tmpRpid);
        final String _tmpKeyAlias;
        _tmpKeyAlias = _cursor.getString(_cursorIndexOfKeyAlias);
        _result.setKeyAlias(_tmpKeyAlias);
        final String _tmpKeyOrigin;
        _tmpKeyOrigin = _cursor.getString(_cursorIndexOfKeyOrigin);
        _result.setKeyOrigin(_tmpKeyOrigin);
        final String _tmpKeyAlgorithm;
        _tmpKeyAlgorithm = _cursor.getString(_cursorIndexOfKeyAlgorithm);
        _result.setKeyAlgorithm(_tmpKeyAlgorithm);
        final int _tmpKeySize;
        _tmpKeySize = _cursor.getInt(_cursorIndexOfKeySize);
        // keySize is read as an int. A NULL in this column would read as 0.
        _result.setKeySize(_tmpKeySize);
        final String _tmpSeModule;
        _tmpSeModule = _cursor.getString(_cursorIndexOfSeModule);
        _result.setSeModule(_tmpSeModule);
        final String _tmpPublicKey;
        _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
        _result.setPublicKey(_tmpPublicKey);
        final String _tmpUserHandle;
        _tmpUserHandle = _cursor.getString(_cursorIndexOfUserHandle);
        _result.setUserHandle(_tmpUserHandle);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _result.setDisplayName(_tmpDisplayName);
        final String _tmpAuthenticatorData;
        _tmpAuthenticatorData = _cursor.getString(_cursorIndexOfAuthenticatorData);
        _result.setAuthenticatorData(_tmpAuthenticatorData);
        final String _tmpClientDataJson;
        _tmpClientDataJson = _cursor.getString(_cursorIndexOfClientDataJson);
        _result.setClientDataJson(_tmpClientDataJson);
        final String _tmpJsonAttestation;
        _tmpJsonAttestation = _cursor.getString(_cursorIndexOfJsonAttestation);
        _result.setJsonAttestation(_tmpJsonAttestation);
        final String _tmpCborAttestation;
        _tmpCborAttestation = _cursor.getString(_cursorIndexOfCborAttestation);
        _result.setCborAttestation(_tmpCborAttestation);
        final Long _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        _result.setCreateDate(_tmpCreateDate);
      } else {
        // null when nothing matches did and id.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the credentials of one did and rpid, in no guaranteed order.
   */
  @Override
  public List<PublicKeyCredential> getAllByRpid(final int did, final String rpid) {
    // Filters on rpid only, so credentials of every user of that relying party id on the did are
    // included.
    final String _sql = "SELECT * FROM public_key_credential WHERE did = ? AND rpid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, did);
    _argIndex = 2;
    // A null rpid yields an empty list, because rpid = NULL is never true.
    if (rpid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, rpid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPrcId = CursorUtil.getColumnIndexOrThrow(_cursor, "preregister_challenge_id");
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "counter");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfCredentialId = CursorUtil.getColumnIndexOrThrow(_cursor, "credential_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfRpid = CursorUtil.getColumnIndexOrThrow(_cursor, "rpid");
      final int _cursorIndexOfKeyAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "key_alias");
      final int _cursorIndexOfKeyOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "key_origin");
      final int _cursorIndexOfKeyAlgorithm = CursorUtil.getColumnIndexOrThrow(_cursor, "key_algorithm");
      final int _cursorIndexOfKeySize = CursorUtil.getColumnIndexOrThrow(_cursor, "key_size");
      final int _cursorIndexOfSeModule = CursorUtil.getColumnIndexOrThrow(_cursor, "se_module");
      final int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "public_key");
      final int _cursorIndexOfUserHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "user_handle");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfAuthenticatorData = CursorUtil.getColumnIndexOrThrow(_cursor, "authenticator_data");
      final int _cursorIndexOfClientDataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "client_data_json");
      final int _cursorIndexOfJsonAttestation = CursorUtil.getColumnIndexOrThrow(_cursor, "json_attestation");
      final int _cursorIndexOfCborAttestation = CursorUtil.getColumnIndexOrThrow(_cursor, "cbor_attestation");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      // The capacity comes from the row count, and the list is empty rather than null when nothing
      // matches.
      final List<PublicKeyCredential> _result = new ArrayList<PublicKeyCredential>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PublicKeyCredential _item;
        _item = new PublicKeyCredential();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final int _tmpPrcId;
        _tmpPrcId = _cursor.getInt(_cursorIndexOfPrcId);
        _item.prcId = _tmpPrcId;
        final int _tmpDid;
        _tmpDid = _cursor.getInt(_cursorIndexOfDid);
        _item.setDid(_tmpDid);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final int _tmpCounter;
        _tmpCounter = _cursor.getInt(_cursorIndexOfCounter);
        _item.setCounter(_tmpCounter);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpUserid;
        _tmpUserid = _cursor.getString(_cursorIndexOfUserid);
        _item.setUserid(_tmpUserid);
        final String _tmpCredentialId;
        _tmpCredentialId = _cursor.getString(_cursorIndexOfCredentialId);
        _item.setCredentialId(_tmpCredentialId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _item.setUsername(_tmpUsername);
        final String _tmpRpid;
        _tmpRpid = _cursor.getString(_cursorIndexOfRpid);
        _item.setRpid(_tmpRpid);
        final String _tmpKeyAlias;
        _tmpKeyAlias = _cursor.getString(_cursorIndexOfKeyAlias);
        _item.setKeyAlias(_tmpKeyAlias);
        final String _tmpKeyOrigin;
        _tmpKeyOrigin = _cursor.getString(_cursorIndexOfKeyOrigin);
        _item.setKeyOrigin(_tmpKeyOrigin);
        final String _tmpKeyAlgorithm;
        _tmpKeyAlgorithm = _cursor.getString(_cursorIndexOfKeyAlgorithm);
        _item.setKeyAlgorithm(_tmpKeyAlgorithm);
        final int _tmpKeySize;
        _tmpKeySize = _cursor.getInt(_cursorIndexOfKeySize);
        _item.setKeySize(_tmpKeySize);
        final String _tmpSeModule;
        _tmpSeModule = _cursor.getString(_cursorIndexOfSeModule);
        _item.setSeModule(_tmpSeModule);
        final String _tmpPublicKey;
        _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
        _item.setPublicKey(_tmpPublicKey);
        final String _tmpUserHandle;
        _tmpUserHandle = _cursor.getString(_cursorIndexOfUserHandle);
        _item.setUserHandle(_tmpUserHandle);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _item.setDisplayName(_tmpDisplayName);
        final String _tmpAuthenticatorData;
        _tmpAuthenticatorData = _cursor.getString(_cursorIndexOfAuthenticatorData);
        _item.setAuthenticatorData(_tmpAuthenticatorData);
        final String _tmpClientDataJson;
        _tmpClientDataJson = _cursor.getString(_cursorIndexOfClientDataJson);
        _item.setClientDataJson(_tmpClientDataJson);
        final String _tmpJsonAttestation;
        _tmpJsonAttestation = _cursor.getString(_cursorIndexOfJsonAttestation);
        _item.setJsonAttestation(_tmpJsonAttestation);
        final String _tmpCborAttestation;
        _tmpCborAttestation = _cursor.getString(_cursorIndexOfCborAttestation);
        _item.setCborAttestation(_tmpCborAttestation);
        final Long _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        _item.setCreateDate(_tmpCreateDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every stored credential across all dids as a new list.
   */
  @Override
  public List<PublicKeyCredential> getAllPublicKeyCredentials() {
    // Sorted by did, then rpid, then userid. NULL rpid or userid values sort first within their
    // group, and full ties have no fixed order.
    final String _sql = "SELECT * FROM public_key_credential ORDER BY did, rpid, userid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPrcId = CursorUtil.getColumnIndexOrThrow(_cursor, "preregister_challenge_id");
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "counter");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfCredentialId = CursorUtil.getColumnIndexOrThrow(_cursor, "credential_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfRpid = CursorUtil.getColumnIndexOrThrow(_cursor, "rpid");
      final int _cursorIndexOfKeyAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "key_alias");
      final int _cursorIndexOfKeyOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "key_origin");
      final int _cursorIndexOfKeyAlgorithm = CursorUtil.getColumnIndexOrThrow(_cursor, "key_algorithm");
      final int _cursorIndexOfKeySize = CursorUtil.getColumnIndexOrThrow(_cursor, "key_size");
      final int _cursorIndexOfSeModule = CursorUtil.getColumnIndexOrThrow(_cursor, "se_module");
      final int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "public_key");
      final int _cursorIndexOfUserHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "user_handle");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfAuthenticatorData = CursorUtil.getColumnIndexOrThrow(_cursor, "authenticator_data");
      final int _cursorIndexOfClientDataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "client_data_json");
      final int _cursorIndexOfJsonAttestation = CursorUtil.getColumnIndexOrThrow(_cursor, "json_attestation");
      final int _cursorIndexOfCborAttestation = CursorUtil.getColumnIndexOrThrow(_cursor, "cbor_attestation");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      // Empty when the table is empty, for example right after deleteAllPublicKeyCredentials.
      final List<PublicKeyCredential> _result = new ArrayList<PublicKeyCredential>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PublicKeyCredential _item;
        _item = new PublicKeyCredential();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final int _tmpPrcId;
        _tmpPrcId = _cursor.getInt(_cursorIndexOfPrcId);
        _item.prcId = _tmpPrcId;
        final int _tmpDid;
        _tmpDid = _cursor.getInt(_cursorIndexOfDid);
        _item.setDid(_tmpDid);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final int _tmpCounter;
        _tmpCounter = _cursor.getInt(_cursorIndexOfCounter);
        _item.setCounter(_tmpCounter);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpUserid;
        _tmpUserid = _cursor.getString(_cursorIndexOfUserid);
        _item.setUserid(_tmpUserid);
        final String _tmpCredentialId;
        _tmpCredentialId = _cursor.getString(_cursorIndexOfCredentialId);
        _item.setCredentialId(_tmpCredentialId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _item.setUsername(_tmpUsername);
        final String _tmpRpid;
        _tmpRpid = _cursor.getString(_cursorIndexOfRpid);
        _item.setRpid(_tmpRpid);
        final String _tmpKeyAlias;
        _tmpKeyAlias = _cursor.getString(_cursorIndexOfKeyAlias);
        _item.setKeyAlias(_tmpKeyAlias);
        final String _tmpKeyOrigin;
        _tmpKeyOrigin = _cursor.getString(_cursorIndexOfKeyOrigin);
        _item.setKeyOrigin(_tmpKeyOrigin);
        final String _tmpKeyAlgorithm;
        _tmpKeyAlgorithm = _cursor.getString(_cursorIndexOfKeyAlgorithm);
        _item.setKeyAlgorithm(_tmpKeyAlgorithm);
        final int _tmpKeySize;
        _tmpKeySize = _cursor.getInt(_cursorIndexOfKeySize);
        _item.setKeySize(_tmpKeySize);
        final String _tmpSeModule;
        _tmpSeModule = _cursor.getString(_cursorIndexOfSeModule);
        _item.setSeModule(_tmpSeModule);
        final String _tmpPublicKey;
        _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
        _item.setPublicKey(_tmpPublicKey);
        final String _tmpUserHandle;
        _tmpUserHandle = _cursor.getString(_cursorIndexOfUserHandle);
        _item.setUserHandle(_tmpUserHandle);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _item.setDisplayName(_tmpDisplayName);
        final String _tmpAuthenticatorData;
        _tmpAuthenticatorData = _cursor.getString(_cursorIndexOfAuthenticatorData);
        _item.setAuthenticatorData(_tmpAuthenticatorData);
        final String _tmpClientDataJson;
        _tmpClientDataJson = _cursor.getString(_cursorIndexOfClientDataJson);
        _item.setClientDataJson(_tmpClientDataJson);
        final String _tmpJsonAttestation;
        _tmpJsonAttestation = _cursor.getString(_cursorIndexOfJsonAttestation);
        _item.setJsonAttestation(_tmpJsonAttestation);
        final String _tmpCborAttestation;
        _tmpCborAttestation = _cursor.getString(_cursorIndexOfCborAttestation);
        _item.setCborAttestation(_tmpCborAttestation);
        final Long _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        _item.setCreateDate(_tmpCreateDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one credential for a did and uid, or null. Only one is returned even when several are
   * stored.
   */
  @Override
  public PublicKeyCredential getPkcByUid(final int did, final long uid) {
    // There is no ORDER BY, so when a uid has several credentials on one did, which one comes back
    // is not defined.
    final String _sql = "SELECT * FROM public_key_credential WHERE did = ? AND uid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, did);
    _argIndex = 2;
    // uid is bound as a long at index 2, after did.
    _statement.bindLong(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPrcId = CursorUtil.getColumnIndexOrThrow(_cursor, "preregister_challenge_id");
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "counter");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfCredentialId = CursorUtil.getColumnIndexOrThrow(_cursor, "credential_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfRpid = CursorUtil.getColumnIndexOrThrow(_cursor, "rpid");
      final int _cursorIndexOfKeyAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "key_alias");
      final int _cursorIndexOfKeyOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "key_origin");
      final int _cursorIndexOfKeyAlgorithm = CursorUtil.getColumnIndexOrThrow(_cursor, "key_algorithm");
      final int _cursorIndexOfKeySize = CursorUtil.getColumnIndexOrThrow(_cursor, "key_size");
      final int _cursorIndexOfSeModule = CursorUtil.getColumnIndexOrThrow(_cursor, "se_module");
      final int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "public_key");
      final int _cursorIndexOfUserHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "user_handle");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfAuthenticatorData = CursorUtil.getColumnIndexOrThrow(_cursor, "authenticator_data");
      final int _cursorIndexOfClientDataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "client_data_json");
      final int _cursorIndexOfJsonAttestation = CursorUtil.getColumnIndexOrThrow(_cursor, "json_attestation");
      final int _cursorIndexOfCborAttestation = CursorUtil.getColumnIndexOrThrow(_cursor, "cbor_attestation");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      final PublicKeyCredential _result;
      // Maps only the first row. Any further matching rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new PublicKeyCredential();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        final int _tmpPrcId;
        _tmpPrcId = _cursor.getInt(_cursorIndexOfPrcId);
        _result.prcId = _tmpPrcId;
        final int _tmpDid;
        _tmpDid = _cursor.getInt(_cursorIndexOfDid);
        _result.setDid(_tmpDid);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final int _tmpCounter;
        _tmpCounter = _cursor.getInt(_cursorIndexOfCounter);
        _result.setCounter(_tmpCounter);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpUserid;
        _tmpUserid = _cursor.getString(_cursorIndexOfUserid);
        _result.setUserid(_tmpUserid);
        final String _tmpCredentialId;
        _tmpCredentialId = _cursor.getString(_cursorIndexOfCredentialId);
        _result.setCredentialId(_tmpCredentialId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _result.setUsername(_tmpUsername);
        final String _tmpRpid;
        _tmpRpid = _cursor.getString(_cursorIndexOfRpid);
        _result.setRpid(_tmpRpid);
        final String _tmpKeyAlias;
        _tmpKeyAlias = _cursor.getString(_cursorIndexOfKeyAlias);
        _result.setKeyAlias(_tmpKeyAlias);
        final String _tmpKeyOrigin;
        _tmpKeyOrigin = _cursor.getString(_cursorIndexOfKeyOrigin);
        _result.setKeyOrigin(_tmpKeyOrigin);
        final String _tmpKeyAlgorithm;
        _tmpKeyAlgorithm = _cursor.getString(_cursorIndexOfKeyAlgorithm);
        _result.setKeyAlgorithm(_tmpKeyAlgorithm);
        final int _tmpKeySize;
        _tmpKeySize = _cursor.getInt(_cursorIndexOfKeySize);
        _result.setKeySize(_tmpKeySize);
        final String _tmpSeModule;
        _tmpSeModule = _cursor.getString(_cursorIndexOfSeModule);
        _result.setSeModule(_tmpSeModule);
        final String _tmpPublicKey;
        _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
        _result.setPublicKey(_tmpPublicKey);
        final String _tmpUserHandle;
        _tmpUserHandle = _cursor.getString(_cursorIndexOfUserHandle);
        _result.setUserHandle(_tmpUserHandle);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _result.setDisplayName(_tmpDisplayName);
        final String _tmpAuthenticatorData;
        _tmpAuthenticatorData = _cursor.getString(_cursorIndexOfAuthenticatorData);
        _result.setAuthenticatorData(_tmpAuthenticatorData);
        final String _tmpClientDataJson;
        _tmpClientDataJson = _cursor.getString(_cursorIndexOfClientDataJson);
        _result.setClientDataJson(_tmpClientDataJson);
        final String _tmpJsonAttestation;
        _tmpJsonAttestation = _cursor.getString(_cursorIndexOfJsonAttestation);
        _result.setJsonAttestation(_tmpJsonAttestation);
        final String _tmpCborAttestation;
        _tmpCborAttestation = _cursor.getString(_cursorIndexOfCborAttestation);
        _result.setCborAttestation(_tmpCborAttestation);
        final Long _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        _result.setCreateDate(_tmpCreateDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists the credentials matching did, rpid and userid together, in no guaranteed order.
   */
  @Override
  public List<PublicKeyCredential> getAllKeysByRpidUserid(final int did, final String rpid,
      final String userid) {
    // All three conditions must hold. A null rpid or userid therefore empties the result.
    final String _sql = "SELECT * FROM public_key_credential WHERE did = ? AND rpid = ? AND userid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, did);
    _argIndex = 2;
    if (rpid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, rpid);
    }
    _argIndex = 3;
    // userid is bound at index 3, after rpid. Swapping the arguments would look for the rpid text
    // in the userid column.
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPrcId = CursorUtil.getColumnIndexOrThrow(_cursor, "preregister_challenge_id");
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "counter");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfCredentialId = CursorUtil.getColumnIndexOrThrow(_cursor, "credential_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfRpid = CursorUtil.getColumnIndexOrThrow(_cursor, "rpid");
      final int _cursorIndexOfKeyAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "key_alias");
      final int _cursorIndexOfKeyOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "key_origin");
      final int _cursorIndexOfKeyAlgorithm = CursorUtil.getColumnIndexOrThrow(_cursor, "key_algorithm");
      final int _cursorIndexOfKeySize = CursorUtil.getColumnIndexOrThrow(_cursor, "key_size");
      final int _cursorIndexOfSeModule = CursorUtil.getColumnIndexOrThrow(_cursor, "se_module");
      final int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "public_key");
      final int _cursorIndexOfUserHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "user_handle");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfAuthenticatorData = CursorUtil.getColumnIndexOrThrow(_cursor, "authenticator_data");
      final int _cursorIndexOfClientDataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "client_data_json");
      final int _cursorIndexOfJsonAttestation = CursorUtil.getColumnIndexOrThrow(_cursor, "json_attestation");
      final int _cursorIndexOfCborAttestation = CursorUtil.getColumnIndexOrThrow(_cursor, "cbor_attestation");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      // Empty rather than null when no credential matches.
      final List<PublicKeyCredential> _result = new ArrayList<PublicKeyCredential>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PublicKeyCredential _item;
        _item = new PublicKeyCredential();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final int _tmpPrcId;
        _tmpPrcId = _cursor.getInt(_cursorIndexOfPrcId);
        _item.prcId = _tmpPrcId;
        final int _tmpDid;
        _tmpDid = _cursor.getInt(_cursorIndexOfDid);
        _item.setDid(_tmpDid);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final int _tmpCounter;
        _tmpCounter = _cursor.getInt(_cursorIndexOfCounter);
        _item.setCounter(_tmpCounter);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpUserid;
        _tmpUserid = _cursor.getString(_cursorIndexOfUserid);
        _item.setUserid(_tmpUserid);
        final String _tmpCredentialId;
        _tmpCredentialId = _cursor.getString(_cursorIndexOfCredentialId);
        _item.setCredentialId(_tmpCredentialId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _item.setUsername(_tmpUsername);
        final String _tmpRpid;
        _tmpRpid = _cursor.getString(_cursorIndexOfRpid);
        _item.setRpid(_tmpRpid);
        final String _tmpKeyAlias;
        _tmpKeyAlias = _cursor.getString(_cursorIndexOfKeyAlias);
        _item.setKeyAlias(_tmpKeyAlias);
        final String _tmpKeyOrigin;
        _tmpKeyOrigin = _cursor.getString(_cursorIndexOfKeyOrigin);
        _item.setKeyOrigin(_tmpKeyOrigin);
        final String _tmpKeyAlgorithm;
        _tmpKeyAlgorithm = _cursor.getString(_cursorIndexOfKeyAlgorithm);
        _item.setKeyAlgorithm(_tmpKeyAlgorithm);
        final int _tmpKeySize;
        _tmpKeySize = _cursor.getInt(_cursorIndexOfKeySize);
        _item.setKeySize(_tmpKeySize);
        final String _tmpSeModule;
        _tmpSeModule = _cursor.getString(_cursorIndexOfSeModule);
        _item.setSeModule(_tmpSeModule);
        final String _tmpPublicKey;
        _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
        _item.setPublicKey(_tmpPublicKey);
        final String _tmpUserHandle;
        _tmpUserHandle = _cursor.getString(_cursorIndexOfUserHandle);
        _item.setUserHandle(_tmpUserHandle);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _item.setDisplayName(_tmpDisplayName);
        final String _tmpAuthenticatorData;
        _tmpAuthenticatorData = _cursor.getString(_cursorIndexOfAuthenticatorData);
        _item.setAuthenticatorData(_tmpAuthenticatorData);
        final String _tmpClientDataJson;
        _tmpClientDataJson = _cursor.getString(_cursorIndexOfClientDataJson);
        _item.setClientDataJson(_tmpClientDataJson);
        final String _tmpJsonAttestation;
        _tmpJsonAttestation = _cursor.getString(_cursorIndexOfJsonAttestation);
        _item.setJsonAttestation(_tmpJsonAttestation);
        final String _tmpCborAttestation;
        _tmpCborAttestation = _cursor.getString(_cursorIndexOfCborAttestation);
        _item.setCborAttestation(_tmpCborAttestation);
        final Long _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        _item.setCreateDate(_tmpCreateDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one credential by did, rpid and credential id, or returns null.
   */
  @Override
  public PublicKeyCredential getByRpidCredentialId(final int did, final String rpid,
      final String credentialId) {
    // The credential id is compared as text, so it must be passed in the same encoding the insert
    // stored.
    final String _sql = "SELECT * FROM public_key_credential WHERE did = ? AND rpid = ? AND credential_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, did);
    _argIndex = 2;
    if (rpid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, rpid);
    }
    _argIndex = 3;
    // A null credential id is bound as NULL and yields null.
    if (credentialId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, credentialId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPrcId = CursorUtil.getColumnIndexOrThrow(_cursor, "preregister_challenge_id");
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "counter");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfCredentialId = CursorUtil.getColumnIndexOrThrow(_cursor, "credential_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfRpid = CursorUtil.getColumnIndexOrThrow(_cursor, "rpid");
      final int _cursorIndexOfKeyAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "key_alias");
      final int _cursorIndexOfKeyOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "key_origin");
      final int _cursorIndexOfKeyAlgorithm = CursorUtil.getColumnIndexOrThrow(_cursor, "key_algorithm");
      final int _cursorIndexOfKeySize = CursorUtil.getColumnIndexOrThrow(_cursor, "key_size");
      final int _cursorIndexOfSeModule = CursorUtil.getColumnIndexOrThrow(_cursor, "se_module");
      final int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "public_key");
      final int _cursorIndexOfUserHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "user_handle");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfAuthenticatorData = CursorUtil.getColumnIndexOrThrow(_cursor, "authenticator_data");
      final int _cursorIndexOfClientDataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "client_data_json");
      final int _cursorIndexOfJsonAttestation = CursorUtil.getColumnIndexOrThrow(_cursor, "json_attestation");
      final int _cursorIndexOfCborAttestation = CursorUtil.getColumnIndexOrThrow(_cursor, "cbor_attestation");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      final PublicKeyCredential _result;
      // Only the first matching row is mapped. Further matches are dropped.
      if(_cursor.moveToFirst()) {
        _result = new PublicKeyCredential();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        final int _tmpPrcId;
        _tmpPrcId = _cursor.getInt(_cursorIndexOfPrcId);
        _result.prcId = _tmpPrcId;
        final int _tmpDid;
        _tmpDid = _cursor.getInt(_cursorIndexOfDid);
        _result.setDid(_tmpDid);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final int _tmpCounter;
        _tmpCounter = _cursor.getInt(_cursorIndexOfCounter);
        _result.setCounter(_tmpCounter);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpUserid;
        _tmpUserid = _cursor.getString(_cursorIndexOfUserid);
        _result.setUserid(_tmpUserid);
        final String _tmpCredentialId;
        _tmpCredentialId = _cursor.getString(_cursorIndexOfCredentialId);
        _result.setCredentialId(_tmpCredentialId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _result.setUsername(_tmpUsername);
        final String _tmpRpid;
        _tmpRpid = _cursor.getString(_cursorIndexOfRpid);
        _result.setRpid(_tmpRpid);
        final String _tmpKeyAlias;
        _tmpKeyAlias = _cursor.getString(_cursorIndexOfKeyAlias);
        _result.setKeyAlias(_tmpKeyAlias);
        final String _tmpKeyOrigin;
        _tmpKeyOrigin = _cursor.getString(_cursorIndexOfKeyOrigin);
        _result.setKeyOrigin(_tmpKeyOrigin);
        final String _tmpKeyAlgorithm;
        _tmpKeyAlgorithm = _cursor.getString(_cursorIndexOfKeyAlgorithm);
        _result.setKeyAlgorithm(_tmpKeyAlgorithm);
        final int _tmpKeySize;
        _tmpKeySize = _cursor.getInt(_cursorIndexOfKeySize);
        _result.setKeySize(_tmpKeySize);
        final String _tmpSeModule;
        _tmpSeModule = _cursor.getString(_cursorIndexOfSeModule);
        _result.setSeModule(_tmpSeModule);
        final String _tmpPublicKey;
        _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
        _result.setPublicKey(_tmpPublicKey);
        final String _tmpUserHandle;
        _tmpUserHandle = _cursor.getString(_cursorIndexOfUserHandle);
        _result.setUserHandle(_tmpUserHandle);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _result.setDisplayName(_tmpDisplayName);
        final String _tmpAuthenticatorData;
        _tmpAuthenticatorData = _cursor.getString(_cursorIndexOfAuthenticatorData);
        _result.setAuthenticatorData(_tmpAuthenticatorData);
        final String _tmpClientDataJson;
        _tmpClientDataJson = _cursor.getString(_cursorIndexOfClientDataJson);
        _result.setClientDataJson(_tmpClientDataJson);
        final String _tmpJsonAttestation;
        _tmpJsonAttestation = _cursor.getString(_cursorIndexOfJsonAttestation);
        _result.setJsonAttestation(_tmpJsonAttestation);
        final String _tmpCborAttestation;
        _tmpCborAttestation = _cursor.getString(_cursorIndexOfCborAttestation);
        _result.setCborAttestation(_tmpCborAttestation);
        final Long _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        _result.setCreateDate(_tmpCreateDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the same query with the same bindings as getByRpidCredentialId, so both methods return
   * equal results for equal arguments.
   */
  @Override
  public PublicKeyCredential getPkcByRpidCredentialId(final int did, final String rpid,
      final String credentialId) {
    // The condition and argument order match the method above: did, then rpid, then credential_id.
    final String _sql = "SELECT * FROM public_key_credential WHERE did = ? AND rpid = ? AND credential_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, did);
    _argIndex = 2;
    if (rpid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, rpid);
    }
    _argIndex = 3;
    if (credentialId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, credentialId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPrcId = CursorUtil.getColumnIndexOrThrow(_cursor, "preregister_challenge_id");
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "counter");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfCredentialId = CursorUtil.getColumnIndexOrThrow(_cursor, "credential_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfRpid = CursorUtil.getColumnIndexOrThrow(_cursor, "rpid");
      final int _cursorIndexOfKeyAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "key_alias");
      final int _cursorIndexOfKeyOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "key_origin");
      final int _cursorIndexOfKeyAlgorithm = CursorUtil.getColumnIndexOrThrow(_cursor, "key_algorithm");
      final int _cursorIndexOfKeySize = CursorUtil.getColumnIndexOrThrow(_cursor, "key_size");
      final int _cursorIndexOfSeModule = CursorUtil.getColumnIndexOrThrow(_cursor, "se_module");
      final int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "public_key");
      final int _cursorIndexOfUserHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "user_handle");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfAuthenticatorData = CursorUtil.getColumnIndexOrThrow(_cursor, "authenticator_data");
      final int _cursorIndexOfClientDataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "client_data_json");
      final int _cursorIndexOfJsonAttestation = CursorUtil.getColumnIndexOrThrow(_cursor, "json_attestation");
      final int _cursorIndexOfCborAttestation = CursorUtil.getColumnIndexOrThrow(_cursor, "cbor_attestation");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      final PublicKeyCredential _result;
      if(_cursor.moveToFirst()) {
        _result = new PublicKeyCredential();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        final int _tmpPrcId;
        _tmpPrcId = _cursor.getInt(_cursorIndexOfPrcId);
        _result.prcId = _tmpPrcId;
        final int _tmpDid;
        _tmpDid = _cursor.getInt(_cursorIndexOfDid);
        _result.setDid(_tmpDid);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final int _tmpCounter;
        _tmpCounter = _cursor.getInt(_cursorIndexOfCounter);
        _result.setCounter(_tmpCounter);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpUserid;
        _tmpUserid = _cursor.getString(_cursorIndexOfUserid);
        _result.setUserid(_tmpUserid);
        final String _tmpCredentialId;
        _tmpCredentialId = _cursor.getString(_cursorIndexOfCredentialId);
        _result.setCredentialId(_tmpCredentialId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _result.setUsername(_tmpUsername);
        final String _tmpRpid;
        _tmpRpid = _cursor.getString(_cursorIndexOfRpid);
        _result.setRpid(_tmpRpid);
        final String _tmpKeyAlias;
        _tmpKeyAlias = _cursor.getString(_cursorIndexOfKeyAlias);
        _result.setKeyAlias(_tmpKeyAlias);
        final String _tmpKeyOrigin;
        _tmpKeyOrigin = _cursor.getString(_cursorIndexOfKeyOrigin);
        _result.setKeyOrigin(_tmpKeyOrigin);
        final String _tmpKeyAlgorithm;
        _tmpKeyAlgorithm = _cursor.getString(_cursorIndexOfKeyAlgorithm);
        _result.setKeyAlgorithm(_tmpKeyAlgorithm);
        final int _tmpKeySize;
        _tmpKeySize = _cursor.getInt(_cursorIndexOfKeySize);
        _result.setKeySize(_tmpKeySize);
        final String _tmpSeModule;
        _tmpSeModule = _cursor.getString(_cursorIndexOfSeModule);
        _result.setSeModule(_tmpSeModule);
        final String _tmpPublicKey;
        _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
        _result.setPublicKey(_tmpPublicKey);
        final String _tmpUserHandle;
        _tmpUserHandle = _cursor.getString(_cursorIndexOfUserHandle);
        _result.setUserHandle(_tmpUserHandle);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _result.setDisplayName(_tmpDisplayName);
        final String _tmpAuthenticatorData;
        _tmpAuthenticatorData = _cursor.getString(_cursorIndexOfAuthenticatorData);
        _result.setAuthenticatorData(_tmpAuthenticatorData);
        final String _tmpClientDataJson;
        _tmpClientDataJson = _cursor.getString(_cursorIndexOfClientDataJson);
        _result.setClientDataJson(_tmpClientDataJson);
        final String _tmpJsonAttestation;
        _tmpJsonAttestation = _cursor.getString(_cursorIndexOfJsonAttestation);
        _result.setJsonAttestation(_tmpJsonAttestation);
        final String _tmpCborAttestation;
        _tmpCborAttestation = _cursor.getString(_cursorIndexOfCborAttestation);
        _result.setCborAttestation(_tmpCborAttestation);
        final Long _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        _result.setCreateDate(_tmpCreateDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one credential by did, rpid, userid and credential id, or returns null.
   */
  @Override
  public PublicKeyCredential getByRpidUseridCredentialId(final int did, final String rpid,
      final String userid, final String credentialId) {
    // Adds a userid condition to the rpid and credential id lookup. A credential stored under
    // another userid is not returned even when its credential id matches.
    final String _sql = "SELECT * FROM public_key_credential WHERE did = ? AND rpid = ? AND userid = ? AND credential_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, did);
    _argIndex = 2;
    if (rpid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, rpid);
    }
    _argIndex = 3;
    // userid sits at index 3 and credential id at index 4. A null in either makes the lookup
    // return null.
    if (userid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userid);
    }
    _argIndex = 4;
    // The credential id is bound last, in the position of the final placeholder.
    if (credentialId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, credentialId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPrcId = CursorUtil.getColumnIndexOrThrow(_cursor, "preregister_challenge_id");
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "counter");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfCredentialId = CursorUtil.getColumnIndexOrThrow(_cursor, "credential_id");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfRpid = CursorUtil.getColumnIndexOrThrow(_cursor, "rpid");
      final int _cursorIndexOfKeyAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "key_alias");
      final int _cursorIndexOfKeyOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "key_origin");
      final int _cursorIndexOfKeyAlgorithm = CursorUtil.getColumnIndexOrThrow(_cursor, "key_algorithm");
      final int _cursorIndexOfKeySize = CursorUtil.getColumnIndexOrThrow(_cursor, "key_size");
      final int _cursorIndexOfSeModule = CursorUtil.getColumnIndexOrThrow(_cursor, "se_module");
      final int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "public_key");
      final int _cursorIndexOfUserHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "user_handle");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
      final int _cursorIndexOfAuthenticatorData = CursorUtil.getColumnIndexOrThrow(_cursor, "authenticator_data");
      final int _cursorIndexOfClientDataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "client_data_json");
      final int _cursorIndexOfJsonAttestation = CursorUtil.getColumnIndexOrThrow(_cursor, "json_attestation");
      final int _cursorIndexOfCborAttestation = CursorUtil.getColumnIndexOrThrow(_cursor, "cbor_attestation");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      final PublicKeyCredential _result;
      // At most one row becomes the result. Extra matches are ignored without notice.
      if(_cursor.moveToFirst()) {
        _result = new PublicKeyCredential();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        final int _tmpPrcId;
        _tmpPrcId = _cursor.getInt(_cursorIndexOfPrcId);
        _result.prcId = _tmpPrcId;
        final int _tmpDid;
        _tmpDid = _cursor.getInt(_cursorIndexOfDid);
        _result.setDid(_tmpDid);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final int _tmpCounter;
        _tmpCounter = _cursor.getInt(_cursorIndexOfCounter);
        _result.setCounter(_tmpCounter);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.setType(_tmpType);
        final String _tmpUserid;
        _tmpUserid = _cursor.getString(_cursorIndexOfUserid);
        _result.setUserid(_tmpUserid);
        final String _tmpCredentialId;
        _tmpCredentialId = _cursor.getString(_cursorIndexOfCredentialId);
        _result.setCredentialId(_tmpCredentialId);
        final String _tmpUsername;
        _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        _result.setUsername(_tmpUsername);
        final String _tmpRpid;
        _tmpRpid = _cursor.getString(_cursorIndexOfRpid);
        _result.setRpid(_tmpRpid);
        final String _tmpKeyAlias;
        _tmpKeyAlias = _cursor.getString(_cursorIndexOfKeyAlias);
        _result.setKeyAlias(_tmpKeyAlias);
        final String _tmpKeyOrigin;
        _tmpKeyOrigin = _cursor.getString(_cursorIndexOfKeyOrigin);
        _result.setKeyOrigin(_tmpKeyOrigin);
        final String _tmpKeyAlgorithm;
        _tmpKeyAlgorithm = _cursor.getString(_cursorIndexOfKeyAlgorithm);
        _result.setKeyAlgorithm(_tmpKeyAlgorithm);
        final int _tmpKeySize;
        _tmpKeySize = _cursor.getInt(_cursorIndexOfKeySize);
        _result.setKeySize(_tmpKeySize);
        final String _tmpSeModule;
        _tmpSeModule = _cursor.getString(_cursorIndexOfSeModule);
        _result.setSeModule(_tmpSeModule);
        final String _tmpPublicKey;
        _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
        _result.setPublicKey(_tmpPublicKey);
        final String _tmpUserHandle;
        _tmpUserHandle = _cursor.getString(_cursorIndexOfUserHandle);
        _result.setUserHandle(_tmpUserHandle);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _result.setDisplayName(_tmpDisplayName);
        final String _tmpAuthenticatorData;
        _tmpAuthenticatorData = _cursor.getString(_cursorIndexOfAuthenticatorData);
        _result.setAuthenticatorData(_tmpAuthenticatorData);
        final String _tmpClientDataJson;
        _tmpClientDataJson = _cursor.getString(_cursorIndexOfClientDataJson);
        _result.setClientDataJson(_tmpClientDataJson);
        final String _tmpJsonAttestation;
        _tmpJsonAttestation = _cursor.getString(_cursorIndexOfJsonAttestation);
        _result.setJsonAttestation(_tmpJsonAttestation);
        final String _tmpCborAttestation;
        _tmpCborAttestation = _cursor.getString(_cursorIndexOfCborAttestation);
        _result.setCborAttestation(_tmpCborAttestation);
        final Long _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        _result.setCreateDate(_tmpCreateDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every authentication challenge as a new list, empty when the table is.
   */
  @Override
  public List<PreauthenticateChallenge> getAllPreauthenticateChallenges() {
    // Sorted by did, rpid, then id. Because id is last and unique as the key, rows sharing a did
    // and rpid come back in id order, for example 3, 5, 9.
    final String _sql = "SELECT * FROM preauthenticate_challenge ORDER BY did, rpid, id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfChallengeConsumed = CursorUtil.getColumnIndexOrThrow(_cursor, "challengeConsumed");
      final int _cursorIndexOfRpid = CursorUtil.getColumnIndexOrThrow(_cursor, "rpid");
      final int _cursorIndexOfChallenge = CursorUtil.getColumnIndexOrThrow(_cursor, "challenge");
      // allow_credentials comes back as the single string the insert adapter stored.
      final int _cursorIndexOfAllowCredentials = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_credentials");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      // The list capacity comes from the cursor's row count.
      final List<PreauthenticateChallenge> _result = new ArrayList<PreauthenticateChallenge>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PreauthenticateChallenge _item;
        _item = new PreauthenticateChallenge();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final int _tmpDid;
        _tmpDid = _cursor.getInt(_cursorIndexOfDid);
        _item.setDid(_tmpDid);
        final boolean _tmpChallengeConsumed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfChallengeConsumed);
        // A stored 1 reads as consumed and 0 as not consumed. The same mapping applies to
        // authorization challenges below.
        _tmpChallengeConsumed = _tmp != 0;
        _item.setChallengeConsumed(_tmpChallengeConsumed);
        final String _tmpRpid;
        _tmpRpid = _cursor.getString(_cursorIndexOfRpid);
        _item.setRpid(_tmpRpid);
        final String _tmpChallenge;
        _tmpChallenge = _cursor.getString(_cursorIndexOfChallenge);
        _item.setChallenge(_tmpChallenge);
        final String _tmpAllowCredentials;
        _tmpAllowCredentials = _cursor.getString(_cursorIndexOfAllowCredentials);
        _item.setAllowCredentials(_tmpAllowCredentials);
        final Long _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        _item.setCreateDate(_tmpCreateDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every authorization challenge as a new list, including txid and txpayload.
   */
  @Override
  public List<PreauthorizeChallenge> getAllPreauthorizeChallenges() {
    // Ordered by did, rpid and then id, so equal did and rpid pairs come back in id order.
    final String _sql = "SELECT * FROM preauthorize_challenge ORDER BY did, rpid, id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfChallengeConsumed = CursorUtil.getColumnIndexOrThrow(_cursor, "challengeConsumed");
      final int _cursorIndexOfRpid = CursorUtil.getColumnIndexOrThrow(_cursor, "rpid");
      // txid and txpayload are read by name alongside the challenge columns. Missing columns throw
      // before the loop.
      final int _cursorIndexOfTxid = CursorUtil.getColumnIndexOrThrow(_cursor, "txid");
      final int _cursorIndexOfTxpayload = CursorUtil.getColumnIndexOrThrow(_cursor, "txpayload");
      final int _cursorIndexOfChallenge = CursorUtil.getColumnIndexOrThrow(_cursor, "challenge");
      final int _cursorIndexOfAllowCredentials = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_credentials");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      final List<PreauthorizeChallenge> _result = new ArrayList<PreauthorizeChallenge>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PreauthorizeChallenge _item;
        _item = new PreauthorizeChallenge();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final int _tmpDid;
        _tmpDid = _cursor.getInt(_cursorIndexOfDid);
        _item.setDid(_tmpDid);
        final boolean _tmpChallengeConsumed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfChallengeConsumed);
        _tmpChallengeConsumed = _tmp != 0;
        _item.setChallengeConsumed(_tmpChallengeConsumed);
        final String _tmpRpid;
        _tmpRpid = _cursor.getString(_cursorIndexOfRpid);
        _item.setRpid(_tmpRpid);
        final String _tmpTxid;
        _tmpTxid = _cursor.getString(_cursorIndexOfTxid);
        _item.setTxid(_tmpTxid);
        final String _tmpTxpayload;
        _tmpTxpayload = _cursor.getString(_cursorIndexOfTxpayload);
        _item.setTxpayload(_tmpTxpayload);
        final String _tmpChallenge;
        _tmpChallenge = _cursor.getString(_cursorIndexOfChallenge);
        _item.setChallenge(_tmpChallenge);
        final String _tmpAllowCredentials;
        _tmpAllowCredentials = _cursor.getString(_cursorIndexOfAllowCredentials);
        _item.setAllowCredentials(_tmpAllowCredentials);
        final Long _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        _item.setCreateDate(_tmpCreateDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every authentication signature as a new list, empty when the table is.
   */
  @Override
  public List<AuthenticationSignature> getAllFidoAuthenticationSignatures() {
    // Ordered by did, rpid and then id, the same ordering as the challenge listings.
    final String _sql = "SELECT * FROM authentication_signatures ORDER BY did, rpid, id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The preauthenticate_challenge_id column is read into the pacId field.
      final int _cursorIndexOfPacId = CursorUtil.getColumnIndexOrThrow(_cursor, "preauthenticate_challenge_id");
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCredentialId = CursorUtil.getColumnIndexOrThrow(_cursor, "credential_id");
      final int _cursorIndexOfRpid = CursorUtil.getColumnIndexOrThrow(_cursor, "rpid");
      final int _cursorIndexOfAuthenticatorData = CursorUtil.getColumnIndexOrThrow(_cursor, "authenticator_data");
      final int _cursorIndexOfClientDataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "client_data_json");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      final List<AuthenticationSignature> _result = new ArrayList<AuthenticationSignature>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AuthenticationSignature _item;
        _item = new AuthenticationSignature();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final int _tmpPacId;
        _tmpPacId = _cursor.getInt(_cursorIndexOfPacId);
        // pacId is assigned to the public field directly. A value of 0 here means the signature
        // was stored with 0, not that the column is missing.
        _item.pacId = _tmpPacId;
        final int _tmpDid;
        _tmpDid = _cursor.getInt(_cursorIndexOfDid);
        _item.setDid(_tmpDid);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpCredentialId;
        _tmpCredentialId = _cursor.getString(_cursorIndexOfCredentialId);
        _item.setCredentialId(_tmpCredentialId);
        final String _tmpRpid;
        _tmpRpid = _cursor.getString(_cursorIndexOfRpid);
        _item.setRpid(_tmpRpid);
        final String _tmpAuthenticatorData;
        _tmpAuthenticatorData = _cursor.getString(_cursorIndexOfAuthenticatorData);
        _item.setAuthenticatorData(_tmpAuthenticatorData);
        final String _tmpClientDataJson;
        _tmpClientDataJson = _cursor.getString(_cursorIndexOfClientDataJson);
        _item.setClientDataJson(_tmpClientDataJson);
        final String _tmpSignature;
        _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
        _item.setSignature(_tmpSignature);
        final Long _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        _item.setCreateDate(_tmpCreateDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every authorization signature as a new list, including nonce and responseJson.
   */
  @Override
  public List<AuthorizationSignature> getAllFidoAuthorizationSignatures() {
    // Sorted by did, rpid and then id.
    final String _sql = "SELECT * FROM authorization_signatures ORDER BY did, rpid, id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The preauthorize_challenge_id column is read into the pazId field.
      final int _cursorIndexOfPazId = CursorUtil.getColumnIndexOrThrow(_cursor, "preauthorize_challenge_id");
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCredentialId = CursorUtil.getColumnIndexOrThrow(_cursor, "credential_id");
      final int _cursorIndexOfRpid = CursorUtil.getColumnIndexOrThrow(_cursor, "rpid");
      final int _cursorIndexOfAuthenticatorData = CursorUtil.getColumnIndexOrThrow(_cursor, "authenticator_data");
      final int _cursorIndexOfClientDataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "client_data_json");
      final int _cursorIndexOfTxid = CursorUtil.getColumnIndexOrThrow(_cursor, "txid");
      final int _cursorIndexOfTxpayload = CursorUtil.getColumnIndexOrThrow(_cursor, "txpayload");
      final int _cursorIndexOfNonce = CursorUtil.getColumnIndexOrThrow(_cursor, "nonce");
      final int _cursorIndexOfChallenge = CursorUtil.getColumnIndexOrThrow(_cursor, "challenge");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      // Looked up as responseJson in camel case, matching the spelling in the insert adapter's
      // column list.
      final int _cursorIndexOfResponseJson = CursorUtil.getColumnIndexOrThrow(_cursor, "responseJson");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date");
      final List<AuthorizationSignature> _result = new ArrayList<AuthorizationSignature>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AuthorizationSignature _item;
        _item = new AuthorizationSignature();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final int _tmpPazId;
        _tmpPazId = _cursor.getInt(_cursorIndexOfPazId);
        // pazId is assigned directly, like pacId for authentication signatures.
        _item.pazId = _tmpPazId;
        final int _tmpDid;
        _tmpDid = _cursor.getInt(_cursorIndexOfDid);
        _item.setDid(_tmpDid);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpCredentialId;
        _tmpCredentialId = _cursor.getString(_cursorIndexOfCredentialId);
        _item.setCredentialId(_tmpCredentialId);
        final String _tmpRpid;
        _tmpRpid = _cursor.getString(_cursorIndexOfRpid);
        _item.setRpid(_tmpRpid);
        final String _tmpAuthenticatorData;
        _tmpAuthenticatorData = _cursor.getString(_cursorIndexOfAuthenticatorData);
        _item.setAuthenticatorData(_tmpAuthenticatorData);
        final String _tmpClientDataJson;
        _tmpClientDataJson = _cursor.getString(_cursorIndexOfClientDataJson);
        _item.setClientDataJson(_tmpClientDataJson);
        final String _tmpTxid;
        _tmpTxid = _cursor.getString(_cursorIndexOfTxid);
        _item.setTxid(_tmpTxid);
        final String _tmpTxpayload;
        _tmpTxpayload = _cursor.getString(_cursorIndexOfTxpayload);
        _item.setTxpayload(_tmpTxpayload);
        final String _tmpNonce;
        _tmpNonce = _cursor.getString(_cursorIndexOfNonce);
        _item.setNonce(_tmpNonce);
        final String _tmpChallenge;
        _tmpChallenge = _cursor.getString(_cursorIndexOfChallenge);
        _item.setChallenge(_tmpChallenge);
        final String _tmpSignature;
        _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
        _item.setSignature(_tmpSignature);
        final String _tmpResponseJson;
        _tmpResponseJson = _cursor.getString(_cursorIndexOfResponseJson);
        _item.setResponseJson(_tmpResponseJson);
        final Long _tmpCreateDate;
        if (_cursor.isNull(_cursorIndexOfCreateDate)) {
          _tmpCreateDate = null;
        } else {
          _tmpCreateDate = _cursor.getLong(_cursorIndexOfCreateDate);
        }
        _item.setCreateDate(_tmpCreateDate);
        _result.add(_item);
      }
      // Returned inside try, so the finally block closes the cursor and releases the pooled query
      // first.
      return _result;
    } finally {
      // Closes the cursor on both the normal and the exceptional path before the query goes back
      // to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
