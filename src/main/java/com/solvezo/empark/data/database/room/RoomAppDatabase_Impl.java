/*
 * Sets up and describes the on-disk database for two tables, geo_positions_table and
 * geo_centers_table, and hands out one DAO object per table. createOpenHelper wraps a
 * SchemaOpenHelper.Delegate, which creates, drops, opens and validates the tables, in an
 * SqlOpenHelper built by the configuration's factory. createInvalidationTracker watches the same
 * two table names. The DAO accessors create their instances lazily and share the
 * synchronized(this) monitor, so each DAO is built at most once per database object.
 */
package com.solvezo.empark.data.database.room;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.GeoCenterDao;
import unnamed.GeoCenterDao_Impl;
import unnamed.GeoPositionDao;
import unnamed.GeoPositionDao_Impl;
import unnamed.DbConfig;
import unnamed.DbUtil;
import unnamed.Migration;
import unnamed.MigrationSpec;
import unnamed.SchemaOpenHelper;
import unnamed.SqlDatabase;
import unnamed.SqlOpenHelper;
import unnamed.TableSchema;
import unnamed.Tracker;

public final class RoomAppDatabase_Impl extends RoomAppDatabase {
  /**
   * Stays null until geoPositionDao() is first called; volatile so a thread that skips the lock
   * still sees a fully constructed instance.
   */
  private volatile GeoPositionDao _geoPositionDao;

  private volatile GeoCenterDao _geoCenterDao;

