/*
 * Loads a Facebook Audience Network native ad and, once it arrives, inflates a layout into a
 * caller-supplied LinearLayout. It fills the title, social-context, body and call-to-action views
 * and registers the inflated view for clicks. The two public methods differ in the layout they
 * inflate and in what onError logs. Each call creates a new NativeAd, stores it in fbNativeAds and
 * requests it, and all rendering happens later in the listener's onAdLoaded callback. The Context
 * given to the constructor serves for the ad, its resources and the layout inflater.
 */
package com.example.asp_win_7.makemeoldfacereading.model;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.asp_win_7.makemeoldfacereading.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdsClasssecond {

    /**
     * Same log tag as AdsClass, so messages from both classes appear together under one filter.
     */
    private static final String TAG = "AdsClass";
    /**
     * Context from the constructor, used to create ads, read ad unit ids, inflate layouts and
     * build the AdChoices view.
     */
    private Context activity;
    private NativeAd nativeAd;
    private InterstitialAd fbFullscreen;
    private NativeAd fbNativeAds;
    LinearLayout adView;

    public AdsClasssecond(Context context) {
        activity = context;

    }


    /**
     * Returns 1..(b-a). b must be greater than a.
     */
    private int getRandomNumber(int a, int b) {
        return new Random().nextInt(b - a) + 1;
    }

    /**
     * Each successful load adds another inflated view to nativeAdContainer and removes nothing, so
     * two calls on one container can leave two ads in it.
     */
    public void loadFacebookNativeAdWithMedia(final LinearLayout nativeAdContainer) {

        // fbNativeAds is replaced on every call, so the listener reads its Ad argument instead.
        fbNativeAds = new NativeAd(activity, activity.getResources().getString(R.string.Facebook_Native_Ad_ID));

        // Registers this identifier with the Facebook SDK as a test device before the request.
        AdSettings.addTestDevice("8038e9b4-e892-4cd0-b363-5ee20268b557");
        // Set a listener to get notified on changes or when the user interact with the ad.
        fbNativeAds.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "onError facebook native adsmedia: " + ad);
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // A failed load only logs; the container is left unchanged.
                Log.e(TAG, "onError facebook native ads: " + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG, "fb fullscreen onAdLoaded: ");
                NativeAd fbNativeAds = (NativeAd) ad;
                // Inflate Native Ad into Container
                LayoutInflater inflater = LayoutInflater.from(activity);
                // attachToRoot is false, so the inflated root comes back with the container's
                // layout params and is added to the container on the next line.
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_big, nativeAdContainer, false);
                nativeAdContainer.addView(adView);

                // These ids must exist in facebook_native_big; a missing view would make the
                // setText calls below throw, since they run before the try block.
                AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                // Set the Text.
                nativeAdTitle.setText(fbNativeAds.getAdvertiserName());
                nativeAdSocialContext.setText(fbNativeAds.getAdSocialContext());
                nativeAdBody.setText(fbNativeAds.getAdBodyText());
                // INVISIBLE keeps the button's space in the layout when the ad has no call to
                // action; the button text is set either way.
                nativeAdCallToAction.setVisibility(fbNativeAds.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(fbNativeAds.getAdCallToAction());
                // A failure while adding AdChoices or registering the view is caught and logged,
                // leaving the filled-in view in the container.
                try {
                    LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(activity, fbNativeAds, true);
                    adChoicesContainer.addView(adChoicesView);
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(adView);
                    // The whole inflated view is the one clickable view, and the media and icon
                    // views are handed to the SDK to render.
                    fbNativeAds.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

                } catch (Exception e) {
                    Log.e(TAG, "onAdLoaded: " + e);
                }

            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e(TAG, "onAdClicked: ");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e(TAG, "onLoggingImpression: ");
            }
        });

        // Request an ad
        fbNativeAds.loadAd();
    }
    /**
     * Same flow as loadFacebookNativeAdWithMedia, but it inflates facebook_native_main_logo, and
     * onError logs the Ad object instead of the error message.
     */
    public void loadFacebookNativeAdWithMediasmall(final LinearLayout nativeAdContainer) {

        fbNativeAds = new NativeAd(activity, activity.getResources().getString(R.string.Facebook_Native_Ad_ID));

        AdSettings.addTestDevice("8038e9b4-e892-4cd0-b363-5ee20268b557");
        // Set a listener to get notified on changes or when the user interact with the ad.
        fbNativeAds.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "onError facebook native adsmedia: " + ad);
            }

            @Override
            public void onError(Ad ad, AdError error) {
                Log.e(TAG, "onError facebook native ads: " + ad);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG, "fb fullscreen onAdLoaded: ");
                NativeAd fbNativeAds = (NativeAd) ad;
                // Inflate Native Ad into Container
                LayoutInflater inflater = LayoutInflater.from(activity);
                // facebook_native_main_logo must hold the same view ids as the large layout,
                // because the same lookups and setText calls follow.
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.facebook_native_main_logo, nativeAdContainer, false);
                nativeAdContainer.addView(adView);

                AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                // Set the Text.
                nativeAdTitle.setText(fbNativeAds.getAdvertiserName());
                nativeAdSocialContext.setText(fbNativeAds.getAdSocialContext());
                nativeAdBody.setText(fbNativeAds.getAdBodyText());
                nativeAdCallToAction.setVisibility(fbNativeAds.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(fbNativeAds.getAdCallToAction());
                try {
                    LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(activity, fbNativeAds, true);
                    adChoicesContainer.addView(adChoicesView);
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(adView);
                    fbNativeAds.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

                } catch (Exception e) {
                    Log.e(TAG, "onAdLoaded: " + e);
                }

            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e(TAG, "onAdClicked: ");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e(TAG, "onLoggingImpression: ");
            }
        });

        // Request an ad
        fbNativeAds.loadAd();
    }
}
