// Stand-in for Google Mobile Ads (not served here): see README.md, "Stand-ins".
package com.google.android.gms.ads;

public class AdRequest {
    /** The request succeeded, but there was no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
