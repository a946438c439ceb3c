package com.rendalor.tv.ui.practice.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rendalor.tv.AppRule;
import com.rendalor.tv.R;
import com.rendalor.tv.model.Plan;
import com.rendalor.tv.model.Schedule;
import com.rendalor.tv.model.Session;
import com.rendalor.tv.persistence.RendalorClient;
import com.rendalor.tv.persistence.RendalorDatabase;
import com.rendalor.tv.persistence.api.PracticeApi;
import com.rendalor.tv.ui.HomeActivity;
import com.rendalor.tv.ui.dialog.FreePlayDialog;
import com.rendalor.tv.ui.dialog.PracticeExitDialog;
import com.rendalor.tv.util.UploadUtil;
import com.rendalor.tv.util.UserUtil;
import com.rendalor.tv.widget.SessionButtonView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.Backend;

/**
 * Playing a session as the session detail screen starts it, from the started app: to its end
 * (the completion dialog, the reports at the backend stand-in and the Mine tab), the resume
 * position, the free-play cut-off and a completion log that fails and is sent later. This
 * package's classes read System.currentTimeMillis from the app's clock, as their play time does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television", instrumentedPackages = "com.rendalor.tv.ui.practice.media")
public class SessionPlayerActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * Set by start and read by the tests that replace routes or read backend data.
     */
    private Backend backend;

    @Test
    public void playedToTheEndShowsTheCompletionAndTheMineTabCountsIt() throws Exception {
        Backend.Account account = start(true, false);
        play(session("101"), false);
        // The session plays 10 minutes, as the dialog confirms; 601 s of clock passes its end.
        idle(601);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("恭喜你完成【晨起唤醒流瑜伽】", text(dialog, R.id.tv_describe));
        assertEquals("10", text(dialog, R.id.tv_minute));
        assertEquals("40", text(dialog, R.id.tv_KLal));
        // the first completion's reward from the task config
        JsonObject first = backend.data("users").getAsJsonArray("task_config").get(0).getAsJsonObject();
        assertEquals("complete_course_first_time", first.get("id").getAsString());
        assertEquals("+" + first.get("addPoints").getAsInt(), text(dialog, R.id.tv_point));
        // OK on the completion dialog closes the player and returns home.
        app.tv.command("ok");
        assertTrue(app.tv.top() instanceof HomeActivity);

        // The backend has added the session's minutes, its calories and one practice day to the
        // account.
        assertEquals(10, account.user.get("play_time").getAsInt());
        assertEquals(40, account.user.get("calories").getAsInt());
        assertEquals(1, account.user.get("practice_days").getAsInt());
        assertTrue(account.list("practice").toString().contains("s101"));
        // Up and then left move from the home content to the Mine tab, whose totals must show the
        // reported play.
        app.tv.command("up");
        app.tv.command("left");
        app.tv.command("wait 2");
        assertEquals("10", ((TextView) app.tv.top().findViewById(R.id.tv_practice_time)).getText().toString());
        assertEquals("40", ((TextView) app.tv.top().findViewById(R.id.tv_kcal)).getText().toString());
    }

    @Test
    public void leavingOnBackSavesTheResumePositionThatContinueUsesAndCompletionClears() throws Exception {
        // A guest account without free play.
        start(false, false);
        Session session = session("102");
        String url = session.getIntensity().get(0).getTvVideoUrl();
        play(session, false);
        // Back during playback asks for confirmation rather than leaving at once.
        app.tv.command("back");
        assertTrue(ShadowDialog.getLatestDialog() instanceof PracticeExitDialog);
        // staying: the play goes on
        app.tv.command("ok");
        idle(30);
        // After 30 s of clock, this is the position that leaving should store.
        long exitedAt = fragment().getCurrentPosition();
        // Back, left to the leave button and OK exit the player, which saves the position under
        // the video's URL.
        app.tv.command("back");
        app.tv.command("left");
        app.tv.command("ok");
        assertTrue(app.tv.top() instanceof HomeActivity);
        Schedule schedule = RendalorDatabase.getInstance().scheduleDao().getSchedule(url);
        assertTrue(exitedAt >= 30_000);
        assertEquals(exitedAt, schedule.currentPosition);

        // Continuing starts from at least the saved position, and 580 more seconds reaches the
        // end, where the saved entry is deleted.
        play(session, true);
        assertTrue(fragment().getCurrentPosition() >= exitedAt);
        idle(580);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_minute));
        assertNull(RendalorDatabase.getInstance().scheduleDao().getSchedule(url));
        // leaving while the completion shows keeps it cleared
        app.tv.command("home");
        assertNull(RendalorDatabase.getInstance().scheduleDao().getSchedule(url));
    }

    @Test
    public void aTrialPlayStopsWhenTheFreeMinutesAreUsedUp() throws Exception {
        // A logged-in account granted free play on VIP session 103.
        start(true, true);
        play(session("103"), false);
        // The trial cut-off falls between 290 and 301 s of play; at 290 s the free-play dialog is
        // not up yet.
        idle(290);
        assertNull(fragment().getChildFragmentManager().findFragmentByTag(FreePlayDialog.class.getName()));
        idle(11);
        // the trial is polled every 500 ms of real time
        app.tv.command("wait 5");

        assertNotNull(fragment().getChildFragmentManager().findFragmentByTag(FreePlayDialog.class.getName()));
        // Once the dialog is up, a further 60 s of clock leaves the position unchanged, so
        // playback has stopped.
        long stoppedAt = fragment().getCurrentPosition();
        idle(60);
        assertEquals(stoppedAt, fragment().getCurrentPosition());
        app.tv.command("back");
        assertTrue(app.tv.top() instanceof HomeActivity);
    }

    @Test
    public void aCompletionLogThatFailsIsKeptAndSentFromTheHomeLater() throws Exception {
        Backend.Account account = start(false, false);
        // The replaced handler is kept so the log route can be restored before the relaunch.
        Backend.Handler log = backend.route("user/userActionLog", call -> {
            throw new Backend.ApiError(500, "服务器错误");
        });
        play(session("101"), false);
        idle(601);
        app.tv.command("ok");
        // The failed log stays in the local pending list, and the backend has recorded no
        // completion.
        assertEquals(1, UploadUtil.getUnUploadList().size());
        assertEquals(0, account.list("completions").size());

        backend.route("user/userActionLog", log);
        // Relaunching the app brings up a dialog; once OK is pressed on it and a second passes,
        // the kept log reaches the backend and the local list is empty.
        app.tv.close();
        app.tv = AppRule.newDriver();
        app.tv.launch();
        app.tv.command("wait 2");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        app.tv.command("ok");
        app.tv.command("wait 1");
        assertEquals(1, account.list("completions").size());
        assertTrue(UploadUtil.getUnUploadList().isEmpty());
    }

    @Test
    public void theLastSessionOfAProgramPlayedToTheEndCompletesTheProgram() throws Exception {
        Backend.Account account = start(true, false);
        // Marks program 203 as joined with session_index 3, so the plan's current session is the
        // one the test treats as last.
        JsonObject schedule = new JsonObject();
        schedule.addProperty("is_join", true);
        schedule.addProperty("session_index", 3);
        JsonObject schedules = new JsonObject();
        schedules.add("203", schedule);
        account.state.add("program_schedule", schedules);
        Plan plan = api().planDetail("203").blockingFirst();
        // initIndex has to run before getPlanSchedule so the plan picks its current session from
        // the schedule.
        plan.initIndex();
        Session last = plan.getPlanSchedule();
        Activity top = app.tv.top();
        top.startActivityForResult(ProgramPlayerActivity.createIntent(top, plan, last, false), SessionButtonView.REQ_PLAYER);
        app.tv.command("wait 2");
        idle(601);

        assertEquals("恭喜你完成【办公室椅上瑜伽】", text(ShadowDialog.getLatestDialog(), R.id.tv_describe));
        app.tv.command("ok");
        assertTrue(app.tv.top() instanceof HomeActivity);
        // Completing the last session sends two completion logs, shown here by their sorted type
        // values.
        assertEquals("[11, 40]", types(account.list("completions")));
        JsonObject report = account.list("playtime").get(0).getAsJsonObject();
        assertEquals("203", report.get("program_id").getAsString());
        assertEquals("112", report.get("session_id").getAsString());
        // schedule is the same object added to account.state, so the backend's advance of the
        // index to 4 can be read from it.
        assertEquals(4, schedule.get("session_index").getAsInt());
    }

    private static String types(JsonArray completions) {
        List<Integer> types = new ArrayList<>();
        for (JsonElement completion : completions) types.add(completion.getAsJsonObject().get("type").getAsInt());
        // the two logs are sent at once and may arrive in either order
        Collections.sort(types);
        return types.toString();
    }

    /** The started app on the home screen, its account a logged-in one or a guest, free play granted or not. */
    private Backend.Account start(boolean loggedIn, boolean freePlay) throws Exception {
        backend = app.startBackend();
        app.firstStart();
        Backend.Account account = backend.accounts.get(UserUtil.getInstance().getUser().uid);
        if (loggedIn) account.user.addProperty("accountType", 1);
        if (freePlay) {
            JsonObject free = new JsonObject();
            free.addProperty("status", 1);
            JsonArray list = new JsonArray();
            list.add(free);
            account.properties.add("support_free_duration", list);
        }
        app.tv.close();
        app.tv = AppRule.newDriver();
        app.tv.launch();
        app.tv.command("wait 2");
        if (loggedIn) {
            // as a login does: the task config of the account
            UserUtil.getInstance().taskConfig();
            app.tv.command("wait 1");
        }
        return account;
    }

    /** The course API that the detail screens read. */
    private static PracticeApi api() {
        // A Retrofit client for the app's go base URL, the one the detail screens read from.
        return RendalorClient.retrofit(RendalorClient.appGoUrl()).create(PracticeApi.class);
    }

    /** A session as the session detail screen holds it. */
    private static Session session(String id) {
        return api().sessionDetail(id).blockingFirst();
    }

    /** Starts the player as the session detail screen does, and lets it load. */
    private void play(Session session, boolean isContinue) throws Exception {
        Activity top = app.tv.top();
        // Uses the first intensity and the detail screen's request code, so the result returns to
        // the home screen as it would to the detail screen.
        top.startActivityForResult(SessionPlayerActivity.createIntent(top, session, session.getIntensity().get(0),
                isContinue), SessionButtonView.REQ_PLAYER);
        app.tv.command("wait 2");
        assertTrue(app.tv.top() instanceof SessionPlayerActivity);
    }

    private MediaPlayerFragment fragment() {
        // The player's media fragment sits in fragment_container of whatever activity is on top.
        return (MediaPlayerFragment) ((FragmentActivity) app.tv.top()).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
    }

    /** Lets seconds of the app's clock pass at once, then the replies come in. */
    private void idle(int seconds) throws Exception {
        // idleFor moves the main looper's clock forward and runs every task that falls due within
        // that time, then the driver's wait lets backend replies be handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        app.tv.command("wait 1");
    }

    private static String text(Dialog dialog, int id) {
        // Throws a NullPointerException when the dialog has no view with that id.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
