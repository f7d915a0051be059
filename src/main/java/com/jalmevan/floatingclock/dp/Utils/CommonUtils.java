/*
 * Holds app-wide constants and mutable static flags, plus two helpers: one lists the font files
 * bundled in the assets "fonts" folder and one registers a notification channel. The constants are
 * preference keys, channel ids and notification ids. The clock, stopwatch and timer each get their
 * own channel id and notification id so their notifications stay separate.
 */
package com.jalmevan.floatingclock.dp.Utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.util.ArrayList;

public class CommonUtils {

    /**
     * These are plain static fields, so any class can change them and their values last only as
     * long as the process.
     */
    public static boolean ishowtouseonce = true;
    public static boolean ishowtouseoncestopwatch = true;
    public static boolean ishowtouseoncetimer = true;

    // Shared Preferences
    public static final String PREF_NAME = "settingspreference";
    public static final String KEY_LOCK_POSITION = "key_lockposition";
    public static final String KEY_LOCK_POSITION_X = "key_lockposition_x";
    public static final String KEY_LOCK_POSITION_Y = "key_lockposition_y";
    public static final String KEY_KEEP_SCREEN_ON = "key_keepscreenon";
    public static final String KEY_DEFAULT_SOUND = "key_defaultsound";
    public static final String KEY_DEFAUT_VIBRATION = "key_defaultvibration";

    public static final String ACTION_CANCELALL = "ACTION_CANCEL_ALL";

    public static final String CHANNEL_ID = "com.jalmevan.floatingclock.dp.smart";
    public static final int NOTIFICATION_ID = 12121;
    /**
     * Same value as PendingIntent.FLAG_UPDATE_CURRENT, so an existing matching PendingIntent keeps
     * its identity but gets the new extras.
     */
    public static final int FLAG_UPDATE_CURRENT = PendingIntent.FLAG_UPDATE_CURRENT;  // use for pendingintent

    public static final String CHANNEL_ID_S = "com.jalmevan.floatingclock.dp.smartstopwatch";
    public static final int NOTIFICATION_IDSTOPWATCH = 15151;

    public static final String CHANNEL_ID_T = "com.jalmevan.floatingclock.dp.smarttimer";
    public static final int NOTIFICATION_IDTIMER = 16161;

    public static int flag_experience = 0;

    // get Fonts Path from assets folders in arraylist
    public static ArrayList<String> getFontStylePath(Context context) {
        ArrayList<String> get_fontstyle_path = new ArrayList<>();

        String[] list = null;
        try {
            // Lists only the direct entries of the assets "fonts" folder, not subfolders.
            list = context.getAssets().list("fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (String fileName : list) {
            // The "fonts/" prefix gives a path usable with asset-loading calls, e.g. entry "a.ttf"
            // becomes "fonts/a.ttf".
            get_fontstyle_path.add("fonts/" + fileName);
        }

        return get_fontstyle_path;
    }



    public static boolean isquitonce = true;

    public static int tempx = 0, tempy = 0;



    // Create a Notification channel
    public static void createNotificationChannel(Context context, String CHANNEL_IDD) {
        // Notification channels exist only from API 26 (O); on older versions this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create a NotificationChannel
            NotificationChannel serviceChannel = new NotificationChannel(CHANNEL_IDD, "Smart Floating Service", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            // Creating a channel whose id already exists does not make a second one; the system
            // keeps the existing channel's importance.
            manager.createNotificationChannel(serviceChannel);
        }
    }
}
