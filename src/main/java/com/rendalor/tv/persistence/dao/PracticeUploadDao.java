package com.rendalor.tv.persistence.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.rendalor.tv.model.PracticeUpload;

import java.util.List;

/**
 * Practice records whose upload failed, kept until a later upload succeeds.
 */
@Dao
public interface PracticeUploadDao {
    /**
     * An id of 0 stores a new row under the next free id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdatePracticeUpload(PracticeUpload practiceUpload);

    @Query("DELETE FROM PracticeUpload WHERE id = :id")
    void delete(int id);

    @Query("SELECT * FROM PracticeUpload")
    List<PracticeUpload> getPracticeUpload();
}
