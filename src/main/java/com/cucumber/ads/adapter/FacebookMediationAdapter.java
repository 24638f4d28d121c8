/*
 * Serves Facebook Audience Network banners, native ads and interstitials through the mediation
 * adapter interfaces, and tracks each event with GATracker under the caller's category. Callers
 * share one instance from getInstance, which keeps the first Context. showBanner builds and loads
 * a new AdView and adds it to the container. showNative hides and empties the container, loads a
 * NativeAd, renders it in the layout chosen by the "ad_size" param, and hands failures to
 * mediationErrorListener. showInterstitial shows the cached interstitial once it has loaded, and
 * otherwise starts a new fetch for a later call.
 */
package com.cucumber.ads.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cucumber.ads.CucumberAd;
import com.cucumber.tracker.GATracker;
import com.cucumber.tracker.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;

public class FacebookMediationAdapter extends BaseMediationAdapter implements MediationBannerAdapter , MediationNativeAdapter, MediationInterstitialAdapter {        
    /**
     * Set on the first getInstance call; later calls return it whatever Context they pass.
     */
    private static FacebookMediationAdapter instance;
    private InterstitialAd interstitialAd;
    private AdView bannerAdView;
    /**
     * Holds the most recently rendered native view, written in onAdLoaded; a later load overwrites
     * it.
     */
    private ViewGroup adView;

	public FacebookMediationAdapter(Context mContext) {
        super(mContext);
    }

	public static FacebookMediationAdapter getInstance(Context mContext){
	    if(instance == null){
	        instance = new FacebookMediationAdapter(mContext);
	    }
	    return instance;
	}
	
	
	@Override
	public void loadBanner(final Bundle params) {
	    // Unlike the AdMob adapter, an empty "id" does not skip setup: the AdView below is still
	    // built and loaded with the empty id.
	    String adId = "";
        if (params != null && params.containsKey("id") && !TextUtils.isEmpty(params.getString("id"))) {
            adId = (String) params.get("id");
        }
        String category = "";
        if (params != null && params.containsKey("category")) {
            category = (String) params.get("category");
        }
        final String categoryValue = category;

	    // The earlier banner is destroyed unless it is still shown in a container.
	    if (bannerAdView != null && bannerAdView.getParent() == null) {
	        bannerAdView.destroy();
	    }
	    // A fixed 50-height banner; params carry no size choice for this network.
	    bannerAdView = new AdView(mContext, adId, AdSize.BANNER_HEIGHT_50);
	    bannerAdView.setAdListener(new AdListener() {
            
            @Override
            public void onError(Ad ad, AdError e) {
                // Errors are only tracked here. The banner path does not call
                // mediationErrorListener, so no other network is tried.
                GATracker.getInstance(mContext).trackEvent("Banner", "Error, AdNetwork=Facebook", "category=" + categoryValue);
            }
            
            @Override
            public void onAdLoaded(Ad ad) {
                GATracker.getInstance(mContext).trackEvent("Banner", "Loaded, AdNetwork=Facebook", "category=" + categoryValue);
            }
            
            @Override
            public void onAdClicked(Ad ad) {
                GATracker.getInstance(mContext).trackEvent("Banner", "Clicked, AdNetwork=Facebook", "category=" + categoryValue);
            }
        });
        bannerAdView.loadAd();
    }

    @Override
    public View getBannerView() {
        return bannerAdView;
    }
    
    @Override
    public void showBanner(Bundle params, ViewGroup container) {
        if(container != null){
            loadBanner(params);
            // The new banner is added without checking for a parent or removing earlier children
            // of the container.
            container.addView(getBannerView());

            String category = "";
            if (params != null && params.containsKey("category")) {
                category = (String) params.get("category");
            }
            GATracker.getInstance(mContext).trackEvent("Banner", "Showed, AdNetwork=Facebook", "category=" + category);
        }
    }
	

	/*
	 * 
	 * Native Ad
	 * 
	 */
	@Override
    public void showNative(Bundle params, ViewGroup container) {
        fetchNativeAd(params, container);
    }
	
