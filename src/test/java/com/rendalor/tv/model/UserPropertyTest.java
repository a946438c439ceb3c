package com.rendalor.tv.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user's entitlements (TV card, KOL card, first training) come from the server's property lists. */
@RunWith(RobolectricTestRunner.class)
public class UserPropertyTest {

    @Test
    public void entitlementsAreReadFromTheFirstEntryOfEachList() {
        UserProperty p = new Gson().fromJson("{\"tv_duration\":[{\"status\":1,\"tv_source_type\":1},{\"status\":0}],"
                + "\"kol_duration\":[{\"status\":0}],\"is_first_train\":[{\"status\":1}]}", UserProperty.class);
        assertTrue(p.getTv().available());
        assertTrue(p.getTv().isBuy());
        assertFalse(p.getKol().available());
        assertTrue(p.isFirstTrain());
        // absent lists read as "not available", never null
        assertFalse(p.getBcj().available());
        assertFalse(p.getFree().available());
        assertFalse(new UserProperty().isFirstTrain());
    }
}
