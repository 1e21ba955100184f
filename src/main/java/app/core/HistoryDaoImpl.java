/*
 * Implements HistoryDao on Room's lower-level API: an insertion adapter binds every HistoryEntity
 * field to the 21 columns of history, shared statements serve the two deletes, and each query
 * acquires a RoomSQLiteQuery, maps rows with readEntity and releases it. Inserts and deletes run
 * inside a transaction, and every method asserts that it is not inside a suspending transaction,
 * so callers use a blocking thread. Nullable fields go to and from SQL NULL through null-aware
 * binders and boxed getters. The hourly series is stored in hourly_data and read back into both
 * hourlyJson and json.
 */
package app.core;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * HistoryDao on the {@code history} table, written in the shape Room generates for a DAO.
 */
public final class HistoryDaoImpl implements HistoryDao {

    /**
     * Every statement and transaction goes through this database; it is passed in and not opened
     * or closed here.
     */
    private final RoomDatabase __db;

    /**
     * Built once; the adapter reuses one compiled INSERT statement across inserts.
     */
    private final EntityInsertionAdapter<HistoryEntity> __insertionAdapterOfHistoryEntity;

    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public HistoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR ABORT: a row whose _id already exists fails with a constraint error instead of
        // replacing the stored row.
        this.__insertionAdapterOfHistoryEntity = new EntityInsertionAdapter<HistoryEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `history` (`_id`,`pressure`,`msl_pressure`,`temperature`,`feel_temperature`,`humidity`,`dew_point`,`wind_speed`,`wind_deg`,`uv_index`,`visibility`,`weather_code`,`precipitation_probability`,`time_created`,`loc_id`,`lat`,`lng`,`type`,`hourly_data`,`daily_data`,`json_data`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HistoryEntity value) {
                // Indexes are 1-based and must follow the column order in createQuery; a new
                // column needs both lists changed together.
                bindLong(stmt, 1, value.id);
                bindDouble(stmt, 2, value.pressure);
                bindDouble(stmt, 3, value.mslPressure);
                bindDouble(stmt, 4, value.temperature);
                bindDouble(stmt, 5, value.apparentTemperature);
                bindDouble(stmt, 6, value.humidity);
                bindDouble(stmt, 7, value.dewPoint);
                bindDouble(stmt, 8, value.windSpeed);
                bindLong(stmt, 9, value.windDirection);
                bindDouble(stmt, 10, value.uvIndex);
                bindDouble(stmt, 11, value.visibility);
                bindLong(stmt, 12, value.weatherCode);
                bindDouble(stmt, 13, value.precipitationProbability);
                bindLong(stmt, 14, value.timeCreated);
                bindString(stmt, 15, value.placeName);
                bindDouble(stmt, 16, value.latitude);
                bindDouble(stmt, 17, value.longitude);
                bindString(stmt, 18, value.type);
                // json is the widgets' name for the hourly series.
                bindString(stmt, 19, value.hourlyJson != null ? value.hourlyJson : value.json);
                bindString(stmt, 20, value.dailyJson);
                bindString(stmt, 21, value.jsonData);
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM history WHERE _id = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM history";
            }
        };
    }

    @Override
    public void insert(final HistoryEntity entity) {
        // endTransaction in finally rolls back when insert throws before setTransactionSuccessful,
        // so no partial row is committed.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfHistoryEntity.insert(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<HistoryEntity> getAll() {
        // Every list query sorts by time_created ascending, which HistoryDao promises its callers.
        final String _sql = "SELECT * FROM history ORDER BY time_created ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return queryList(_statement);
    }

    @Override
    public List<HistoryEntity> getSince(final long since) {
        final String _sql = "SELECT * FROM history WHERE time_created >= ? ORDER BY time_created ASC";
        // The second argument of acquire is the number of ? placeholders and must match the binds
        // that follow.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, since);
        return queryList(_statement);
    }

    @Override
    public List<HistoryEntity> getSinceForPlace(final long since, final String place) {
        final String _sql = "SELECT * FROM history WHERE time_created >= ? AND loc_id = ? ORDER BY time_created ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindLong(1, since);
        // A null place binds SQL NULL, and loc_id = NULL is never true, so a null place gives an
        // empty list, not the rows without a place.
        if (place == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, place);
        }
        return queryList(_statement);
    }

    @Override
    public HistoryEntity getLatest() {
        // DESC with LIMIT 1 picks the newest row; queryFirst turns an empty table into null.
        final String _sql = "SELECT * FROM history ORDER BY time_created DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return queryFirst(_statement);
    }

    @Override
    public HistoryEntity findByTimestamp(final long since) {
        // Returns the newest row at or after since, not the one nearest to it: with rows at 100,
        // 200 and 300 and since 150, the row at 300 comes back.
        final String _sql = "SELECT * FROM history WHERE time_created >= ? ORDER BY time_created DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, since);
        return queryFirst(_statement);
    }

    @Override
    public HistoryEntity findLatestBefore(final long before) {
        // Strictly before: with rows at 100, 200 and 300 and before 300, the row at 200 comes
        // back.
        final String _sql = "SELECT * FROM history WHERE time_created < ? ORDER BY time_created DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, before);
        return queryFirst(_statement);
    }

    @Override
    public void deleteById(final long id) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in finally after
        // endTransaction, so it is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        _stmt.bindLong(1, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /** Room's getRequiredConverters(): this DAO needs no type converters. */
    public static List<Class<?>> emptyList() {
        // Collections.emptyList is immutable, so callers cannot add to it.
        return Collections.emptyList();
    }

    private List<HistoryEntity> queryList(final RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The cursor's count sizes the list; zero rows give an empty list, never null.
            final List<HistoryEntity> _result = new ArrayList<HistoryEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(readEntity(_cursor));
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query in finally frees both when readEntity
            // throws; the query object is not used after release.
            _cursor.close();
            _statement.release();
        }
    }

    private HistoryEntity queryFirst(final RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // moveToFirst is false for an empty result, which becomes null.
            return _cursor.moveToFirst() ? readEntity(_cursor) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    private static HistoryEntity readEntity(final Cursor _cursor) {
        // Columns are found by name, so the SELECT * column order does not matter; a column
        // missing from the cursor makes getColumnIndexOrThrow throw IllegalArgumentException.
        final HistoryEntity _item = new HistoryEntity(
                getFloat(_cursor, "temperature"),
                getFloat(_cursor, "humidity"),
                getFloat(_cursor, "pressure"),
                getLong(_cursor, "time_created"));
        _item.id = getLong(_cursor, "_id");
        _item.mslPressure = getFloat(_cursor, "msl_pressure");
        _item.apparentTemperature = getFloat(_cursor, "feel_temperature");
        _item.dewPoint = getFloat(_cursor, "dew_point");
        _item.windSpeed = getFloat(_cursor, "wind_speed");
        _item.windDirection = getInt(_cursor, "wind_deg");
        _item.uvIndex = getFloat(_cursor, "uv_index");
        _item.visibility = getFloat(_cursor, "visibility");
        _item.weatherCode = getInt(_cursor, "weather_code");
        _item.precipitationProbability = getFloat(_cursor, "precipitation_probability");
        _item.placeName = getString(_cursor, "loc_id");
        _item.latitude = getDouble(_cursor, "lat");
        _item.longitude = getDouble(_cursor, "lng");
        _item.type = getString(_cursor, "type");
        _item.hourlyJson = getString(_cursor, "hourly_data");
        // json gets the same string as hourlyJson, matching the insert, which stores json only
        // when hourlyJson is null; an entity saved with only json set reads back with both fields
        // equal to it.
        _item.json = _item.hourlyJson;
        _item.dailyJson = getString(_cursor, "daily_data");
        _item.jsonData = getString(_cursor, "json_data");
        return _item;
    }

    /**
     * Returns a boxed value, so a NULL column gives null instead of the cursor's primitive
     * reading.
     */
    private static Float getFloat(Cursor cursor, String column) {
        final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getFloat(index);
    }

    private static Double getDouble(Cursor cursor, String column) {
        final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getDouble(index);
    }

    private static Long getLong(Cursor cursor, String column) {
        final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    private static Integer getInt(Cursor cursor, String column) {
        final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    private static String getString(Cursor cursor, String column) {
        final int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    /**
     * Takes any Number so that Float and Double fields share one binder; a Float widens exactly,
     * so 0.1f is stored as 0.10000000149011612.
     */
    private static void bindDouble(SupportSQLiteStatement stmt, int index, Number value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindDouble(index, value.doubleValue());
        }
    }

    /**
     * Integer fields such as windDirection widen to long without change; a null binds SQL NULL.
     */
    private static void bindLong(SupportSQLiteStatement stmt, int index, Number value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindLong(index, value.longValue());
        }
    }

    /**
     * A null string binds SQL NULL rather than an empty string.
     */
    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }
}
