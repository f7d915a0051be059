/*
 * Drives one floating countdown-timer window: it drags the window across the screen, turns taps
 * into start/pause and reset, and plays an alarm when the countdown ends. Each touch event feeds a
 * GestureDetector. A single tap toggles startStop, a double tap silences the alarm and resets, and
 * a long press hands the model to the OnLongClockTimer callback. time_time_ms holds the remaining
 * time that each new CountDownTimer counts from, timeCountInMilliSeconds the full length, and
 * pausetimelist the last ticked value, which a restart redraws. Start, pause and reset are logged
 * through DatabaseHelper, and the "settingspreference" SharedPreferences hold the drop position
 * and the lock, sound and vibration flags.
 */
package com.jalmevan.floatingclock.dp.Classes;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalmevan.floatingclock.dp.Interfaces.OnLongClockTimer;
import com.jalmevan.floatingclock.dp.R;
import com.jalmevan.floatingclock.dp.database.DatabaseHelper;
import com.jalmevan.floatingclock.dp.database.model.ModelTimer;

import java.util.ArrayList;

public class FloatingOnTouchListener implements View.OnTouchListener {
    //timer
    public enum TimerStatus {
        STARTED,
        STOPPED
    }

    /**
     * After timerstop this holds exactly one value, the remaining milliseconds from the last tick,
     * which timerstart redraws; reset and onFinishTimer empty it again right after calling
     * timerstop.
     */
    public ArrayList<Long> pausetimelist;
    public Dialog dialog;
    /**
     * These colours are used while the timer is STARTED; bgcolour and txtcolour are used whenever
     * it is stopped.
     */
    public int bgcolourrunning, txtcolourrunning;

    //para
    TextView t1, t2, t3, t4, txtbat, txtclockname;
    TextView c1, c2, c3;
    LinearLayout rootview, batteryrootview;
    private int bgcolour, txtcolour;

    ModelTimer model_clock;
    Context c;
    int clockid;
    int position;

    //current view
    View currentview;

    //touch
    WindowManager.LayoutParams layoutParams;
    View displayView;
    WindowManager windowManager;
    private int x;
    private int y;

    private CountDownTimer countDownTimer;
    /**
     * Full configured length; the constructor replaces the 60000 default with the model's timer
     * time, and reset and onFinishTimer copy it back into time_time_ms.
     */
    private long timeCountInMilliSeconds = 1 * 60000;
    /**
     * Remaining time that the next countdown starts from; onTick lowers it, so a pause and restart
     * continues where it stopped.
     */
    private long time_time_ms = 1 * 60000;
    /**
     * Remaining time at the most recent tick; it stays 0 until the first tick, and timerstop
     * stores whatever it holds.
     */
    private long elapsetime;
    private TimerStatus timerStatus = TimerStatus.STOPPED;

    Boolean key_lockposition;
    int pos_x;
    int pos_y;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    int PRIVATE_MODE = 0;
    //database
    DatabaseHelper db;
    //on long press
    public OnLongClockTimer onLongclockTimer;
    private GestureDetector mTapDetector;
    //sound and vibration
    Boolean key_defaultsound;
    Boolean key_defaultvibration;
    CountDownTimer cntr_aCounter;
    MediaPlayer mp;
    private Vibrator vibrator;

