// Stand-in for Google Play services ads (Admob): banner sizes (only the one the project uses).
package com.google.android.gms.ads;

public enum AdSize {
    SMART_BANNER
}
