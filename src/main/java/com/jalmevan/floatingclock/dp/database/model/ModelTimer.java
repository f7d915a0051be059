/*
 * Describes one countdown-style timer setup both as an SQLite table layout and as a plain record
 * that mirrors it. The constants give the table name, each column name and a CREATE_TABLE
 * statement built from them, so SQL elsewhere can use the same names. Here the column names and
 * field names share the timer_ prefix, so a row maps to fields of the same name. It has the same
 * columns as the stopwatch model plus timer_time, which is the only value kept as a long.
 */
package com.jalmevan.floatingclock.dp.database.model;

import java.io.Serializable;

/**
 * All fields are primitives or Strings, so the object can be written out whole with standard Java
 * serialization.
 */
public class ModelTimer implements Serializable {
    public static final String TIMER_TB = "timer_tb";
    public static final String COLUMN_TIMER_ID = "timer_id";
    public static final String COLUMN_TIMER_NAME = "timer_cname";
    public static final String COLUMN_TIMER_DESCRIPTION = "timer_description";
    /**
     * Stored as INTEGER because SQLite has no boolean type. The name and description flags default
     * to 0, while the hour, millisecond and isshowbat flags default to 1.
     */
    public static final String COLUMN_TIMER_ISSHOWNAME = "timer_isshowname"; /*display clock name or not*/
    public static final String COLUMN_TIMER_ISSHOWDESC = "timer_isshowdesc"; /*display clock Description or not*/
    public static final String COLUMN_TIMER_SIZE = "timer_size";
    public static final String COLUMN_TIMER_PADDING = "timer_padding";
    public static final String COLUMN_TIMER_RADIUS = "timer_radius";
    /**
     * SQLite INTEGER holds up to 8 bytes, so this column covers the full range of the long field.
     * It has no default, so a row inserted without it stores NULL.
     */
    public static final String COLUMN_TIMER_TIME = "timer_time";
    public static final String COLUMN_TIMER_ISSHOWHOUR = "timer_isshowhour";
    public static final String COLUMN_TIMER_ISSHOWMILLISEC = "timer_isshowmillisec"; /*display clock millisecond or not*/
    public static final String COLUMN_TIMER_ISSHOWBAT = "timer_isshowbat";
    /**
     * The colour columns have no default. A second pair holds the colours used while the timer is
     * running.
     */
    public static final String COLUMN_TIMER_BGCOLOR = "timer_bgcolor";
    public static final String COLUMN_TIMER_TXTCOLOR = "timer_txtcolor";
    public static final String COLUMN_TIMER_RUNNING_BGCOLOR = "timer_running_bgcolor";
    public static final String COLUMN_TIMER_RUNNING_TXTCOLOR = "timer_running_txtcolor";
    public static final String COLUMN_TIMER_FONTSTYLE = "timer_fontstyle";
    /**
     * This column is filled from the field timer_isfontposition.
     */
    public static final String COLUMN_TIMER_FONTPOSITION = "timer_fontposition";
    public static final String COLUMN_TIMER_STATUS = "timer_status";
    /**
     * CURRENT_TIMESTAMP gives UTC text, while the timer log table defaults to local time. The two
     * timestamps can therefore differ by the device's UTC offset.
     */
    public static final String COLUMN_TIMER_TIMESTAMP = "timer_timestamp";

