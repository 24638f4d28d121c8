/*
 * Container that inflates a media layout holding one ImageView and shows an image in it, loaded
 * from a URL through Picasso or from a drawable resource. bindImage shows the image view and
 * bindVideo hides it. An empty URL or a non-positive resource id leaves the current state
 * unchanged.
 */
package com.cucumber.ads.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cucumber.tracker.R;
import com.squareup.picasso.Picasso;

public class MediaView extends RelativeLayout {
    private String currentUrl;
    private ImageView mediaImage;

    public MediaView(Context context) {
        super(context);
        init();
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflated with attachToRoot false and then added explicitly, so the layout's own params
        // apply under this RelativeLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cucumber_media_ad_container, this, false);
        mediaImage = (ImageView) view.findViewById(R.id.mediaImage);
        mediaImage.setVisibility(VISIBLE);
        addView(view);
    }

    public void bindImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            bindImage();
            Picasso.with(getContext()).load(url).into(mediaImage);
        }
    }

    public void bindImage(int res) {
        // Resource ids are positive, so 0 or a negative value is treated as no image.
        if (res > 0) {
            bindImage();
            mediaImage.setImageResource(res);
        }
    }

    public void bindVideo(final String url, boolean autoPlay) {
        if (!TextUtils.isEmpty(url)) {
            // A non-empty URL only hides the image view; autoPlay is not read.
            bindVideo();
        }
    }

    private void playVideo(String path) {

    }

    private void bindImage() {
        mediaImage.setVisibility(View.VISIBLE);
    }

    private void bindVideo() {
        mediaImage.setVisibility(View.GONE);
    }
}
