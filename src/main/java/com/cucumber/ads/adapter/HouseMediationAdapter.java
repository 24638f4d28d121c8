/*
 * Serves in-house banner and native ads through the mediation interfaces. Each request builds a
 * BannerAdView or HouseNativeAd and attaches an AdListener that logs load, show, click and error
 * events to GATracker under the request's "category" value. Failures go to the inherited
 * mediationErrorListener so another network can be tried. loadBanner stores the new view in
 * bannerAdView for getBannerView to return, and showBanner runs both and attaches the view at
 * once. Native requests hide the parent until the ad loads, then swap its children for the
 * rendered ad.
 */
package com.cucumber.ads.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.cucumber.ads.Ad;
import com.cucumber.ads.AdListener;
import com.cucumber.ads.view.house.BannerAdView;
import com.cucumber.ads.view.house.HouseNativeAd;
import com.cucumber.ads.view.house.NativeAdView;
import com.cucumber.tracker.GATracker;

public class HouseMediationAdapter extends BaseMediationAdapter implements MediationBannerAdapter, MediationNativeAdapter {
    /**
     * Shared instance created lazily by getInstance with the first Context passed; later calls get
     * the same object and their Context argument is ignored.
     */
    private static HouseMediationAdapter instance;
    /**
     * Last banner built by loadBanner; each call replaces it, so getBannerView returns only the
     * newest one.
     */
    private BannerAdView bannerAdView;

    public HouseMediationAdapter(Context mContext) {
        super(mContext);
    }

    public static HouseMediationAdapter getInstance(Context mContext) {
        if (instance == null) {
            instance = new HouseMediationAdapter(mContext);
        }
        return instance;
    }

