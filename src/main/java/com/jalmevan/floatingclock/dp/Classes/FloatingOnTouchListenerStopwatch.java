/*
 * Runs one floating stopwatch window: dragging moves the window through the WindowManager unless
 * the saved lock setting is on, and lifting the finger stores its position. Every touch also goes
 * to a GestureDetector, which maps a single tap to start or pause, a double tap to reset and a
 * long press to a callback. While running, a Runnable reposts itself on a Handler and adds elapsed
 * uptime to totalMilliseconds, which setClockFormat renders along with the battery level. Start,
 * pause and reset each write a log row through DatabaseHelper, and a matching hide broadcast
 * pauses the stopwatch and unregisters its receiver.
 */
package com.jalmevan.floatingclock.dp.Classes;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalmevan.floatingclock.dp.Interfaces.OnLongClockStopwatch;
import com.jalmevan.floatingclock.dp.R;
import com.jalmevan.floatingclock.dp.database.DatabaseHelper;
import com.jalmevan.floatingclock.dp.database.model.ModelStopwatch;

public class FloatingOnTouchListenerStopwatch implements View.OnTouchListener {
    public Dialog dialog;
    int PRIVATE_MODE = 0;
    long TimeBuff = 0;

    /**
     * Counter used only in the single-tap log message.
     */
    int i = 0;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * When true, drags are ignored and the window opens at the stored coordinates.
     */
    Boolean key_lockposition;
    /**
     * Last raw touch position; each ACTION_MOVE shifts the window by the change since the previous
     * event.
     */
    private int x, y;
    int pos_x, pos_y;
    WindowManager.LayoutParams layoutParams;
    View displayView;
    WindowManager windowManager;
    View currentview;
    long timeInMilliseconds;
    private Vibrator vibrator;
    TextView t1, t2, t3, t4, c1, c2, c3, txtbat, txtclockname;
    LinearLayout rootview, batteryrootview;
    Context c;
    ModelStopwatch model_clock;
    int clockid, position;
    public OnLongClockStopwatch onLongclockTimer;
    private int bgcolour, txtcolour;
    /**
     * Colours shown while running; the private pair above is restored on stop.
     */
    public int bgcolourrunning, txtcolourrunning;
    private GestureDetector mTapDetector;

