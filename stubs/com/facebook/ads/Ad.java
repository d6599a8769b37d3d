// Stand-in for the Facebook ad SDK (an ad service, not rebuilt here).
package com.facebook.ads;

public interface Ad {
    /**
     * Only loadAd is declared here; the SDK's Ad also declares destroy and getPlacementId.
     */
    void loadAd();
}