  @Override
  protected SqlOpenHelper createOpenHelper(DbConfig configuration) {
    // The first hash string passed after the delegate is the same value createAllTables writes
    // into room_master_table, so the two places have to change together.
    final SchemaOpenHelper _openHelper = new SchemaOpenHelper(configuration, new SchemaOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SqlDatabase _db) {
        // IF NOT EXISTS lets this run against a file that already holds the table without failing;
        // id is the primary key, and the next statement adds a unique index on the (id, center_id)
        // pair.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `geo_positions_table` (`id` TEXT NOT NULL, `order_index` INTEGER NOT NULL, `parent_id` TEXT, `summary` TEXT, `has_children` INTEGER NOT NULL, `center_id` TEXT NOT NULL, `center_managed_id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `isParkingAllowed` INTEGER NOT NULL, `color` TEXT, `geo` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_geo_positions_table_id_center_id` ON `geo_positions_table` (`id`, `center_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `geo_centers_table` (`id` TEXT NOT NULL, `managed_id` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `country` TEXT NOT NULL, `currency` TEXT NOT NULL, `time_zone` TEXT NOT NULL, `owner_id` TEXT NOT NULL, `lat` REAL, `lng` REAL, `metadata` TEXT, `offense_payment_type` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_geo_centers_table_id_managed_id` ON `geo_centers_table` (`id`, `managed_id`)");
        // room_master_table keeps a single row under id 42; INSERT OR REPLACE overwrites that row
        // on each run instead of adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fa08cd8ad537dfdd2bb8ce4400b6af9d')");
      }

      @Override
      public void dropAllTables(SqlDatabase _db) {
        // Only the two data tables are dropped, and room_master_table is left in place; registered
        // callbacks get onDestroy afterwards, in list order.
        _db.execSQL("DROP TABLE IF EXISTS `geo_positions_table`");
        _db.execSQL("DROP TABLE IF EXISTS `geo_centers_table`");
        // mCallbacks may be null when no callbacks were registered, so each callback loop is
        // guarded; the size is read once before looping.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestroy(_db);
          }
        }
      }

      @Override
      public void onCreate(SqlDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SqlDatabase _db) {
        // mDatabase is set and the invalidation tracker is initialised before any callback's
        // onOpen runs, so callbacks already see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SqlDatabase _db) {
      }

      @Override
      public void onPostMigrate(SqlDatabase _db) {
        // Once a migration finishes, FTS sync triggers are removed through DbUtil; onPreMigrate
        // does nothing.
        DbUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public SchemaOpenHelper.Validation onValidateSchema(SqlDatabase _db) {
        // Expected columns of geo_positions_table; the boolean argument is true for exactly the
        // columns declared NOT NULL in the CREATE statement, and only id carries 1 in the fourth
        // argument.
        final HashMap<String, TableSchema.Column> _columnsGeoPositionsTable = new HashMap<String, TableSchema.Column>(12);
        _columnsGeoPositionsTable.put("id", new TableSchema.Column("id", "TEXT", true, 1, null, 1));
        _columnsGeoPositionsTable.put("order_index", new TableSchema.Column("order_index", "INTEGER", true, 0, null, 1));
        _columnsGeoPositionsTable.put("parent_id", new TableSchema.Column("parent_id", "TEXT", false, 0, null, 1));
        _columnsGeoPositionsTable.put("summary", new TableSchema.Column("summary", "TEXT", false, 0, null, 1));
        _columnsGeoPositionsTable.put("has_children", new TableSchema.Column("has_children", "INTEGER", true, 0, null, 1));
        _columnsGeoPositionsTable.put("center_id", new TableSchema.Column("center_id", "TEXT", true, 0, null, 1));
        _columnsGeoPositionsTable.put("center_managed_id", new TableSchema.Column("center_managed_id", "TEXT", true, 0, null, 1));
        _columnsGeoPositionsTable.put("name", new TableSchema.Column("name", "TEXT", true, 0, null, 1));
        _columnsGeoPositionsTable.put("description", new TableSchema.Column("description", "TEXT", false, 0, null, 1));
        _columnsGeoPositionsTable.put("isParkingAllowed", new TableSchema.Column("isParkingAllowed", "INTEGER", true, 0, null, 1));
        _columnsGeoPositionsTable.put("color", new TableSchema.Column("color", "TEXT", false, 0, null, 1));
        _columnsGeoPositionsTable.put("geo", new TableSchema.Column("geo", "TEXT", false, 0, null, 1));
        final HashSet<TableSchema.ForeignKey> _foreignKeysGeoPositionsTable = new HashSet<TableSchema.ForeignKey>(0);
        final HashSet<TableSchema.Index> _indicesGeoPositionsTable = new HashSet<TableSchema.Index>(1);
        // Must match the unique index created in createAllTables by name, uniqueness, column order
        // and ASC ordering, or the equality check below fails.
        _indicesGeoPositionsTable.add(new TableSchema.Index("index_geo_positions_table_id_center_id", true, Arrays.asList("id","center_id"), Arrays.asList("ASC","ASC")));
        final TableSchema _infoGeoPositionsTable = new TableSchema("geo_positions_table", _columnsGeoPositionsTable, _foreignKeysGeoPositionsTable, _indicesGeoPositionsTable);
        // Reads the schema actually present in the database; any difference from the expected
        // TableSchema returns a failed Validation whose message shows both, and geo_centers_table
        // is then not checked.
        final TableSchema _existingGeoPositionsTable = TableSchema.read(_db, "geo_positions_table");
        if (! _infoGeoPositionsTable.equals(_existingGeoPositionsTable)) {
          return new SchemaOpenHelper.Validation(false, "geo_positions_table(com.solvezo.empark.data.database.room.geo_position.GeoPositionEntity).\n"
                  + " Expected:\n" + _infoGeoPositionsTable + "\n"
                  + " Found:\n" + _existingGeoPositionsTable);
        }
        // Same expected-versus-found check for geo_centers_table; here lat and lng are the REAL
        // columns allowed to be null.
        final HashMap<String, TableSchema.Column> _columnsGeoCentersTable = new HashMap<String, TableSchema.Column>(12);
        _columnsGeoCentersTable.put("id", new TableSchema.Column("id", "TEXT", true, 1, null, 1));
        _columnsGeoCentersTable.put("managed_id", new TableSchema.Column("managed_id", "TEXT", true, 0, null, 1));
        _columnsGeoCentersTable.put("type", new TableSchema.Column("type", "TEXT", true, 0, null, 1));
        _columnsGeoCentersTable.put("name", new TableSchema.Column("name", "TEXT", true, 0, null, 1));
        _columnsGeoCentersTable.put("country", new TableSchema.Column("country", "TEXT", true, 0, null, 1));
        _columnsGeoCentersTable.put("currency", new TableSchema.Column("currency", "TEXT", true, 0, null, 1));
        _columnsGeoCentersTable.put("time_zone", new TableSchema.Column("time_zone", "TEXT", true, 0, null, 1));
        _columnsGeoCentersTable.put("owner_id", new TableSchema.Column("owner_id", "TEXT", true, 0, null, 1));
        _columnsGeoCentersTable.put("lat", new TableSchema.Column("lat", "REAL", false, 0, null, 1));
        _columnsGeoCentersTable.put("lng", new TableSchema.Column("lng", "REAL", false, 0, null, 1));
        _columnsGeoCentersTable.put("metadata", new TableSchema.Column("metadata", "TEXT", false, 0, null, 1));
        _columnsGeoCentersTable.put("offense_payment_type", new TableSchema.Column("offense_payment_type", "TEXT", true, 0, null, 1));
        final HashSet<TableSchema.ForeignKey> _foreignKeysGeoCentersTable = new HashSet<TableSchema.ForeignKey>(0);
        final HashSet<TableSchema.Index> _indicesGeoCentersTable = new HashSet<TableSchema.Index>(1);
        _indicesGeoCentersTable.add(new TableSchema.Index("index_geo_centers_table_id_managed_id", true, Arrays.asList("id","managed_id"), Arrays.asList("ASC","ASC")));
        final TableSchema _infoGeoCentersTable = new TableSchema("geo_centers_table", _columnsGeoCentersTable, _foreignKeysGeoCentersTable, _indicesGeoCentersTable);
        final TableSchema _existingGeoCentersTable = TableSchema.read(_db, "geo_centers_table");
        if (! _infoGeoCentersTable.equals(_existingGeoCentersTable)) {
          return new SchemaOpenHelper.Validation(false, "geo_centers_table(com.solvezo.empark.data.database.room.geo_center.GeoCenterEntity).\n"
                  + " Expected:\n" + _infoGeoCentersTable + "\n"
                  + " Found:\n" + _existingGeoCentersTable);
        }
        // Reached only when both tables matched their expected schema.
        return new SchemaOpenHelper.Validation(true, null);
      }
    }, "fa08cd8ad537dfdd2bb8ce4400b6af9d", "3ab4e350e90cd201a12081e90cd6ee02");
    // The delegate-backed SchemaOpenHelper becomes the callback of a config that uses the
    // configuration's context and name; the configuration's openHelperFactory then builds the
    // helper that is returned.
    final SqlOpenHelper.Config _sqliteConfig = SqlOpenHelper.Config.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    final SqlOpenHelper _helper = configuration.openHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected Tracker createInvalidationTracker() {
    // Both maps are empty because there are no shadow tables or views, so the tracker follows only
    // the two table names passed after them.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new Tracker(this, _shadowTablesMap, _viewTables, "geo_positions_table","geo_centers_table");
  }

  @Override
  public List<Migration> createAutoMigrations(
      Map<Class<? extends MigrationSpec>, MigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are supplied, so an empty list is returned whatever specs are passed
    // in.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends MigrationSpec>> getRequiredAutoMigrationSpecs() {
    // A new empty set: this database asks for no auto-migration spec classes.
    final HashSet<Class<? extends MigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends MigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation reports through
    // getRequiredConverters.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(GeoPositionDao.class, GeoPositionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GeoCenterDao.class, GeoCenterDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public GeoPositionDao geoPositionDao() {
    // Double-checked locking: the unsynchronized read returns quickly once the DAO exists, and the
    // second null check inside the lock stops two threads that both saw null from building two
    // instances.
    if (_geoPositionDao != null) {
      return _geoPositionDao;
    } else {
      synchronized(this) {
        if(_geoPositionDao == null) {
          _geoPositionDao = new GeoPositionDao_Impl(this);
        }
        return _geoPositionDao;
      }
    }
  }

  @Override
  public GeoCenterDao geoCenterDao() {
    // Same double-checked locking as geoPositionDao, on the same monitor.
    if (_geoCenterDao != null) {
      return _geoCenterDao;
    } else {
      // Locks the whole database object, the same monitor geoPositionDao uses, so creating one DAO
      // briefly blocks creation of the other.
      synchronized(this) {
        if(_geoCenterDao == null) {
          _geoCenterDao = new GeoCenterDao_Impl(this);
        }
        return _geoCenterDao;
      }
    }
  }
}
