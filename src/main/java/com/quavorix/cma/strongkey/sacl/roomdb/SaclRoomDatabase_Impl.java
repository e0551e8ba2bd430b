/*
 * Defines the Room database that stores challenge, credential and signature records in six SQLite
 * tables. createOpenHelper passes a RoomOpenHelper delegate to the configured factory. The
 * delegate creates the tables and unique indexes on first open, drops them on destructive
 * migration, and checks the live schema against expected column and index descriptions.
 * createInvalidationTracker registers the same six tables for change observers, clearAllTables
 * empties them in one transaction, and saclDao hands out one lazily built DAO shared by all
 * callers.
 */
package com.quavorix.cma.strongkey.sacl.roomdb;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database class: the schema strings, the validation descriptions and the table list
 * passed to the invalidation tracker must all name the same six tables with matching columns, or
 * opening or observing the database goes wrong.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SaclRoomDatabase_Impl extends SaclRoomDatabase {
  // Cached DAO built on first use by saclDao; volatile so a thread reading it outside the lock
  // sees a fully constructed instance once another thread has assigned it.
  private volatile SaclDao _saclDao;

  // Combines the RoomOpenHelper callback with the context and database name from the
  // configuration, then asks the configured factory for the helper that Room uses for every
  // connection.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 5 is handed to RoomOpenHelper, which uses it to pick migrations. The identity
    // string passed after the delegate must equal the one written by createAllTables, because
    // RoomOpenHelper compares the stored value with it on open and refuses a database whose stored
    // value differs.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Pending registration challenges; only publickey_credential_descriptor and
        // authenticator_selection may be NULL, and challengeConsumed and create_date are stored as
        // INTEGER, so a boolean or timestamp field must be converted to a number before insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS `preregister_challenge` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` INTEGER NOT NULL, `did` INTEGER NOT NULL, `challengeConsumed` INTEGER NOT NULL, `rpname` TEXT NOT NULL, `rpid` TEXT NOT NULL, `username` TEXT NOT NULL, `userid` TEXT NOT NULL, `display_name` TEXT NOT NULL, `challenge` TEXT NOT NULL, `attestation_conveyance` TEXT NOT NULL, `publickey_credential_params` TEXT NOT NULL, `publickey_credential_descriptor` TEXT, `authenticator_selection` TEXT, `create_date` INTEGER NOT NULL)");
        // This and the next two unique indexes each limit a did and rpid pair to one row per uid,
        // per userid and per username. For example, two rows with did 1, rpid "a" and uid 7
        // conflict even if their usernames differ.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_preregister_challenge_did_rpid_uid` ON `preregister_challenge` (`did`, `rpid`, `uid`)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_preregister_challenge_did_rpid_userid` ON `preregister_challenge` (`did`, `rpid`, `userid`)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_preregister_challenge_did_rpid_username` ON `preregister_challenge` (`did`, `rpid`, `username`)");
        // Registered credentials; user_handle, json_attestation and cbor_attestation are the only
        // nullable columns, and preregister_challenge_id is a plain integer with no foreign key,
        // so SQLite does not check that the referenced challenge exists.
        db.execSQL("CREATE TABLE IF NOT EXISTS `public_key_credential` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `preregister_challenge_id` INTEGER NOT NULL, `did` INTEGER NOT NULL, `uid` INTEGER NOT NULL, `counter` INTEGER NOT NULL, `type` TEXT NOT NULL, `userid` TEXT NOT NULL, `credential_id` TEXT NOT NULL, `username` TEXT NOT NULL, `rpid` TEXT NOT NULL, `key_alias` TEXT NOT NULL, `key_origin` TEXT NOT NULL, `key_algorithm` TEXT NOT NULL, `key_size` INTEGER NOT NULL, `se_module` TEXT NOT NULL, `public_key` TEXT NOT NULL, `user_handle` TEXT, `display_name` TEXT NOT NULL, `authenticator_data` TEXT NOT NULL, `client_data_json` TEXT NOT NULL, `json_attestation` TEXT, `cbor_attestation` TEXT, `create_date` INTEGER NOT NULL)");
        // One user may hold several credentials for the same did and rpid as long as each
        // credential_id differs; repeating all four values violates the index.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_public_key_credential_did_rpid_userid_credential_id` ON `public_key_credential` (`did`, `rpid`, `userid`, `credential_id`)");
        // Pending authentication challenges; allow_credentials is the only nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `preauthenticate_challenge` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` INTEGER NOT NULL, `did` INTEGER NOT NULL, `challengeConsumed` INTEGER NOT NULL, `rpid` TEXT NOT NULL, `challenge` TEXT NOT NULL, `allow_credentials` TEXT, `create_date` INTEGER NOT NULL)");
        // Together with the next index, a challenge value can appear only once for a given did and
        // rpid, whatever the uid, so reusing a challenge string for another user of the same rpid
        // still conflicts.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_preauthenticate_challenge_did_rpid_uid_challenge` ON `preauthenticate_challenge` (`did`, `rpid`, `uid`, `challenge`)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_preauthenticate_challenge_did_rpid_challenge` ON `preauthenticate_challenge` (`did`, `rpid`, `challenge`)");
        // Authentication results carry no unique index and no foreign key, so duplicate rows for
        // the same challenge or credential are accepted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `authentication_signatures` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `preauthenticate_challenge_id` INTEGER NOT NULL, `did` INTEGER NOT NULL, `uid` INTEGER NOT NULL, `credential_id` TEXT NOT NULL, `rpid` TEXT NOT NULL, `authenticator_data` TEXT NOT NULL, `client_data_json` TEXT NOT NULL, `signature` TEXT NOT NULL, `create_date` INTEGER NOT NULL)");
        // Pending authorization challenges, which add the txid and txpayload columns to the
        // authentication layout; allow_credentials is the only nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `preauthorize_challenge` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` INTEGER NOT NULL, `did` INTEGER NOT NULL, `challengeConsumed` INTEGER NOT NULL, `rpid` TEXT NOT NULL, `txid` TEXT NOT NULL, `txpayload` TEXT NOT NULL, `challenge` TEXT NOT NULL, `allow_credentials` TEXT, `create_date` INTEGER NOT NULL)");
        // As with the authentication challenges, these two indexes keep a challenge value unique
        // per did and rpid.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_preauthorize_challenge_did_rpid_uid_challenge` ON `preauthorize_challenge` (`did`, `rpid`, `uid`, `challenge`)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_preauthorize_challenge_did_rpid_challenge` ON `preauthorize_challenge` (`did`, `rpid`, `challenge`)");
        // Authorization results, again with no indexes; responseJson is the only nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `authorization_signatures` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `preauthorize_challenge_id` INTEGER NOT NULL, `did` INTEGER NOT NULL, `uid` INTEGER NOT NULL, `credential_id` TEXT NOT NULL, `rpid` TEXT NOT NULL, `authenticator_data` TEXT NOT NULL, `client_data_json` TEXT NOT NULL, `txid` TEXT NOT NULL, `txpayload` TEXT NOT NULL, `nonce` TEXT NOT NULL, `challenge` TEXT NOT NULL, `signature` TEXT NOT NULL, `responseJson` TEXT, `create_date` INTEGER NOT NULL)");
        // Bookkeeping table read by RoomOpenHelper to check the stored identity string on later
        // opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row, so repeated creation overwrites
        // the stored identity instead of adding rows.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bec7889c484b93cf744c3d55ea207ba8')");
      }

      // Called for destructive migration: it removes the six data tables but leaves
      // room_master_table, and it notifies callbacks only after the drops so they see the emptied
      // schema.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `preregister_challenge`");
        db.execSQL("DROP TABLE IF EXISTS `public_key_credential`");
        db.execSQL("DROP TABLE IF EXISTS `preauthenticate_challenge`");
        db.execSQL("DROP TABLE IF EXISTS `authentication_signatures`");
        db.execSQL("DROP TABLE IF EXISTS `preauthorize_challenge`");
        db.execSQL("DROP TABLE IF EXISTS `authorization_signatures`");
        // mCallbacks is null when the builder registered no callbacks, so the loop is skipped.
        if (mCallbacks != null) {
          // Iterates by index over a size read once; callbacks run in the order they were
          // registered.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after the tables exist, so a registered callback can seed rows into them.
      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Order matters here: the open database must be stored in mDatabase before the invalidation
      // tracker is set up on it, and callbacks run last so they already see a working tracker.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Removes FTS content sync triggers before migrations run; none of the six tables is
      // declared as an FTS table here.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty because there are no FTS tables or views whose triggers would need recreating
      // after migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Builds the expected description of each table and compares it with what is actually in the
      // file. Tables are checked in a fixed order and the method returns at the first mismatch, so
      // a fault in preregister_challenge hides any fault in later tables. A false result carries
      // both descriptions, which shows the differing column or index.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each Column gives the name, declared type, not-null flag and primary key position, where
        // 1 marks id as the sole key column and 0 marks the rest, followed by no default value.
        // The map capacity of 15 equals this table's column count.
        final HashMap<String, TableInfo.Column> _columnsPreregisterChallenge = new HashMap<String, TableInfo.Column>(15);
        _columnsPreregisterChallenge.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreregisterChallenge.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreregisterChallenge.put("did", new TableInfo.Column("did", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreregisterChallenge.put("challengeConsumed", new TableInfo.Column("challengeConsumed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreregisterChallenge.put("rpname", new TableInfo.Column("rpname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreregisterChallenge.put("rpid", new TableInfo.Column("rpid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreregisterChallenge.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreregisterChallenge.put("userid", new TableInfo.Column("userid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreregisterChallenge.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreregisterChallenge.put("challenge", new TableInfo.Column("challenge", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreregisterChallenge.put("attestation_conveyance", new TableInfo.Column("attestation_conveyance", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreregisterChallenge.put("publickey_credential_params", new TableInfo.Column("publickey_credential_params", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // A not-null flag of false must match a column declared without NOT NULL in
        // createAllTables; if the two disagree, a freshly created database already fails
        // validation.
        _columnsPreregisterChallenge.put("publickey_credential_descriptor", new TableInfo.Column("publickey_credential_descriptor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreregisterChallenge.put("authenticator_selection", new TableInfo.Column("authenticator_selection", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreregisterChallenge.put("create_date", new TableInfo.Column("create_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty because the table declares no foreign keys; a file whose table does have some
        // would compare unequal.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPreregisterChallenge = new HashSet<TableInfo.ForeignKey>(0);
        // Index entries must repeat the names, unique flags and column order used in
        // createAllTables, because the comparison also covers indexes.
        final HashSet<TableInfo.Index> _indicesPreregisterChallenge = new HashSet<TableInfo.Index>(3);
        _indicesPreregisterChallenge.add(new TableInfo.Index("index_preregister_challenge_did_rpid_uid", true, Arrays.asList("did","rpid","uid")));
        _indicesPreregisterChallenge.add(new TableInfo.Index("index_preregister_challenge_did_rpid_userid", true, Arrays.asList("did","rpid","userid")));
        _indicesPreregisterChallenge.add(new TableInfo.Index("index_preregister_challenge_did_rpid_username", true, Arrays.asList("did","rpid","username")));
        final TableInfo _infoPreregisterChallenge = new TableInfo("preregister_challenge", _columnsPreregisterChallenge, _foreignKeysPreregisterChallenge, _indicesPreregisterChallenge);
        // Reads the columns, foreign keys and indexes of the table as they exist in the open
        // database.
        final TableInfo _existingPreregisterChallenge = TableInfo.read(db, "preregister_challenge");
        // Any difference in a column, key or index fails the check and reports this table's entity
        // name alongside the expected and found descriptions.
        if (! _infoPreregisterChallenge.equals(_existingPreregisterChallenge)) {
          return new RoomOpenHelper.ValidationResult(false, "preregister_challenge(com.quavorix.cma.strongkey.sacl.roomdb.PreregisterChallenge).\n"
                  + " Expected:\n" + _infoPreregisterChallenge + "\n"
                  + " Found:\n" + _existingPreregisterChallenge);
        }
        // Capacity 23 matches the 23 columns of public_key_credential.
        final HashMap<String, TableInfo.Column> _columnsPublicKeyCredential = new HashMap<String, TableInfo.Column>(23);
        _columnsPublicKeyCredential.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublicKeyCredential.put("preregister_challenge_id", new TableInfo.Column("preregister_challenge_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublicKeyCredential.put("did", new TableInfo.Column("did", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublicKeyCredential.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublicKeyCredential.put("counter", new TableInfo.Column("counter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublicKeyCredential.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublicKeyCredential.put("userid", new TableInfo.Column("userid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublicKeyCredential.put("credential_id", new TableInfo.Column("credential_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublicKeyCredential.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublicKeyCredential.put("rpid", new TableInfo.Column("rpid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublicKeyCredential.put("key_alias", new TableInfo.Column("key_alias", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublicKeyCredential.put("key_origin", new TableInfo.Column("key_origin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublicKeyCredential.put("key_algorithm", new TableInfo.Column("key_algorithm", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublicKeyCredential.put("key_size", new TableInfo.Column("key_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublicKeyCredential.put("se_module", new TableInfo.Column("se_module", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublicKeyCredential.put("public_key", new TableInfo.Column("public_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // user_handle, json_attestation and cbor_attestation are the three nullable columns,
        // matching the DDL.
        _columnsPublicKeyCredential.put("user_handle", new TableInfo.Column("user_handle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublicKeyCredential.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublicKeyCredential.put("authenticator_data", new TableInfo.Column("authenticator_data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublicKeyCredential.put("client_data_json", new TableInfo.Column("client_data_json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublicKeyCredential.put("json_attestation", new TableInfo.Column("json_attestation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublicKeyCredential.put("cbor_attestation", new TableInfo.Column("cbor_attestation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublicKeyCredential.put("create_date", new TableInfo.Column("create_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPublicKeyCredential = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPublicKeyCredential = new HashSet<TableInfo.Index>(1);
        // Column order (did, rpid, userid, credential_id) is part of the comparison, so reordering
        // it in either place breaks validation.
        _indicesPublicKeyCredential.add(new TableInfo.Index("index_public_key_credential_did_rpid_userid_credential_id", true, Arrays.asList("did","rpid","userid","credential_id")));
        final TableInfo _infoPublicKeyCredential = new TableInfo("public_key_credential", _columnsPublicKeyCredential, _foreignKeysPublicKeyCredential, _indicesPublicKeyCredential);
        final TableInfo _existingPublicKeyCredential = TableInfo.read(db, "public_key_credential");
        if (! _infoPublicKeyCredential.equals(_existingPublicKeyCredential)) {
          return new RoomOpenHelper.ValidationResult(false, "public_key_credential(com.quavorix.cma.strongkey.sacl.roomdb.PublicKeyCredential).\n"
                  + " Expected:\n" + _infoPublicKeyCredential + "\n"
                  + " Found:\n" + _existingPublicKeyCredential);
        }
        // Eight columns; allow_credentials is the only one expected to allow NULL.
        final HashMap<String, TableInfo.Column> _columnsPreauthenticateChallenge = new HashMap<String, TableInfo.Column>(8);
        _columnsPreauthenticateChallenge.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreauthenticateChallenge.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreauthenticateChallenge.put("did", new TableInfo.Column("did", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreauthenticateChallenge.put("challengeConsumed", new TableInfo.Column("challengeConsumed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreauthenticateChallenge.put("rpid", new TableInfo.Column("rpid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreauthenticateChallenge.put("challenge", new TableInfo.Column("challenge", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreauthenticateChallenge.put("allow_credentials", new TableInfo.Column("allow_credentials", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreauthenticateChallenge.put("create_date", new TableInfo.Column("create_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPreauthenticateChallenge = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPreauthenticateChallenge = new HashSet<TableInfo.Index>(2);
        // Both indexes are listed so that the comparison matches the two created in
        // createAllTables.
        _indicesPreauthenticateChallenge.add(new TableInfo.Index("index_preauthenticate_challenge_did_rpid_uid_challenge", true, Arrays.asList("did","rpid","uid","challenge")));
        _indicesPreauthenticateChallenge.add(new TableInfo.Index("index_preauthenticate_challenge_did_rpid_challenge", true, Arrays.asList("did","rpid","challenge")));
        final TableInfo _infoPreauthenticateChallenge = new TableInfo("preauthenticate_challenge", _columnsPreauthenticateChallenge, _foreignKeysPreauthenticateChallenge, _indicesPreauthenticateChallenge);
        final TableInfo _existingPreauthenticateChallenge = TableInfo.read(db, "preauthenticate_challenge");
        if (! _infoPreauthenticateChallenge.equals(_existingPreauthenticateChallenge)) {
          return new RoomOpenHelper.ValidationResult(false, "preauthenticate_challenge(com.quavorix.cma.strongkey.sacl.roomdb.PreauthenticateChallenge).\n"
                  + " Expected:\n" + _infoPreauthenticateChallenge + "\n"
                  + " Found:\n" + _existingPreauthenticateChallenge);
        }
        // Ten columns for authentication_signatures; every one is not-null.
        final HashMap<String, TableInfo.Column> _columnsAuthenticationSignature = new HashMap<String, TableInfo.Column>(10);
        _columnsAuthenticationSignature.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthenticationSignature.put("preauthenticate_challenge_id", new TableInfo.Column("preauthenticate_challenge_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthenticationSignature.put("did", new TableInfo.Column("did", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthenticationSignature.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthenticationSignature.put("credential_id", new TableInfo.Column("credential_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthenticationSignature.put("rpid", new TableInfo.Column("rpid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthenticationSignature.put("authenticator_data", new TableInfo.Column("authenticator_data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthenticationSignature.put("client_data_json", new TableInfo.Column("client_data_json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthenticationSignature.put("signature", new TableInfo.Column("signature", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthenticationSignature.put("create_date", new TableInfo.Column("create_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAuthenticationSignature = new HashSet<TableInfo.ForeignKey>(0);
        // An empty index set means an index added to this table by hand would make validation
        // fail.
        final HashSet<TableInfo.Index> _indicesAuthenticationSignature = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAuthenticationSignature = new TableInfo("authentication_signatures", _columnsAuthenticationSignature, _foreignKeysAuthenticationSignature, _indicesAuthenticationSignature);
        final TableInfo _existingAuthenticationSignature = TableInfo.read(db, "authentication_signatures");
        if (! _infoAuthenticationSignature.equals(_existingAuthenticationSignature)) {
          return new RoomOpenHelper.ValidationResult(false, "authentication_signatures(com.quavorix.cma.strongkey.sacl.roomdb.AuthenticationSignature).\n"
                  + " Expected:\n" + _infoAuthenticationSignature + "\n"
                  + " Found:\n" + _existingAuthenticationSignature);
        }
        // Ten columns; allow_credentials is the only nullable one, as in
        // preauthenticate_challenge.
        final HashMap<String, TableInfo.Column> _columnsPreauthorizeChallenge = new HashMap<String, TableInfo.Column>(10);
        _columnsPreauthorizeChallenge.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreauthorizeChallenge.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreauthorizeChallenge.put("did", new TableInfo.Column("did", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreauthorizeChallenge.put("challengeConsumed", new TableInfo.Column("challengeConsumed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreauthorizeChallenge.put("rpid", new TableInfo.Column("rpid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreauthorizeChallenge.put("txid", new TableInfo.Column("txid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreauthorizeChallenge.put("txpayload", new TableInfo.Column("txpayload", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreauthorizeChallenge.put("challenge", new TableInfo.Column("challenge", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreauthorizeChallenge.put("allow_credentials", new TableInfo.Column("allow_credentials", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreauthorizeChallenge.put("create_date", new TableInfo.Column("create_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPreauthorizeChallenge = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPreauthorizeChallenge = new HashSet<TableInfo.Index>(2);
        // Same pair of uniqueness rules as preauthenticate_challenge, applied to authorization
        // challenges.
        _indicesPreauthorizeChallenge.add(new TableInfo.Index("index_preauthorize_challenge_did_rpid_uid_challenge", true, Arrays.asList("did","rpid","uid","challenge")));
        _indicesPreauthorizeChallenge.add(new TableInfo.Index("index_preauthorize_challenge_did_rpid_challenge", true, Arrays.asList("did","rpid","challenge")));
        final TableInfo _infoPreauthorizeChallenge = new TableInfo("preauthorize_challenge", _columnsPreauthorizeChallenge, _foreignKeysPreauthorizeChallenge, _indicesPreauthorizeChallenge);
        final TableInfo _existingPreauthorizeChallenge = TableInfo.read(db, "preauthorize_challenge");
        if (! _infoPreauthorizeChallenge.equals(_existingPreauthorizeChallenge)) {
          return new RoomOpenHelper.ValidationResult(false, "preauthorize_challenge(com.quavorix.cma.strongkey.sacl.roomdb.PreauthorizeChallenge).\n"
                  + " Expected:\n" + _infoPreauthorizeChallenge + "\n"
                  + " Found:\n" + _existingPreauthorizeChallenge);
        }
        // Fifteen columns for authorization_signatures, including txid, txpayload, nonce and
        // challenge.
        final HashMap<String, TableInfo.Column> _columnsAuthorizationSignature = new HashMap<String, TableInfo.Column>(15);
        _columnsAuthorizationSignature.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthorizationSignature.put("preauthorize_challenge_id", new TableInfo.Column("preauthorize_challenge_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthorizationSignature.put("did", new TableInfo.Column("did", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthorizationSignature.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthorizationSignature.put("credential_id", new TableInfo.Column("credential_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthorizationSignature.put("rpid", new TableInfo.Column("rpid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthorizationSignature.put("authenticator_data", new TableInfo.Column("authenticator_data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthorizationSignature.put("client_data_json", new TableInfo.Column("client_data_json", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthorizationSignature.put("txid", new TableInfo.Column("txid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthorizationSignature.put("txpayload", new TableInfo.Column("txpayload", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthorizationSignature.put("nonce", new TableInfo.Column("nonce", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthorizationSignature.put("challenge", new TableInfo.Column("challenge", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthorizationSignature.put("signature", new TableInfo.Column("signature", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // responseJson is the only column of this table that may be NULL.
        _columnsAuthorizationSignature.put("responseJson", new TableInfo.Column("responseJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthorizationSignature.put("create_date", new TableInfo.Column("create_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAuthorizationSignature = new HashSet<TableInfo.ForeignKey>(0);
        // No indexes are expected, matching the table's DDL.
        final HashSet<TableInfo.Index> _indicesAuthorizationSignature = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAuthorizationSignature = new TableInfo("authorization_signatures", _columnsAuthorizationSignature, _foreignKeysAuthorizationSignature, _indicesAuthorizationSignature);
        final TableInfo _existingAuthorizationSignature = TableInfo.read(db, "authorization_signatures");
        if (! _infoAuthorizationSignature.equals(_existingAuthorizationSignature)) {
          return new RoomOpenHelper.ValidationResult(false, "authorization_signatures(com.quavorix.cma.strongkey.sacl.roomdb.AuthorizationSignature).\n"
                  + " Expected:\n" + _infoAuthorizationSignature + "\n"
                  + " Found:\n" + _existingAuthorizationSignature);
        }
        // Reached only when all six tables matched their descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bec7889c484b93cf744c3d55ea207ba8", "48d925bd09319b6d830adedb4f384b2f");
    // The database name comes from the configuration; with SupportSQLiteOpenHelper, a null name
    // gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory supplied by the configuration decides which SQLite implementation backs the
    // helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The shadow-table and view maps are empty because there are no FTS tables or views. Listing all
  // six tables lets observers of any of them be told of writes; a table created above but left out
  // of this list would not trigger notifications.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "preregister_challenge","public_key_credential","preauthenticate_challenge","authentication_signatures","preauthorize_challenge","authorization_signatures");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because the deletes and the VACUUM that follows can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six deletes share one transaction, so afterwards either every table is empty or, if
      // any statement fails, none has changed.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `preregister_challenge`");
      _db.execSQL("DELETE FROM `public_key_credential`");
      _db.execSQL("DELETE FROM `preauthenticate_challenge`");
      _db.execSQL("DELETE FROM `authentication_signatures`");
      _db.execSQL("DELETE FROM `preauthorize_challenge`");
      _db.execSQL("DELETE FROM `authorization_signatures`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even after an exception; without setTransactionSuccessful having run, ending the
      // transaction rolls the deletes back.
      super.endTransaction();
      // A full WAL checkpoint writes the logged changes into the main file before VACUUM, and the
      // returned cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when a caller's outer transaction
      // is still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked locking: the unlocked read covers the common case, and the check repeated under
  // the lock stops two threads from each building a DAO. For example, if threads A and B both see
  // null, A builds the instance, and B then finds it set inside the lock and returns A's object.
  @Override
  public SaclDao saclDao() {
    if (_saclDao != null) {
      return _saclDao;
    } else {
      synchronized(this) {
        if(_saclDao == null) {
          _saclDao = new SaclDao_Impl(this);
        }
        // Returned while still holding the lock, so the caller gets the instance assigned by
        // whichever thread built it.
        return _saclDao;
      }
    }
  }
}
