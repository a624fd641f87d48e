// Stand-in for Google Mobile Ads (not served here): see README.md, "Stand-ins".
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
