/*
 * Stores the running Application in a static field at start-up, so that static checks can reach
 * the package manager without a Context. One ad check has a fixed answer and the other reads which
 * package installed the app.
 */
package com.jalmevan.floatingclock.dp;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The app's Application. It answers the ad checks in appads.
 */
public class FireBaseInitializeApp extends Application {

    private static final String GOOGLE_PLAY_STORE = "com.android.vending";
    /**
     * Set in onCreate; until then IsGooglePlayUser answers false.
     */
    private static FireBaseInitializeApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * The ad-free purchase. There is no billing here, so it is never bought.
     */
    public static boolean IsAdPurchased() {
        return false;
    }

    /**
     * Whether the app was installed from Google Play, the only store whose users are shown ads.
     */
    public static boolean IsGooglePlayUser() {
        if (instance == null) {
            return false;
        }
        PackageManager packageManager = instance.getPackageManager();
        try {
            // From Android 11 (API R) the installer comes from getInstallSourceInfo, before that
            // from getInstallerPackageName; a null installer, as for a sideloaded app, fails the
            // equals check below.
            String installer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    ? packageManager.getInstallSourceInfo(instance.getPackageName()).getInstallingPackageName()
                    : packageManager.getInstallerPackageName(instance.getPackageName());
            return GOOGLE_PLAY_STORE.equals(installer);
        } catch (PackageManager.NameNotFoundException e) {
            // A package name the system doesn't know counts as not installed from Play.
            return false;
        }
    }
}
