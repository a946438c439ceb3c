/*
 * Drives the onboarding questionnaire from AppRule.firstStart with remote commands, and reads the
 * state through three helpers: page() for the pager's position, focus() for the focused view's id
 * and onBoarding() for the answers held by OnBoardingViewModel. The Backend keeps the answers it
 * receives in the account state. One test swaps the set_user route for a failing handler and later
 * puts the saved handler back. Pages count from 0, and page 6 is where the finished plan is shown.
 */
package com.rendalor.tv.ui.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rendalor.tv.AppRule;
import com.rendalor.tv.R;
import com.rendalor.tv.ui.HomeActivity;
import com.rendalor.tv.ui.dialog.RetainDialog;
import com.rendalor.tv.ui.purchase.JoinMemberActivity;
import com.rendalor.tv.util.UserUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * The onboarding questionnaire from the first start: its steps answered with the remote, the
 * answers sent to the backend stand-in, and the plan it builds shown on the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class OnBoardingActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void answeringEveryStepSendsTheAnswersAndTheHomeShowsThePlan() throws Exception {
        Backend backend = app.startBackend();
        app.firstStart();
        // women (focused first), thin, a full figure as the goal, the waist, the middle level
        keys("ok", "left", "ok", "right", "ok", "left", "ok", "right", "ok", "wait 5");

        assertEquals(6, page());
        Backend.Account account = backend.accounts.get(UserUtil.getInstance().getUser().uid);
        // JsonParser.parseString accepts the unquoted keys, and Gson's JsonElement equality
        // compares by content, so key order does not matter.
        assertEquals(JsonParser.parseString(
                "{gender:2,body_shape:1,goal_body_shape:3,body_position:1,level:2}"),
                account.state.get("intelligence_answers"));
        String screen = app.tv.describe();
        assertTrue(screen, screen.contains("偏瘦") && screen.contains("凹凸有致") && screen.contains("腰腹"));

        // a guest is offered the membership; leaving it, the home shows the plan
        keys("ok", "wait 2");
        assertTrue(app.tv.top() instanceof JoinMemberActivity);
        keys("back", "wait 3", "down", "wait 2");
        assertTrue(app.tv.top() instanceof HomeActivity);
        // The expected title is read from the plan the Backend built in the account state, so the
        // check follows whatever plan it made.
        JsonObject firstDay = account.state.getAsJsonObject("intelligence").getAsJsonArray("day_list")
                .get(0).getAsJsonObject().getAsJsonArray("session_list").get(0).getAsJsonObject();
        screen = app.tv.describe();
        assertTrue(screen, screen.contains("第1天") && screen.contains(firstDay.get("title").getAsString()));
    }

    @Test
    public void aStepGoesOnOnlyOnceAChoiceIsConfirmed() throws Exception {
        app.startBackend();
        app.firstStart();

        // moving between the choices answers without going on
        keys("right", "wait 2");
        assertEquals(0, page());
        // A right alone already sets gender to 1, while the page stays at 0.
        assertEquals(1, onBoarding().getGender());
        // two quick presses confirm one step
        app.tv.key(KeyEvent.KEYCODE_DPAD_CENTER);
        app.tv.key(KeyEvent.KEYCODE_DPAD_CENTER);
        keys("wait 2");
        assertEquals(1, page());
        // the edge choices keep the focus on the step's own cards
        keys("left", "left", "ok", "left", "right", "right", "ok", "wait 1");
        assertEquals(1, onBoarding().getBodyType());
        assertEquals(3, onBoarding().getTargetBodyType());
        keys("left", "left", "left", "ok", "left", "left", "wait 1");
        assertEquals(1, onBoarding().getBodyPosition());
        assertEquals(4, page());
        // On page 4, the two lefts leave focus on cl_lower, still one of that step's cards.
        assertEquals(R.id.cl_lower, focus());
    }

    @Test
    public void theLevelStepWaitsForThePlanToBeMade() throws Exception {
        Backend backend = app.startBackend();
        // route returns the handler it replaces, which is kept so it can be restored later.
        Backend.Handler setUser = backend.route("go/api/tv/intelligence/set_user", call -> {
            throw new Backend.ApiError(Backend.ERROR_PARAM, "计划生成失败");
        });
        app.firstStart();
        keys("ok", "ok", "ok", "ok", "ok", "wait 2");

        // With set_user failing, the pager stays on the level step at page 4 and the error text is
        // shown as a toast.
        assertEquals(4, page());
        assertEquals("计划生成失败", ShadowToast.getTextOfLatestToast());

        backend.route("go/api/tv/intelligence/set_user", setUser);
        // With the handler restored, the same ok makes the plan and reaches page 6.
        keys("ok", "wait 5");
        assertEquals(6, page());
    }

    @Test
    public void goingBackKeepsTheAnswers() throws Exception {
        app.startBackend();
        app.firstStart();
        // Three steps are answered, and then back is pressed on page 3.
        keys("ok", "left", "ok", "right", "ok", "back", "wait 1");

        // back on the body position step: the goal step again, its answer focused
        assertEquals(2, page());
        assertEquals(R.id.cl_fat, focus());
        keys("up", "wait 1");
        assertEquals(1, page());
        assertEquals(R.id.cl_thin, focus());
        assertEquals(1, onBoarding().getBodyType());
        assertEquals(3, onBoarding().getTargetBodyType());

        // back on the first step asks before leaving
        keys("up", "wait 1", "back", "wait 1");
        assertEquals(0, page());
        assertTrue(app.tv.top() instanceof OnBoardingActivity);
        assertTrue(((OnBoardingActivity) app.tv.top()).getSupportFragmentManager().findFragmentByTag("f0")
                .getChildFragmentManager().findFragmentByTag(RetainDialog.class.getName()) != null);
    }

    private void keys(String... lines) throws Exception {
        for (String line : lines) app.tv.command(line);
    }

    private int focus() {
        // findFocus returns null when nothing has focus, which would throw here.
        return app.tv.top().getWindow().getDecorView().findFocus().getId();
    }

    private int page() {
        ViewPager2 pager = app.tv.top().findViewById(R.id.view_pager);
        return pager.getCurrentItem();
    }

    private OnBoarding onBoarding() {
        // ViewModelProvider on the same activity returns the instance the screens use, so the
        // answers are read as they stand now.
        return new ViewModelProvider((OnBoardingActivity) app.tv.top()).get(OnBoardingViewModel.class).getOnBoarding();
    }
}
