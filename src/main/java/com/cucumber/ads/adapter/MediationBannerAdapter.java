/*
 * Contract for banner adapters: loadBanner starts a request and getBannerView returns the
 * resulting view.
 */
package com.cucumber.ads.adapter;

import android.os.Bundle;
import android.view.View;

public interface MediationBannerAdapter {
    View getBannerView();

    void loadBanner(Bundle params);
}
