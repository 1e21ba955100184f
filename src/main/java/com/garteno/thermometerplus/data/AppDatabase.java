package com.garteno.thermometerplus.data;

import android.content.Context;
import android.database.SQLException;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.HistoryDao;
import app.core.ik1;
import app.core.jk1;
import app.core.lr0;
import app.core.nz1;

public abstract class AppDatabase extends jk1 {

  public static final ExecutorService executor = Executors.newFixedThreadPool(4);
  public static volatile AppDatabase instance;
  public static jk1.ufe73 roomCallback = new jk1.ufe73() {
    @Override
    public void ॱ(nz1 db) {
      super.ॱ(db);
      executor.execute(() -> prepopulate());
    }

    public static void prepopulate() {

    }
  };
  public static final lr0 MIGRATION_1_2 = new lr0(1, 2) {
    @Override
    public void ॱ(nz1 db) {
      final List<String> newColumns = Arrays.asList("hourly_data", "daily_data");
      db.ˋॱ();
      for (String statement : newColumns) {
        db.ʽॱ("ALTER TABLE history ADD COLUMN " + statement + " TEXT");
      }
      db.ˑ();
      db.ᶥ();
    }
  };
  public static final lr0 MIGRATION_2_3 = new lr0(2, 3) {
    @Override
    public void ॱ(nz1 db) {
      db.ˋॱ();
      try {
        db.ʽॱ("CREATE TABLE IF NOT EXISTS historytemp(_id INTEGER PRIMARY KEY " +
            "AUTOINCREMENT,time_created INTEGER, " +
            "time_tested INTEGER, type TEXT, result REAL, note TEXT, loc_id TEXT, lat REAL, " +
            "lng REAL);");
        db.ʽॱ("INSERT INTO historytemp SELECT * FROM history;");
        db.ʽॱ("ALTER TABLE history RENAME TO historybak;");
        db.ʽॱ("ALTER TABLE historytemp RENAME TO history;");
        db.ʽॱ("DROP TABLE IF EXISTS historybak;");
      } catch (SQLException e) {
        e.printStackTrace();
      }
      db.ˑ();
      db.ᶥ();
    }
  };

  public static AppDatabase getDatabase(final Context context) {

    if (instance == null) {
      synchronized (AppDatabase.class) {
        if (instance == null) {
          instance = (AppDatabase) ik1.ॱ(context.getApplicationContext(),
              AppDatabase.class, "thermometerplus.db").ॱ(roomCallback)
              .ˎ();
        }
      }
    }
    return instance;
  }

  public abstract HistoryDao weatherDao();
}
