/*
 * Defines the Room database with five entity tables at schema version 21, exposes one DAO per
 * entity, and registers one migration per step from version 13 to 21. getInstance() lazily opens a
 * single instance on the application context, using double-checked locking. Room chains the
 * registered migrations to upgrade an older file one step at a time. Because of
 * fallbackToDestructiveMigration, when no chain reaches 21, as for a file older than 13, Room
 * recreates the database and its data is lost. Queries may run on the main thread.
 */
package com.rendalor.tv.persistence;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.rendalor.tv.RendaLorApplication;
import com.rendalor.tv.model.KeyValue;
import com.rendalor.tv.model.PracticeUpload;
import com.rendalor.tv.model.Schedule;
import com.rendalor.tv.model.TaskConfig;
import com.rendalor.tv.model.User;
import com.rendalor.tv.persistence.dao.KeyValueDao;
import com.rendalor.tv.persistence.dao.PracticeUploadDao;
import com.rendalor.tv.persistence.dao.ScheduleDao;
import com.rendalor.tv.persistence.dao.TaskConfigDao;
import com.rendalor.tv.persistence.dao.UserDao;

@Database(entities = {User.class, TaskConfig.class, KeyValue.class, PracticeUpload.class, Schedule.class}, version = 21)
public abstract class RendalorDatabase extends RoomDatabase {

    // Volatile so any thread that sees a non-null value also sees a fully built database.
    private static volatile RendalorDatabase INSTANCE;

