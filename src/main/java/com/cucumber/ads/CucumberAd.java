/*
 * Picks an ad-network entry for each banner, native or interstitial request and hands it to a
 * mediation adapter. A shared static list holds the entries: init seeds it with caller defaults,
 * then a background thread appends entries fetched from the startup endpoint, so requests made
 * before the fetch finishes see only the defaults. Each request filters the list by size and
 * category and makes a score-weighted random choice. The entry's network string is mapped to an
 * adapter class, whose singleton is obtained by reflection and given a Bundle describing the
 * entry. When a native adapter reports failure through tryOtherNative, that Bundle is read back to
 * retry with another network of the same size.
 */
package com.cucumber.ads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.cucumber.ads.adapter.AdmobMediationAdapter;
import com.cucumber.ads.adapter.AppnextMediationAdapter;
import com.cucumber.ads.adapter.BaseMediationAdapter;
import com.cucumber.ads.adapter.FacebookMediationAdapter;
import com.cucumber.ads.adapter.HouseMediationAdapter;
import com.cucumber.ads.adapter.MediationErrorListener;
import com.cucumber.ads.model.AdNetworkItem;
import com.cucumber.tracker.GATracker;
import com.cucumber.utils.CommonUtils;
import com.cucumber.utils.Connection;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the error listener of native adapters only, so tryOtherNative receives their
 * failures.
 */
public class CucumberAd implements MediationErrorListener {
    public static final String REQUEST_DOMAIN = "http://ads.example/";
    public static final String REQUEST_START_UP = REQUEST_DOMAIN + "startup";
    public static final String REQUEST_AD = REQUEST_DOMAIN + "ad-request";

    /**
     * Copy-on-write, so show calls can walk it while the startup fetch appends to it.
     */
    public static List<AdNetworkItem> listAds = new CopyOnWriteArrayList<>();
    /**
     * Overwritten by every constructor call with whether the named package is available, according
     * to CommonUtils.
     */
    public static boolean isFacebookAppAvailable = true;

    private static CucumberAd instance;
    private Context mContext;

    /**
     * Keyed by AdNetwork; each class must declare a static getInstance(Context) for
     * getMediationAdapter to work.
     */
    private static Map<AdNetwork, Class> mediationAdapters = new HashMap<>();
    static {
        mediationAdapters.put(AdNetwork.Admob, AdmobMediationAdapter.class);
        mediationAdapters.put(AdNetwork.Facebook, FacebookMediationAdapter.class);
        mediationAdapters.put(AdNetwork.House, HouseMediationAdapter.class);
        mediationAdapters.put(AdNetwork.Appnext, AppnextMediationAdapter.class);
    }

    public CucumberAd(Context context) {
        this.mContext = context;
        isFacebookAppAvailable = CommonUtils.isAvailable(context, "com.facebook.katana");
    }

    /**
     * Lazily creates one shared instance; a Context passed on later calls is ignored.
     */
    public static CucumberAd getInstance(Context context) {
        if (instance == null) {
            instance = new CucumberAd(context);
        }
        return instance;
    }


    public synchronized void init() {
        init(null);
    }

