/*
 * Shows each timer as a draggable overlay window on top of other apps, running as a foreground
 * service whose notification has a Stop All action. onStartCommand reads a ModelTimer with a
 * "show" or "hide" action: "show" inflates and styles a view, gives it its own window params and
 * FloatingOnTouchListener, and records it in layout_list and layout_listtimer. "hide", or a long
 * press routed back through onTimerLongClick, removes a window either straight away or after a
 * centered confirm dialog. Each removal writes status 0 to the database, logs a stop entry and
 * sends a local broadcast, and the service stops once no window is left. CommonUtils.isquitonce
 * and iflongpressonce are shared flags that allow only one stop dialog at a time.
 */
package com.jalmevan.floatingclock.dp.Services;

import android.app.ActivityManager;
import android.app.Notification;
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

import com.jalmevan.floatingclock.dp.Classes.FloatingOnTouchListener;
import com.jalmevan.floatingclock.dp.Interfaces.OnLongClockTimer;
import com.jalmevan.floatingclock.dp.Models.ModelTimerLayout;
import com.jalmevan.floatingclock.dp.R;
import com.jalmevan.floatingclock.dp.TimerListActivity;
import com.jalmevan.floatingclock.dp.Utils.CommonUtils;
import com.jalmevan.floatingclock.dp.database.DatabaseHelper;
import com.jalmevan.floatingclock.dp.database.model.ModelTimer;

import java.util.ArrayList;

/**
 * The service passes itself to every FloatingOnTouchListener it creates, and onTimerLongClick is
 * its OnLongClockTimer callback that starts the stop flow.
 */
