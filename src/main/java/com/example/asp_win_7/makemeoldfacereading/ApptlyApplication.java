/*
 * Keeps the running Application in a static field for context(). On every start it also seeds the
 * stored ad network, so the interstitial alternation always has a value to begin from.
 */
package com.example.asp_win_7.makemeoldfacereading;

import android.app.Application;
import android.content.Context;

import com.example.asp_win_7.makemeoldfacereading.model.Constant;
import com.example.asp_win_7.makemeoldfacereading.model.PrefrenceADS;

public class ApptlyApplication extends Application {

    private static ApptlyApplication instance;

    /**
     * Returns null until onCreate below has run.
     */
    public static Context context() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // AdsClass.ShowADS needs a network to start the alternation with.
        PrefrenceADS prefs = new PrefrenceADS(this);
        // Only a missing or empty value is replaced, so a network already stored by earlier ad
        // calls survives restarts. Facebook is the network used first.
        if (prefs.get_STRING(Constant.type_ads, "").isEmpty()) prefs.save_STRING(Constant.type_ads, Constant.ADS_FB);
    }
}
