/*
 * Drives the home screen through AppRule: startBackend starts the Backend, home() launches the
 * app, and app.tv takes remote commands such as "left", "ok" and "wait 1" and returns a text
 * description of the screen that the asserts search. Tests that restart replace the driver with a
 * new one, so what survives must live in the database, the KeyValue cache or the Backend.
 * rowTypeFollowsTheModel and itemsRouteByTheirType skip the driver. They call AllPracticeAdapter
 * and UiUtils.router directly on models built by category().
 */
package com.rendalor.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rendalor.tv.AppRule;
import com.rendalor.tv.R;
import com.google.gson.JsonPrimitive;
import com.rendalor.tv.model.BannerForm;
import com.rendalor.tv.model.Category;
import com.rendalor.tv.model.KeyValue;
import com.rendalor.tv.model.PracticeUpload;
import com.rendalor.tv.model.Routing;
import com.rendalor.tv.model.SessionDetail;
import com.rendalor.tv.model.User;
import com.rendalor.tv.persistence.RendalorDatabase;
import com.rendalor.tv.ui.practice.PracticeContract;
import com.rendalor.tv.ui.practice.all.AllPracticeAdapter;
import com.rendalor.tv.ui.practice.category.CategoryPracticeActivity;
import com.rendalor.tv.ui.practice.detail.KolProgramDetailActivity;
import com.rendalor.tv.ui.practice.detail.MeditationDetailActivity;
import com.rendalor.tv.ui.practice.detail.ProgramDetailActivity;
import com.rendalor.tv.ui.user.LoginActivity;
import com.rendalor.tv.util.UiUtils;
import com.rendalor.tv.util.UserUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

