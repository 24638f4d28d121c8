/*
 * Contract for adapters that fetch a native ad and place it into the given parent.
 */
package com.cucumber.ads.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

public interface MediationNativeAdapter {
    void fetchNativeAd(Bundle params, ViewGroup parent);
}
