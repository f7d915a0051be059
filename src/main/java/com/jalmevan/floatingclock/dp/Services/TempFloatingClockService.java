/*
 * Runs a foreground service that shows floating clock overlays, each built from a serialized
 * ModelClock carried in a start command. onStartCommand posts the foreground notification first,
 * then reads the string extra action: "show" inflates a clock window, styles it, starts its tick
 * runnable and attaches it through the WindowManager, while "hide" removes one window. Open
 * windows are tracked by clock id in layout_list, and layout_listclock and layout_listtclock_view
 * grow in append order for the Stop All path. Each removal writes status 0 through DatabaseHelper,
 * logs the stop and sends a local broadcast, and the static flag CommonUtils.isquitonce gates when
 * a removal may begin.
 */
package com.jalmevan.floatingclock.dp.Services;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.format.DateFormat;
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

import com.jalmevan.floatingclock.dp.Classes.FloatingOnTouchListenerClock;
import com.jalmevan.floatingclock.dp.ClockListActivity;
import com.jalmevan.floatingclock.dp.Interfaces.OnLongclock;
import com.jalmevan.floatingclock.dp.Models.ModelClockLayout;
import com.jalmevan.floatingclock.dp.R;
import com.jalmevan.floatingclock.dp.Utils.CommonUtils;
import com.jalmevan.floatingclock.dp.database.DatabaseHelper;
import com.jalmevan.floatingclock.dp.database.model.ModelClock;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The service passes itself as the OnLongclock argument when it builds each clock's touch
 * listener, so long presses on any clock window arrive at onClockLongClick below.
 */
public class TempFloatingClockService extends Service implements OnLongclock {

    /**
     * Shared by onCreate and the confirm overlay, which replaces it with centred dialog params.
     * The clock windows get their own params from createLayoutPrams, so changing this field does
     * not move an open clock.
     */
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    /**
     * These point at the views of the most recently inflated clock only. Each show overwrites
     * them, which is why setclockformat receives the views as final parameters for its runnable.
     */
    private TextView textclockname, textHrs, textmin, textSec, textampm, textDate, textBattery, textcol1, textcol2;
    /**
     * Set on every start command and read by the sibling services through getInstance. Nothing in
     * this class sets it back to null, so callers also check isMyServiceRunning.
     */
    public static TempFloatingClockService instance;
    private View displayView, currentview;
    public FloatingOnTouchListenerClock floatingOnTouchListenerClock;
    /**
     * One entry per attached clock, holding its view, its own layout params, its clock id as
     * uniqueid and its touch listener. Removal by id searches this list and drops the match from
     * here only.
     */
    public ArrayList<ModelClockLayout> layout_list = new ArrayList<ModelClockLayout>();
    public ArrayList<ModelClock> layout_listclock = new ArrayList<ModelClock>();
    /**
     * Stop All pairs index k of this list with index k of layout_listclock, so both lists must
     * grow in the same order.
     */
    public ArrayList<View> layout_listtclock_view = new ArrayList<View>();

    Runnable runnable;
    /**
     * One handler for all clocks, created on the first show. Clearing it with
     * removeCallbacksAndMessages(null) cancels every clock's tick at once.
     */
    Handler handler;
    ModelClock model_clock;
    Typeface applyfontstyle;
    CardView ll_fc_rootview, ll_fc_batterycardview;
    LinearLayout ll_sub_fc_rootview, ll_sub_fc_batteryrootview, ll_clocknameview;
    /**
     * Taken from the latest start command, defaulting to -1, and reused by the Stop All path for
     * every clock it removes.
     */
    public int pos;
    SharedPreferences pref;
    DatabaseHelper db;
    /**
     * A Boolean, unboxed in createLayoutPrams, so it must be read in onStartCommand before any
     * clock is shown.
     */
    Boolean key_keepscreenon;
    int PRIVATE_MODE = 0;
    int clock_id;

