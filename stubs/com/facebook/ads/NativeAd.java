// Stand-in for the Facebook ad SDK (an ad service, not rebuilt here).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {

    private NativeAdListener mListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        mListener = listener;
    }

    @Override
    public void loadAd() {
        // Reports a successful load on the main looper and fetches nothing, unlike the SDK, which
        // requests an ad over the network and may report an error.
        new Handler(Looper.getMainLooper()).post(() -> mListener.onAdLoaded(this));
    }

    public String getAdvertiserName() {
        return "Test advertiser";
    }

    public String getAdSocialContext() {
        return "Sponsored";
    }

    public String getAdBodyText() {
        return "A placeholder for a native ad.";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public void registerViewForInteraction(View adView, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
        for (View view : clickableViews) view.setOnClickListener(v -> mListener.onAdClicked(this));
        mListener.onLoggingImpression(this);
    }
}
