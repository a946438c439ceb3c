/*
 * Tests SessionManage: the session list XML is loaded into SQLite tables, sessions are given
 * states from their permission and the member's subscription end, and favourites are kept per
 * user. Each test gets a fresh SessionManage, because its static instance and database are cleared
 * by reflection and Member is created again before each test.
 */
package com.session.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import com.user.mode.Member;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The session catalogue: the server's session list XML in SQLite, the session states, the favourites. */
@RunWith(RobolectricTestRunner.class)
public class SessionManageTest {
	Context context;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		// the singletons would keep the database of an earlier test
		for (String name : new String[] { "manage", "database" }) {
			// The static fields are cleared by reflection so that getInstence builds a new manager
			// and database.
			Field f = SessionManage.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
		Member.getInstenc(context);
	}

	@Test
	public void sessionListXmlFillsTheTables() throws Exception {
		// The list is written to the app's private files under the name updateSLite loads. It
		// holds two sessions, one recommendation with weight 3 and one placard.
		OutputStream out = context.openFileOutput("SessionList.xml", Context.MODE_PRIVATE);
		out.write(("<?xml version=\"1.0\" encoding=\"utf-8\"?><SessionList>"
				+ "<Session session_pakage=\"com.example.hips\" session_title=\"髋部\" session_tapy=\"Body Part\""
				+ " session_permission=\"free\"/>"
				+ "<Session session_pakage=\"com.example.core\" session_title=\"核心\" session_tapy=\"Weight Loss\""
				+ " session_permission=\"pro\" session_visble=\"0\"/>"
				+ "<recommand session_pakage=\"com.example.core\" session_wgt=\"3\"/>"
				+ "<placard session_pakage=\"com.example.hips\" uri=\"7\"/></SessionList>").getBytes("utf-8"));
		out.close();
		SessionManage manage = SessionManage.getInstence(context);
		manage.updateSLite();

		assertEquals(2, manage.getAllPlugs().length);
		assertEquals("髋部", manage.getPlugTitle("com.example.hips"));
		// The type stored for the core session is mapped to its display name by getTypeCn.
		assertEquals("瘦身塑形", manage.getTypeCn(manage.getTypeTitle("com.example.core")));
		Cursor c = manage.getDatabaseInstence().query("SessionTable",
				new String[] { "session_ic", "session_visble" }, "session_pakage=?",
				new String[] { "com.example.hips" }, null, null, null);
		c.moveToFirst();
		// not installed on this device; visible unless the list says otherwise
		assertEquals(-1, c.getInt(0));
		assertEquals(1, c.getInt(1));
		c.close();
		c = manage.getDatabaseInstence().query("RecommendTable", new String[] { "session_wgt" },
				"session_pakage=?", new String[] { "com.example.core" }, null, null, null);
		c.moveToFirst();
		assertEquals(3, c.getInt(0));
		c.close();
	}

	@Test
	public void proSessionsAreOpenOnlyWhileTheSubscriptionRuns() {
		SessionManage manage = SessionManage.getInstence(context);
		Member member = Member.getInstenc(context);
		// With no subscription end set, a "pro" session is in the PRO state and a "free" one is
		// FREE. A far-future end opens "pro" sessions as FREE, and an end in the past turns them
		// back to PRO.
		assertEquals(SessionManage.SESSION_STATE_PRO, manage.getSessionState("pro", member, "com.example.core"));
		assertEquals(SessionManage.SESSION_STATE_FREE, manage.getSessionState("free", member, "com.example.core"));
		member.setSubscribeEnd(context, "2999-01-01 00:00:00");
		assertEquals(SessionManage.SESSION_STATE_FREE, manage.getSessionState("pro", member, "com.example.core"));
		member.setSubscribeEnd(context, "2001-01-01 00:00:00");
		assertEquals(SessionManage.SESSION_STATE_PRO, manage.getSessionState("pro", member, "com.example.core"));
	}

	@Test
	public void favouritesAreKeptOncePerUser() {
		SessionManage manage = SessionManage.getInstence(context);
		// Collecting "a" again does not duplicate it. It moves "a" after "b", as the list order
		// below shows.
		manage.setCollected("a", true);
		manage.setCollected("b", true);
		manage.setCollected("a", true);
		assertEquals(Arrays.asList("b", "a"), manage.getCollectedIds());
		manage.setCollected("b", false);
		assertEquals(Collections.singletonList("a"), manage.getCollectedIds());
		// After the member id changes to another user, that user has no favourites.
		Member.getInstenc(context).setMyId("42");
		assertEquals(0, manage.getCollectedCount());
	}
}
