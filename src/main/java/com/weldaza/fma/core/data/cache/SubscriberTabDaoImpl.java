/*
 * Reads and writes rows of the subscriber_tab table through Room. Writes are suspend calls that
 * run on Room's executor through CoroutinesRoom.execute, each in its own transaction, while reads
 * come back as a Flow that Room re-runs when subscriber_tab changes. The insertion and update
 * adapters bind the same ten columns in the same order: booleans become 1 or 0, and the type-group
 * list becomes a string through the shared IntegerListConverter. readEntity reverses that mapping
 * for each cursor row. The database and the converter are the only state, and both directions use
 * them.
 */
package com.weldaza.fma.core.data.cache;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.SubscriberTabEntity;

import converters.IntegerListConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room-backed implementation of SubscriberTabDao for the subscriber_tab table.
 */
public final class SubscriberTabDaoImpl extends SubscriberTabDao {
    private final RoomDatabase database;
    
    /**
     * Binds all ten columns for an INSERT OR IGNORE, so a row that breaks a table constraint is
     * skipped rather than raising an error.
     */
    private final EntityInsertionAdapter<SubscriberTabEntity> insertionAdapter;
    
    /**
     * One instance serves both directions: writes use fromIntegerList and readEntity uses
     * toIntegerList, so stored strings must round-trip through the same converter.
     */
    private final IntegerListConverter converter = new IntegerListConverter();

    /**
     * Rewrites every column of the row that matches the entity's own site_id and tab_id.
     */
    private final EntityDeletionOrUpdateAdapter<SubscriberTabEntity> updateAdapter;
    
    /**
     * A reusable compiled DELETE, taken with acquire and given back with release around each use.
     */
    private final SharedSQLiteStatement deleteStatement;
    
