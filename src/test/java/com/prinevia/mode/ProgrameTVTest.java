/*
 * Checks the per-user plan progress that ProgrameTV keeps. setUp empties both singletons by
 * reflection and writes programList.xml into the app's files with one plan, p1. It then has
 * PlanManage sync that list, sets a local version so the list is kept, and sets the current member
 * id to "7". The tests read progress counts: -2 before a start, -1 once started with no workouts
 * recorded, then the recorded count. Switching to member "8" shows that the progress belongs to
 * member 7.
 */
package com.prinevia.mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.prinevia.data.PlanManage;
import com.user.mode.Member;

import java.io.OutputStream;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A plan's progress: the server's plan list XML in "programList", the user's progress in "programTV". */
@RunWith(RobolectricTestRunner.class)
public class ProgrameTVTest {
	Context context;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		// Both classes hold a static mProgramManage, and clearing it makes getInstence build a new
		// instance for each test.
		reset(PlanManage.class, "mProgramManage");
		reset(ProgrameTV.class, "mProgramManage");
		// MODE_PRIVATE replaces any earlier programList.xml in the app's files directory.
		OutputStream out = context.openFileOutput("programList.xml", Context.MODE_PRIVATE);
		out.write(("<?xml version=\"1.0\" encoding=\"utf-8\"?><programList>"
				+ "<program programId=\"p1\" programTitle=\"燃脂\" programLevel=\"1\" programWeeks=\"4\""
				+ " programWorkouts=\"12\" programState=\"publish\" programPermission=\"free\"/>"
				+ "</programList>").getBytes("utf-8"));
		out.close();
		PlanManage plans = PlanManage.getInstence(context);
		plans.sycnPistDatabase();
		// as after a sync: a list without a stored version is dropped
		plans.setLocalVode(1);
		Member.getInstenc(context).setMyId("7");
	}

	/**
	 * The field must be static; set(null, ...) on an instance field would throw.
	 */
	static void reset(Class<?> c, String field) throws Exception {
		Field f = c.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}

	@Test
	public void planGoesFromStartToCompleteForItsUserOnly() {
		ProgrameTV tv = ProgrameTV.getInstence(context);
		assertEquals(ProgrameTV.program_state_well, tv.getProgramState("p1"));
		// -2 marks a plan that has not been started.
		assertEquals(-2, tv.getProgramOpusCount("p1"));

		assertTrue(tv.startProgram("p1"));
		assertEquals(ProgrameTV.program_state_doing, tv.getProgramState("p1"));
		// A started plan with no workouts recorded reads -1.
		assertEquals(-1, tv.getProgramOpusCount("p1"));
		assertEquals(1, tv.getDoingCount());
		tv.updateProgram("p1", 3);
		assertEquals(3, tv.getProgramOpusCount("p1"));

		tv.completeProgram("p1");
		assertTrue(tv.isProgramEnd("p1"));
		assertEquals(0, tv.getDoingCount());
		assertEquals(1, tv.getComplateCount());

		// Progress is kept per member: member 8 sees p1 as not started and has no completed plans,
		// while member 7's record is not removed.
		Member.getInstenc(context).setMyId("8");
		assertEquals(ProgrameTV.program_state_well, tv.getProgramState("p1"));
		assertEquals(0, tv.getComplateCount());
	}

	@Test
	public void resetAndCancelTakeThePlanBack() {
		ProgrameTV tv = ProgrameTV.getInstence(context);
		// An id that is missing from the plan list cannot be started.
		assertFalse(tv.startProgram("not-in-the-list"));
		tv.startProgram("p1");
		tv.updateProgram("p1", 5);
		// Reset puts the count back to -1 but leaves the plan in the doing state; cancel then
		// takes it back to -2, the not-started value.
		tv.resetProgram("p1");
		assertEquals(-1, tv.getProgramOpusCount("p1"));
		assertEquals(ProgrameTV.program_state_doing, tv.getProgramState("p1"));
		tv.cancleProgram("p1");
		assertEquals(-2, tv.getProgramOpusCount("p1"));
	}
}
