// Stand-in for the Google Mobile Ads SDK, which no registry here serves (see README): only the
// members that appads/ calls. No ad is ever served; loads report failure through their callbacks.
package com.google.android.gms.ads;

/** The failure every load reports: no ad is served. */
public class LoadAdError extends AdError {
}
