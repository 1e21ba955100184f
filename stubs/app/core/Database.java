// Stands in for Room's internals: RoomDatabase, as a shared statement uses it.
package app.core;

public interface Database {
    SqlStatement compileStatement(String sql);

    void assertNotMainThread();
}
