package com.rendalor.tv.leanback.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.leanback.widget.HorizontalGridView;
import androidx.viewpager.widget.ViewPager;

import com.rendalor.tv.R;
import com.rendalor.tv.model.Tab;
import com.rendalor.tv.util.MusicUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

/**
 * The leanback home loads its tabs as the current home does. The first list opens page 1, a later
 * list keeps the page of the selected tab, and moving along the tab row turns the pager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class MainActivityTest {

    @Test
    public void theTabRowDrivesThePager() throws Exception {
        // The background music is switched off: its track is not in the assets.
        MusicUtil.getInstance().option(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        HorizontalGridView tabRow = activity.findViewById(R.id.tab_grid_view);
        // The first list (at least the three fixed tabs) arrives from a background thread.
        for (int i = 0; i < 100 && pager.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(pager.getAdapter());
        assertEquals(1, tabRow.getSelectedPosition());
        assertEquals(1, pager.getCurrentItem());

        activity.showTabs(Arrays.asList(new Tab("我的", false, false, ""), new Tab("全部练习", false, false, ""),
                new Tab("名师课堂", true, false, ""), new Tab("冥想", false, false, "7")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        tabRow.setSelectedPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pager.getCurrentItem());
    }
}
