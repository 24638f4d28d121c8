/*
 * Handles install-referrer broadcasts. Every broadcast is first passed to MetricaEventHandler, and
 * only the INSTALL_REFERRER action is processed further. A present, non-empty referrer extra is
 * sent to CucumberTracker as a one-entry map keyed "referrer".
 */
package com.cucumber.clashroyaleguide.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cucumber.tracker.CucumberTracker;
import com.yandex.metrica.MetricaEventHandler;

import java.util.HashMap;

public class AffilateReferralReceiver extends BroadcastReceiver {
    private static final String ACTION_INSTALL_REFERRER = "com.android.vending.INSTALL_REFERRER";
    private static final String KEY_REFERRER = "referrer";

    @Override
    public void onReceive(Context context, Intent intent) {
        // This runs before the action check, so the analytics handler sees every broadcast,
        // including ones with another action.
        new MetricaEventHandler().onReceive(context, intent);
        if (!ACTION_INSTALL_REFERRER.equals(intent.getAction())) {
            Log.e("AffilateReferrer", "Wrong action! Expected: com.android.vending.INSTALL_REFERRER but was: " + intent.getAction());

        } else {
            if (intent == null) {
                Log.e("AffilateReferrer", "Intent is null");
                return;
            }

            Bundle extras = intent.getExtras();
            if (extras == null) {
                Log.e("AffilateReferrer", "No data in intent");

            } else {
                System.out.println("referrer=" + extras.getString(KEY_REFERRER));
                // Tracking errors are caught and printed so that a failure there does not escape
                // onReceive.
                try {
                    if (!TextUtils.isEmpty(extras.getString(KEY_REFERRER))) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put(KEY_REFERRER, extras.getString(KEY_REFERRER));
                        CucumberTracker.getInstance(context).track(params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
