/*
 * Fetches a house banner ad over the network on a background thread and shows it inside this
 * RelativeLayout. loadAd copies the params Bundle into form fields, requests JSON, parses its
 * "data" object into an AdItem, then posts back through the handler so that render and the
 * AdListener callbacks run on the thread that built the view. render inflates the banner layout,
 * fills either the image variant or the icon-and-text variant, and wires close and click handlers
 * that report to the same listener. The listener is read only when an outcome arrives, so it must
 * be set before the request completes.
 */
package com.cucumber.ads.view.house;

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

import org.json.JSONObject;

public class BannerAdView extends RelativeLayout implements Ad {

    /**
     * Receives load, error, click and close events; it may be null, and then each event is
     * skipped.
     */
    private AdListener adListener;
    /**
     * Created in the constructor, so it posts to the Looper of the thread that constructed the
     * view; all UI work after the request goes through it.
     */
    private Handler handler;

    /**
     * Request parameters; each value is sent as its String.valueOf text, so a null value becomes
     * the text "null".
     */
    private Bundle params;
    /**
     * Set on the worker thread once parsing succeeds and null until then; getAd returns it.
     */
    private AdItem adItem;

    private ImageView adMedia, adIcon;
    private TextView adTitle, adSubtitle;
    private View adText, adClose;

    public BannerAdView(Context context, Bundle params) {
        super(context);
        this.handler = new Handler();
        this.params = params;
    }

    @Override
    public void loadAd() {
        // The request runs off the calling thread because Android blocks network I/O on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> map = new HashMap<>();
                    if (params != null) {
                        for (String key : params.keySet()) {
                            map.put(key, String.valueOf(params.get(key)));
                        }
                    }
                    final JSONObject json = new Connection.Builder(getContext())
                            .get("https://user.ads-host.example/ad-request")
                            .form(map)
                            .body();
                    LogUtils.d("json = " + (json == null ? "null" : json.toString()));
                    // A missing response, or one without "data", counts as a failure, and the
                    // error carries the server's "message" when there is one.
                    if (json == null || !json.has("data")) {
                        if (adListener != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Stays empty if json is null or has no "message", because
                                    // getString then throws and that exception is swallowed.
                                    String message = "";
                                    try {
                                        message = json.getString("message");
                                    } catch (Exception e) {}
                                    adListener.onError(BannerAdView.this, new Exception(message));
                                }
                            });
                        }
                        return;
                    }
                    JSONObject data = json.getJSONObject("data");
                    Gson gson = new Gson();
                    // Gson maps the data object's fields onto AdItem by name; malformed data
                    // throws and ends up in the catch below.
                    adItem = gson.fromJson(data.toString(), AdItem.class);
                    // Rendering and addView must run on the handler's thread because views may
                    // only be changed from the thread that owns them; onAdLoaded fires only after
                    // the view is attached.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            View view = render(adItem);
                            addView(view);
                            if (adListener != null) {
                                adListener.onAdLoaded(BannerAdView.this);
                            }
                        }
                    });
                } catch (final Exception e) {
                    e.printStackTrace();
                    if (adListener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                adListener.onError(BannerAdView.this, e);
                            }
                        });
                    }
                }
            }
        }).start();
    }

    @Override
    public void destroyAd() {
        this.setVisibility(View.GONE);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Inflates with attachToRoot false so that loadAd adds the view itself. A non-empty banner URL
     * selects the full-image variant; otherwise the icon, title and subtitle are shown. For
     * example, an empty banner with an icon URL set gives the text layout, with the icon loaded by
     * Picasso.
     */
    private View render(final AdItem adItem) {
        View view = LayoutInflater
                .from(getContext())
                .inflate(R.layout.cucumber_house_banner_ad_unit, this, false);
        adMedia     = (ImageView) view.findViewById(R.id.bannerAdMedia);
        adText      = view.findViewById(R.id.bannerAdText);
        adIcon      = (ImageView) view.findViewById(R.id.bannerAdIcon);
        adTitle     = (TextView) view.findViewById(R.id.bannerAdTitle);
        adSubtitle  = (TextView) view.findViewById(R.id.bannerAdSubtitle);
        adClose     = view.findViewById(R.id.bannerClose);

        if(!TextUtils.isEmpty(adItem.getBanner())) {
            adText.setVisibility(View.GONE);
            adMedia.setVisibility(View.VISIBLE);
            Picasso.with(getContext())
                    .load(adItem.getBanner())
                    .into(adMedia);
        } else {
            adText.setVisibility(View.VISIBLE);
            adMedia.setVisibility(View.GONE);
            Picasso.with(getContext())
                    .load(adItem.getIcon())
                    .into(adIcon);
            adTitle.setText(adItem.getTitle());
            adSubtitle.setText(adItem.getSubtitle());
        }
        // Closing hides only the inflated child, not this container, and then tells the listener.
        adClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                view.setVisibility(View.GONE);
                if (adListener != null) {
                    adListener.onAdClose(BannerAdView.this);
                }
            }
        });
        // A tap anywhere on the ad opens the campaign link in a browser before the click is
        // reported; getCampaign must not return null here.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.openBrowserNormal(getContext(), adItem.getCampaign().getLink(), true);
                if (adListener != null) {
                    adListener.onAdClicked(BannerAdView.this);
                }
            }
        });
        view.setVisibility(View.VISIBLE);
        return view;
    }

    public AdItem getAd() {
        return adItem;
    }
}
