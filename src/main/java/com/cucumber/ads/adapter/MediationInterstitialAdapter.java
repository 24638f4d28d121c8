/*
 * Contract for adapters that fetch an interstitial ad from a params bundle.
 */
package com.cucumber.ads.adapter;

import android.os.Bundle;

public interface MediationInterstitialAdapter {
    void fetchInterstitialAd(Bundle params);
}
