/*
 * Drives ExecinfoDao against a database opened before and closed after each test, using execinfo()
 * to build records that differ in id, video, user, time and seconds. The tests show how records
 * are kept. A record is stored only when its updatetime is strictly later than the newest one for
 * the same video, action and user. With the same exec_id it replaces that row; with a new one it
 * is added beside it, and getExecinfo returns the newest. Deletes remove every row of the triple,
 * and updateExecinfo moves rows stored under "none" to the given user.
 */
package com.rendalor.tv.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fensario.android.core.db.orm.Database;
import com.rendalor.tv.db.model.Execinfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The practice progress that the older detail screens keep per video and user. */
@RunWith(RobolectricTestRunner.class)
public class ExecinfoDaoTest {

	@Before
	public void setUp() {
		Database.init(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		Database.close();
	}

	/**
	 * action is always 1, which is why every lookup passes 1 and a lookup with action 2 finds
	 * nothing.
	 */
	static Execinfo execinfo(String execId, int objid, String uid, long updatetime, int second) {
		Execinfo e = new Execinfo();
		e.exec_id = execId;
		e.objid = objid;
		e.action = 1;
		e.uid = uid;
		e.updatetime = updatetime;
		e.second = second;
		return e;
	}

	@Test
	public void onlyANewerRecordReplacesTheStoredProgress() {
		ExecinfoDao.insertOrUpdataExecinfo(execinfo("a", 7, "u1", 100, 10));
		// Time 50 is older than 100, so the stored seconds stay 10.
		ExecinfoDao.insertOrUpdataExecinfo(execinfo("a", 7, "u1", 50, 99));
		assertEquals(10, ExecinfoDao.getExecinfo(7, 1, "u1").second);
		// An equal time is dropped as well.
		ExecinfoDao.insertOrUpdataExecinfo(execinfo("a", 7, "u1", 100, 99));
		assertEquals(10, ExecinfoDao.getExecinfo(7, 1, "u1").second);

		ExecinfoDao.insertOrUpdataExecinfo(execinfo("a", 7, "u1", 200, 30));
		// The same exec_id at a later time replaces the row instead of adding one.
		assertEquals(1, ExecinfoDao.getAllList().size());
		assertEquals(30, ExecinfoDao.getExecinfo(7, 1, "u1").second);
		assertNull(ExecinfoDao.getExecinfo(7, 1, "u2"));
		assertNull(ExecinfoDao.getExecinfo(7, 2, "u1"));
	}

	@Test
	public void aRecordOlderThanTheNewestIsDroppedAndDeletesMatchEveryValue() {
		ExecinfoDao.insertOrUpdataExecinfo(execinfo("old", 7, "u1", 100, 1));
		ExecinfoDao.insertOrUpdataExecinfo(execinfo("new", 7, "u1", 300, 3));
		// 200 is later than "old" at 100 but earlier than "new" at 300, so "mid" is never stored
		// while "old" remains beside "new".
		ExecinfoDao.insertOrUpdataExecinfo(execinfo("mid", 7, "u1", 200, 2));
		ExecinfoDao.insertOrUpdataExecinfo(execinfo("other", 7, "u2", 150, 4));
		assertEquals("new", ExecinfoDao.getExecinfo(7, 1, "u1").exec_id);
		assertEquals(1, ExecinfoDao.getExecinfoWithid("old").second);
		assertNull(ExecinfoDao.getExecinfoWithid("mid"));
		assertEquals("other", ExecinfoDao.getExecinfo(7, 1, "u2").exec_id);

		// Both u1 rows, "old" and "new", go, leaving only u2's row.
		ExecinfoDao.deleteExecinfo(7, 1, "u1");
		assertNull(ExecinfoDao.getExecinfo(7, 1, "u1"));
		assertEquals(1, ExecinfoDao.getAllList().size());
		assertEquals("other", ExecinfoDao.getExecinfo(7, 1, "u2").exec_id);
	}

	@Test
	public void progressMadeLoggedOutMovesToTheUserWhoLogsIn() {
		ExecinfoDao.insertOrUpdataExecinfo(execinfo("x", 3, "none", 100, 5));
		ExecinfoDao.insertOrUpdataExecinfo(execinfo("y", 4, "u2", 100, 6));
		// Only the row under "none" changes owner; u2's row stays with u2.
		ExecinfoDao.updateExecinfo("u1");
		assertEquals(5, ExecinfoDao.getExecinfo(3, 1, "u1").second);
		assertNull(ExecinfoDao.getExecinfo(3, 1, "none"));
		assertEquals(6, ExecinfoDao.getExecinfo(4, 1, "u2").second);
	}
}
