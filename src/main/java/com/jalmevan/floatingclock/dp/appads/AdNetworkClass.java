/*
 * Loads Google AdMob banner and native ads into views the caller passes in. Every Show method runs
 * the same checks in order: ads purchased, then Google Play user, then online. Any failed check
 * hides the caller's container through HideAdLayout. Otherwise a banner AdView is built and
 * appended to the layout, or an AdLoader is started whose callback fills a NativeAdView and puts
 * it into a frame. Static fields keep only the latest banner view and the latest native ad, so
 * later loads replace earlier references and the destroy methods act on whichever native ad was
 * shown last.
 */
package com.jalmevan.floatingclock.dp.appads;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalmevan.floatingclock.dp.EUGeneralClass;
import com.jalmevan.floatingclock.dp.EUGeneralHelper;
import com.jalmevan.floatingclock.dp.FireBaseInitializeApp;
import com.jalmevan.floatingclock.dp.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

public class AdNetworkClass extends Application {

    /**
     * Overwritten by every banner Show method, so it holds only the newest banner view.
     */
    private static AdView mBannerAdView;
    private static RelativeLayout.LayoutParams mLayoutParams;
    /**
     * Set by both populate methods, so the Destroy and Pause methods reach only the last native ad
     * populated, whichever Show method loaded it.
     */
    private static NativeAd mNativeAd;


