/*
 * Tests the card picker and its results screen. On a first open with nothing saved, a help dialog
 * appears. Tapping a card toggles a color filter on its icon. Fewer than eight picks brings up a
 * toast, while eight saves the picked ids under "selected_cards" in Paper and starts the results
 * screen. With a saved selection, the picker opens without help and shows those cards picked, and
 * its menu can still open help. The results screen lists the decks made of the saved cards and
 * stays in its error state when fewer than eight are saved.
 */
package com.cucumber.clashroyaleguide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cucumber.clashroyaleguide.R;
import com.cucumber.clashroyaleguide.TestSupport;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SuggestDeckTest {
    /**
     * Ids for list positions 0 to 7, both the selection the first test should save and the one
     * later tests store in advance.
     */
    private static final List<String> EIGHT = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8");

    @BeforeClass
    public static void startServer() {
        TestSupport.startServer();
    }

    private static RecyclerView list(SuggestDeckActivity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Right after setup the adapter may still be null, so the wait checks for it before
        // counting at least 16 rows.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 16);
        list.measure(0, 0);
        // The tall layout binds enough rows as children for positions up to 8 to be read with
        // getChildAt.
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * An unpicked card has a color filter on its icon, and picking it removes the filter.
     */
    private static boolean isGray(RecyclerView list, int position) {
        return ((ImageView) list.getChildAt(position).findViewById(R.id.icon)).getColorFilter() != null;
    }

    @Test
    public void firstOpenHelpsThenTapsSelectCardsAndEightOpenTheResults() throws Exception {
        SuggestDeckActivity activity = Robolectric.buildActivity(SuggestDeckActivity.class).setup().get();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        TextView message = help.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.suggest_deck_dialog_content), message.getText().toString());
        help.dismiss();

        RecyclerView list = list(activity);
        assertTrue(isGray(list, 0));
        // The first tap picks card 0 and the second unpicks it, so the loop below starts from no
        // picks.
        list.getChildAt(0).performClick();
        assertFalse(isGray(list, 0));
        list.getChildAt(0).performClick();
        assertTrue(isGray(list, 0));

        // Picks positions 0 to 6, which is 7 cards, one short of a deck.
        for (int i = 0; i < 7; i++) {
            list.getChildAt(i).performClick();
        }
        View suggest = activity.findViewById(R.id.btn_suggest);
        suggest.performClick();
        // With 7 picks, suggest only shows the toast and starts nothing.
        assertEquals(activity.getString(R.string.suggest_not_enough_card), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        list.getChildAt(7).performClick();
        suggest.performClick();
        // After the eighth pick, the saved ids equal EIGHT, the ids of positions 0 to 7.
        assertEquals(EIGHT, Paper.book().read("selected_cards", null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SuggestDeckResultActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void savedSelectionOpensWithoutHelpAndTheMenuShowsIt() throws Exception {
        Paper.book().write("selected_cards", EIGHT);
        SuggestDeckActivity activity = Robolectric.buildActivity(SuggestDeckActivity.class).setup().get();
        // With a selection already saved, no dialog is shown on open.
        assertNull(ShadowDialog.getLatestDialog());
        RecyclerView list = list(activity);
        // The saved ids mark positions 0 to 7 as picked; position 8 stays gray.
        assertFalse(isGray(list, 7));
        assertTrue(isGray(list, 8));

        // The help menu item shows the dialog even when a selection is saved.
        shadowOf(activity).clickMenuItem(R.id.help);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void resultsListTheDecksMadeOfTheSavedCards() throws Exception {
        Paper.book().write("selected_cards", EIGHT);
        SuggestDeckResultActivity activity = Robolectric.buildActivity(SuggestDeckResultActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Only one deck is built from the eight saved cards.
        assertEquals(1, list.getChildCount());
        TextView name = list.getChildAt(0).findViewById(R.id.deck_name);
        assertEquals("Thunder Rush", name.getText().toString());
    }

    @Test
    public void fewerThanEightSavedKeepsTheErrorState() {
        // Saves only the first 7 ids, copied into an ArrayList rather than kept as a subList view
        // of EIGHT.
        Paper.book().write("selected_cards", new ArrayList<>(EIGHT.subList(0, 7)));
        SuggestDeckResultActivity activity = Robolectric.buildActivity(SuggestDeckResultActivity.class).setup().get();
        // Idles the main looper past 500 ms, after which a load still running would show the
        // spinner; the error state must still be showing.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        TextView error = activity.findViewById(R.id.loadingerror);
        assertTrue(error.isShown());
        assertEquals(activity.getString(R.string.loading_error), error.getText().toString());
        assertTrue(activity.findViewById(R.id.btn_retry).isShown());
        assertFalse(activity.findViewById(R.id.progress_bar_layout).isShown());
    }
}
