/*
 * A single Room database for the app, stored as thermometerplus.db, which exposes its history data
 * through weatherDao. getDatabase builds it lazily with double-checked locking on the application
 * context and registers roomCallback, whose onCreate hands work to a four-thread executor. Two
 * Migration objects rewrite the history table, one for versions 1 to 2 and one for 2 to 3.
 */
package com.garteno.thermometerplus.data;

import android.content.Context;
import android.database.SQLException;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.core.HistoryDao;

public abstract class AppDatabase extends RoomDatabase {

  /**
   * A shared pool of four threads; prepopulate runs on it so that creating the database does not
   * wait for it.
   */
  public static final ExecutorService executor = Executors.newFixedThreadPool(4);
  /**
   * Volatile so that the double-checked lock in getDatabase publishes a fully built database.
   */
  public static volatile AppDatabase instance;
  public static RoomDatabase.Callback roomCallback = new RoomDatabase.Callback() {
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
      super.onCreate(db);
      // Runs once, when the tables are first created, on an executor thread rather than the thread
      // opening the database.
      executor.execute(() -> prepopulate());
    }

    public static void prepopulate() {

    }
  };
  /**
   * Adds hourly_data and daily_data as nullable TEXT columns, one ALTER TABLE per name, inside a
   * single transaction.
   */
  public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
    @Override
    public void migrate(SupportSQLiteDatabase db) {
      final List<String> newColumns = Arrays.asList("hourly_data", "daily_data");
      db.beginTransaction();
      for (String statement : newColumns) {
        db.execSQL("ALTER TABLE history ADD COLUMN " + statement + " TEXT");
      }
      db.setTransactionSuccessful();
      // endTransaction commits the new columns because setTransactionSuccessful was called first.
      db.endTransaction();
    }
  };
  /**
   * Rebuilds history as a nine-column table: it copies the rows into historytemp, swaps the table
   * names, then drops the old table.
   */
  public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
    @Override
    public void migrate(SupportSQLiteDatabase db) {
      db.beginTransaction();
      try {
        db.execSQL("CREATE TABLE IF NOT EXISTS historytemp(_id INTEGER PRIMARY KEY " +
            "AUTOINCREMENT,time_created INTEGER, " +
            "time_tested INTEGER, type TEXT, result REAL, note TEXT, loc_id TEXT, lat REAL, " +
            "lng REAL);");
        // SELECT * copies columns by position, so history must have exactly nine columns in this
        // order for the insert to succeed.
        db.execSQL("INSERT INTO historytemp SELECT * FROM history;");
        db.execSQL("ALTER TABLE history RENAME TO historybak;");
        db.execSQL("ALTER TABLE historytemp RENAME TO history;");
        db.execSQL("DROP TABLE IF EXISTS historybak;");
      } catch (SQLException e) {
        // The exception is only printed, and the transaction is still marked successful, so any
        // statements that ran before the failure are committed.
        e.printStackTrace();
      }
      db.setTransactionSuccessful();
      db.endTransaction();
    }
  };

  /**
   * Only the first call builds the database. The application context is used so the instance does
   * not hold on to an Activity.
   */
  public static AppDatabase getDatabase(final Context context) {

    if (instance == null) {
      synchronized (AppDatabase.class) {
        if (instance == null) {
          instance = Room.databaseBuilder(context.getApplicationContext(),
              AppDatabase.class, "thermometerplus.db").addCallback(roomCallback)
              .build();
        }
      }
    }
    return instance;
  }

  /**
   * AppDatabase_Impl implements this and creates the DAO once.
   */
  public abstract HistoryDao weatherDao();
}
