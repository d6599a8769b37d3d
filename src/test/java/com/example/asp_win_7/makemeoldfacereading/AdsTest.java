/*
 * Robolectric test of AdsClass.ShowADS. Two calls in a row show the Facebook test ad and then the
 * Google one, and each call flips the stored type_ads value. A third call without an active
 * network shows no dialog and leaves the stored value as it was. Facebook coming first matches the
 * ADS_FB value that ApptlyApplication seeds.
 */
package com.example.asp_win_7.makemeoldfacereading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.asp_win_7.makemeoldfacereading.home.MainActivity;
import com.example.asp_win_7.makemeoldfacereading.model.AdsClass;
import com.example.asp_win_7.makemeoldfacereading.model.Constant;
import com.example.asp_win_7.makemeoldfacereading.model.PrefrenceADS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 9: interstitials alternate between Facebook and Google, and none shows offline. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Runs one ShowADS, drains the main looper and checks that no progress dialog is still
     * showing. It then returns the text of the first view in the latest dialog's content.
     */
    private static String showAds(Activity activity) {
        AdsClass.ShowADS(activity);
        // Idling the main looper runs any posted callbacks, so the ad dialog exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Any progress dialog shown while the ad loads must be gone by the time the ad is up.
            if (dialog instanceof ProgressDialog) assertFalse(dialog.isShowing());
        }
        Dialog ad = ShadowDialog.getLatestDialog();
        // Child 0 of the dialog's content frame must be a TextView, or the cast fails.
        return ((TextView) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void interstitialsAlternateAndNoneShowsOffline() {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        PrefrenceADS preferences = new PrefrenceADS(activity);

        assertEquals("Facebook test ad", showAds(activity));
        // After a Facebook ad the stored next network is Google, and after a Google ad it is
        // Facebook again.
        assertEquals(Constant.ADS_GOOGLE, preferences.get_STRING(Constant.type_ads, ""));
        assertEquals("Google test ad", showAds(activity));
        assertEquals(Constant.ADS_FB, preferences.get_STRING(Constant.type_ads, ""));

        // A null active network makes the device look offline to ShowADS.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Counts the dialogs shown so far, so the check below catches any new one.
        int shown = ShadowDialog.getShownDialogs().size();
        AdsClass.ShowADS(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        // The offline call must not advance the alternation.
        assertEquals(Constant.ADS_FB, preferences.get_STRING(Constant.type_ads, ""));
    }
}
