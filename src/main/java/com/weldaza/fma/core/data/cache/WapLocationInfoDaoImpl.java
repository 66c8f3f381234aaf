/*
 * Caches one info record per gym id in wap_location_info, together with its promo groups in
 * wap_promo_groups and its site links in wap_location_info_links, all keyed by that gym id. Writes
 * go through adapters and shared delete statements built in the constructor, each call running in
 * its own transaction via CoroutinesRoom.execute; storeWapInfo wraps the base class's storeWapInfo
 * in one withTransaction block so its writes land together. Both reads go through readInfo, which
 * loads the info row and then its two relation lists inside one transaction, and the Flow variant
 * re-runs it whenever any of the three tables changes.
 */
package com.weldaza.fma.core.data.cache;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldaza.fma.core.data.cache.entities.WapLocationInfoEntity;
import com.weldaza.fma.core.data.cache.entities.WapLocationInfoWithDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import model.WapLocationInfo;
import wapcache.CachedWapPromoGroup;
import wapcache.CachedWapSiteGroup;

/**
 * Room-backed implementation of WapLocationInfoDao for the wap_location_info table and its promo groups
 * (wap_promo_groups) and site links (wap_location_info_links).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WapLocationInfoDaoImpl extends WapLocationInfoDao {
  private final RoomDatabase database;

  // OR IGNORE variant, used by insert, which returns -1 when the id is already stored.
  private final EntityInsertionAdapter<WapLocationInfoEntity> insertionAdapter;

  // OR REPLACE variant, used by insertWapLocationInfo, which overwrites a stored row with the same
  // id.
  private final EntityInsertionAdapter<WapLocationInfoEntity> replaceAdapter;

  private final EntityDeletionOrUpdateAdapter<WapLocationInfoEntity> updateAdapter;

  // Like siteGroupAdapter, this uses OR REPLACE, so a group clashing on a unique key of its table
  // replaces the stored one rather than being skipped.
  private final EntityInsertionAdapter<CachedWapPromoGroup> promoGroupAdapter;

  // Writes the gym id into the links table's id column, the column readSiteGroups and
  // deleteLinksStatement select on.
  private final EntityInsertionAdapter<CachedWapSiteGroup> siteGroupAdapter;

  // Both shared delete statements take the gym id as their single argument and are acquired and
  // released in deleteByGymId.
  private final SharedSQLiteStatement deleteLinksStatement;

  private final SharedSQLiteStatement deletePromoGroupsStatement;

  public WapLocationInfoDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = infoAdapter(database, "INSERT OR IGNORE");
    this.replaceAdapter = infoAdapter(database, "INSERT OR REPLACE");
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<WapLocationInfoEntity>(database) {
      @Override
      public String createQuery() {
        // Matches on id and rewrites only the name; update returns 0 when no row has that id.
        return "UPDATE OR IGNORE `wap_location_info` SET `id` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WapLocationInfoEntity entity) {
        stmt.bindLong(1, entity.getId());
        bindNullable(stmt, 2, entity.getName());
        stmt.bindLong(3, entity.getId());
      }
    };
    this.promoGroupAdapter = new EntityInsertionAdapter<CachedWapPromoGroup>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `wap_promo_groups` (`promo_group_gym_id`,`promo_group_index`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CachedWapPromoGroup entity) {
        stmt.bindLong(1, entity.getGymId());
        stmt.bindLong(2, entity.getIndex());
        bindNullable(stmt, 3, entity.getName());
      }
    };
    this.siteGroupAdapter = new EntityInsertionAdapter<CachedWapSiteGroup>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `wap_location_info_links` (`id`,`site_id`,`name`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CachedWapSiteGroup entity) {
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getSiteId());
        bindNullable(stmt, 3, entity.getName());
      }
    };
    this.deleteLinksStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM wap_location_info_links where id = ?";
      }
    };
    this.deletePromoGroupsStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM wap_promo_groups where promo_group_gym_id = ?";
      }
    };
  }

  // Builds the same two-column insert with the given conflict clause in front: with "INSERT OR
  // IGNORE" the SQL becomes INSERT OR IGNORE INTO `wap_location_info` (`id`,`name`) VALUES (?,?).
  private static EntityInsertionAdapter<WapLocationInfoEntity> infoAdapter(RoomDatabase database, final String insert) {
    return new EntityInsertionAdapter<WapLocationInfoEntity>(database) {
      @Override
      public String createQuery() {
        return insert + " INTO `wap_location_info` (`id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WapLocationInfoEntity entity) {
        stmt.bindLong(1, entity.getId());
        bindNullable(stmt, 2, entity.getName());
      }
    };
  }

  // bindString does not accept null, so a null value goes through bindNull and is stored as SQL
  // NULL.
  private static void bindNullable(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  // Reaches the base class's storeWapInfo; calling storeWapInfo from the lambda would re-enter
  // this override and recurse.
  private Object storeInTransaction(WapLocationInfo wapLocationInfo, Continuation $completion) {
    return super.storeWapInfo(wapLocationInfo, $completion);
  }

  @Override
  public Object storeWapInfo(final WapLocationInfo wapLocationInfo, Continuation<? super Unit> $completion) {
    // Every write made by the base storeWapInfo commits together, and an exception rolls all of
    // them back.
    return RoomDatabaseKt.withTransaction(database, (continuation) -> {
      return storeInTransaction(wapLocationInfo, continuation);
    }, $completion);
  }

  @Override
  public Flow<WapLocationInfoWithDetails> observeWapLocationInfo(int gymId) {
    // inTransaction is true because readInfo runs several queries; any write to the three listed
    // tables re-emits, and a missing info row emits null.
    return CoroutinesRoom.createFlow(database, true, new String[] {"wap_promo_groups", "wap_location_info_links", "wap_location_info"}, new Callable<WapLocationInfoWithDetails>() {
      @Override
      public WapLocationInfoWithDetails call() throws Exception {
        return readInfo(gymId, null);
      }
    });
  }

  @Override
  public Object getWapLocationInfo(int gymId, Continuation<? super WapLocationInfoWithDetails> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // One-shot read; cancelling the coroutine aborts the running query via the signal, and the
    // result is null when no info row exists for gymId.
    return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<WapLocationInfoWithDetails>() {
      @Override
      public WapLocationInfoWithDetails call() throws Exception {
        return readInfo(gymId, _cancellationSignal);
      }
    }, $completion);
  }

  // The info with its relations, read in one transaction.
  private WapLocationInfoWithDetails readInfo(int gymId, CancellationSignal signal) {
    // The transaction lets the info query and both relation queries see the same state of the
    // three tables.
    database.beginTransaction();
    try {
      final WapLocationInfoWithDetails _result;
      // The WHERE clause pins id to gymId, so only name is read from the row and gymId supplies
      // the id.
      final Cursor _cursor = DBUtil.query(database, byGymId("SELECT * FROM wap_location_info WHERE id = ?", gymId), false, signal);
      try {
        // Only the first row is used; with no info row the relations are never read and the result
        // is null.
        if (_cursor.moveToFirst()) {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
          // Both relation lists are read while this cursor is still open, inside the same
          // transaction.
          _result = new WapLocationInfoWithDetails(new WapLocationInfoEntity(gymId, _tmpName),
              readPromoGroups(gymId, signal), readSiteGroups(gymId, signal));
        } else {
          _result = null;
        }
      } finally {
        _cursor.close();
      }
      // Marks success only after every cursor has been read; if a query throws, endTransaction
      // rolls back and the exception propagates.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  // Acquires a pooled query with one slot and binds the gym id into it; the caller passes it
  // straight to DBUtil.query.
  private static RoomSQLiteQuery byGymId(String sql, int gymId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    _statement.bindLong(1, gymId);
    return _statement;
  }

  // The gym id comes from the argument rather than the cursor, and no matching rows yield an empty
  // list.
  private List<CachedWapPromoGroup> readPromoGroups(int gymId, CancellationSignal signal) {
    final Cursor _cursor = DBUtil.query(database, byGymId("SELECT * FROM wap_promo_groups WHERE promo_group_gym_id = ?", gymId), false, signal);
    try {
      final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "promo_group_index");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final List<CachedWapPromoGroup> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
        _result.add(new CachedWapPromoGroup(gymId, _cursor.getInt(_cursorIndexOfIndex), _tmpName));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Selects rows whose id column equals gymId, as siteGroupAdapter stores them, and rebuilds each
  // group from gymId, its site_id and its name.
  private List<CachedWapSiteGroup> readSiteGroups(int gymId, CancellationSignal signal) {
    final Cursor _cursor = DBUtil.query(database, byGymId("SELECT * FROM wap_location_info_links WHERE id = ?", gymId), false, signal);
    try {
      final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "site_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final List<CachedWapSiteGroup> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
        _result.add(new CachedWapSiteGroup(gymId, _cursor.getLong(_cursorIndexOfSiteId), _tmpName));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public Object insertWapLocationInfo(final WapLocationInfoEntity info, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Uses the OR REPLACE adapter, so an existing row with this id is overwritten rather
          // than kept.
          replaceAdapter.insert(info);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteLinksByGymId(final int gymId, Continuation<? super Integer> $completion) {
    // Resumes with the number of rows deleted, 0 when the gym had no links.
    return deleteByGymId(deleteLinksStatement, gymId, $completion);
  }

  @Override
  public Object deletePromoGroupsByGymId(final int gymId, Continuation<? super Integer> $completion) {
    return deleteByGymId(deletePromoGroupsStatement, gymId, $completion);
  }

  // Shared by both gym-scoped deletes; only the statement passed in differs.
  private Object deleteByGymId(final SharedSQLiteStatement statement, final int gymId, Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The gym id is bound after acquire because the shared statement is reused across calls.
        final SupportSQLiteStatement _stmt = statement.acquire();
        _stmt.bindLong(1, gymId);
        database.beginTransaction();
        try {
          final int _result = _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
          // Released after the transaction ends, so the statement goes back for reuse even when
          // the delete throws.
          statement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insertSiteGroups(final List<CachedWapSiteGroup> groups, Continuation<? super Unit> $completion) {
    return insertGroups(siteGroupAdapter, groups, $completion);
  }

  @Override
  public Object insertPromoGroups(final List<CachedWapPromoGroup> groups, Continuation<? super Unit> $completion) {
    return insertGroups(promoGroupAdapter, groups, $completion);
  }

  // Inserts the whole list in one transaction, so either every group is written or none is; an
  // empty list writes nothing.
  private <T> Object insertGroups(final EntityInsertionAdapter<T> adapter, final List<T> groups, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          adapter.insert(groups);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final WapLocationInfoEntity info, Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          // The new row id, or -1 when an existing id made OR IGNORE skip the row.
          final long _result = insertionAdapter.insertAndReturnId(info);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final WapLocationInfoEntity info, Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          // Returns 1 when a row with this id was updated, 0 when none matched.
          final int _total = updateAdapter.handle(info);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }
}
