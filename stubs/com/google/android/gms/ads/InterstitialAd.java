// Stand-in for the Google ad SDK (an ad service, not rebuilt here).
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class InterstitialAd {

    private final Context mContext;
    private AdListener mListener = new AdListener() {};

    public InterstitialAd(Context context) {
        mContext = context;
    }

    /**
     * The unit id is ignored here, while the SDK needs it set before loadAd to choose which ad to
     * load.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    /** Answers on the main looper, so a listener set right after this call still hears it. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> mListener.onAdLoaded());
    }

    /** Shows a plain dialog in place of the full-screen ad. */
    public void show() {
        TextView text = new TextView(mContext);
        text.setText("Google test ad");
        Dialog dialog = new Dialog(mContext);
        dialog.setContentView(text);
        dialog.setOnDismissListener((DialogInterface d) -> mListener.onAdClosed());
        dialog.show();
        mListener.onAdOpened();
    }
}
