/*
 * Robolectric tests for CucumberAd's network lookup, its weighted pick and its fallback between ad
 * networks, plus the house, Appnext, Admob and Facebook ad views. Each test swaps the shared
 * static listAds for its own entries. setUp first waits for the app's startup fetch, then clears
 * each singleton's instance field by reflection. Ads load from the local server that TestSupport
 * starts. Results are checked through the container's views, started intents, listener events and
 * the Google Analytics hits logged under the GAv4 tag.
 */
package com.cucumber.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cucumber.ads.CucumberAd.AdSize;
import com.cucumber.ads.adapter.AdmobMediationAdapter;
import com.cucumber.ads.adapter.AppnextMediationAdapter;
import com.cucumber.ads.adapter.FacebookMediationAdapter;
import com.cucumber.ads.adapter.HouseMediationAdapter;
import com.cucumber.ads.model.AdNetworkItem;
import com.cucumber.ads.view.appnext.AN_BannerAdView;
import com.cucumber.ads.view.appnext.AN_NativeAd;
import com.cucumber.ads.view.appnext.AN_NativeAdView;
import com.cucumber.ads.view.house.NativeAdView;
import com.cucumber.clashroyaleguide.TestSupport;
import com.cucumber.stubs.StubServer;
import com.cucumber.tracker.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CucumberAdTest {
    private Application app;
    private FrameLayout container;

    /**
     * Starts the server once for the class; appnextFailingFallsBackToFacebook stops it and starts
     * it again.
     */
    @BeforeClass
    public static void startServer() {
        TestSupport.startServer();
    }

    @Before
    public void setUp() throws Exception {
        // MyApp's startup fetch appends to listAds: let it finish (2 defaults + 16) before replacing it.
        TestSupport.waitFor(() -> CucumberAd.listAds.size() >= 18);
        // Clears the static instance field of CucumberAd and of the four mediation adapters;
        // getDeclaredField throws if any of them loses that field.
        for (Class<?> c : new Class<?>[]{CucumberAd.class, AdmobMediationAdapter.class,
                FacebookMediationAdapter.class, HouseMediationAdapter.class, AppnextMediationAdapter.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        container = new FrameLayout(app);
    }

    /**
     * The partner is set to the network name and the description is empty; only network, size, id,
     * category and score vary between tests.
     */
    private static AdNetworkItem item(String network, String size, String id, String category, int score) {
        return new AdNetworkItem(network, size, id, network, category, "", score);
    }

    /**
     * Clears and refills the same list object, so every holder of listAds sees exactly these
     * entries in this order.
     */
    private static void ads(AdNetworkItem... items) {
        CucumberAd.listAds.clear();
        CucumberAd.listAds.addAll(Arrays.asList(items));
    }

    /** Records each load's outcome, "loaded" or "error". */
    private static AdListener recorder(List<String> events) {
        // Only load outcomes are recorded; clicks and closes are ignored.
        return new AdListener() {
            public void onAdLoaded(Ad ad) { events.add("loaded"); }
            public void onError(Ad ad, Exception error) { events.add("error"); }
            public void onAdClicked(Ad ad) { }
            public void onAdClose(Ad ad) { }
        };
    }

    /**
     * Joins every message logged under the GAv4 tag, one per line; the tests search it for hit
     * fields such as ea=Showed.
     */
    private static String analytics() {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
            all.append(item.msg).append('\n');
        }
        return all.toString();
    }

    @Test
    public void getAdNetworkMatchesSizeThenCategory() {
        AdNetworkItem deck = item("house", "BANNER_50", "a", "deck", 1);
        AdNetworkItem plain = item("admob", "BANNER_50", "b", "", 1);
        AdNetworkItem other = item("facebook", "NATIVE_300", "c", "other", 1);
        ads(deck, plain, other);
        // With the enum overload the first argument is a category. Deck matches by category, and
        // "home" at BANNER_50 gets plain, whose category is empty. At NATIVE_300, "home" gets null
        // while "unknown" and "" get other.
        assertSame(deck, CucumberAd.getAdNetwork("deck", AdSize.BANNER_50));
        assertSame(plain, CucumberAd.getAdNetwork("home", AdSize.BANNER_50));
        assertSame(other, CucumberAd.getAdNetwork("unknown", AdSize.NATIVE_300));
        assertSame(other, CucumberAd.getAdNetwork("", AdSize.NATIVE_300));
        assertNull(CucumberAd.getAdNetwork("home", AdSize.NATIVE_300));
        assertNull(CucumberAd.getAdNetwork("deck", AdSize.INTERSTITIAL));
        // The String overload takes a network and a size. "FACEBOOK" with "native_300" still finds
        // other, so the case of these two does not matter. House has no NATIVE_300 entry.
        assertSame(other, CucumberAd.getAdNetwork("FACEBOOK", "native_300"));
        assertNull(CucumberAd.getAdNetwork("house", "NATIVE_300"));
    }

    @Test
    public void lookupsReadTheListWhileTheStartupFetchAppendsToIt() {
        AdNetworkItem banner = item("house", "BANNER_50", "a", "", 1);
        ads(banner);
        // Appends 3000 entries of another size on a second thread. Meanwhile this thread keeps
        // looking up the banner; the test fails if a lookup throws or misses it while the list
        // grows.
        Thread fetch = new Thread(() -> {
            for (int i = 0; i < 3000; i++) {
                CucumberAd.listAds.add(item("admob", "NATIVE_300", "n", "", 1));
            }
        });
        fetch.start();
        while (fetch.isAlive()) {
            assertSame(banner, CucumberAd.getAdNetwork("unknown", AdSize.BANNER_50));
        }
    }

    @Test
    public void randomAdsSkipsZeroScoresAndReturnsDistinctItems() {
        AdNetworkItem zero = item("house", "BANNER_50", "a", "", 0);
        AdNetworkItem scored = item("admob", "BANNER_50", "b", "", 5);
        List<AdNetworkItem> list = Arrays.asList(zero, scored);
        // With weights 0 and 5, all 50 single draws must return scored.
        for (int i = 0; i < 50; i++) {
            assertSame(scored, CucumberAd.randomAds(list));
        }
        // Asking for 5 from a list of 2 gives both entries once each. The weighted entry comes
        // first and the zero-score one last.
        assertEquals(Arrays.asList(scored, zero), new ArrayList<>(CucumberAd.randomAds(5, list)));
    }

    @Test
    public void houseBannerRendersClosesAndOpensItsLink() throws Exception {
        ads(item("house", "BANNER_50", "house-banner", "", 1));
        CucumberAd.getInstance(app).showBanner(container);
        // The ad arrives from the server asynchronously, so the test waits for the title view
        // before reading "Puzzle Garden".
        TestSupport.waitFor(() -> container.findViewById(R.id.bannerAdTitle) != null);
        TextView title = container.findViewById(R.id.bannerAdTitle);
        assertEquals("Puzzle Garden", title.getText().toString());

        // The banner is the container's first child, and its clickable unit is that view's first
        // child. A click starts an ACTION_VIEW intent on the ad's link, and close hides the unit
        // instead of removing it.
        View unit = ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        unit.performClick();
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://content.example/page/ad-garden", intent.getDataString());
        container.findViewById(R.id.bannerClose).performClick();
        assertEquals(View.GONE, unit.getVisibility());
    }

    @Test
    public void houseNativeRendersItsTitle() throws Exception {
        ads(item("house", "NATIVE_300", "house-native", "", 1));
        CucumberAd.getInstance(app).showNative(container, AdSize.NATIVE_300);
        // The container turns visible only once an ad is shown, so visibility serves as the wait
        // condition.
        TestSupport.waitFor(() -> container.getVisibility() == View.VISIBLE);
        assertTrue(container.getChildAt(0) instanceof NativeAdView);
        TextView title = container.findViewById(R.id.nativeAdTitle);
        assertEquals("Rocket Chef", title.getText().toString());
    }

    @Test
    public void houseAnswerWithoutDataFallsBackToFacebook() throws Exception {
        // The stand-in has no house ad for NATIVE_FULL: it answers {"message": ...} only.
        ads(item("house", "NATIVE_FULL", "house-full", "", 1), item("facebook", "NATIVE_FULL", "fb-full-1", "", 0));
        // House, with score 1, is tried first; its failure is sent as an Error hit. Facebook still
        // takes over as the fallback although its score is 0, and closing its native view empties
        // the container.
        CucumberAd.getInstance(app).showNative(container, AdSize.NATIVE_FULL);
        TestSupport.waitFor(() -> container.getVisibility() == View.VISIBLE);
        assertTrue(analytics().contains("ea=Error, AdNetwork=House"));
        assertTrue(analytics().contains("ea=Showed, AdNetwork=Facebook"));
        container.findViewById(R.id.nativeClose).performClick();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void facebookNativeOfAnotherSizeLeavesTheContainerEmpty() {
        ads(item("facebook", "BANNER_50", "fb-banner-1", "", 1));
        CucumberAd.getInstance(app).showNative(container, AdSize.BANNER_50);
        // Runs the posted main-thread work first, so the checks see the end state: nothing added
        // and the container GONE.
        ShadowLooper.idleMainLooper();
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void appnextNativeWithoutAUsableAppReportsAnErrorAndEnds() throws Exception {
        JsonObject data = TestSupport.stubData();
        JsonElement apps = data.get("appnextApps");
        List<String> events = new ArrayList<>();
        // The server's appnextApps array is swapped in place and restored in finally, so later
        // tests see the original apps. An empty array must end in exactly one error.
        try {
            data.add("appnextApps", new JsonArray());
            AN_NativeAd empty = new AN_NativeAd(app, "an-placement-2");
            empty.setAdListener(recorder(events));
            empty.loadAd();
            TestSupport.waitFor(() -> !events.isEmpty());
            assertEquals(Arrays.asList("error"), events);

            // Installed apps and one entry whose check throws: each load ends, whatever the shuffle.
            JsonArray mixed = new JsonArray();
            // Sixteen entries: fifteen copies of the second app renamed to this app's package,
            // then a null. deepCopy keeps the edit off the original entry. The test passes only
            // once three outcomes have arrived.
            for (int i = 0; i < 15; i++) {
                JsonObject installed = apps.getAsJsonArray().get(1).getAsJsonObject().deepCopy();
                installed.addProperty("androidPackage", app.getPackageName());
                mixed.add(installed);
            }
            mixed.add(JsonNull.INSTANCE);
            data.add("appnextApps", mixed);
            events.clear();
            for (int i = 0; i < 3; i++) {
                AN_NativeAd ad = new AN_NativeAd(app, "an-placement-2");
                ad.setAdListener(recorder(events));
                ad.loadAd();
            }
            TestSupport.waitFor(() -> events.size() == 3);
        } finally {
            data.add("appnextApps", apps);
        }
    }

    @Test
    public void admobBannerWithoutAnIdAddsNothing() {
        AdmobMediationAdapter admob = AdmobMediationAdapter.getInstance(app);
        // A bundle without "id" adds nothing, and one with an id adds one view. The third call
        // passes no id to a second container, which stays empty, while the first keeps exactly one
        // child.
        admob.showBanner(new Bundle(), container);
        assertEquals(0, container.getChildCount());
        Bundle params = new Bundle();
        params.putString("id", "admob-banner-1");
        admob.showBanner(params, container);
        FrameLayout other = new FrameLayout(app);
        admob.showBanner(new Bundle(), other);
        assertEquals(1, container.getChildCount());
        assertEquals(0, other.getChildCount());
    }

    @Test
    public void facebookFailingFallsBackToAppnext() throws Exception {
        // The Facebook entry has an empty id, and the test expects the Appnext entry with score 0
        // to take over. Either of two titles is accepted, as the app shown can vary.
        ads(item("facebook", "NATIVE_300", "", "", 1), item("appnext", "NATIVE_300", "an-placement-2", "", 0));
        CucumberAd.getInstance(app).showNative(container, AdSize.NATIVE_300);
        TestSupport.waitFor(() -> container.getVisibility() == View.VISIBLE);
        assertTrue(container.getChildAt(0) instanceof AN_NativeAdView);
        String title = ((TextView) container.findViewById(R.id.nativeAdTitle)).getText().toString();
        assertTrue(title, title.equals("Pixel Farm") || title.equals("Marble Run"));
    }

    @Test
    public void appnextFailingFallsBackToFacebook() throws Exception {
        ads(item("appnext", "NATIVE_300", "an-placement-2", "", 1), item("facebook", "NATIVE_300", "fb-native-1", "", 0));
        // Without the server the Appnext request fails. finally restarts the server even if the
        // wait fails, so later tests still have it.
        StubServer.stop();
        try {
            CucumberAd.getInstance(app).showNative(container, AdSize.NATIVE_300);
            TestSupport.waitFor(() -> container.getVisibility() == View.VISIBLE);
        } finally {
            TestSupport.startServer();
        }
        assertEquals(1, container.getChildCount());
        assertTrue(analytics().contains("ea=Error, AdNetwork=Appnext"));
        assertTrue(analytics().contains("ea=Showed, AdNetwork=Facebook"));
    }

    @Test
    public void interstitialIsShownOnlyOnceLoaded() {
        CucumberAd ad = CucumberAd.getInstance(app);
        // The same CucumberAd is reused for both networks while the list is replaced. A show
        // before loading is logged with ShowInterstitial=false. After loadInterstitialAd and the
        // main looper run, the second show is logged with ShowInterstitial.
        for (String network : new String[]{"Admob", "Facebook"}) {
            ads(item(network.toLowerCase(), "INTERSTITIAL", "inter-1", "", 1));
            ad.showInterstitialAd();
            ad.loadInterstitialAd();
            ShadowLooper.idleMainLooper();
            ad.showInterstitialAd();
            String log = analytics();
            assertTrue(log, log.contains("ea=AdNetwork=" + network + ", ec=ShowInterstitial=false,"));
            assertTrue(log, log.contains("ea=AdNetwork=" + network + ", ec=ShowInterstitial,"));
        }
    }

    @Test
    public void appnextBannerRendersTheDataItem() throws Exception {
        List<String> events = new ArrayList<>();
        // The view is built directly with an empty Bundle, without CucumberAd. The only event must
        // be loaded, and the title comes from the server's data item.
        AN_BannerAdView banner = new AN_BannerAdView(app, new Bundle());
        banner.setAdListener(recorder(events));
        banner.loadAd();
        TestSupport.waitFor(() -> !events.isEmpty());
        assertEquals(Arrays.asList("loaded"), events);
        TextView title = banner.findViewById(R.id.bannerAdTitle);
        assertEquals("Pixel Farm", title.getText().toString());
    }
}
