/*
 * Opens CategoryPracticeActivity either from a home row's view-more card or through open(), which
 * routes a Category built from an id and a source type. The list's titles are compared with the
 * titles that expected() reads from the Backend Catalog for that category. Failures are injected
 * by routing DETAIL to a handler that throws, and the saved handler is restored where a retry is
 * checked. titles() flattens each row's item list and reads each item as a session or as a
 * program.
 */
package com.rendalor.tv.ui.practice.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.rendalor.tv.AppRule;
import com.rendalor.tv.R;
import com.rendalor.tv.basic.BasicAdapter;
import com.rendalor.tv.model.Category;
import com.rendalor.tv.model.ProgramDetail;
import com.rendalor.tv.model.Routing;
import com.rendalor.tv.model.SessionDetail;
import com.rendalor.tv.ui.practice.detail.SessionDetailActivity;
import com.rendalor.tv.util.UiUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.Catalog;

/**
 * A category from the home: its items from the backend, the KOL page categories, the error with
 * retry, and the cached copy shown when the network fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class CategoryPracticeActivityTest {

    /**
     * The category-detail endpoint path, which the tests route to a failing handler.
     */
    private static final String DETAIL = "session/tvsession/tvcategorydetail";

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void moreOnAHomeRowOpensThatCategoryAndItsItemsOpenTheirDetail() throws Exception {
        Backend backend = app.startBackend();
        app.home();
        // Presses down at most ten times, stopping once the focused line shows the view-more
        // label.
        for (int i = 0; i < 10 && !focus().contains("查看更多"); i++) app.tv.command("down");
        app.tv.command("ok");
        app.tv.command("wait 2");

        assertTrue(app.tv.top() instanceof CategoryPracticeActivity);
        assertTrue(app.tv.describe().contains("热门推荐"));
        // the whole category, not the nine items that the home row got
        assertEquals(expected(backend, "1"), titles());
        // ok on the first item opens its detail; the last entry in opened is the most recent
        // start.
        app.tv.command("ok");
        app.tv.command("wait 1");
        assertEquals(SessionDetailActivity.class, app.tv.opened.get(app.tv.opened.size() - 1));
    }

    @Test
    public void aTeachersPageCategoryLoadsFromTheKolList() throws Exception {
        Backend backend = app.startBackend();
        app.home();
        // Failing the general endpoint shows that a category with source type -999 gets its items
        // some other way, since the titles still match.
        backend.route(DETAIL, call -> {
            throw new Backend.ApiError(500, "页面分类不走通用分类接口");
        });
        open("31", -999);

        assertEquals(expected(backend, "31"), titles());
    }

    @Test
    public void aFailedLoadShowsTheErrorAndRetryLoadsAgain() throws Exception {
        Backend backend = app.startBackend();
        app.home();
        Backend.Handler detail = backend.route(DETAIL, call -> {
            throw new Backend.ApiError(500, "服务繁忙");
        });
        open("4", 1);
        assertTrue(app.tv.describe().contains("服务繁忙"));
        // The failed load leaves the list empty.
        assertEquals(new ArrayList<>(), titles());

        backend.route(DETAIL, detail);
        // the empty list keeps the remote's focus from the retry button: it is clicked
        app.tv.top().findViewById(R.id.tv_retry).performClick();
        app.tv.command("wait 1");
        assertEquals(expected(backend, "4"), titles());
    }

    @Test
    public void theCachedCopyStaysWhenTheNetworkFailsLater() throws Exception {
        Backend backend = app.startBackend();
        app.home();
        // The first open loads category 3 while the route works, which fills the copy that is read
        // below.
        open("3", 1);
        app.tv.command("back");
        backend.route(DETAIL, call -> {
            throw new Backend.ApiError(500, "服务繁忙");
        });
        open("3", 1);

        // With the endpoint now failing, the earlier copy is shown and the error text is not.
        assertEquals(expected(backend, "3"), titles());
        assertFalse(app.tv.describe().contains("服务繁忙"));
    }

    private void open(String id, int sourceType) throws Exception {
        Category category = new Category();
        category.category_id = id;
        category.source_type = sourceType;
        // Routes from whatever screen is on top; the wait lets the new screen load before the
        // check.
        UiUtils.router((FragmentActivity) app.tv.top(), new Routing(category, UiUtils.CATEGORY_PRACTICE));
        app.tv.command("wait 2");
        assertTrue(app.tv.top() instanceof CategoryPracticeActivity);
    }

    private String focus() {
        String screen = app.tv.describe();
        // Keeps the text from the last "focus: " marker to the end. With no marker, substring(-1)
        // would throw.
        return screen.substring(screen.lastIndexOf("focus: "));
    }

    private static List<String> expected(Backend backend, String categoryId) {
        List<String> titles = new ArrayList<>();
        // The item ids come from Catalog.category in order, and each one is looked up for its
        // title, so the list equality also checks order.
        for (JsonElement ref : Catalog.category(backend, categoryId).getAsJsonArray("items")) {
            titles.add(Catalog.item(backend, ref.getAsString()).get("title").getAsString());
        }
        return titles;
    }

    /** The titles of the items in the screen's list, row by row. */
    private List<String> titles() {
        RecyclerView list = app.tv.top().findViewById(R.id.recyclerView);
        List<String> titles = new ArrayList<>();
        for (Object row : ((BasicAdapter<?>) list.getAdapter()).getTList()) {
            for (Object item : ((Category) row).getCategoryList()) {
                // Any item that is not a SessionDetail is cast to ProgramDetail, so any other type
                // would throw ClassCastException.
                titles.add(item instanceof SessionDetail ? ((SessionDetail) item).title : ((ProgramDetail) item).title);
            }
        }
        return titles;
    }
}
