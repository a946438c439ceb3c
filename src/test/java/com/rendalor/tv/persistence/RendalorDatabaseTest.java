/*
 * Checks the local tables behind the response cache and the video resume points, using AppRule
 * around each test for the application setup. The first test writes a list mixing ProgramDetail
 * and SessionDetail and a string through RendalorDatabase's KeyValueDao, overwrites one key, and
 * reads several keys back in one query. The second test saves Schedule positions through Session
 * while different users are made current with login(). Resume points are found only for the user
 * current at read time, so login() must run before each save and before each read that should see
 * the result.
 */
package com.rendalor.tv.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.reflect.TypeToken;
import com.rendalor.tv.AppRule;
import com.rendalor.tv.RendaLorApplication;
import com.rendalor.tv.model.KeyValue;
import com.rendalor.tv.model.ProgramDetail;
import com.rendalor.tv.model.Schedule;
import com.rendalor.tv.model.Session;
import com.rendalor.tv.model.SessionDetail;
import com.rendalor.tv.model.User;
import com.rendalor.tv.persistence.dao.KeyValueDao;
import com.rendalor.tv.util.UserUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The local tables behind the response cache and the video resume points.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RendaLorApplication.class)
public class RendalorDatabaseTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * Only uid varies between the users made current here; every one gets the same sid.
     */
    private static void login(String uid) {
        User user = new User();
        user.uid = uid;
        user.sid = "sid";
        UserUtil.getInstance().notifyUser(user);
    }

    @Test
    public void cachedMixedPracticeListComesBackTyped() {
        KeyValueDao dao = RendalorDatabase.getInstance().keyValueDao();
        ProgramDetail program = new ProgramDetail();
        program.programId = "p1";
        SessionDetail session = new SessionDetail();
        session.sessionId = "s1";
        KeyValue mine = new KeyValue("key_practice_mine_u1");
        // Reading this back as List<Object> must still yield each element as its own class, so the
        // stored form has to keep each element's type next to its data.
        mine.putValue(Arrays.asList(program, session));
        dao.insertOrUpdate(mine);
        KeyValue banner = new KeyValue("key_practice_banner");
        banner.putValue("old");
        dao.insertOrUpdate(banner);
        banner.putValue("new");
        // Writing the same key twice leaves one row holding the second value.
        dao.insertOrUpdate(banner);

        Map<String, KeyValue> found = new HashMap<>();
        // key_goal_list was never written, so the query returns only two rows and getSingleValue
        // gives null for it.
        for (KeyValue value : dao.getValue("key_practice_banner", "key_practice_mine_u1", "key_goal_list")) {
            found.put(value.key, value);
        }
        assertEquals(2, found.size());
        assertEquals("new", found.get("key_practice_banner").<String>getValue(String.class));
        List<Object> list = found.get("key_practice_mine_u1").getValue(new TypeToken<List<Object>>() {
        }.getType());
        assertEquals("p1", ((ProgramDetail) list.get(0)).programId);
        assertEquals("s1", ((SessionDetail) list.get(1)).sessionId);
        assertNull(dao.getSingleValue("key_goal_list"));
    }

    @Test
    public void resumePointBelongsToTheUserWhoSavedIt() {
        Session session = new Session();
        login("alice");
        Schedule schedule = new Schedule("http://v/1.m3u8");
        schedule.currentPosition = 95_000;
        session.setUserPracticeInfo(schedule);
        // A second URL is saved too, so the clear below has two entries to remove.
        session.setUserPracticeInfo(new Schedule("http://v/2.m3u8"));

        Schedule found = session.getUserPracticeInfo("http://v/1.m3u8");
        assertNotNull(found);
        assertEquals(95_000, found.currentPosition);

        // With bob current, the point alice saved for the same URL is not found.
        login("bob");
        assertNull(session.getUserPracticeInfo("http://v/1.m3u8"));

        login("alice");
        // Alice is made current again before the clear, and one call takes several URLs at once.
        session.clearUserPracticeInfo("http://v/1.m3u8", "http://v/2.m3u8");
        assertNull(session.getUserPracticeInfo("http://v/1.m3u8"));
        assertNull(session.getUserPracticeInfo("http://v/2.m3u8"));
    }
}
