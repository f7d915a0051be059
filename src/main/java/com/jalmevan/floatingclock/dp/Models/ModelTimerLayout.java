/*
 * Holds one timer's view, its WindowManager layout parameters, an int id and a touch listener as a
 * single record. The constructor fills all four fields, and the accessors only return or overwrite
 * them without validation. None of this code applies the parameters to a window, so changing them
 * does not reposition the view.
 */
package com.jalmevan.floatingclock.dp.Models;

import android.view.View;
import android.view.WindowManager;

import com.jalmevan.floatingclock.dp.Classes.FloatingOnTouchListener;

public class ModelTimerLayout {
    public View timerview;
    public WindowManager.LayoutParams timerlayoutParams;
    /**
     * This field is typed as FloatingOnTouchListener, not the clock or stopwatch listener types
     * that the other layout holders use.
     */
    public FloatingOnTouchListener floatingOnTouchListener;
    public int uniqueid;

    /**
     * The id comes before the listener here, which is a different order from the field
     * declarations.
     */
    public ModelTimerLayout(View timerview, WindowManager.LayoutParams timerlayoutParams, int uniqueid, FloatingOnTouchListener floatingOnTouchListener) {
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

    public FloatingOnTouchListener getFloatingOnTouchListener() {
        return floatingOnTouchListener;
    }

    public void setFloatingOnTouchListener(FloatingOnTouchListener floatingOnTouchListener) {
        this.floatingOnTouchListener = floatingOnTouchListener;
    }


}