/**
 * The home screen from the start: its tabs (Mine, All practice, the teachers' tab, the server's
 * tabs) and their rows from the backend stand-in, the cache shown when the network fails, the
 * All-practice row types and the routing of the items.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class HomeActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void eachTabShowsItsRowsAndACategoryOpensItsList() throws Exception {
        app.startBackend();
        app.home();
        String screen = app.tv.describe();
        // The description is passed as the assertion message, so a failure prints the whole
        // screen.
        assertTrue(screen, app.tv.top() instanceof HomeActivity);
        // All practice is opened first: its goal labels from the stand-in
        assertTrue(screen, screen.contains("focus: AppCompatTextView tv_tab \"全部练习\""));
        assertTrue(screen, screen.contains("减脂 | 塑形 | 放松 | 体态"));

        // From All practice, left shows the Mine tab's stats row. Each right then steps one tab
        // on: All practice, the teachers' tab, then the server's tabs.
        app.tv.command("left");
        assertTrue(app.tv.describe().contains("练习天数 | 练习分钟 | 消耗千卡"));
        app.tv.command("right");
        app.tv.command("right");
        assertTrue(app.tv.describe().contains("名师推荐"));
        app.tv.command("right");
        assertTrue(app.tv.describe().contains("燃脂单课"));
        app.tv.command("right");
        assertTrue(app.tv.describe().contains("助眠练习"));

        // back to the teachers' tab, into its rows: a category opens the category list (routing 19)
        app.tv.command("left");
        app.tv.command("left");
        // Pressing down at most three times, and stopping once the category card's id is in the
        // description, leaves focus on that card however many rows lie above it.
        for (int i = 0; i < 3 && !app.tv.describe().contains("cl_kol_category"); i++) app.tv.command("down");
        app.tv.command("ok");
        assertTrue(app.tv.opened.contains(CategoryPracticeActivity.class));
    }

    @Test
    public void cachedRowsShowWhenTheNetworkFails() throws Exception {
        app.startBackend();
        app.home();
        // a signed-in account (not a guest) gets the user guide and the gift campaign rows
        User user = UserUtil.getInstance().getUser();
        // The account type is changed both in the app's User and in the Backend account's JSON, so
        // a reload from either side agrees.
        user.accountType = 2;
        app.backend.accounts.get(user.uid).user.addProperty("accountType", 2);
        // Leaving All practice and coming back makes the tab load its rows again with the new
        // account type; the wait lets that load finish.
        app.tv.command("left");
        app.tv.command("right");
        app.tv.command("wait 1");
        List<String> rows = Arrays.asList("BannerForm", "GiftActive", "UserGuide", "GoalForm", "Category");
        // Only the first five rows are compared, so rows after the Category may vary.
        assertEquals(rows, rows().subList(0, 5));
        // Stopping the Backend makes the later requests fail, which the rest of this test depends
        // on.
        app.backend.stop();
        // a tab reload that fails on a page change keeps the server's tabs
        app.tv.command("right");
        app.tv.command("wait 1");
        assertTrue(app.tv.describe().contains("瘦身塑形"));

        // The Backend is still stopped, so these rows can only come from the cache. The missing
        // reload label shows that no error screen was drawn.
        String screen = restart();
        assertTrue(screen, app.tv.top() instanceof HomeActivity);
        assertEquals(rows, rows().subList(0, 5));
        assertFalse(screen, screen.contains("重新加载"));
    }

    /** The All-practice rows: their model classes. */
    private List<String> rows() {
        // The fragment is found by the tag "f1". It must already be created and have a view, or
        // getView() leads to a NullPointerException.
        RecyclerView list = ((FragmentActivity) app.tv.top()).getSupportFragmentManager().findFragmentByTag("f1")
                .getView().findViewById(R.id.rv_all_practice);
        List<String> rows = new ArrayList<>();
        for (Object row : ((AllPracticeAdapter) list.getAdapter()).getTList()) {
            // Simple class names let the rows be compared with plain strings such as "BannerForm".
            rows.add(row.getClass().getSimpleName());
        }
        return rows;
    }

    @Test
    public void startShowsTheHomeBannerOnceThenOffersToSendUnsentPractice() throws Exception {
        Backend backend = app.startBackend();
        app.home();
        // a completed practice that could not be sent, and the home banner kept for the next start
        PracticeUpload upload = new PracticeUpload();
        upload.params = new HashMap<>(Map.of("type", "2", "objId", "101", "is_complete", "1"));
        RendalorDatabase.getInstance().practiceUploadDao().insertOrUpdatePracticeUpload(upload);
        BannerForm form = new BannerForm();
        form.tvPracticeWindowIndex = new BannerForm.Banner();
        form.tvPracticeWindowIndex.id = 7;
        form.tvPracticeWindowIndex.image = backend.url() + "/img/banner_vip.png";
        // The banner form is stored under key_home_dialog in the KeyValue table, where the next
        // start reads it.
        KeyValue value = new KeyValue("key_home_dialog");
        value.putValue(form);
        RendalorDatabase.getInstance().keyValueDao().insertOrUpdate(value);

        // one start-up dialog at a time: the banner first, once
        assertTrue(restart().contains("dialog: ImageDialog"));
        app.tv.command("back");
        // On the second start the banner is not shown again, and the prompt for the one unsent
        // record takes its turn.
        String screen = restart();
        assertFalse(screen, screen.contains("ImageDialog"));
        assertTrue(screen, screen.contains("您还有1条练习数据没有同步到服务器。现在进行同步吗？"));
        // Confirming sends the record. After the wait, the local upload table must be empty and
        // the account must list s101.
        app.tv.command("ok");
        app.tv.command("wait 1");
        assertTrue(RendalorDatabase.getInstance().practiceUploadDao().getPracticeUpload().isEmpty());
        String uid = UserUtil.getInstance().getUser().uid;
        assertTrue(backend.accounts.get(uid).list("practice").contains(new JsonPrimitive("s101")));
    }

    /**
     * Closes the current driver and puts a new one in app.tv, while the database and the Backend
     * are kept. The two-second wait gives the start-up loads time to finish before the screen is
     * described.
     */
    private String restart() throws Exception {
        app.tv.close();
        app.tv = AppRule.newDriver();
        app.tv.launch();
        app.tv.command("wait 2");
        return app.tv.describe();
    }

    @Test
    public void rowTypeFollowsTheModel() {
        BannerForm banner = new BannerForm();
        banner.isBanner = true;
        Category mine = category(2, 2);
        mine.minePractice = true;
        // Seven models, one for each expected view type: a flagged banner, a plain BannerForm, a
        // mine-practice category, style-1 categories of four and of five items, a style-3 category
        // and the go-to-top marker.
        List<Object> rows = new ArrayList<>(Arrays.asList(banner, new BannerForm(), mine, category(1, 4),
                category(1, 5), category(3, 6), new PracticeContract.GotoTop()));
        // Only refresh and getItemViewType are used, so the adapter is built with null arguments.
        AllPracticeAdapter adapter = new AllPracticeAdapter(null, null);
        adapter.refresh(rows);

        // banner / advert, mine practice before the style, one row up to four, the flow beyond
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) types.add(adapter.getItemViewType(i));
        // The two style-1 categories differ only in size: four items give 103 and five give 0, so
        // the item count picks between the one-row layout and the flow layout.
        assertEquals(Arrays.asList(100, 109, 101, 103, 0, 105, 110), types);
    }

    @Test
    public void itemsRouteByTheirType() {
        // A bare FragmentActivity serves as the router's starting point; next() reads back each
        // intent it starts.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        Category category = category(1, 1);
        // The router returns false here, and true for the membership routing below that is sent to
        // login.
        assertFalse(UiUtils.router(activity, new Routing(category, 19)));
        assertEquals(CategoryPracticeActivity.class.getName(), next(activity));

        // a server banner becomes a routing: a plan (not a teacher's) by its id
        BannerForm.Banner banner = new BannerForm.Banner();
        // With link_type 3 and a routing id of 201, getRouting turns the banner into a routing
        // that opens ProgramDetailActivity.
        banner.link_type = 3;
        Routing link = new Routing();
        link.routingId = "201";
        banner.setLink_content(link);
        UiUtils.router(activity, banner.getRouting(0, ""));
        assertEquals(ProgramDetailActivity.class.getName(), next(activity));

        // A Routing of type 30 with id 205 opens the teacher's program detail instead.
        Routing kol = new Routing(30);
        kol.routingId = "205";
        UiUtils.router(activity, kol);
        assertEquals(KolProgramDetailActivity.class.getName(), next(activity));

        SessionDetail meditation = new SessionDetail();
        // A session with content_type 2 sends the routing to the meditation detail.
        meditation.content_type = 2;
        UiUtils.router(activity, new Routing(meditation, 2));
        assertEquals(MeditationDetailActivity.class.getName(), next(activity));

        // membership while nobody is signed in: the login first
        assertTrue(UiUtils.router(activity, new Routing(13)));
        assertEquals(LoginActivity.class.getName(), next(activity));
    }

    private static String next(FragmentActivity activity) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so successive calls
        // read the started activities in order. If nothing was started it returns null, and
        // getComponent() then throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    private static Category category(int style, int size) {
        Category category = new Category();
        category.tv_category_style = style;
        // The list holds size references to one Object; only its length matters to the row type.
        category.category_list = new ArrayList<>(Collections.nCopies(size, new Object()));
        return category;
    }
}
