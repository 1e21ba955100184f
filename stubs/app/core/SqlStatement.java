// Stands in for Room's internals: SupportSQLiteStatement.
package app.core;

public interface SqlStatement {
}
