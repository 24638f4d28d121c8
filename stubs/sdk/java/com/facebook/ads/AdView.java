// Stand-in for Facebook Audience Network's banner: a blank View. loadAd posts onAdLoaded on the
// main thread when the placement id is non-empty, onError otherwise; destroy drops the listener
// for later loads. No network calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public class AdView extends View implements Ad {
    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        fill(this, placementId, listener);
    }

    public void destroy() {
        listener = null;
    }

    /** The load rule of every ad here: a non-empty placement id fills, an empty one fails. */
    static void fill(final Ad ad, final String placementId, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(placementId)) {
                    listener.onError(ad, new AdError());
                } else {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }
}
