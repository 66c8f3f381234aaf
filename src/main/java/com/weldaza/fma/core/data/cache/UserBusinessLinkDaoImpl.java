/*
 * Stores links between a user id and a site id in the user_business_link table and reads one link
 * back by both keys. Each public method hands a Callable to CoroutinesRoom.execute, so the
 * database work runs off the calling coroutine and its result resumes it. The insert and update
 * adapters are built once in the constructor and reused for every call. Writes run inside an
 * explicit transaction that commits only once setTransactionSuccessful is reached, and conflicts
 * on the composite key are ignored rather than raised.
 */
package com.weldaza.fma.core.data.cache;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.UserBusinessLinkEntity;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room-backed implementation of UserBusinessLinkDao for the user_business_link table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserBusinessLinkDaoImpl extends UserBusinessLinkDao {
  // Shared by every query; each write begins and ends its own transaction on it.
  private final RoomDatabase database;

  private final EntityInsertionAdapter<UserBusinessLinkEntity> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<UserBusinessLinkEntity> updateAdapter;

  public UserBusinessLinkDaoImpl(RoomDatabase database) {
    this.database = database;
    // OR IGNORE means a link already present leaves the table unchanged, and insertAndReturnId
    // then yields -1 instead of throwing.
    this.insertionAdapter = new EntityInsertionAdapter<UserBusinessLinkEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `user_business_link` (`id`,`site_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserBusinessLinkEntity entity) {
        stmt.bindString(1, entity.getId());
        stmt.bindLong(2, entity.getSiteId());
      }
    };
    // Matches the row by both key columns and writes the same two values back, so the count
    // returned is 1 when the link exists and 0 when it does not.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<UserBusinessLinkEntity>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR IGNORE `user_business_link` SET `id` = ?,`site_id` = ? WHERE `id` = ? AND `site_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserBusinessLinkEntity entity) {
        stmt.bindString(1, entity.getId());
        stmt.bindLong(2, entity.getSiteId());
        stmt.bindString(3, entity.getId());
        stmt.bindLong(4, entity.getSiteId());
      }
    };
  }

  @Override
  public Object getBusinessLink(final String userId, final long siteId,
      final Continuation<? super UserBusinessLinkEntity> $completion) {
    // Acquired from Room's pool of queries with two bind slots; it is released in the finally
    // below once the cursor has been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_business_link WHERE id = ? AND site_id = ?", 2);
    // A null userId is bound as SQL NULL; id = NULL is never true, so the lookup then returns
    // null.
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    _statement.bindLong(2, siteId);
    // Lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<UserBusinessLinkEntity>() {
      @Override
      public UserBusinessLinkEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "site_id");
          // Only the first row is read; the composite key allows at most one match, and an empty
          // cursor gives null.
          if (_cursor.moveToFirst()) {
            return new UserBusinessLinkEntity(_cursor.getString(_cursorIndexOfId), _cursor.getLong(_cursorIndexOfSiteId));
          }
          return null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final UserBusinessLinkEntity link, Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If the adapter throws before setTransactionSuccessful runs, endTransaction rolls the
        // insert back.
        database.beginTransaction();
        try {
          // The new row id, or -1 when an existing link made OR IGNORE skip the row.
          final long _result = insertionAdapter.insertAndReturnId(link);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final UserBusinessLinkEntity link, Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          // Number of rows matched by both keys, so 0 when the link is absent.
          final int _total = updateAdapter.handle(link);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }
}
