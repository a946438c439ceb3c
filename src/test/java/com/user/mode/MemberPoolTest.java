/*
 * Tests MemberPool, which stores accounts on the device: a second insert with the same user id
 * replaces that account, and deleting by id removes it. The static pool and its database are
 * cleared before each test so every test starts empty.
 */
package com.user.mode;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The accounts stored on the device for switching users. */
@RunWith(RobolectricTestRunner.class)
public class MemberPoolTest {
	Context context;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		// These static fields hold the pool and its database. Setting them to null makes
		// getInstancMemberPool build new ones.
		for (String name : new String[] { "mPool", "mdbsql" }) {
			Field f = MemberPool.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	MemberPool.UserDB user(MemberPool pool, String id, String name) {
		// UserDB is an inner class, so it is created through a pool instance.
		MemberPool.UserDB user = pool.new UserDB();
		user.mUserId = id;
		user.mUserName = name;
		user.mEmail = id + "@mail.test";
		user.mThumbnail = "tou.jpg";
		return user;
	}

	@Test
	public void aSecondLoginReplacesTheAccountAndDeleteRemovesIt() {
		MemberPool pool = MemberPool.getInstancMemberPool(context);
		pool.insetUser(user(pool, "1", "安"));
		pool.insetUser(user(pool, "2", "白"));
		// Inserting id 1 again replaces the stored name, leaving two accounts rather than three.
		pool.insetUser(user(pool, "1", "安然"));
		List<MemberPool.UserDB> users = pool.getUserDBs();
		assertEquals(2, users.size());
		for (MemberPool.UserDB u : users) {
			assertEquals(u.mUserId.equals("1") ? "安然" : "白", u.mUserName);
		}
		// Only the user id is set for the delete. Afterwards one account, id 2, is left.
		pool.deletUserDB(user(pool, "1", null));
		assertEquals("2", pool.getUserDBs().get(0).mUserId);
		assertEquals(1, pool.getUserDBs().size());
	}
}
