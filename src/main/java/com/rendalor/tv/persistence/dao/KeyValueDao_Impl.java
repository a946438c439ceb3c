/*
 * Runs the KeyValue table's SQL on the RoomDatabase it is given. Writes go through one insertion
 * adapter whose bind fills the key and value parameters in column order, and each write runs in
 * its own transaction. Reads bind their arguments into a pooled RoomSQLiteQuery and copy cursor
 * rows into new KeyValue objects. A finally block then closes the cursor and releases the query so
 * the pool can reuse it.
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

import com.rendalor.tv.model.KeyValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of KeyValueDao, in the form Room's annotation processor gives it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class KeyValueDao_Impl implements KeyValueDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<KeyValue> __insertionAdapterOfKeyValue;

  public KeyValueDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles the SQL from createQuery and calls bind for each entity it inserts.
    this.__insertionAdapterOfKeyValue = new EntityInsertionAdapter<KeyValue>(__db) {
      @Override
      public String createQuery() {
        // On a constraint conflict, OR REPLACE overwrites the existing row instead of failing.
        return "INSERT OR REPLACE INTO `KeyValue` (`key`,`value`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KeyValue value) {
        // bindString does not accept null, so null fields are bound as SQL NULL.
        if (value.key == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.key);
        }
        if (value.value == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.value);
        }
      }
    };
  }

  @Override
  public void insertOrUpdate(final KeyValue keyValue) {
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfKeyValue.insert(keyValue);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public KeyValue getSingleValue(final String key) {
    final String _sql = "SELECT * FROM KeyValue WHERE `key` = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key binds NULL, and `key` = NULL is never true, so the result is null.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final KeyValue _result;
      // When no row matches, the cursor is empty and the method returns null.
      if (_cursor.moveToFirst()) {
        _result = new KeyValue(_cursor.getString(_cursorIndexOfKey));
        _result.value = _cursor.getString(_cursorIndexOfValue);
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
  public List<KeyValue> getValue(final String... keys) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM KeyValue WHERE `key` IN (");
    final int _inputSize = keys.length;
    // The query gets one placeholder per key; for example, three keys give IN (?,?,?), bound at
    // indexes 1, 2 and 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : keys) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      // The list is sized from the row count, and rows come back in cursor order, which the query
      // does not fix.
      final List<KeyValue> _result = new ArrayList<KeyValue>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final KeyValue _item_1 = new KeyValue(_cursor.getString(_cursorIndexOfKey));
        _item_1.value = _cursor.getString(_cursorIndexOfValue);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