    /**
     * Clearing first means a repeated init drops both earlier defaults and earlier remote entries
     * before reseeding.
     */
    public synchronized void init(final List<AdNetworkItem> defaultAds) {
        listAds.clear();

        if (defaultAds != null && defaultAds.size() > 0) {
            listAds.addAll(defaultAds);
        }

        // The fetch runs off the calling thread; remote items are appended after the defaults, and
        // selection draws from both without preferring either.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    JSONObject response = new Connection.Builder(mContext)
                            .get(REQUEST_START_UP)
                            .form(params)
                            .body();

                    // Only a "data" field is used; a missing field or null response leaves the
                    // defaults alone.
                    if (response != null && response.has("data")) {
                        Object dataObj = response.get("data");
                        Gson gson = new Gson();

                        // The "data" value is re-serialised and parsed by Gson into AdNetworkItem
                        // objects.
                        List<AdNetworkItem> listFromRemote = gson.fromJson(dataObj.toString(),
                                new TypeToken<List<AdNetworkItem>>() {
                                }.getType());

                        if (listFromRemote != null && listFromRemote.size() > 0) {
                            listAds.addAll(listFromRemote);
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    public synchronized void showBanner(final ViewGroup adViewLayout) {
        showBanner("", adViewLayout);
    }

    /**
     * An empty category becomes "unknown", which getAdNetwork treats as accepting every banner
     * entry.
     */
    public synchronized void showBanner(String category, final ViewGroup adViewLayout) {
        if (TextUtils.isEmpty(category)) {
            category = "unknown";
        }
        AdNetworkItem adNetworkItem = getAdNetwork(category, AdSize.BANNER_50);
        // Entries without an ads id are skipped silently, so nothing is shown and no event is
        // tracked.
        if (adNetworkItem != null && !TextUtils.isEmpty(adNetworkItem.getAdsId())) {
            showBannerAd(adNetworkItem, category, adViewLayout);
        }
    }

    private void showBannerAd(AdNetworkItem adNetworkItem, String category, final ViewGroup adViewLayout) {
        AdNetwork adNetwork = AdNetwork.getEnum(adNetworkItem.getNetwork());
        BaseMediationAdapter adapter = getMediationAdapter(mContext, adNetwork);
        if (adapter != null) {
            // Existing views are cleared only when an adapter was found, so a failed lookup keeps
            // the old banner.
            adViewLayout.removeAllViews();
            adapter.showBanner(getBundle(adNetworkItem, category), adViewLayout);
        }

        //track event on Google Analytics
        GATracker.getInstance(mContext).trackEvent("Banner", "Show, AdNetwork=" + adNetwork.getValue(), "Category=" + category);
    }

    public synchronized void showNative(ViewGroup adViewLayout, AdSize adsize) {
        showNative(adViewLayout, adsize, "");
    }

    public synchronized void showNative(ViewGroup adViewLayout, AdSize adsize, String category) {
        if (TextUtils.isEmpty(category)) {
            category = "unknown";
        }
        AdNetworkItem adNetworkItem = getAdNetwork(category, adsize);
        if (adNetworkItem == null) {
            return;
        }
        showNativeAd(adNetworkItem, adViewLayout, category);
    }

    /**
     * Unlike banners, native adapters get this object as error listener, so failures come back to
     * tryOtherNative with the same layout.
     */
    private void showNativeAd(AdNetworkItem adNetworkItem, final ViewGroup adViewLayout, String category) {
        AdNetwork adNetwork = AdNetwork.getEnum(adNetworkItem.getNetwork());
        BaseMediationAdapter adapter = getMediationAdapter(mContext, adNetwork);
        if (adapter != null) {
            adViewLayout.removeAllViews();
            adapter.setMediationErrorListener(this);
            adapter.showNative(getBundle(adNetworkItem, category), adViewLayout);
        }
    }

    public synchronized void loadInterstitialAd() {
        loadInterstitialAd("");
    }

    /**
     * Only asks the adapter to load; showing is a separate call to showInterstitialAd.
     */
    public synchronized void loadInterstitialAd(String category) {
        if (TextUtils.isEmpty(category)) {
            category = "unknown";
        }
        AdNetworkItem adnetworkItem = getAdNetwork(category, AdSize.INTERSTITIAL);
        if (adnetworkItem == null) {
            return;
        }

        AdNetwork network = AdNetwork.getEnum(adnetworkItem.getNetwork());
        BaseMediationAdapter adapter = getMediationAdapter(mContext, network);
        if (adapter != null) {
            adapter.loadInterstitial(getBundle(adnetworkItem, category));
        }
    }

    public synchronized void showInterstitialAd() {
        showInterstitialAd("");
    }

    /**
     * Runs its own random selection, so with several matching entries the network chosen may
     * differ from the one loadInterstitialAd picked.
     */
    public synchronized void showInterstitialAd(String category) {
        if (TextUtils.isEmpty(category)) {
            category = "unknown";
        }

        AdNetworkItem adnetwork = getAdNetwork(category, AdSize.INTERSTITIAL);
        if (adnetwork == null) {
            return;
        }

        AdNetwork network = AdNetwork.getEnum(adnetwork.getNetwork());
        BaseMediationAdapter adapter = getMediationAdapter(mContext, network);
        if (adapter != null) {
            adapter.showInterstitial(getBundle(adnetwork, category));
        }
    }

    @Override
    public void tryOtherBanner(Bundle bundle) {
        // Do nothing
    }

    @Override
    public void tryOtherNative(Bundle bundle, ViewGroup adViewLayout) {

        // The value set here is always replaced below; a bundle without "network" gives "", which
        // getEnum maps to Facebook.
        AdNetwork oldAdnetwork = AdNetwork.Facebook;
        String adNetwork = "";
        String category = "";
        String adsize = "";

        if (bundle != null && bundle.containsKey("network")) {
            adNetwork = (String) bundle.get("network");
        }
        if (bundle != null && bundle.containsKey("category")) {
            category = (String) bundle.get("category");
        }
        if (bundle != null && bundle.containsKey("ad_size")) {
            adsize = (String) bundle.get("ad_size");
        }
        oldAdnetwork = AdNetwork.getEnum(adNetwork);

        // After a House or Appnext failure, a Facebook native of the same size is tried; if none
        // is listed, control falls through as though Facebook had failed.
        if (AdNetwork.House.equals(oldAdnetwork) || AdNetwork.Appnext.equals(oldAdnetwork)) {
            AdNetworkItem item = getAdNetwork(AdNetwork.Facebook.getValue(), adsize);
            if (item != null) {
                showNativeAd(item, adViewLayout, category);
                return;
            } else {
                oldAdnetwork = AdNetwork.Facebook;
            }
        }

        // After a Facebook failure, or the fallthrough above, an Appnext native of the same size
        // is tried. If none exists, nothing more happens, and a failing Appnext here can loop back
        // to Facebook.
        if (AdNetwork.Facebook.equals(oldAdnetwork)) {
            AdNetworkItem item = getAdNetwork(AdNetwork.Appnext.getValue(), adsize);
            if (item != null) {
                showNativeAd(item, adViewLayout, category);
            }
        }

    }

    /**
     * The "network", "category" and "ad_size" keys written here are the ones tryOtherNative reads
     * back.
     */
    private Bundle getBundle(AdNetworkItem ad, String category) {
        Bundle bundle = new Bundle();
        bundle.putString("platform", "android");
        bundle.putString("category", category);

        bundle.putString("id", ad.getAdsId());
        bundle.putString("ad_size", ad.getAdsSize());
        bundle.putString("network", ad.getNetwork());
        bundle.putString("partner", ad.getPartner());

        return bundle;
    }

    /**
     * Entries of the requested size go to one of two pools: an exact category match, or a fallback
     * pool holding blank-category entries (or every non-matching entry when the request is
     * "unknown"). The fallback pool is used only if there are no exact matches. Example: entries
     * {news, blank, sports} and request "sports" yields only the sports entry; request "music"
     * yields only the blank one.
     */
    public static AdNetworkItem getAdNetwork(String category, AdSize adSize) {

        if (TextUtils.isEmpty(category)) {
            category = "unknown";
        }

        if (listAds != null && listAds.size() > 0) {
            List<AdNetworkItem> listNetworks = new ArrayList<>();
            List<AdNetworkItem> defaultNetworks = new ArrayList<>();

            for (AdNetworkItem ad : listAds) {
                if (adSize.getValue().equalsIgnoreCase(ad.getAdsSize())) {
                    // Category comparison ignores case, and an entry whose own category is
                    // "unknown" counts as an exact match for an "unknown" request.
                    if (category.equalsIgnoreCase(ad.getCategory())) {
                        listNetworks.add(ad);
                    } else if (TextUtils.isEmpty(ad.getCategory()) || "unknown".equalsIgnoreCase(category)) {
                        defaultNetworks.add(ad);
                    }
                }
            }

            if (listNetworks.size() <= 0) {
                listNetworks.addAll(defaultNetworks);
            }

            if (listNetworks.size() > 0) {
                return randomAds(listNetworks);
            }
        }
        return null;
    }

    /**
     * Selects by network name rather than category; tryOtherNative passes the network's lowercase
     * value and the bundle's size string.
     */
    public static AdNetworkItem getAdNetwork(String adNetwork, String adSize) {
        if (listAds != null && listAds.size() > 0) {
            List<AdNetworkItem> listTemp = new ArrayList<>();
            for (AdNetworkItem ad : listAds) {
                if (adSize.equalsIgnoreCase(ad.getAdsSize())) {
                    if (adNetwork.equalsIgnoreCase(ad.getNetwork())) {
                        listTemp.add(ad);
                    }
                }
            }

            if (listTemp.size() > 0) {
                return randomAds(listTemp);
            }
        }
        return null;
    }


    /**
     * Looks up the adapter class and invokes its static getInstance(Context) by reflection. Any
     * reflection or invocation error is printed, and null is returned, as it is for an unmapped
     * network.
     */
    public static BaseMediationAdapter getMediationAdapter(Context context, AdNetwork adNetwork) {
        Class clazz = mediationAdapters.get(adNetwork);
        if (clazz != null) {
            Method method = null;
            try {
                method = clazz.getDeclaredMethod("getInstance", Context.class);
                if (method != null) {
                    return (BaseMediationAdapter) method.invoke(null, context);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Callers pass only non-empty collections; an empty one yields an empty set, and indexing its
     * array would throw.
     */
    public static AdNetworkItem randomAds(final Collection<AdNetworkItem> ads) {
        Collection<AdNetworkItem> adItems = randomAds(1, ads);
        return adItems != null ? (AdNetworkItem) adItems.toArray()[0] : null;
    }

    // Weighted random pick by score, without repeats
    public static Collection<AdNetworkItem> randomAds(final int nRequest, final Collection<AdNetworkItem> ads) {
        // The LinkedHashSet keeps picks in selection order and makes contains() exclude items
        // already chosen.
        final LinkedHashSet<AdNetworkItem> randomAds = new LinkedHashSet<>(nRequest);
        // Stops after nRequest picks or once every item has been chosen, whichever comes first.
        for (int i = 0; (i < nRequest) && randomAds.size() < ads.size(); i++) {
            double completeWeight = 0.0;
            for (final AdNetworkItem ad : ads) {
                if (!randomAds.contains(ad)) {
                    completeWeight += ad.getScore();
                }
            }
            // The random point falls in [0, completeWeight), because Math.random() is below 1.
            final double randomWeight = Math.random() * completeWeight;
            double countWeight = 0.0;

            boolean found = false;
            for (final AdNetworkItem ad : ads) {
                if (randomAds.contains(ad)) {
                    continue;
                }
                countWeight += ad.getScore();
                // Cumulative scores select the item. Example: scores 1 and 3 give a total of 4,
                // and a random value of 2.5 passes the first item (1) and takes the second (4 ≥
                // 2.5), so the second wins three times in four. With all scores zero, the first
                // remaining item is taken.
                if (countWeight >= randomWeight) {
                    randomAds.add(ad);
                    found = true;
                    break;
                }
            }
            if (!found) {
                throw new RuntimeException(
                        "Should never be shown.");
            }
        }
        return randomAds;
    }


    public enum AdSize {
        BANNER_50("BANNER_50"),
        NATIVE_300("NATIVE_300"),
        NATIVE_FULL("NATIVE_FULL"),
        INTERSTITIAL("INTERSTITIAL");

        private String value;

        private AdSize(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public String toString() {
            return getValue();
        }

        /**
         * Matches case-insensitively; any unrecognised or null string falls back to BANNER_50.
         */
        public static AdSize getEnum(String adsize) {
            for (AdSize size : AdSize.values()) {
                if (size.getValue().equalsIgnoreCase(adsize)) {
                    return size;
                }
            }
            return BANNER_50;
        }
    }

    public enum AdNetwork {
        Admob("admob"),
        Facebook("facebook"),
        House("house"),
        Appnext("appnext");

        private String value;

        private AdNetwork(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public String toString() {
            return getValue();
        }

        /**
         * Never returns null: unmatched names map to Facebook, so entries with unknown network
         * strings use that adapter.
         */
        public static AdNetwork getEnum(String network) {
            for (AdNetwork ads : AdNetwork.values()) {
                if (ads.getValue().equalsIgnoreCase(network)) {
                    return ads;
                }
            }
            return Facebook;
        }
    }
}
