/*
 * Stores and reads subscriber profiles in the `subscriber_user_profile` table of a Room database,
 * with lookup by userId plus siteId, single-row insert, update and delete-all, each finishing
 * through a Kotlin Continuation. The constructor builds statement objects once, and the write
 * methods reuse them. Their bind methods fill placeholders by position in the exact column order
 * written in each SQL string, while the read maps cursor columns by name. Every write runs its
 * statement inside an explicit database transaction through CoroutinesRoom.execute. The birth date
 * goes through one shared LocalDateConverter in both directions, and the three boolean flags plus
 * emailOptIn are stored as 0/1 integers.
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

import com.weldaza.fma.core.data.cache.entities.SubscriberUserProfile;

import converters.LocalDateConverter;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The only state shared across methods is the database handle, the date converter and the
 * statement objects built in the constructor. Each public operation hands a Callable to
 * CoroutinesRoom.execute rather than touching the database on the caller's thread.
 */
@SuppressWarnings("unchecked")
public final class SubscriberUserProfileDaoImpl extends SubscriberUserProfileDao {
  /**
   * Handle used by every operation, both to run the Callables and to begin and end transactions.
   */
  private final RoomDatabase database;

  /**
   * Reused for every insert. Its bind fills 26 positional parameters matching the column list in
   * its SQL.
   */
  private final EntityInsertionAdapter<SubscriberUserProfile> insertionAdapter;

  /**
   * A single instance serves both bind methods and findProfile, so birthDate is written and read
   * back through the same string conversion.
   */
  private final LocalDateConverter dateConverter = new LocalDateConverter();

  /**
   * Reused for every update. It binds 28 parameters: the 26 SET values followed by the two key
   * values for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<SubscriberUserProfile> updateAdapter;

  /**
   * A SharedSQLiteStatement hands out one reusable compiled statement. Each acquire must be paired
   * with a release, as deleteAll does in its finally block.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Holds a delete that takes two positional parameters, userId first and siteId second.
   */
  private final SharedSQLiteStatement deleteByKeysStatement;

