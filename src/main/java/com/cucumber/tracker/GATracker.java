package com.cucumber.tracker;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Sends event hits to Google Analytics through one tracker per process.
 */
public class GATracker {
    private static GATracker instance;
    private Tracker tracker;

    private GATracker(Context context) {
        tracker = GoogleAnalytics.getInstance(context).newTracker("YOUR_GA_TRACKING_ID");
    }

    /**
     * Keeps the application context, so passing an activity does not leak it.
     */
    public static synchronized GATracker getInstance(Context context) {
        if (instance == null) {
            instance = new GATracker(context.getApplicationContext());
        }
        return instance;
    }

    public void trackEvent(String category, String action, String label) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }
}
