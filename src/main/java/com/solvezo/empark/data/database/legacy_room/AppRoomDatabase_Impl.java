/*
 * Defines the Room database for two legacy tables, one holding municipal contexts keyed by token
 * and one holding only position tokens. The invalidation tracker watches both tables. The open
 * helper creates them on a fresh database and checks the on-disk schema against the expected
 * columns on open. It wires registered callbacks into the create, open and destructive-migration
 * steps. The class also clears both tables, and reports that it has no auto migrations and which
 * type converter classes it requires.
 */
package com.solvezo.empark.data.database.legacy_room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AutoMigrationSpec;
import unnamed.BaseConverter;
import unnamed.BaseConverters;
import unnamed.DBUtil;
import unnamed.Migration;
import unnamed.SecondaryConverter;
import unnamed.SecondaryConverters;
import unnamed.SupportSQLiteDatabase;
import unnamed.SupportSQLiteOpenHelper;
import unnamed.TableInfo;

public final class AppRoomDatabase_Impl extends AppRoomDatabase {
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views exist, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these two table names are observed; writes to any other table will not notify observers
    // through this tracker.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "eosmunicipalcontextdata",
        "positionsinfodatas");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The delegate declares schema version 1; the two strings passed after it are the identity
    // hash and the legacy hash that RoomOpenHelper compares with the one stored in the database.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `eosmunicipalcontextdata` (`token` TEXT NOT NULL, `type` TEXT, `country` TEXT, `name` TEXT, `time_zone` TEXT, `currency` TEXT, `owner_token` TEXT, `managed_token` TEXT, `offence_payment_type` TEXT, `ifModifiedSince` TEXT, `coordinates` TEXT, `metadata` TEXT, PRIMARY KEY(`token`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `positionsinfodatas` (`token` TEXT NOT NULL, PRIMARY KEY(`token`))");
        // Room keeps its schema hash in a single row of room_master_table; writing the same string
        // as the identity hash passed below lets a later open recognise this schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ff56d4857548da0f4a70436de79ff71a')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Only the two entity tables are dropped; room_master_table is left in place.
        db.execSQL("DROP TABLE IF EXISTS `eosmunicipalcontextdata`");
        db.execSQL("DROP TABLE IF EXISTS `positionsinfodatas`");
        // Callbacks are told of the destructive migration after the tables are gone, in
        // registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The open database is stored and the tracker initialised before user callbacks run, so
        // callbacks already see a usable database and tracker.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Each table is checked by building the expected TableInfo and comparing it with
      // TableInfo.read on the live database; the first mismatch returns a failed result whose
      // message lists both forms, and only if both tables match is the result valid.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(
          final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsEosmunicipalcontextdata = new HashMap<String, TableInfo.Column>(12);
        // token is the only non-null column and the first primary-key column (position 1); every
        // other column is nullable TEXT with primary-key position 0.
        _columnsEosmunicipalcontextdata.put("token", new TableInfo.Column("token", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEosmunicipalcontextdata.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEosmunicipalcontextdata.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEosmunicipalcontextdata.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEosmunicipalcontextdata.put("time_zone", new TableInfo.Column("time_zone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEosmunicipalcontextdata.put("currency", new TableInfo.Column("currency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEosmunicipalcontextdata.put("owner_token", new TableInfo.Column("owner_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEosmunicipalcontextdata.put("managed_token", new TableInfo.Column("managed_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEosmunicipalcontextdata.put("offence_payment_type", new TableInfo.Column("offence_payment_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEosmunicipalcontextdata.put("ifModifiedSince", new TableInfo.Column("ifModifiedSince", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEosmunicipalcontextdata.put("coordinates", new TableInfo.Column("coordinates", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEosmunicipalcontextdata.put("metadata", new TableInfo.Column("metadata", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected, so an index or foreign key added on disk would
        // make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysEosmunicipalcontextdata = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEosmunicipalcontextdata = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEosmunicipalcontextdata = new TableInfo("eosmunicipalcontextdata", _columnsEosmunicipalcontextdata, _foreignKeysEosmunicipalcontextdata, _indicesEosmunicipalcontextdata);
        final TableInfo _existingEosmunicipalcontextdata = TableInfo.read(db, "eosmunicipalcontextdata");
        if (! _infoEosmunicipalcontextdata.equals(_existingEosmunicipalcontextdata)) {
          return new RoomOpenHelper.ValidationResult(false, "eosmunicipalcontextdata(com.solvezo.empark.data.database.legacy_room.municipal_context.MunicipalContextEntity).\n"
                  + " Expected:\n" + _infoEosmunicipalcontextdata + "\n"
                  + " Found:\n" + _existingEosmunicipalcontextdata);
        }
        final HashMap<String, TableInfo.Column> _columnsPositionsinfodatas = new HashMap<String, TableInfo.Column>(1);
        _columnsPositionsinfodatas.put("token", new TableInfo.Column("token", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPositionsinfodatas = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPositionsinfodatas = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPositionsinfodatas = new TableInfo("positionsinfodatas", _columnsPositionsinfodatas, _foreignKeysPositionsinfodatas, _indicesPositionsinfodatas);
        final TableInfo _existingPositionsinfodatas = TableInfo.read(db, "positionsinfodatas");
        if (! _infoPositionsinfodatas.equals(_existingPositionsinfodatas)) {
          return new RoomOpenHelper.ValidationResult(false, "positionsinfodatas(com.solvezo.empark.data.database.legacy_room.position_info.PositionInfoEntity).\n"
                  + " Expected:\n" + _infoPositionsinfodatas + "\n"
                  + " Found:\n" + _existingPositionsinfodatas);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ff56d4857548da0f4a70436de79ff71a", "f4f1b58300586725c4eaf4489d462c5f");
    // The helper uses the database name and context from Room's configuration, with the callback
    // above handling create, open and validation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Clearing runs blocking writes, so it must be called off the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `eosmunicipalcontextdata`");
      _db.execSQL("DELETE FROM `positionsinfodatas`");
      super.setTransactionSuccessful();
    } finally {
      // The checkpoint and VACUUM sit in finally, so they run even when a delete throws.
      super.endTransaction();
      // A full WAL checkpoint moves the deleted pages back into the main file before the file is
      // compacted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller still holds
      // an outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // An empty array gives an empty list; this database declares no auto migrations.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each converter holder class is mapped to the converter classes it reports through
    // getRequiredConverters.
    _typeConvertersMap.put(BaseConverter.class, BaseConverters.getRequiredConverters());
    _typeConvertersMap.put(SecondaryConverter.class, SecondaryConverters.getRequiredConverters());
    return _typeConvertersMap;
  }
}
