// Stand-in for the Facebook ad SDK (an ad service, not rebuilt here).
package com.facebook.ads;

import java.util.Collection;

public class AdSettings {

    /**
     * Both methods do nothing here; in the SDK they register devices to receive test ads.
     */
    public static void addTestDevice(String deviceHash) {
    }

    public static void addTestDevices(Collection<String> deviceHashes) {
    }
}