    /**
     * The statement is built once from the constants when the class loads. Editing a column
     * constant changes both the schema and every query that uses it. AUTOINCREMENT keeps ids of
     * deleted rows from being reused.
     */
    public static final String CREATE_TABLE = "CREATE TABLE "
            + TIMER_TB
            + "("
            + COLUMN_TIMER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COLUMN_TIMER_NAME + " TEXT,"
            + COLUMN_TIMER_DESCRIPTION + " TEXT,"
            + COLUMN_TIMER_ISSHOWNAME + " INTEGER DEFAULT 0,"
            + COLUMN_TIMER_ISSHOWDESC + " INTEGER DEFAULT 0,"
            + COLUMN_TIMER_SIZE + " INTEGER,"
            + COLUMN_TIMER_PADDING + " INTEGER,"
            + COLUMN_TIMER_RADIUS + " INTEGER,"
            + COLUMN_TIMER_TIME + " INTEGER,"
            + COLUMN_TIMER_ISSHOWHOUR + " INTEGER DEFAULT 1,"
            + COLUMN_TIMER_ISSHOWMILLISEC + " INTEGER DEFAULT 1,"
            + COLUMN_TIMER_ISSHOWBAT + " INTEGER DEFAULT 1,"
            + COLUMN_TIMER_BGCOLOR + " INTEGER,"
            + COLUMN_TIMER_TXTCOLOR + " INTEGER,"
            + COLUMN_TIMER_RUNNING_BGCOLOR + " INTEGER,"
            + COLUMN_TIMER_RUNNING_TXTCOLOR + " INTEGER,"
            + COLUMN_TIMER_FONTSTYLE + " TEXT,"
            + COLUMN_TIMER_FONTPOSITION + " INTEGER,"
            + COLUMN_TIMER_STATUS + " INTEGER DEFAULT 0,"
            + COLUMN_TIMER_TIMESTAMP + " DATETIME DEFAULT CURRENT_TIMESTAMP"
            + ")";

    /**
     * The fields follow the CREATE_TABLE column order, with timer_time placed after radius.
     */
    private int timer_id;
    private String timer_cname;
    private String timer_description;
    private int timer_isshowname;
    private int timer_isshowdesc;
    private int timer_size;
    private int timer_padding;
    private int timer_radius;
    /**
     * This is a long rather than an int to match the 64-bit column. A value such as 3,000,000,000
     * would overflow an int.
     */
    private long timer_time;
    private int timer_isshowhour;
    private int timer_isshowmillisec;
    private int timer_isshowbat;
    private int timer_bgcolor;
    private int timer_txtcolor;
    private int timer_running_bgcolor;
    private int timer_running_txtcolor;
    private String timer_fontstyle;
    private int timer_isfontposition;
    private int timer_status;
    private String timer_timestamp;

    /**
     * Takes 20 positional arguments: 15 int, one long and four String. An int literal in the
     * timer_time position widens silently, and swapped int neighbours still compile, so callers
     * must follow the field order.
     */
    public ModelTimer(int timer_id, String timer_cname, String timer_description, int timer_isshowname, int timer_isshowdesc, int timer_size, int timer_padding, int timer_radius, long timer_time, int timer_isshowhour, int timer_isshowmillisec, int timer_isshowbat, int timer_bgcolor, int timer_txtcolor, int timer_running_bgcolor, int timer_running_txtcolor, String timer_fontstyle, int timer_isfontposition, int timer_status, String timer_timestamp) {
        this.timer_id = timer_id;
        this.timer_cname = timer_cname;
        this.timer_description = timer_description;
        this.timer_isshowname = timer_isshowname;
        this.timer_isshowdesc = timer_isshowdesc;
        this.timer_size = timer_size;
        this.timer_padding = timer_padding;
        this.timer_radius = timer_radius;
        this.timer_time = timer_time;
        this.timer_isshowhour = timer_isshowhour;
        this.timer_isshowmillisec = timer_isshowmillisec;
        this.timer_isshowbat = timer_isshowbat;
        this.timer_bgcolor = timer_bgcolor;
        this.timer_txtcolor = timer_txtcolor;
        this.timer_running_bgcolor = timer_running_bgcolor;
        this.timer_running_txtcolor = timer_running_txtcolor;
        this.timer_fontstyle = timer_fontstyle;
        this.timer_isfontposition = timer_isfontposition;
        this.timer_status = timer_status;
        this.timer_timestamp = timer_timestamp;
    }

    /**
     * Leaves the ints and timer_time at 0 and the Strings at null. The flags whose table default
     * is 1 start at 0 here.
     */
    public ModelTimer() {
    }

    public int getTimer_id() {
        return timer_id;
    }

