// Stand-in for the Google Mobile Ads SDK, which no registry here serves (see README): only the
// members that appads/ calls. No ad is ever served; loads report failure through their callbacks.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    public AdSize(int width, int height) {
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The height is 0 here, while the SDK works out an adaptive height for the device.
        return new AdSize(width, 0);
    }
}
