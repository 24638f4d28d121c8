/*
 * Callback an adapter uses to hand a failed banner or native request, with its original params, to
 * another network.
 */
package com.cucumber.ads.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

public interface MediationErrorListener {
    void tryOtherBanner(Bundle params);

    void tryOtherNative(Bundle params, final ViewGroup parent);
}
