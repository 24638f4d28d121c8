/*
 * Tests for the deck detail screen, opened with the intent recorded when the first deck in the
 * guard deck list is tapped. The checks cover the title, arena, type, cost and top bar background
 * of that deck. They also cover its card and audit card tables, its guide page, and a card tap
 * that opens HTMLActivity. Other tests cover a recreated screen that is rebuilt without adding to
 * MyApp.viewDeckCount, and the back key stepping through the guide's history before closing. The
 * last test shows that every fifth deck view sets MyApp.showAds, while an intent without a deck
 * closes the screen uncounted. The tap helper reuses ListActivityTest's open and listOf helpers.
 */
package com.cucumber.clashroyaleguide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TableRow;

import com.cucumber.clashroyaleguide.MyApp;
import com.cucumber.clashroyaleguide.R;
import com.cucumber.clashroyaleguide.TestSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class DeckDetailActivityTest {
    @BeforeClass
    public static void startServer() {
        TestSupport.startServer();
    }

    /**
     * Both are static MyApp fields that the screen changes, so zeroing them before each test gives
     * the counts below a known starting point.
     */
    @Before
    public void resetCount() {
        MyApp.viewDeckCount = 0;
        MyApp.showAds = false;
    }

    /** The Intent a tap on the first deck of the guard deck list (one page of 2) starts. */
    static Intent tapFirstDeck() throws Exception {
        // Opens the defensive deck list and waits until it holds exactly its 2 decks before
        // tapping the first.
        ListActivity list = ListActivityTest.open("VIEW_LIST_DECKS", "http://content.example/deck/defensive");
        ListActivityTest.listOf(list, 2).getChildAt(0).performClick();
        // Returns the recorded intent without starting it, so a test can open the detail screen
        // several times with the same extras.
        return shadowOf(list).getNextStartedActivity();
    }

    static DeckDetailActivity open(Intent intent) {
        // setup() runs create, start and resume, so the returned screen has already counted its
        // deck view.
        return Robolectric.buildActivity(DeckDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheTappedDeckAndItsCardsOpenTheirPages() throws Exception {
        DeckDetailActivity activity = open(tapFirstDeck());
        View root = activity.getWindow().getDecorView();
        assertEquals("Bramble Fort", activity.getSupportActionBar().getTitle());
        assertEquals("Arena 2", ListActivityTest.text(root, R.id.arena));
        assertEquals("Defensive", ListActivityTest.text(root, R.id.type));
        assertEquals("4.2", ListActivityTest.text(root, R.id.cost));
        // getCreatedFromResId shows which drawable the top bar background was built from; this
        // defensive deck gets the defensive rounded background.
        assertEquals(R.drawable.cardview_rouned_defensive,
                shadowOf(activity.findViewById(R.id.topbar).getBackground()).getCreatedFromResId());
        // 8 cards in two rows of four, 2 audit cards in one row.
        ViewGroup cards = activity.findViewById(R.id.card_list);
        // 8 cards at four per row make 2 rows, and the audit list's 2 cards fit in 1 row.
        assertEquals(2, cards.getChildCount());
        assertEquals(4, ((TableRow) cards.getChildAt(1)).getChildCount());
        ViewGroup audits = activity.findViewById(R.id.audit_card_list);
        assertEquals(1, audits.getChildCount());
        assertEquals(2, ((TableRow) audits.getChildAt(0)).getChildCount());
        // The guide WebView is loaded with the deck's guide page URL, read back through its
        // shadow.
        assertEquals("http://content.example/page/guide-bramble-fort",
                shadowOf((WebView) activity.findViewById(R.id.guide)).getLastLoadedUrl());

        // The fifth card (second row) opens HTMLActivity, which shows its name and page (job 5).
        ((TableRow) cards.getChildAt(1)).getChildAt(0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(HTMLActivity.class.getName(), page.getComponent().getClassName());
        // Builds HTMLActivity from the recorded intent to check the title and page it shows.
        HTMLActivity html = Robolectric.buildActivity(HTMLActivity.class, page).setup().get();
        assertEquals("Iron Cart", html.getSupportActionBar().getTitle());
        assertEquals("http://content.example/page/card-iron-cart",
                shadowOf((WebView) html.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void aRecreatedScreenIsBuiltAgainWithoutCountingTheDeck() throws Exception {
        DeckDetailActivity activity = Robolectric.buildActivity(DeckDetailActivity.class, tapFirstDeck())
                .setup().recreate().get();
        assertEquals("Arena 2", ListActivityTest.text(activity.getWindow().getDecorView(), R.id.arena));
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.card_list)).getChildCount());
        assertEquals("http://content.example/page/guide-bramble-fort",
                shadowOf((WebView) activity.findViewById(R.id.guide)).getLastLoadedUrl());
        // After setup and one recreate the count is 1, so only the first creation counts the deck.
        assertEquals(1, MyApp.viewDeckCount);
    }

    @Test
    public void backStepsThroughTheGuideThenCloses() throws Exception {
        DeckDetailActivity activity = open(tapFirstDeck());
        WebView guide = activity.findViewById(R.id.guide);
        ShadowWebView web = shadowOf(guide);
        // The same key-down event is used for both back presses.
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // While the guide has history, back calls goBack once and consumes the event without
        // closing the screen.
        web.setCanGoBack(true);
        assertTrue(activity.onKey(guide, KeyEvent.KEYCODE_BACK, down));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // A key-up event is not handled: onKey returns false and goBack is not called again.
        assertFalse(activity.onKey(guide, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        // Once the guide has no history, back is still consumed but closes the screen; the goBack
        // count stays at 1.
        web.setCanGoBack(false);
        assertTrue(activity.onKey(guide, KeyEvent.KEYCODE_BACK, down));
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyFifthDeckFlagsAnInterstitialAndNoDeckCloses() throws Exception {
        Intent intent = tapFirstDeck();
        // Opens the same deck four times (i = 1 to 4); the flag is still off after view 4.
        for (int i = 1; i < 5; i++) {
            open(intent);
        }
        assertFalse(MyApp.showAds);
        // The fifth view sets the flag and brings the count to 5.
        open(intent);
        assertTrue(MyApp.showAds);
        assertEquals(5, MyApp.viewDeckCount);

        // An intent with no extras makes the screen finish during setup without counting, so the
        // count stays at 5.
        assertTrue(open(new Intent(RuntimeEnvironment.getApplication(), DeckDetailActivity.class)).isFinishing());
        assertEquals(5, MyApp.viewDeckCount);
    }
}
