// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): loads answer on the main looper with placeholder content.
package com.facebook.ads;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class AdSettings {

    private static final Set<String> TEST_DEVICES = new HashSet<>();

    public static void addTestDevice(String deviceHash) {
        TEST_DEVICES.add(deviceHash);
    }

    public static void addTestDevices(Collection<String> deviceHashes) {
        TEST_DEVICES.addAll(deviceHashes);
    }
}
