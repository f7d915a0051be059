/*
 * Shows stopwatches as floating overlay windows drawn over other apps, one window per stopwatch,
 * from a foreground service. onStartCommand reads a serialized ModelStopwatch plus an action
 * extra: "show" inflates and styles a view, builds its own layout params and touch listener in
 * createLayoutPrams, records them in layout_list and two parallel lists, then adds the view to the
 * WindowManager. "hide" either asks for confirmation in a centered overlay dialog or, when coming
 * from a delete, removes the window at once. Each removal stores status 0, broadcasts to the list
 * screen and stops the service once no window is left. The notification's Stop All action sends
 * ACTION_CANCEL_ALL back here, and every start forwards its intent to the clock and timer services
 * when they run.
 */
package com.jalmevan.floatingclock.dp.Services;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalmevan.floatingclock.dp.Classes.FloatingOnTouchListenerStopwatch;
import com.jalmevan.floatingclock.dp.Interfaces.OnLongClockStopwatch;
import com.jalmevan.floatingclock.dp.Models.ModelStopWatchLayout;
import com.jalmevan.floatingclock.dp.R;
import com.jalmevan.floatingclock.dp.StopWatchListActivity;
import com.jalmevan.floatingclock.dp.Utils.CommonUtils;
import com.jalmevan.floatingclock.dp.database.DatabaseHelper;
import com.jalmevan.floatingclock.dp.database.model.ModelStopwatch;

import java.util.ArrayList;

public class TempFloatingStopwatchService extends Service implements OnLongClockStopwatch {

    /**
     * Obtained in onCreate, which Android runs before the first onStartCommand, so every show and
     * hide path can rely on it.
     */
    public WindowManager windowManager;
    /**
     * displayView holds the most recently inflated window; each show overwrites it, so
     * createLayoutPrams and the long-press log see the newest window.
     */
    public View displayView, currentview;
    /**
     * Built in onCreate, then replaced by the dialog params in stopFloatingWindow; each stopwatch
     * window uses its own params from createLayoutPrams instead.
     */
    public WindowManager.LayoutParams layoutParams;
    public FloatingOnTouchListenerStopwatch floatingOnTouchListener;
    /**
     * These view fields are rebound by initViews to the children of the latest inflated window.
     */
    LinearLayout ll_sub_fc_rootview, ll_sub_fc_batteryrootview, ll_clocknameview;
    CardView ll_fc_rootview, ll_fc_batterycardview;
    public int pos, clock_id;
    public TextView textHrs, textmin, textSec, textmilliSec, textcol1, textcol2, textcol3, textBattery, textclockname;
    SharedPreferences pref;
    /**
     * 0 is the value of Context.MODE_PRIVATE.
     */
    int PRIVATE_MODE = 0;
    /**
     * Read on every start before any window is built, defaulting to true; createLayoutPrams
     * unboxes it to choose the keep-screen-on flag.
     */
    public Boolean key_keepscreenon;
    Vibrator vibe;
    DatabaseHelper db;
    Typeface applyfontstyle;
    ModelStopwatch model_timer;
    /**
     * Set once a long press opens the remove dialog, so further long presses do nothing until the
     * dialog is cancelled or a window is removed.
     */
    public boolean iflongpressonce = false;
    /**
     * One entry per shown window, matched by unique id; single removals take entries out of this
     * list only.
     */
    public ArrayList<ModelStopWatchLayout> layout_list = new ArrayList<>();
    /**
     * This list and the view list below are appended in show order and read together by index in
     * methodForremoveAllnoti; only a Stop All clears them.
     */
    public ArrayList<ModelStopwatch> layout_liststopwatch = new ArrayList<>();
    public ArrayList<View> layout_listtstopwatch_view = new ArrayList<>();

