// Stand-in for Google Mobile Ads (classic play-services-ads; no registry serves it): only the members the app calls.
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
