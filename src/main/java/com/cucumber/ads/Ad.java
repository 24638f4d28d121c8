/*
 * Contract for an ad that can be loaded and later destroyed.
 */
package com.cucumber.ads;

public interface Ad {

    void loadAd();

    void destroyAd();

}