    /**
     * Assigned on each onStartCommand, so other services can reach the running service through
     * getInstance.
     */
    public static TempFloatingStopwatchService instance;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so no binder is returned.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        // From Android O, overlay windows must use TYPE_APPLICATION_OVERLAY; TYPE_PHONE serves
        // older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // FLAG_NOT_FOCUSABLE leaves key input with the app below, and FLAG_NOT_TOUCH_MODAL passes
        // touches outside the window through to it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // With TOP|LEFT gravity, x and y are pixel offsets from the screen's top-left corner.
        layoutParams.x = 300;
        layoutParams.y = 300;

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        try {
            instance = this;
            // On Android O and later the channel must exist before the notification below can be
            // posted on it.
            CommonUtils.createNotificationChannel(this, "com.jalmevan.floatingclock.dp.smart");

            // Tapping the notification body opens the stopwatch list screen.
            Intent showIntent = new Intent(this, StopWatchListActivity.class);
            PendingIntent showPendingIntent = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                showPendingIntent = PendingIntent.getActivity(this, 0, showIntent, PendingIntent.FLAG_MUTABLE);
            } else {
                showPendingIntent = PendingIntent.getActivity(this, 0, showIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            // This intent comes back to this service with ACTION_CANCEL_ALL, where
            // methodForremoveAllnoti removes every window.
            Intent hideIntent = new Intent(this, TempFloatingStopwatchService.class);
            hideIntent.setAction("ACTION_CANCEL_ALL");

            PendingIntent cancelPendingIntent = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From Android S on, a PendingIntent must state its mutability, so
                // FLAG_UPDATE_CURRENT alone is not enough there. The request code is also the
                // notification id.
                cancelPendingIntent = PendingIntent.getForegroundService(this, CommonUtils.NOTIFICATION_ID, hideIntent, PendingIntent.FLAG_MUTABLE);

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From O on, a service started from the background must be started as a foreground
                // service, so getForegroundService is used there.
                cancelPendingIntent = PendingIntent.getForegroundService(this, CommonUtils.NOTIFICATION_ID, hideIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            } else {
                cancelPendingIntent = PendingIntent.getService(this, CommonUtils.NOTIFICATION_ID, hideIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            // Reusing the same notification id on every start replaces the existing notification
            // rather than adding another one.
            startForeground(CommonUtils.NOTIFICATION_ID, new NotificationCompat.Builder(this, "com.jalmevan.floatingclock.dp.smart").setContentTitle("Floating Clock is running in background")
                    .setSmallIcon(R.drawable.ic_stopwatch)
                    .setContentIntent(showPendingIntent)
                    .addAction(R.drawable.ic_stopwatch, getString(R.string.stopall), cancelPendingIntent)
                    .build());


            vibe = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            pref = this.getSharedPreferences("settingspreference", PRIVATE_MODE);
            if (pref != null) {
                key_keepscreenon = pref.getBoolean("key_keepscreenon", true);
            }

            db = new DatabaseHelper(this);
            if (intent == null) {
                // A sticky restart after the process was killed brings no intent and no window to
                // show, so the service ends.
                stopForeground(true);
                stopSelf();
            } else if (intent.getExtras() != null) {
                // Expected extras: "stopwatch_model" (Serializable), "stopwatch_action",
                // "stopwatch_pos" (default -1) and, for hide, "stopwatch_isfromdelete" (default
                // 0).
                model_timer = (ModelStopwatch) intent.getExtras().getSerializable("stopwatch_model");
                if (model_timer != null) {
                    String action = intent.getStringExtra("stopwatch_action");
                    pos = (intent.getIntExtra("stopwatch_pos", -1));
                    // The model's timer id serves as the window's unique id, stored as the view
                    // tag and matched in layout_list.
                    clock_id = model_timer.getTimer_id();
                    if (action != "" && action != null) {
                        switch (action) {
                            case "show":
                                startFloatingWindow(model_timer, clock_id, pos);
                                break;
                            case "hide":
                                // Hide acts only while no remove dialog is open;
                                // stopFloatingWindow clears the shared flag at once, so a second
                                // hide during the dialog is ignored.
                                if (CommonUtils.isquitonce) {
                                    int isfromdelete = intent.getIntExtra("stopwatch_isfromdelete", 0);
                                    stopFloatingWindow(model_timer, clock_id, pos, isfromdelete);
                                }

                                break;
                        }

                    }
                }

            }
            // Runs for every intent but only acts on ACTION_CANCEL_ALL; forwarding the same intent
            // lets one Stop All tap clear the clock and timer windows too.
            methodForremoveAllnoti(intent);
            if (TempFloatingClockService.getInstance() != null) {
                if (TempFloatingClockService.getInstance().isMyServiceRunning(TempFloatingClockService.class, TempFloatingStopwatchService.this)) {
                    TempFloatingClockService.getInstance().methodForremoveAllnoti(intent);
                }

            }
            if (TempFloatingTimerService.getInstance() != null) {
                if (TempFloatingTimerService.getInstance().isMyServiceRunning(TempFloatingTimerService.class, TempFloatingStopwatchService.this)) {
                    TempFloatingTimerService.getInstance().methodForremoveAllnoti(intent);
                }

            }
        } catch (Exception ex) {
            // Any exception thrown while handling a start, including one from window setup, ends
            // here with a toast.
            Toast.makeText(this, "Something Wrong, try New One....", Toast.LENGTH_SHORT).show();
        }
        // For current target SDKs the base Service returns START_STICKY, which is why a restart
        // can arrive with a null intent.
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Before Android M, overlay permission is granted at install; from M on, a show request
     * without the permission is dropped silently.
     */
    private void startFloatingWindow(ModelStopwatch model_Stopwatch, int uniqueid, int position) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            method_startFloatingWindow(model_Stopwatch, uniqueid, position);
        } else {
            if (Settings.canDrawOverlays(this)) {
                //enough permission
                method_startFloatingWindow(model_Stopwatch, uniqueid, position);
            }
        }
    }

    /**
     * isfromdelete 0 means ask first through an overlay dialog; any other value removes the window
     * immediately.
     */
    private void stopFloatingWindow(ModelStopwatch model_Stopwatch, int uniqueid, int position, int isfromdelete) {
        // Clearing the shared flag keeps another hide or long press from opening a second dialog
        // until this one closes.
        CommonUtils.isquitonce = false;
        if (isfromdelete == 0) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_remove_clock, null);
            // The shared field is replaced with centered dialog params; windows already shown keep
            // the params stored in layout_list.
            layoutParams = new WindowManager.LayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            layoutParams.format = PixelFormat.TRANSLUCENT;
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            windowManager.addView(dialogView, layoutParams);
            TextView txt_subtext = dialogView.findViewById(R.id.dialog_subtext);
            txt_subtext.setText("Do you want to STOP this Stopwatch floating window?");
            LinearLayout ll_ok = dialogView.findViewById(R.id.dialog_ok);

            ll_ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // With no recorded windows, OK does nothing and the dialog stays open.
                    if (layout_list.size() > 0) {
                        ifRemoveViewokClick(dialogView, model_Stopwatch, uniqueid, position, isfromdelete);
                    }
                }
            });

            LinearLayout ll_cancel = dialogView.findViewById(R.id.dialog_cancel);
            ll_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel removes only the dialog and resets both guards, so the window can be
                    // long pressed again.
                    windowManager.removeView(dialogView);
                    iflongpressonce = false;
                    CommonUtils.isquitonce = true;
                }
            });
        } else {
            //from delete
            if (layout_list.size() > 0) {
                // Same removal as ifRemoveViewokClick, without a dialog to close.
                for (int i = 0; i <= layout_list.size() - 1; i++) {
                    if ((layout_list.get(i).getUniqueid()) == uniqueid) {
                        if (layout_list.get(i).getTimerview() != null) {
                            // A view with no parent is not attached to the window manager, and
                            // removing it would throw, so it is skipped.
                            if (layout_list.get(i).getTimerview().getParent() != null) {
                                windowManager.removeView(layout_list.get(i).getTimerview());
                                layout_list.remove(layout_list.get(i));
                                updateNote(position, model_Stopwatch, 0);
                                sendMessageToActivity("fromstopwatchservice", position, true, uniqueid);
                                iflongpressonce = false;
                                CommonUtils.isquitonce = true;
                                // When the last window goes, the notification is dropped and the
                                // service stops.
                                if (layout_list.size() <= 0) {
                                    stopForeground(true);
                                    stopSelf();
                                }
                            }
                        }

                    }
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopwatches still shown when the service is stopped from outside go as Stop All takes
        // them.
        methodForremoveAllnoti(new Intent("ACTION_CANCEL_ALL"));
        stopForeground(true);
        stopSelf();
    }

    /**
     * Must run on a freshly inflated window before styling, since the styling steps and the touch
     * listener read these fields.
     */
    public void initViews(View v) {
        ll_fc_rootview = v.findViewById(R.id.ll_fc_rootview);
        ll_sub_fc_rootview = v.findViewById(R.id.ll_sub_rootview);
        ll_fc_batterycardview = v.findViewById(R.id.ll_fc_batterycardview);
        ll_sub_fc_batteryrootview = v.findViewById(R.id.ll_batteryview);
        ll_clocknameview = v.findViewById(R.id.ll_timernameview);
        textclockname = v.findViewById(R.id.text_floattimername);
        textBattery = v.findViewById(R.id.text_battery);
        textcol1 = v.findViewById(R.id.text_col1);
        textcol2 = v.findViewById(R.id.text_col2);
        textcol3 = v.findViewById(R.id.text_col3);
        textHrs = v.findViewById(R.id.text_hrs);
        textmin = v.findViewById(R.id.text_min);
        textSec = v.findViewById(R.id.text_sec);
        textmilliSec = v.findViewById(R.id.text_millisec);
    }

    /**
     * Gives every window its own params object, so each can be dragged on its own; all new windows
     * start at 300,300 and so stack until moved.
     */
    public void createLayoutPrams(ModelStopwatch model_Stopwatch, int uniqueid, int pos, WindowManager.LayoutParams layoutParams, FloatingOnTouchListenerStopwatch floatingOnTouchListener) {

        WindowManager.LayoutParams temp_layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            temp_layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            temp_layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        temp_layoutParams.format = PixelFormat.TRANSLUCENT;
        temp_layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Keep-screen-on holds the display awake only while this window is shown.
        if (key_keepscreenon) {
            Log.e("SETTINGPREF", "onCreate: if");
            temp_layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        } else {
            Log.e("SETTINGPREF", "onCreate: else");
            temp_layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }

        temp_layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        temp_layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        temp_layoutParams.x = 300;
        temp_layoutParams.y = 300;

        // The listener receives the view fields just bound by initViews, so it drives this
        // window's text views, and it receives this service as its callback target.
        FloatingOnTouchListenerStopwatch temp_floatingOnTouchListener = new FloatingOnTouchListenerStopwatch(this, temp_layoutParams, displayView,
                windowManager, currentview, textHrs, textmin, textSec, textmilliSec, textcol1,
                textcol2, textcol3, textBattery, textclockname, ll_sub_fc_rootview,
                ll_sub_fc_batteryrootview, model_Stopwatch, uniqueid, pos, TempFloatingStopwatchService.this);


        if (layout_list != null) {
            // The view tag was set to uniqueid before this call; the cast unboxes that Integer.
            layout_list.add(new ModelStopWatchLayout(displayView, temp_layoutParams, (int) displayView.getTag(), temp_floatingOnTouchListener));
        }
        if (layout_liststopwatch != null) {
            layout_liststopwatch.add(model_Stopwatch);
        }


    }

    /**
     * Stores the status on the model and writes it to the database; every removal path here passes
     * 0.
     */
    public void updateNote(int pos, ModelStopwatch model_timer, int status) {
        model_timer.setTimer_status(status);
        db.updateStopwatchData(model_timer);
    }

    /**
     * The list screen listens for action "intentKey_stopwatch". The extra names here are what it
     * reads; the window of stopwatch stopwatchid pauses.
     */
    public void sendMessageToActivity(String intentValue, int positiontimer, boolean ifhidestopwatch, int stopwatchid) {
        // Sent through LocalBroadcastManager, so only receivers in this app's process get it.
        Intent intent = new Intent("intentKey_stopwatch");
        intent.putExtra("key_stopwatch", intentValue);
        intent.putExtra("key_ifhidestopwatch", ifhidestopwatch);
        intent.putExtra("key_stopwatchid", stopwatchid);
        intent.putExtra("positionvalue_stopwatch", positiontimer);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onStopwatchLongClick(ModelStopwatch model_Stopwatch, int uniqueid, int pos) {
        Log.e("bla", "you long listner clicked!" + displayView.getTag());
        if (!iflongpressonce && CommonUtils.isquitonce) {
            vibe.vibrate(80);

            stopFloatingWindow(model_Stopwatch, uniqueid, pos, 0);
            iflongpressonce = true;
        }
    }

    public void method_startFloatingWindow(ModelStopwatch model_Stopwatch, int uniqueid, int pos) {
        //temp stopwatch
        LayoutInflater li = LayoutInflater.from(this);
        // Inflated with a null parent because the window manager, not a view group, will hold it.
        displayView = li.inflate(R.layout.temptimer_display, null);
        // The tag carries the unique id into createLayoutPrams, which reads it back for the
        // layout_list entry.
        displayView.setTag(uniqueid); //uniqueid of current layout
        initViews(displayView);
        int mPaddingValue = model_Stopwatch.getTimer_padding();
        // The same padding value applies to all four sides.
        ll_sub_fc_rootview.setPadding(mPaddingValue, mPaddingValue, mPaddingValue, mPaddingValue);

        //calling corner_radius set
        float corner_radiusvalue = model_Stopwatch.getTimer_radius();
        ll_fc_rootview.setRadius(corner_radiusvalue);
        ll_fc_batterycardview.setRadius(corner_radiusvalue);

        //calling clock size
        int temp_getfontsize = model_Stopwatch.getTimer_size();
        // Digits and colons are drawn 15sp larger than the stored size; for example a size of 10
        // gives 25sp digits and a 10sp battery and name.
        textHrs.setTextSize(TypedValue.COMPLEX_UNIT_SP, temp_getfontsize + 15);
        textmin.setTextSize(TypedValue.COMPLEX_UNIT_SP, temp_getfontsize + 15);
        textSec.setTextSize(TypedValue.COMPLEX_UNIT_SP, temp_getfontsize + 15);
        textmilliSec.setTextSize(TypedValue.COMPLEX_UNIT_SP, temp_getfontsize + 15);
        textcol1.setTextSize(TypedValue.COMPLEX_UNIT_SP, temp_getfontsize + 15);
        textcol2.setTextSize(TypedValue.COMPLEX_UNIT_SP, temp_getfontsize + 15);
        textcol3.setTextSize(TypedValue.COMPLEX_UNIT_SP, temp_getfontsize + 15);
        textBattery.setTextSize(TypedValue.COMPLEX_UNIT_SP, temp_getfontsize);
        textclockname.setTextSize(TypedValue.COMPLEX_UNIT_SP, temp_getfontsize);

        //calling clock fontstyle
        setTypeFont(model_Stopwatch);

        // A name equal to the eclock_sh_name string resource is shown as blank text.
        if (model_Stopwatch.getTimer_cname().equals(getResources().getString(R.string.eclock_sh_name))) {
            textclockname.setText(null);
        } else {
            textclockname.setText(model_Stopwatch.getTimer_cname());
        }
        //calling setshowhour
        if (model_Stopwatch.getTimer_isshowhour() == 1) {
            textHrs.setVisibility(View.VISIBLE);
            textcol1.setVisibility(View.VISIBLE);
        } else {
            textHrs.setVisibility(View.GONE);
            textcol1.setVisibility(View.GONE);
        }
        //calling setshowmillisec
        if (model_Stopwatch.getTimer_isshowmillisec() == 1) {
            textmilliSec.setVisibility(View.VISIBLE);
            textcol3.setVisibility(View.VISIBLE);
        } else {
            textmilliSec.setVisibility(View.GONE);
            textcol3.setVisibility(View.GONE);
        }
        //calling show battery
        if (model_Stopwatch.getTimer_isshowbat() == 1) {
            ll_fc_batterycardview.setVisibility(View.VISIBLE);
        } else {
            ll_fc_batterycardview.setVisibility(View.GONE);
        }
        //calling clock name
        if (model_Stopwatch.getTimer_isshowname() == 1) {
            ll_clocknameview.setVisibility(View.VISIBLE);
        } else {
            ll_clocknameview.setVisibility(View.GONE);
        }

        // Only after this call does layout_list hold the entry whose view and params are added
        // below.
        createLayoutPrams(model_Stopwatch, uniqueid, pos, layoutParams, floatingOnTouchListener);
        if (layout_list.size() > 0) {
            for (int i = 0; i <= layout_list.size() - 1; i++) {
                if ((layout_list.get(i).getUniqueid()) == uniqueid) {
                    // The touch listener is attached before addView, so the window can be dragged
                    // from its first frame.
                    layout_list.get(i).getTimerview().setOnTouchListener(layout_list.get(i).getFloatingOnTouchListener());
                    windowManager.addView(layout_list.get(i).getTimerview(), layout_list.get(i).getTimerlayoutParams());
                    if (layout_listtstopwatch_view != null) {
                        layout_listtstopwatch_view.add(layout_list.get(i).getTimerview());
                    }

                }

            }
        }
    }

    private void setTypeFont(ModelStopwatch model_Stopwatch) {
        String clock_fontstyle = model_Stopwatch.getTimer_fontstyle();
        // The stored font style is a path inside the app's assets folder.
        applyfontstyle = Typeface.createFromAsset(getAssets(), clock_fontstyle);
        //calling hrs,sec,min mils_sec
        textHrs.setTypeface(applyfontstyle);
        textmin.setTypeface(applyfontstyle);
        textSec.setTypeface(applyfontstyle);
        textmilliSec.setTypeface(applyfontstyle);
        textcol1.setTypeface(applyfontstyle);
        textcol2.setTypeface(applyfontstyle);
        textcol3.setTypeface(applyfontstyle);
        textBattery.setTypeface(applyfontstyle);
        textclockname.setTypeface(applyfontstyle);
    }

    /**
     * Removes the matching window and the dialog together; if the window is already detached,
     * nothing is removed and the dialog stays open.
     */
    public void ifRemoveViewokClick(View dialogView, ModelStopwatch model_Stopwatch, int uniqueid, int pos, int isfromdelete) {
        for (int i = 0; i <= layout_list.size() - 1; i++) {
            if ((layout_list.get(i).getUniqueid()) == uniqueid) {
                if (layout_list.get(i).getTimerview() != null) {
                    if (layout_list.get(i).getTimerview().getParent() != null) {
                        windowManager.removeView(layout_list.get(i).getTimerview());
                        windowManager.removeView(dialogView);
                        layout_list.remove(layout_list.get(i));
                        updateNote(pos, model_Stopwatch, 0);
                        sendMessageToActivity("fromstopwatchservice", pos, true, uniqueid);
                        iflongpressonce = false;

                        CommonUtils.isquitonce = true;
                        // Stopping here means confirming removal of the last window also ends the
                        // foreground service.
                        if (layout_list.size() <= 0) {
                            stopForeground(true);
                            stopSelf();
                        }
                    }
                }

            }
        }
    }

    public static TempFloatingStopwatchService getInstance() {
        // Null until the first onStartCommand has run.
        return instance;
    }

    /**
     * Removes every recorded window on ACTION_CANCEL_ALL; any other action, a null intent or a
     * missing action does nothing.
     */
    public void methodForremoveAllnoti(Intent intent) {
        String action = null;
        if (intent != null) {
            action = intent.getAction();
        }
        if (action != null) {
            if (action.equals("ACTION_CANCEL_ALL")) {
                Log.e("Hellooservice", "onStartCommand: clicked 3 :" + layout_liststopwatch.size());
                if (layout_liststopwatch != null) {
                    // Index i of layout_liststopwatch and layout_listtstopwatch_view refer to the
                    // same stopwatch, since both were appended during show.
                    for (int stopwacthcount = 0; stopwacthcount <= layout_liststopwatch.size() - 1; stopwacthcount++) {
                        iflongpressonce = false;
                        CommonUtils.isquitonce = true;
                        if (layout_listtstopwatch_view != null) {
                            if (layout_listtstopwatch_view.get(stopwacthcount) != null) {
                                // Windows already removed one by one have no parent and are
                                // skipped; each window still attached gets status 0, a broadcast
                                // carrying its own timer id, and a stop log row.
                                if (layout_listtstopwatch_view.get(stopwacthcount).getParent() != null) {
                                    windowManager.removeView(layout_listtstopwatch_view.get(stopwacthcount));
                                    updateNote(pos, layout_liststopwatch.get(stopwacthcount), 0);
                                    sendMessageToActivity("fromstopwatchservice", pos, true, layout_liststopwatch.get(stopwacthcount).getTimer_id());
                                    db.insertStopwatchLogData(getResources().getString(R.string.clock_stop), layout_liststopwatch.get(stopwacthcount).getTimer_id());
                                }
                            }
                        }

                        // The stop is requested inside the loop; stopSelf does not return early,
                        // so the loop finishes and the lists are cleared. With an empty list the
                        // loop body never runs.
                        stopForeground(true);
                        stopSelf();

                    }
                    //clear arraylist
                    layout_list.clear();
                    layout_liststopwatch.clear();
                    layout_listtstopwatch_view.clear();
                }
            }
        }
    }

    /**
     * Compares fully qualified class names against the running-service list; since Android O, that
     * list holds only the caller's own services.
     */
    public boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("Service already", "running");
                return true;
            }
        }
        Log.i("Service not", "running");
        return false;
    }
}
