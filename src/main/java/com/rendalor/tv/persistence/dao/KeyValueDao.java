package com.rendalor.tv.persistence.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.rendalor.tv.model.KeyValue;

import java.util.List;

/**
 * The response cache: one JSON value per key.
 */
@Dao
public interface KeyValueDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(KeyValue keyValue);

    @Query("SELECT * FROM KeyValue WHERE `key` = :key LIMIT 1")
    KeyValue getSingleValue(String key);

    /**
     * The stored rows among keys, in no set order; keys with no row are left out.
     */
    @Query("SELECT * FROM KeyValue WHERE `key` IN (:keys)")
    List<KeyValue> getValue(String... keys);
}
