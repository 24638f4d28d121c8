package com.cucumber.tracker;

import android.content.Context;

import java.util.Map;

/**
 * Records the app start and tracked pairs (such as the install referrer) as events through
 * GATracker.
 */
public class CucumberTracker {
    private static final String CATEGORY = "CucumberTracker";
    private static CucumberTracker instance;
    private Context context;

    private CucumberTracker(Context context) {
        this.context = context;
    }

    public static synchronized CucumberTracker getInstance(Context context) {
        if (instance == null) {
            instance = new CucumberTracker(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Called at every app start; the label is the package name.
     */
    public static void startApp(Context context) {
        CucumberTracker tracker = getInstance(context);
        GATracker.getInstance(tracker.context)
                .trackEvent(CATEGORY, "StartApp", tracker.context.getPackageName());
    }

    /**
     * Sends one event per pair: the key as action, the value as label.
     */
    public void track(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            GATracker.getInstance(context).trackEvent(CATEGORY, entry.getKey(), entry.getValue());
        }
    }
}
