// Stand-in for the Facebook ad SDK (an ad service, not rebuilt here).
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        // Ignores the ad and the expandable flag and shows plain text; the SDK's view shows the
        // AdChoices icon for that ad.
        setText("AdChoices");
    }
}
