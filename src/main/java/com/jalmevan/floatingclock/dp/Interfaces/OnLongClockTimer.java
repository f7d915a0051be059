/*
 * Callback for a long click that passes the timer record with a click position and a clock
 * position.
 */
package com.jalmevan.floatingclock.dp.Interfaces;

import com.jalmevan.floatingclock.dp.database.model.ModelTimer;

public interface OnLongClockTimer {

    void onTimerLongClick(ModelTimer modelTimer,int clickPosition, int clockPosition);
}
