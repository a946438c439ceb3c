/*
 * Builds BmMusicSetActivity through Robolectric and checks its first screen: the title shows the
 * starting category, the music check box is off, and the list adapter has one group. The activity
 * controller is opened in try-with-resources, so it is closed when the test ends.
 */
package com.pelvitix.bm.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.rendalor.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The background music screen opens on the category that the music settings start with. */
@RunWith(RobolectricTestRunner.class)
public class BmMusicSetActivityTest {

	@Test
	public void opensOnTheStartingCategoryWithMusicOff() {
		// setup() takes the activity through create, start, resume and making it visible before
		// the views are read.
		try (ActivityController<BmMusicSetActivity> c = Robolectric.buildActivity(BmMusicSetActivity.class).setup()) {
			BmMusicSetActivity activity = c.get();
			assertEquals("静心", ((TextView) activity.findViewById(R.id.titleName_music)).getText().toString());
			assertFalse(((CheckBox) activity.findViewById(R.id.bmc)).isChecked());
			ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.music_exlistview);
			// One group is expected on opening, for the starting category.
			assertEquals(1, list.getExpandableListAdapter().getGroupCount());
		}
	}
}
