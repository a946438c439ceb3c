/*
 * Drives UserDao against a database opened before and closed after each test. user() fills sid and
 * all three logo sizes so that the nested Logo can be checked after a round trip. The tests show
 * three things: insertOrUpdateUser keys on uid, updataPoint rewrites one account's fields
 * including logo and quoted text, and delUser removes one account by uid.
 */
package com.rendalor.tv.db.dao;

import static org.junit.Assert.assertEquals;

import com.fensario.android.core.db.orm.Database;
import com.rendalor.tv.db.model.User;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The accounts stored on the device by the older login. */
@RunWith(RobolectricTestRunner.class)
public class UserDaoTest {

	@Before
	public void setUp() {
		Database.init(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		Database.close();
	}

	/**
	 * sid is derived from uid, so uid "1" gives "sid-1", which lets the replace test check that it
	 * survives.
	 */
	static User user(String uid, String nickName) {
		User u = new User();
		u.uid = uid;
		u.sid = "sid-" + uid;
		u.nickName = nickName;
		u.logo = new User.Logo();
		u.logo.small = "s.png";
		u.logo.middle = "m.png";
		u.logo.big = "b.png";
		return u;
	}

	@Test
	public void aSecondLoginOfAnAccountReplacesItAndKeepsTheLogo() {
		UserDao.insertOrUpdateUser(user("1", "安"));
		UserDao.insertOrUpdateUser(user("2", "白"));
		// uid "1" again: the count stays 2 and the later nickname wins.
		UserDao.insertOrUpdateUser(user("1", "安然"));

		List<User> users = UserDao.getAllUser();
		assertEquals(2, users.size());
		User one = UserDao.getUser("1");
		assertEquals("安然", one.nickName);
		assertEquals("sid-1", one.sid);
		assertEquals("b.png", one.logo.big);
		assertEquals("m.png", one.logo.middle);
	}

	@Test
	public void pointsUpdateTouchesOnlyThatAccountAndTakesAnyText() {
		UserDao.insertOrUpdateUser(user("1", "安"));
		UserDao.insertOrUpdateUser(user("2", "白"));
		// Single quotes, double quotes and "--" in the nickname check that text is stored exactly
		// as given.
		User changed = user("1", "O'Neil \"x\" --");
		changed.points = 120;
		changed.gender = 2;
		changed.logo.big = "new.png";
		UserDao.updataPoint("1", changed);

		User one = UserDao.getUser("1");
		assertEquals("O'Neil \"x\" --", one.nickName);
		assertEquals(120, one.points);
		assertEquals(2, one.gender);
		assertEquals("new.png", one.logo.big);
		// Account 2 keeps its nickname and its default points of 0.
		assertEquals("白", UserDao.getUser("2").nickName);
		assertEquals(0, UserDao.getUser("2").points);

		UserDao.delUser("1");
		assertEquals(1, UserDao.getAllUser().size());
	}
}
