/*
 * Shows one deck passed in the extras: its arena, type and cost in a coloured top bar, two
 * four-column grids of card images, and a web guide page. readExtras pulls the Deck parcel and
 * sets the title, and initView builds everything from that deck, so it depends on readExtras
 * having run first. Tapping a card opens HTMLActivity on that card's content. The Back key steps
 * back through the guide's pages before it closes the screen.
 */
package com.cucumber.clashroyaleguide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Bind;

import com.cucumber.ads.CucumberAd;
import com.cucumber.clashroyaleguide.MyApp;
import com.cucumber.clashroyaleguide.R;
import com.cucumber.clashroyaleguide.model.Card;
import com.cucumber.clashroyaleguide.model.Deck;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DeckDetailActivity extends BaseActivity implements View.OnKeyListener {
    @Bind(R.id.arena)
    TextView arena;
    @Bind(R.id.type)
    TextView type;
    @Bind(R.id.cost)
    TextView cost;
    @Bind(R.id.card_list)
    TableLayout cardList;
    @Bind(R.id.audit_card_list)
    TableLayout auditCardList;
    @Bind(R.id.guide)
    WebView guide;
    @Bind(R.id.topbar)
    View topbar;
    /**
     * Set only by readExtras, and null until then; every step of initView after the extras check
     * reads it.
     */
    Deck deck;

    @Override
    protected int onLayout() {
        return R.layout.activity_deck_detail;
    }

    @Override
    protected void initView() {
        // Without a deck in the extras there is nothing to show, so the screen closes before any
        // view is filled.
        if (extras == null || !extras.containsKey("deck")) {
            finish();
            return;
        }

        // The screen is built on every start, restored or not. Only a fresh start counts as
        // opening the deck: every fifth deck opened (5, 10, 15...) flags an interstitial and
        // preloads it, and MainActivity shows it when it next resumes. The counter is shared
        // across the app.
        if (savedInstanceState == null) {
            MyApp.viewDeckCount++;
            if (MyApp.viewDeckCount % 5 == 0) {
                MyApp.showAds = true;
                CucumberAd.getInstance(this).loadInterstitialAd();
            }
        }

        arena.setText(deck.getArena());
        type.setText(deck.getType());
        cost.setText(deck.getCost());

        // The type is matched without case, so "offensive" and "OFFENSIVE" both pick the offensive
        // background. Any other type keeps the top bar's background from the layout.
        if ("Offensive".equalsIgnoreCase(deck.getType())) {
            topbar.setBackgroundResource(R.drawable.cardview_rouned_offensive);
        } else if ("Defensive".equalsIgnoreCase(deck.getType())) {
            topbar.setBackgroundResource(R.drawable.cardview_rouned_defensive);
        } else if ("Control".equalsIgnoreCase(deck.getType())) {
            topbar.setBackgroundResource(R.drawable.cardview_rouned_control);
        } else if ("TV Royale".equalsIgnoreCase(deck.getType())) {
            topbar.setBackgroundResource(R.drawable.cardview_rouned_royale);
        }

        // The cards list and the audits list each fill their own table, built in the same way.
        createCardList(cardList, deck.getCards());
        createCardList(auditCardList, deck.getAudits());

        guide.getSettings().setLoadWithOverviewMode(true);
        guide.getSettings().setUseWideViewPort(false);
        guide.getSettings().setJavaScriptEnabled(true);
        guide.getSettings().setDomStorageEnabled(true);
        guide.getSettings().setBuiltInZoomControls(false);
        guide.getSettings().setPluginState(WebSettings.PluginState.ON);
        guide.getSettings().setAllowFileAccess(true);
        guide.getSettings().setAppCacheMaxSize(8192L);
        guide.getSettings().setAppCacheEnabled(true);
        guide.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        guide.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        guide.setWebChromeClient(new WebChromeClient());
        guide.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        guide.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        guide.requestFocus(View.FOCUS_DOWN);
        guide.setOnKeyListener(this);
        // Setting a WebViewClient keeps links followed from the guide inside this view instead of
        // handing them to another app, which is what lets the Back handling below walk through
        // them.
        guide.setWebViewClient(new WebViewClient());
        guide.loadUrl(deck.getGuide());
        guide.clearFocus();
    }

    @Override
    protected void readExtras(Bundle extras) {
        deck = extras.getParcelable("deck");
        getSupportActionBar().setTitle(deck.getName());
    }

    /**
     * Rebuilds the table as rows of four equal cells, each a quarter of the screen width. It
     * clears the table first, so a repeat call replaces the rows rather than appending to them. A
     * null or empty list leaves the table empty.
     */
    private void createCardList(TableLayout cardList, List<Card> cards) {
        cardList.removeAllViews();
        if (cards != null && cards.size() > 0) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int totalThumb = cards.size();
            int column = 4;
            TableRow row = new TableRow(this);
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            for (int i = 0; i < totalThumb; i++) {
                // A full row is added only when the next card starts a new one, and the last,
                // possibly partial row is added after the loop. With 10 cards, i=4 adds cards 0-3,
                // i=8 adds cards 4-7, and the final addView adds the row holding cards 8 and 9.
                if (i % column == 0 && i > 0) {
                    cardList.addView(row);
                    row = new TableRow(this);
                }
                final Card card = cards.get(i);
                View cardView = layoutInflater.inflate(R.layout.deck_card_item, row, false);
                ImageView icon = (ImageView) cardView.findViewById(R.id.icon);
                ViewGroup.LayoutParams icon_params = icon.getLayoutParams();
                // Integer division: on a 1080-pixel-wide screen each icon and title is 270 pixels
                // wide, and any remainder pixels are left unused.
                icon_params.width = screenWidth / column;
                TextView title = (TextView) cardView.findViewById(R.id.title);
                ViewGroup.LayoutParams title_params = title.getLayoutParams();
                title_params.width = screenWidth / column;
                Picasso.with(DeckDetailActivity.this)
                        .load(card.getImage())
                        .placeholder(R.drawable.place_holder)
                        .into(icon);
                title.setText(card.getName());
                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DeckDetailActivity.this, HTMLActivity.class);
                        intent.putExtra("title", card.getName());
                        intent.putExtra("url", card.getContent());
                        startActivity(intent);
                    }
                });
                row.addView(cardView);
            }
            cardList.addView(row);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only a Back key press is consumed, returning true. Key releases and every other key
        // return false, so the WebView handles them as usual.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back navigates inside the guide page before closing the screen
            WebView webView = (WebView) v;
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (webView.canGoBack())
                        webView.goBack();
                    else DeckDetailActivity.this.finish();
                    return true;
            }

        }

        return false;
    }
}
