/*
 * Robolectric tests of the points screen (YoBiActivity) and the growth screen (GrowthActivity).
 * Before each test a signed-in user with known totals is put into UserUtil. The screens show those
 * totals as soon as they are set up, then fill their lists from scripted server records. Row text
 * is read by laying out the RecyclerView, because row views exist only after layout.
 */
package com.rendalor.tv.ui.yobi;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendalor.tv.R;
import com.rendalor.tv.RendaLorApplication;
import com.rendalor.tv.model.User;
import com.rendalor.tv.persistence.FakeServer;
import com.rendalor.tv.util.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The points and growth screens: the user's totals, then the records from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RendaLorApplication.class)
public class PointsScreensTest {

    private FakeServer server;

    @Before
    public void signedInUser() {
        server = FakeServer.install();
        User user = new User();
        user.uid = "u-1";
        user.sid = "s-1";
        // The points screen shows this value as "120".
        user.points = 120;
        user.user_grow_info = new User.UserGrow();
        user.user_grow_info.user_grow_value = 120;
        // the next level's value is one past the stored one (User.UserGrow)
        user.user_grow_info.user_grow_next_system = 299;
        user.user_level_info = new User.UserLevel();
        user.user_level_info.user_level = 3;
        // The user is set before each activity is built, because the totals are asserted right
        // after setup.
        UserUtil.getInstance().notifyUser(user);
    }

    /**
     * A RecyclerView creates view holders only after a measure and a layout. The fixed 1000 by
     * 1000 size gives room for the first rows. A position that was not laid out yields a null
     * holder, and this helper would then throw.
     */
    private static String row(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void pointsShowTotalAndSignedRecords() {
        // Type 0 adds and type 1 subtracts, so these records show as "+20" and "-5".
        server.answer("user/pointsHistory", "[{\"type\":0,\"point\":20,\"reason\":\"完成练习\",\"createTime\":\"2025-05-01\"},"
                + "{\"type\":1,\"point\":5,\"reason\":\"兑换\",\"createTime\":\"2025-05-02\"}]");
        YoBiActivity activity = Robolectric.buildActivity(YoBiActivity.class).setup().get();
        assertEquals("120", activity.mTvYobi.getText().toString());

        FakeServer.await(() -> activity.adapter.getItemCount() == 2);
        assertEquals("+20", row(activity.mRecyclerView, 0, R.id.tv_yobi));
        assertEquals("-5", row(activity.mRecyclerView, 1, R.id.tv_yobi));
        assertEquals("兑换", row(activity.mRecyclerView, 1, R.id.tv_describe));
        assertEquals(View.GONE, activity.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.spaceView).getVisibility());
        // The first request asks for page 1 with 200 records per page.
        assertEquals("1", server.request("user/pointsHistory").url().queryParameter("page"));
        assertEquals("200", server.request("user/pointsHistory").url().queryParameter("size"));
        // the next request would ask for the second page
        assertEquals(2, activity.pageIndex);
    }

    @Test
    public void failedPointsRequestShowsTheReasonAndKeepsThePage() {
        // The request fails with HTTP 500 and a message. The toast shows that message, the page
        // index stays at 1 instead of moving to 2, and the list stays empty.
        server.refuse("user/pointsHistory", 500, "服务器忙");
        YoBiActivity activity = Robolectric.buildActivity(YoBiActivity.class).setup().get();
        FakeServer.await(() -> "服务器忙".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.pageIndex);
        assertEquals(0, activity.adapter.getItemCount());
    }

    @Test
    public void growthShowsValueTargetLevelAndRecords() {
        server.answer("user/growHistory", "[{\"type\":0,\"grow\":15,\"reason\":\"连续打卡\",\"createTime\":\"2025-05-03\"}]");
        GrowthActivity activity = Robolectric.buildActivity(GrowthActivity.class).setup().get();
        // Value 120 over target 300 (the stored 299 plus one), and level 3 shown with an "Lv"
        // prefix.
        assertEquals("120/300", activity.mTvYobi.getText().toString());
        assertEquals("Lv3", activity.mTvLevel.getText().toString());

        FakeServer.await(() -> activity.adapter.getItemCount() == 1);
        assertEquals("+15", row(activity.mRecyclerView, 0, R.id.tv_yobi));
        assertEquals("连续打卡", row(activity.mRecyclerView, 0, R.id.tv_describe));
    }
}
