// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): loads answer on the main looper.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