    public static RendalorDatabase getInstance() {

        if (INSTANCE == null) {
            synchronized (RendalorDatabase.class) {
                if (INSTANCE == null) {
                    // Each migration covers exactly one version step, so a version 17 file runs
                    // MIGRATION_18, 19, 20 and 21 in that order; a gap in this chain would send
                    // Room to the destructive fallback.
                    INSTANCE = Room.databaseBuilder(RendaLorApplication.sApp.getApplicationContext(), RendalorDatabase.class, "rendalor.db")
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .addMigrations(MIGRATION_14)
                            .addMigrations(MIGRATION_15)
                            .addMigrations(MIGRATION_16)
                            .addMigrations(MIGRATION_17)
                            .addMigrations(MIGRATION_18)
                            .addMigrations(MIGRATION_19)
                            .addMigrations(MIGRATION_20)
                            .addMigrations(MIGRATION_21)
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    // Room generates the implementations of these abstract DAO accessors.
    abstract public UserDao userDao();

    abstract public TaskConfigDao taskConfigDao();

    abstract public KeyValueDao keyValueDao();

    abstract public PracticeUploadDao practiceUploadDao();

    abstract public ScheduleDao scheduleDao();

    // New NOT NULL columns need a DEFAULT because SQLite fills existing rows with it; several
    // tables altered here are dropped by later steps.
    private static final Migration MIGRATION_14 = new Migration(13, 14) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `Session` ADD COLUMN `content_type` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE `Program` ADD COLUMN `content_type` INTEGER NOT NULL DEFAULT 0");

            database.execSQL("ALTER TABLE `ProgramDetail` ADD COLUMN `member_level_free` TEXT");
            database.execSQL("ALTER TABLE `ProgramDetail` ADD COLUMN `isControl` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE `ProgramDetail` ADD COLUMN `purchase_permission` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE `ProgramDetail` ADD COLUMN `desc_source` TEXT");

            database.execSQL("ALTER TABLE `SessionDetail` ADD COLUMN `member_level_free` TEXT");
            database.execSQL("ALTER TABLE `SessionDetail` ADD COLUMN `content_type` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE `SessionDetail` ADD COLUMN `desc_source` TEXT");
            database.execSQL("ALTER TABLE `SessionDetail` ADD COLUMN `desc_teach` TEXT");
        }
    };

    // Creates CrashDetail, whose columns must match what Room expects at version 15; MIGRATION_17
    // drops this table again.
    private static final Migration MIGRATION_15 = new Migration(14, 15) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `CrashDetail` " +
                    "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`threadName` TEXT, `uid` TEXT, `at_that_time` INTEGER NOT NULL, " +
                    "`versionName` TEXT, `useTime` INTEGER NOT NULL, " +
                    "`inBackgrounded` INTEGER NOT NULL, " +
                    "`product` TEXT, `system` TEXT, `rom` TEXT, `cpu` TEXT, " +
                    "`isCrash` INTEGER NOT NULL, `message` TEXT, `availMem` TEXT, `totalMem` TEXT)");
        }
    };

    private static final Migration MIGRATION_16 = new Migration(15, 16) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Existing User rows get 0 for the new column.
            database.execSQL("ALTER TABLE `User` ADD COLUMN `is_played_session` INTEGER NOT NULL DEFAULT 0");
        }
    };

    private static final Migration MIGRATION_17 = new Migration(16, 17) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Each DROP here has no IF EXISTS, so the table must exist at version 16 for the step
            // to succeed.
            database.execSQL("DROP TABLE 'Banner'");
            database.execSQL("DROP TABLE 'Category'");
            database.execSQL("DROP TABLE 'CrashDetail'");
            database.execSQL("DROP TABLE 'Session'");
            database.execSQL("DROP TABLE 'Program'");
            // KeyValue is keyed by its non-null text column, so a repeated key names the same row.
            database.execSQL("CREATE TABLE IF NOT EXISTS `KeyValue` " +
                    "(`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))");
        }
    };

    private static final Migration MIGRATION_18 = new Migration(17, 18) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Only nullable TEXT columns are added here, so no DEFAULT is needed.
            database.execSQL("ALTER TABLE `ProgramDetail` ADD COLUMN `coachInfo` TEXT");
            database.execSQL("ALTER TABLE `ProgramDetail` ADD COLUMN `tv_description` TEXT");
            database.execSQL("ALTER TABLE `SessionDetail` ADD COLUMN `tv_description` TEXT");
            database.execSQL("CREATE TABLE IF NOT EXISTS `PracticeUpload` " +
                    "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `params` TEXT)");
        }
    };

    private static final Migration MIGRATION_19 = new Migration(18, 19) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SessionDetail is rebuilt by drop and create rather than ALTER, so its stored rows
            // are discarded in this step.
            database.execSQL("DROP TABLE 'SessionDetail'");
            database.execSQL("CREATE TABLE IF NOT EXISTS `SessionDetail` " +
                    "(`sessionId` TEXT NOT NULL, `user_id` TEXT, `status` INTEGER NOT NULL, " +
                    "`title` TEXT, `isVip` INTEGER NOT NULL, `calorie` INTEGER NOT NULL, " +
                    "`downloads` INTEGER NOT NULL, `fans` INTEGER NOT NULL, " +
                    "`collects` INTEGER NOT NULL, `action_effect` TEXT, `logo_cover` TEXT, " +
                    "`desc` TEXT, `effect_desc` TEXT, `member_level` INTEGER NOT NULL, " +
                    "`member_level_low` INTEGER NOT NULL, `member_level_free` TEXT, " +
                    "`practice_times` INTEGER NOT NULL, `is_first_train` INTEGER NOT NULL, " +
                    "`is_first_tarin_action` INTEGER NOT NULL, `hadBgm` INTEGER NOT NULL, " +
                    "`actions` TEXT, `intensity` TEXT, `content_type` INTEGER NOT NULL, " +
                    "`desc_source` TEXT, `desc_teach` TEXT, `tv_description` TEXT, " +
                    "PRIMARY KEY(`sessionId`))");
            // Schedule is keyed by url, giving one saved position per url.
            database.execSQL("CREATE TABLE IF NOT EXISTS `Schedule` " +
                    "(`url` TEXT NOT NULL, `uid` TEXT, `currentPosition` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`url`))");
        }
    };


    private static final Migration MIGRATION_20 = new Migration(19, 20) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Existing rows get 0 in each new NOT NULL column.
            database.execSQL("ALTER TABLE `ProgramDetail` ADD COLUMN `free_duration` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE `SessionDetail` ADD COLUMN `free_duration` INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE `SessionDetail` ADD COLUMN `has_bg_music` INTEGER NOT NULL DEFAULT 0");
        }
    };

    private static final Migration MIGRATION_21 = new Migration(20, 21) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Neither table is among the declared entities, so version 21 keeps none of their
            // rows.
            database.execSQL("DROP TABLE 'ProgramDetail'");
            database.execSQL("DROP TABLE 'SessionDetail'");
        }
    };
}
