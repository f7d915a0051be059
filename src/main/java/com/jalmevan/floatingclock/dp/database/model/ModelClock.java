/*
 * Describes one floating clock in two ways: as an SQLite table schema and as a plain data object.
 * The static constants give the table name, the column names and the CREATE TABLE statement. The
 * instance fields hold one row's values behind getters and setters. Columns whose names start with
 * is are INTEGER with defaults of 0 or 1, so the matching fields are ints, not booleans.
 * Serializable lets a whole instance pass through Java serialization, and every field is a
 * primitive or a String.
 */
package com.jalmevan.floatingclock.dp.database.model;

import java.io.Serializable;

public class ModelClock implements Serializable {
    public static final String CLOCK_TB = "clock_tb";

    /**
     * INTEGER PRIMARY KEY AUTOINCREMENT means SQLite assigns the id and does not reuse the ids of
     * deleted rows.
     */
    public static final String COLUMN_CLOCK_ID = "clock_id";
    public static final String COLUMN_CLOCK_STATUS = "clock_status";
    public static final String COLUMN_CLOCK_NAME = "clock_cname";
    public static final String COLUMN_CLOCK_BGCOLOR = "clock_bgcolor";
    /**
     * When an insert leaves this column out, SQLite's CURRENT_TIMESTAMP default fills it with UTC
     * text in the form YYYY-MM-DD HH:MM:SS. The clock log table uses local time instead.
     */
    public static final String COLUMN_TIMESTAMP = "timestamp";
    public static final String COLUMN_CLOCK_SIZE = "clock_size";
    public static final String COLUMN_CLOCK_PADDING = "clock_padding";
    public static final String COLUMN_CLOCK_RADIUS = "clock_radius";
    public static final String COLUMN_CLOCK_IS12HOUR = "clock_is12hour";
    public static final String COLUMN_CLOCK_ISSHOWSEC = "clock_isshowsec";
    public static final String COLUMN_CLOCK_ISSHOWDATE = "clock_isshowdate";
    public static final String COLUMN_CLOCK_ISSHOWBAT = "clock_isshowbat";
    public static final String COLUMN_CLOCK_TXTCOLOR = "clock_txtcolor";
    public static final String COLUMN_CLOCK_FONTSTYLE = "clock_fontstyle";
    public static final String COLUMN_CLOCK_DESCRIPTION = "clock_description";
    /**
     * Maps to the field clock_isfontposition, so code that pairs columns and fields by spelling
     * must handle this column separately.
     */
    public static final String COLUMN_CLOCK_FONTPOSITION = "clock_fontposition";
    public static final String COLUMN_CLOCK_TIME = "clock_time";
    /**
     * Maps to the field clock_time_position, not a field spelled clock_timeposition.
     */
    public static final String COLUMN_CLOCK_TIMEPOSITION = "clock_timeposition";
    public static final String COLUMN_CLOCK_ISSHOWNAME = "clock_isshowname";
    public static final String COLUMN_CLOCK_ISSHOWDESC = "clock_isshowdesc";

    // Create table SQL query
    public static final String CREATE_TABLE =
            "CREATE TABLE " + CLOCK_TB + "("
                    + COLUMN_CLOCK_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + COLUMN_CLOCK_STATUS + " INTEGER DEFAULT 0,"
                    + COLUMN_CLOCK_NAME + " TEXT,"
                    + COLUMN_CLOCK_BGCOLOR + " INTEGER,"
                    + COLUMN_TIMESTAMP + " DATETIME DEFAULT CURRENT_TIMESTAMP,"
                    + COLUMN_CLOCK_SIZE + " INTEGER,"
                    + COLUMN_CLOCK_PADDING + " INTEGER,"
                    + COLUMN_CLOCK_RADIUS + " INTEGER,"
                    + COLUMN_CLOCK_IS12HOUR + " INTEGER DEFAULT 1,"
                    + COLUMN_CLOCK_ISSHOWSEC + " INTEGER DEFAULT 1,"
                    + COLUMN_CLOCK_ISSHOWDATE + " INTEGER DEFAULT 1,"
                    + COLUMN_CLOCK_ISSHOWBAT + " INTEGER DEFAULT 1,"
                    + COLUMN_CLOCK_TXTCOLOR + " INTEGER,"
                    + COLUMN_CLOCK_FONTSTYLE + " TEXT,"
                    + COLUMN_CLOCK_DESCRIPTION + " TEXT,"
                    + COLUMN_CLOCK_FONTPOSITION + " INTEGER,"
                    + COLUMN_CLOCK_TIME + " TEXT,"
                    + COLUMN_CLOCK_TIMEPOSITION + " INTEGER,"
                    + COLUMN_CLOCK_ISSHOWNAME + " INTEGER DEFAULT 0,"
                    + COLUMN_CLOCK_ISSHOWDESC + " INTEGER DEFAULT 0"
                    + ")";

    /**
     * Each field holds the column of the same meaning. Table defaults apply only to SQL inserts
     * that leave a column out, not to this object.
     */
    private int clock_id;
    private int clock_status;
    private String clock_cname;
    private int clock_bgcolor;
    /**
     * Kept as text because SQLite stores the CURRENT_TIMESTAMP default as text.
     */
    private String timestamp;
    private int clock_size;
    private int clock_padding;
    private int clock_radius;
    private int clock_is12hour;
    private int clock_isshowsec;
    private int clock_isshowdate;
    private int clock_isshowbat;
    private int clock_txtcolor;
    private String clock_fontstyle;
    private String clock_description;
    private int clock_isfontposition;
    private String clock_time;
    private int clock_time_position;
    private int clock_isshowname;
    private int clock_isshowdesc;

