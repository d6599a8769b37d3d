/*
 * Static flags that carry state between screens outside any intent. MainActivity sets
 * shouldLaunchPhotoGallery from the tapped button, and it clears shouldShowInterstitial in
 * onResume once it has shown an ad.
 */
package com.example.asp_win_7.makemeoldfacereading;

/**
 * App-wide flags shared between the home screen and the photo screens.
 */
public class ALAppController {

    public static boolean shouldLaunchPhotoGallery = false;
    public static boolean isImageCaptured = false;
    public static boolean shouldShowInterstitial = false;

    /** The device's own camera and gallery are this app's photo sources. */
    public static boolean shouldLaunchDeviceCamera() {
        return true;
    }
}
