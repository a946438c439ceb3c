/*
 * Stores accounts through UserDao with store(), then asks the LoginHelper singleton which one is
 * logged in. setUp clears the helper's private mLoginUser by reflection so that each test makes it
 * read the stored accounts afresh. The tests show three rules. A flagged account with a non-empty
 * sid is chosen first. An unflagged first account counts if it has a sid. When neither holds,
 * every stored account is deleted.
 */
package com.rendalor.tv.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fensario.android.core.db.orm.Database;
import com.rendalor.tv.db.dao.UserDao;
import com.rendalor.tv.db.model.User;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Which stored account the older screens count as logged in. */
@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {

	@Before
	public void setUp() throws Exception {
		Database.init(RuntimeEnvironment.getApplication());
		// The singleton lives across tests, so its cached user is reset after Database.init has
		// opened the database it will read.
		Field user = LoginHelper.class.getDeclaredField("mLoginUser");
		user.setAccessible(true);
		user.set(LoginHelper.getInstance(), null);
	}

	@After
	public void tearDown() {
		Database.close();
	}

	static void store(String uid, String sid, int islogin) {
		User u = new User();
		u.uid = uid;
		u.sid = sid;
		u.islogin = islogin;
		u.logo = new User.Logo();
		UserDao.insertOrUpdateUser(u);
	}

	@Test
	public void theFirstFlaggedAccountWithASessionIsTheLoggedInOne() {
		// Account 1 is flagged but has an empty sid, so flagged account 3 wins over unflagged
		// account 2.
		store("1", "", 1);
		store("2", "s2", 0);
		store("3", "s3", 1);
		assertTrue(LoginHelper.getInstance().isLogin());
		assertEquals("3", LoginHelper.getInstance().getLoginUserInfo().uid);
	}

	@Test
	public void withoutAFlagTheFirstAccountCountsOnlyWhenItHasASession() {
		store("1", "s1", 0);
		store("2", "s2", 0);
		assertTrue(LoginHelper.getInstance().isLogin());
		assertEquals("s1", LoginHelper.getInstance().getLoginUserInfo().sid);
	}

	@Test
	public void accountsThatCannotLogInAreAllRemoved() {
		// Account 2 has a session but is not the first account, so it does not count.
		store("1", "", 0);
		store("2", "s2", 0);
		assertFalse(LoginHelper.getInstance().isLogin());
		assertEquals(0, UserDao.getAllUser().size());
	}
}
