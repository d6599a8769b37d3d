/*
 * Shows a full-screen interstitial ad, from Facebook Audience Network or Google Mobile Ads, on a
 * random share of calls to ShowADS made while a network is connected. A stored preference under
 * Constant.type_ads picks which network loads next, and ShowADS switches it to the other network
 * after starting each load. Both loaders show a non-cancelable "Please wait" dialog driven by a
 * 20-second CountDownTimer. Their ad callbacks cancel the timer, close the dialog and show the ad
 * once it has loaded. The static fields hold the latest ad objects and timer, so a newer load
 * replaces what an earlier one stored.
 */
package com.example.asp_win_7.makemeoldfacereading.model;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.util.Log;

import com.example.asp_win_7.makemeoldfacereading.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdsClass {

    private static final String TAG = "AdsClass";
    /**
     * Latest Google interstitial, replaced by each loadgoogle call and read back in its onAdLoaded
     * callback to show the ad.
     */
    public static com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Shared by both loaders and overwritten on every load, so it only ever refers to the most
     * recent timer.
     */
    static CountDownTimer countDownTimer;
    public static Context activity;
    /**
     * Latest Facebook interstitial; onAdLoaded checks that it is non-null and loaded before
     * showing it.
     */
    public static InterstitialAd fbFullscreen;
    public static boolean isgoogleloaded = false;


    /**
     * Does nothing when offline; otherwise it starts one ad load only when the random draw below
     * comes out as 0.
     */
    public static void ShowADS(Activity activity) {
        if (isNetworkAvailable(activity)) {

            int check = getRandomNumber(Constant.Priority);
            Log.e(TAG, "ShowADS: " + check);
            // The draw is 0 with chance 1/Constant.Priority: if Priority were 3, draws are 0, 1 or
            // 2, so one call in three goes on. If the stored type matches neither constant, as
            // with the empty default when nothing has been saved yet, neither branch runs and
            // nothing loads.
            if (check == 0) {

                // Alternate between Facebook and Google interstitials
                if (new PrefrenceADS(activity).get_STRING(Constant.type_ads, "").equals(Constant.ADS_FB)) {
                    // The other network is saved right after this load starts, so the next
                    // qualifying call uses it whatever this load's outcome.
                    loadfb(activity);
                    new PrefrenceADS(activity).save_STRING(Constant.type_ads, Constant.ADS_GOOGLE);
                } else if (new PrefrenceADS(activity).get_STRING(Constant.type_ads, "").equals(Constant.ADS_GOOGLE)) {
                    loadgoogle(activity);
                    new PrefrenceADS(activity).save_STRING(Constant.type_ads, Constant.ADS_FB);
                }

            }
        }

    }

    /**
     * Returns a value in 0..a-1; a must be positive, because Random.nextInt throws on zero or a
     * negative bound.
     */
    public static int getRandomNumber(int a) {
        return new Random().nextInt(a);
    }


    /**
     * Returns a value in 1..(b-a): for a=2, b=5, nextInt(3) gives 0..2, so the result is 1..3. b
     * must be greater than a, or nextInt throws.
     */
    public static int getRandomNumberbb(int a, int b) {
        return new Random().nextInt(b - a) + 1;
    }

    /**
     * True only when an active network exists and reports itself connected; a null NetworkInfo, as
     * when no network is active, counts as offline.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();

        if (ni == null || !ni.isConnected())
            return false;
        else
            return true;
    }


    /**
     * Builds a new Facebook interstitial, starts the wait-dialog timer, requests the ad, and shows
     * it from the onAdLoaded callback.
     */
    public static void loadfb(final Activity activity) {
        if (isNetworkAvailable(activity)) {
            List<String> testDevices = new ArrayList<>();
            // Registers this device identifier with the Facebook SDK as a test device before the
            // ad request.
            testDevices.add("8038e9b4-e892-4cd0-b363-5ee20268b557");
            AdSettings.addTestDevices(testDevices);

            final ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait...");
            // Not cancelable, so the user waits until an ad callback or the end of the 20-second
            // timer closes it.
            progressDialog.setCancelable(false);

            // The dialog appears on the first tick and is closed after 20 s if no ad callback has
            // closed it earlier. Each load's callbacks cancel that load's own timer.
            countDownTimer = new CountDownTimer(20000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    progressDialog.show();
                }

                @Override
                public void onFinish() {
                    progressDialog.dismiss();
                }
            };
            countDownTimer.start();
            // Captured now because countDownTimer is static and a later load can replace it before
            // these callbacks run.
            final CountDownTimer timer = countDownTimer;

            // Replacing the static field means onAdLoaded below shows whichever Facebook
            // interstitial was created last.
            fbFullscreen = new InterstitialAd(activity, activity.getResources().getString(R.string.Facebook_Interstitial_Ad_ID));

            // Set the listener.
            fbFullscreen.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                    Log.e(TAG, "onInterstitialDisplayed: ");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    timer.cancel();
                    progressDialog.dismiss();
                    Log.e(TAG, "onInterstitialDismissed: ");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    timer.cancel();
                    progressDialog.dismiss();
                    Log.e(TAG, "onError facebook fullscreen: " + adError.getErrorMessage());
                    // Storing Google keeps the next qualifying ShowADS call on the other network
                    // after this failure.
                    new PrefrenceADS(activity).save_STRING(Constant.type_ads, Constant.ADS_GOOGLE);

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The timer is stopped and the dialog closed before the ad is shown, so no
                    // later tick can reopen the dialog over the ad.
                    timer.cancel();
                    progressDialog.dismiss();
                    // Interstitial ad is loaded and ready to be displayed
                    if (fbFullscreen != null && fbFullscreen.isAdLoaded()) {
                        fbFullscreen.show();
                    }
                    Log.e(TAG, "Facebook onAdLoaded: ");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.e(TAG, "onAdClicked: ");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.e(TAG, "onLoggingImpression: ");
                }
            });

            fbFullscreen.loadAd();
        }
    }

    /**
     * Google counterpart of loadfb: it requests the ad first, then sets up the same wait dialog
     * and 20-second timer, and shows the ad from onAdLoaded.
     */
    public static void loadgoogle(final Activity activity) {
        if (isNetworkAvailable(activity)) {
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(activity);
            mInterstitialAd.setAdUnitId(activity.getResources().getString(R.string.Google_Interstitial_Ad_ID));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());

            final ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);

            countDownTimer = new CountDownTimer(20000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    progressDialog.show();
                }

                @Override
                public void onFinish() {
                    progressDialog.dismiss();
                }
            };
            countDownTimer.start();
            final CountDownTimer timer = countDownTimer;

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    timer.cancel();
                    progressDialog.dismiss();
                    // Reads the static field, so this shows the most recently created Google
                    // interstitial.
                    mInterstitialAd.show();
                    Log.e(TAG, "google onAdLoaded: ");
                    // Code to be executed when an ad finishes loading.
                }

                @Override
                public void onAdFailedToLoad(int error) {
                    super.onAdFailedToLoad(error);
                    timer.cancel();
                    progressDialog.dismiss();

                    Log.e(TAG, "onAdFailedToLoad: ");
                    // Code to be executed when an ad request fails.
                    new PrefrenceADS(activity).save_STRING(Constant.type_ads, Constant.ADS_FB);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Log.e(TAG, "onAdOpened: ");
                    // Code to be executed when the ad is displayed.
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    Log.e(TAG, "onAdLeftApplication: ");
                    // Code to be executed when the user has left the app.
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Closing the ad also stops this load's timer and closes its dialog if either
                    // is still active.
                    timer.cancel();
                    progressDialog.dismiss();
                    Log.e(TAG, "onAdClosed: ");
                    // Code to be executed when the interstitial ad is closed.
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    Log.e(TAG, "onAdClicked: ");
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    Log.e(TAG, "onAdImpression: ");
                }
            });

        }
    }

}
