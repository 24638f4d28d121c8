/*
 * Native ad source that downloads a list of apps for a placement id on a background thread and
 * parses them with Gson. It shuffles the list and picks one app, skipping those already on the
 * device where possible. onAdLoaded or onError is then reported on the main thread through a
 * Handler. getAd exposes the picked item for AN_NativeAdView to render, and that view forwards
 * taps back through onClick so the listener sees the click. Type lists fixed heights with matching
 * numeric codes.
 */
package com.cucumber.ads.view.appnext;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.cucumber.ads.Ad;
import com.cucumber.ads.AdListener;
import com.cucumber.ads.model.AN_AdItem;
import com.cucumber.utils.CommonUtils;
import com.cucumber.utils.Connection;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AN_NativeAd implements Ad, View.OnClickListener {
    /**
     * The %s is replaced by the placement id passed to the constructor.
     */
    private static final String AD_REQUEST = "https://admin.appnext.com/offerWallApi.aspx?pimg=1&tid=API&cnt=500&id=%s";

    /**
     * Bound to the constructing thread's looper, so posted callbacks run there rather than on the
     * worker thread.
     */
    private Handler handler = new Handler();

    private AN_AdItem adItem;
    /**
     * Full parsed list, replaced on each load; adItem is one element of it.
     */
    private List<AN_AdItem> adItems;
    private Context context;

    @Override
    public void onClick(final View view) {
        if (adListener != null) {
            adListener.onAdClicked(AN_NativeAd.this);
        }
    }

    /**
     * Each constant fixes width to MATCH_PARENT and a height of 100, 120, 300 or 400.
     */
    public enum Type {
        HEIGHT_100(LayoutParams.MATCH_PARENT, 100),
        HEIGHT_120(LayoutParams.MATCH_PARENT, 120),
        HEIGHT_300(LayoutParams.MATCH_PARENT, 300),
        HEIGHT_400(LayoutParams.MATCH_PARENT, 400);

        private final int width, height;

        Type(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        /**
         * Maps the height to a 1-based code in declaration order, for example HEIGHT_300 gives 3;
         * -1 covers any other height.
         */
        public int getValue() {
            switch (height) {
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
    private String id;

    public AN_NativeAd(Context context, String id) {
        this.context = context;
        this.id = id;
    }

    @Override
    public void loadAd() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Connection.Builder builder = new Connection.Builder(context);
                    // No form params are sent; the placement id is the only request input.
                    JSONObject json = builder.get(String.format(AD_REQUEST, id)).body();
                    // A null body or one missing "apps" is reported as "connection error",
                    // whatever the real cause.
                    if (json != null && json.has("apps")) {
                        JSONArray data = json.getJSONArray("apps");

                        Gson gson = new Gson();

                        adItems = gson.fromJson(data.toString(),
                                new TypeToken<List<AN_AdItem>>() {
                                }.getType());

                        // After shuffling, the loop walks the list and stops at the first app that
                        // isAvailable reports false for, or at the end. For example, with 3 apps
                        // where the first two are installed, it picks the third. If all are
                        // installed, it picks the last one. An entry whose check throws is skipped.
                        if (adItems != null && adItems.size() > 0) {
                            boolean shuffleAgain = false;
                            int tryOther = 0;
                            // Shuffling first means repeated loads of the same response can pick
                            // different apps.
                            Collections.shuffle(adItems);
                            do {
                                try {
                                    adItem = adItems.get(tryOther);
                                    shuffleAgain = CommonUtils.isAvailable(context, adItem.getAndroidPackage());
                                    System.out.println(adItem.getAndroidPackage() + " already installed - shuffle again");
                                    tryOther++;
                                    if (tryOther >= adItems.size()) shuffleAgain = false;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    tryOther++;
                                    shuffleAgain = tryOther < adItems.size();
                                }

                            } while (shuffleAgain);
                        }

                        // Without a chosen item (an empty "apps" array on a first load) the catch
                        // below reports an error. A later empty array keeps the earlier item.
                        if (adItem == null) {
                            throw new Exception("no ad");
                        }
                        if (adListener != null)
                            handler.post(new Runnable() {
                                @Override
                                public void run() {

                                    adListener.onAdLoaded(AN_NativeAd.this);
                                }
                            });
                    } else if (adListener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                String message = "connection error";

                                adListener.onError(AN_NativeAd.this, new Exception(message));
                            }
                        });
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    if (adListener != null)
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                adListener.onError(AN_NativeAd.this, e);
                            }
                        });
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

    /**
     * Null until a load picks an item; kept across later loads unless a new one is picked.
     */
    public AN_AdItem getAd() {
        return adItem;
    }
}
