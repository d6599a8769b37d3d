// Stand-in for the Facebook ad SDK (an ad service, not rebuilt here).
package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class InterstitialAd implements Ad {

    private final Context mContext;
    private InterstitialAdListener mListener;
    private boolean mLoaded;

    public InterstitialAd(Context context, String placementId) {
        mContext = context;
    }

    public void setAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    @Override
    public void loadAd() {
        // The load always succeeds on the next main-looper turn, and the placement id is ignored.
        // Nothing is requested, and onError is never called, unlike the SDK, where a load can
        // fail.
        new Handler(Looper.getMainLooper()).post(() -> {
            mLoaded = true;
            mListener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return mLoaded;
    }

    /** Shows a plain dialog in place of the full-screen ad. */
    public boolean show() {
        TextView text = new TextView(mContext);
        text.setText("Facebook test ad");
        Dialog dialog = new Dialog(mContext);
        dialog.setContentView(text);
        dialog.setOnDismissListener((DialogInterface d) -> mListener.onInterstitialDismissed(this));
        dialog.show();
        mListener.onInterstitialDisplayed(this);
        return true;
    }
}
