/*
 * Callbacks for a plain click on the clock at a given position and for choosing a named option on
 * it.
 */
package com.jalmevan.floatingclock.dp.Interfaces;

public interface OnClockClick {
    void onClockClick(int clockPosition);

    void onOptionClick(int clockPosition, String option);
}
