/*
 * Initialises NetLibInfo before each test, then builds LoginTask objects and inspects their
 * method, URL and name-value parameters without sending anything. withoutSign copies the
 * parameters minus sign, keeping their order. This lets the expected signature be recomputed with
 * CommonUtil.post4linkedHashMap2String from the same fields the task signed. The tests also change
 * one value or one position to show that the sign depends on both.
 */
package com.rendalor.tv.netrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.fensario.net.NetLibInfo;
import com.rendalor.tv.common.CommonUtil;
import com.rendalor.tv.common.ConstServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How the older login request is built and signed. */
@RunWith(RobolectricTestRunner.class)
public class LoginTaskTest {

	@Before
	public void setUp() {
		NetLibInfo.getInstance().init(RuntimeEnvironment.getApplication());
	}

	/**
	 * The LinkedHashMap copy keeps the iteration order of the map it is given, and removing sign
	 * leaves the other keys in place.
	 */
	static LinkedHashMap<String, String> withoutSign(Map<String, String> params) {
		LinkedHashMap<String, String> copy = new LinkedHashMap<String, String>(params);
		copy.remove("sign");
		return copy;
	}

	@Test
	public void theSignIsLastAndCoversEveryOtherFieldInOrder() {
		LoginTask task = new LoginTask(null, "13800000000", "pw", 0);
		HashMap<String, String> params = task.getRequestNameParams();

		assertEquals("POST", task.getRequestMethod());
		assertTrue(task.getUrl(), task.getUrl().startsWith(ConstServer.HOST + "/tv/user/login?version="));
		ArrayList<String> keys = new ArrayList<String>(params.keySet());
		assertEquals("sign", keys.get(keys.size() - 1));
		// Recomputing over every other field in order, with null as the second argument, must give
		// the stored sign.
		assertEquals(CommonUtil.post4linkedHashMap2String(withoutSign(params), null), params.get("sign"));

		// A changed password value must give a different sign.
		LinkedHashMap<String, String> tampered = withoutSign(params);
		tampered.put("password", "pw2");
		assertNotEquals(params.get("sign"), CommonUtil.post4linkedHashMap2String(tampered, null));
		// Same pairs, but with password moved first: putAll leaves an existing key in its first
		// slot, so only the order differs, and the sign must still differ.
		LinkedHashMap<String, String> reordered = new LinkedHashMap<String, String>();
		reordered.put("password", params.get("password"));
		reordered.putAll(withoutSign(params));
		assertNotEquals(params.get("sign"), CommonUtil.post4linkedHashMap2String(reordered, null));
	}

	@Test
	public void theAccountTypeFollowsTheName() {
		// A digits-only name gives accountType 1, one with @ gives 2, and other text falls back to
		// 1.
		assertEquals("1", new LoginTask(null, "13800000000", "pw", 0).getRequestNameParams().get("accountType"));
		assertEquals("2", new LoginTask(null, "yoga@mail.test", "pw", 0).getRequestNameParams().get("accountType"));
		assertEquals("1", new LoginTask(null, "瑜伽", "pw", 0).getRequestNameParams().get("accountType"));
		// The one-argument constructor logs in by sid and sends an empty username.
		HashMap<String, String> bySid = new LoginTask(null, "sid-9").getRequestNameParams();
		assertEquals("sid-9", bySid.get("sid"));
		assertEquals("", bySid.get("username"));
	}
}
