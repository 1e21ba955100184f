// Stands in for Room's internals: RoomDatabase, as a shared statement uses it.
package app.core;

import androidx.sqlite.db.SupportSQLiteStatement;

public interface Database {
    SupportSQLiteStatement compileStatement(String sql);

    void assertNotMainThread();
}
