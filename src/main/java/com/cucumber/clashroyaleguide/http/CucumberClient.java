package com.cucumber.clashroyaleguide.http;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one CucumberApiService, built on first use against the content server.
 */
public class CucumberClient {
    public static final String BASE_URL = "http://content.example/";

    private static CucumberApiService service;

    public static synchronized CucumberApiService connection() {
        if (service == null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            service = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks touch views, so they are posted to the main thread.
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .build()
                    .create(CucumberApiService.class);
        }
        return service;
    }
}
