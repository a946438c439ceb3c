/*
 * Checks the static download table in BasicDownload. Creating a DownloadPlugTooles registers its
 * package in the prepare state with its title and icon, and a failure records its reason.
 * fixNetworkERROR then puts back into prepare only the tasks that failed with the network reason,
 * leaving a full-card failure failed. setUp empties the private static mDownloadTable by
 * reflection, so no task from an earlier test is left over, and a package that was never
 * registered reads as -1.
 */
package com.net.tool;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The download table: a plug download is queued, fails, and only a network failure is queued again. */
@RunWith(RobolectricTestRunner.class)
public class BasicDownloadTest {
	Context context;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		// The field is static, so set(null, null) clears it without needing an instance.
		Field f = BasicDownload.class.getDeclaredField("mDownloadTable");
		f.setAccessible(true);
		f.set(null, null);
	}

	@Test
	public void aNetworkFailureIsRetriedAFullCardIsNot() {
		DownloadPlugTooles plug = new DownloadPlugTooles(context, "com.example.plug", "plug.png", "课程包");
		DownloadPlugTooles other = new DownloadPlugTooles(context, "com.example.other", "other.png", "另一个");
		assertEquals(BasicDownload.DOWNLOAD_STATE_PREPARE, BasicDownload.getTaskState(context, "com.example.plug"));
		BasicDownload.DownLoadInfo info = BasicDownload.getTaskDetail("com.example.plug", context);
		assertEquals("课程包", info.mTitle);
		assertEquals("plug.png", info.mIcon);

		plug.updataTaskState(BasicDownload.DOWNLOAD_STATTE_FAILE, BasicDownload.STATE_NETWORK_ERROR);
		other.updataTaskState(BasicDownload.DOWNLOAD_STATTE_FAILE, BasicDownload.STATE_SDCARD_LEFT);
		// Only the task that failed with STATE_NETWORK_ERROR should change here; the one with
		// STATE_SDCARD_LEFT must stay failed.
		BasicDownload.fixNetworkERROR(context);
		assertEquals(BasicDownload.DOWNLOAD_STATE_PREPARE, BasicDownload.getTaskState(context, "com.example.plug"));
		assertEquals(BasicDownload.DOWNLOAD_STATTE_FAILE, BasicDownload.getTaskState(context, "com.example.other"));
		assertEquals(-1, BasicDownload.getTaskState(context, "com.example.none"));
	}
}
