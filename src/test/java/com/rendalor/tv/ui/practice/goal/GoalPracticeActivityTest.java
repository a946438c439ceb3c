/*
 * Opens the first goal from the home screen's goal row and checks how the practice list responds
 * to the three filter rows: level tags, duration tags that can be combined, and the course type.
 * Tags are clicked directly on their views, and titles is then read from the adapters of the
 * visible pages. Two tests replace a backend route. One makes the tag list fail, to cover the
 * error and retry path, and the other holds back a later-page reply, to show that a stale page is
 * not appended to a list that a newer tag has replaced.
 */
package com.rendalor.tv.ui.practice.goal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendalor.tv.AppRule;
import com.rendalor.tv.R;
import com.rendalor.tv.basic.BasicAdapter;
import com.rendalor.tv.model.Category;
import com.rendalor.tv.model.ProgramDetail;
import com.rendalor.tv.model.SessionDetail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.Backend;

/**
 * Practice by goal from the home's goal row: the goal's items from the backend, narrowed by the
 * filter tags (single and multiple choice) and by the course type, and the error with retry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class GoalPracticeActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void aGoalFromTheHomeShowsItsPracticeAndATagNarrowsIt() throws Exception {
        app.startBackend();
        openFirstGoal();

        assertEquals("减脂", ((TextView) app.tv.top().findViewById(R.id.tv_title)).getText().toString());
        // The unfiltered goal lists two programs and three sessions, in this order.
        assertEquals(Arrays.asList("7天瘦腰计划", "晨起唤醒流瑜伽", "核心力量入门", "燃脂流瑜伽", "名师流瑜伽精讲"), titles());
        click(R.id.gtv_1, "入门");
        assertEquals(Arrays.asList("晨起唤醒流瑜伽", "核心力量入门"), titles());
    }

    @Test
    public void severalTagsOfAFilterAddUpAndAllClearsThem() throws Exception {
        app.startBackend();
        openFirstGoal();

        // Duration tags add up. "Up to 15 minutes" alone keeps 1 item, adding "over 15 minutes"
        // covers all 5, and then dropping "up to 15" leaves the other 4.
        click(R.id.gtv_2, "15分钟以内");
        assertEquals(Arrays.asList("晨起唤醒流瑜伽"), titles());
        click(R.id.gtv_2, "15分钟以上");
        assertEquals(5, titles().size());
        click(R.id.gtv_2, "15分钟以内");
        assertEquals(Arrays.asList("7天瘦腰计划", "核心力量入门", "燃脂流瑜伽", "名师流瑜伽精讲"), titles());
        click(R.id.gtv_2, "全部");
        assertEquals(5, titles().size());
        // Choosing 全部 clears every other tag in that row, so only 全部 stays selected.
        assertEquals(Arrays.asList("全部"), selected(R.id.gtv_2));
        // taking back the only chosen tag falls back to 全部
        click(R.id.gtv_2, "15分钟以内");
        click(R.id.gtv_2, "15分钟以内");
        assertEquals(Arrays.asList("全部"), selected(R.id.gtv_2));
    }

    @Test
    public void aCourseTypeShowsOnlyThatListWithTheFiltersChosen() throws Exception {
        app.startBackend();
        openFirstGoal();

        click(R.id.gtv_1, "进阶");
        // The course type narrows the list to single sessions on top of the level tag. With 进阶
        // chosen, that leaves one session, and 全部 brings back all three 进阶 items.
        click(R.id.gtv_3, "单节课程");
        assertEquals(Arrays.asList("燃脂流瑜伽"), titles());
        click(R.id.gtv_3, "全部");
        assertEquals(Arrays.asList("7天瘦腰计划", "燃脂流瑜伽", "名师流瑜伽精讲"), titles());
    }

    @Test
    public void aFailedLoadShowsTheErrorAndRetryLoadsAgain() throws Exception {
        Backend backend = app.startBackend();
        // route returns the handler it replaced, which is kept here so the working tag list can be
        // put back before the retry.
        Backend.Handler filters = backend.route("go/api/course/filter_tag/list", call -> {
            throw new Backend.ApiError(500, "服务繁忙");
        });
        openFirstGoal();
        // The error message from the 500 reply appears somewhere on the screen's description.
        assertTrue(app.tv.describe().contains("服务繁忙"));

        backend.route("go/api/course/filter_tag/list", filters);
        app.tv.top().findViewById(R.id.tv_retry).performClick();
        app.tv.command("wait 1");
        assertEquals(5, titles().size());
    }

    @Test
    public void aPageOfTheTagLeftDoesNotJoinTheNewTagsList() throws Exception {
        Backend backend = app.startBackend();
        openFirstGoal();
        // the next later page of the list answers, with its tag's items, only after the next first
        // page has been answered
        CountDownLatch firstPage = new CountDownLatch(1);
        AtomicBoolean held = new AtomicBoolean();
        Backend.Handler[] list = new Backend.Handler[1];
        list[0] = backend.route("go/api/course/resource_tv/list", call -> {
            if ("1".equals(call.param("page_num"))) {
                Object page = list[0].handle(call);
                firstPage.countDown();
                return page;
            }
            // getAndSet lets only the first later-page request be delayed; any after it are
            // answered at once.
            if (held.getAndSet(true)) return list[0].handle(call);
            try {
                firstPage.await(10, TimeUnit.SECONDS);
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            call.query.put("page_num", "1");
            return list[0].handle(call);
        });
        app.tv.command("down");
        // The raw key press moves focus to the third row, which triggers the request for the next
        // page that gets held.
        app.tv.key(KeyEvent.KEYCODE_DPAD_DOWN);   // the third row asks for the next page

        click(R.id.gtv_1, "入门");
        app.tv.command("wait 1");
        // The held page arrives after the 入门 list has loaded, yet only the two 入门 items remain.
        assertEquals(Arrays.asList("晨起唤醒流瑜伽", "核心力量入门"), titles());
    }

    /** From the start, the first goal of the home's goal row. */
    private void openFirstGoal() throws Exception {
        app.home();
        // Moves down at most 6 times until focus is on a goal icon, then left at most 4 times
        // until that icon is the 减脂 goal. The bounds stop the loops if the target is never
        // reached.
        for (int i = 0; i < 6 && !focus().contains("iv_icon"); i++) app.tv.command("down");
        for (int i = 0; i < 4 && !"减脂".equals(focusedGoal()); i++) app.tv.command("left");
        app.tv.command("ok");
        app.tv.command("wait 2");
        assertTrue(app.tv.top() instanceof GoalPracticeActivity);
    }

    private String focusedGoal() {
        // The focused view's parent holds the goal's title. The result is null when nothing has
        // focus or the parent has no title view.
        View icon = app.tv.top().getWindow().getDecorView().findFocus();
        TextView name = icon == null ? null : ((View) icon.getParent()).findViewById(R.id.tv_title);
        return name == null ? null : name.getText().toString();
    }

    private String focus() {
        String screen = app.tv.describe();
        // Keeps the description from its last "focus: " onward, so the description must contain
        // that marker or substring fails on index -1.
        return screen.substring(screen.lastIndexOf("focus: "));
    }

    /** Clicks the tag of that name in a filter row, as OK on it does. */
    private void click(int row, String tag) throws Exception {
        // Clicks every tag with that text and nothing when none matches; the wait runs either way.
        for (TextView view : tags(row)) {
            if (view.getText().toString().equals(tag)) view.performClick();
        }
        app.tv.command("wait 1");
    }

    private List<String> selected(int row) {
        List<String> names = new ArrayList<>();
        for (TextView view : tags(row)) {
            if (view.isSelected()) names.add(view.getText().toString());
        }
        return names;
    }

    private List<TextView> tags(int row) {
        // Each child of the row's ll_goal container is one tag, whose text view is tv_target_name.
        ViewGroup tags = app.tv.top().findViewById(row).findViewById(R.id.ll_goal);
        List<TextView> views = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) views.add(tags.getChildAt(i).findViewById(R.id.tv_target_name));
        return views;
    }

    /** The titles of the items in the list on screen, row by row. */
    private List<String> titles() {
        // Skips pages that are not shown. Every adapter row must be a Category whose items are
        // SessionDetail or ProgramDetail, and any other type fails the cast.
        List<String> titles = new ArrayList<>();
        ViewGroup container = app.tv.top().findViewById(R.id.fragment_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            View page = container.getChildAt(i);
            if (!page.isShown()) continue;
            RecyclerView list = page.findViewById(R.id.recyclerView);
            for (Object row : ((BasicAdapter<?>) list.getAdapter()).getTList()) {
                for (Object item : ((Category) row).getCategoryList()) {
                    titles.add(item instanceof SessionDetail ? ((SessionDetail) item).title : ((ProgramDetail) item).title);
                }
            }
        }
        return titles;
    }
}
