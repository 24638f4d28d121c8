// Stand-in for Google Play services analytics tracker: send logs each hit, with the current screen
// name as "cd", via android.util.Log.i under the tag "GAv4" (keys sorted, e.g.
// "{cd=Home, ea=open, ec=deck, el=, t=event}"). No network calls.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    private static final String TAG = "GAv4";
    private String screenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> logged = new TreeMap<>(hit);
        if (screenName != null) {
            logged.put("cd", screenName);
        }
        Log.i(TAG, logged.toString());
    }

    public void enableExceptionReporting(boolean enable) {
    }

    public void enableAutoActivityTracking(boolean enable) {
    }
}
