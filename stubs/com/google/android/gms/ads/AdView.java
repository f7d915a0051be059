// Stand-in for the Google Mobile Ads SDK, which no registry here serves (see README): only the
// members that appads/ calls. No ad is ever served; loads report failure through their callbacks.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Shows nothing: it takes no room, and its load never brings an ad. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
        // Hidden here, unlike the SDK's AdView, which stays visible to show the banners it loads.
        setVisibility(GONE);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Nothing is reported here, not even a failure, unlike the SDK, which tells its listener.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
