/*
 * Wraps the NetworkInfo given at construction so it can be passed around as one event object; the
 * setter can replace it.
 */
package com.cucumber.clashroyaleguide.model.event;

import android.net.NetworkInfo;

public class NetworkChangeEvent {
    private NetworkInfo activeNetInfo;

    public NetworkChangeEvent(NetworkInfo activeNetInfo) {
        this.activeNetInfo = activeNetInfo;
    }

    public NetworkInfo getActiveNetInfo() {
        return activeNetInfo;
    }

    public void setActiveNetInfo(NetworkInfo activeNetInfo) {
        this.activeNetInfo = activeNetInfo;
    }
}
