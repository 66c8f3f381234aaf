/*
 * Caches the user's sites, each a site id with an optional name, in user_site and exposes them as
 * a live list. Single inserts and updates each run as their own transaction through
 * CoroutinesRoom.execute. insertAll runs the base class's bulk insert inside one withTransaction
 * block, so the batch commits or rolls back as a unit. observeUserSites builds a Flow that re-runs
 * its query whenever Room reports user_site as changed.
 */
package com.weldaza.fma.core.data.cache;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.UserSiteEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room-backed implementation of UserSiteDao for the user_site table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserSiteDaoImpl extends UserSiteDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<UserSiteEntity> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<UserSiteEntity> updateAdapter;

  public UserSiteDaoImpl(RoomDatabase database) {
    this.database = database;
    // OR IGNORE keeps an existing row with the same site_id; insert then returns -1 and the stored
    // name stays as it was.
    this.insertionAdapter = new EntityInsertionAdapter<UserSiteEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `user_site` (`site_id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserSiteEntity entity) {
        stmt.bindLong(1, entity.getSiteId());
        // A null name is bound as SQL NULL because bindString does not accept null.
        if (entity.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getName());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<UserSiteEntity>(database) {
      @Override
      public String createQuery() {
        // Matches on site_id and rewrites the name; update returns 0 when no row has that id.
        return "UPDATE OR IGNORE `user_site` SET `site_id` = ?,`name` = ? WHERE `site_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserSiteEntity entity) {
        stmt.bindLong(1, entity.getSiteId());
        if (entity.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getName());
        }
        stmt.bindLong(3, entity.getSiteId());
      }
    };
  }

  // Reaches the base class's insertAll; calling insertAll from the lambda would re-enter this
  // override and recurse.
  private Object insertInTransaction(List sites, Continuation $completion) {
    return super.insertAll(sites, $completion);
  }

  @Override
  public Object insertAll(final List<? extends UserSiteEntity> sites, Continuation<? super Unit> $completion) {
    // withTransaction suspends until the whole batch commits; an exception thrown by the base
    // insertAll rolls back every row it wrote.
    return RoomDatabaseKt.withTransaction(database, (continuation) -> {
      return insertInTransaction(sites, continuation);
    }, $completion);
  }

  @Override
  public Flow<List<UserSiteEntity>> observeUserSites() {
    // One statement serves every emission of the flow, so it is released only when the Callable is
    // finalized, not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_site", 0);
    // Room re-runs the Callable each time user_site is invalidated and emits a fresh list; writes
    // to other tables do not trigger it.
    return CoroutinesRoom.createFlow(database, false, new String[] {"user_site"}, new Callable<List<UserSiteEntity>>() {
      @Override
      public List<UserSiteEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "site_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // An empty table yields an empty list, not null.
          final List<UserSiteEntity> _result = new ArrayList<>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // The isNull check keeps a NULL name as null in the entity.
            final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            _result.add(new UserSiteEntity(_cursor.getLong(_cursorIndexOfSiteId), _tmpName));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object insert(final UserSiteEntity site, Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          final long _result = insertionAdapter.insertAndReturnId(site);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final UserSiteEntity site, Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          // Returns 1 when a row with this site_id was updated, 0 when none matched.
          final int _total = updateAdapter.handle(site);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }
}