    public FloatingOnTouchListenerStopwatch(Context c, WindowManager.LayoutParams layoutParams, View displayView, WindowManager windowManager, View currentview, TextView t1, TextView t2, TextView t3, TextView t4, TextView c1, TextView c2, TextView c3, TextView txtbat, TextView txtclockname, LinearLayout rootview, LinearLayout batteryrootview, ModelStopwatch model_clock, int clockid, int position, OnLongClockStopwatch onLongclockTimer) {
        Log.e("ifinconstructor", "in constructor: ");
        this.layoutParams = layoutParams;
        this.displayView = displayView;
        this.windowManager = windowManager;
        this.currentview = currentview;
        this.timeInMilliseconds = 0;
        TimeBuff = 0;

        this.t1 = t1;
        this.t2 = t2;
        this.t3 = t3;
        this.t4 = t4;

        this.c1 = c1;
        this.c2 = c2;
        this.c3 = c3;

        this.txtbat = txtbat;
        this.txtclockname = txtclockname;
        this.rootview = rootview;
        this.batteryrootview = batteryrootview;
        this.c = c;
        this.model_clock = model_clock;
        this.position = position;
        this.clockid = clockid;
        this.onLongclockTimer = onLongclockTimer;
        this.bgcolour = model_clock.getTimer_bgcolor();
        this.bgcolourrunning = model_clock.getTimer_running_bgcolor();
        this.txtcolour = model_clock.getTimer_txtcolor();
        this.txtcolourrunning = model_clock.getTimer_running_txtcolor();

        // A Handler built with no Looper argument is bound to the constructing thread's Looper, so
        // construction must happen on a thread that has one; every tick of timerThread runs there.
        stopwatchHandler = new Handler();
        timerThread = new StopwatchRunnable();

        // Starts the display at zero and fills in the battery text.
        setClockFormat(timeInMilliseconds);
        setColours(bgcolour, txtcolour);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("intentKey_stopwatch");
        LocalBroadcastManager.getInstance(c).registerReceiver(mMessageReceiver, intentFilter);

        db = new DatabaseHelper(c);

        // Missing position keys fall back to the current layoutParams, so nothing moves when no
        // position has been saved.
        pref = c.getSharedPreferences("settingspreference", PRIVATE_MODE);
        if (pref != null) {
            key_lockposition = pref.getBoolean("key_lockposition", false);
            pos_x = pref.getInt("key_lockposition_x", layoutParams.x);
            pos_y = pref.getInt("key_lockposition_y", layoutParams.y);
        }
        if (key_lockposition) {
            Log.e("FloatingOnTouchListener", "key_iflockpos");
            layoutParams.x = pos_x;
            layoutParams.y = pos_y;
        }
        mTapDetector = new GestureDetector(c, new GestureTap());
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Every event goes to the detector before the switch, so taps and long presses are
        // recognised alongside dragging.
        mTapDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                if (key_lockposition) {

                } else {
                    // Raw screen coordinates are used because view-relative ones would shift as
                    // the window itself moves.
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    currentview = displayView;
                }
                break;

            case MotionEvent.ACTION_MOVE:

                if (!key_lockposition) {
                    int currentX = (int) event.getRawX();
                    int currentY = (int) event.getRawY();
                    // Example: a stored x of 100 and a new raw x of 130 give movedX 30, so
                    // layoutParams.x grows by 30 and x becomes 130.
                    int movedX = currentX - x;
                    int movedY = currentY - y;
                    x = currentX;
                    y = currentY;
                    layoutParams.x = layoutParams.x + movedX;
                    layoutParams.y = layoutParams.y + movedY;
                    windowManager.updateViewLayout(view, layoutParams);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Runs even when locked; since moves were skipped, the stored values are then
                // unchanged.
                editor = pref.edit();
                editor.putInt("key_lockposition_x", layoutParams.x);
                editor.putInt("key_lockposition_y", layoutParams.y);
                editor.commit();
                Log.e("hey", "onTouch: " + layoutParams.x + "params y" + layoutParams.y);
                break;
            default:

                break;

        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }


    /**
     * Uptime at the previous tick; start() resets it so time spent paused is not counted.
     */
    private long lastMillis;

    /**
     * Called on every tick, so the battery text is refreshed as often as the time digits.
     */
    public void setClockFormat(long millis) {
        t1.setText(ClockTimeFormatter.getHourFromMillis(millis));
        t2.setText(ClockTimeFormatter.getMinuteFromMillis(millis));
        t3.setText(ClockTimeFormatter.getSecondFromMillis(millis));
        t4.setText(ClockTimeFormatter.getMilliSecondFromMillis(millis));
        txtbat.setText(" " + getBatteryLevel() + "%");

    }

    /**
     * On Lollipop and later the capacity property is read directly; before that the sticky battery
     * broadcast is fetched and scaled, e.g. level 45 with scale 50 gives 90.
     */
    private int getBatteryLevel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager bm = (BatteryManager) c.getSystemService(Context.BATTERY_SERVICE);
            return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } else {
            Intent intent = new ContextWrapper(c).registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            return (level * 100) / scale;
        }
    }

    private class GestureTap extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            doubleClick();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            Log.e("bla", "you single clicked" + i++);
            singleClick();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            // Long presses are forwarded only when a callback was supplied, passing the model, id
            // and list position.
            if (onLongclockTimer != null) {
                Log.e("bla", "you long clicked!" + displayView.getTag());
                onLongclockTimer.onStopwatchLongClick(model_clock, clockid, position);
            }
        }
    }

    private void singleClick() {
        Log.e("timerviewclick", "singleClick ");
        // Posting to the main Looper keeps start and stop on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                startStop();
            }
        });
    }

    private void doubleClick() {

        Log.e("timerviewclick", "doubleClick ");
        reset();

    }

    /**
     * Hiding this stopwatch's window pauses it if running. Unlike a tapped pause, no pause entry
     * is logged here.
     */
    BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Boolean ifhidestopwatch = intent.getBooleanExtra("key_ifhidestopwatch", false);
            // The id check limits the reaction to this stopwatch's window; a missing extra reads
            // as -1.
            if (ifhidestopwatch && intent.getIntExtra("key_stopwatchid", -1) == clockid) {
                if (timerStatus == TimerStatus.STARTED) {
                    stop();
                }
                // The window is gone, so this listener hears nothing more.
                LocalBroadcastManager.getInstance(c).unregisterReceiver(this);

            }
        }
    };

    public enum TimerStatus {
        STARTED,
        STOPPED
    }

    private Runnable timerThread;
    private Handler stopwatchHandler;
    /**
     * Starts stopped, so the first single tap starts the stopwatch.
     */
    private TimerStatus timerStatus = TimerStatus.STOPPED;

    /**
     * Copy of the running total written after each tick.
     */
    public long temptotalmilli;
    public long totalMilliseconds;
    DatabaseHelper db;

    /**
     * Decides from the four displayed fields joined by colons, not from timerStatus; if they read
     * 00:00:00:00 only a toast is shown, otherwise it stops the stopwatch if running, zeroes the
     * counters and redraws.
     */
    public void reset() {
        String timeFormat = t1.getText().toString() + ":"
                + t2.getText().toString() + ":" + t3.getText().toString() + ":" + t4.getText().toString();

        if (!timeFormat.equals("00:00:00:00")) {
            stop();
            lastMillis = 0;
            totalMilliseconds = 0;
            timeInMilliseconds = 0;
            TimeBuff = 0;
            setClockFormat(0);
            // The log row is keyed by the model's timer id, not by clockid.
            db.insertStopwatchLogData(c.getResources().getString(R.string.clock_reset), model_clock.getTimer_id());
        } else
            Toast.makeText(c, "Please start stopwatch to reset!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Toggles on timerStatus; the pause log row is written here rather than in stop(), so stops
     * from reset or a hide broadcast add no pause entry.
     */
    public void startStop() {
        if (timerStatus == TimerStatus.STOPPED) {
            start();
        } else {

            stop();
            db.insertStopwatchLogData(c.getResources().getString(R.string.clock_pause), model_clock.getTimer_id());
        }
    }

    public void start() {
        //The running colors change immediately
        setColours(bgcolourrunning, txtcolourrunning);
        // Set before the first post, so the first tick adds only the time since this call.
        lastMillis = SystemClock.uptimeMillis();
        stopwatchHandler.post(timerThread);
        timerStatus = TimerStatus.STARTED;
        db.insertStopwatchLogData(c.getResources().getString(R.string.clock_start), model_clock.getTimer_id());
    }

    /**
     * Removing pending callbacks ends the tick loop; totalMilliseconds is kept, so the next start
     * resumes from it.
     */
    public void stop() {
        setColours(bgcolour, txtcolour);
        timerStatus = TimerStatus.STOPPED;
        //to accumulate previous rt and rt after breaks
        TimeBuff += timeInMilliseconds;
        stopwatchHandler.removeCallbacks(timerThread);
    }

    public void setColours(int bg, int txt) {
        rootview.setBackgroundColor(bg);
        batteryrootview.setBackgroundColor(bg);
        t1.setTextColor(txt);
        t2.setTextColor(txt);
        t3.setTextColor(txt);
        t4.setTextColor(txt);
        c1.setTextColor(txt);
        c2.setTextColor(txt);
        c3.setTextColor(txt);
        txtbat.setTextColor(txt);
        txtclockname.setTextColor(txt);
    }

    /**
     * Each run adds the uptime since the previous run and reposts itself with no delay, ticking as
     * fast as the Handler's Looper allows; e.g. lastMillis 1000 and a new reading of 1016 add 16
     * ms. uptimeMillis pauses during deep sleep, so that time is not counted.
     */
    private class StopwatchRunnable implements Runnable {
        @Override
        public void run() {

            long millis = SystemClock.uptimeMillis();
            totalMilliseconds += millis - lastMillis;
            lastMillis = millis;
            Log.e("timetime", "totalMilliseconds: " + totalMilliseconds);
            Log.e("remainingtime", "lastMillis: " + lastMillis);

            setClockFormat(totalMilliseconds);

            stopwatchHandler.post(timerThread);
            temptotalmilli = totalMilliseconds;
        }
    }

}
