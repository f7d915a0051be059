/*
 * Callback for a long click that hands over the stopwatch record plus two separate position
 * indices.
 */
package com.jalmevan.floatingclock.dp.Interfaces;

import com.jalmevan.floatingclock.dp.database.model.ModelStopwatch;

public interface OnLongClockStopwatch {

    void onStopwatchLongClick(ModelStopwatch   modelStopwatch,int clickPosition, int clockPosition);
}
