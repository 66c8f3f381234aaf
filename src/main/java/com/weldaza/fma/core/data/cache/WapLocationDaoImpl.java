/*
 * Caches locations, each a numeric id with an optional name, in wap_location and reads them back
 * through raw queries supplied by the caller. Writes use adapters and a shared delete statement
 * built once in the constructor, and each one runs in its own transaction via
 * CoroutinesRoom.execute. insertAll wraps the base class's bulk insert in one withTransaction
 * block. The observed read and the one-shot read both hand their cursor to readLocations, which
 * tolerates queries that leave out columns.
 */
package com.weldaza.fma.core.data.cache;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.WapLocationEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room-backed implementation of WapLocationDao for the wap_location table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WapLocationDaoImpl extends WapLocationDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<WapLocationEntity> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<WapLocationEntity> updateAdapter;

  // Compiled once and reused across calls; acquire and release bracket each use in
  // deleteLocations.
  private final SharedSQLiteStatement deleteLocationsStatement;

  public WapLocationDaoImpl(RoomDatabase database) {
    this.database = database;
    // OR IGNORE keeps an existing row with the same id, and insert then returns -1.
    this.insertionAdapter = new EntityInsertionAdapter<WapLocationEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `wap_location` (`id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WapLocationEntity entity) {
        stmt.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getName());
        }
      }
    };
    // Matches on id and rewrites the name; an unknown id leaves the table unchanged and update
    // returns 0.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<WapLocationEntity>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `wap_location` SET `id` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WapLocationEntity entity) {
        stmt.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getName());
        }
        stmt.bindLong(3, entity.getId());
      }
    };
    // Deletes every row, with no bind arguments.
    this.deleteLocationsStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM wap_location";
      }
    };
  }

  // Reaches the base class's insertAll; calling insertAll from the lambda would re-enter this
  // override and recurse.
  private Object insertInTransaction(List locations, Continuation $completion) {
    return super.insertAll(locations, $completion);
  }

  @Override
  public Object insertAll(final List<? extends WapLocationEntity> locations, Continuation<? super Unit> $completion) {
    // All inserts made by the base insertAll commit together, or none do if it throws.
    return RoomDatabaseKt.withTransaction(database, (continuation) -> {
      return insertInTransaction(locations, continuation);
    }, $completion);
  }

  @Override
  public Flow<List<WapLocationEntity>> observeLocationsRaw(final CacheQuery sql) {
    // The flow re-queries only when wap_location is invalidated, so a raw query that reads other
    // tables is not refreshed when those tables change.
    return CoroutinesRoom.createFlow(database, false, new String[] {"wap_location"}, new Callable<List<WapLocationEntity>>() {
      @Override
      public List<WapLocationEntity> call() throws Exception {
        return readLocations(DBUtil.query(database, sql, false, null));
      }
    });
  }

  @Override
  public Object getLocationsRaw(final CacheQuery sql, Continuation<? super List<WapLocationEntity>> $completion) {
    // Cancelling the calling coroutine aborts the query through this signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<WapLocationEntity>>() {
      @Override
      public List<WapLocationEntity> call() throws Exception {
        return readLocations(DBUtil.query(database, sql, false, _cancellationSignal));
      }
    }, $completion);
  }

  // Turns any cursor from a raw query into entities and closes it in every case, including when
  // reading throws.
  private List<WapLocationEntity> readLocations(final Cursor cursor) {
    try {
      // getColumnIndex returns -1 for a column the raw query did not select, so defaults replace
      // the value instead of an exception: for SELECT name FROM wap_location every entity gets id
      // 0.
      final int idIndex = cursor.getColumnIndex("id");
      final int nameIndex = cursor.getColumnIndex("name");
      final List<WapLocationEntity> result = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        final int id = idIndex == -1 ? 0 : cursor.getInt(idIndex);
        // nameIndex is tested first so a missing column is never passed to isNull.
        final String name = nameIndex == -1 || cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
        result.add(new WapLocationEntity(id, name));
      }
      return result;
    } finally {
      cursor.close();
    }
  }

  @Override
  public Object deleteLocations(final Continuation<? super Unit> $completion) {
    // Empties the whole table in one write transaction and resumes with Unit.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteLocationsStatement.acquire();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          // Release runs after the transaction ends, so the compiled statement goes back for reuse
          // even when the delete throws.
          deleteLocationsStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final WapLocationEntity location, Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          final long _result = insertionAdapter.insertAndReturnId(location);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final WapLocationEntity location, Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          final int _total = updateAdapter.handle(location);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }
}
