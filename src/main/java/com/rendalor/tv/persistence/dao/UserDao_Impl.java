/*
 * Persists the app's User record in a Room-managed SQLite table and streams it back reactively.
 * The constructor builds two reusable statements on the shared RoomDatabase: an insert-or-replace
 * adapter and a delete-all statement. The adapter flattens a User and its four nested objects
 * (logo, level, growth, pause) into 43 positional columns. Both write methods run their statement
 * inside a transaction. getUser returns a Flowable that re-runs a LIMIT 1 query when Room reports
 * a change to the User table; it rebuilds a nested object only when at least one of its columns is
 * non-null. On the write side, bind indices must follow the INSERT column order, while the read
 * side looks columns up by name.
 */
package com.rendalor.tv.persistence.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rendalor.tv.model.User;
import com.rendalor.tv.persistence.converter.UserTypeConverters;

import io.reactivex.Flowable;

import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class UserDao_Impl implements UserDao {
  /**
   * Shared database handle: it owns the transactions, compiles both statements and runs the read
   * query, so every method here goes through it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insertOrUpdateUser call; it compiles the
   * INSERT text from createQuery and fills it via bind.
   */
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  /**
   * Compiled DELETE reused across calls; each use must acquire a statement and later release it
   * back.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUser;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE makes a row that collides on a unique or primary key overwrite the existing one
    // instead of failing, which is why one method serves both insert and update.
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // The 43 placeholders map one-to-one onto the listed columns, so a column's position here
        // is its bind index below (uid is 1, pause_member_level is 43).
        return "INSERT OR REPLACE INTO `User` (`uid`,`session_count`,`program_count`,`play_time`,`calories`,`mobile`,`userType`,`sid`,`accountType`,`memberType`,`createTime`,`nickName`,`gender`,`birthDay`,`province`,`provinceName`,`city`,`cityName`,`isSignIn`,`signInCount`,`points`,`practice_days`,`auth`,`artist`,`follows`,`fans`,`isRealAuthentication`,`is_shared_practise_result`,`user_type_info`,`is_played_session`,`small`,`middle`,`big`,`user_level`,`user_level_name`,`user_level_icon`,`user_grow_value`,`is_show`,`user_grow_next_system`,`is_pause`,`remainder_times`,`pause_remainder_days`,`pause_member_level`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Nullable object fields are tested first so that bindString only ever receives a non-null
        // value; a null is stored as SQL NULL.
        if (value.uid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uid);
        }
        // Primitive int fields widen to long for bindLong and can never be NULL in the row.
        stmt.bindLong(2, value.session_count);
        stmt.bindLong(3, value.program_count);
        stmt.bindLong(4, value.play_time);
        stmt.bindLong(5, value.calories);
        if (value.mobile == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.mobile);
        }
        stmt.bindLong(7, value.userType);
        if (value.sid == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.sid);
        }
        stmt.bindLong(9, value.accountType);
        stmt.bindLong(10, value.memberType);
        stmt.bindLong(11, value.createTime);
        if (value.nickName == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.nickName);
        }
        stmt.bindLong(13, value.gender);
        if (value.birthDay == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.birthDay);
        }
        stmt.bindLong(15, value.province);
        if (value.provinceName == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.provinceName);
        }
        stmt.bindLong(17, value.city);
        if (value.cityName == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.cityName);
        }
        stmt.bindLong(19, value.isSignIn);
        stmt.bindLong(20, value.signInCount);
        stmt.bindLong(21, value.points);
        stmt.bindLong(22, value.practice_days);
        stmt.bindLong(23, value.auth);
        stmt.bindLong(24, value.artist);
        stmt.bindLong(25, value.follows);
        stmt.bindLong(26, value.fans);
        stmt.bindLong(27, value.isRealAuthentication);
        stmt.bindLong(28, value.is_shared_practise_result);
        final String _tmp;
        // The list is serialized to one text column by the project's converter; if the converter
        // yields null, the column becomes NULL.
        _tmp = UserTypeConverters.userTypeListToString(value.user_type_info);
        if (_tmp == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp);
        }
        final int _tmp_1;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the read side maps
        // any non-zero back to true.
        _tmp_1 = value.is_played_session ? 1 : 0;
        stmt.bindLong(30, _tmp_1);
        // The embedded logo is spread over columns 31 to 33; a null logo writes NULL to all three,
        // which getUser then reads back as a null logo.
        final User.Logo _tmplogo = value.logo;
        if (_tmplogo != null) {
          if (_tmplogo.small == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmplogo.small);
          }
          if (_tmplogo.middle == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmplogo.middle);
          }
          if (_tmplogo.big == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmplogo.big);
          }
        } else {
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
        }
        // Level info fills columns 34 to 36. Because user_level is a primitive, a non-null level
        // object always makes column 34 non-null, so the read side recreates it.
        final User.UserLevel _tmpuser_level_info = value.user_level_info;
        if (_tmpuser_level_info != null) {
          stmt.bindLong(34, _tmpuser_level_info.user_level);
          if (_tmpuser_level_info.user_level_name == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindString(35, _tmpuser_level_info.user_level_name);
          }
          if (_tmpuser_level_info.user_level_icon == null) {
            stmt.bindNull(36);
          } else {
            stmt.bindString(36, _tmpuser_level_info.user_level_icon);
          }
        } else {
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
        }
        // Growth info fills columns 37 to 39, all primitives, so either all three are set or, for
        // a null object, all are NULL.
        final User.UserGrow _tmpuser_grow_info = value.user_grow_info;
        if (_tmpuser_grow_info != null) {
          stmt.bindLong(37, _tmpuser_grow_info.user_grow_value);
          stmt.bindLong(38, _tmpuser_grow_info.is_show);
          stmt.bindLong(39, _tmpuser_grow_info.user_grow_next_system);
        } else {
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
        }
        // Pause info fills columns 40 to 43. The field remainder_days goes to pause_remainder_days
        // and member_level to pause_member_level, so these names must stay paired on read.
        final User.VipPause _tmpvip_pause = value.vip_pause;
        if (_tmpvip_pause != null) {
          final int _tmp_2;
          // Same 1/0 encoding as is_played_session, read back with a non-zero test.
          _tmp_2 = _tmpvip_pause.is_pause ? 1 : 0;
          stmt.bindLong(40, _tmp_2);
          stmt.bindLong(41, _tmpvip_pause.remainder_times);
          stmt.bindLong(42, _tmpvip_pause.remainder_days);
          stmt.bindLong(43, _tmpvip_pause.member_level);
        } else {
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
        }
      }
    };
    // The unfiltered DELETE clears every row, leaving getUser with no row to find.
    this.__preparedStmtOfDeleteAllUser = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM User";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdateUser(final User user) {
    // Room rejects this blocking call if it runs inside a suspending transaction, so it fails fast
    // instead of risking a deadlock.
    __db.assertNotSuspendingTransaction();
    // Wrapping even one insert in a transaction makes it atomic; when the transaction ends, Room
    // checks for table changes, and that check is what makes getUser's Flowable query again.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      // Without this mark, endTransaction would roll the insert back.
      __db.setTransactionSuccessful();
    } finally {
      // Running in finally closes the transaction even if bind or insert throws; in that case the
      // insert is not marked successful and is rolled back.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllUser() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and handed back only after it closes,
    // so no other caller uses this compiled statement mid-delete.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUser.acquire();
    __db.beginTransaction();
    try {
      // The affected-row count is discarded; deleting from an empty table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and inside finally, so the shared statement is returned
      // even when the delete throws.
      __preparedStmtOfDeleteAllUser.release(_stmt);
    }
  }

  @Override
  public Flowable<User> getUser() {
    // With no ORDER BY, which row comes back when the table holds more than one is left to SQLite;
    // callers get at most one User.
    final String _sql = "SELECT * FROM User LIMIT 1";
    // A pooled query object with zero bind arguments; it is reused by every run of the callable
    // below and released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observing the User table lets Room re-run call() after each committed change to it, such as
    // insertOrUpdateUser or deleteAllUser; false means the query is not wrapped in its own
    // transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"User"}, new Callable<User>() {
      @Override
      public User call() throws Exception {
        // The cursor comes straight from the pooled statement; no cancellation signal is passed,
        // so a running query cannot be interrupted from here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Resolving indices by name means the SELECT * column order need not match the INSERT
          // order; a renamed or missing column throws here instead of reading the wrong data.
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfSessionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "session_count");
          final int _cursorIndexOfProgramCount = CursorUtil.getColumnIndexOrThrow(_cursor, "program_count");
          final int _cursorIndexOfPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "play_time");
          final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final int _cursorIndexOfUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "userType");
          final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
          final int _cursorIndexOfAccountType = CursorUtil.getColumnIndexOrThrow(_cursor, "accountType");
          final int _cursorIndexOfMemberType = CursorUtil.getColumnIndexOrThrow(_cursor, "memberType");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDay");
          final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
          final int _cursorIndexOfProvinceName = CursorUtil.getColumnIndexOrThrow(_cursor, "provinceName");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfCityName = CursorUtil.getColumnIndexOrThrow(_cursor, "cityName");
          final int _cursorIndexOfIsSignIn = CursorUtil.getColumnIndexOrThrow(_cursor, "isSignIn");
          final int _cursorIndexOfSignInCount = CursorUtil.getColumnIndexOrThrow(_cursor, "signInCount");
          final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
          final int _cursorIndexOfPracticeDays = CursorUtil.getColumnIndexOrThrow(_cursor, "practice_days");
          final int _cursorIndexOfAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "auth");
          final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
          final int _cursorIndexOfFollows = CursorUtil.getColumnIndexOrThrow(_cursor, "follows");
          final int _cursorIndexOfFans = CursorUtil.getColumnIndexOrThrow(_cursor, "fans");
          final int _cursorIndexOfIsRealAuthentication = CursorUtil.getColumnIndexOrThrow(_cursor, "isRealAuthentication");
          final int _cursorIndexOfIsSharedPractiseResult = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shared_practise_result");
          final int _cursorIndexOfUserTypeInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "user_type_info");
          final int _cursorIndexOfIsPlayedSession = CursorUtil.getColumnIndexOrThrow(_cursor, "is_played_session");
          final int _cursorIndexOfSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "small");
          final int _cursorIndexOfMiddle = CursorUtil.getColumnIndexOrThrow(_cursor, "middle");
          final int _cursorIndexOfBig = CursorUtil.getColumnIndexOrThrow(_cursor, "big");
          final int _cursorIndexOfUserLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "user_level");
          final int _cursorIndexOfUserLevelName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_level_name");
          final int _cursorIndexOfUserLevelIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "user_level_icon");
          final int _cursorIndexOfUserGrowValue = CursorUtil.getColumnIndexOrThrow(_cursor, "user_grow_value");
          final int _cursorIndexOfIsShow = CursorUtil.getColumnIndexOrThrow(_cursor, "is_show");
          final int _cursorIndexOfUserGrowNextSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "user_grow_next_system");
          final int _cursorIndexOfIsPause = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pause");
          final int _cursorIndexOfRemainderTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "remainder_times");
          final int _cursorIndexOfPauseRemainderDays = CursorUtil.getColumnIndexOrThrow(_cursor, "pause_remainder_days");
          final int _cursorIndexOfPauseMemberLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "pause_member_level");
          final User _result;
          // An empty table leaves moveToFirst false and the result null.
          if(_cursor.moveToFirst()) {
            final User.Logo _tmpLogo;
            // A Logo is created unless all three columns are NULL; for example, small NULL with
            // middle set still yields a Logo whose small is null.
            if (! (_cursor.isNull(_cursorIndexOfSmall) && _cursor.isNull(_cursorIndexOfMiddle) && _cursor.isNull(_cursorIndexOfBig))) {
              _tmpLogo = new User.Logo();
              _tmpLogo.small = _cursor.getString(_cursorIndexOfSmall);
              _tmpLogo.middle = _cursor.getString(_cursorIndexOfMiddle);
              _tmpLogo.big = _cursor.getString(_cursorIndexOfBig);
            }  else  {
              _tmpLogo = null;
            }
            final User.UserLevel _tmpUserLevel;
            // The same all-NULL test decides whether a level object exists; a row written with a
            // null level info has NULL in all three columns and yields null here.
            if (! (_cursor.isNull(_cursorIndexOfUserLevel) && _cursor.isNull(_cursorIndexOfUserLevelName) && _cursor.isNull(_cursorIndexOfUserLevelIcon))) {
              _tmpUserLevel = new User.UserLevel();
              _tmpUserLevel.user_level = _cursor.getInt(_cursorIndexOfUserLevel);
              _tmpUserLevel.user_level_name = _cursor.getString(_cursorIndexOfUserLevelName);
              _tmpUserLevel.user_level_icon = _cursor.getString(_cursorIndexOfUserLevelIcon);
            }  else  {
              _tmpUserLevel = null;
            }
            final User.UserGrow _tmpUserGrow;
            // Growth columns are written together, so this normally sees either all three set or
            // all NULL.
            if (! (_cursor.isNull(_cursorIndexOfUserGrowValue) && _cursor.isNull(_cursorIndexOfIsShow) && _cursor.isNull(_cursorIndexOfUserGrowNextSystem))) {
              _tmpUserGrow = new User.UserGrow();
              _tmpUserGrow.user_grow_value = _cursor.getInt(_cursorIndexOfUserGrowValue);
              _tmpUserGrow.is_show = _cursor.getInt(_cursorIndexOfIsShow);
              _tmpUserGrow.user_grow_next_system = _cursor.getInt(_cursorIndexOfUserGrowNextSystem);
            }  else  {
              _tmpUserGrow = null;
            }
            final User.VipPause _tmpVipPause;
            // The pause object checks four columns, matching the four bound at indices 40 to 43.
            if (! (_cursor.isNull(_cursorIndexOfIsPause) && _cursor.isNull(_cursorIndexOfRemainderTimes) && _cursor.isNull(_cursorIndexOfPauseRemainderDays) && _cursor.isNull(_cursorIndexOfPauseMemberLevel))) {
              _tmpVipPause = new User.VipPause();
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsPause);
              // Any non-zero value counts as paused, e.g. 1 gives true and 0 gives false.
              _tmpVipPause.is_pause = _tmp != 0;
              _tmpVipPause.remainder_times = _cursor.getInt(_cursorIndexOfRemainderTimes);
              _tmpVipPause.remainder_days = _cursor.getInt(_cursorIndexOfPauseRemainderDays);
              _tmpVipPause.member_level = _cursor.getInt(_cursorIndexOfPauseMemberLevel);
            }  else  {
              _tmpVipPause = null;
            }
            // Nested objects are built first, then the top-level fields are filled and the nested
            // results attached at the end.
            _result = new User();
            _result.uid = _cursor.getString(_cursorIndexOfUid);
            _result.session_count = _cursor.getInt(_cursorIndexOfSessionCount);
            _result.program_count = _cursor.getInt(_cursorIndexOfProgramCount);
            _result.play_time = _cursor.getInt(_cursorIndexOfPlayTime);
            _result.calories = _cursor.getInt(_cursorIndexOfCalories);
            _result.mobile = _cursor.getString(_cursorIndexOfMobile);
            _result.userType = _cursor.getInt(_cursorIndexOfUserType);
            _result.sid = _cursor.getString(_cursorIndexOfSid);
            _result.accountType = _cursor.getInt(_cursorIndexOfAccountType);
            _result.memberType = _cursor.getInt(_cursorIndexOfMemberType);
            // createTime is the only top-level field read as a long; the other numeric columns are
            // read with getInt.
            _result.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _result.nickName = _cursor.getString(_cursorIndexOfNickName);
            _result.gender = _cursor.getInt(_cursorIndexOfGender);
            _result.birthDay = _cursor.getString(_cursorIndexOfBirthDay);
            _result.province = _cursor.getInt(_cursorIndexOfProvince);
            _result.provinceName = _cursor.getString(_cursorIndexOfProvinceName);
            _result.city = _cursor.getInt(_cursorIndexOfCity);
            _result.cityName = _cursor.getString(_cursorIndexOfCityName);
            _result.isSignIn = _cursor.getInt(_cursorIndexOfIsSignIn);
            _result.signInCount = _cursor.getInt(_cursorIndexOfSignInCount);
            _result.points = _cursor.getInt(_cursorIndexOfPoints);
            _result.practice_days = _cursor.getInt(_cursorIndexOfPracticeDays);
            _result.auth = _cursor.getInt(_cursorIndexOfAuth);
            _result.artist = _cursor.getInt(_cursorIndexOfArtist);
            _result.follows = _cursor.getInt(_cursorIndexOfFollows);
            _result.fans = _cursor.getInt(_cursorIndexOfFans);
            _result.isRealAuthentication = _cursor.getInt(_cursorIndexOfIsRealAuthentication);
            _result.is_shared_practise_result = _cursor.getInt(_cursorIndexOfIsSharedPractiseResult);
            // The stored text is turned back into the list by the converter, the reverse of the
            // write-side call.
            _result.user_type_info = UserTypeConverters.stringToUserTypeList(_cursor.getString(_cursorIndexOfUserTypeInfo));
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPlayedSession);
            _result.is_played_session = _tmp_1 != 0;
            _result.logo = _tmpLogo;
            _result.user_level_info = _tmpUserLevel;
            _result.user_grow_info = _tmpUserGrow;
            _result.vip_pause = _tmpVipPause;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed in finally on every run, including runs that throw while mapping
          // columns, so repeated re-queries do not leak cursors.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The pooled query is shared by every run of call(), so it cannot be released after a
        // single query; it goes back to the pool only when this callable is finalized.
        _statement.release();
      }
    });
  }
}
