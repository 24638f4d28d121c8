/*
 * Serves AdMob banners and interstitials through the mediation adapter interfaces, and reports
 * lifecycle events to GATracker under the caller's category. Callers share one instance from
 * getInstance, which keeps the Context passed on the first call. showBanner calls loadBanner to
 * build and start loading a fresh AdView, then adds it to the given container. showInterstitial
 * shows the cached interstitial once it has loaded; otherwise it starts a new fetch so a later
 * call can show it. Each method reads its settings from the Bundle keys "id" and "category", and
 * interstitial fetches also read "test_device".
 */
package com.cucumber.ads.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.cucumber.tracker.GATracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobMediationAdapter extends BaseMediationAdapter implements MediationBannerAdapter,MediationInterstitialAdapter {        
    /**
     * Created on the first getInstance call and never reset, so any Context passed on a later call
     * is ignored.
     */
    private static AdmobMediationAdapter instance;
    /**
     * Holds the latest interstitial from fetchInterstitialAd, which showInterstitial reads. An
     * empty "id" leaves it unchanged.
     */
    private InterstitialAd interstitialAd;
    private AdView bannerAdView;
    
    
    
    public AdmobMediationAdapter(Context mContext) {
		super(mContext);
	}
	
    public static AdmobMediationAdapter getInstance(Context context) {
        if (instance == null) {
            instance = new AdmobMediationAdapter(context);
        }
        return instance;
    }

    
    
	@Override
	public void loadBanner(Bundle params) {
	    // A missing or empty "id" skips the whole banner setup. bannerAdView then keeps the banner
	    // from an earlier call, or null if there was none, and showBanner adds nothing.
	    String adId = "";
	    if (params != null && params.containsKey("id") && !TextUtils.isEmpty(params.getString("id"))) {
	        adId = (String) params.get("id");
	    }
	    if(!TextUtils.isEmpty(adId)){
    	    // A missing "category" leaves this empty, so the tracked labels read "category=".
    	    String category = "";
    	    if (params != null && params.containsKey("category")) {
    	        category = (String) params.get("category");
    	    }
    	    
    	    // Every call replaces bannerAdView with a new AdView. The earlier one is destroyed unless
    	    // it is still shown in a container.
    	    if (bannerAdView != null && bannerAdView.getParent() == null) {
    	        bannerAdView.destroy();
    	    }
    	    bannerAdView = new AdView(mContext);
    	    bannerAdView.setAdUnitId(adId);
    	    bannerAdView.setAdSize(AdSize.SMART_BANNER);
    	    // Copied into a final local so the listener callbacks can still use it after
    	    // loadBanner returns.
    	    final String adCategory = category;
    	    bannerAdView.setAdListener(new AdListener(){
    	        @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
    	        
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }
                
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    GATracker.getInstance(mContext).trackEvent("Banner", "Opened, AdNetwork=Admob", "category=" + adCategory);
                }
    	        
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    GATracker.getInstance(mContext).trackEvent("Banner", "Loaded, AdNetwork=Admob", "category=" + adCategory);
                }
    	    });
    	    AdRequest adRequest = new AdRequest.Builder().build();
            bannerAdView.loadAd(adRequest);
            // Keep the banner and its children from taking focus.
    	    for( int i = 0 ; i < bannerAdView.getChildCount() ; i++ ){
                bannerAdView.getChildAt(i).setFocusable(false);
                bannerAdView.getChildAt(i).setFocusableInTouchMode(false);
            }
            bannerAdView.setFocusable(false);
            bannerAdView.setFocusableInTouchMode(false);
    	}
	}

	@Override
	public View getBannerView() {
	    return bannerAdView;
	}

    @Override
    public void showBanner(Bundle params, ViewGroup container) {
        // With a null container nothing is loaded and no event is tracked. Without a banner, or
        // with one still shown in another container, nothing is added either.
        if(container != null){
            loadBanner(params);
            // loadBanner makes a new AdView with no parent whenever "id" is set. A parent here is
            // therefore possible only when "id" was missing and the old banner stayed attached.
            if (getBannerView() == null || getBannerView().getParent() != null) {
                return;
            }
            container.addView(getBannerView());
            String category = "";
            if (params != null && params.containsKey("category")) {
                category = (String) params.get("category");
            }
            // Tracked only after the view is added, with the category read again from params.
            GATracker.getInstance(mContext).trackEvent("Banner", "Showed, AdNetwork=Admob", "category=" + category);
        
        }
    }
    
    @Override
    public void showNative(Bundle params, ViewGroup adContainer) {
        
    }
    
    
    @Override
	public void showInterstitial(Bundle params) {
	    String category = "";
        if (params != null && params.containsKey("category")) {
            category = (String) params.get("category");
        }
	    
	    // A null ad, or one that has not finished loading, goes to the else branch, which starts a
	    // new fetch instead of waiting.
	    if(interstitialAd != null && interstitialAd.isLoaded()){
	        try{
    	        interstitialAd.show();
	        }catch(Exception e){
	            //nevermind this exception
	        }
	        
    	    // This sits after the try block, so a show that threw is still counted as shown.
    	    GATracker.getInstance(mContext).trackEvent("ShowInterstitial", "AdNetwork=Admob", "category=" + category);
    	}else{
    	    fetchInterstitialAd(params);
    	    
    	    // The caller gets no ad this time. The fetch started above can only be shown by a
    	    // later showInterstitial call.
    	    GATracker.getInstance(mContext).trackEvent("ShowInterstitial=false", "AdNetwork=Admob", "category=" + category);
    	}
	}
    

    
    @Override
    public void loadInterstitial(Bundle params) {
        // This only starts the request; showInterstitial displays the ad later.
        fetchInterstitialAd(params);
    }
    
    /**
     * fetch admob interstitial ad.
     * @param params
     */
    @Override
    public void fetchInterstitialAd(Bundle params){
        String adId = "";
        if (params != null && params.containsKey("id") && !TextUtils.isEmpty(params.getString("id"))) {
            adId = (String) params.get("id");
        }
        if(!TextUtils.isEmpty(adId)){
            String test_device_hashed_id = "";
            if (params != null && params.containsKey("test_device")) {
                test_device_hashed_id = (String) params.get("test_device");
            }
            
    	    // Each call creates a new InterstitialAd and drops the reference to the earlier one,
    	    // even if that ad had loaded and was never shown.
    	    interstitialAd = new InterstitialAd(mContext);
    	    interstitialAd.setAdUnitId(adId);
    	    
            AdRequest.Builder adRequest = new AdRequest.Builder();
    	    if(!TextUtils.isEmpty(test_device_hashed_id)){
    	        adRequest.addTestDevice(test_device_hashed_id);
    	    }
    	    interstitialAd.loadAd(adRequest.build());
    	}
    }
}
