/*
 * Breaks one millisecond count into hours, minutes, seconds and hundredths, each computed on its
 * own from the same input by TimeUnit truncation and a remainder.
 */
package com.jalmevan.floatingclock.dp.Classes;

import java.util.concurrent.TimeUnit;

/**
 * Splits a duration in milliseconds into the parts the stopwatch and timer windows show.
 */
public class TimeConverter {

    /**
     * Whole hours, not wrapped at 24.
     */
    public static long getHoursFromMillis(long millis) {
        return TimeUnit.MILLISECONDS.toHours(millis);
    }

    /**
     * The minutes left over after the whole hours, 0 to 59.
     */
    public static long getMinutesFromMillis(long millis) {
        // Example: 90,061,000 ms is 1,501 whole minutes, and 1,501 % 60 gives 1.
        return TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
    }

    /**
     * The seconds left over after the whole minutes, 0 to 59.
     */
    public static long getSecondsFromMillis(long millis) {
        return TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
    }

    /**
     * The two-digit fraction of a second, in hundredths: 1,234 ms gives 23.
     */
    public static long getTenthOfASecond(long millis) {
        // Integer division truncates, so 1,239 ms also gives 23; a negative input gives negative
        // parts, since % keeps the sign.
        return millis % 1000 / 10;
    }
}
