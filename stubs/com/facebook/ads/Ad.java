// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): loads answer on the main looper with placeholder content.
package com.facebook.ads;

public interface Ad {
    void loadAd();
}
