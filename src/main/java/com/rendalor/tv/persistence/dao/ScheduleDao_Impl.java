/*
 * Runs the Schedule table's SQL on the given RoomDatabase. Saves bind url, uid and currentPosition
 * into one INSERT OR REPLACE adapter inside a transaction. getSchedule binds the url into a pooled
 * query and copies the first row, if any, into a Schedule. deleteSchedule builds an IN list sized
 * to its arguments and runs it in a transaction.
 */
package com.rendalor.tv.persistence.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rendalor.tv.model.Schedule;

/**
 * Room implementation of ScheduleDao, in the form Room's annotation processor gives it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ScheduleDao_Impl implements ScheduleDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Schedule> __insertionAdapterOfSchedule;

  public ScheduleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSchedule = new EntityInsertionAdapter<Schedule>(__db) {
      @Override
      public String createQuery() {
        // On a constraint conflict, OR REPLACE removes the old row and writes the new one, so a
        // repeat save updates the row instead of failing.
        return "INSERT OR REPLACE INTO `Schedule` (`url`,`uid`,`currentPosition`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Schedule value) {
        // bindString rejects null, so a null url or uid is bound as SQL NULL.
        if (value.url == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.url);
        }
        if (value.uid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uid);
        }
        stmt.bindLong(3, value.currentPosition);
      }
    };
  }

  @Override
  public Schedule getSchedule(final String url) {
    final String _sql = "SELECT * FROM Schedule WHERE url = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null url binds NULL, and url = NULL never matches, so null comes back.
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCurrentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPosition");
      final Schedule _result;
      // Only the first row is read; LIMIT 1 already caps the cursor at one row.
      if (_cursor.moveToFirst()) {
        _result = new Schedule(_cursor.getString(_cursorIndexOfUrl));
        // The constructor fills uid from the current user; the stored uid replaces it.
        _result.uid = _cursor.getString(_cursorIndexOfUid);
        // The position is read as a long, matching the bindLong used when saving.
        _result.currentPosition = _cursor.getLong(_cursorIndexOfCurrentPosition);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertOrUpdateSchedule(final Schedule schedule) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSchedule.insert(schedule);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSchedule(final String... urls) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM Schedule WHERE url IN (");
    // Placeholders follow the argument count; for example, two urls give IN (?,?), bound at
    // indexes 1 and 2.
    final int _inputSize = urls.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled on each call because the SQL text changes with the number of urls.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : urls) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The statement is bound before the transaction; if the delete throws,
    // setTransactionSuccessful is skipped and endTransaction rolls it back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
