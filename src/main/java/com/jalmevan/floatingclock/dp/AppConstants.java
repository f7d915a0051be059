/*
 * Applies a screen-change animation to the activity's pending transition, so each call belongs
 * right after the startActivity or finish it should animate.
 */
package com.jalmevan.floatingclock.dp;

import android.app.Activity;

/**
 * The screen transition animations shared by every screen.
 */
public class AppConstants {

    public static void overridePendingTransitionEnter(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void overridePendingTransitionExit(Activity activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
