/*
 * Stores and reads settings rows in the SQLite table wap_global_settings through Room, as the
 * concrete form of the abstract WapGlobalSettingsDao. The constructor builds reusable insert and
 * update statements whose bind methods copy each entity field into a numbered placeholder, storing
 * booleans as 1 or 0 and nullable text as SQL NULL. Reads turn the first matching cursor row back
 * into a WapGlobalSettings, either once inside a suspending call or repeatedly as a Flow that
 * re-queries when Room reports a change to the table. Writes are suspending calls, each wrapped in
 * its own transaction on the shared RoomDatabase held in the first field.
 */
package com.weldaza.fma.core.data.cache;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import com.weldaza.fma.core.data.cache.entities.WapGlobalSettings;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WapGlobalSettingsDaoImpl extends WapGlobalSettingsDao {
  // Shared by every adapter, query and transaction in this class, so all reads and writes go
  // through one connection manager and one invalidation tracker.
  private final RoomDatabase database;

  // Compiles its INSERT once and rebinds it per entity; because of OR IGNORE, a row that conflicts
  // with a table constraint is skipped rather than replacing the stored row.
  private final EntityInsertionAdapter<WapGlobalSettings> insertionAdapter;

  // Runs the UPDATE below and reports how many rows it changed, which the update method passes
  // back to the caller.
  private final EntityDeletionOrUpdateAdapter<WapGlobalSettings> updateAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  // Only prepares statement objects; no SQL touches the database until one of the DAO methods is
  // called.
  public WapGlobalSettingsDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<WapGlobalSettings>(database) {
      @Override
      public String createQuery() {
        // The column list fixes the placeholder order, so bind must use indexes 1 to 15 in exactly
        // this sequence; adding a column means changing both places together.
        return "INSERT OR IGNORE INTO `wap_global_settings` (`id`,`show_signed_in_visits_only`,`show_visit_class_count`,`defer_add_user`,`hide_facebook_login`,`hide_apple_login`,`hide_google_login`,`hide_home_screen`,`video_tab`,`sync_credit_card_with_profile`,`enable_metrics`,`whats_hot_label`,`enable_achievements_feature`,`enable_invite_a_friend`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WapGlobalSettings entity) {
        // SQLite placeholder indexes start at 1, not 0.
        stmt.bindLong(1, entity.getId());
        final int _tmp;
        // Booleans have no SQLite type, so each flag is stored as an integer: true binds 1, false
        // binds 0, for example hideAppleLogin true puts 1 at index 6.
        _tmp = entity.getShowSignedInVisitsOnly() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.getShowVisitClassCount() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.getDeferAddUser() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.getHideFacebookLogin() ? 1 : 0;
        stmt.bindLong(5, _tmp_3);
        final int _tmp_4;
        _tmp_4 = entity.getHideAppleLogin() ? 1 : 0;
        stmt.bindLong(6, _tmp_4);
        final int _tmp_5;
        _tmp_5 = entity.getHideGoogleLogin() ? 1 : 0;
        stmt.bindLong(7, _tmp_5);
        final int _tmp_6;
        _tmp_6 = entity.getHideHomeScreen() ? 1 : 0;
        stmt.bindLong(8, _tmp_6);
        // bindString cannot take null, so a missing video tab value is written as SQL NULL
        // instead.
        if (entity.getVideoTab() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getVideoTab());
        }
        final int _tmp_7;
        _tmp_7 = entity.getSyncCreditCardWithProfile() ? 1 : 0;
        stmt.bindLong(10, _tmp_7);
        final int _tmp_8;
        _tmp_8 = entity.getEnableMetrics() ? 1 : 0;
        stmt.bindLong(11, _tmp_8);
        // Same null handling as the video tab column, at index 12.
        if (entity.getWhatsHotLabel() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getWhatsHotLabel());
        }
        final int _tmp_9;
        _tmp_9 = entity.getEnableAchievementsFeature() ? 1 : 0;
        stmt.bindLong(13, _tmp_9);
        final int _tmp_10;
        _tmp_10 = entity.getEnableInviteAFriend() ? 1 : 0;
        stmt.bindLong(14, _tmp_10);
        // The timestamp is bound last as a long, matching the final column in the list.
        stmt.bindLong(15, entity.getTimestamp());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<WapGlobalSettings>(database) {
      @Override
      public String createQuery() {
        // The id is bound twice: the SET clause writes the entity's own id back, and the trailing
        // WHERE uses the same value to choose which row to change, so an entity whose id has no
        // row updates nothing.
        return "UPDATE OR IGNORE `wap_global_settings` SET `id` = ?,`show_signed_in_visits_only` = ?,`show_visit_class_count` = ?,`defer_add_user` = ?,`hide_facebook_login` = ?,`hide_apple_login` = ?,`hide_google_login` = ?,`hide_home_screen` = ?,`video_tab` = ?,`sync_credit_card_with_profile` = ?,`enable_metrics` = ?,`whats_hot_label` = ?,`enable_achievements_feature` = ?,`enable_invite_a_friend` = ?,`timestamp` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WapGlobalSettings entity) {
        // Indexes 1 to 15 follow the same field order and conversions as the insert binding above.
        stmt.bindLong(1, entity.getId());
        final int _tmp;
        _tmp = entity.getShowSignedInVisitsOnly() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.getShowVisitClassCount() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.getDeferAddUser() ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.getHideFacebookLogin() ? 1 : 0;
        stmt.bindLong(5, _tmp_3);
        final int _tmp_4;
        _tmp_4 = entity.getHideAppleLogin() ? 1 : 0;
        stmt.bindLong(6, _tmp_4);
        final int _tmp_5;
        _tmp_5 = entity.getHideGoogleLogin() ? 1 : 0;
        stmt.bindLong(7, _tmp_5);
        final int _tmp_6;
        _tmp_6 = entity.getHideHomeScreen() ? 1 : 0;
        stmt.bindLong(8, _tmp_6);
        if (entity.getVideoTab() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getVideoTab());
        }
        final int _tmp_7;
        _tmp_7 = entity.getSyncCreditCardWithProfile() ? 1 : 0;
        stmt.bindLong(10, _tmp_7);
        final int _tmp_8;
        _tmp_8 = entity.getEnableMetrics() ? 1 : 0;
        stmt.bindLong(11, _tmp_8);
        if (entity.getWhatsHotLabel() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.getWhatsHotLabel());
        }
        final int _tmp_9;
        _tmp_9 = entity.getEnableAchievementsFeature() ? 1 : 0;
        stmt.bindLong(13, _tmp_9);
        final int _tmp_10;
        _tmp_10 = entity.getEnableInviteAFriend() ? 1 : 0;
        stmt.bindLong(14, _tmp_10);
        stmt.bindLong(15, entity.getTimestamp());
        // Index 16 fills the WHERE placeholder; without it the statement would run with that
        // parameter unbound.
        stmt.bindLong(16, entity.getId());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM wap_global_settings";
        return _query;
      }
    };
  }

  // Empty because every column maps to an int, long, boolean or String that Cursor and statement
  // binding handle directly, so no type converter classes are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Flow<WapGlobalSettings> observeGlobalSettings(int id) {
    final String _sql = "SELECT * FROM wap_global_settings where id = ?";
    // Takes a pooled query object with room for one argument; the flow keeps it for its whole life
    // because it reruns the same query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The false flag means the query is not run inside a transaction, and the table name array is
    // what Room's invalidation tracker watches to decide when to rerun the Callable and emit a
    // fresh value.
    return CoroutinesRoom.createFlow(database, false, new String[] {"wap_global_settings"}, new Callable<WapGlobalSettings>() {
      @Override
      public WapGlobalSettings call() throws Exception {
        // Runs on each emission, reading fresh data; the null argument passes no cancellation
        // signal to this query.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up by name because SELECT * order follows the table
          // definition; getColumnIndexOrThrow fails fast if a column is missing rather than
          // reading the wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfShowSignedInVisitsOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "show_signed_in_visits_only");
          final int _cursorIndexOfShowVisitClassCount = CursorUtil.getColumnIndexOrThrow(_cursor, "show_visit_class_count");
          final int _cursorIndexOfDeferAddUser = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_add_user");
          final int _cursorIndexOfHideFacebookLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_facebook_login");
          final int _cursorIndexOfHideAppleLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_apple_login");
          final int _cursorIndexOfHideGoogleLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_google_login");
          final int _cursorIndexOfHideHomeScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_home_screen");
          final int _cursorIndexOfVideoTab = CursorUtil.getColumnIndexOrThrow(_cursor, "video_tab");
          final int _cursorIndexOfSyncCreditCardWithProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_credit_card_with_profile");
          final int _cursorIndexOfEnableMetrics = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_metrics");
          final int _cursorIndexOfWhatsHotLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "whats_hot_label");
          final int _cursorIndexOfEnableAchievementsFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_achievements_feature");
          final int _cursorIndexOfEnableInviteAFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_invite_a_friend");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final WapGlobalSettings _result;
          // Only the first row is read; an empty result yields a null emission, and any further
          // rows are ignored.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final boolean _tmpShowSignedInVisitsOnly;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShowSignedInVisitsOnly);
            // Any nonzero stored value reads as true, so 1 and also 2 map to true and only 0 maps
            // to false.
            _tmpShowSignedInVisitsOnly = _tmp != 0;
            final boolean _tmpShowVisitClassCount;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShowVisitClassCount);
            _tmpShowVisitClassCount = _tmp_1 != 0;
            final boolean _tmpDeferAddUser;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDeferAddUser);
            _tmpDeferAddUser = _tmp_2 != 0;
            final boolean _tmpHideFacebookLogin;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHideFacebookLogin);
            _tmpHideFacebookLogin = _tmp_3 != 0;
            final boolean _tmpHideAppleLogin;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHideAppleLogin);
            _tmpHideAppleLogin = _tmp_4 != 0;
            final boolean _tmpHideGoogleLogin;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfHideGoogleLogin);
            _tmpHideGoogleLogin = _tmp_5 != 0;
            final boolean _tmpHideHomeScreen;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfHideHomeScreen);
            _tmpHideHomeScreen = _tmp_6 != 0;
            final String _tmpVideoTab;
            // Checking isNull first keeps a NULL column as a Java null instead of relying on how
            // getString treats NULL.
            if (_cursor.isNull(_cursorIndexOfVideoTab)) {
              _tmpVideoTab = null;
            } else {
              _tmpVideoTab = _cursor.getString(_cursorIndexOfVideoTab);
            }
            final boolean _tmpSyncCreditCardWithProfile;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfSyncCreditCardWithProfile);
            _tmpSyncCreditCardWithProfile = _tmp_7 != 0;
            final boolean _tmpEnableMetrics;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfEnableMetrics);
            _tmpEnableMetrics = _tmp_8 != 0;
            final String _tmpWhatsHotLabel;
            // Same NULL check for the label column.
            if (_cursor.isNull(_cursorIndexOfWhatsHotLabel)) {
              _tmpWhatsHotLabel = null;
            } else {
              _tmpWhatsHotLabel = _cursor.getString(_cursorIndexOfWhatsHotLabel);
            }
            final boolean _tmpEnableAchievementsFeature;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfEnableAchievementsFeature);
            _tmpEnableAchievementsFeature = _tmp_9 != 0;
            final boolean _tmpEnableInviteAFriend;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfEnableInviteAFriend);
            _tmpEnableInviteAFriend = _tmp_10 != 0;
            // The timestamp is not a constructor parameter, so it is read separately and applied
            // through the setter after the object exists.
            _result = new WapGlobalSettings(_tmpId,_tmpShowSignedInVisitsOnly,_tmpShowVisitClassCount,_tmpDeferAddUser,_tmpHideFacebookLogin,_tmpHideAppleLogin,_tmpHideGoogleLogin,_tmpHideHomeScreen,_tmpVideoTab,_tmpSyncCreditCardWithProfile,_tmpEnableMetrics,_tmpWhatsHotLabel,_tmpEnableAchievementsFeature,_tmpEnableInviteAFriend);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _result.setTimestamp(_tmpTimestamp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on every run, but the statement stays acquired so the next
          // invalidation can reuse it.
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
  public Object getGlobalSettings(int id, Continuation<? super WapGlobalSettings> $completion) {
    final String _sql = "SELECT * FROM wap_global_settings where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Handed to CoroutinesRoom.execute together with the caller's continuation, which ties it to
    // that coroutine's cancellation.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<WapGlobalSettings>() {
      @Override
      public WapGlobalSettings call() throws Exception {
        // The mapping below follows the same steps as the flow version, with the same null and
        // boolean rules.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfShowSignedInVisitsOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "show_signed_in_visits_only");
          final int _cursorIndexOfShowVisitClassCount = CursorUtil.getColumnIndexOrThrow(_cursor, "show_visit_class_count");
          final int _cursorIndexOfDeferAddUser = CursorUtil.getColumnIndexOrThrow(_cursor, "defer_add_user");
          final int _cursorIndexOfHideFacebookLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_facebook_login");
          final int _cursorIndexOfHideAppleLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_apple_login");
          final int _cursorIndexOfHideGoogleLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_google_login");
          final int _cursorIndexOfHideHomeScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "hide_home_screen");
          final int _cursorIndexOfVideoTab = CursorUtil.getColumnIndexOrThrow(_cursor, "video_tab");
          final int _cursorIndexOfSyncCreditCardWithProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_credit_card_with_profile");
          final int _cursorIndexOfEnableMetrics = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_metrics");
          final int _cursorIndexOfWhatsHotLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "whats_hot_label");
          final int _cursorIndexOfEnableAchievementsFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_achievements_feature");
          final int _cursorIndexOfEnableInviteAFriend = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_invite_a_friend");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final WapGlobalSettings _result;
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final boolean _tmpShowSignedInVisitsOnly;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShowSignedInVisitsOnly);
            _tmpShowSignedInVisitsOnly = _tmp != 0;
            final boolean _tmpShowVisitClassCount;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShowVisitClassCount);
            _tmpShowVisitClassCount = _tmp_1 != 0;
            final boolean _tmpDeferAddUser;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfDeferAddUser);
            _tmpDeferAddUser = _tmp_2 != 0;
            final boolean _tmpHideFacebookLogin;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHideFacebookLogin);
            _tmpHideFacebookLogin = _tmp_3 != 0;
            final boolean _tmpHideAppleLogin;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHideAppleLogin);
            _tmpHideAppleLogin = _tmp_4 != 0;
            final boolean _tmpHideGoogleLogin;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfHideGoogleLogin);
            _tmpHideGoogleLogin = _tmp_5 != 0;
            final boolean _tmpHideHomeScreen;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfHideHomeScreen);
            _tmpHideHomeScreen = _tmp_6 != 0;
            final String _tmpVideoTab;
            if (_cursor.isNull(_cursorIndexOfVideoTab)) {
              _tmpVideoTab = null;
            } else {
              _tmpVideoTab = _cursor.getString(_cursorIndexOfVideoTab);
            }
            final boolean _tmpSyncCreditCardWithProfile;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfSyncCreditCardWithProfile);
            _tmpSyncCreditCardWithProfile = _tmp_7 != 0;
            final boolean _tmpEnableMetrics;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfEnableMetrics);
            _tmpEnableMetrics = _tmp_8 != 0;
            final String _tmpWhatsHotLabel;
            if (_cursor.isNull(_cursorIndexOfWhatsHotLabel)) {
              _tmpWhatsHotLabel = null;
            } else {
              _tmpWhatsHotLabel = _cursor.getString(_cursorIndexOfWhatsHotLabel);
            }
            final boolean _tmpEnableAchievementsFeature;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfEnableAchievementsFeature);
            _tmpEnableAchievementsFeature = _tmp_9 != 0;
            final boolean _tmpEnableInviteAFriend;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfEnableInviteAFriend);
            _tmpEnableInviteAFriend = _tmp_10 != 0;
            _result = new WapGlobalSettings(_tmpId,_tmpShowSignedInVisitsOnly,_tmpShowVisitClassCount,_tmpDeferAddUser,_tmpHideFacebookLogin,_tmpHideAppleLogin,_tmpHideGoogleLogin,_tmpHideHomeScreen,_tmpVideoTab,_tmpSyncCreditCardWithProfile,_tmpEnableMetrics,_tmpWhatsHotLabel,_tmpEnableAchievementsFeature,_tmpEnableInviteAFriend);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            _result.setTimestamp(_tmpTimestamp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike the flow, this query runs once, so the pooled statement is released as soon as
          // the cursor is closed.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final WapGlobalSettings settings,
      Continuation<? super Long> $completion) {
    // The true flag tells Room this block opens its own transaction so it is dispatched
    // accordingly.
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // Wrapping the single insert keeps the write and Room's change notification inside one
        // commit.
        database.beginTransaction();
        try {
          long _result = insertionAdapter.insertAndReturnId(settings);
          // Marking success before endTransaction commits the insert; if insertAndReturnId throws,
          // this line is skipped and endTransaction rolls back.
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final WapGlobalSettings settings,
      Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Follows the same begin, mark success, end order as insert, so an exception rolls the
        // update back.
        database.beginTransaction();
        try {
          int _total = updateAdapter.handle(settings);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }
}
