package app.core;

import java.util.List;

/**
 * Queries on the {@code history} table. Lists are ordered by {@code time_created}, oldest first.
 * Every method blocks, so callers run them off the main thread (see AsyncDaoWrapper).
 */
public interface HistoryDao {

    /**
     * The insert uses INSERT OR ABORT, so a row whose _id is already stored makes the insert fail
     * instead of replacing that row.
     */
    void insert(HistoryEntity entity);

    /** All rows. */
    List<HistoryEntity> getAll();

    /** Rows created at or after {@code since} (epoch ms). */
    List<HistoryEntity> getSince(long since);

    /** Rows created at or after {@code since} at the place named {@code place} ({@code loc_id}). */
    List<HistoryEntity> getSinceForPlace(long since, String place);

    /** The newest row, or null when the table is empty. */
    HistoryEntity getLatest();

    /** The newest row created at or after {@code since}, or null. */
    HistoryEntity findByTimestamp(long since);

    /** The newest row created before {@code before}, or null. */
    HistoryEntity findLatestBefore(long before);

    /**
     * Deleting an id that is not stored changes nothing.
     */
    void deleteById(long id);

    void deleteAll();
}
