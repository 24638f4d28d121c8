/*
 * Robolectric tests for the main screen, run against the server that TestSupport starts. The first
 * test checks that the tab list fills in the background and that tapping a tab starts ListActivity
 * with url, target and title extras. The second checks that setting MyApp.showAds makes the next
 * resume show one interstitial and clears the flag. The third checks that three screens hold
 * exactly one fragment after being recreated. Interstitial shows are counted from log entries
 * under the GAv4 tag, so that test depends on the analytics tracker logging each hit.
 */
package com.cucumber.clashroyaleguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cucumber.ads.CucumberAd;
import com.cucumber.clashroyaleguide.activity.ListActivity;
import com.cucumber.clashroyaleguide.activity.MainActivity;
import com.cucumber.clashroyaleguide.activity.SuggestDeckActivity;
import com.cucumber.clashroyaleguide.activity.SuggestDeckResultActivity;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Runs once before all tests in the class and starts StubServer from the working directory,
     * which the tab list loads from.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.startServer();
    }

    @Test
    public void showsTheTabsOfTheContentServer() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The tabs arrive from a background load that posts to the main looper, so waitFor idles
        // the looper until rows exist; asserting straight after setup would see zero.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(5, list.getAdapter().getItemCount());
        // RecyclerView binds no child views until it is measured and laid out; without these two
        // calls getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView title = list.getChildAt(0).findViewById(R.id.title);
        assertEquals("All Decks", title.getText().toString());

        // Index 1 is the second tab; the expected extras show that it maps to the offensive deck
        // URL with the VIEW_LIST_DECKS target.
        list.getChildAt(1).performClick();
        // Robolectric records the started intent instead of opening the screen, so its extras can
        // be read directly.
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://content.example/deck/offensive", intent.getStringExtra("url"));
        assertEquals("VIEW_LIST_DECKS", intent.getStringExtra("target"));
        assertEquals("Attack Decks", intent.getStringExtra("title"));
    }

    @Test
    public void showsAFlaggedInterstitialOnTheNextResumeOnly() throws Exception {
        // Keep the two defaults (Facebook, Admob): their adapters report each show.
        TestSupport.waitFor(() -> CucumberAd.listAds.size() > 2);
        // Clears the shared static list in place from index 2 to its end, leaving only indices 0
        // and 1.
        CucumberAd.listAds.subList(2, CucumberAd.listAds.size()).clear();
        // With the flag off during setup, the first resume shows nothing, so the count starts at
        // 0.
        MyApp.showAds = false;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0, interstitialsShown());

        MyApp.showAds = true;
        // One pause/resume cycle with the flag on shows exactly one interstitial and resets the
        // flag, so the second cycle leaves the count at 1.
        controller.pause().resume();
        assertEquals(1, interstitialsShown());
        assertFalse(MyApp.showAds);
        controller.pause().resume();
        assertEquals(1, interstitialsShown());
    }

    @Test
    public void recreatedScreensKeepOneFragment() {
        for (Class<? extends AppCompatActivity> screen : Arrays.asList(MainActivity.class,
                SuggestDeckActivity.class, SuggestDeckResultActivity.class)) {
            // recreate() destroys the activity and builds it again from its saved state; a screen
            // that added its fragment on every onCreate would report 2 here.
            AppCompatActivity activity = Robolectric.buildActivity(screen).setup().recreate().get();
            // The screen's simple name is the assertion message, so a failure names the screen.
            assertEquals(screen.getSimpleName(), 1, activity.getSupportFragmentManager().getFragments().size());
        }
    }

    /**
     * Counts the GAv4 log entries whose message holds the ShowInterstitial event category.
     */
    private static long interstitialsShown() {
        return ShadowLog.getLogsForTag("GAv4").stream().filter(hit -> hit.msg.contains("ec=ShowInterstitial")).count();
    }
}
