/*
 * Banner view that fetches one ad item over HTTP on a background thread and parses the response's
 * "data" object into an AdItem with Gson. On the main thread, through a Handler, it then inflates
 * a banner layout into itself and reports to its AdListener. Request params are sent as form
 * fields. A banner image fills the unit when present; otherwise an icon, title and subtitle are
 * shown. Taps open the campaign link and report a click, the close button hides the unit and
 * reports onAdClose, and destroyAd only hides the view.
 */
package com.cucumber.ads.view.appnext;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cucumber.ads.Ad;
import com.cucumber.ads.AdListener;
import com.cucumber.ads.model.AdItem;
import com.cucumber.tracker.R;
import com.cucumber.utils.CommonUtils;
import com.cucumber.utils.Connection;
import com.cucumber.utils.LogUtils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AN_BannerAdView extends RelativeLayout implements Ad {
    private static final String AD_REQUEST = "https://admin.appnext.com/offerWallApi.aspx?pimg=1&tid=API&cnt=500&id=YOUR_APPNEXT_PLACEMENT_ID";
    /**
     * Bound to the looper of the thread that constructs the view; posting through it moves
     * listener calls and view changes off the worker thread.
     */
    private Handler handler = new Handler();
    private View adText, adClose;
    private ImageView adIcon, adMedia;
    private TextView adTitle, adSubtitle;
    /**
     * Set on the worker thread before the main-thread post that reads it; getAd returns null until
     * a load succeeds.
     */
    private AdItem adItem;
    private AdListener adListener;
    private Bundle params;

    public AN_BannerAdView(Context context, Bundle params) {
        super(context);
        this.params = params;
    }

    @Override
    public void loadAd() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each bundle value is turned into a string by concatenation, so a null value
                    // is sent as "null".
                    HashMap<String, String> hashMap = new HashMap<>();
                    if (params != null)
                        for (String key : params.keySet())
                            hashMap.put(key, params.get(key) + "");

                    final JSONObject json = new Connection.Builder(getContext())
                            .get(AD_REQUEST)
                            .form(hashMap)
                            .body();
                    LogUtils.d("json = " + (json == null ? "null" : json.toString()));

                    // A null body, or one without "data", counts as an error. The server's
                    // "message" field becomes the exception text when present; otherwise the
                    // message is empty.
                    if ((json == null || !json.has("data")) && adListener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                String message = "";
                                try {
                                    if (json != null)
                                        message = json.getString("message");
                                } catch (JSONException e) {

                                }
                                adListener.onError(AN_BannerAdView.this, new Exception(message));
                            }
                        });
                        return;
                    }

                    final JSONObject data = json.getJSONObject("data");
                    Gson gson = new Gson();
                    // adItem is assigned here, before the post, so render and getAd see it once
                    // the Runnable runs.
                    adItem = gson.fromJson(data.toString(), AdItem.class);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Each successful load adds another child; views from earlier loads
                            // stay in place.
                            View bannerView = render(adItem);
                            AN_BannerAdView.this.addView(bannerView);
                            if (adListener != null) {
                                adListener.onAdLoaded(AN_BannerAdView.this);
                            }
                        }
                    });
                } catch (final Exception e) {
                    // Network, JSON and Gson failures all end here and reach the listener on the
                    // main thread.
                    e.printStackTrace();
                    if (adListener != null)
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                adListener.onError(AN_BannerAdView.this, e);
                            }
                        });
                }
            }
        }).start();
    }

    @Override
    public void destroyAd() {
        setVisibility(GONE);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    private View render(final AdItem adItem) {
        // Inflated without attaching, because the caller adds it. The child view fields are
        // replaced on every render.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.cucumber_house_banner_ad_unit, this, false);
        adMedia = (ImageView) view.findViewById(R.id.bannerAdMedia);
        adText = view.findViewById(R.id.bannerAdText);
        adIcon = (ImageView) view.findViewById(R.id.bannerAdIcon);
        adTitle = (TextView) view.findViewById(R.id.bannerAdTitle);
        adSubtitle = (TextView) view.findViewById(R.id.bannerAdSubtitle);
        adClose = view.findViewById(R.id.bannerClose);

        // A non-empty banner URL selects the image-only look; otherwise the text part with icon,
        // title and subtitle is shown.
        if (!TextUtils.isEmpty(adItem.getBanner())) {
            adText.setVisibility(GONE);
            adMedia.setVisibility(VISIBLE);
            Picasso.with(getContext()).load(adItem.getBanner()).into(adMedia);
        } else {
            adText.setVisibility(VISIBLE);
            adMedia.setVisibility(GONE);
            Picasso.with(getContext()).load(adItem.getIcon()).into(adIcon);
            adTitle.setText(adItem.getTitle());
            adSubtitle.setText(adItem.getSubtitle());
        }

        adClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close hides only the inflated unit, not this container.
                view.setVisibility(GONE);
                if (adListener != null) {
                    adListener.onAdClose(AN_BannerAdView.this);
                }
            }
        });

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The campaign link opens before the listener is notified of the click.
                CommonUtils.openBrowserNormal(getContext(), adItem.getCampaign().getLink(), true);

                if (adListener != null) {
                    adListener.onAdClicked(AN_BannerAdView.this);
                }
            }
        });

        view.setVisibility(VISIBLE);
        return view;
    }

    public AdItem getAd() {
        return adItem;
    }
}
