/*
 * Checks the leanback tab row presenter and its pager adapter. One holder is created on a themed
 * context and two Tabs are bound into it one after the other. Because the holder is reused, the
 * second bind must undo the visibility the first one set. The pager check builds TabPagerAdapter
 * over four tabs in a set-up FragmentActivity and compares each position's fragment class and
 * argument. Each fragment must receive the very Tab instance from the list, stored under the key
 * Tab.class.getName().
 */
package com.rendalor.tv.leanback.ui.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.rendalor.tv.R;
import com.rendalor.tv.model.Tab;
import com.rendalor.tv.ui.practice.all.AllPracticeFragment;
import com.rendalor.tv.ui.practice.dynamictab.DynamicTabFragment;
import com.rendalor.tv.ui.practice.kol.KolFragment;
import com.rendalor.tv.ui.user.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The leanback home's tab row item and its pager: what a Tab shows, and which page a position gets. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class TabAdapterPresenterTest {

    @Test
    public void aReusedItemShowsTheKolImageOrTheName() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        TabAdapterPresenter presenter = new TabAdapterPresenter();
        // The holder finds its two views by R.id.iv_tab and R.id.tv_tab.
        TabViewHolder holder = (TabViewHolder) presenter.onCreateViewHolder(new FrameLayout(context));

        // A Tab whose second constructor argument is true is shown as its image, with the text
        // view hidden.
        presenter.onBindViewHolder(holder, new Tab("名师课堂", true, false, ""));
        assertEquals(View.VISIBLE, holder.getBinding().ivTab.getVisibility());
        assertEquals(View.GONE, holder.getBinding().tvTab.getVisibility());

        // A plain tab bound into the same holder must reverse both visibilities and set its name
        // as the text.
        presenter.onBindViewHolder(holder, new Tab("全部练习", false, false, ""));
        assertEquals(View.GONE, holder.getBinding().ivTab.getVisibility());
        assertEquals(View.VISIBLE, holder.getBinding().tvTab.getVisibility());
        assertEquals("全部练习", holder.getBinding().tvTab.getText().toString());
    }

    @Test
    public void eachPositionGetsItsFragmentWithItsTab() {
        List<Tab> tabs = Arrays.asList(new Tab("我的", false, false, ""), new Tab("全部练习", false, false, ""),
                new Tab("名师课堂", true, false, ""), new Tab("冥想", false, false, "7"));
        // The set-up activity supplies a real FragmentManager for the adapter.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabPagerAdapter adapter = new TabPagerAdapter(tabs, activity.getSupportFragmentManager());

        // Expected classes follow the tab list one for one, index 0 to 3.
        Class<?>[] expected = {MineFragment.class, AllPracticeFragment.class, KolFragment.class, DynamicTabFragment.class};
        for (int i = 0; i < expected.length; i++) {
            Fragment fragment = adapter.getItem(i);
            assertEquals(expected[i], fragment.getClass());
            // assertSame, not assertEquals: the bundle is read back without being saved or
            // restored, so it still holds the object that was put in, and the test requires
            // exactly that object.
            assertSame(tabs.get(i), fragment.getArguments().getSerializable(Tab.class.getName()));
        }
    }
}