    public static void ShowBannerAd(Context context, RelativeLayout layout_ad) {
        try {
            // The purchase check comes first, so users who bought ad removal never create an
            // AdView or start a network request.
            if (FireBaseInitializeApp.IsAdPurchased()) {
                HideAdLayout(layout_ad);
                return;
            }
            if (FireBaseInitializeApp.IsGooglePlayUser()) {
                if (EUGeneralClass.isOnline(context)) {
                    mBannerAdView = new AdView(context);
                    mBannerAdView.setAdSize(AdNetworkClass.AdMobBannerAdSize(context));
                    mBannerAdView.setAdUnitId(EUGeneralHelper.ad_mob_banner_ad_id);
                    // The load is asynchronous, so the layout below is made visible and holds the
                    // AdView before any ad arrives.
                    mBannerAdView.loadAd(AdNetworkClass.GetAdRequest());
                    mLayoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layout_ad.setVisibility(View.VISIBLE);
                    // addView appends; calling this twice on the same layout adds a second AdView,
                    // since nothing removes the first.
                    layout_ad.addView(mBannerAdView, mLayoutParams);
                } else {
                    HideAdLayout(layout_ad);
                }
            } else {
                HideAdLayout(layout_ad);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows exactly the same steps and ad unit as ShowBannerAd.
     */
    public static void ShowSplashBannerAd(Context context, RelativeLayout layout_ad) {
        try {
            if (FireBaseInitializeApp.IsAdPurchased()) {
                HideAdLayout(layout_ad);
                return;
            }
            if (FireBaseInitializeApp.IsGooglePlayUser()) {
                if (EUGeneralClass.isOnline(context)) {
                    //prepare the Adview to load
                    mBannerAdView = new AdView(context);
                    mBannerAdView.setAdSize(AdNetworkClass.AdMobBannerAdSize(context));
                    mBannerAdView.setAdUnitId(EUGeneralHelper.ad_mob_banner_ad_id);
                    mBannerAdView.loadAd(AdNetworkClass.GetAdRequest());
                    mLayoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layout_ad.setVisibility(View.VISIBLE);
                    layout_ad.addView(mBannerAdView, mLayoutParams);
                } else {
                    HideAdLayout(layout_ad);
                }
            } else {
                HideAdLayout(layout_ad);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same checks as ShowBannerAd, but the request carries the "collapsible" extra set to
     * "bottom", which asks AdMob for a collapsible banner anchored at the bottom.
     */
    public static void ShowCollapsBannerAd(Context context, RelativeLayout layout_ad) {
        try {
            if (FireBaseInitializeApp.IsAdPurchased()) {
                HideAdLayout(layout_ad);
                return;
            }
            if (FireBaseInitializeApp.IsGooglePlayUser()) {
                if (EUGeneralClass.isOnline(context)) {
                    mBannerAdView = new AdView(context);
                    mBannerAdView.setAdSize(AdNetworkClass.AdMobBannerAdSize(context));
                    mBannerAdView.setAdUnitId(EUGeneralHelper.ad_mob_banner_ad_id);
                    Bundle extras = new Bundle();
                    extras.putString("collapsible", "bottom");
                    AdRequest adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                    mBannerAdView.loadAd(adRequest);
                    mLayoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layout_ad.setVisibility(View.VISIBLE);
                    layout_ad.addView(mBannerAdView, mLayoutParams);
                } else {
                    HideAdLayout(layout_ad);
                }
            } else {
                HideAdLayout(layout_ad);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the current screen width in dp, e.g. 411 on a 411dp-wide screen; the SDK picks the
     * height for an anchored adaptive banner in the current orientation.
     */
    private static AdSize AdMobBannerAdSize(Context actx) {
        int adWidth = actx.getResources().getConfiguration().screenWidthDp;
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(actx, adWidth);
    }

    /**
     * Loads a fixed 300x250 medium rectangle from its own ad unit instead of an adaptive banner.
     */
    public static void ShowBannerRectangleAd(Context context, RelativeLayout layout_ad) {
        try {
            if (FireBaseInitializeApp.IsAdPurchased()) {
                HideAdLayout(layout_ad);
                return;
            }
            if (FireBaseInitializeApp.IsGooglePlayUser()) {
                if (EUGeneralClass.isOnline(context)) {
                    //prepare the Adview to load
                    mBannerAdView = new AdView(context);
                    mBannerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    mBannerAdView.setAdUnitId(EUGeneralHelper.ad_mob_banner_rectangle_ad_id);
                    mBannerAdView.loadAd(AdNetworkClass.GetAdRequest());
                    mLayoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layout_ad.setVisibility(View.VISIBLE);
                    layout_ad.addView(mBannerAdView, mLayoutParams);
                } else {
                    HideAdLayout(layout_ad);
                }
            } else {
                HideAdLayout(layout_ad);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a native ad into adview and swaps it into adframe once it arrives. adview must come
     * from a layout with the ids PopulateNativeAdView looks up.
     */
    public static void ShowNativeAd(Context context, FrameLayout adframe, RelativeLayout layout_ad, NativeAdView adview) {
        try {
            if (FireBaseInitializeApp.IsAdPurchased()) {
                HideAdLayout(layout_ad);
                return;
            }
            if (FireBaseInitializeApp.IsGooglePlayUser()) {
                if (EUGeneralClass.isOnline(context)) {
                    //prepare the Adview to load Native
                    AdLoader.Builder builder = new AdLoader.Builder(context, EUGeneralHelper.ad_mob_native_ad_id);
                    // The callback runs later, outside this method's try block. removeAllViews
                    // clears the frame first, so reloading into the same frame works, but an
                    // adview attached to another parent makes addView throw.
                    builder.forNativeAd(nativeAd -> {
                        PopulateNativeAdView(nativeAd, adview);
                        adframe.removeAllViews();
                        adframe.addView(adview);
                    });

                    // Video assets in the native ad start muted.
                    VideoOptions videoOptions = new VideoOptions.Builder()
                            .setStartMuted(true)
                            .build();

                    NativeAdOptions adOptions = new NativeAdOptions.Builder()
                            .setVideoOptions(videoOptions)
                            .build();

                    builder.withNativeAdOptions(adOptions);

                    AdLoader adLoader = builder.withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                        }
                    }).build();

                    adLoader.loadAd(AdNetworkClass.GetAdRequest());
                } else {
                    HideAdLayout(layout_ad);
                }
            } else {
                HideAdLayout(layout_ad);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the ad's assets to adview. The casts need the headline and body to be TextViews, the
     * call-to-action a Button, the icon an ImageView and the stars a RatingBar. A mismatch throws,
     * gets printed, and skips setNativeAd at the end, so the ad is never registered on the view.
     */
    private static void PopulateNativeAdView(NativeAd nativeAd, NativeAdView adview) {

        try {
            mNativeAd = nativeAd;

            View adHeadline = adview.findViewById(R.id.ad_headline);
            View adAttribution = adview.findViewById(R.id.ad_app_icon);
            View adBodyView = adview.findViewById(R.id.ad_body);
            View adStartView = adview.findViewById(R.id.ad_stars);
            View adPriceView = adview.findViewById(R.id.ad_price);
            View adStoreView = adview.findViewById(R.id.ad_store);
            View adAdvertiserView = adview.findViewById(R.id.ad_advertiser);
            View adActionButton = adview.findViewById(R.id.ad_call_to_action);


            // Set the UI asset views on the Native Ad View.
            adview.setIconView(adAttribution);
            adview.setHeadlineView(adHeadline);
            adview.setBodyView(adBodyView);
            adview.setStarRatingView(adStartView);
            adview.setPriceView(adPriceView);
            adview.setStoreView(adStoreView);
            adview.setAdvertiserView(adAdvertiserView);
            adview.setCallToActionView(adActionButton);
            adview.setMediaView(adview.findViewById(R.id.ad_media));

            // update/populate the Adview data.
            ((TextView) adHeadline).setText(nativeAd.getHeadline());
            ((TextView) adBodyView).setText(nativeAd.getBody());
            ((Button) adActionButton).setText(nativeAd.getCallToAction());

            // Checked the ad hole views to show on the Adview
            if (nativeAd.getBody() == null) {
                adview.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adview.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adview.getBodyView()).setText(nativeAd.getBody());
            }

            if (nativeAd.getCallToAction() == null) {
                adview.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adview.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adview.getCallToActionView()).setText(nativeAd.getCallToAction());
            }

            if (nativeAd.getIcon() == null) {
                adview.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adview.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adview.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getPrice() == null) {
                adview.getPriceView().setVisibility(View.GONE);
            } else {
                adview.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adview.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                adview.getStoreView().setVisibility(View.GONE);
            } else {
                adview.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adview.getStoreView()).setText(nativeAd.getStore());
            }

            if (nativeAd.getStarRating() == null) {
                adview.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adview.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adview.getStarRatingView().setVisibility(View.VISIBLE);
            }
            if (nativeAd.getAdvertiser() == null) {
                adview.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adview.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adview.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // These run after the null checks and override them, so the body and store are always
            // GONE and the stars and advertiser always VISIBLE, even for an ad with no rating or
            // advertiser.
            adBodyView.setVisibility(View.GONE);
            adStartView.setVisibility(View.VISIBLE);
            adAdvertiserView.setVisibility(View.VISIBLE);
            adStoreView.setVisibility(View.GONE);

            // Called last, after all asset views are registered and filled.
            adview.setNativeAd(nativeAd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reference is not cleared, so a second call destroys the same ad again.
     */
    public static void DestroyNativeAd() {
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
    }

    /**
     * Has the same effect as DestroyNativeAd: it destroys the last populated native ad rather than
     * pausing it.
     */
    public static void PauseNativeAd() {
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
    }


    /**
     * Same flow and native ad unit as ShowNativeAd, but binds assets through
     * PopulateNativeBannerAdView.
     */
    public static void ShowNativeBannerAd(Context context, FrameLayout adframe, RelativeLayout layout_ad, NativeAdView adview) {
        try {
            if (FireBaseInitializeApp.IsAdPurchased()) {
                HideAdLayout(layout_ad);
                return;
            }
            if (FireBaseInitializeApp.IsGooglePlayUser()) {
                if (EUGeneralClass.isOnline(context)) {
                    //prepare the Adview to load Native
                    AdLoader.Builder builder = new AdLoader.Builder(context, EUGeneralHelper.ad_mob_native_ad_id);
                    builder.forNativeAd(nativeAd -> {
                        PopulateNativeBannerAdView(nativeAd, adview);
                        adframe.removeAllViews();
                        adframe.addView(adview);
                    });

                    VideoOptions videoOptions = new VideoOptions.Builder()
                            .setStartMuted(true)
                            .build();

                    NativeAdOptions adOptions = new NativeAdOptions.Builder()
                            .setVideoOptions(videoOptions)
                            .build();

                    builder.withNativeAdOptions(adOptions);

                    AdLoader adLoader = builder.withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                        }
                    }).build();

                    adLoader.loadAd(AdNetworkClass.GetAdRequest());
                } else {
                    HideAdLayout(layout_ad);
                }
            } else {
                HideAdLayout(layout_ad);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works on the local view references instead of the adview getters. The body and
     * call-to-action get their text with no null check.
     */
    private static void PopulateNativeBannerAdView(NativeAd nativeAd, NativeAdView adview) {

        try {
            mNativeAd = nativeAd;

            View adHeadline = adview.findViewById(R.id.ad_headline);
            View adAttribution = adview.findViewById(R.id.ad_app_icon);
            View adBodyView = adview.findViewById(R.id.ad_body);
            View adStartView = adview.findViewById(R.id.ad_stars);
            View adPriceView = adview.findViewById(R.id.ad_price);
            View adStoreView = adview.findViewById(R.id.ad_store);
            View adAdvertiserView = adview.findViewById(R.id.ad_advertiser);
            View adActionButton = adview.findViewById(R.id.ad_call_to_action);

            // Set the UI asset views on the Native Ad View.
            adview.setIconView(adAttribution);
            adview.setHeadlineView(adHeadline);
            adview.setBodyView(adBodyView);
            adview.setStarRatingView(adStartView);
            adview.setPriceView(adPriceView);
            adview.setStoreView(adStoreView);
            adview.setAdvertiserView(adAdvertiserView);
            adview.setCallToActionView(adActionButton);
            adview.setMediaView(adview.findViewById(R.id.ad_media));

            // update/populate the Adview data.
            ((TextView) adHeadline).setText(nativeAd.getHeadline());
            ((TextView) adBodyView).setText(nativeAd.getBody());
            ((Button) adActionButton).setText(nativeAd.getCallToAction());

            // Checked the ad hole views to show on the Adview
            if (nativeAd.getIcon() == null) {
                adAttribution.setVisibility(View.GONE);
            } else {
                ((ImageView) adAttribution).setImageDrawable(nativeAd.getIcon().getDrawable());
                adAttribution.setVisibility(View.VISIBLE);
            }

            if (nativeAd.getPrice() == null) {
                adPriceView.setVisibility(View.INVISIBLE);
            } else {
                adPriceView.setVisibility(View.VISIBLE);
                ((TextView) adPriceView).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                adStoreView.setVisibility(View.INVISIBLE);
            } else {
                adStoreView.setVisibility(View.VISIBLE);
                ((TextView) adStoreView).setText(nativeAd.getStore());
            }

            if (nativeAd.getStarRating() == null) {
                adStartView.setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adStartView).setRating(nativeAd.getStarRating().floatValue());
                adStartView.setVisibility(View.VISIBLE);
            }
            if (nativeAd.getAdvertiser() == null) {
                adAdvertiserView.setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adAdvertiserView).setText(nativeAd.getAdvertiser());
                adAdvertiserView.setVisibility(View.VISIBLE);
            }

            // These overrides run last, so the body, store and price are always GONE and the stars
            // and advertiser always VISIBLE, whatever the checks above set.
            adBodyView.setVisibility(View.GONE);
            adStartView.setVisibility(View.VISIBLE);
            adAdvertiserView.setVisibility(View.VISIBLE);
            adStoreView.setVisibility(View.GONE);
            adPriceView.setVisibility(View.GONE);
            adview.setNativeAd(nativeAd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts on the same shared mNativeAd as DestroyNativeAd, so it also destroys an ad loaded by
     * ShowNativeAd if that was populated last.
     */
    public static void DestroyNativeBannerAd() {
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
    }

    /**
     * Destroys, not pauses, the last populated native ad.
     */
    public static void PauseNativeBannerAd() {
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
    }

    private static AdRequest GetAdRequest() {
        // A new plain request with no extras on each call; the collapsible banner builds its own
        // request instead.
        return new AdRequest.Builder().build();


    }


    /**
     * GONE also removes the container's space from the parent layout; a null layout throws, and
     * the exception is printed only.
     */
    public static void HideAdLayout(RelativeLayout layout) {
        try {
            layout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
