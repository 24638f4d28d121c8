/*
 * Builds the on-screen view for a loaded AN_NativeAd. The chosen AN_AdItem selects a full layout
 * with a media image when it has a banner URL, or a small layout without one. Icon, title, store
 * downloads, description and button label are then filled in. Tapping the button opens the
 * campaign link and forwards the click to the ad so its listener is notified; tapping the icon
 * does the same. The constructor is private, so render is the only way in, and it needs an ad
 * whose getAd is non-null.
 */
package com.cucumber.ads.view.appnext;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cucumber.ads.model.AN_AdItem;
import com.cucumber.ads.view.MediaView;
import com.cucumber.tracker.R;
import com.cucumber.utils.CommonUtils;
import com.squareup.picasso.Picasso;

public class AN_NativeAdView extends LinearLayout {
    private static final int TYPE_FULL = 0;
    private static final int TYPE_SMALL = 1;

    private ImageView adIcon;
    private MediaView adMedia;
    private TextView title, subtitle, des;
    private Button callToAction;

    private AN_NativeAdView(final Context context, final AN_NativeAd nativeAd) {
        super(context);
        final AN_AdItem adItem = nativeAd.getAd();

        // The banner check runs twice, once here to pick the layout and once below to bind media,
        // so the MediaView is looked up only in the full layout.
        ViewGroup view = TextUtils.isEmpty(adItem.getBanner()) ? getView(context, TYPE_SMALL) : getView(context, TYPE_FULL);

        adIcon = (ImageView) view.findViewById(R.id.nativeAdIcon);
        title = (TextView) view.findViewById(R.id.nativeAdTitle);
        subtitle = (TextView) view.findViewById(R.id.nativeAdSubtitle);
        des = (TextView) view.findViewById(R.id.nativeAdDescription);
        callToAction = (Button) view.findViewById(R.id.nativeAdCallToAction);

        if (!TextUtils.isEmpty(adItem.getBanner())) {
            adMedia = (MediaView) view.findViewById(R.id.nativeAdMedia);
            adMedia.bindImage(adItem.getBanner());
        }

        Picasso.with(context).load(adItem.getIcon()).into(adIcon);
        title.setText(adItem.getTitle());
        // The subtitle line shows the store download count.
        subtitle.setText(adItem.getStoreDownloads());
        des.setText(adItem.getDesc());

        callToAction.setText(adItem.getButton().getLabel());
        callToAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.openBrowserNormal(context, adItem.getCampaign().getLink(), true);
                nativeAd.onClick(v);
            }
        });

        adIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick runs the button's listener, so an icon tap opens the link and
                // counts as one click.
                callToAction.performClick();
            }
        });

        view.setVisibility(VISIBLE);

        // Only direct children lose focusability; deeper descendants keep theirs.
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

    private ViewGroup getView(Context context, int type) {
        // Both layouts are inflated without attaching; the constructor adds the result itself.
        return type == TYPE_FULL ?
                (ViewGroup) LayoutInflater.from(context).inflate(R.layout.cucumber_house_native_ad_unit, this, false) :
                (ViewGroup) LayoutInflater.from(context).inflate(R.layout.cucumber_house_native_ad_unit_small, this, false);
    }

    public static View render(Context context, AN_NativeAd nativeAd, AN_NativeAd.Type type) {
        // Each call builds a new view from the ad's current item.
        return new AN_NativeAdView(context, nativeAd);
    }
}
