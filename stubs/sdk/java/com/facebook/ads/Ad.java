// Stand-in for Facebook Audience Network: the ad handed to an AdListener (AdView, NativeAd).
package com.facebook.ads;

public interface Ad {
}
