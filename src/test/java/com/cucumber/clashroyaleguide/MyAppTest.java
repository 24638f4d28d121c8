/*
 * Checks what application startup sets up before each Robolectric test: the Calligraphy font path
 * and attribute, Paper storage as files under the app's files directory, a tracker that has sent a
 * StartApp event, and an ad list with two defaults followed by the list loaded at startup. It also
 * checks that RegistrationIntentService was started. The second test compares the logged text of
 * each hit to show what the static tracking helpers send. It also shows that the overloads taking
 * a Tracker leave the shared tracker's screen name unchanged.
 */
package com.cucumber.clashroyaleguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.cucumber.ads.CucumberAd;
import com.cucumber.ads.model.AdNetworkItem;
import com.cucumber.clashroyaleguide.services.RegistrationIntentService;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import io.paperdb.Paper;

import java.io.File;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {
    @BeforeClass
    public static void startServer() {
        TestSupport.startServer();
    }

    @Test
    public void startSetsUpFontStorageTrackersAdsAndRegistration() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("fonts/Supercell.ttf", CalligraphyConfig.get().getFontPath());
        assertEquals(R.attr.fontPath, CalligraphyConfig.get().getAttrId());

        // write returns the book, so read can be chained; it gives back "v" because the key was
        // just stored.
        assertEquals("v", Paper.book().write("k", "v").read("k", ""));
        // Paper keeps each key as its own file under io.paperdb in the files directory.
        assertTrue(new File(app.getFilesDir(), "io.paperdb/k").exists());

        assertNotNull(MyApp.tracker);
        // The StartApp event's label is the application's package name.
        String startHit = "ea=StartApp, ec=CucumberTracker, el=" + app.getPackageName();
        assertTrue(ShadowLog.getLogsForTag("GAv4").stream().anyMatch(hit -> hit.msg.contains(startHit)));

        // The two defaults come first, the startup list is appended behind them.
        List<AdNetworkItem> ads = CucumberAd.listAds;
        assertEquals("YOUR_FACEBOOK_PLACEMENT_ID", ads.get(0).getAdsId());
        assertEquals("YOUR_ADMOB_AD_UNIT_ID", ads.get(1).getAdsId());
        // The startup list is appended in the background, so the test waits for 18 entries: 2
        // defaults plus 16 loaded. That puts the first loaded entry at index 2 and the last at
        // index 17.
        TestSupport.waitFor(() -> ads.size() >= 18);
        assertEquals("house-banner", ads.get(2).getAdsId());
        assertEquals("admob-inter-1", ads.get(17).getAdsId());

        // Returns the first service started with startService that has not yet been read back.
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void trackHelpersReachTheTracker() {
        MyApp.trackScreen("Home");
        // cd carries the screen name and t the hit type; the whole logged parameter text is
        // compared.
        assertEquals("{cd=Home, t=screenview}", lastHit());
        MyApp.trackEvent("c", "a", "l");
        // trackEvent reuses the screen name that trackScreen left on the shared tracker, so cd is
        // still Home.
        assertEquals("{cd=Home, ea=a, ec=c, el=l, t=event}", lastHit());
        MyApp.trackEventWithScreen("Deck", "c", "a", "l");
        assertEquals("{cd=Deck, ea=a, ec=c, el=l, t=event}", lastHit());

        // The overloads use the given tracker and leave the shared one's screen name alone.
        Tracker other = GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).newTracker("x");
        MyApp.trackScreen(other, "Other");
        assertEquals("{cd=Other, t=screenview}", lastHit());
        MyApp.trackEvent(other, "c", "a", "l");
        assertEquals("{cd=Other, ea=a, ec=c, el=l, t=event}", lastHit());
        MyApp.trackEventWithScreen(other, "Third", "c", "a", "l");
        assertEquals("{cd=Third, ea=a, ec=c, el=l, t=event}", lastHit());
        // The shared tracker still reports cd=Deck, which shows that Other and Third were set only
        // on the separate tracker.
        MyApp.trackEvent("c", "a", "l");
        assertEquals("{cd=Deck, ea=a, ec=c, el=l, t=event}", lastHit());
    }

    /**
     * Returns the message of the newest GAv4 log entry; it throws if no hit has been logged yet.
     */
    static String lastHit() {
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("GAv4");
        return hits.get(hits.size() - 1).msg;
    }
}