public class TempFloatingTimerService extends Service implements OnLongClockTimer {
    public WindowManager windowManager;
    /**
     * Built in onCreate and replaced with centered dialog params in stopFloatingWindow; timer
     * windows never use it, because createLayoutPrams builds fresh params for each window and does
     * not read the params it is given.
     */
    public WindowManager.LayoutParams layoutParams;
    /**
     * displayView holds only the most recently inflated timer view, and earlier ones are reached
     * through layout_list; currentview stays null here and is handed to each listener as it is.
     */
    public View displayView, currentview = null;
    /**
     * These point at the children of the last inflated view, and initViews rebinds them on every
     * show.
     */
    public TextView textHrs, textmin, textSec, textmilliSec, textcol1, textcol2, textcol3, textBattery, textclockname;
    Typeface applyfontstyle;
    LinearLayout ll_sub_fc_batteryrootview;
    LinearLayout ll_sub_fc_rootview, ll_clocknameview;
    CardView ll_fc_batterycardview, ll_fc_rootview;
    /**
     * Boxed value read in onStartCommand with a default of true; createLayoutPrams unboxes it, so
     * it must be read before any window is created.
     */
    Boolean key_keepscreenon;
    ModelTimer model_timer;
    /**
     * 0 is the value of Context.MODE_PRIVATE.
     */
    int PRIVATE_MODE = 0;
    public FloatingOnTouchListener floatingOnTouchListener;
    /**
     * Set true when a long press opens the stop dialog and reset when the dialog is cancelled or a
     * window is removed, so that repeated long presses do not stack dialogs.
     */
    public boolean iflongpressonce = false;
    /**
     * One entry per shown window, keyed by getUniqueid, which is the view tag set to clockId when
     * the view is inflated.
     */
    public ArrayList<ModelTimerLayout> layout_list = new ArrayList<>();
    Vibrator vibe;
    public int clock_id;
    public int pos;
    DatabaseHelper db;
    /**
     * Appended in step with layout_listtimer_view on each show, and Stop All reads both lists by
     * the same index; single removals touch only layout_list, so these two are emptied only by
     * Stop All.
     */
    public ArrayList<ModelTimer> layout_listtimer = new ArrayList<>();
    public ArrayList<View> layout_listtimer_view = new ArrayList<>();
    /**
     * Assigned in onStartCommand rather than onCreate, so it stays null until the first start
     * command arrives.
     */
    public static TempFloatingTimerService instance;
    SharedPreferences pref;


    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // From API 26 an overlay needs TYPE_APPLICATION_OVERLAY, and older releases use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // NOT_FOCUSABLE leaves key input with the app underneath, and NOT_TOUCH_MODAL passes
        // touches outside the window on to the windows behind.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Offsets are measured from the top-left corner because the gravity is TOP|LEFT.
        layoutParams.x = 300;
        layoutParams.y = 300;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            Log.e("Hellooservice", "starting 2");
            instance = this;
            // The channel has to exist before the notification below can post on API 26+.
            CommonUtils.createNotificationChannel(this, "com.jalmevan.floatingclock.dp.smart");
            PendingIntent pendingIntent;
            // From API 31 a PendingIntent must state its mutability, so FLAG_MUTABLE is passed
            // there and FLAG_UPDATE_CURRENT is passed on older releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, TimerListActivity.class), PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, TimerListActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
            }
            Intent cancelIntent = new Intent(this, TempFloatingTimerService.class);
            cancelIntent.setAction("ACTION_CANCEL_ALL");

            PendingIntent cancelPendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On API 26+ the cancel action has to start the service through
                // getForegroundService because it may run from the background. The request code
                // NOTIFICATION_ID keeps it apart from the content intent, which uses 0.
                cancelPendingIntent = PendingIntent.getForegroundService(this, CommonUtils.NOTIFICATION_ID, cancelIntent, PendingIntent.FLAG_MUTABLE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                cancelPendingIntent = PendingIntent.getForegroundService(this, CommonUtils.NOTIFICATION_ID, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                cancelPendingIntent = PendingIntent.getService(this, CommonUtils.NOTIFICATION_ID, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // Tapping the notification opens TimerListActivity, and its Stop All action restarts
            // this service with action ACTION_CANCEL_ALL, which methodForremoveAllnoti handles.
            Notification notification = new NotificationCompat.Builder(this, "com.jalmevan.floatingclock.dp.smart").setContentTitle("Floating Clock is running in background").setSmallIcon(R.drawable.ic_timer).setContentIntent(pendingIntent).addAction(R.drawable.ic_timer, getString(R.string.stopall), cancelPendingIntent).build();
            // Runs on every start command, including the null-intent path, before any branch, so
            // the foreground requirement is met whatever request arrives.
            startForeground(CommonUtils.NOTIFICATION_ID, notification);

            vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);

            pref = getSharedPreferences("settingspreference", PRIVATE_MODE);

            if (pref != null) {
                // With no stored value, the screen is kept on.
                key_keepscreenon = pref.getBoolean("key_keepscreenon", true);
            }
            db = new DatabaseHelper(this);
            if (intent == null) {
                // A sticky restart after the process was killed brings no intent and no window to
                // show, so the service ends.
                stopForeground(true);
                stopSelf();
            } else if (intent.getExtras() != null && intent.getExtras().getSerializable("timer_model") != null) {
                model_timer = (ModelTimer) intent.getExtras().getSerializable("timer_model");
                if (model_timer != null) {
                    String timer_action = intent.getStringExtra("timer_action");
                    // Defaults to -1 when the extra is absent; it is only passed along to
                    // updateNote and the broadcast.
                    pos = intent.getIntExtra("timer_pos", -1);
                    clock_id = model_timer.getTimer_id();
                    if (timer_action != "" && timer_action != null) {
                        switch (timer_action) {
                            case "show":
                                startFloatingWindow(model_timer, clock_id, pos);
                                break;
                            case "hide":
                                Log.e("STOPFLOT", "stopFloatingWindow: hide " + CommonUtils.isquitonce);
                                // isquitonce works as a lock: it goes false while a stop dialog is
                                // pending, so a further hide is ignored until the dialog is
                                // cancelled or a removal finishes.
                                if (CommonUtils.isquitonce) {
                                    // 0 asks for confirmation through a dialog, and any other
                                    // value removes the window without asking.
                                    int isfromdelete = intent.getIntExtra("timer_isfromdelete", 0);
                                    stopFloatingWindow(model_timer, clock_id, pos, isfromdelete);
                                }

                                break;

                        }
                    }
                }
            }

            // Stop All is handled here for timers and forwarded to the clock and stopwatch
            // services when they run, so one notification action clears all three kinds of window.
            methodForremoveAllnoti(intent);
            // A non-null instance only shows the static field was set once, so isMyServiceRunning
            // checks that the service is actually live.
            if ((TempFloatingClockService.getInstance() != null) && (TempFloatingClockService.getInstance().isMyServiceRunning(TempFloatingClockService.class, this)))
                TempFloatingClockService.getInstance().methodForremoveAllnoti(intent);
            if ((TempFloatingStopwatchService.getInstance() != null) && (TempFloatingStopwatchService.getInstance().isMyServiceRunning(TempFloatingStopwatchService.class, this)))
                TempFloatingStopwatchService.getInstance().methodForremoveAllnoti(intent);


        } catch (Exception e) {
            // Any exception during setup ends in this toast, and the start command still returns
            // normally.
            Toast.makeText(this, "Something Wrong, try New One....", Toast.LENGTH_SHORT).show();
        }
        // The default result lets the system restart the service with a null intent, which the
        // branch above ends at once.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Below API 23 the overlay permission is granted at install; from API 23 a show request
     * without that permission is dropped silently.
     */
    private void startFloatingWindow(ModelTimer timerModel, int clockId, int pos) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            method_startFloatingWindow(timerModel, clockId, pos);
        } else {
            if (Settings.canDrawOverlays(this)) {
                method_startFloatingWindow(timerModel, clockId, pos);
            }
        }
    }

    private void stopFloatingWindow(ModelTimer timerModel, int clockId, int pos, int isfromdelete) {
        // Cleared first so that no other hide or long press can start a second stop while this one
        // is pending.
        CommonUtils.isquitonce = false;
        if (isfromdelete == 0) {
            final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_remove_clock, null);
            layoutParams = new WindowManager.LayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            layoutParams.format = PixelFormat.TRANSLUCENT;
            // Centered, unlike the timer windows, which anchor to the top-left corner.
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The dialog is also NOT_FOCUSABLE, but it still receives taps inside its own bounds.
            windowManager.addView(dialogView, layoutParams);

            TextView dialog_subtext = dialogView.findViewById(R.id.dialog_subtext);

            dialog_subtext.setText("Do you want to STOP this Timer floating window?");
            LinearLayout dialog_ok = dialogView.findViewById(R.id.dialog_ok);
            //button click event
            dialog_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no windows recorded, OK does nothing and the dialog stays on screen.
                    if (layout_list.size() > 0) {
                        ifRemoveViewokClick(dialogView, timerModel, clockId, pos, isfromdelete);
                    }
                }
            });
            LinearLayout dialog_cancel = dialogView.findViewById(R.id.dialog_cancel);
            dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel restores both flags so that a later long press or hide can open the
                    // dialog again.
                    windowManager.removeView(dialogView);
                    iflongpressonce = false;
                    CommonUtils.isquitonce = true;
                }
            });
        } else {
            if (layout_list.size() > 0) {
                for (int i = 0; i < layout_list.size(); i++) {
                    // Only a window that is still attached, meaning it has a parent, is removed,
                    // so a second delete for the same id finds nothing to do.
                    if (layout_list.get(i).getUniqueid() == clockId && layout_list.get(i).getTimerview() != null && layout_list.get(i).getTimerview().getParent() != null) {
                        windowManager.removeView(layout_list.get(i).getTimerview());
                        layout_list.remove(layout_list.get(i));
                        //Remove timer in db and Update listview
                        updateNote(pos, timerModel, 0);
                        sendMessageToActivity("fromtimerservice", pos, true, clockId);
                        //inserting timer log
                        db.insertTimerLogData(getResources().getString(R.string.clock_stop), timerModel.getTimer_id());
                        iflongpressonce = false;
                        CommonUtils.isquitonce = true;
                        Log.e("STOPFLOT", "stopFloatingWindow: ");
                        // Once the last window is gone, the notification is removed and the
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Timers still shown when the service is stopped from outside go as Stop All takes them.
        methodForremoveAllnoti(new Intent("ACTION_CANCEL_ALL"));
        stopForeground(true);
        stopSelf();
    }

    /**
     * Binds the shared view fields to the children of the given view; it must run on each newly
     * inflated view before styling, because every window reuses these same fields.
     */
    public void initViews(View view) {

        ll_fc_rootview = view.findViewById(R.id.ll_fc_rootview);
        ll_sub_fc_rootview = view.findViewById(R.id.ll_sub_rootview);

        ll_fc_batterycardview = view.findViewById(R.id.ll_fc_batterycardview);
        ll_sub_fc_batteryrootview = view.findViewById(R.id.ll_batteryview);
        ll_clocknameview = view.findViewById(R.id.ll_timernameview);

        textclockname = view.findViewById(R.id.text_floattimername);
        textBattery = view.findViewById(R.id.text_battery);

        textcol1 = view.findViewById(R.id.text_col1);
        textcol2 = view.findViewById(R.id.text_col2);
        textcol3 = view.findViewById(R.id.text_col3);

        textHrs = view.findViewById(R.id.text_hrs);
        textmin = view.findViewById(R.id.text_min);
        textSec = view.findViewById(R.id.text_sec);
        textmilliSec = view.findViewById(R.id.text_millisec);
    }

    /**
     * Gives every window its own params object, so each one can be dragged independently, then
     * records the window with its listener in layout_list and its model in layout_listtimer.
     */
    public void createLayoutPrams(ModelTimer timerModel, int clockId, int pos, WindowManager.LayoutParams layoutparams, FloatingOnTouchListener floatingOnTouchListener) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        // FLAG_KEEP_SCREEN_ON keeps the display awake while the window is shown.
        if (key_keepscreenon) {
            Log.e("SETTINGPREF", "onCreate: if");
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        } else {
            Log.e("SETTINGPREF", "onCreate: else");
            params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Every new window starts at 300,300, so new windows appear stacked until they are dragged
        // apart.
        params.x = 300;
        params.y = 300;
        // The listener receives the views that initViews bound most recently, which are those of
        // the displayView just inflated.
        FloatingOnTouchListener floatingonLongTimerListner = new FloatingOnTouchListener(this, params, displayView, windowManager, currentview, textHrs, textmin, textSec, textmilliSec, textcol1, textcol2, textcol3, textBattery, textclockname, ll_sub_fc_rootview, ll_sub_fc_batteryrootview, timerModel, clockId, pos, this);
        if (layout_list != null) {
            // The tag was set to clockId in method_startFloatingWindow, so the entry can later be
            // found by timer id.
            layout_list.add(new ModelTimerLayout(displayView, params, (Integer) displayView.getTag(), floatingonLongTimerListner));
        }
        if (layout_listtimer != null) {
            layout_listtimer.add(timerModel);
        }
    }

    /**
     * position is not used; i is the status written to the row, and every caller in this class
     * passes 0.
     */
    public void updateNote(int position, ModelTimer model, int i) {
        model.setTimer_status(i);
        db.updateTimerData(model);
    }

    private void sendMessageToActivity(String msg, int position, boolean ifhidetimer, int timerid) {

        // Delivered in-process only, to receivers registered for "intentKey_timer"; the window of
        // timer timerid stops.
        Intent intent = new Intent("intentKey_timer");
        // The receiver gets "fromtimerservice" as the message, with key_ifhide always true from
        // this class.
        intent.putExtra("key_timer", msg);
        intent.putExtra("key_ifhide", ifhidetimer);
        intent.putExtra("key_timerid", timerid);
        intent.putExtra("positionvalue_timer", position);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onTimerLongClick(ModelTimer timerModel, int clockId, int pos) {
        Log.e("bla", "you long listner clicked!" + displayView.getTag());
        if (!iflongpressonce) {
            if (CommonUtils.isquitonce) {
                vibe.vibrate(80);
                stopFloatingWindow(timerModel, clockId, pos, 0);
                iflongpressonce = true;
            }
        }
    }

    /**
     * Styles a fresh view from the model, then registers it with createLayoutPrams and adds it to
     * the window manager.
     */
    public void method_startFloatingWindow(ModelTimer timerModel, int clockId, int pos) {
        displayView = LayoutInflater.from(this).inflate(R.layout.temptimer_display, null);
        displayView.setTag(clockId);
        initViews(displayView);
        int timer_padding = timerModel.getTimer_padding();
        ll_sub_fc_rootview.setPadding(timer_padding, timer_padding, timer_padding, timer_padding);
        float timer_radius = timerModel.getTimer_radius();
        ll_fc_rootview.setRadius(timer_radius);
        ll_fc_batterycardview.setRadius(timer_radius);

        int timer_size = timerModel.getTimer_size();
        // Digits and colons use timer_size + 15 sp while the battery and name text use timer_size,
        // so a size of 10 gives 25 sp digits and 10 sp labels.
        textHrs.setTextSize(TypedValue.COMPLEX_UNIT_SP, timer_size + 15);
        textmin.setTextSize(TypedValue.COMPLEX_UNIT_SP, timer_size + 15);
        textSec.setTextSize(TypedValue.COMPLEX_UNIT_SP, timer_size + 15);
        textmilliSec.setTextSize(TypedValue.COMPLEX_UNIT_SP, timer_size + 15);
        textcol1.setTextSize(TypedValue.COMPLEX_UNIT_SP, timer_size + 15);
        textcol2.setTextSize(TypedValue.COMPLEX_UNIT_SP, timer_size + 15);
        textcol3.setTextSize(TypedValue.COMPLEX_UNIT_SP, timer_size + 15);
        textBattery.setTextSize(TypedValue.COMPLEX_UNIT_SP, timer_size);
        textclockname.setTextSize(TypedValue.COMPLEX_UNIT_SP, timer_size);

        // The model's font style is used as a path inside the app's assets.
        applyfontstyle = Typeface.createFromAsset(getAssets(), timerModel.getTimer_fontstyle());
        textHrs.setTypeface(applyfontstyle);
        textmin.setTypeface(applyfontstyle);
        textSec.setTypeface(applyfontstyle);
        textmilliSec.setTypeface(applyfontstyle);
        textcol1.setTypeface(applyfontstyle);
        textcol2.setTypeface(applyfontstyle);
        textcol3.setTypeface(applyfontstyle);
        textBattery.setTypeface(applyfontstyle);
        textclockname.setTypeface(applyfontstyle);

        // When the name equals the eclock_sh_name string, the name text is left blank.
        if (timerModel.getTimer_cname().equals(getResources().getString(R.string.eclock_sh_name))) {
            textclockname.setText(null);
        } else {
            textclockname.setText(timerModel.getTimer_cname());
        }
        // 1 shows a part and any other value hides it; hiding the hours also hides the colon after
        // them, and hiding milliseconds hides the colon before them.
        if (timerModel.getTimer_isshowhour() == 1) {
            textHrs.setVisibility(View.VISIBLE);
            textcol1.setVisibility(View.VISIBLE);
        } else {
            textHrs.setVisibility(View.GONE);
            textcol1.setVisibility(View.GONE);
        }
        if (timerModel.getTimer_isshowmillisec() == 1) {
            textmilliSec.setVisibility(View.VISIBLE);
            textcol3.setVisibility(View.VISIBLE);
        } else {
            textmilliSec.setVisibility(View.GONE);
            textcol3.setVisibility(View.GONE);
        }

        if (timerModel.getTimer_isshowbat() == 1) {
            ll_fc_batterycardview.setVisibility(View.VISIBLE);
        } else {
            ll_fc_batterycardview.setVisibility(View.GONE);
        }
        if (timerModel.getTimer_isshowname() == 1) {
            ll_clocknameview.setVisibility(View.VISIBLE);
        } else {
            ll_clocknameview.setVisibility(View.GONE);
        }

        createLayoutPrams(timerModel, clockId, pos, layoutParams, floatingOnTouchListener);
        // Every entry whose id equals clockId is attached here, and the entry just added by
        // createLayoutPrams always matches.
        if (layout_list.size() > 0) {
            for (int i = 0; i < layout_list.size(); i++) {
                if (layout_list.get(i).getUniqueid() == clockId) {
                    layout_list.get(i).getTimerview().setOnTouchListener(layout_list.get(i).getFloatingOnTouchListener());
                    windowManager.addView(layout_list.get(i).getTimerview(), layout_list.get(i).getTimerlayoutParams());

                    if (layout_listtimer_view != null) {
                        // The view is recorded here so that Stop All can detach it later.
                        layout_listtimer_view.add(layout_list.get(i).getTimerview());
                    }
                }
            }
        }
    }


    /**
     * Removes the matching attached window together with the confirm dialog; if no attached window
     * matches clockId, nothing changes and the dialog stays open.
     */
    public void ifRemoveViewokClick(View dialogView, ModelTimer timerModel, int clockId, int pos, int isfromdelete) {

        for (int i = 0; i < layout_list.size(); i++) {
            if (layout_list.get(i).getUniqueid() == clockId && layout_list.get(i).getTimerview() != null && layout_list.get(i).getTimerview().getParent() != null) {
                windowManager.removeView(layout_list.get(i).getTimerview());
                if (dialogView != null) {
                    windowManager.removeView(dialogView);
                }

                // After the removal the loop continues at the next index, checking the remaining
                // entries.
                layout_list.remove(layout_list.get(i));
                //Remove timer in db and Update listview
                updateNote(pos, timerModel, 0);
                sendMessageToActivity("fromtimerservice", pos, true, clockId);

                iflongpressonce = false;
                CommonUtils.isquitonce = true;

                //inserting timer log
                db.insertTimerLogData(getResources().getString(R.string.clock_stop), timerModel.getTimer_id());
                // When the last window is gone, the notification is removed and the service stops.
                if (layout_list.size() <= 0) {
                    stopForeground(true);
                    stopSelf();
                }
            }
        }
    }

    /**
     * Acts only on ACTION_CANCEL_ALL: each recorded timer whose view is still attached is
     * detached, set to status 0, broadcast and logged as stopped; all of them reuse the pos field
     * from the last start command.
     */
    public void methodForremoveAllnoti(Intent intent) {
        if (intent != null) {
            String stopServicecall = intent.getAction();
            if (stopServicecall != null && stopServicecall.equals("ACTION_CANCEL_ALL")) {
                Log.e("Hellooservice", "onStartCommand: clicked 2 :" + layout_listtimer.size());

                if (layout_listtimer != null) {
                    for (int i = 0; i < layout_listtimer.size(); i++) {
                        Log.e("Hellooservice", "in for loop : start");

                        iflongpressonce = false;
                        // Both flags are reset, so any pending stop dialog no longer blocks a new
                        // one.
                        CommonUtils.isquitonce = true;

                        if (layout_listtimer_view != null) {
                            if (layout_listtimer_view.get(i) != null) {
                                if (layout_listtimer_view.get(i).getParent() != null) {
                                    windowManager.removeView(layout_listtimer_view.get(i));

                                    Log.e("Hellooservice", "in for loop :" + layout_listtimer.size());
                                    //Remove timer in db and Update listview
                                    updateNote(pos, layout_listtimer.get(i), 0);
                                    sendMessageToActivity("fromtimerservice", pos, true, layout_listtimer.get(i).getTimer_id());

                                    //inserting timer log
                                    db.insertTimerLogData(getResources().getString(R.string.clock_stop), layout_listtimer.get(i).getTimer_id());
                                }
                            }
                        }

                        // These run on every pass of the loop; stopSelf only requests the stop, so
                        // the loop still finishes, and with an empty list the service is not
                        // stopped here.
                        stopForeground(true);
                        stopSelf();
                    }
                    // All three lists are emptied after the loop, whether or not each view was
                    // attached.
                    layout_list.clear();
                    layout_listtimer.clear();
                    layout_listtimer_view.clear();
                }
            }
        }
    }

    /**
     * Returns whatever onStartCommand last stored, since onDestroy does not reset the field;
     * callers here pair it with isMyServiceRunning.
     */
    public static TempFloatingTimerService getInstance() {
        return instance;
    }

    /**
     * Matches the class name against getRunningServices, which on newer Android lists only this
     * app's own services; the first match returns true.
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
