package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Lambda;

public abstract class ReusableStatement {
    private final Database database;
    private final AtomicBoolean inUse;
    private final LazyValue lazyStatement;

    public ReusableStatement(Database database) {
        Checks.checkNotNull(database, "database");
        this.database = database;
        this.inUse = new AtomicBoolean(false);

        final class SharedStatementInitializer extends Lambda implements Producer {
            public SharedStatementInitializer(){
                super(0);
            }
            @Override
            public final SqlStatement invoke() {
                return createStatement();
            }
        }
        this.lazyStatement = LazyValues.of(new SharedStatementInitializer());
    }

    public abstract String createQuery();

    public SqlStatement acquireStatement() {
        this.assertNotMainThread();
        return this.getStatement(this.inUse.compareAndSet(false, true));
    }

    public void releaseStatement(SqlStatement statement) {
        Checks.checkNotNull(statement, "statement");
        if (statement == this.getSharedStatement()) {
            this.inUse.set(false);
        }

    }

    public final SqlStatement getStatement(boolean useShared) {
        return useShared ? this.getSharedStatement() : this.createStatement();
    }

    public final SqlStatement createStatement() {
        String query = this.createQuery();
        return this.database.compileStatement(query);
    }

    public void assertNotMainThread() {
        this.database.assertNotMainThread();
    }

    public final SqlStatement getSharedStatement() {
        return (SqlStatement)this.lazyStatement.getValue();
    }
}