    public void setTimer_id(int timer_id) {
        this.timer_id = timer_id;
    }

    public String getTimer_cname() {
        return timer_cname;
    }

    public void setTimer_cname(String timer_cname) {
        this.timer_cname = timer_cname;
    }

    public String getTimer_description() {
        return timer_description;
    }

    public void setTimer_description(String timer_description) {
        this.timer_description = timer_description;
    }

    public int getTimer_isshowname() {
        return timer_isshowname;
    }

    public void setTimer_isshowname(int timer_isshowname) {
        this.timer_isshowname = timer_isshowname;
    }

    public int getTimer_isshowdesc() {
        return timer_isshowdesc;
    }

    public void setTimer_isshowdesc(int timer_isshowdesc) {
        this.timer_isshowdesc = timer_isshowdesc;
    }

    public int getTimer_size() {
        return timer_size;
    }

    public void setTimer_size(int timer_size) {
        this.timer_size = timer_size;
    }

    public int getTimer_padding() {
        return timer_padding;
    }

    public void setTimer_padding(int timer_padding) {
        this.timer_padding = timer_padding;
    }

    public int getTimer_radius() {
        return timer_radius;
    }

    public void setTimer_radius(int timer_radius) {
        this.timer_radius = timer_radius;
    }

    /**
     * Returns the stored long unchanged. Nothing in this class fixes its unit or checks its range.
     */
    public long getTimer_time() {
        return timer_time;
    }

    public void setTimer_time(long timer_time) {
        this.timer_time = timer_time;
    }

    public int getTimer_isshowhour() {
        return timer_isshowhour;
    }

    public void setTimer_isshowhour(int timer_isshowhour) {
        this.timer_isshowhour = timer_isshowhour;
    }

    public int getTimer_isshowmillisec() {
        return timer_isshowmillisec;
    }

    public void setTimer_isshowmillisec(int timer_isshowmillisec) {
        this.timer_isshowmillisec = timer_isshowmillisec;
    }

    public int getTimer_isshowbat() {
        return timer_isshowbat;
    }

    public void setTimer_isshowbat(int timer_isshowbat) {
        this.timer_isshowbat = timer_isshowbat;
    }

    public int getTimer_bgcolor() {
        return timer_bgcolor;
    }

    public void setTimer_bgcolor(int timer_bgcolor) {
        this.timer_bgcolor = timer_bgcolor;
    }

    public int getTimer_txtcolor() {
        return timer_txtcolor;
    }

    public void setTimer_txtcolor(int timer_txtcolor) {
        this.timer_txtcolor = timer_txtcolor;
    }

    public int getTimer_running_bgcolor() {
        return timer_running_bgcolor;
    }

    public void setTimer_running_bgcolor(int timer_running_bgcolor) {
        this.timer_running_bgcolor = timer_running_bgcolor;
    }

    public int getTimer_running_txtcolor() {
        return timer_running_txtcolor;
    }

    public void setTimer_running_txtcolor(int timer_running_txtcolor) {
        this.timer_running_txtcolor = timer_running_txtcolor;
    }

    public String getTimer_fontstyle() {
        return timer_fontstyle;
    }

    public void setTimer_fontstyle(String timer_fontstyle) {
        this.timer_fontstyle = timer_fontstyle;
    }

    /**
     * Returns the value stored under timer_fontposition.
     */
    public int getTimer_isfontposition() {
        return timer_isfontposition;
    }

    public void setTimer_isfontposition(int timer_isfontposition) {
        this.timer_isfontposition = timer_isfontposition;
    }

    public int getTimer_status() {
        return timer_status;
    }

    public void setTimer_status(int timer_status) {
        this.timer_status = timer_status;
    }

    /**
     * Keeps the database's timestamp text as given, without parsing it.
     */
    public String getTimer_timestamp() {
        return timer_timestamp;
    }

    public void setTimer_timestamp(String timer_timestamp) {
        this.timer_timestamp = timer_timestamp;
    }

}
