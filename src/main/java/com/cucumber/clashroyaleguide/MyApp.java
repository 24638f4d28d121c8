/*
 * Configures app-wide services when the process starts and offers static helpers that send screen
 * and event hits to Google Analytics. onCreate sets the default font, initialises storage,
 * analytics, the house tracker, the ad mediator with two default interstitial networks, metrics
 * and the Facebook SDK, and starts the registration service. The tracker is created lazily once
 * and kept in a static field, so the helpers reuse it; the overloads that take a Tracker send
 * through the given one instead. Every helper also logs its arguments under the "AppTrack" tag.
 */
package com.cucumber.clashroyaleguide;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.cucumber.ads.CucumberAd;
import com.cucumber.ads.model.AdNetworkItem;
import com.cucumber.clashroyaleguide.services.RegistrationIntentService;
import com.cucumber.tracker.CucumberTracker;
import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.yandex.metrica.YandexMetrica;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MyApp extends Application
{
    /**
     * Shared analytics tracker, filled by getTracker on first use and reused afterwards.
     */
    public static Tracker tracker;
    public static long viewDeckCount = 0;
    public static boolean showAds = false;
    private static MyApp instance;

    /**
     * Fallback ad networks passed to the ad mediator in onCreate: both are interstitials, and both
     * carry the same last argument, 50.
     */
    private static List<AdNetworkItem> defaultAdItem = new ArrayList<>();
    static {
        defaultAdItem.add(new AdNetworkItem(CucumberAd.AdNetwork.Facebook.getValue(),
                CucumberAd.AdSize.INTERSTITIAL.getValue(), "YOUR_FACEBOOK_PLACEMENT_ID",
                "Facebook", "", "", 50));
        defaultAdItem.add(new AdNetworkItem(CucumberAd.AdNetwork.Admob.getValue(),
                CucumberAd.AdSize.INTERSTITIAL.getValue(), "YOUR_ADMOB_AD_UNIT_ID",
                "Admob", "", "", 50));
    }
    @Override
    public void onCreate() {
        super.onCreate();

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Supercell.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        // Initialises Paper storage with this context before later code reads or writes through
        // it.
        Paper.init(this);
        // Initialize the Google Analytics Tracker
        getTracker();
        CucumberTracker.startApp(this);
        // The ad mediator receives the two default networks built in the static block.
        CucumberAd.getInstance(this).init(defaultAdItem);

        YandexMetrica.activate(getApplicationContext(), "YOUR_YANDEX_METRICA_API_KEY");
        YandexMetrica.enableActivityAutoTracking(this);

        // Starts the registration service each time the process starts.
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);

        FacebookSdk.sdkInitialize(this);
    }

    public static MyApp getApplication() {
        if(instance==null){
            instance=new MyApp();
        }
        return instance;
    }

    /**
     * Synchronized so that concurrent first calls create only one tracker; exception reporting and
     * automatic activity tracking are switched on when it is made.
     */
    synchronized Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker("YOUR_GA_TRACKING_ID");
            tracker.enableExceptionReporting(true);
            tracker.enableAutoActivityTracking(true);
        }
        return tracker;
    }

    /**
     * Sets the screen name on the shared tracker before sending the screen view, so the hit
     * carries that name.
     */
    public static void trackScreen(String screenName) {
        Log.d("AppTrack", screenName);
        getApplication().getTracker().setScreenName(screenName);
        getApplication().getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void trackEvent(String category, String action, String label) {
        Log.d("AppTrack", category + "-" + action + "-" + label);
        getApplication().getTracker().send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }

    /**
     * The screen name stays set on the tracker, so later hits from it also carry this screen until
     * it is changed.
     */
    public static void trackEventWithScreen(String screen, String category, String action, String label) {
        Log.d("AppTrack", screen + "-" + category + "-" + action + "-" + label);
        getApplication().getTracker().setScreenName(screen);
        getApplication().getTracker().send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }

    /**
     * Works like the one-argument version but sends through the supplied tracker, which must not
     * be null.
     */
    public static void trackScreen(Tracker tracker, String screenName) {
        Log.d("AppTrack", screenName);
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public static void trackEvent(Tracker tracker, String category, String action, String label) {
        Log.d("AppTrack", category + "-" + action + "-" + label);
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }

    public static void trackEventWithScreen(Tracker tracker, String screen, String category, String action, String label) {
        Log.d("AppTrack", screen + "-" + category + "-" + action + "-" + label);
        tracker.setScreenName(screen);
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }
}
