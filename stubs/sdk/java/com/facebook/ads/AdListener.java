// Stand-in for Facebook Audience Network: callbacks of a banner or native ad load, posted on the main thread.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