    /**
     * Leaves every int at 0 and every String at null. For example, clock_is12hour is 0 here but 1
     * in a new table row that omits that column, so a row saved from this object turns that option
     * off unless a setter changes it first.
     */
    public ModelClock() {
    }

    /**
     * Twenty parameters, mostly int, so swapped arguments still compile without warning. They
     * follow the exact column order of CREATE_TABLE, from clock_id to clock_isshowdesc, which
     * helps when filling them from a cursor in order. The assignments below run in a different
     * order, which has no effect.
     */
    public ModelClock(int clock_id, int clock_status, String clock_cname, int clock_bgcolor, String timestamp, int clock_size, int clock_padding, int clock_radius, int clock_is12hour, int clock_isshowsec, int clock_isshowdate, int clock_isshowbat, int clock_txtcolor, String clock_fontstyle, String clock_description, int clock_isfontposition, String clock_time, int clock_time_position, int clock_isshowname, int clock_isshowdesc) {
        this.clock_id = clock_id;
        this.clock_cname = clock_cname;
        this.clock_bgcolor = clock_bgcolor;
        this.timestamp = timestamp;
        this.clock_status = clock_status;
        this.clock_size = clock_size;
        this.clock_padding = clock_padding;
        this.clock_radius = clock_radius;
        this.clock_is12hour = clock_is12hour;
        this.clock_isshowsec = clock_isshowsec;
        this.clock_isshowdate = clock_isshowdate;
        this.clock_isshowbat = clock_isshowbat;
        this.clock_txtcolor = clock_txtcolor;
        this.clock_fontstyle = clock_fontstyle;
        this.clock_description = clock_description;
        this.clock_isfontposition = clock_isfontposition;
        this.clock_time = clock_time;
        this.clock_time_position = clock_time_position;
        this.clock_isshowname = clock_isshowname;
        this.clock_isshowdesc = clock_isshowdesc;
    }

    public String getClock_description() {
        return clock_description;
    }

    public void setClock_description(String clock_description) {
        this.clock_description = clock_description;
    }

    public int getClock_id() {
        return clock_id;
    }

    public void setClock_id(int clock_id) {
        this.clock_id = clock_id;
    }

    public String getClock_cname() {
        return clock_cname;
    }

    public void setClock_cname(String clock_name) {
        this.clock_cname = clock_name;
    }

    public int getClock_bgcolor() {
        return clock_bgcolor;
    }

    public void setClock_bgcolor(int clock_bgcolor) {
        this.clock_bgcolor = clock_bgcolor;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns the raw int status, whose column default is 0, so callers decide for themselves
     * which values count as on.
     */
    public int isClock_status() {
        return clock_status;
    }

    public void setClock_status(int clock_status) {
        this.clock_status = clock_status;
    }


    public int getClock_size() {
        return clock_size;
    }

    public void setClock_size(int clock_size) {
        this.clock_size = clock_size;
    }

    public int getClock_padding() {
        return clock_padding;
    }

    public void setClock_padding(int clock_padding) {
        this.clock_padding = clock_padding;
    }

    public int getClock_radius() {
        return clock_radius;
    }

    public void setClock_radius(int clock_radius) {
        this.clock_radius = clock_radius;
    }

    /**
     * The column default is 1, so a row inserted without this value starts at 1.
     */
    public int getClock_is12hour() {
        return clock_is12hour;
    }

    public void setClock_is12hour(int clock_is12hour) {
        this.clock_is12hour = clock_is12hour;
    }

    public int getClock_isshowsec() {
        return clock_isshowsec;
    }

    public void setClock_isshowsec(int clock_isshowsec) {
        this.clock_isshowsec = clock_isshowsec;
    }

    public int getClock_isshowdate() {
        return clock_isshowdate;
    }

    public void setClock_isshowdate(int clock_isshowdate) {
        this.clock_isshowdate = clock_isshowdate;
    }

    public int getClock_isshowbat() {
        return clock_isshowbat;
    }

    public void setClock_isshowbat(int clock_isshowbat) {
        this.clock_isshowbat = clock_isshowbat;
    }

    public int getClock_txtcolor() {
        return clock_txtcolor;
    }

    public void setClock_txtcolor(int clock_txtcolor) {
        this.clock_txtcolor = clock_txtcolor;
    }

    public String getClock_fontstyle() {
        return clock_fontstyle;
    }

    public void setClock_fontstyle(String clock_fontstyle) {
        this.clock_fontstyle = clock_fontstyle;
    }

    /**
     * Reads and writes the value stored in COLUMN_CLOCK_FONTPOSITION.
     */
    public int getClock_isfontposition() {
        return clock_isfontposition;
    }

    public void setClock_isfontposition(int clock_isfontposition) {
        this.clock_isfontposition = clock_isfontposition;
    }

    public String getClock_time() {
        return clock_time;
    }

    public void setClock_time(String clock_time) {
        this.clock_time = clock_time;
    }

    /**
     * Carries the value of COLUMN_CLOCK_TIMEPOSITION.
     */
    public int getClock_time_position() {
        return clock_time_position;
    }

    public void setClock_time_position(int clock_time_position) {
        this.clock_time_position = clock_time_position;
    }

    /**
     * The column default is 0, unlike the seconds, date and battery columns, which default to 1.
     */
    public int getClock_isshowname() {
        return clock_isshowname;
    }

    public void setClock_isshowname(int clock_isshowname) {
        this.clock_isshowname = clock_isshowname;
    }

    /**
     * Also defaults to 0 in the table.
     */
    public int getClock_isshowdesc() {
        return clock_isshowdesc;
    }

    public void setClock_isshowdesc(int clock_isshowdesc) {
        this.clock_isshowdesc = clock_isshowdesc;
    }
}
