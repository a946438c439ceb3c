/*
 * Declares the TaskConfig table operations: a replacing insert of one row, a plain insert of a
 * list, a delete of every row, and a single-row lookup that matches the id column.
 */
package com.rendalor.tv.persistence.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.rendalor.tv.model.TaskConfig;

import java.util.List;

@Dao
public interface TaskConfigDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdateTaskConfig(TaskConfig taskConfig);

    @Insert
    void insertTaskConfigList(List<TaskConfig> taskConfigList);

    @Query("DELETE FROM TaskConfig")
    void deleteAllTaskConfig();

    @Query("SELECT * FROM TaskConfig WHERE id IN (:id) LIMIT 1")
    TaskConfig getTaskConfig(String id);
}
