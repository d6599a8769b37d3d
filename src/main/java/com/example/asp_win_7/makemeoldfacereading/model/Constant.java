/*
 * Shared keys and values for the ad setting stored through PrefrenceADS: type_ads is the key, and
 * ADS_FB and ADS_GOOGLE are its two values.
 */
package com.example.asp_win_7.makemeoldfacereading.model;

public class Constant {

    /** AdsClass.ShowADS tries an ad about once in Priority calls; must be positive. */
    public static int Priority = 1;
    public static final String type_ads = "type_ads";
    public static final String ADS_FB = "ads_fb";
    public static final String ADS_GOOGLE = "ads_google";
}
