/*
 * Saves TestModel rows with a plain save and reads all of them back through the same ORM as the
 * other DAOs.
 */
package com.rendalor.tv.db.dao;

import com.rendalor.tv.db.model.TestModel;
import com.fensario.android.core.db.orm.query.Select;

import java.util.ArrayList;

public class TestDao {
    public static void insertTest(TestModel model){
        model.save();
    }
    public static ArrayList<TestModel> getTestModel(){
        return (ArrayList<TestModel>) new Select().from(TestModel.class).execute(false);
    }
}
