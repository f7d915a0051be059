// Stand-in for the Google Mobile Ads SDK, which no registry here serves (see README): only the
// members that appads/ calls. No ad is ever served; loads report failure through their callbacks.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Holds the asset views that appads/ registers. */
public class NativeAdView extends FrameLayout {
    private View iconView, headlineView, bodyView, starRatingView, priceView, storeView, advertiserView, callToActionView;
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconView(View view) { iconView = view; }

    public void setHeadlineView(View view) { headlineView = view; }

    public void setBodyView(View view) { bodyView = view; }

    public void setStarRatingView(View view) { starRatingView = view; }

    public void setPriceView(View view) { priceView = view; }

    public void setStoreView(View view) { storeView = view; }

    public void setAdvertiserView(View view) { advertiserView = view; }

    public void setCallToActionView(View view) { callToActionView = view; }

    public void setMediaView(MediaView view) { mediaView = view; }

    /**
     * Only stored here, while the SDK's NativeAdView also registers the asset views for clicks and
     * impression tracking.
     */
    public void setNativeAd(NativeAd ad) { nativeAd = ad; }

    public View getIconView() { return iconView; }

    public View getBodyView() { return bodyView; }

    public View getStarRatingView() { return starRatingView; }

    public View getPriceView() { return priceView; }

    public View getStoreView() { return storeView; }

    public View getAdvertiserView() { return advertiserView; }

    public View getCallToActionView() { return callToActionView; }
}
