/*
 * Callback that receives a chosen duration split into separate hours, minutes and seconds.
 */
package com.jalmevan.floatingclock.dp.Interfaces;

public interface OnTimerSetListener {

    void onTimerSet(int hours, int minutes, int seconds);
}