    @Override
    public void loadBanner(Bundle params) {
        // Category defaults to an empty string when params is null or lacks the key, so the
        // tracking labels read "category=" instead of failing.
        String category = "";
        if (params != null && params.containsKey("category"))
            category = (String) params.get("category");

        bannerAdView = new BannerAdView(mContext, params);
        // Copied into a final local because the anonymous listener below can only capture
        // effectively final variables, and category is reassigned above.
        final String finalCategory = category;
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, Exception adError) {
                // On failure the same params go back to the mediation listener so it can request a
                // banner from another network; no tracking event is sent for this error.
                if (mediationErrorListener != null) {
                    mediationErrorListener.tryOtherBanner(params);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                String adId = "";
                // Any exception while reading the id leaves adId empty, so the two events below
                // are still sent.
                try {
                    if (ad instanceof BannerAdView)
                        adId = ((BannerAdView) ad).getAd().getAdId();
                } catch (Exception ignored) {

                }

                // Two events per load: one in the house category with the ad id, and one in the
                // shared Banner category tagged AdNetwork=House without the id.
                GATracker.getInstance(mContext).trackEvent("AdHouse", "Banner, Loaded",
                                                                   "category=" + finalCategory + "|AdId=" + adId);
                GATracker.getInstance(mContext).trackEvent("Banner", "Loaded, AdNetwork=House",
                                                                   "category=" + finalCategory);

            }

            @Override
            public void onAdClicked(Ad ad) {
                String adId = "";
                try {
                    if (ad instanceof BannerAdView)
                        adId = ((BannerAdView) ad).getAd().getAdId();
                } catch (Exception ignored) {

                }

                GATracker.getInstance(mContext).trackEvent("AdHouse", "Banner, Clicked",
                                                                   "category=" + finalCategory + "|AdId=" + adId);
                GATracker.getInstance(mContext).trackEvent("Banner", "Clicked, AdNetwork=House",
                                                                   "category=" + finalCategory);
            }

            @Override
            public void onAdClose(Ad ad) {

            }
        });
        // Loading starts only after the listener is set, so no callback can arrive before it is in
        // place.
        bannerAdView.loadAd();
    }

    @Override
    public View getBannerView() {
        return bannerAdView;
    }

    @Override
    public void showBanner(Bundle params, ViewGroup parent) {
        // With a null parent nothing is loaded or tracked.
        if (parent != null) {
            loadBanner(params);
            // The banner is attached as soon as loading starts, not when onAdLoaded fires, and the
            // Showed events are sent at that same moment.
            parent.addView(getBannerView());

            String category = "";
            if (params != null && params.containsKey("category"))
                category = (String) params.get("category");

            GATracker.getInstance(mContext).trackEvent("AdHouse", "Banner, Showed",
                                                               "category=" + category);
            GATracker.getInstance(mContext).trackEvent("Banner", "Showed, AdNetwork=House",
                                                               "category=" + category);
        }
    }

    @Override
    public void showNative(final Bundle params, final ViewGroup parent) {
        // Showing a native ad is the same as fetching it: the view is placed into parent once the
        // ad loads.
        fetchNativeAd(params, parent);
    }

    @Override
    public void fetchNativeAd(Bundle params, final ViewGroup parent) {
        String category = "";
        if (params != null && params.containsKey("category"))
            category = (String) params.get("category");

        GATracker.getInstance(mContext).trackEvent("AdHouse", "NativeAd, Show",
                                                           "category=" + category);
        GATracker.getInstance(mContext).trackEvent("NativeAd", "Show, AdNetwork=House",
                                                           "category=" + category);

        // The parent stays hidden until onAdLoaded fills it; after an error it stays hidden unless
        // the fallback network fills it.
        parent.setVisibility(View.GONE);
        final HouseNativeAd nativeAd = new HouseNativeAd(mContext, params);
        final String finalCategory = category;
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, Exception error) {
                String adId = "";
                try {
                    if (ad instanceof HouseNativeAd)
                        adId = ((HouseNativeAd) ad).getAd().getAdId();
                } catch (Exception ignored) {

                }

                GATracker.getInstance(mContext).trackEvent("AdHouse", "NativeAd, Error",
                                                                   "category=" + finalCategory + "|AdId=" + adId);
                GATracker.getInstance(mContext).trackEvent("NativeAd", "Error, AdNetwork=House",
                                                                   "category=" + finalCategory);

                // Unlike the banner path, native errors are tracked before the fallback, and the
                // same hidden parent is handed over for the other network to fill.
                if (mediationErrorListener != null)
                    mediationErrorListener.tryOtherNative(params, parent);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is always rendered at HEIGHT_300. It replaces the parent's children, so a
                // second show in the same parent does not stack ads.
                View adView = NativeAdView.render(mContext, nativeAd, HouseNativeAd.Type.HEIGHT_300);
                parent.removeAllViews();
                parent.addView(adView, 0);
                parent.setVisibility(View.VISIBLE);
                // Focus is turned off and cleared on the container so the newly inserted ad does
                // not take focus when it appears.
                parent.setFocusable(false);
                parent.setFocusableInTouchMode(false);
                parent.clearFocus();

                String adId = "";
                try {
                    if (ad instanceof HouseNativeAd)
                        adId = ((HouseNativeAd) ad).getAd().getAdId();
                } catch (Exception ignored) {

                }

                GATracker.getInstance(mContext).trackEvent("AdHouse", "NativeAd, Showed",
                                                                   "category=" + finalCategory + "|AdId=" + adId);
                GATracker.getInstance(mContext).trackEvent("NativeAd", "Showed, AdNetwork=House",
                                                                   "category=" + finalCategory);

            }

            @Override
            public void onAdClicked(Ad ad) {
                String adId = "";
                try {
                    if (ad instanceof HouseNativeAd)
                        adId = ((HouseNativeAd) ad).getAd().getAdId();
                } catch (Exception ignored) {

                }

                GATracker.getInstance(mContext).trackEvent("AdHouse", "NativeAd, Clicked",
                                                                   "category=" + finalCategory + "|AdId=" + adId);
                GATracker.getInstance(mContext).trackEvent("NativeAd", "Clicked, AdNetwork=House",
                                                                   "category=" + finalCategory);

            }

            @Override
            public void onAdClose(Ad ad) {

            }
        });
        // The listener is set first, so every result of this load is tracked.
        nativeAd.loadAd();
    }

    /**
     * This adapter serves no interstitials; both interstitial calls are no-ops.
     */
    @Override
    public void showInterstitial(Bundle params) {

    }

    @Override
    public void loadInterstitial(Bundle params) {

    }
}
