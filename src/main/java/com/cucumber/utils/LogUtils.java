/*
 * Writes debug-level messages to the Android log, always under one fixed tag.
 */
package com.cucumber.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "CucumberAds";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