  /**
   * Only stores the database and defines the statement objects and their SQL text. No SQL runs
   * until a method below executes one.
   */
  public SubscriberUserProfileDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<SubscriberUserProfile>(database) {
      @Override
      public String createQuery() {
        // With OR IGNORE, SQLite skips a row that would break a table constraint instead of
        // raising an error. The 26 placeholders must be filled in the same column order by bind
        // below.
        return "INSERT OR IGNORE INTO `subscriber_user_profile` (`userId`,`siteId`,`addressLine`,`birthDate`,`city`,`country`,`email`,`emailOptIn`,`emergencyContactInfoEmail`,`emergencyContactInfoName`,`emergencyContactInfoPhone`,`emergencyContactInfoRelationship`,`firstName`,`gender`,`homePhone`,`isCompany`,`isMale`,`lastName`,`liabilityRelease`,`middleName`,`mobilePhone`,`postalCode`,`referredBy`,`state`,`workPhone`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubscriberUserProfile value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getSiteId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSiteId());
        }
        if (value.getAddressLine() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAddressLine());
        }
        // birthDate is first turned into a string by the converter. Whatever comes back is bound
        // as text, and a null result becomes SQL NULL.
        final String _tmp = dateConverter.toDateString(value.getBirthDate());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getCity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCity());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCountry());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEmail());
        }
        // Booleans are stored as integers, so emailOptIn == true binds 1 at position 8 and false
        // binds 0.
        final int _tmp_1 = value.isEmailOptIn() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        if (value.getEmergencyContactInfoEmail() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEmergencyContactInfoEmail());
        }
        if (value.getEmergencyContactInfoName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEmergencyContactInfoName());
        }
        if (value.getEmergencyContactInfoPhone() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEmergencyContactInfoPhone());
        }
        if (value.getEmergencyContactInfoRelationship() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getEmergencyContactInfoRelationship());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFirstName());
        }
        if (value.getGender() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getGender());
        }
        if (value.getHomePhone() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getHomePhone());
        }
        final int _tmp_2 = value.isCompany() ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
        final int _tmp_3 = value.isMale() ? 1 : 0;
        stmt.bindLong(17, _tmp_3);
        if (value.getLastName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getLastName());
        }
        final int _tmp_4 = value.isLiabilityRelease() ? 1 : 0;
        stmt.bindLong(19, _tmp_4);
        if (value.getMiddleName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getMiddleName());
        }
        if (value.getMobilePhone() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getMobilePhone());
        }
        if (value.getPostalCode() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getPostalCode());
        }
        if (value.getReferredBy() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getReferredBy());
        }
        if (value.getState() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getState());
        }
        if (value.getWorkPhone() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getWorkPhone());
        }
        // timestamp is a primitive long, so it needs no null check. It fills the last column, 26.
        stmt.bindLong(26, value.getTimestamp());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<SubscriberUserProfile>(database) {
      @Override
      public String createQuery() {
        // Every column, including userId and siteId, is overwritten. The row is chosen by the same
        // two values bound again at positions 27 and 28, so the keys are rewritten with what they
        // already hold. A profile whose key pair matches no row changes nothing, and OR IGNORE
        // makes a conflicting row a no-op instead of an error.
        return "UPDATE OR IGNORE `subscriber_user_profile` SET `userId` = ?,`siteId` = ?,`addressLine` = ?,`birthDate` = ?,`city` = ?,`country` = ?,`email` = ?,`emailOptIn` = ?,`emergencyContactInfoEmail` = ?,`emergencyContactInfoName` = ?,`emergencyContactInfoPhone` = ?,`emergencyContactInfoRelationship` = ?,`firstName` = ?,`gender` = ?,`homePhone` = ?,`isCompany` = ?,`isMale` = ?,`lastName` = ?,`liabilityRelease` = ?,`middleName` = ?,`mobilePhone` = ?,`postalCode` = ?,`referredBy` = ?,`state` = ?,`workPhone` = ?,`timestamp` = ? WHERE `userId` = ? AND `siteId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubscriberUserProfile value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getSiteId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSiteId());
        }
        if (value.getAddressLine() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAddressLine());
        }
        final String _tmp = dateConverter.toDateString(value.getBirthDate());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getCity() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCity());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCountry());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEmail());
        }
        final int _tmp_1 = value.isEmailOptIn() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        if (value.getEmergencyContactInfoEmail() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEmergencyContactInfoEmail());
        }
        if (value.getEmergencyContactInfoName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEmergencyContactInfoName());
        }
        if (value.getEmergencyContactInfoPhone() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEmergencyContactInfoPhone());
        }
        if (value.getEmergencyContactInfoRelationship() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getEmergencyContactInfoRelationship());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFirstName());
        }
        if (value.getGender() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getGender());
        }
        if (value.getHomePhone() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getHomePhone());
        }
        final int _tmp_2 = value.isCompany() ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
        final int _tmp_3 = value.isMale() ? 1 : 0;
        stmt.bindLong(17, _tmp_3);
        if (value.getLastName() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getLastName());
        }
        final int _tmp_4 = value.isLiabilityRelease() ? 1 : 0;
        stmt.bindLong(19, _tmp_4);
        if (value.getMiddleName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getMiddleName());
        }
        if (value.getMobilePhone() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getMobilePhone());
        }
        if (value.getPostalCode() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getPostalCode());
        }
        if (value.getReferredBy() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getReferredBy());
        }
        if (value.getState() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getState());
        }
        if (value.getWorkPhone() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getWorkPhone());
        }
        stmt.bindLong(26, value.getTimestamp());
        // The WHERE keys take the same values as positions 1 and 2. A null userId or siteId binds
        // NULL, and in SQL `= NULL` is never true, so such a profile updates no row.
        if (value.getUserId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getUserId());
        }
        if (value.getSiteId() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getSiteId());
        }
      }
    };
    // Has no parameters and removes every row in the table.
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM subscriber_user_profile";
        return _query;
      }
    };
    // Binding order is userId at 1, then siteId at 2.
    this.deleteByKeysStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM subscriber_user_profile WHERE userId = ? AND siteId = ?";
        return _query;
      }
    };
  }

  /**
   * Reports no converter classes for the database to supply. The date converter is created
   * directly as a field instead.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Returns Object because it follows the Kotlin suspend convention: the Continuation receives
   * either the profile or null when no row has this userId and siteId. It runs outside a
   * transaction (the false argument) and passes a cancellation signal so cancelling the caller can
   * stop the running query.
   */
  @Override
  public Object findProfile(final String userId, final String siteId,
      final Continuation<? super SubscriberUserProfile> $completion) {
    final String _sql = "SELECT * FROM subscriber_user_profile WHERE userId = ? AND siteId = ?";
    // The two argument slots match the two placeholders. The acquired query must be released after
    // use, which happens in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null key binds NULL, and `userId = NULL` never matches, so a null userId or siteId always
    // yields a null result.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (siteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, siteId);
    }
    // Handed to CoroutinesRoom.execute so that cancelling the waiting coroutine can cancel the
    // query in progress.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<SubscriberUserProfile>() {
      @Override
      public SubscriberUserProfile call() throws Exception {
        // The cursor is opened inside the Callable, so it is created and closed on whatever thread
        // execute runs the Callable on.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Indices are looked up by column name, so the column order of SELECT * does not matter.
          // getColumnIndexOrThrow throws if the table lacks any expected column.
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
          final int _cursorIndexOfAddressLine = CursorUtil.getColumnIndexOrThrow(_cursor, "addressLine");
          final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDate");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfEmailOptIn = CursorUtil.getColumnIndexOrThrow(_cursor, "emailOptIn");
          final int _cursorIndexOfEmergencyContactInfoEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "emergencyContactInfoEmail");
          final int _cursorIndexOfEmergencyContactInfoName = CursorUtil.getColumnIndexOrThrow(_cursor, "emergencyContactInfoName");
          final int _cursorIndexOfEmergencyContactInfoPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "emergencyContactInfoPhone");
          final int _cursorIndexOfEmergencyContactInfoRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "emergencyContactInfoRelationship");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfHomePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "homePhone");
          final int _cursorIndexOfIsCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "isCompany");
          final int _cursorIndexOfIsMale = CursorUtil.getColumnIndexOrThrow(_cursor, "isMale");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfLiabilityRelease = CursorUtil.getColumnIndexOrThrow(_cursor, "liabilityRelease");
          final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
          final int _cursorIndexOfMobilePhone = CursorUtil.getColumnIndexOrThrow(_cursor, "mobilePhone");
          final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
          final int _cursorIndexOfReferredBy = CursorUtil.getColumnIndexOrThrow(_cursor, "referredBy");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfWorkPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "workPhone");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final SubscriberUserProfile _result;
          // Only the first row is read. If the cursor is empty the method returns null rather than
          // throwing.
          if(_cursor.moveToFirst()) {
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpSiteId;
            if (_cursor.isNull(_cursorIndexOfSiteId)) {
              _tmpSiteId = null;
            } else {
              _tmpSiteId = _cursor.getString(_cursorIndexOfSiteId);
            }
            final String _tmpAddressLine;
            if (_cursor.isNull(_cursorIndexOfAddressLine)) {
              _tmpAddressLine = null;
            } else {
              _tmpAddressLine = _cursor.getString(_cursorIndexOfAddressLine);
            }
            // The raw stored text is read first and then handed to the converter. A NULL column
            // passes null to fromDateString.
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfBirthDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfBirthDate);
            }
            final LocalDate _tmpBirthDate;
            _tmpBirthDate = dateConverter.fromDateString(_tmp);
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            // Any nonzero stored integer reads back as true. For example, 1 or 2 become true and 0
            // becomes false, which mirrors the 1/0 written by the binds.
            final boolean _tmpEmailOptIn;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfEmailOptIn);
            _tmpEmailOptIn = _tmp_1 != 0;
            final String _tmpEmergencyContactInfoEmail;
            if (_cursor.isNull(_cursorIndexOfEmergencyContactInfoEmail)) {
              _tmpEmergencyContactInfoEmail = null;
            } else {
              _tmpEmergencyContactInfoEmail = _cursor.getString(_cursorIndexOfEmergencyContactInfoEmail);
            }
            final String _tmpEmergencyContactInfoName;
            if (_cursor.isNull(_cursorIndexOfEmergencyContactInfoName)) {
              _tmpEmergencyContactInfoName = null;
            } else {
              _tmpEmergencyContactInfoName = _cursor.getString(_cursorIndexOfEmergencyContactInfoName);
            }
            final String _tmpEmergencyContactInfoPhone;
            if (_cursor.isNull(_cursorIndexOfEmergencyContactInfoPhone)) {
              _tmpEmergencyContactInfoPhone = null;
            } else {
              _tmpEmergencyContactInfoPhone = _cursor.getString(_cursorIndexOfEmergencyContactInfoPhone);
            }
            final String _tmpEmergencyContactInfoRelationship;
            if (_cursor.isNull(_cursorIndexOfEmergencyContactInfoRelationship)) {
              _tmpEmergencyContactInfoRelationship = null;
            } else {
              _tmpEmergencyContactInfoRelationship = _cursor.getString(_cursorIndexOfEmergencyContactInfoRelationship);
            }
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpGender;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            final String _tmpHomePhone;
            if (_cursor.isNull(_cursorIndexOfHomePhone)) {
              _tmpHomePhone = null;
            } else {
              _tmpHomePhone = _cursor.getString(_cursorIndexOfHomePhone);
            }
            final boolean _tmpIsCompany;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsCompany);
            _tmpIsCompany = _tmp_2 != 0;
            final boolean _tmpIsMale;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsMale);
            _tmpIsMale = _tmp_3 != 0;
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            final boolean _tmpLiabilityRelease;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfLiabilityRelease);
            _tmpLiabilityRelease = _tmp_4 != 0;
            final String _tmpMiddleName;
            if (_cursor.isNull(_cursorIndexOfMiddleName)) {
              _tmpMiddleName = null;
            } else {
              _tmpMiddleName = _cursor.getString(_cursorIndexOfMiddleName);
            }
            final String _tmpMobilePhone;
            if (_cursor.isNull(_cursorIndexOfMobilePhone)) {
              _tmpMobilePhone = null;
            } else {
              _tmpMobilePhone = _cursor.getString(_cursorIndexOfMobilePhone);
            }
            final String _tmpPostalCode;
            if (_cursor.isNull(_cursorIndexOfPostalCode)) {
              _tmpPostalCode = null;
            } else {
              _tmpPostalCode = _cursor.getString(_cursorIndexOfPostalCode);
            }
            final String _tmpReferredBy;
            if (_cursor.isNull(_cursorIndexOfReferredBy)) {
              _tmpReferredBy = null;
            } else {
              _tmpReferredBy = _cursor.getString(_cursorIndexOfReferredBy);
            }
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            final String _tmpWorkPhone;
            if (_cursor.isNull(_cursorIndexOfWorkPhone)) {
              _tmpWorkPhone = null;
            } else {
              _tmpWorkPhone = _cursor.getString(_cursorIndexOfWorkPhone);
            }
            // The arguments must follow the constructor's parameter order. The constructor takes
            // 25 values, and timestamp is not among them.
            _result = new SubscriberUserProfile(_tmpUserId,_tmpSiteId,_tmpAddressLine,_tmpBirthDate,_tmpCity,_tmpCountry,_tmpEmail,_tmpEmailOptIn,_tmpEmergencyContactInfoEmail,_tmpEmergencyContactInfoName,_tmpEmergencyContactInfoPhone,_tmpEmergencyContactInfoRelationship,_tmpFirstName,_tmpGender,_tmpHomePhone,_tmpIsCompany,_tmpIsMale,_tmpLastName,_tmpLiabilityRelease,_tmpMiddleName,_tmpMobilePhone,_tmpPostalCode,_tmpReferredBy,_tmpState,_tmpWorkPhone);
            // timestamp is applied through its setter after construction, since the constructor
            // does not accept it.
            _result.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Both calls sit in finally so the cursor is closed and the pooled query returned even
          // when mapping throws, for example on a missing column.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Runs inside a transaction and removes every profile row. The Continuation receives Unit once
   * the delete has finished.
   */
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction begins and released only after
        // it ends, so the same compiled statement can be handed out again on the next call.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        // setTransactionSuccessful is reached only if the delete did not throw. endTransaction
        // then commits, and otherwise it rolls the delete back.
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteAllStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * The Continuation receives the new row's id from insertAndReturnId. Because the SQL uses OR
   * IGNORE, a row skipped on a constraint conflict reports -1 instead of failing.
   */
  @Override
  public Object insert(final SubscriberUserProfile profile,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The insert runs inside an explicit transaction. If insertAndReturnId throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
        database.beginTransaction();
        try {
          final long _result = insertionAdapter.insertAndReturnId(profile);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * The Continuation receives the count of rows changed, which is 0 when no row has this profile's
   * userId and siteId or when the update was ignored.
   */
  @Override
  public Object update(final SubscriberUserProfile profile,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          // handle binds the profile through updateAdapter and returns the number of rows the
          // UPDATE changed.
          final int _total = updateAdapter.handle(profile);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }
}
