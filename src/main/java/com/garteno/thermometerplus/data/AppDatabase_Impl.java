/*
 * The concrete Room database behind AppDatabase: it defines the history table, creates it, checks
 * it on open and hands out one shared HistoryDao. Room calls createOpenHelper to get an open
 * helper whose delegate creates the tables on first open, forwards create, open and
 * destructive-migration events to registered callbacks, and compares history against an expected
 * 21-column layout. createInvalidationTracker names history as the only tracked table, so queries
 * observed on it are refreshed after writes. weatherDao creates its DAO lazily under a lock on the
 * database object.
 */
package com.garteno.thermometerplus.data;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.core.HistoryDao;
import app.core.HistoryDaoImpl;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that the unlocked read in weatherDao sees a fully built DAO.
   */
  public volatile HistoryDao _weatherDao;

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so history is the only table tracked for changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "history");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Deletes every row but keeps the table and its schema.
      _db.execSQL("DELETE FROM `history`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint moves logged changes into the main file so VACUUM can shrink it. VACUUM
      // cannot run inside a transaction, so it is skipped when clearAllTables is called within an
      // outer one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 passed to Delegate is the schema version Room compares with the stored version to
    // decide whether to migrate.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // Creates all tables.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // _id is an INTEGER PRIMARY KEY and so aliases the rowid; inserting null gives it a new
        // id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `history` (`_id` INTEGER, `pressure` REAL, `msl_pressure` REAL, `temperature` REAL, `feel_temperature` REAL, `humidity` REAL, `dew_point` REAL, `wind_speed` REAL, `wind_deg` INTEGER, `uv_index` REAL, `visibility` REAL, `weather_code` INTEGER, `precipitation_probability` REAL, `time_created` INTEGER, `loc_id` TEXT, `lat` REAL, `lng` REAL, `type` TEXT, `hourly_data` TEXT, `daily_data` TEXT, `json_data` TEXT, PRIMARY KEY(`_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same identity hash that is passed to RoomOpenHelper below, which Room reads
        // back on later opens to detect a schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7a21c2018176c798f228e30c115d5066')");
      }

      // Drops all tables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `history`");
        // mCallbacks is null when no callback was registered; otherwise each callback is told
        // after history has been dropped.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Database created.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            // This loop is how roomCallback.onCreate in AppDatabase is reached.
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Database opened.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open connection and starts change tracking on it before user callbacks run.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers after a migration; history itself is not a
        // full-text table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Validates the schema of the history table.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // In each Column, false marks the column nullable, and a 1 in the fourth argument makes
        // _id the first and only primary-key column.
        final HashMap<String, TableInfo.Column> _columnsHistory = new HashMap<String, TableInfo.Column>(21);
        _columnsHistory.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, 1));
        _columnsHistory.put("pressure", new TableInfo.Column("pressure", "REAL", false, 0, null, 1));
        _columnsHistory.put("msl_pressure", new TableInfo.Column("msl_pressure", "REAL", false, 0, null, 1));
        _columnsHistory.put("temperature", new TableInfo.Column("temperature", "REAL", false, 0, null, 1));
        _columnsHistory.put("feel_temperature", new TableInfo.Column("feel_temperature", "REAL", false, 0, null, 1));
        _columnsHistory.put("humidity", new TableInfo.Column("humidity", "REAL", false, 0, null, 1));
        _columnsHistory.put("dew_point", new TableInfo.Column("dew_point", "REAL", false, 0, null, 1));
        _columnsHistory.put("wind_speed", new TableInfo.Column("wind_speed", "REAL", false, 0, null, 1));
        _columnsHistory.put("wind_deg", new TableInfo.Column("wind_deg", "INTEGER", false, 0, null, 1));
        _columnsHistory.put("uv_index", new TableInfo.Column("uv_index", "REAL", false, 0, null, 1));
        _columnsHistory.put("visibility", new TableInfo.Column("visibility", "REAL", false, 0, null, 1));
        _columnsHistory.put("weather_code", new TableInfo.Column("weather_code", "INTEGER", false, 0, null, 1));
        _columnsHistory.put("precipitation_probability", new TableInfo.Column("precipitation_probability", "REAL", false, 0, null, 1));
        _columnsHistory.put("time_created", new TableInfo.Column("time_created", "INTEGER", false, 0, null, 1));
        _columnsHistory.put("loc_id", new TableInfo.Column("loc_id", "TEXT", false, 0, null, 1));
        _columnsHistory.put("lat", new TableInfo.Column("lat", "REAL", false, 0, null, 1));
        _columnsHistory.put("lng", new TableInfo.Column("lng", "REAL", false, 0, null, 1));
        _columnsHistory.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsHistory.put("hourly_data", new TableInfo.Column("hourly_data", "TEXT", false, 0, null, 1));
        _columnsHistory.put("daily_data", new TableInfo.Column("daily_data", "TEXT", false, 0, null, 1));
        _columnsHistory.put("json_data", new TableInfo.Column("json_data", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysHistory = new HashSet(0);
        final HashSet _indicesHistory = new HashSet(0);
        final TableInfo _infoHistory = new TableInfo("history", _columnsHistory, _foreignKeysHistory, _indicesHistory);
        final TableInfo _existingHistory = TableInfo.read(_db, "history");
        // Any difference in columns, types, nullability or keys fails validation, and the message
        // lists both the expected and the found layout.
        if (! _infoHistory.equals(_existingHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "history(com.garteno.thermometerplus.data.model.WeatherData).\n"
                  + " Expected:\n" + _infoHistory + "\n"
                  + " Found:\n" + _existingHistory);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7a21c2018176c798f228e30c115d5066", "5535fea74c9aeb32b03a9807d35a1f31");
    final SupportSQLiteOpenHelper.Configuration _sqliteBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    return config.sqliteOpenHelperFactory.create(_sqliteBuilder);
  }

  @Override
  public HistoryDao weatherDao() {
    // Once the DAO exists it is returned without locking; the second null check inside the lock
    // stops two threads from building two DAOs.
    if (_weatherDao != null) {
      return _weatherDao;
    } else {
      synchronized(this) {
        if(_weatherDao == null) {
          _weatherDao = new HistoryDaoImpl(this);
        }
        return _weatherDao;
      }
    }
  }

  @Override
  public List getAutoMigrations(Map autoMigrationSpecsMap) {
    // No automatic migrations are declared, so schema changes rely on the Migration objects in
    // AppDatabase.
    return Arrays.asList();
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map getRequiredTypeConverters() {
    final HashMap<Class<? extends Object>, Object> _typeConvertersMap = new HashMap<Class<? extends Object>, Object>();
    _typeConvertersMap.put(HistoryDao.class, HistoryDaoImpl.emptyList());
    return _typeConvertersMap;
  }
}
