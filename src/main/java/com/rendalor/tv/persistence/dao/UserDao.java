/*
 * Declares access to the User table: a Flowable reading its first row, a replacing insert for one
 * user, and a delete that clears every row.
 */
package com.rendalor.tv.persistence.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.rendalor.tv.model.User;

import io.reactivex.Flowable;

@Dao
public interface UserDao {
    @Query("SELECT * FROM User LIMIT 1")
    Flowable<User> getUser();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdateUser(User user);

    @Query("DELETE FROM User")
    void deleteAllUser();

}
