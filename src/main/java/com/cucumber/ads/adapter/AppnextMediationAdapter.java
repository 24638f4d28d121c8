/*
 * Serves Appnext banners and native ads through the mediation adapter interfaces, and tracks
 * events with GATracker under the caller's category. Callers share one instance from getInstance,
 * which keeps the first Context. showBanner builds and loads a new BannerAdView from the whole
 * params Bundle, then adds it to the container. showNative hides and empties the container, loads
 * an AN_NativeAd for the "id" in params, and fills the container only once the ad loads. On load
 * errors, both paths hand the same params to mediationErrorListener, if one is set, so another
 * network can try.
 */
package com.cucumber.ads.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cucumber.ads.Ad;
import com.cucumber.ads.AdListener;
import com.cucumber.ads.view.appnext.AN_NativeAd;
import com.cucumber.ads.view.appnext.AN_NativeAdView;
import com.cucumber.ads.view.house.BannerAdView;
import com.cucumber.tracker.GATracker;

public class AppnextMediationAdapter extends BaseMediationAdapter implements MediationBannerAdapter , MediationNativeAdapter{
    /**
     * Created on the first getInstance call; later calls return it whatever Context they pass.
     */
    private static AppnextMediationAdapter instance;
    private BannerAdView bannerAdView;
    
    public AppnextMediationAdapter(Context mContext) {
        super(mContext);
    }
    
    public static AppnextMediationAdapter getInstance(Context mContext){
        if(instance == null){
            instance = new AppnextMediationAdapter(mContext );
        }
        return instance;
    }
    
    
    
	@Override
	public void loadBanner(final Bundle params) {
	    
	    String category = "";
        if (params != null && params.containsKey("category")) {
            category = (String) params.get("category");
        }
        final String categoryValue = category;
        
	    // Each call replaces the field with a new view built from the full Bundle. The earlier
	    // view is neither destroyed nor removed from its container.
	    bannerAdView = new BannerAdView(mContext, params);
	    bannerAdView.setAdListener(new AdListener() {
            
            @Override
            public void onError(Ad ad, Exception adError) {
                if(mediationErrorListener != null){
                    // Hands the original params to the listener so another network can try the
                    // banner. No error event is tracked on this path.
                    mediationErrorListener.tryOtherBanner(params);
                }
            }
            
            @Override
            public void onAdLoaded(Ad ad) {
                GATracker.getInstance(mContext).trackEvent("Banner", "Loaded, AdNetwork=Appnext", "category=" + categoryValue);
            }
            
            @Override
            public void onAdClose(Ad ad) {
                //do nothing
            }
            
            @Override
            public void onAdClicked(Ad ad) {
                GATracker.getInstance(mContext).trackEvent("Banner", "Clicked, AdNetwork=Appnext", "category=" + categoryValue);
            }
        
        });
	    bannerAdView.loadAd();
    }

	/**
	 * Get banner view
	 */
	@Override
	public View getBannerView() {
	    return bannerAdView;
	}

    @Override
    public void showBanner(Bundle params, ViewGroup container) {
        if(container != null){
            loadBanner(params);
            // Each call adds the newly built banner without removing any earlier children of the
            // container.
            container.addView(getBannerView());
            
            String category = "";
            if (params != null && params.containsKey("category")) {
                category = (String) params.get("category");
            }
            GATracker.getInstance(mContext).trackEvent("Banner", "Showed, AdNetwork=Appnext", "category=" + category);
        }
    }
    

    @Override
    public void showNative(Bundle params, ViewGroup container) {
        fetchNativeAd(params, container);
    }
    
    @Override
    public void fetchNativeAd(final Bundle params, final ViewGroup container) {
        String category = "";
        if (params != null && params.containsKey("category")) {
            category = (String) params.get("category");
        }
        String adId = (String) params.get("id");
        
        final String categoryValue = category;
        
        // Tracked as "Show" before loading, so it counts requests rather than displayed ads.
        // "Showed" follows in onAdLoaded.
        GATracker.getInstance(mContext).trackEvent("NativeAd", "Show, AdNetwork=Appnext", "category=" + categoryValue);
        
        // The container stays hidden and empty until onAdLoaded fills it, and stays that way if
        // loading fails.
        container.setVisibility(View.GONE);
        container.removeAllViews();
        final AN_NativeAd nativeAd = new AN_NativeAd(mContext, adId);
        nativeAd.setAdListener(new AdListener() {
            
            @Override
            public void onError(Ad ad, Exception e) {
                GATracker.getInstance(mContext).trackEvent("NativeAd", "Error, AdNetwork=Appnext", "category=" + categoryValue);
                if(AppnextMediationAdapter.this.mediationErrorListener != null){
                    // The container is left hidden and empty for the fallback network to fill.
                    AppnextMediationAdapter.this.mediationErrorListener.tryOtherNative(params, container);
                }
                
                if(e != null){
                    // The error text is shown to the user as a short toast, after the fallback has
                    // been asked.
                    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            
            @Override
            public void onAdLoaded(Ad ad) {
                // Always renders with type HEIGHT_300; unlike the Facebook adapter, no "ad_size"
                // key is read.
                View view = AN_NativeAdView.render(mContext, nativeAd, AN_NativeAd.Type.HEIGHT_300);
                // Cleared again in case something was added to the container while the ad was
                // loading.
                container.removeAllViews();
                container.addView(view , 0);
                // The container gives up focus so the ad does not take focus when it appears.
                container.setFocusable(false);
                container.setFocusableInTouchMode(false);
                container.clearFocus();
                container.setVisibility(View.VISIBLE);
                GATracker.getInstance(mContext).trackEvent("NativeAd", "Showed, AdNetwork=Appnext", "category=" + categoryValue);
            }
            
            @Override
            public void onAdClose(Ad ad) {
                //do nothing
            }
            
            @Override
            public void onAdClicked(Ad ad) {
                GATracker.getInstance(mContext).trackEvent("NativeAd", "Clicked, AdNetwork=Appnext", "category=" + categoryValue);
            }
        });
        nativeAd.loadAd();
    }
    
    
    @Override
    public void showInterstitial(Bundle params) {
        
    }
    
    @Override
    public void loadInterstitial(Bundle params) {
        
    }
}
