/*
 * Checks the static millisecond formatter against fixed inputs: hours past a day, the form without
 * hours, and the fraction of a second on its own.
 */
package com.jalmevan.floatingclock.dp;

import static org.junit.Assert.assertEquals;

import com.jalmevan.floatingclock.dp.Classes.ClockTimeFormatter;

import org.junit.Test;

/**
 * The stopwatch and timer windows' digits: hours are not wrapped, the rest carry over, and the
 * last field is the two-digit fraction of a second.
 */
public class ClockTimeFormatterTest {

    @Test
    public void splitsMillisecondsIntoTheDisplayedFields() {
        assertEquals("00.00.00.00", ClockTimeFormatter.getTimeFromMillis(0));
        // 3,725,678 ms is 1 h, 2 min, 5 s and 678 ms, and the fraction is cut rather than rounded,
        // so it shows as 67.
        assertEquals("01.02.05.67", ClockTimeFormatter.getTimeFromMillis(3_725_678));
        assertEquals("25.00.59.99", ClockTimeFormatter.getTimeFromMillis(90_059_999));
        assertEquals("59.59.99", ClockTimeFormatter.getTimeFromMillis_nwithouthours(3_599_999));
        assertEquals("05", ClockTimeFormatter.getMilliSecondFromMillis(60_050));
    }
}
