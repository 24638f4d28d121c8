// Stand-in for the Facebook Android SDK (core): initialising it does nothing; no network calls.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
