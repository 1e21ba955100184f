/*
 * Hands out compiled SQLite statements for a query that the subclass supplies, reusing one lazily
 * compiled shared statement while no other caller holds it. acquireStatement claims the shared
 * statement through an atomic flag, or else compiles a fresh one. releaseStatement clears the flag
 * only when it is given the shared statement back, so callers must release what they acquire for
 * reuse to continue.
 */
package app.core;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public abstract class ReusableStatement {
    private final Database database;
    private final AtomicBoolean inUse;
    private final Lazy lazyStatement;

    public ReusableStatement(Database database) {
        Checks.checkNotNull(database, "database");
        this.database = database;
        this.inUse = new AtomicBoolean(false);

        final class SharedStatementInitializer extends Lambda implements Function0 {
            public SharedStatementInitializer(){
                super(0);
            }
            @Override
            public final SupportSQLiteStatement invoke() {
                return createStatement();
            }
        }
        this.lazyStatement = LazyKt.lazy(new SharedStatementInitializer());
    }

    public abstract String createQuery();

    public SupportSQLiteStatement acquireStatement() {
        this.assertNotMainThread();
        // Only one caller's compareAndSet can succeed until a release, so a concurrent second
        // caller gets a newly compiled statement instead of sharing one that is in use.
        return this.getStatement(this.inUse.compareAndSet(false, true));
    }

    public void releaseStatement(SupportSQLiteStatement statement) {
        Checks.checkNotNull(statement, "statement");
        // Compares by identity, so releasing a separately compiled statement leaves the flag
        // untouched.
        if (statement == this.getSharedStatement()) {
            this.inUse.set(false);
        }

    }

    public final SupportSQLiteStatement getStatement(boolean useShared) {
        return useShared ? this.getSharedStatement() : this.createStatement();
    }

    public final SupportSQLiteStatement createStatement() {
        String query = this.createQuery();
        return this.database.compileStatement(query);
    }

    public void assertNotMainThread() {
        this.database.assertNotMainThread();
    }

    public final SupportSQLiteStatement getSharedStatement() {
        return (SupportSQLiteStatement)this.lazyStatement.getValue();
    }
}
