// Stand-in for Facebook Audience Network: the error an AdListener hears when a load has no placement id.
package com.facebook.ads;

public class AdError {
}
