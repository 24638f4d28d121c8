package com.cucumber.clashroyaleguide.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cucumber.clashroyaleguide.R;

/**
 * Shows the page under the "url" extra in a WebView, with the "title" extra as the action bar
 * title.
 */
public class HTMLActivity extends BaseActivity {
    private String title;
    private String url;

    @Override
    protected int onLayout() {
        return R.layout.activity_html;
    }

    @Override
    protected void initView() {
        getSupportActionBar().setTitle(title);
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links opening inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    protected void readExtras(Bundle extras) {
        title = extras.getString("title");
        url = extras.getString("url");
    }
}
