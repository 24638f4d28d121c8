/*
 * Builds the on-screen view for a loaded HouseNativeAd. The constructor inflates the native unit,
 * fills the media, icon, texts and button label from the AdItem, and routes taps to the browser
 * and back to the ad's listener. It must run only after onAdLoaded, because the ad item, its
 * button and its campaign are read at once.
 */
package com.cucumber.ads.view.house;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cucumber.ads.model.AdItem;
import com.cucumber.ads.view.MediaView;
import com.cucumber.tracker.R;
import com.cucumber.utils.CommonUtils;
import com.squareup.picasso.Picasso;

public class NativeAdView extends LinearLayout {

    private MediaView adMedia;
    private ImageView adIcon;
    private TextView title, subtitle, des;
    private Button callToAction;

    /**
     * The inflated unit is attached to this layout only at the end, after binding and click
     * wiring.
     */
    private NativeAdView(final Context context, final HouseNativeAd houseNativeAd) {
        super(context);
        ViewGroup view = (ViewGroup) LayoutInflater
                .from(context)
                .inflate(R.layout.cucumber_house_native_ad_unit, this, false);
        adMedia         = (MediaView) view.findViewById(R.id.nativeAdMedia);
        adIcon          = (ImageView) view.findViewById(R.id.nativeAdIcon);
        title           = (TextView) view.findViewById(R.id.nativeAdTitle);
        subtitle        = (TextView) view.findViewById(R.id.nativeAdSubtitle);
        des             = (TextView) view.findViewById(R.id.nativeAdDescription);
        callToAction    = (Button) view.findViewById(R.id.nativeAdCallToAction);

        final AdItem adItem = houseNativeAd.getAd();
        adMedia.bindImage(adItem.getBanner());
        Picasso.with(context).load(adItem.getIcon()).into(adIcon);
        title.setText(adItem.getTitle());
        subtitle.setText(adItem.getSubtitle());
        des.setText(adItem.getDescription());
        callToAction.setText(adItem.getButton().getLabel());
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.openBrowserNormal(context, adItem.getCampaign().getLink(), true);
                houseNativeAd.onClick(v);
            }
        });
        // The button forwards to the container's click handler, so both paths open the same link
        // and report the click once per tap.
        callToAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                view.performClick();
            }
        });
        view.setVisibility(View.VISIBLE);
        // Turns off focusability on the direct children and then on the container, so focus does
        // not settle inside the ad; deeper descendants are left as they are.
        for (int i = 0; i < view.getChildCount(); i++) {
            view.getChildAt(i).setFocusable(false);
            view.getChildAt(i).setFocusableInTouchMode(false);
            view.getChildAt(i).clearFocus();
        }
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
        view.clearFocus();
        addView(view);
    }

    /**
     * Returns a new NativeAdView on each call; the ad must already be loaded.
     */
    public static View render(Context context, HouseNativeAd houseNativeAd, HouseNativeAd.Type type) {
        return new NativeAdView(context, houseNativeAd);
    }
}