    private static final int DOUBLE_CLICK_TIME = 350;
    /**
     * Set when a long press opens the confirm overlay, so further long presses do nothing until a
     * cancel or a removal clears it.
     */
    public boolean iflongpressonce = false;

    @Override
    public void onCreate() {
        super.onCreate();

        // The overlay window type is TYPE_APPLICATION_OVERLAY from Android O on, and TYPE_PHONE
        // before that.
        windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // FLAG_NOT_FOCUSABLE with FLAG_NOT_TOUCH_MODAL keeps keys going to the app underneath and
        // passes touches outside the window through to it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Offsets in pixels from the top-left corner, given by the TOP|LEFT gravity above.
        layoutParams.x = 300;
        layoutParams.y = 300;

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            instance = this;

            // The channel must exist before the notification below is built with the same channel
            // id, or it would not show on Android O and later.
            CommonUtils.createNotificationChannel(this, "com.jalmevan.floatingclock.dp.smart");

            PendingIntent pendingIntent;
            // From Android S on a PendingIntent must state its mutability, so FLAG_MUTABLE is
            // passed there and FLAG_UPDATE_CURRENT on older releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(this,
                        0,
                        new Intent(this, ClockListActivity.class),
                        PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(this,
                        0,
                        new Intent(this, ClockListActivity.class),
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }

            Intent cancelIntent = new Intent(this, TempFloatingClockService.class);
            // methodForremoveAllnoti recognizes Stop All by this intent action, not by the
            // "action" string extra that carries show and hide, so the two kinds of command never
            // share a branch.
            cancelIntent.setAction("ACTION_CANCEL_ALL");

            PendingIntent cancelPendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The Stop All tap restarts this service through a foreground-service
                // PendingIntent, so startForeground below has to run on that path too. It does,
                // because it comes before any branching.
                cancelPendingIntent = PendingIntent.getForegroundService(this, CommonUtils.NOTIFICATION_ID, cancelIntent, PendingIntent.FLAG_MUTABLE);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                cancelPendingIntent = PendingIntent.getForegroundService(this, CommonUtils.NOTIFICATION_ID, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                cancelPendingIntent = PendingIntent.getService(this, CommonUtils.NOTIFICATION_ID, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            Notification notification = new NotificationCompat.Builder(this, "com.jalmevan.floatingclock.dp.smart")
                    .setContentTitle("App is running in background")
                    .setSmallIcon(R.drawable.ic_clock)
                    .setContentIntent(pendingIntent)
                    .addAction(R.drawable.ic_clock, getString(R.string.stopall), cancelPendingIntent)
                    .build();

            // Called on every command, including hide, Stop All and the null-intent restart,
            // before any of them is handled.
            startForeground(CommonUtils.NOTIFICATION_ID, notification);

            pref = getSharedPreferences("settingspreference", PRIVATE_MODE);
            if (pref != null) {
                // Missing key defaults to true, which adds FLAG_KEEP_SCREEN_ON to each clock
                // window.
                key_keepscreenon = pref.getBoolean("key_keepscreenon", true);
            }
            db = new DatabaseHelper(this);

            if (intent == null) {
                // A sticky restart after the process was killed brings no intent and no clock to
                // show, so the service ends.
                stopForeground(true);
                stopSelf();
            } else if (intent.getExtras() != null) {
                // The command's whole clock configuration comes from this one serialized model.
                // Without extras or without a model, nothing is shown or hidden.
                model_clock = (ModelClock) intent.getExtras().getSerializable("clock_model");

                if (model_clock != null) {
                    String action = intent.getStringExtra("action");
                    int clock_bgcolor = model_clock.getClock_bgcolor();
                    // -1 when the extra is absent. The value is only passed on to the database
                    // update and the broadcast.
                    pos = intent.getIntExtra("pos", -1);
                    int clock_padding = model_clock.getClock_padding();
                    int clock_size = model_clock.getClock_size();
                    int clock_radius = model_clock.getClock_radius();
                    clock_id = model_clock.getClock_id();

                    int clock_is12hour = model_clock.getClock_is12hour();
                    int clock_isshowsec = model_clock.getClock_isshowsec();
                    int clock_isshowdate = model_clock.getClock_isshowdate();
                    int clock_isshowbat = model_clock.getClock_isshowbat();
                    int clock_txtcolor = model_clock.getClock_txtcolor();
                    String clock_fontstyle = model_clock.getClock_fontstyle();
                    String clock_time = model_clock.getClock_time();


                    int clock_isshowname = model_clock.getClock_isshowname();
                    String clock_cname = model_clock.getClock_cname();

                    // "show" adds a window. "hide" opens the confirm overlay, or removes at once
                    // when isfromdelete is non-zero; it is ignored while another removal is pending.
                    if (action != "" && action != null) {
                        switch (action) {
                            case "hide":
                                // When the flag is false, a removal is already in progress and the
                                // hide request is dropped.
                                if (CommonUtils.isquitonce) {
                                    int isfromdelete = intent.getIntExtra("isfromdelete", 0);
                                    stopFloatingWindow(model_clock, clock_id, pos, isfromdelete);
                                }
                                break;

                            case "show":
                                startFloatingWindow(model_clock, pos, clock_id, clock_bgcolor, clock_padding, clock_size, clock_radius,
                                        clock_is12hour, clock_isshowsec, clock_isshowdate, clock_isshowbat, clock_txtcolor, clock_fontstyle, clock_time, clock_isshowname, clock_cname);
                                break;
                        }
                    }

                }
            }

            // Runs for every command but only acts when the intent action is ACTION_CANCEL_ALL.
            methodForremoveAllnoti(intent);


            // The cancel intent is also forwarded to the stopwatch and timer services that run.
            if (TempFloatingStopwatchService.getInstance() != null
                    && TempFloatingStopwatchService.getInstance().isMyServiceRunning(TempFloatingStopwatchService.class, this)) {
                TempFloatingStopwatchService.getInstance().methodForremoveAllnoti(intent);
            }
            if (TempFloatingTimerService.getInstance() != null) {

                if (TempFloatingTimerService.getInstance().isMyServiceRunning(TempFloatingTimerService.class, this)) {
                    TempFloatingTimerService.getInstance().methodForremoveAllnoti(intent);
                }
            }


        } catch (Exception e) {

            // Any exception thrown while building or attaching a clock, such as a font asset that
            // fails to load, ends up here as a toast, and the command still returns normally.
            Toast.makeText(this, "Something Wrong, try New One....", Toast.LENGTH_SHORT).show();
        }
        // The default result of Service.onStartCommand asks the system to recreate the service
        // after it is killed, which gives the null intent handled above.
        return super.onStartCommand(intent, flags, startId);
    }

    private void startFloatingWindow(ModelClock model_clock, int pos, int clock_id, int clock_bgcolor, int clock_padding, int clock_size, int clock_radius, int clock_is12hour, int clock_isshowsec, int clock_isshowdate, int clock_isshowbat, int clock_txtcolor, String clock_fontstyle, String clock_time, int clock_isshowname, String clock_cname) {

        // Before Android M no overlay permission is checked. From M on, without the permission the
        // request is dropped silently and no window is added.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            method_startFloatingWindow(model_clock, pos, clock_id, clock_bgcolor, clock_padding, clock_size, clock_radius,
                    clock_is12hour, clock_isshowsec, clock_isshowdate, clock_isshowbat, clock_txtcolor, clock_fontstyle, clock_time, clock_isshowname, clock_cname);


        } else {
            if (Settings.canDrawOverlays(this)) {
                method_startFloatingWindow(model_clock, pos, clock_id, clock_bgcolor, clock_padding, clock_size,
                        clock_radius, clock_is12hour, clock_isshowsec, clock_isshowdate, clock_isshowbat, clock_txtcolor, clock_fontstyle, clock_time, clock_isshowname, clock_cname);
            }
        }
    }

    private void stopFloatingWindow(ModelClock model_clock, int uniqueid, int pos, int isNeedConfirmation) {

        // Cleared first so that no other hide or long press starts a removal. Each path that
        // finishes or cancels sets it back to true.
        CommonUtils.isquitonce = false;

        if (isNeedConfirmation == 0) {
            final View dialogView = LayoutInflater.from(TempFloatingClockService.this).inflate(R.layout.dialog_remove_clock, null);

            // The confirm overlay is centred and built fresh on each call. It replaces the shared
            // field, not any clock's own params.
            layoutParams = new WindowManager.LayoutParams();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            layoutParams.format = PixelFormat.TRANSLUCENT;
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The dialog is attached before its buttons are wired. Both button handlers remove
            // this same view.
            windowManager.addView(dialogView, layoutParams);

            TextView dialog_subtext = dialogView.findViewById(R.id.dialog_subtext);
            dialog_subtext.setText(getResources().getString(R.string.dialog_text));

            LinearLayout dialog_ok = dialogView.findViewById(R.id.dialog_ok);
            dialog_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured arguments identify the clock. The actual removal and the
                    // database work happen in ifRemoveViewokClick.
                    ifRemoveViewokClick(dialogView, model_clock, uniqueid, pos, isNeedConfirmation);

                }
            });

            LinearLayout dialog_cancel = dialogView.findViewById(R.id.dialog_cancel);
            dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only removes the dialog and resets both flags, so the clock stays
                    // open and can be long-pressed again.
                    windowManager.removeView(dialogView);
                    iflongpressonce = false;
                    CommonUtils.isquitonce = true;
                }
            });
        } else {

            // Direct removal, used when isNeedConfirmation is non-zero. Only an entry whose view
            // is still attached, shown by a non-null parent, is detached.
            if (layout_list.size() > 0) {
                for (int q = 0; q < layout_list.size(); q++) {

                    if (layout_list.get(q).getUniqueid() == uniqueid) {
                        if (layout_list.get(q).getClockview() != null) {
                            if (layout_list.get(q).getClockview().getParent() != null) {

                                windowManager.removeView(layout_list.get(q).getClockview());
                                // The clock's model and view stay in layout_listclock and
                                // layout_listtclock_view. Stop All later skips them because their
                                // parent is then null.
                                layout_list.remove(layout_list.get(q));

                                updateNote(pos, model_clock, 0);
                                sendMessageToActivity("fromclockservice", pos);
                                db.insertClockLogData(getResources().getString(R.string.clock_stop), model_clock.getClock_id());

                                iflongpressonce = false;
                                CommonUtils.isquitonce = true;

                                // Once the last clock is removed, every clock's tick runnable is
                                // cancelled and the service leaves the foreground and stops itself.
                                if (layout_list.size() <= 0) {
                                    if (handler != null) {
                                        handler.removeCallbacksAndMessages(null);
                                        Log.e("listlay", "on stop timer floating window size 0");
                                    }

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

    /**
     * Returns the battery charge as a percentage, read fresh on each call, which happens on every
     * tick.
     */
    private int getBatteryLevel() {
        int percentage = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager bm = (BatteryManager) this.getSystemService(BATTERY_SERVICE);
            // From Lollipop on, the capacity property already gives 0 to 100.
            percentage = bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } else {

            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            Intent batteryStatus = new ContextWrapper(getApplicationContext()).registerReceiver(null, filter);
            int level = batteryStatus.getIntExtra("level", -1);
            int scale = batteryStatus.getIntExtra("scale", -1);
            // Older releases read the sticky battery broadcast and scale it: level 45 with scale
            // 50 gives 45 * 100 / 50 = 90.
            percentage = (level * 100) / scale;
        }

        return percentage;
    }

    @Override
    public void onDestroy() {
        // Stopping from outside, for example with stopService, runs the same removal and database
        // updates as the Stop All action.
        super.onDestroy();
        // Clocks still shown when the service is stopped from outside go as Stop All takes them.
        methodForremoveAllnoti(new Intent("ACTION_CANCEL_ALL"));

        stopForeground(true);
        stopSelf();

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    /**
     * Binds the shared view fields to the children of the given clock view. It must run before
     * setclockformat and the styling in method_startFloatingWindow, which both read these fields.
     */
    public void initViews(View view) {

        ll_fc_rootview = view.findViewById(R.id.ll_fc_rootview);
        ll_sub_fc_rootview = view.findViewById(R.id.ll_sub_rootview);
        ll_fc_batterycardview = view.findViewById(R.id.ll_fc_batterycardview);
        ll_sub_fc_batteryrootview = view.findViewById(R.id.ll_batteryview);
        ll_clocknameview = view.findViewById(R.id.ll_clocknameview);

        textclockname = view.findViewById(R.id.text_floatclockname);
        textDate = view.findViewById(R.id.text_date);
        textBattery = view.findViewById(R.id.text_battery);
        textampm = view.findViewById(R.id.text_ampm);
        textcol1 = view.findViewById(R.id.text_col1);
        textcol2 = view.findViewById(R.id.text_col2);
        textHrs = view.findViewById(R.id.text_hrs);
        textmin = view.findViewById(R.id.text_min);
        textSec = view.findViewById(R.id.text_sec);
    }

    /**
     * Each call replaces the runnable field; every clock's runnable is posted on the one handler,
     * so clearing that handler when the last clock closes stops them all.
     */
    public void setclockformat(final int clock_is12hour, final TextView textHrs, final TextView textmin, final TextView textSec, final TextView textampm,
                               final TextView textDate, final TextView textBattery, final String clock_time) {

        if (handler == null) {
            // A no-argument Handler binds to the calling thread's looper. Start commands run on
            // the main thread, so the ticks do too.
            handler = new Handler();
        }
        runnable = new Runnable() {
            public void run() {
                Calendar calendar;

                // clock_time is used as a time zone id. TimeZone.getTimeZone falls back to GMT
                // when it does not recognize the id.
                calendar = new GregorianCalendar(TimeZone.getTimeZone(clock_time));

                calendar.setTimeInMillis(new Date().getTime());

                // A new formatter is built on each tick and given the same zone, so the date
                // matches the shown time, for example 05-03-2024 for the fifth of March.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                dateFormat.setTimeZone(TimeZone.getTimeZone(clock_time));

                // AM_PM is 1 in the afternoon. A 12-hour clock shows 01 to 12 from HOUR (0 to 11,
                // where 0 is 12) with the AM/PM label; a 24-hour clock shows 00 to 23 from
                // HOUR_OF_DAY without it. So 15:07 shows "03" PM or "15", and 12:30 "12" PM or "12".
                int ampmCheck = calendar.get(Calendar.AM_PM);

                if (clock_is12hour == 1) {

                    int hour = calendar.get(Calendar.HOUR);
                    textHrs.setText(String.format("%02d", hour == 0 ? 12 : hour));
                    textmin.setText(String.format("%02d", calendar.get(Calendar.MINUTE)));
                    textSec.setText(String.format("%02d", calendar.get(Calendar.SECOND)));
                } else {

                    textHrs.setText(String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)));
                    textmin.setText(String.format("%02d", calendar.get(Calendar.MINUTE)));
                    textSec.setText(String.format("%02d", calendar.get(Calendar.SECOND)));

                }

                textDate.setText(dateFormat.format(calendar.getTime()));
                // Because the battery level is read on each tick, it is queried about ten times a
                // second for each open clock.
                textBattery.setText(" " + getBatteryLevel() + "%");


                if (ampmCheck == 1) {
                    textampm.setText(getResources().getString(R.string.clock_pm));
                } else {
                    textampm.setText(getResources().getString(R.string.clock_am));
                }

                DateFormat.is24HourFormat(getApplicationContext());

                if (clock_is12hour == 1) {
                    textampm.setVisibility(View.VISIBLE);

                } else {

                    textampm.setVisibility(View.GONE);
                }

                // The runnable posts itself again every 100 ms, so the seconds field changes
                // within a tenth of a second of the real change.
                handler.postDelayed(this, 100);
            }
        };
        handler.postDelayed(runnable, 100);
    }

    /**
     * Builds each clock's own window params and touch listener and appends the clock to
     * layout_list and layout_listclock. It reads the displayView field, so it must run right after
     * that view has been inflated and tagged.
     */
    public void createLayoutPrams(WindowManager.LayoutParams layoutParams, FloatingOnTouchListenerClock floatingOnTouchListenerClock, ModelClock model_clock, int clock_id, int pos) {
        // This assignment replaces only the local parameter. The field passed in by the caller
        // stays as it was, and the new object goes only into the ModelClockLayout entry.
        layoutParams = new WindowManager.LayoutParams();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        // Only with keep-screen-on enabled does the clock window hold the screen awake while it is
        // visible.
        if (key_keepscreenon) {
            Log.e("SETTINGPREF", "onCreate: if");
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

        } else {
            Log.e("SETTINGPREF", "onCreate: else");
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.x = 300;
        // Every new clock starts at the same 300,300 offset, so several clocks open on top of each
        // other until they are moved.
        layoutParams.y = 300;

        // The listener gets this clock's own params and view, so moving one window updates only
        // that window's layout.
        floatingOnTouchListenerClock = new FloatingOnTouchListenerClock(this, layoutParams, displayView, windowManager,
                currentview, model_clock, clock_id, pos, this);

        if (layout_list != null) {
            // The tag was set to the clock id in method_startFloatingWindow, so the cast unboxes
            // that Integer into the entry's uniqueid.
            layout_list.add(new ModelClockLayout(displayView, layoutParams, (int) displayView.getTag(), floatingOnTouchListenerClock));
        }
        if (layout_listclock != null) {
            layout_listclock.add(model_clock);
        }
    }


    /**
     * Stores the status on the model passed in and writes the whole model back through
     * updateClockData. Removals pass 0.
     */
    public void updateNote(int pos, ModelClock model_clock, int isstarted) {
        model_clock.setClock_status(isstarted);
        db.updateClockData(model_clock);
    }

    private void sendMessageToActivity(String msg, int pos) {
        // Receivers registered with LocalBroadcastManager for "intentKey" get the message under
        // "key" and the position under "positionvalue".
        Intent intent = new Intent("intentKey");

        intent.putExtra("key", msg);
        intent.putExtra("positionvalue", pos);

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Logs the tap only. It is wired as the click listener of each clock view.
     */
    private void singleClick() {
        Log.e("sclick", "singleClick: ");
    }

    @Override
    public void onClockLongClick(ModelClock model_clock, int uniqueid, int pos) {
        if (!iflongpressonce) {
            if (CommonUtils.isquitonce) {

                stopFloatingWindow(model_clock, uniqueid, pos, 0);
                iflongpressonce = true;
            }
        }
    }

    public void method_startFloatingWindow(ModelClock model_clock, int pos, int clock_id, int clock_bgcolor, int clock_padding, int clock_size, int clock_radius,
                                           int is12hour, int isshowsec, int isshowdate, int isshowbat, int clock_txtcolor, String clock_fontstyle, String clock_time, int clock_isshowname, String clock_cname) {

        // Each show inflates a fresh view and tags it with the clock id. The removal paths later
        // find the window by that tag.
        displayView = LayoutInflater.from(this).inflate(R.layout.tempclock_display, null);
        displayView.setTag(clock_id);
        initViews(displayView);


        if (is12hour == 1) {
            // Both branches make the same call. The runnable itself switches between 12-hour and
            // 24-hour output using is12hour.
            setclockformat(is12hour, textHrs, textmin, textSec, textampm, textDate, textBattery, clock_time);

        } else {
            setclockformat(is12hour, textHrs, textmin, textSec, textampm, textDate, textBattery, clock_time);

        }


        // The background colour goes on the inner layouts, while the corner radius below goes on
        // the CardViews that wrap them.
        ll_sub_fc_rootview.setBackgroundColor(clock_bgcolor);
        ll_sub_fc_batteryrootview.setBackgroundColor(clock_bgcolor);

        ll_sub_fc_rootview.setPadding(clock_padding, clock_padding, clock_padding, clock_padding);

        ll_fc_rootview.setRadius(clock_radius);
        ll_fc_batterycardview.setRadius(clock_radius);
        // The digits, colons and AM/PM label use clock_size plus 15 sp, and the battery, name and
        // date use clock_size, so a size of 10 gives 25 sp digits and 10 sp details.
        textHrs.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size + 15);
        textmin.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size + 15);
        textSec.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size + 15);
        textampm.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size + 15);
        textcol1.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size + 15);
        textcol2.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size + 15);
        textBattery.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size);
        textclockname.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size);
        textDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, clock_size);
        textDate.setTextColor(clock_txtcolor);
        textHrs.setTextColor(clock_txtcolor);
        textmin.setTextColor(clock_txtcolor);
        textSec.setTextColor(clock_txtcolor);
        textampm.setTextColor(clock_txtcolor);
        textcol1.setTextColor(clock_txtcolor);
        textcol2.setTextColor(clock_txtcolor);
        textBattery.setTextColor(clock_txtcolor);
        textclockname.setTextColor(clock_txtcolor);
        // clock_fontstyle is a path inside the app assets. The same Typeface is applied to every
        // text view of this clock.
        applyfontstyle = Typeface.createFromAsset(getAssets(), clock_fontstyle);
        textDate.setTypeface(applyfontstyle);
        textHrs.setTypeface(applyfontstyle);
        textmin.setTypeface(applyfontstyle);
        textSec.setTypeface(applyfontstyle);
        textampm.setTypeface(applyfontstyle);
        textcol1.setTypeface(applyfontstyle);
        textcol2.setTypeface(applyfontstyle);
        textBattery.setTypeface(applyfontstyle);
        textclockname.setTypeface(applyfontstyle);

        // When the name equals the eclock_sh_name string, the label is left blank; otherwise the
        // given name is shown.
        if (clock_cname.equals(getResources().getString(R.string.eclock_sh_name))) {
            textclockname.setText(null);
        } else {
            textclockname.setText(clock_cname);
        }

        if (isshowsec == 1) {
            textSec.setVisibility(View.VISIBLE);
            textcol2.setVisibility(View.VISIBLE);
        } else {
            textSec.setVisibility(View.GONE);
            textcol2.setVisibility(View.GONE);
        }


        if (isshowdate == 1) {
            textDate.setVisibility(View.VISIBLE);
        } else {
            textDate.setVisibility(View.GONE);
        }

        if (isshowbat == 1) {
            ll_fc_batterycardview.setVisibility(View.VISIBLE);
        } else {
            ll_fc_batterycardview.setVisibility(View.GONE);
        }

        if (clock_isshowname == 1) {
            ll_clocknameview.setVisibility(View.VISIBLE);
        } else {
            ll_clocknameview.setVisibility(View.GONE);
        }

        // Runs after styling so the stored view is complete. It appends the new entry that the
        // loop below finds by clock id.
        createLayoutPrams(layoutParams, floatingOnTouchListenerClock, model_clock, clock_id, pos);

        if (layout_list.size() > 0) {
            // Every entry whose id matches clock_id gets the click and touch listeners and is
            // attached, and its view is added to layout_listtclock_view in the same pass.
            for (int i = 0; i < layout_list.size(); i++) {
                if (layout_list.get(i).getUniqueid() == clock_id) {
                    layout_list.get(i).getClockview().setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            singleClick();
                        }
                    });

                    layout_list.get(i).getClockview().setOnTouchListener(layout_list.get(i).getFloatingOnTouchListenerClock());
                    // Attaches the window with the entry's own params built in createLayoutPrams,
                    // not with the shared layoutParams field.
                    windowManager.addView(layout_list.get(i).getClockview(), layout_list.get(i).getClocklayoutParams());
                    if (layout_listtclock_view != null) {
                        layout_listtclock_view.add(layout_list.get(i).getClockview());
                    }

                }
            }
        }
    }

    /**
     * Runs on the overlay's OK button. It detaches the matching attached clock together with the
     * dialog, then does the same database, broadcast and flag work as the direct removal path.
     */
    public void ifRemoveViewokClick(View dialogView, ModelClock model_clock, int uniqueid, int pos, int isNeedConfirmation) {
        if (layout_list.size() > 0) {
            for (int q = 0; q < layout_list.size(); q++) {

                if (layout_list.get(q).getUniqueid() == uniqueid) {
                    if (layout_list.get(q).getClockview() != null) {
                        if (layout_list.get(q).getClockview().getParent() != null) {
                            windowManager.removeView(layout_list.get(q).getClockview());
                            windowManager.removeView(dialogView);
                            // As with direct removal, only layout_list loses the entry; the
                            // parallel lists keep it.
                            layout_list.remove(layout_list.get(q));
                            updateNote(pos, model_clock, 0);
                            sendMessageToActivity("fromclockservice", pos);
                            db.insertClockLogData(getResources().getString(R.string.clock_stop), model_clock.getClock_id());

                            iflongpressonce = false;
                            CommonUtils.isquitonce = true;
                            // Same rule as the direct removal path: with no clocks left, the ticks
                            // stop and the service ends.
                            if (layout_list.size() <= 0) {
                                if (handler != null) {
                                    handler.removeCallbacksAndMessages(null);
                                    Log.e("listlay", "on stop timer floating window size 0");
                                }

                                stopForeground(true);
                                stopSelf();
                                Log.e("list", "on stop timer floating window size 0");
                            }

                        }
                    }
                }
            }
        }
    }


    /**
     * Handles the Stop All notification action. Each listed clock whose window is still attached
     * is detached, marked with status 0 in the database and logged; closed ones are left as they
     * are saved. The lists are cleared and every tick cancelled after the loop. When no clock is
     * listed, the loop body never runs, so stopForeground and stopSelf are not called from here.
     */
    public void methodForremoveAllnoti(Intent intent) {

        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("ACTION_CANCEL_ALL")) {
                    Log.e("Hellooservice", "onStartCommand: clicked 1 :" + layout_listclock.size());
                    if (layout_listclock != null) {

                        for (int k = 0; k < layout_listclock.size(); k++) {

                            iflongpressonce = false;
                            CommonUtils.isquitonce = true;
                            if (layout_listtclock_view != null) {
                                // Index k of the view list is read alongside index k of
                                // layout_listclock, which relies on both lists having been
                                // appended in the same order.
                                if (layout_listtclock_view.get(k) != null) {
                                    if (layout_listtclock_view.get(k).getParent() != null) {
                                        windowManager.removeView(layout_listtclock_view.get(k));
                                        // Each clock removed here is reported with the service field pos,
                                        // which is the position from the most recent start command.
                                        updateNote(pos, layout_listclock.get(k), 0);
                                        sendMessageToActivity("fromclockservice", pos);
                                        db.insertClockLogData(getResources().getString(R.string.clock_stop), layout_listclock.get(k).getClock_id());
                                    }
                                }
                            }

                            stopForeground(true);
                            stopSelf();
                        }

                        // All three lists are emptied even for clocks that were skipped, so later
                        // shows start from empty lists.
                        layout_list.clear();
                        layout_listclock.clear();
                        layout_listtclock_view.clear();
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }

                    }
                }
            }
        }
    }


    /**
     * Returns the instance saved by the latest onStartCommand. It is null only if no command has
     * arrived in this process.
     */
    public static TempFloatingClockService getInstance() {
        return instance;
    }


    public boolean isMyServiceRunning(Class<?> serviceClass, Context mContext) {

        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares class names against ActivityManager's running services list and returns true at
        // the first match, false when none match.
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
