/*
 * Callbacks that report an ad's load, failure, click and close events.
 */
package com.cucumber.ads;

public interface AdListener {

    void onAdLoaded(Ad ad);

    void onError(Ad ad, Exception error);

    void onAdClicked(Ad ad);

    void onAdClose(Ad ad);
}
