/*
 * Builds the SQLite open helper for schema version 21 and gives Room the schema in two forms: SQL
 * that creates the five tables, and TableInfo descriptions that onValidateSchema compares against
 * an existing file. Room passes its configuration to createOpenHelper. The RoomOpenHelper delegate
 * then creates tables in a new file, migrates an older one and checks the schema on every open.
 * Each DAO getter creates its DAO once, lazily, under double-checked locking on this instance.
 * clearAllTables empties all tables in one transaction.
 */
package com.rendalor.tv.persistence;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.rendalor.tv.persistence.dao.KeyValueDao;
import com.rendalor.tv.persistence.dao.KeyValueDao_Impl;
import com.rendalor.tv.persistence.dao.PracticeUploadDao;
import com.rendalor.tv.persistence.dao.PracticeUploadDao_Impl;
import com.rendalor.tv.persistence.dao.ScheduleDao;
import com.rendalor.tv.persistence.dao.ScheduleDao_Impl;
import com.rendalor.tv.persistence.dao.TaskConfigDao;
import com.rendalor.tv.persistence.dao.TaskConfigDao_Impl;
import com.rendalor.tv.persistence.dao.UserDao;
import com.rendalor.tv.persistence.dao.UserDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of RendalorDatabase, in the form Room's annotation processor gives it: the
 * schema of version 21 (tables User, TaskConfig, KeyValue, PracticeUpload, Schedule), its check
 * on open, and the DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RendalorDatabase_Impl extends RendalorDatabase {
  // volatile so that the unlocked read in userDao sees a fully built DAO published under the lock
  // by another thread; the same holds for the four DAO fields below.
  private volatile UserDao _userDao;

  private volatile TaskConfigDao _taskConfigDao;

  private volatile KeyValueDao _keyValueDao;

  private volatile PracticeUploadDao _practiceUploadDao;

  private volatile ScheduleDao _scheduleDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // 21 is the schema version. RoomOpenHelper compares it with the file's version to choose
    // between creating the tables, migrating them or, if allowed, dropping and recreating them.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(21) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // These columns must match the User TableInfo in onValidateSchema exactly: NOT NULL here
        // means notNull true there. Columns such as user_level have no NOT NULL and may hold null.
        // Changing one side without the other fails validation on the next open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`uid` TEXT NOT NULL, `session_count` INTEGER NOT NULL, `program_count` INTEGER NOT NULL, `play_time` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `mobile` TEXT, `userType` INTEGER NOT NULL, `sid` TEXT NOT NULL, `accountType` INTEGER NOT NULL, `memberType` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `nickName` TEXT, `gender` INTEGER NOT NULL, `birthDay` TEXT, `province` INTEGER NOT NULL, `provinceName` TEXT, `city` INTEGER NOT NULL, `cityName` TEXT, `isSignIn` INTEGER NOT NULL, `signInCount` INTEGER NOT NULL, `points` INTEGER NOT NULL, `practice_days` INTEGER NOT NULL, `auth` INTEGER NOT NULL, `artist` INTEGER NOT NULL, `follows` INTEGER NOT NULL, `fans` INTEGER NOT NULL, `isRealAuthentication` INTEGER NOT NULL, `is_shared_practise_result` INTEGER NOT NULL, `user_type_info` TEXT, `is_played_session` INTEGER NOT NULL, `small` TEXT, `middle` TEXT, `big` TEXT, `user_level` INTEGER, `user_level_name` TEXT, `user_level_icon` TEXT, `user_grow_value` INTEGER, `is_show` INTEGER, `user_grow_next_system` INTEGER, `is_pause` INTEGER, `remainder_times` INTEGER, `pause_remainder_days` INTEGER, `pause_member_level` INTEGER, PRIMARY KEY(`uid`))");
        // The table is keyed by user_action_id. The separate id column is plain nullable text and
        // is not the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TaskConfig` (`user_action_id` TEXT NOT NULL, `type` INTEGER NOT NULL, `name` TEXT, `label` TEXT, `finish_desc_points` TEXT, `finish_desc_only` TEXT, `id` TEXT, `title` TEXT, `count` INTEGER NOT NULL, `addPoints` INTEGER NOT NULL, `growth_value` INTEGER NOT NULL, `total_count` INTEGER NOT NULL, `finished` INTEGER NOT NULL, `status` INTEGER NOT NULL, `unFinished` INTEGER NOT NULL, PRIMARY KEY(`user_action_id`))");
        // The text primary key allows at most one row per key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `KeyValue` (`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))");
        // AUTOINCREMENT stops SQLite from reusing the id of a deleted row, so ids keep increasing
        // even after rows are removed.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PracticeUpload` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `params` TEXT)");
        // One row per url, holding a single position; uid may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Schedule` (`url` TEXT NOT NULL, `uid` TEXT, `currentPosition` INTEGER NOT NULL, PRIMARY KEY(`url`))");
        // Holds Room's single identity row. RoomOpenHelper reads the stored hash on open and
        // compares it with the hash passed to its constructor below, so the two must stay equal.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row with id 42, however often the tables are
        // created.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eca65186ff8414f8cc431ab90f530bc9')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs when a destructive migration is taken. It drops the five entity tables and then
        // notifies onDestructiveMigration callbacks; after this Room recreates the schema through
        // createAllTables.
        db.execSQL("DROP TABLE IF EXISTS `User`");
        db.execSQL("DROP TABLE IF EXISTS `TaskConfig`");
        db.execSQL("DROP TABLE IF EXISTS `KeyValue`");
        db.execSQL("DROP TABLE IF EXISTS `PracticeUpload`");
        db.execSQL("DROP TABLE IF EXISTS `Schedule`");
        // mCallbacks is read once into a local and may be null, in which case no callback runs.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs only for a newly created file, after createAllTables, so callbacks can seed data
        // into the empty tables.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Order matters: the database is stored, then the invalidation tracker is started on it,
        // and only then do the callbacks run, so they see change tracking already in place.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Runs before any migration step.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Each table block builds the expected TableInfo, reads the real one with TableInfo.read
        // and returns false at the first mismatch with both descriptions. The map is sized for
        // User's 43 columns.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(43);
        // Arguments: column name, type affinity, notNull, position in the primary key (1 is the
        // only key column, 0 means not in the key), default value (none) and origin.
        _columnsUser.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("session_count", new TableInfo.Column("session_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("program_count", new TableInfo.Column("program_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("play_time", new TableInfo.Column("play_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("calories", new TableInfo.Column("calories", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull false: mobile may be null, matching the mobile TEXT column without NOT NULL
        // above.
        _columnsUser.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("userType", new TableInfo.Column("userType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("sid", new TableInfo.Column("sid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("accountType", new TableInfo.Column("accountType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("memberType", new TableInfo.Column("memberType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("birthDay", new TableInfo.Column("birthDay", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("province", new TableInfo.Column("province", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("provinceName", new TableInfo.Column("provinceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("city", new TableInfo.Column("city", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("cityName", new TableInfo.Column("cityName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("isSignIn", new TableInfo.Column("isSignIn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("signInCount", new TableInfo.Column("signInCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("points", new TableInfo.Column("points", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("practice_days", new TableInfo.Column("practice_days", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("auth", new TableInfo.Column("auth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("artist", new TableInfo.Column("artist", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("follows", new TableInfo.Column("follows", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("fans", new TableInfo.Column("fans", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("isRealAuthentication", new TableInfo.Column("isRealAuthentication", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("is_shared_practise_result", new TableInfo.Column("is_shared_practise_result", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_type_info", new TableInfo.Column("user_type_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("is_played_session", new TableInfo.Column("is_played_session", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("small", new TableInfo.Column("small", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("middle", new TableInfo.Column("middle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("big", new TableInfo.Column("big", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // From here to the end of User the INTEGER columns are nullable, unlike the NOT NULL
        // counters above; both sides must keep that.
        _columnsUser.put("user_level", new TableInfo.Column("user_level", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_level_name", new TableInfo.Column("user_level_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_level_icon", new TableInfo.Column("user_level_icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_grow_value", new TableInfo.Column("user_grow_value", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("is_show", new TableInfo.Column("is_show", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_grow_next_system", new TableInfo.Column("user_grow_next_system", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("is_pause", new TableInfo.Column("is_pause", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("remainder_times", new TableInfo.Column("remainder_times", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("pause_remainder_days", new TableInfo.Column("pause_remainder_days", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("pause_member_level", new TableInfo.Column("pause_member_level", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // User has no foreign keys or indices, so the table read from the file must have none
        // either for equals to hold.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        // Reads the table's columns, foreign keys and indices from the open file; a missing table
        // is read as an empty description that never equals the expected one.
        final TableInfo _existingUser = TableInfo.read(db, "User");
        if (!_infoUser.equals(_existingUser)) {
          // The message names the table and its entity class, then lists the expected and the
          // found schema, which shows where a migration went wrong.
          return new RoomOpenHelper.ValidationResult(false, "User(com.rendalor.tv.model.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // TaskConfig check: 15 columns, keyed by user_action_id, with the same compare-and-return
        // pattern.
        final HashMap<String, TableInfo.Column> _columnsTaskConfig = new HashMap<String, TableInfo.Column>(15);
        _columnsTaskConfig.put("user_action_id", new TableInfo.Column("user_action_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskConfig.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskConfig.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskConfig.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskConfig.put("finish_desc_points", new TableInfo.Column("finish_desc_points", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskConfig.put("finish_desc_only", new TableInfo.Column("finish_desc_only", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id is a nullable TEXT column outside the key, matching the CREATE statement.
        _columnsTaskConfig.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskConfig.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskConfig.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskConfig.put("addPoints", new TableInfo.Column("addPoints", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskConfig.put("growth_value", new TableInfo.Column("growth_value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskConfig.put("total_count", new TableInfo.Column("total_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskConfig.put("finished", new TableInfo.Column("finished", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskConfig.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskConfig.put("unFinished", new TableInfo.Column("unFinished", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTaskConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTaskConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTaskConfig = new TableInfo("TaskConfig", _columnsTaskConfig, _foreignKeysTaskConfig, _indicesTaskConfig);
        final TableInfo _existingTaskConfig = TableInfo.read(db, "TaskConfig");
        if (!_infoTaskConfig.equals(_existingTaskConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "TaskConfig(com.rendalor.tv.model.TaskConfig).\n"
                  + " Expected:\n" + _infoTaskConfig + "\n"
                  + " Found:\n" + _existingTaskConfig);
        }
        // KeyValue check: key is the NOT NULL primary key and value is nullable.
        final HashMap<String, TableInfo.Column> _columnsKeyValue = new HashMap<String, TableInfo.Column>(2);
        _columnsKeyValue.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyValue.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKeyValue = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKeyValue = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKeyValue = new TableInfo("KeyValue", _columnsKeyValue, _foreignKeysKeyValue, _indicesKeyValue);
        final TableInfo _existingKeyValue = TableInfo.read(db, "KeyValue");
        if (!_infoKeyValue.equals(_existingKeyValue)) {
          return new RoomOpenHelper.ValidationResult(false, "KeyValue(com.rendalor.tv.model.KeyValue).\n"
                  + " Expected:\n" + _infoKeyValue + "\n"
                  + " Found:\n" + _existingKeyValue);
        }
        final HashMap<String, TableInfo.Column> _columnsPracticeUpload = new HashMap<String, TableInfo.Column>(2);
        // AUTOINCREMENT is not part of a TableInfo column, so only the name, type, notNull and key
        // position of id are compared.
        _columnsPracticeUpload.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPracticeUpload.put("params", new TableInfo.Column("params", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPracticeUpload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPracticeUpload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPracticeUpload = new TableInfo("PracticeUpload", _columnsPracticeUpload, _foreignKeysPracticeUpload, _indicesPracticeUpload);
        final TableInfo _existingPracticeUpload = TableInfo.read(db, "PracticeUpload");
        if (!_infoPracticeUpload.equals(_existingPracticeUpload)) {
          return new RoomOpenHelper.ValidationResult(false, "PracticeUpload(com.rendalor.tv.model.PracticeUpload).\n"
                  + " Expected:\n" + _infoPracticeUpload + "\n"
                  + " Found:\n" + _existingPracticeUpload);
        }
        // Schedule check: url is the key, uid is nullable and currentPosition is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsSchedule = new HashMap<String, TableInfo.Column>(3);
        _columnsSchedule.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedule.put("currentPosition", new TableInfo.Column("currentPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSchedule = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSchedule = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSchedule = new TableInfo("Schedule", _columnsSchedule, _foreignKeysSchedule, _indicesSchedule);
        final TableInfo _existingSchedule = TableInfo.read(db, "Schedule");
        if (!_infoSchedule.equals(_existingSchedule)) {
          return new RoomOpenHelper.ValidationResult(false, "Schedule(com.rendalor.tv.model.Schedule).\n"
                  + " Expected:\n" + _infoSchedule + "\n"
                  + " Found:\n" + _existingSchedule);
        }
        // Reached only when all five tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "eca65186ff8414f8cc431ab90f530bc9", "fac29271f6b156a2b15ad4ebffe74615");
    // config.name becomes the database name and the delegate above becomes the open callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory supplied in config builds the helper. The file is opened only on the first
    // getWritableDatabase or getReadableDatabase call, which is when the callback runs.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracker watches these five tables; a table added to the schema must also be named here,
    // or observers of it are never notified.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "User","TaskConfig","KeyValue","PracticeUpload","Schedule");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since the deletes and the VACUUM below block.
    super.assertNotMainThread();
    // Opens the database first if it is not yet open, which can run creation, migration and
    // validation.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes run in one transaction. No table has foreign keys, so the order of the
      // deletes does not matter.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `TaskConfig`");
      _db.execSQL("DELETE FROM `KeyValue`");
      _db.execSQL("DELETE FROM `PracticeUpload`");
      _db.execSQL("DELETE FROM `Schedule`");
      super.setTransactionSuccessful();
    } finally {
      // In finally, so the transaction always ends; if a delete threw, setTransactionSuccessful
      // was skipped and the deletes roll back.
      super.endTransaction();
      // Checkpoints the write-ahead log into the main file before compaction. The cursor is closed
      // at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When clearAllTables is called within an outer
      // transaction that is still open, the rows are deleted but the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // This schema declares no auto-migrations, so both methods return empty collections.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public UserDao userDao() {
    // Fast path: once set, the DAO is returned without taking the lock.
    if (_userDao != null) {
      return _userDao;
    } else {
      // Checks again under the lock, so two threads racing here create only one UserDao_Impl.
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public TaskConfigDao taskConfigDao() {
    // Same lazy, single creation as userDao, for TaskConfigDao.
    if (_taskConfigDao != null) {
      return _taskConfigDao;
    } else {
      synchronized(this) {
        if(_taskConfigDao == null) {
          _taskConfigDao = new TaskConfigDao_Impl(this);
        }
        return _taskConfigDao;
      }
    }
  }

  @Override
  public KeyValueDao keyValueDao() {
    // Same lazy, single creation as userDao, for KeyValueDao.
    if (_keyValueDao != null) {
      return _keyValueDao;
    } else {
      synchronized(this) {
        if(_keyValueDao == null) {
          _keyValueDao = new KeyValueDao_Impl(this);
        }
        return _keyValueDao;
      }
    }
  }

  @Override
  public PracticeUploadDao practiceUploadDao() {
    // Same lazy, single creation as userDao, for PracticeUploadDao.
    if (_practiceUploadDao != null) {
      return _practiceUploadDao;
    } else {
      synchronized(this) {
        if(_practiceUploadDao == null) {
          _practiceUploadDao = new PracticeUploadDao_Impl(this);
        }
        return _practiceUploadDao;
      }
    }
  }

  @Override
  public ScheduleDao scheduleDao() {
    // Same lazy, single creation as userDao, for ScheduleDao.
    if (_scheduleDao != null) {
      return _scheduleDao;
    } else {
      synchronized(this) {
        if(_scheduleDao == null) {
          _scheduleDao = new ScheduleDao_Impl(this);
        }
        return _scheduleDao;
      }
    }
  }
}
