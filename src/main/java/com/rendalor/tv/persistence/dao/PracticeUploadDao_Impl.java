/*
 * Runs the PracticeUpload table's SQL on the given RoomDatabase. Inserts bind the id and the
 * params map, with BasicTypeConverters turning the map into JSON text, and run in a transaction.
 * Deletes reuse one shared statement, which each call acquires and releases. The read returns
 * every row with params parsed back into a map. Cursors and pooled queries are closed and released
 * in finally blocks.
 */
package com.rendalor.tv.persistence.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rendalor.tv.model.PracticeUpload;
import com.rendalor.tv.persistence.converter.BasicTypeConverters;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of PracticeUploadDao, in the form Room's annotation processor gives it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PracticeUploadDao_Impl implements PracticeUploadDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PracticeUpload> __insertionAdapterOfPracticeUpload;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public PracticeUploadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPracticeUpload = new EntityInsertionAdapter<PracticeUpload>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite picks the next id.
        return "INSERT OR REPLACE INTO `PracticeUpload` (`id`,`params`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PracticeUpload value) {
        // The id is bound as is: an id of 0 reaches nullif and becomes a new row, and any other id
        // overwrites a conflicting row.
        stmt.bindLong(1, value.id);
        // A null map binds NULL; otherwise a map such as {"a":"1"} is stored as that JSON text.
        final String _tmp = BasicTypeConverters.mapToString(value.params);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    // Compiled once per DAO; acquire hands out the statement and release returns it for the next
    // delete.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PracticeUpload WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdatePracticeUpload(final PracticeUpload practiceUpload) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPracticeUpload.insert(practiceUpload);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction starts, and the release in finally runs even if the
    // delete throws.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // An id with no row deletes nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<PracticeUpload> getPracticeUpload() {
    final String _sql = "SELECT * FROM PracticeUpload";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
      // The capacity is set from the row count, so the list does not need to grow.
      final List<PracticeUpload> _result = new ArrayList<PracticeUpload>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PracticeUpload _item = new PracticeUpload();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // A NULL column gives a null map, mirroring the write path.
        _item.params = BasicTypeConverters.stringToMap(_cursor.getString(_cursorIndexOfParams));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
