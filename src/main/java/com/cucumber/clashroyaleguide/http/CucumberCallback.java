package com.cucumber.clashroyaleguide.http;

import android.util.Log;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A response with a body goes to onSuccess. An HTTP error or an empty body goes to onFailure, as
 * a network error does.
 */
public abstract class CucumberCallback<T> implements Callback<T> {
    private static final String TAG = "CucumberCallback";

    public abstract void onSuccess(Call<T> call, T response);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(call, response.body());
        } else {
            onFailure(call, new IOException("HTTP " + response.code()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e(TAG, "Request failed", t);
    }
}
