package com.rendalor.tv.ui.practice.detail;

import static com.rendalor.tv.ui.practice.detail.ProgramDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonPrimitive;
import com.rendalor.tv.AppRule;
import com.rendalor.tv.R;
import com.rendalor.tv.model.Action;
import com.rendalor.tv.model.Intensity;
import com.rendalor.tv.model.Routing;
import com.rendalor.tv.model.UserProperty;
import com.rendalor.tv.ui.dialog.MeditationTipsDialog;
import com.rendalor.tv.ui.practice.media.SessionPlayerActivity;
import com.rendalor.tv.util.UiUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

/**
 * A session and a meditation from the home tabs: their details from the stand-in, and the buttons
 * that the availability rules give a guest, a free user and a VIP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class SessionDetailActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void sessionShowsItsIntensitiesAndTheChosenOnePlaysItsVideo() throws Exception {
        Backend backend = app.startBackend();
        app.home();
        // A VIP (second argument true) holding the TV card; the returned account is read later to
        // see what the join call stored.
        Backend.Account account = Members.signIn(backend, true, UserProperty.KEY_TV);
        // From the home focus, four downs and two lefts reach session 101's card, and OK opens it;
        // the final wait lets the detail load.
        keys("down", "down", "down", "down", "left", "left", "ok", "wait 2");

        Activity detail = app.tv.top();
        assertTrue(detail instanceof SessionDetailActivity);
        assertEquals("晨起唤醒流瑜伽", text(detail, R.id.tv_name));
        // The action titles come from the adapter's data, so the whole list counts, not only the
        // rows on screen.
        assertEquals(Arrays.asList("山式站立", "拜日式", "战士二式", "婴儿式休息"), actionTitles(detail));
        assertEquals("15分钟", text(detail, R.id.btn_1));
        assertEquals("30分钟", text(detail, R.id.btn_2));
        assertEquals("加入练习", text(detail, R.id.btn_join_or_leave));

        // Joining flips the button to the remove text and adds the id, as a JSON string, to the
        // account's joined_sessions list at the backend.
        detail.findViewById(R.id.btn_join_or_leave).performClick();
        app.tv.command("wait 1");
        assertEquals("移除课程", text(detail, R.id.btn_join_or_leave));
        assertTrue(account.list("joined_sessions").contains(new JsonPrimitive("101")));

        detail.findViewById(R.id.btn_2).performClick();
        app.tv.command("wait 1");
        assertTrue(app.tv.top() instanceof SessionPlayerActivity);
        Intensity intensity = (Intensity) app.tv.top().getIntent().getSerializableExtra("Intensity");
        assertEquals(backend.url() + "/video/101_30.mp4", intensity.getTvVideoUrl());
    }

    @Test
    public void meditationShowsItsDetailTipsJoinAndPlay() throws Exception {
        Backend backend = app.startBackend();
        app.home();
        Members.signIn(backend, false);
        keys("right", "right", "right", "wait 2", "down", "ok", "wait 2");

        Activity detail = app.tv.top();
        assertTrue(detail instanceof MeditationDetailActivity);
        assertEquals("正念呼吸冥想", text(detail, R.id.tv_name));
        // The expected text includes a tab and three spaces between the duration and the count, so
        // it must match exactly.
        assertEquals("10分钟\t   0人练习", text(detail, R.id.tv_practice_day));
        assertEquals("开始练习", text(detail, R.id.btn_practice));
        assertEquals("参加课程", text(detail, R.id.btn_join_or_leave));

        detail.findViewById(R.id.tv_more).performClick();
        // Tapping "more" opens the tips dialog, which is dismissed so that later key presses reach
        // the detail screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof MeditationTipsDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // Right moves focus from the start button to the join button and OK joins; left then
        // returns to start, and OK opens the player.
        keys("right", "ok", "wait 1");
        assertEquals("移除课程", text(detail, R.id.btn_join_or_leave));
        keys("left", "ok", "wait 1");
        assertTrue(app.tv.top() instanceof SessionPlayerActivity);
    }

    @Test
    public void buttonsFollowLoginMembershipAndFreePlay() throws Exception {
        Backend backend = app.startBackend();
        app.home();
        // a guest is asked to log in, in words that tell a free session from a VIP one
        assertEquals(Arrays.asList("登录后即可练习", "", ""), buttons("101"));
        assertEquals(Arrays.asList("登录，查看更多精品课程", "", ""), buttons("103"));
        // a free user: a VIP session leads to the membership, unless free play is on
        Members.signIn(backend, false);
        assertEquals(Arrays.asList("开通TV会员，可解锁所有会员课程", "", ""), buttons("103"));
        Members.signIn(backend, false, UserProperty.KEY_FREE);
        assertEquals(Arrays.asList("免费试练", "", ""), buttons("103"));
        // a VIP with the TV card: one intensity gives one start button, and joining
        Members.signIn(backend, true, UserProperty.KEY_TV);
        assertEquals(Arrays.asList("开始训练", "", "加入练习"), buttons("103"));
    }

    /**
     * Opens the session through the app's router from whatever is on top, reads the texts of the
     * two intensity buttons and the join button, then presses back so the next call starts from
     * the same screen. An empty string is the text of a button that has none.
     */
    private List<String> buttons(String sessionId) throws Exception {
        Routing routing = new Routing();
        routing.routingType = UiUtils.SESSION_DETAIL;
        routing.routingId = sessionId;
        UiUtils.router((FragmentActivity) app.tv.top(), routing);
        app.tv.command("wait 2");
        Activity detail = app.tv.top();
        assertTrue(detail instanceof SessionDetailActivity);
        List<String> texts = Arrays.asList(text(detail, R.id.btn_1), text(detail, R.id.btn_2), text(detail, R.id.btn_join_or_leave));
        app.tv.command("back");
        return texts;
    }

    private void keys(String... keys) throws Exception {
        // Each command runs in the given order, so waits placed in the list take effect between
        // the keys around them.
        for (String key : keys) app.tv.command(key);
    }

    private static List<String> actionTitles(Activity activity) {
        // Reads the adapter's list rather than the laid-out rows, so titles scrolled off screen
        // are still included.
        RecyclerView list = activity.findViewById(R.id.rv_session);
        List<String> titles = new ArrayList<>();
        for (Action action : ((SessionDetailAdapter) list.getAdapter()).getTList()) titles.add(action.getTitle());
        return titles;
    }
}
