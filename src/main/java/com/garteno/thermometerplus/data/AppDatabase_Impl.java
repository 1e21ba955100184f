package com.garteno.thermometerplus.data;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.HistoryDao;
import app.core.HistoryDaoImpl;
import app.core.ba;
import app.core.g80;
import app.core.lk1;
import app.core.nz1;
import app.core.oz1;
import app.core.x7;
import app.core.z02;

public final class AppDatabase_Impl extends AppDatabase {
  public volatile HistoryDao _weatherDao;

  @Override
  public g80 ʼ() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new g80(this, _shadowTablesMap, _viewTables, "history");
  }

  @Override
  public oz1 ʽ(ba config) {
    final lk1 _openCallback = new lk1(config, new lk1.ufe73(1) {
      // Creates all tables.
      @Override
      public void ॱ(nz1 _db) {
        _db.ʽॱ("CREATE TABLE IF NOT EXISTS `history` (`_id` INTEGER, `pressure` REAL, `msl_pressure` REAL, `temperature` REAL, `feel_temperature` REAL, `humidity` REAL, `dew_point` REAL, `wind_speed` REAL, `wind_deg` INTEGER, `uv_index` REAL, `visibility` REAL, `weather_code` INTEGER, `precipitation_probability` REAL, `time_created` INTEGER, `loc_id` TEXT, `lat` REAL, `lng` REAL, `type` TEXT, `hourly_data` TEXT, `daily_data` TEXT, `json_data` TEXT, PRIMARY KEY(`_id`))");
        _db.ʽॱ("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.ʽॱ("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7a21c2018176c798f228e30c115d5066')");
      }

      // Drops all tables.
      @Override
      public void ˊ(nz1 _db) {
        _db.ʽॱ("DROP TABLE IF EXISTS `history`");
        if (AppDatabase_Impl.this.ʼ != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.ʼ.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.ʼ.get(_i).ˊ(_db);
          }
        }
      }

      // Database created.
      @Override
      public void ˋ(nz1 _db) {
        if (AppDatabase_Impl.this.ʼ != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.ʼ.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.ʼ.get(_i).ॱ(_db);
          }
        }
      }

      // Database opened.
      @Override
      public void ˎ(nz1 _db) {
        AppDatabase_Impl.this.ॱ = _db;
        AppDatabase_Impl.this.ʽॱ(_db);
        if (AppDatabase_Impl.this.ʼ != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.ʼ.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.ʼ.get(_i).ˋ(_db);
          }
        }
      }

      @Override
      public void ˏ(nz1 _db) {
      }

      @Override
      public void ᐝ(nz1 _db) {
        x7.ॱ(_db);
      }

      // Validates the schema of the history table.
      @Override
      public lk1.uff9e ʻ(nz1 _db) {
        final HashMap<String, z02.u1428> _columnsHistory = new HashMap<String, z02.u1428>(21);
        _columnsHistory.put("_id", new z02.u1428("_id", "INTEGER", false, 1, null, 1));
        _columnsHistory.put("pressure", new z02.u1428("pressure", "REAL", false, 0, null, 1));
        _columnsHistory.put("msl_pressure", new z02.u1428("msl_pressure", "REAL", false, 0, null, 1));
        _columnsHistory.put("temperature", new z02.u1428("temperature", "REAL", false, 0, null, 1));
        _columnsHistory.put("feel_temperature", new z02.u1428("feel_temperature", "REAL", false, 0, null, 1));
        _columnsHistory.put("humidity", new z02.u1428("humidity", "REAL", false, 0, null, 1));
        _columnsHistory.put("dew_point", new z02.u1428("dew_point", "REAL", false, 0, null, 1));
        _columnsHistory.put("wind_speed", new z02.u1428("wind_speed", "REAL", false, 0, null, 1));
        _columnsHistory.put("wind_deg", new z02.u1428("wind_deg", "INTEGER", false, 0, null, 1));
        _columnsHistory.put("uv_index", new z02.u1428("uv_index", "REAL", false, 0, null, 1));
        _columnsHistory.put("visibility", new z02.u1428("visibility", "REAL", false, 0, null, 1));
        _columnsHistory.put("weather_code", new z02.u1428("weather_code", "INTEGER", false, 0, null, 1));
        _columnsHistory.put("precipitation_probability", new z02.u1428("precipitation_probability", "REAL", false, 0, null, 1));
        _columnsHistory.put("time_created", new z02.u1428("time_created", "INTEGER", false, 0, null, 1));
        _columnsHistory.put("loc_id", new z02.u1428("loc_id", "TEXT", false, 0, null, 1));
        _columnsHistory.put("lat", new z02.u1428("lat", "REAL", false, 0, null, 1));
        _columnsHistory.put("lng", new z02.u1428("lng", "REAL", false, 0, null, 1));
        _columnsHistory.put("type", new z02.u1428("type", "TEXT", false, 0, null, 1));
        _columnsHistory.put("hourly_data", new z02.u1428("hourly_data", "TEXT", false, 0, null, 1));
        _columnsHistory.put("daily_data", new z02.u1428("daily_data", "TEXT", false, 0, null, 1));
        _columnsHistory.put("json_data", new z02.u1428("json_data", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysHistory = new HashSet(0);
        final HashSet _indicesHistory = new HashSet(0);
        final z02 _infoHistory = new z02("history", _columnsHistory, _foreignKeysHistory, _indicesHistory);
        final z02 _existingHistory = z02.ॱ(_db, "history");
        if (! _infoHistory.equals(_existingHistory)) {
          return new lk1.uff9e(false, "history(com.garteno.thermometerplus.data.model.WeatherData).\n"
                  + " Expected:\n" + _infoHistory + "\n"
                  + " Found:\n" + _existingHistory);
        }
        return new lk1.uff9e(true, null);
      }
    }, "7a21c2018176c798f228e30c115d5066", "5535fea74c9aeb32b03a9807d35a1f31");
    final oz1.ufe73 _sqliteBuilder = oz1.ufe73.ॱ(config.ॱ)
        .ˋ(config.ˊ)
        .ˊ(_openCallback)
        .ॱ();
    return config.ˋ.ॱ(_sqliteBuilder);
  }

  @Override
  public HistoryDao weatherDao() {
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
  public List ˋॱ(Map autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public Set ॱˎ() {
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map ॱᐝ() {
    final HashMap<Class<? extends Object>, Object> _typeConvertersMap = new HashMap<Class<? extends Object>, Object>();
    _typeConvertersMap.put(HistoryDao.class, HistoryDaoImpl.emptyList());
    return _typeConvertersMap;
  }
}
