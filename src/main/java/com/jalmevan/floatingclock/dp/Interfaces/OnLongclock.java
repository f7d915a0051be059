/*
 * Callback for a long click on a clock, giving its record and two position indices.
 */
package com.jalmevan.floatingclock.dp.Interfaces;

import com.jalmevan.floatingclock.dp.database.model.ModelClock;

public interface OnLongclock {

    void onClockLongClick( ModelClock modelClock,int clickPosition, int clockPosition);
}
