// Stand-in for Google Play services GCM topic subscriptions: subscribe checks the "/topics/" prefix
// and logs the subscription via android.util.Log.i under the tag "GcmPubSub". No network calls.
package com.google.android.gms.gcm;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

public class GcmPubSub {
    private GcmPubSub() {
    }

    public static GcmPubSub getInstance(Context context) {
        return new GcmPubSub();
    }

    public void subscribe(String token, String topic, Bundle extras) throws IOException {
        if (topic == null || !topic.startsWith("/topics/")) {
            throw new IllegalArgumentException("Invalid topic name: " + topic);
        }
        Log.i("GcmPubSub", "subscribed " + topic + " token=" + token);
    }
}
