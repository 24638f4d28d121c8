/*
 * Opens on the menu list and shows any pending interstitial ad. onResume shows an ad when another
 * screen has set MyApp.showAds, clears the flag so it shows once, then preloads the next ad. It
 * also reports the app as active or inactive to the Facebook event logger on resume and pause.
 */
package com.cucumber.clashroyaleguide.activity;

import android.os.Bundle;

import com.cucumber.ads.CucumberAd;
import com.cucumber.clashroyaleguide.MyApp;
import com.cucumber.clashroyaleguide.R;
import com.cucumber.clashroyaleguide.fragment.MenuListFragment;
import com.facebook.appevents.AppEventsLogger;

public class MainActivity extends BaseActivity {

    @Override
    protected int onLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // This is the starting screen, so the action bar shows no home or up button.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // Added only on a fresh start. After a restore, the fragment manager re-adds the one it held.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new MenuListFragment())
                    .commit();
        }
    }

    @Override
    protected void readExtras(Bundle extras) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MyApp.showAds){
            CucumberAd.getInstance(this).showInterstitialAd();
            MyApp.showAds = false;
        }
        CucumberAd.getInstance(this).loadInterstitialAd();

        // Logger failures are only printed, so they cannot stop the screen from resuming or
        // pausing.
        try {
            AppEventsLogger.activateApp(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            AppEventsLogger.deactivateApp(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        CucumberAd.getInstance(this).showInterstitialAd();
        super.onDestroy();
    }
}
