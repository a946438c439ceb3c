/*
 * Checks program detail screens through AppRule and the Backend. Members.signIn sets the user's
 * VIP level and membership cards on both the app and the Backend before a screen is opened.
 * Screens are reached either by remote keys from the home or by open(), which routes a Routing
 * with a type and an id. text() reads a button's label and gives an empty string for a view that
 * is not visible. Progress that saveProgress writes to the schedule table decides whether playing
 * asks to resume.
 */
package com.rendalor.tv.ui.practice.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonPrimitive;
import com.rendalor.tv.AppRule;
import com.rendalor.tv.R;
import com.rendalor.tv.model.Routing;
import com.rendalor.tv.model.Schedule;
import com.rendalor.tv.model.Session;
import com.rendalor.tv.model.UserProperty;
import com.rendalor.tv.persistence.RendalorDatabase;
import com.rendalor.tv.ui.dialog.PracticePlayerDialog;
import com.rendalor.tv.ui.practice.media.ProgramPlayerActivity;
import com.rendalor.tv.ui.purchase.JoinMemberActivity;
import com.rendalor.tv.ui.user.LoginActivity;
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
 * A program's detail from the home tabs: its sessions from the stand-in, joining it, the locked
 * programs that lead to purchase, and the resume choice before playing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class ProgramDetailActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void joinedProgramIsShownJoinedOnReopeningAndAmongTheUsersPractice() throws Exception {
        Backend backend = app.startBackend();
        app.home();
        // A VIP with the TV card, so the program opened below can be played and joined.
        Backend.Account account = Members.signIn(backend, true, UserProperty.KEY_TV);
        // Four downs and a left reach the program card on the home, and ok opens it.
        keys("down", "down", "down", "down", "left", "ok", "wait 2");

        Activity detail = app.tv.top();
        assertTrue(detail instanceof ProgramDetailActivity);
        // The seven session titles in list order, repeats included.
        assertEquals(Arrays.asList("燃脂流瑜伽", "核心力量入门", "美腿塑形", "燃脂流瑜伽", "核心力量入门", "美腿塑形", "腰背舒缓修复"),
                sessionTitles(detail));
        assertEquals("开始第1节", text(detail, R.id.btn_practice));
        assertEquals("加入练习", text(detail, R.id.btn_join_or_leave));

        // right moves to the join button. Joining relabels it and adds p201 to the account's
        // practice list.
        keys("right", "ok", "wait 1");
        assertEquals("移除计划", text(detail, R.id.btn_join_or_leave));
        assertTrue(account.list("practice").contains(new JsonPrimitive("p201")));

        // back on the home, the program is among the user's recent practice
        keys("back", "wait 1");
        // The recent-practice row shows the program's title with 0 of its 7 sessions done.
        assertTrue(app.tv.describe(), app.tv.describe().contains("最近练习\n  每天20分钟，告别小肚腩\n  7天瘦腰计划 | 0/7节"));
        open(UiUtils.PLAN_DETAIL, "201");
        assertTrue(app.tv.top() instanceof ProgramDetailActivity);
        assertEquals("移除计划", text(app.tv.top(), R.id.btn_join_or_leave));

        // leaving asks first, then the program is no longer joined
        keys("right", "ok", "left", "ok", "wait 1");
        assertEquals("加入练习", text(app.tv.top(), R.id.btn_join_or_leave));
        assertFalse(account.list("practice").contains(new JsonPrimitive("p201")));
    }

    @Test
    public void lockedProgramsLeadANonVipToPurchaseAndAGuestToLogin() throws Exception {
        Backend backend = app.startBackend();
        app.home();
        keys("down", "down", "down", "down", "left", "ok", "wait 2");
        // For a guest, the practice button offers a login.
        assertEquals("登录，查看更多精品课程", text(app.tv.top(), R.id.btn_practice));
        keys("ok", "wait 1");
        assertTrue(app.tv.top() instanceof LoginActivity);
        // The two backs close the login screen and the detail; after the sign-in, ok opens the
        // program again.
        keys("back", "back", "wait 1");

        Members.signIn(backend, false);
        keys("ok", "wait 2");
        assertEquals("立即开始训练", text(app.tv.top(), R.id.btn_practice));
        keys("ok", "wait 1");
        assertTrue(app.tv.top() instanceof JoinMemberActivity);
        // The join screen learns which purchase to offer from the routing_type extra; -1 is only
        // the fallback if the extra is missing.
        assertEquals(UiUtils.JOIN_VIP, app.tv.top().getIntent().getIntExtra("routing_type", -1));
        keys("back", "back", "wait 1");

        // a teacher's program: a VIP without the teachers' card is sent to that purchase
        Members.signIn(backend, true, UserProperty.KEY_TV);
        open(UiUtils.KOL_DETAIL, "205");
        assertTrue(app.tv.top() instanceof KolProgramDetailActivity);
        assertEquals("立即开始训练", text(app.tv.top(), R.id.btn_practice));
        // The click goes straight to fl_practice instead of through a key press.
        app.tv.top().findViewById(R.id.fl_practice).performClick();
        app.tv.command("wait 1");
        assertTrue(app.tv.top() instanceof JoinMemberActivity);
        assertEquals(UiUtils.JOIN_VIP_KOL, app.tv.top().getIntent().getIntExtra("routing_type", -1));
    }

    @Test
    public void availabilityFollowsTheMembershipCardsAndTheProgramsOwnPurchase() throws Exception {
        Backend backend = app.startBackend();
        app.home();
        // a free program for a signed-in free user
        Members.signIn(backend, false);
        open(UiUtils.PLAN_DETAIL, "203");
        assertEquals("开始第1节", text(app.tv.top(), R.id.btn_practice));
        // a VIP without the TV card still can't have a VIP program
        Members.signIn(backend, true);
        open(UiUtils.PLAN_DETAIL, "201");
        assertEquals("立即开始训练", text(app.tv.top(), R.id.btn_practice));
        // the teachers' card opens a teacher's program
        Members.signIn(backend, true, UserProperty.KEY_KOL);
        open(UiUtils.KOL_DETAIL, "206");
        assertEquals("开始第1节", text(app.tv.top(), R.id.btn_practice));
        // a teacher's program bought alone is open to a free user
        Backend.Account account = Members.signIn(backend, false);
        // Adding 205 to the account's purchased list opens that teacher's program to a free user.
        account.list("purchased").add("205");
        open(UiUtils.KOL_DETAIL, "205");
        assertEquals("开始第1节", text(app.tv.top(), R.id.btn_practice));
    }

    @Test
    public void savedProgressAsksWhetherToResume() throws Exception {
        Backend backend = app.startBackend();
        app.home();
        Members.signIn(backend, false);
        open(UiUtils.PLAN_DETAIL, "203");
        Activity detail = app.tv.top();
        String url = backend.url() + "/video/101_15.mp4";

        // under a second of progress plays from the start without asking
        saveProgress(url, 500);
        keys("ok", "wait 1");
        assertTrue(app.tv.top() instanceof ProgramPlayerActivity);
        assertFalse(app.tv.top().getIntent().getBooleanExtra("isContinue", true));
        // Finishing the player returns to the detail screen that is kept in detail.
        app.tv.top().finish();
        app.tv.command("wait 1");

        // With 65 seconds saved, the same click shows the resume dialog, and ok chooses to
        // continue.
        saveProgress(url, 65_000);
        detail.findViewById(R.id.fl_practice).performClick();
        app.tv.command("wait 1");
        PracticePlayerDialog dialog = (PracticePlayerDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        keys("ok", "wait 1");
        assertTrue(app.tv.top() instanceof ProgramPlayerActivity);
        assertTrue(app.tv.top().getIntent().getBooleanExtra("isContinue", false));
    }

    private void saveProgress(String url, long position) {
        Schedule schedule = new Schedule(url);
        schedule.currentPosition = position;
        RendalorDatabase.getInstance().scheduleDao().insertOrUpdateSchedule(schedule);
    }

    private void open(int routingType, String id) throws Exception {
        Routing routing = new Routing();
        routing.routingType = routingType;
        routing.routingId = id;
        UiUtils.router((FragmentActivity) app.tv.top(), routing);
        app.tv.command("wait 2");
    }

    private void keys(String... keys) throws Exception {
        for (String key : keys) app.tv.command(key);
    }

    static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Only a visible label is read; an INVISIBLE or GONE view gives an empty string.
        return view.getVisibility() == TextView.VISIBLE ? view.getText().toString() : "";
    }

    private static List<String> sessionTitles(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_session);
        List<String> titles = new ArrayList<>();
        // The titles of the adapter's sessions, in list order.
        for (Session session : ((ProgramDetailAdapter) list.getAdapter()).getTList()) titles.add(session.getTitle());
        return titles;
    }
}
