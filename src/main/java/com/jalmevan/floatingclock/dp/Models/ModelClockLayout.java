/*
 * Keeps one clock's View, the WindowManager layout parameters that place it, an int id and its
 * touch listener together in one object. The constructor fills all four fields, and the getters
 * and setters read or swap them without any checks. Nothing here calls WindowManager, so editing
 * or replacing the LayoutParams does not move the view by itself.
 */
package com.jalmevan.floatingclock.dp.Models;

import android.view.View;
import android.view.WindowManager;

import com.jalmevan.floatingclock.dp.Classes.FloatingOnTouchListenerClock;

public class ModelClockLayout {
    public View clockview;
    public WindowManager.LayoutParams clocklayoutParams;
    /**
     * Uniqueness is not checked here; the value is whatever the caller supplies.
     */
    public int uniqueid;
    /**
     * This field is package-private, unlike the three public ones, so code outside this package
     * has to use the getter and setter.
     */
    FloatingOnTouchListenerClock floatingOnTouchListenerClock;

    /**
     * The parameter order differs from the field order: the id comes third and the listener comes
     * last.
     */
    public ModelClockLayout(View clockview, WindowManager.LayoutParams clocklayoutParams, int uniqueid, FloatingOnTouchListenerClock floatingOnTouchListenerClock) {
        this.clockview = clockview;
        this.clocklayoutParams = clocklayoutParams;
        this.uniqueid = uniqueid;
        this.floatingOnTouchListenerClock = floatingOnTouchListenerClock;
    }

    public View getClockview() {
        return clockview;
    }

    public void setClockview(View clockview) {
        this.clockview = clockview;
    }

    public WindowManager.LayoutParams getClocklayoutParams() {
        return clocklayoutParams;
    }

    public void setClocklayoutParams(WindowManager.LayoutParams clocklayoutParams) {
        this.clocklayoutParams = clocklayoutParams;
    }

    public FloatingOnTouchListenerClock getFloatingOnTouchListenerClock() {
        return floatingOnTouchListenerClock;
    }

    public void setFloatingOnTouchListenerClock(FloatingOnTouchListenerClock floatingOnTouchListenerClock) {
        this.floatingOnTouchListenerClock = floatingOnTouchListenerClock;
    }

    public int getUniqueid() {
        return uniqueid;
    }

    public void setUniqueid(int uniqueid) {
        this.uniqueid = uniqueid;
    }
}
