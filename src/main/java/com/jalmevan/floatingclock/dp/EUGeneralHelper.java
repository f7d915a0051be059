/*
 * Holds ad state as mutable statics that any class can read or change.
 */
package com.jalmevan.floatingclock.dp;

/**
 * Ad settings shared by the screens and the ad classes in appads.
 */
public class EUGeneralHelper {

    /**
     * Starts false and is shared by every class that reads it.
     */
    public static boolean is_show_open_ad = false;

    // AdMob's published sample ad units.
    public static String ad_mob_banner_ad_id = "ca-app-pub-3940256099942544/6300978111";
    /**
     * The rectangle banner unit holds the same value as the plain banner unit.
     */
    public static String ad_mob_banner_rectangle_ad_id = "ca-app-pub-3940256099942544/6300978111";
    public static String ad_mob_interstitial_ad_id = "ca-app-pub-3940256099942544/1033173712";
    public static String ad_mob_native_ad_id = "ca-app-pub-3940256099942544/2247696110";
}
