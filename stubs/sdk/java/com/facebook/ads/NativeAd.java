// Stand-in for Facebook Audience Network's native ad: loadAd posts onAdLoaded on the main thread
// when the placement id is non-empty, onError otherwise. Text getters return empty text, images
// are empty. No network calls.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {
    private final String placementId;
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdView.fill(this, placementId, listener);
    }

    public void registerViewForInteraction(View view) {
    }

    public void unregisterView() {
    }

    public String getAdTitle() {
        return "";
    }

    public String getAdBody() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    public Image getAdIcon() {
        return new Image();
    }

    public Image getAdCoverImage() {
        return new Image();
    }

    /** Leaves the ImageView as it is: the stand-in's images are empty. */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    public static class Image {
    }
}