    @Override
    public void fetchNativeAd(final Bundle params, final ViewGroup container) {
        // Default layout when "ad_size" is missing. The string goes to CucumberAd.AdSize.getEnum,
        // and onAdLoaded branches on the result.
        String adSizeEnum = "NATIVE_300";
        if (params != null && params.containsKey("ad_size")) {
            adSizeEnum = (String) params.get("ad_size");
        }
        final CucumberAd.AdSize adSize = CucumberAd.AdSize.getEnum(adSizeEnum);
        
        String adId = "";
        if (params != null && params.containsKey("id") && !TextUtils.isEmpty(params.getString("id"))) {
            adId = (String) params.get("id");
        }
        String category = "";
        if (params != null && params.containsKey("category")) {
            category = (String) params.get("category");
        }
        final String categoryValue = category;
        
        // Counts the request before loading; "Showed" is tracked only after rendering in
        // onAdLoaded.
        GATracker.getInstance(mContext).trackEvent("NativeAd", "Show, AdNetwork=Facebook", "category=" + categoryValue);
        
        // The container stays hidden and empty until onAdLoaded renders, and stays that way after
        // an error or an unsupported size.
        container.removeAllViews();
        container.setVisibility(View.GONE);
        final NativeAd nativeAd = new NativeAd(mContext, adId);
        nativeAd.setAdListener(new AdListener() {
            
            @Override
            public void onError(Ad ad, AdError e) {
                GATracker.getInstance(mContext).trackEvent("NativeAd", "Error, AdNetwork=Facebook", "category=" + categoryValue);
                if(mediationErrorListener != null){
                    // The same params and the already emptied container go to the fallback.
                    mediationErrorListener.tryOtherNative(params, container);
                }
            }
            
            @Override
            public void onAdLoaded(Ad ad) {
                // Clears any view registration the ad holds before a new view is built. For
                // NATIVE_FULL, the new view is then registered again.
                nativeAd.unregisterView();
                
                // Only NATIVE_300 and NATIVE_FULL render a view. For any other size the container
                // stays empty and hidden.
                if(CucumberAd.AdSize.NATIVE_300.equals(adSize)){
                    adView = (ViewGroup) NativeAdView.render(mContext, nativeAd, NativeAdView.Type.HEIGHT_300);
                }else if(CucumberAd.AdSize.NATIVE_FULL.equals(adSize)){
                    adView = (ViewGroup) renderNativeFullView(container, nativeAd);
                }else{
                    return;
                }
                
                // Clears the container again before adding the rendered view at index 0, so only
                // this ad shows.
                container.removeAllViews();
                container.addView(adView, 0);
                container.setVisibility(View.VISIBLE);
                GATracker.getInstance(mContext).trackEvent("NativeAd", "Showed, AdNetwork=Facebook", "category=" + categoryValue);
            }
            
            @Override
            public void onAdClicked(Ad ad) {
                // A click removes the ad and hides the container, the same as the close button in
                // the full layout.
                if (container != null) {
                    container.removeAllViews();
                    container.setVisibility(View.GONE);
                }
                GATracker.getInstance(mContext).trackEvent("NativeAd", "Clicked, AdNetwork=Facebook", "category=" + categoryValue);
            }
        });
        nativeAd.loadAd();
    }
    
    
    private View renderNativeFullView(final ViewGroup container, NativeAd nativeAd){
        // Inflated against the container for layout parameters but not attached; fetchNativeAd
        // adds it after this method returns.
        ViewGroup adView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.cucumber_facebook_native_full_ad_unit, container, false);
        ImageView nativeAdIcon =  (ImageView) adView.findViewById(R.id.nativeAdIcon);
        ImageView nativeAdClose =  (ImageView) adView.findViewById(R.id.nativeClose);
        TextView nativeAdTitle =  (TextView) adView.findViewById(R.id.nativeAdTitle);
        TextView nativeAdBody =  (TextView) adView.findViewById(R.id.nativeAdDescription);
        MediaView nativeAdMedia =  (MediaView) adView.findViewById(R.id.nativeAdMedia);
        Button nativeAdCallToAction =  (Button) adView.findViewById(R.id.nativeAdCallToAction);
        
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdTitle.setText(nativeAd.getAdTitle());
        nativeAdBody.setText(nativeAd.getAdBody());
        
        //Download and display ad icon.
        NativeAd.Image adIcon = nativeAd.getAdIcon();
        // The SDK's static helper puts the ad icon into nativeAdIcon.
        NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
        
        //Download and display cover image.
        nativeAd.getAdCoverImage();
        // The MediaView takes the ad and displays its media itself.
        nativeAdMedia.setNativeAd(nativeAd);
        
        // Add adChoicesView
        AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd, true);
        // The AdChoicesView is appended as the last child of the inflated root.
        adView.addView(adChoicesView);
        
        // Register the whole ad view to listen for clicks.
        nativeAd.registerViewForInteraction(adView);
        
        //Listener to close ads.
        nativeAdClose.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Closing only clears the container; nativeAd and the adView field keep their
                // references.
                if (container != null) {
                    container.removeAllViews();
                    container.setVisibility(View.GONE);
                }
            }
        });
        
        return adView;
    }
	
    /*
     * 
     * Interstitial Ad
     * 
     */
    
    @Override
	public void fetchInterstitialAd(Bundle params) {
	    // An empty or missing "id" still creates and loads an ad. Each call destroys and replaces
	    // interstitialAd, dropping any loaded but unshown ad.
	    String adId = "";
        if (params != null && params.containsKey("id") && !TextUtils.isEmpty(params.getString("id"))) {
            adId = (String) params.get("id");
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(mContext, adId);
        interstitialAd.loadAd();
	}
    
	@Override
	public void showInterstitial(Bundle params) {
	    String category = "";
        if (params != null && params.containsKey("category")) {
            category = (String) params.get("category");
        }
	    // A null ad, or one still loading, goes to the else branch. That branch calls
	    // fetchInterstitialAd, which destroys a request still in flight and starts another.
	    if(interstitialAd != null && interstitialAd.isAdLoaded()){
	        
	        try{
	            interstitialAd.show();
	        }catch(Exception e){
	            //nevermind this exception
	        }
	        
            
            // This sits after the try block, so it is recorded even if show threw.
            GATracker.getInstance(mContext).trackEvent("ShowInterstitial", "AdNetwork=Facebook", "category=" + category);
	    }else{
	        fetchInterstitialAd(params);
	        
            // No ad is shown now; the new request can only be shown by a later call.
            GATracker.getInstance(mContext).trackEvent("ShowInterstitial=false", "AdNetwork=Facebook", "category=" + category);
	    }
	}
    
    @Override
    public void loadInterstitial(Bundle params) {
        // This only starts the request; showInterstitial displays the ad later.
        fetchInterstitialAd(params);
    }
    
    
}