    /**
     * Copies the views and model values, draws the full length in the stopped colours, registers
     * the broadcast receiver and applies a locked position if one is set.
     */
    public FloatingOnTouchListener(final Context c, WindowManager.LayoutParams layoutParams, View displayView, WindowManager windowManager, View currentview, TextView t1, TextView t2, TextView t3, TextView t4, TextView c1, TextView c2, TextView c3, TextView txtbat, TextView txtclockname, LinearLayout rootview, LinearLayout batteryrootview, ModelTimer model_clock, int clockid, int position, OnLongClockTimer onlongtimer) {
        //touch
        this.layoutParams = layoutParams;
        this.displayView = displayView;
        this.windowManager = windowManager;
        this.currentview = currentview;
        this.timeCountInMilliSeconds = model_clock.getTimer_time();
        this.time_time_ms = model_clock.getTimer_time();

        //para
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
        this.onLongclockTimer = onlongtimer;

        this.bgcolour = model_clock.getTimer_bgcolor();
        this.bgcolourrunning = model_clock.getTimer_running_bgcolor();
        this.txtcolour = model_clock.getTimer_txtcolor();
        this.txtcolourrunning = model_clock.getTimer_running_txtcolor();

        this.setClockFormat(timeCountInMilliSeconds);
        setColours(bgcolour, txtcolour);


        //on tap
        mTapDetector = new GestureDetector(c, new GestureTap());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("intentKey_timer");
        // A local broadcast "intentKey_timer" with key_ifhide set to true and this timer's id
        // stops the alarm and pauses this timer.
        LocalBroadcastManager.getInstance(c).registerReceiver(mMessageReceiver, intentFilter);

        //database
        db = new DatabaseHelper(c);

        //pause
        pausetimelist = new ArrayList<>();

        //default
        pref = c.getSharedPreferences("settingspreference", PRIVATE_MODE);

        if (pref != null) {
            key_lockposition = pref.getBoolean("key_lockposition", false);

            // If no position was saved yet, the current layout position is used as the default.
            pos_x = pref.getInt("key_lockposition_x", layoutParams.x);
            pos_y = pref.getInt("key_lockposition_y", layoutParams.y);

        }
        // Only the params object is changed here; no updateViewLayout call is made in this
        // constructor.
        if (key_lockposition) {
            Log.e("FloatingOnTouchListener", "key_iflockpos");
            layoutParams.x = pos_x;
            layoutParams.y = pos_y;

        }
        Log.e("layout_list", "in touch " + displayView.getTag());
    }

    // The onTouch() handles the motion events and sets the new position of the view accordingly.
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Every event goes to the tap detector before the switch, so taps and long presses are
        // still recognized while the position is locked.
        this.mTapDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (key_lockposition) {
                    return false;
                }
                x = (int) event.getRawX();
                y = (int) event.getRawY();
                currentview = displayView;
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                if (key_lockposition) {
                    return false;
                }

                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();
                // The window moves by the change since the previous event, not to the absolute
                // finger position: if the last raw point was (100,200) and the new one is
                // (130,190), dx is 30, dy is -10, and layoutParams.x grows by 30.
                int dx = rawX - x;
                int dy = rawY - y;
                x = rawX;
                y = rawY;

                layoutParams.x += dx;
                layoutParams.y += dy;

