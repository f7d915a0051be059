/*
 * Works like an interstitial manager that loads, shows and reloads an AdMob ad, but the ad unit id
 * comes from the caller instead of a fixed constant. The constructor stores the id and starts a
 * load only if ads are unpurchased, the user is a Google Play user and the device is online. The
 * loaded ad waits in mInterstitialAd. ShowInterstitialAd shows it when the app is in the
 * foreground and otherwise calls onSuccessInterstitialAd at once. Once an ad is on screen, a new
 * load starts with the same id and context.
 */
package com.jalmevan.floatingclock.dp.appads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.jalmevan.floatingclock.dp.EUGeneralClass;
import com.jalmevan.floatingclock.dp.EUGeneralHelper;
import com.jalmevan.floatingclock.dp.FireBaseInitializeApp;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public abstract class MyInterstitialAdsManagerID {
    String interstitialADID;
    /**
     * Each instance holds the ad it loaded itself, whose dismissal calls back that same instance.
     */
    public InterstitialAd mInterstitialAd;

    public MyInterstitialAdsManagerID(Context context, String interstitial_id) {
        // This must be set before LoadInterstitialAd runs, because the load reads it when sending
        // the request; each reload uses the same id too.
        this.interstitialADID = interstitial_id;
        if (!FireBaseInitializeApp.IsAdPurchased() && FireBaseInitializeApp.IsGooglePlayUser()) {
            if (EUGeneralClass.isOnline(context)) {
                LoadInterstitialAd(context);
            }
        }
    }

    /**
     * mInterstitialAd stays null until this asynchronous request succeeds.
     */
    private void LoadInterstitialAd(Context context) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, interstitialADID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        Log.e("InterstitialAdsManager", "Interstitial Ad Loaded!");
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.e("TAG", "The ad was dismissed.");
                                onSuccessInterstitialAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.e("TAG", "The ad failed to show.");
                                onFailedInterstitialAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.e("TAG", "The ad was shown.");
                                // Clears the ad on screen so a second ShowInterstitialAd cannot
                                // reuse it, and then requests a replacement.
                                mInterstitialAd = null;
                                LoadInterstitialAd(context);
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // After a failed load, no retry happens here, and ShowInterstitialAd falls
                        // back to onSuccessInterstitialAd.
                        mInterstitialAd = null;
                    }
                });
    }


    /**
     * Four nested checks: not purchased, Google Play user, ad loaded, and process at least
     * STARTED. Each failed check calls onSuccessInterstitialAd right away. When all pass, that
     * callback comes only after the ad is dismissed, or onFailedInterstitialAd comes if the show
     * fails.
     */
    public void ShowInterstitialAd(Activity activity) {
        if (!FireBaseInitializeApp.IsAdPurchased()) {
            if (FireBaseInitializeApp.IsGooglePlayUser()) {
                if (mInterstitialAd != null) {
                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        DisplayInterstitialAd(activity);
                    } else {
                        this.onSuccessInterstitialAd();
                    }
                } else {
                    this.onSuccessInterstitialAd();
                }
            } else {
                this.onSuccessInterstitialAd();
            }
        } else {
            this.onSuccessInterstitialAd();
        }
    }

    private void DisplayInterstitialAd(Activity activity) {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
        }
        // Clears the shared static is_show_open_ad flag after the show call.
        EUGeneralHelper.is_show_open_ad = false;
    }

    /**
     * Called when no ad was shown or after a shown ad is dismissed.
     */
    public abstract void onSuccessInterstitialAd();

    public abstract void onFailedInterstitialAd();
}
