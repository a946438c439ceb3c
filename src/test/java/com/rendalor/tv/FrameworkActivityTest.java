/*
 * Builds FrameworkActivity through its full setup and checks which fragment fills R.id.content. It
 * first expects SessionFrameworkFragment, then ProgramFragment after the plan button takes focus,
 * and finally checks that finish does not leave the activity finishing.
 */
package com.rendalor.tv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prinevia.fragment.ProgramFragment;
import com.session.fragment.SessionFrameworkFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The oldest version's home screen: a tab takes focus and its fragment fills the content. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkActivityTest {

	@Test
	public void focusingATabShowsItsFragmentAndBackAsksFirst() {
		try (ActivityController<FrameworkActivity> c = Robolectric.buildActivity(FrameworkActivity.class).setup()) {
			FrameworkActivity activity = c.get();
			// Runs the main looper's pending work so that the fragment transactions posted during
			// setup are committed before the content is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content)
					instanceof SessionFrameworkFragment);
			// Focus alone switches the content, with no click, so a later change to the tab's
			// focus listener changes what this test sees.
			activity.planButtonRequestFocus();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content)
					instanceof ProgramFragment);
			// Calling finish must leave isFinishing false; the test name ties this to a question
			// being asked first instead of the screen closing at once.
			activity.finish();
			assertFalse(activity.isFinishing());
		}
	}
}