                windowManager.updateViewLayout(view, layoutParams);
            }
            break;
            case MotionEvent.ACTION_UP: {
                // The position is saved on every release, including plain taps and while locked;
                // these saved values are what a locked window is moved to at construction.
                editor = pref.edit();
                editor.putInt("key_lockposition_x", layoutParams.x);
                editor.putInt("key_lockposition_y", layoutParams.y);
                editor.commit();
                Log.e("hey", "onTouch: " + layoutParams.x + "params y" + layoutParams.y);

            }
            break;
        }
        return false;
    }

    /**
     * Splits millis into hour, minute, second and millisecond text through ClockTimeFormatter. The
     * battery text is refreshed only when this method runs, not on each tick.
     */
    public void setClockFormat(long millis) {
        this.t1.setText(ClockTimeFormatter.getHourFromMillis(millis));
        this.t2.setText(ClockTimeFormatter.getMinuteFromMillis(millis));
        this.t3.setText(ClockTimeFormatter.getSecondFromMillis(millis));
        this.t4.setText(ClockTimeFormatter.getMilliSecondFromMillis(millis));
        this.txtbat.setText(" " + String.valueOf(getBatteryLevel()) + "%");
    }

    /**
     * From API 21 the percentage comes straight from BatteryManager. Older versions read the
     * sticky battery broadcast (a null receiver returns that intent) and scale it: level 45 of
     * scale 50 gives 4500 / 50 = 90.
     */
    private int getBatteryLevel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager bm = (BatteryManager) c.getSystemService(Context.BATTERY_SERVICE);
            return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } else {
            Intent intent = new ContextWrapper(c).registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            return (intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100) / intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        }
    }

    private void singleClick() {
        Log.e("timerviewclick", "singleClick ");
        // Posting to the main looper makes startStop, which edits views and creates a
        // CountDownTimer, run on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                startStop();
            }
        });
    }

    /**
     * Any running alarm is silenced before the timer is reset.
     */
    private void doubleClick() {
        Log.e("timerviewclick", "doubleClick ");
        if (mp != null) {
            mp.stop();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        if (cntr_aCounter != null) {
            cntr_aCounter.cancel();
        }
        reset();
    }


    /**
     * Order matters. timerstop cancels the countdown and marks it STOPPED, then clearing the list
     * discards the paused value so the next start begins fresh. Restoring time_time_ms makes the
     * next countdown run the full length.
     */
    public void reset() {
        timerstop();
        if (!pausetimelist.isEmpty()) {
            if (pausetimelist != null) {
                pausetimelist.clear();
            }
        }
        timerreset_ifyesclick();
        time_time_ms = timeCountInMilliSeconds;

        db.insertTimerLogData(c.getResources().getString(R.string.clock_reset), model_clock.getTimer_id());

    }

    /**
     * Only a pause is logged here; a start is logged inside timerstart.
     */
    public void startStop() {
        if (timerStatus == TimerStatus.STOPPED) {
            //if we click on start button
            timerstart();
        } else {
            //if we click on pause button
            timerstop();
            db.insertTimerLogData(c.getResources().getString(R.string.clock_pause), model_clock.getTimer_id());
        }
    }

    /**
     * Redraws the four time fields from the single saved pause value; unlike setClockFormat it
     * leaves the battery text alone.
     */
    private void setTimerValuesafterpause() {
        t1.setText(ClockTimeFormatter.getHourFromMillis(pausetimelist.get(0)));
        t2.setText(ClockTimeFormatter.getMinuteFromMillis(pausetimelist.get(0)));
        t3.setText(ClockTimeFormatter.getSecondFromMillis(pausetimelist.get(0)));
        t4.setText(ClockTimeFormatter.getMilliSecondFromMillis(pausetimelist.get(0)));

        Log.e("newtimer", "setTimerValuesafterpause: " + this.t3.getText().toString());

    }

    private void startCountDownTimer() {
        // A new CountDownTimer is created on each start from the current remaining time, ticking
        // every 10 ms. Example: 60000 configured and paused at 40000 left, so the next start
        // counts down 40000.
        countDownTimer = new CountDownTimer(time_time_ms, 10) {
            @Override
            public void onTick(final long millisUntilFinished) {
                time_time_ms = millisUntilFinished;
                Log.e("newtimer", "onTick: else :" + time_time_ms);
                t1.setText(ClockTimeFormatter.getHourFromMillis(time_time_ms));
                t2.setText(ClockTimeFormatter.getMinuteFromMillis(time_time_ms));
                t3.setText(ClockTimeFormatter.getSecondFromMillis(time_time_ms));
                t4.setText(ClockTimeFormatter.getMilliSecondFromMillis(time_time_ms));

                elapsetime = time_time_ms;
            }

            @Override
            public void onFinish() {
                onFinishTimer();

            }
        }.start();
    }

    private void stopCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    /**
     * When exactly one paused value is stored, it is drawn first; otherwise time_time_ms is drawn.
     * The countdown itself always starts from time_time_ms.
     */
    public void timerstart() {

        if (!pausetimelist.isEmpty() && pausetimelist.size() == 1) {
            Log.e("newtimer", "if in arraylist: " + String.valueOf(pausetimelist.get(0)));
            setTimerValuesafterpause();
        } else {
            Log.e("newtimer", "f not in  arraylist:  " + time_time_ms);
            setClockFormat(time_time_ms);

        }

        setColours(bgcolourrunning, txtcolourrunning);
        timerStatus = TimerStatus.STARTED;
        startCountDownTimer();

        db.insertTimerLogData(c.getResources().getString(R.string.clock_start), model_clock.getTimer_id());

    }

    /**
     * The pause list is overwritten with the latest tick value before the countdown is cancelled,
     * so it never holds more than one entry.
     */
    public void timerstop() {
        Log.e("newtimer", "timerstop: " + elapsetime);
        setColours(bgcolour, txtcolour);
        pausetimelist.clear();
        pausetimelist.add(elapsetime);
        timerStatus = TimerStatus.STOPPED;
        stopCountDownTimer();
    }

    /**
     * This resets only the display and status; callers restore time_time_ms themselves.
     */
    public void timerreset_ifyesclick() {
        setClockFormat(timeCountInMilliSeconds);
        timerStatus = TimerStatus.STOPPED;
    }


    /**
     * The sound and vibration flags are re-read on each finish, so changes to the settings take
     * effect without rebuilding the listener; both default to true.
     */
    public void onFinishTimer() {
        pref = c.getSharedPreferences("settingspreference", PRIVATE_MODE);
        if (pref != null) {
            key_defaultsound = pref.getBoolean("key_defaultsound", true);
            key_defaultvibration = pref.getBoolean("key_defaultvibration", true);

        }

        // Any earlier player is released before a new one is created for this alarm.
        if (mp != null) {
            mp.release();
        }
        mp = MediaPlayer.create(c, R.raw.ringtone_finishedtimer);
        vibrator = (Vibrator) c.getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern is no delay, 500 ms on and 500 ms off; repeat index 0 loops the whole
        // pattern until cancel.
        long[] pattern = {0, 500, 500};
        // MediaPlayer.create returns null when it fails, and then neither sound nor vibration
        // starts, because vibration is also driven by this counter.
        if (mp != null) {
            // The alarm runs for 7000 ms with ticks every 1000 ms, and onFinish stops it. A double
            // tap or the hide broadcast can cut it short.
            cntr_aCounter = new CountDownTimer(7000, 1000) {
                public void onTick(long millisUntilFinished) {
                    if (key_defaultsound) {
                        mp.start();
                        mp.setLooping(true);

                    }
                    // The sound flag gates only playback; this early return skips only the
                    // vibration.
                    if (!key_defaultvibration) {
                        return;
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createWaveform(pattern, 0));
                    } else {
                        //deprecated in API 26
                        vibrator.vibrate(pattern, 0);

                    }
                }

                public void onFinish() {
                    if (mp != null) {
                        mp.stop();
                    }
                    if (vibrator != null) {
                        vibrator.cancel();
                    }
                }
            };
            cntr_aCounter.start();

        }
        // Once the alarm is running, the timer falls back to its full length in the stopped state,
        // following the same steps as reset but without a log entry.
        timerstop();
        if (!pausetimelist.isEmpty()) {
            if (pausetimelist != null) {
                pausetimelist.clear();
            }
        }
        timerreset_ifyesclick();
        time_time_ms = timeCountInMilliSeconds;
    }




    //coloring
    public void setColours(int bgcoour, int txtcolour) {
        rootview.setBackgroundColor(bgcoour);
        batteryrootview.setBackgroundColor(bgcoour);

        t1.setTextColor(txtcolour);
        t2.setTextColor(txtcolour);
        t3.setTextColor(txtcolour);
        t4.setTextColor(txtcolour);
        c1.setTextColor(txtcolour);
        c2.setTextColor(txtcolour);
        c3.setTextColor(txtcolour);
        txtbat.setTextColor(txtcolour);
        txtclockname.setTextColor(txtcolour);
    }


    /**
     * onSingleTapConfirmed fires only once a second tap can no longer follow, so a double tap
     * resets without also toggling start and pause.
     */
    private class GestureTap extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Log.e("bla", "you double clicked timer ");
            doubleClick();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Log.e("bla", "you single clicked timer ");
            singleClick();
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            if (onLongclockTimer != null) {
                Log.e("bla", "you long clicked timer!" + displayView.getTag());
                onLongclockTimer.onTimerLongClick(model_clock, clockid, position);
            }
        }
    }

    /**
     * The listener ignores intents that do not have key_ifhide set to true or that target another
     * timer id. A matching intent silences the alarm, pauses the timer and unregisters this
     * receiver, so it acts at most once.
     */
    BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Intents without key_ifhide set to true, or for another timer, are ignored.
            if (intent.getBooleanExtra("key_ifhide", false) && intent.getIntExtra("key_timerid", -1) == clockid) {
                Log.e("FloatingOnTouchListener", "in touch");

                if (mp != null) {
                    mp.stop();
                    mp.release();
                }
                if (vibrator != null) {
                    vibrator.cancel();
                }
                if (cntr_aCounter != null) {
                    cntr_aCounter.cancel();
                }
                // timerstop keeps the last tick value in the pause list, so a later start redraws
                // the paused time.
                timerstop();
                // The window is gone, so this listener hears nothing more.
                LocalBroadcastManager.getInstance(c).unregisterReceiver(this);


            }

        }
    };
}
