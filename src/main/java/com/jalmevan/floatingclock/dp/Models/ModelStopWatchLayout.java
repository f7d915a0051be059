/*
 * Groups one stopwatch view with its WindowManager layout parameters, an int id and the stopwatch
 * touch listener. The constructor sets every field, and the accessors read or replace them with no
 * validation or side effects. The fields are named timer even though the listener type is the
 * stopwatch one.
 */
package com.jalmevan.floatingclock.dp.Models;

import android.view.View;
import android.view.WindowManager;

import com.jalmevan.floatingclock.dp.Classes.FloatingOnTouchListenerStopwatch;

public class ModelStopWatchLayout {
    public View timerview;
    public WindowManager.LayoutParams timerlayoutParams;
    /**
     * Every field is public, so callers can read or write it directly and skip the accessors.
     */
    public FloatingOnTouchListenerStopwatch floatingOnTouchListener;
    public int uniqueid;

    /**
     * The id is the third argument and the listener is the last, which does not match the order
     * the fields are declared in.
     */
    public ModelStopWatchLayout(View timerview, WindowManager.LayoutParams timerlayoutParams, int uniqueid, FloatingOnTouchListenerStopwatch floatingOnTouchListener) {
        this.timerview = timerview;
        this.timerlayoutParams = timerlayoutParams;
        this.uniqueid = uniqueid;
        this.floatingOnTouchListener = floatingOnTouchListener;
    }

    public View getTimerview() {
        return timerview;
    }

    public void setTimerview(View timerview) {
        this.timerview = timerview;
    }

    public WindowManager.LayoutParams getTimerlayoutParams() {
        return timerlayoutParams;
    }

    public void setTimerlayoutParams(WindowManager.LayoutParams timerlayoutParams) {
        this.timerlayoutParams = timerlayoutParams;
    }

    public int getUniqueid() {
        return uniqueid;
    }

    public void setUniqueid(int uniqueid) {
        this.uniqueid = uniqueid;
    }

    public FloatingOnTouchListenerStopwatch getFloatingOnTouchListener() {
        return floatingOnTouchListener;
    }

    public void setFloatingOnTouchListener(FloatingOnTouchListenerStopwatch floatingOnTouchListener) {
        this.floatingOnTouchListener = floatingOnTouchListener;
    }
}
