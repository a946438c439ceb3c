/*
 * Reads, saves and deletes per-url resume positions in the Schedule table.
 */
package com.rendalor.tv.persistence.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.rendalor.tv.model.Schedule;

/**
 * The resume position of each video, by its url.
 */
@Dao
public interface ScheduleDao {
    @Query("SELECT * FROM Schedule WHERE url = :url LIMIT 1")
    Schedule getSchedule(String url);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdateSchedule(Schedule schedule);

    /**
     * Removes every row whose url is among urls, in a single statement.
     */
    @Query("DELETE FROM Schedule WHERE url IN (:urls)")
    void deleteSchedule(String... urls);
}