    public SubscriberTabDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<SubscriberTabEntity>(__db) {
            @Override
            public String createQuery() {
                // Placeholder order here must match the bind indexes below, from 1 for tab_id to
                // 10 for timestamp.
                return "INSERT OR IGNORE INTO `subscriber_tab` (`tab_id`,`consumer_mode_name`,`sort_order`,`is_reservation`,`is_enrollment`,`is_appointment`,`type_group_ids`,`tab_data`,`site_id`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }
            
            @Override
            public void bind(final SupportSQLiteStatement statement, final SubscriberTabEntity entity) {
                statement.bindLong(1, entity.getTabId());
                if (entity.getConsumerModeName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getConsumerModeName());
                }
                statement.bindLong(3, entity.getSortOrder());
                // Booleans are stored as integers, with true as 1 and false as 0. readEntity
                // treats any non-zero value as true.
                final int _tmp = entity.isReservation() ? 1 : 0;
                statement.bindLong(4, _tmp);
                final int _tmp_1 = entity.isEnrollment() ? 1 : 0;
                statement.bindLong(5, _tmp_1);
                final int _tmp_2 = entity.isAppointment() ? 1 : 0;
                statement.bindLong(6, _tmp_2);
                // A null list is stored as SQL NULL without calling the converter. A null result
                // from the converter is also stored as NULL.
                final String _tmp_3;
                if (entity.getTypeGroupIds() == null) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = converter.fromIntegerList(entity.getTypeGroupIds());
                }
                if (_tmp_3 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp_3);
                }
                if (entity.getTabData() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getTabData());
                }
                statement.bindLong(9, entity.getSiteId());
                statement.bindLong(10, entity.getTimestamp());
            }
        };
        
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<SubscriberTabEntity>(__db) {
            @Override
            public String createQuery() {
                // The SET clause writes site_id and tab_id back with the entity's own values, so
                // the key of the matched row does not change.
                return "UPDATE OR IGNORE `subscriber_tab` SET `tab_id` = ?,`consumer_mode_name` = ?,`sort_order` = ?,`is_reservation` = ?,`is_enrollment` = ?,`is_appointment` = ?,`type_group_ids` = ?,`tab_data` = ?,`site_id` = ?,`timestamp` = ? WHERE `site_id` = ? AND `tab_id` = ?";
            }
            
            @Override
            public void bind(final SupportSQLiteStatement statement, final SubscriberTabEntity entity) {
                statement.bindLong(1, entity.getTabId());
                if (entity.getConsumerModeName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getConsumerModeName());
                }
                statement.bindLong(3, entity.getSortOrder());
                final int _tmp = entity.isReservation() ? 1 : 0;
                statement.bindLong(4, _tmp);
                final int _tmp_1 = entity.isEnrollment() ? 1 : 0;
                statement.bindLong(5, _tmp_1);
                final int _tmp_2 = entity.isAppointment() ? 1 : 0;
                statement.bindLong(6, _tmp_2);
                final String _tmp_3;
                if (entity.getTypeGroupIds() == null) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = converter.fromIntegerList(entity.getTypeGroupIds());
                }
                if (_tmp_3 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp_3);
                }
                if (entity.getTabData() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getTabData());
                }
                statement.bindLong(9, entity.getSiteId());
                statement.bindLong(10, entity.getTimestamp());
                // Indexes 11 and 12 fill the WHERE clause from the same entity. If no row has that
                // site_id and tab_id pair, nothing is changed and the count is 0.
                statement.bindLong(11, entity.getSiteId());
                statement.bindLong(12, entity.getTabId());
            }
        };
        
        this.deleteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM subscriber_tab WHERE site_id = ?";
            }
        };
    }
    
    /**
     * Runs the inherited insertAll. It is called only from insertAll below, inside
     * withTransaction, so all writes the inherited method makes commit together or roll back
     * together.
     */
    private Object insertInTransaction(List tabs, Continuation $completion) {
        return super.insertAll(tabs, $completion);
    }
    
    @Override
    public Object insertAll(final List<? extends SubscriberTabEntity> tabs, Continuation<? super Unit> $completion) {
        // Each call opens a transaction, or joins one already open on the calling coroutine,
        // before delegating.
        return RoomDatabaseKt.withTransaction(database, (continuation) -> {
            return insertInTransaction(tabs, continuation);
        }, $completion);
    }
    
    @Override
    public Object deleteSubscriberTabs(final long siteId, Continuation<? super Unit> $completion) {
        // Removes every row for the given site. A site with no rows deletes nothing and still
        // completes normally.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is released in the finally block even when the delete throws, so
                // it can be used again by later calls.
                final SupportSQLiteStatement acquiredStatement = deleteStatement.acquire();
                acquiredStatement.bindLong(1, siteId);
                database.beginTransaction();
                try {
                    acquiredStatement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteStatement.release(acquiredStatement);
                }
            }
        }, $completion);
    }
    
    @Override
    protected Flow<List<SubscriberTabEntity>> observeTabsRaw(final CacheQuery query) {
        // Runs the query once per collection and again each time Room invalidates subscriber_tab.
        // Since only that table is listed, changes to other tables do not trigger a re-run, even
        // if the query reads from them.
        return CoroutinesRoom.createFlow(database, false, new String[]{"subscriber_tab"}, new Callable<List<SubscriberTabEntity>>() {
            @Override
            public List<SubscriberTabEntity> call() throws Exception {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // The list is sized from the row count. The cursor is closed in finally even
                    // if reading a row throws.
                    final List<SubscriberTabEntity> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        result.add(readEntity(cursor));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
        });
    }
    
    /**
     * Maps the current cursor row to an entity. Column indexes are found by name, so projections
     * that leave out columns still work. A missing column gives 0, false or null. For example, a
     * row with is_reservation = 2 and no tab_data column yields isReservation true and tabData
     * null.
     */
    private SubscriberTabEntity readEntity(final Cursor cursor) {
        final int tabIdIndex = cursor.getColumnIndex("tab_id");
        final int consumerModeNameIndex = cursor.getColumnIndex("consumer_mode_name");
        final int sortOrderIndex = cursor.getColumnIndex("sort_order");
        final int isReservationIndex = cursor.getColumnIndex("is_reservation");
        final int isEnrollmentIndex = cursor.getColumnIndex("is_enrollment");
        final int isAppointmentIndex = cursor.getColumnIndex("is_appointment");
        final int typeGroupIdsIndex = cursor.getColumnIndex("type_group_ids");
        final int tabDataIndex = cursor.getColumnIndex("tab_data");
        final int siteIdIndex = cursor.getColumnIndex("site_id");
        final int timestampIndex = cursor.getColumnIndex("timestamp");

        final int tabId = tabIdIndex == -1 ? 0 : cursor.getInt(tabIdIndex);
        final String consumerModeName = consumerModeNameIndex == -1 || cursor.isNull(consumerModeNameIndex) ? null : cursor.getString(consumerModeNameIndex);
        final int sortOrder = sortOrderIndex == -1 ? 0 : cursor.getInt(sortOrderIndex);
        final boolean isReservation = isReservationIndex == -1 ? false : cursor.getInt(isReservationIndex) != 0;
        final boolean isEnrollment = isEnrollmentIndex == -1 ? false : cursor.getInt(isEnrollmentIndex) != 0;
        final boolean isAppointment = isAppointmentIndex == -1 ? false : cursor.getInt(isAppointmentIndex) != 0;
        // When the column exists but holds NULL, null is passed to the converter and its result is
        // used as-is. When the column is absent, the converter is skipped.
        final List<Integer> typeGroupIds = typeGroupIdsIndex == -1 ? null : converter.toIntegerList(cursor.isNull(typeGroupIdsIndex) ? null : cursor.getString(typeGroupIdsIndex));
        final String tabData = tabDataIndex == -1 || cursor.isNull(tabDataIndex) ? null : cursor.getString(tabDataIndex);
        final long siteId = siteIdIndex == -1 ? 0L : cursor.getLong(siteIdIndex);
        
        // The constructor does not take a timestamp. It is applied afterwards, and only when the
        // column exists, so without it the entity keeps whatever timestamp the constructor gives
        // it.
        final SubscriberTabEntity entity = new SubscriberTabEntity(tabId, consumerModeName, sortOrder, isReservation, isEnrollment, isAppointment, typeGroupIds, tabData, siteId);
        if (timestampIndex != -1) {
            entity.setTimestamp(cursor.getLong(timestampIndex));
        }
        return entity;
    }
    
    @Override
    public Object insert(final SubscriberTabEntity tab, Continuation<? super Long> $completion) {
        // Inserts one row in its own transaction and returns the new row ID. When OR IGNORE skips
        // the row, Room reports -1 instead of an ID.
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                database.beginTransaction();
                try {
                    final long _result = insertionAdapter.insertAndReturnId(tab);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }
    
    @Override
    public Object update(final SubscriberTabEntity tab, Continuation<? super Integer> $completion) {
        // Returns how many rows the update changed, so 0 means no stored row had the entity's
        // site_id and tab_id.
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                database.beginTransaction();
                try {
                    final int _total = updateAdapter.handle(tab);
                    database.setTransactionSuccessful();
                    return _total;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }
    
    /**
     * Reports no converters to supply from outside, because this class creates its own
     * IntegerListConverter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
