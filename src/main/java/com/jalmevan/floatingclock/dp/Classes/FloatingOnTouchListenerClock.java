/*
 * Lets a floating clock window be dragged around the screen and reports long presses on it. Each
 * touch event first goes to a GestureDetector whose only override passes the model, clockid and
 * position to the OnLongclock callback. Move events then shift the WindowManager layout params by
 * the finger's change, and each release stores the position in "settingspreference". When
 * "key_lockposition" is on, the constructor moves the params to the stored spot and drag events
 * are ignored.
 */
package com.jalmevan.floatingclock.dp.Classes;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.jalmevan.floatingclock.dp.Interfaces.OnLongclock;
import com.jalmevan.floatingclock.dp.database.model.ModelClock;

public class FloatingOnTouchListenerClock implements View.OnTouchListener {

    ModelClock model_clock;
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

    Boolean key_lockposition;
    int pos_x;
    int pos_y;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    int PRIVATE_MODE = 0;
    boolean goneFlag = false;
    OnLongclock onLongclock;
    private GestureDetector mTapDetector;



    public FloatingOnTouchListenerClock(final Context c, WindowManager.LayoutParams layoutParams, View displayView, WindowManager windowManager, View currentview, ModelClock model_clock, int clockid, int position, OnLongclock onLongclock) {
        //touch
        this.layoutParams = layoutParams;
        this.displayView = displayView;
        this.windowManager = windowManager;
        this.currentview = currentview;

        this.c = c;
        this.onLongclock = onLongclock;
        this.model_clock = model_clock;
        this.clockid = clockid;
        this.position = position;

        //on tap
        mTapDetector = new GestureDetector(c, new FloatingOnTouchListenerClock.GestureTap());


        //default
        pref = c.getSharedPreferences("settingspreference", PRIVATE_MODE);

        if (pref != null) {
            key_lockposition = pref.getBoolean("key_lockposition", false);

            // If no position was saved yet, the current layout position is the default.
            pos_x = pref.getInt("key_lockposition_x", layoutParams.x);
            pos_y = pref.getInt("key_lockposition_y", layoutParams.y);

        }
        // Only the params object changes here; no layout update is requested in this constructor.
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
        // Long presses are still detected while locked, because every event reaches the detector
        // before the lock check.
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
                // The window moves by the change since the previous event: from raw (50,80) to
                // (60,70), it shifts by 10 right and 10 up.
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
                // The position is saved on every release, even for a tap or while locked; a locked
                // window returns to this spot at construction.
                editor = pref.edit();
                editor.putInt("key_lockposition_x", layoutParams.x);
                editor.putInt("key_lockposition_y", layoutParams.y);
                editor.commit();

            }
            break;
        }
        return false;
    }

    /**
     * Only long presses are handled; taps fall through to the default listener and do nothing
     * here.
     */
    private class GestureTap extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);

            if (onLongclock != null) {
                onLongclock.onClockLongClick(model_clock, clockid, position);
            }
        }
    }

}
