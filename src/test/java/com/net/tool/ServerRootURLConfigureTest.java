/*
 * Checks ServerRootURLConfigure both with and without JSON saved under the "content" key of its
 * shared preferences. With nothing saved, the URLs are built on HOST, which is expected to be a
 * loopback address, and the other values fall back to defaults. With JSON saved, values are read
 * from it, and any key it lacks still gets its default.
 */
package com.net.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The server configuration: the JSON the server sends, and the fallbacks while there is none. */
@RunWith(RobolectricTestRunner.class)
public class ServerRootURLConfigureTest {

	@Test
	public void withoutConfigurationTheServersAreOnThisMachine() {
		Context context = RuntimeEnvironment.getApplication();
		ServerRootURLConfigure c = ServerRootURLConfigure.getServerRootURLConfigure(context);
		assertTrue(ServerRootURLConfigure.HOST.startsWith("http://127.0.0.1"));
		// The community root is HOST followed by a fixed members path, and the image root is HOST
		// followed by the public path.
		assertEquals(ServerRootURLConfigure.HOST + "/members/cncommunity141121/", c.getCommunityRootURl());
		assertEquals(ServerRootURLConfigure.HOST + "/members/public/", c.getCommunityRootImageURl());
		assertEquals(1, c.getSessionVc());
		assertFalse(c.isDisplayAd());
		assertNull(c.getPlugsMarket());
	}

	@Test
	public void theServersJsonIsRead() {
		Context context = RuntimeEnvironment.getApplication();
		// commit() writes synchronously, so the configuration built next already reads this JSON.
		context.getSharedPreferences("ServerRootURLConfigure", Context.MODE_PRIVATE).edit()
				.putString("content", "{\"ConfigVc\":3,\"SessionVc\":5,"
						+ "\"CommunityRootURl\":\"http://community.test/members/\","
						+ "\"PlugsRootURLs\":[\"http://a.test/u.xml\",\"http://b.test/u.xml\"],"
						+ "\"ForumManager\":[\"9\"],\"PlugsMarket\":{\"state\":true,\"market\":[\"com.example.market\"]}}")
				.commit();
		ServerRootURLConfigure c = ServerRootURLConfigure.getServerRootURLConfigure(context);
		assertEquals(5, c.getSessionVc());
		// The configured root gets the same fixed path segment appended that is added to HOST when
		// nothing is saved.
		assertEquals("http://community.test/members/cncommunity141121/", c.getCommunityRootURl());
		assertArrayEquals(new String[] { "http://a.test/u.xml", "http://b.test/u.xml" }, c.getPlugsRootURLs());
		// Only ids listed under ForumManager count as managers, so "9" is accepted and "8" is not.
		assertTrue(c.isFormManeger("9"));
		assertFalse(c.isFormManeger("8"));
		assertTrue(c.plugsMarketSwitch());
		// the market app is not installed here
		assertEquals(0, c.getPlugsMarket().size());
		// a key missing from the JSON falls back
		assertEquals(1, c.getProgramVc());
	}
}
