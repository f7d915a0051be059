/*
 * Turns a millisecond count into zero-padded two-digit text, either one field at a time through
 * TimeUnit arithmetic or as whole strings joined by COLON from values supplied by TimeConverter.
 */
package com.jalmevan.floatingclock.dp.Classes;

import java.util.concurrent.TimeUnit;

public class ClockTimeFormatter {

    public static final String COLON = ".";
    public static final int START_TIME = 0;
    private static final String ONE_DIGIT_FORMAT = "%01d";
    public static final String SPACE = " ";
    /**
     * %02d pads to at least two digits but never truncates, so a value of 100 prints as "100".
     */
    private static final String TWO_DIGIT_FORMAT = "%02d";

    public static String getHourFromMillis(long amount) {
        return String.format(TWO_DIGIT_FORMAT, TimeUnit.MILLISECONDS.toHours(amount));
    }

    public static String getMinuteFromMillis(long amount) {
        // Subtracts the whole hours, expressed in minutes, from the total minutes; for 3,725,000
        // ms that is 62 - 60 = 2, giving "02". Hours are not wrapped, so 90,000,000 ms gives "25"
        // from getHourFromMillis.
        return String.format(TWO_DIGIT_FORMAT, TimeUnit.MILLISECONDS.toMinutes(amount) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(amount)));
    }

    public static String getSecondFromMillis(long amount) {
        // Same step one unit down: 3,725,000 ms gives 3725 - 62 × 60 = 5 seconds, shown as "05".
        return String.format(TWO_DIGIT_FORMAT, TimeUnit.MILLISECONDS.toSeconds(amount) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(amount)));
    }

    public static String getMilliSecondFromMillis(long amount) {
        return String.format(TWO_DIGIT_FORMAT, TimeConverter.getTenthOfASecond(amount));
    }

    public static String getTimeFromMillis(long amount) {
        long hours = TimeConverter.getHoursFromMillis(amount);
        long minutes = TimeConverter.getMinutesFromMillis(amount);
        long seconds = TimeConverter.getSecondsFromMillis(amount);
        long hundredthOfASecond = TimeConverter.getTenthOfASecond(amount);

        // Joins four padded fields in the order hours, minutes, seconds, then the TimeConverter
        // fraction.
        return String.format(TWO_DIGIT_FORMAT, hours) + COLON +
                String.format(TWO_DIGIT_FORMAT, minutes) + COLON +
                String.format(TWO_DIGIT_FORMAT, seconds) + COLON +
                String.format(TWO_DIGIT_FORMAT, hundredthOfASecond);
    }


    public static String getTimeFromMillis_nwithouthours(long amount) {
        TimeConverter.getHoursFromMillis(amount);
        long minutes = TimeConverter.getMinutesFromMillis(amount);
        long seconds = TimeConverter.getSecondsFromMillis(amount);
        long hundredthOfASecond = TimeConverter.getTenthOfASecond(amount);

        // Same layout with the hours field left out.
        return String.format(TWO_DIGIT_FORMAT, minutes) + COLON +
                String.format(TWO_DIGIT_FORMAT, seconds) + COLON +
                String.format(TWO_DIGIT_FORMAT, hundredthOfASecond);
    }
}
