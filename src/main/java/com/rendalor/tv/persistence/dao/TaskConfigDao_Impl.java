/*
 * Implements TaskConfigDao over a RoomDatabase by building two insert adapters and one shared
 * delete statement once in the constructor, then using them in the methods. Each of the three
 * writes asserts it is not inside a suspending transaction, opens a transaction, marks it
 * successful only after its statement runs, and ends it in finally, so a thrown error rolls the
 * write back. The two adapters bind the same fifteen columns in the same order and differ only in
 * their conflict clause. The lookup binds its id into a pooled query, maps the first cursor row
 * into a new TaskConfig, and returns null when no row matches.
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

import com.rendalor.tv.model.TaskConfig;

import java.util.List;

public final class TaskConfigDao_Impl implements TaskConfigDao {
  /**
   * Database whose transactions wrap every write below and against which the lookup query runs.
   */
  private final RoomDatabase __db;

  /**
   * Adapter for single inserts; its INSERT OR REPLACE lets a row that conflicts with an existing
   * one take its place instead of failing.
   */
  private final EntityInsertionAdapter<TaskConfig> __insertionAdapterOfTaskConfig;

  /**
   * Adapter for list inserts; its INSERT OR ABORT makes a conflicting row throw, which rolls back
   * the surrounding transaction.
   */
  private final EntityInsertionAdapter<TaskConfig> __insertionAdapterOfTaskConfig_1;

  /**
   * One compiled DELETE kept for reuse; a caller acquires it and must release it when done so the
   * next call can use it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTaskConfig;

  public TaskConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTaskConfig = new EntityInsertionAdapter<TaskConfig>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `TaskConfig` (`user_action_id`,`type`,`name`,`label`,`finish_desc_points`,`finish_desc_only`,`id`,`title`,`count`,`addPoints`,`growth_value`,`total_count`,`finished`,`status`,`unFinished`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskConfig value) {
        // bindString does not accept null, so each nullable String column binds SQL NULL instead.
        if (value.user_action_id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.user_action_id);
        }
        // Primitive int fields are widened to long; positions 1 to 15 must follow the column list
        // in createQuery, or values land in the wrong columns.
        stmt.bindLong(2, value.type);
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.label == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.label);
        }
        if (value.finish_desc_points == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.finish_desc_points);
        }
        if (value.finish_desc_only == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.finish_desc_only);
        }
        if (value.id == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.id);
        }
        if (value.title == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.title);
        }
        stmt.bindLong(9, value.count);
        stmt.bindLong(10, value.addPoints);
        stmt.bindLong(11, value.growth_value);
        stmt.bindLong(12, value.total_count);
        stmt.bindLong(13, value.finished);
        stmt.bindLong(14, value.status);
        stmt.bindLong(15, value.unFinished);
      }
    };
    // Same binding as the adapter above; only the conflict clause in its query differs, so a
    // change to the columns has to be made in both.
    this.__insertionAdapterOfTaskConfig_1 = new EntityInsertionAdapter<TaskConfig>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `TaskConfig` (`user_action_id`,`type`,`name`,`label`,`finish_desc_points`,`finish_desc_only`,`id`,`title`,`count`,`addPoints`,`growth_value`,`total_count`,`finished`,`status`,`unFinished`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TaskConfig value) {
        if (value.user_action_id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.user_action_id);
        }
        stmt.bindLong(2, value.type);
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.label == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.label);
        }
        if (value.finish_desc_points == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.finish_desc_points);
        }
        if (value.finish_desc_only == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.finish_desc_only);
        }
        if (value.id == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.id);
        }
        if (value.title == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.title);
        }
        stmt.bindLong(9, value.count);
        stmt.bindLong(10, value.addPoints);
        stmt.bindLong(11, value.growth_value);
        stmt.bindLong(12, value.total_count);
        stmt.bindLong(13, value.finished);
        stmt.bindLong(14, value.status);
        stmt.bindLong(15, value.unFinished);
      }
    };
    this.__preparedStmtOfDeleteAllTaskConfig = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TaskConfig";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdateTaskConfig(TaskConfig taskConfig) {
    // Fails fast if called while a suspending transaction is active, before any transaction is
    // opened here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTaskConfig.insert(taskConfig);
      // Reached only when insert returns normally; without it, endTransaction in finally would
      // roll the row back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertTaskConfigList(List<TaskConfig> taskConfigList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction: for a list of three where the third conflicts, the
      // first two are inserted, the abort throws, setTransactionSuccessful is skipped and
      // endTransaction undoes the first two, leaving the table unchanged. An empty list inserts
      // nothing and commits.
      __insertionAdapterOfTaskConfig_1.insert(taskConfigList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllTaskConfig() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction opens so that finally can release it whatever happens.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTaskConfig.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; the count of deleted rows that executeUpdateDelete returns is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, handing the shared statement back for the next
      // caller.
      __preparedStmtOfDeleteAllTaskConfig.release(_stmt);
    }
  }

  @Override
  public TaskConfig getTaskConfig(String id) {
    // With one bound value, IN (?) matches the same rows as id = ?; LIMIT 1 keeps at most one of
    // them.
    final String _sql = "SELECT * FROM TaskConfig WHERE id IN (?) LIMIT 1";
    // The 1 is the number of bind arguments the pooled query is sized for; the query is released
    // in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and id IN (NULL) is never true in SQL, so the method then returns
    // null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name, so a column missing from the result throws here
      // rather than yielding misplaced data.
      final int _cursorIndexOfUserActionId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_action_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
      final int _cursorIndexOfFinishDescPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "finish_desc_points");
      final int _cursorIndexOfFinishDescOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "finish_desc_only");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfAddPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "addPoints");
      final int _cursorIndexOfGrowthValue = CursorUtil.getColumnIndexOrThrow(_cursor, "growth_value");
      final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_count");
      final int _cursorIndexOfFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "finished");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUnFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "unFinished");
      final TaskConfig _result;
      // Only the first row is read; for an id of "a" with no matching row, moveToFirst is false
      // and the result is null.
      if(_cursor.moveToFirst()) {
        _result = new TaskConfig();
        _result.user_action_id = _cursor.getString(_cursorIndexOfUserActionId);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.label = _cursor.getString(_cursorIndexOfLabel);
        _result.finish_desc_points = _cursor.getString(_cursorIndexOfFinishDescPoints);
        _result.finish_desc_only = _cursor.getString(_cursorIndexOfFinishDescOnly);
        _result.id = _cursor.getString(_cursorIndexOfId);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.count = _cursor.getInt(_cursorIndexOfCount);
        _result.addPoints = _cursor.getInt(_cursorIndexOfAddPoints);
        _result.growth_value = _cursor.getInt(_cursorIndexOfGrowthValue);
        _result.total_count = _cursor.getInt(_cursorIndexOfTotalCount);
        _result.finished = _cursor.getInt(_cursorIndexOfFinished);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.unFinished = _cursor.getInt(_cursorIndexOfUnFinished);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run even when mapping throws, so neither the
      // cursor nor the pooled query is leaked.
      _cursor.close();
      _statement.release();
    }
  }
}
