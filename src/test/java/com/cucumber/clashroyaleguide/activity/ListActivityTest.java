/*
 * Tests ListActivity for each target it accepts. Deck lists load a second page, cards show in a
 * grid whose span count comes from a resource, and articles show as rows. The menu appears both
 * for its own target and when no target is given. An unknown target closes the screen. An empty
 * page shows the no-data text without retry. A refresh stops its spinner and pages again once data
 * is back. A failed load shows a retry button that loads again. The helpers open, listOf and text
 * are shared with DeckDetailActivityTest.
 */
package com.cucumber.clashroyaleguide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cucumber.clashroyaleguide.R;
import com.cucumber.clashroyaleguide.TestSupport;
import com.cucumber.clashroyaleguide.fragment.BaseListFragment;
import com.cucumber.stubs.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {
    @BeforeClass
    public static void startServer() {
        TestSupport.startServer();
    }

    /** Opens ListActivity with the extras Action.doAction puts (no target extra when target is null). */
    static ListActivity open(String target, String url) {
        // Every screen opened here gets the title "Decks"; only url and target differ.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListActivity.class)
                .putExtra("url", url).putExtra("title", "Decks");
        if (target != null) {
            intent.putExtra("target", target);
        }
        return Robolectric.buildActivity(ListActivity.class, intent).setup().get();
    }

    /** The list once it holds count rows, laid out. */
    static RecyclerView listOf(ListActivity activity, int count) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The wait checks for equality, not a minimum, so a list that moves past count without
        // stopping there fails after about ten seconds.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == count);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Throws if the id is missing from parent or does not name a TextView.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void deckListLoadsItsNextPage() throws Exception {
        // 5 decks on the first page, 2 more from links.next when Paginate asks.
        RecyclerView list = listOf(open("VIEW_LIST_DECKS", "http://content.example/deck/offensive"), 7);
        assertEquals("Thunder Rush", text(list.getChildAt(0), R.id.deck_name));
        // The first deck's row holds its cards in a card_list with 2 children.
        assertEquals(2, ((ViewGroup) list.getChildAt(0).findViewById(R.id.card_list)).getChildCount());
    }

    @Test
    public void cardsInAGridArticlesAndTheMenu() throws Exception {
        RecyclerView cards = listOf(open("VIEW_LIST_CARDS", "http://content.example/card/list"), 16);
        // The span count is compared with the grid_column_count integer resource rather than a
        // fixed number, so the test holds for any resource qualifiers.
        assertEquals(RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.grid_column_count),
                ((GridLayoutManager) cards.getLayoutManager()).getSpanCount());
        assertEquals("Ember Sprite", text(cards.getChildAt(0), R.id.title));
        RecyclerView articles = listOf(open("VIEW_LIST_ARTICLES", "http://content.example/article/list"), 2);
        assertEquals("Opening Moves for Beginners", text(articles.getChildAt(0), R.id.title));
        // The menu target with an empty url shows the same 5 tabs as the main screen, starting
        // with All Decks.
        RecyclerView menu = listOf(open("VIEW_LIST_MENU", ""), 5);
        assertEquals("All Decks", text(menu.getChildAt(0), R.id.title));
        // Without a target the menu is shown.
        RecyclerView fallback = listOf(open(null, ""), 5);
        assertEquals("All Decks", text(fallback.getChildAt(0), R.id.title));
    }

    @Test
    public void unknownTargetClosesAndEmptyListSaysSo() throws Exception {
        // An unrecognised target makes the screen finish during setup.
        assertTrue(open("VIEW_LIST_NOTHING", "").isFinishing());
        // Page 99 lies past the data, so the load returns no rows; the screen says no data was
        // found and, unlike a failed load, hides retry.
        ListActivity activity = open("VIEW_LIST_DECKS", "http://content.example/deck/all?page=99");
        TextView notice = activity.findViewById(R.id.loadingerror);
        TestSupport.waitFor(notice::isShown);
        assertEquals(activity.getString(R.string.no_data_found), notice.getText().toString());
        assertFalse(activity.findViewById(R.id.btn_retry).isShown());
    }

    @Test
    public void refreshStopsItsSpinnerAndPagesAgainAfterAnEmptyPage() throws Exception {
        // stubData reads StubServer's static data by reflection; the test replaces "decks" in
        // place and the finally block puts the original back so other tests see the full list.
        JsonObject data = TestSupport.stubData();
        JsonElement decks = data.get("decks");
        try {
            // With an empty decks array the first load shows the loadingerror notice.
            data.add("decks", new JsonArray());
            ListActivity activity = open("VIEW_LIST_DECKS", "http://content.example/deck/offensive");
            TestSupport.waitFor(activity.findViewById(R.id.loadingerror)::isShown);
            SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh);
            BaseListFragment fragment = (BaseListFragment) activity.getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_container);
            // Turns the spinner on as a swipe would, then calls onRefresh; a refresh that finds no
            // data must still turn the spinner off.
            swipe.setRefreshing(true);
            fragment.onRefresh();
            TestSupport.waitFor(() -> !swipe.isRefreshing());

            data.add("decks", decks);
            // With the decks restored, one more refresh reaches all 7 rows (5 on the first page
            // plus 2 from the next), so paging resumes after an empty page.
            fragment.onRefresh();
            listOf(activity, 7);
        } finally {
            data.add("decks", decks);
        }
    }

    @Test
    public void failedLoadShowsRetryThatLoadsAgain() throws Exception {
        // With the server stopped, the first load fails and shows retry.
        StubServer.stop();
        try {
            ListActivity activity = open("VIEW_LIST_DECKS", "http://content.example/deck/offensive");
            View retry = activity.findViewById(R.id.btn_retry);
            TestSupport.waitFor(retry::isShown);
            // Past the 500 ms after which a load still running shows the spinner.
            shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
            assertTrue(retry.isShown());
            assertTrue(activity.findViewById(R.id.loadingerror).isShown());
            assertFalse(activity.findViewById(R.id.progress_bar_layout).isShown());
            // The server is started again before retry is tapped, and the finally block starts it
            // again so later tests still have it if an assertion fails.
            StubServer.start(".");
            retry.performClick();
            // The retry load fills the list with the same 7 rows and hides the retry button.
            RecyclerView list = listOf(activity, 7);
            assertTrue(list.isShown());
            assertFalse(retry.isShown());
        } finally {
            StubServer.start(".");
        }
    }
}
