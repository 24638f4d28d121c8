/*
 * Loads a native house ad's data without a view of its own, so that callers build the visuals
 * later, for example through NativeAdView. loadAd sends the Bundle params as form fields from a
 * worker thread, parses the JSON "data" object into an AdItem, and posts onAdLoaded or onError
 * back through the handler. getAd returns null until a load has succeeded. onClick is the hook a
 * rendered view calls to forward taps to the listener.
 */
package com.cucumber.ads.view.house;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.cucumber.ads.Ad;
import com.cucumber.ads.AdListener;
import com.cucumber.ads.model.AdItem;
import com.cucumber.utils.Connection;
import com.cucumber.utils.LogUtils;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class HouseNativeAd implements Ad, View.OnClickListener {

    /**
     * Preset sizes for a native unit: the width is always match-parent and the height is a fixed
     * number.
     */
    public enum Type {

        HEIGHT_100(LayoutParams.MATCH_PARENT, 100),
        HEIGHT_120(LayoutParams.MATCH_PARENT, 120),
        HEIGHT_300(LayoutParams.MATCH_PARENT, 300),
        HEIGHT_400(LayoutParams.MATCH_PARENT, 400);

        private final int width;
        private final int height;

        Type(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return this.width;
        }

        public int getHeight() {
            return this.height;
        }

        /**
         * Maps the height to a code from 1 to 4; for example, HEIGHT_300 has height 300 and
         * returns 3. Each of the four constants matches a case, so none of them yields -1.
         */
        public int getValue() {
            switch (this.height) {
                case 100:
                    return 1;
                case 120:
                    return 2;
                case 300:
                    return 3;
                case 400:
                    return 4;
                default:
                    return -1;
            }
        }
    }

    private AdListener adListener;
    private Handler handler;
    private Context context;
    private Bundle params;
    private AdItem adItem;

    public HouseNativeAd(Context context, Bundle params) {
        this.context = context;
        // Bound to the constructing thread's Looper, so the ad should be constructed on the main
        // thread for callbacks to arrive there.
        this.handler = new Handler();
        this.params = params;
    }

    @Override
    public void loadAd() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> map = new HashMap<>();
                    if (params != null) {
                        for (String key : params.keySet()) {
                            // Values become String.valueOf text, so a null entry is sent as
                            // "null".
                            map.put(key, String.valueOf(params.get(key)));
                        }
                    }
                    final JSONObject json = new Connection.Builder(context)
                                                          .get("https://user.ads-host.example/ad-request")
                                                          .form(map)
                                                          .body();
                    LogUtils.d("json = " + (json == null ? "null" : json.toString()));
                    // No response, or no "data" key, counts as a failure; the error message is the
                    // response's "message" or empty.
                    if (json == null || !json.has("data")) {
                        if (adListener != null) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    String message = "";
                                    try {
                                        // Throws when json is null or lacks "message", which
                                        // leaves the message empty.
                                        message = json.getString("message");
                                    } catch (Exception e) {}
                                    adListener.onError(HouseNativeAd.this, new Exception(message));
                                }
                            });
                        }
                        return;
                    }
                    JSONObject data = json.getJSONObject("data");
                    Gson gson = new Gson();
                    // Written on the worker thread before onAdLoaded is posted, so getAd returns
                    // it by the time the listener runs.
                    adItem = gson.fromJson(data.toString(), AdItem.class);
                    // Nothing is rendered here; with no listener set, a successful load goes
                    // unreported.
                    if (adListener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                adListener.onAdLoaded(HouseNativeAd.this);
                            }
                        });
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    if (adListener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                adListener.onError(HouseNativeAd.this, e);
                            }
                        });
                    }
                }
            }
        }).start();
    }

    @Override
    public void destroyAd() {

    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdItem getAd() {
        return this.adItem;
    }

    @Override
    public void onClick(View v) {
        if (adListener != null) {
            adListener.onAdClicked(HouseNativeAd.this);
        }
    }
}
