package com.cucumber.ads.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

/**
 * Common base for network adapters. It holds the context and an optional listener that subclasses
 * call on failure to fall back to another network.
 */
public abstract class BaseMediationAdapter {
    
    protected Context mContext;
    protected MediationErrorListener mediationErrorListener;
    
    public BaseMediationAdapter(Context mContext) {
        super();
        this.mContext = mContext;
    }
    
    /**
     * Set a listener to try another adapter when the current one fails.
     * @param mediationErrorListener
     */
    public void setMediationErrorListener(MediationErrorListener mediationErrorListener) {
        // May stay null. The adapters check it before every use.
        this.mediationErrorListener = mediationErrorListener;
    }

    public abstract void showBanner(Bundle params, ViewGroup container);
    
    /**
     * Show Interstitial Ad if available.
     * @param params
     */
    public abstract void showInterstitial(Bundle params);
    
    /**
     * Load a new Interstitial Ad.
     * @param params
     */
    public abstract void loadInterstitial(Bundle params);
    
    /**
     * Display native ad view
     * @param params
     * @param container
     */
    public abstract void showNative(Bundle params, ViewGroup container);
}
