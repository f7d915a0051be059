/*
 * Defines a clock log table and a holder for one of its rows. Each row pairs a text status with
 * the clock_id of a clock. When an insert omits the timestamp, SQLite fills it with local time,
 * unlike the UTC default of the clock table.
 */
package com.jalmevan.floatingclock.dp.database.model;

public class ModelClockLog {
    public static final String CLOCKLOG_TB = "clocklog_tb";
    public static final String COLUMN_CLOCKLOG_ID = "clocklog_id";
    public static final String COLUMN_TIMESTAMP = "timestamp";
    /**
     * Holds the id of a clock row. The schema declares no foreign key, so SQLite does not check
     * that the id exists.
     */
    public static final String COLUMN_CLOCK_ID = "clock_id";
    public static final String COLUMN_CLOCKLOG_STATUS = "clocklog_status";
    public static final String CREATE_TABLE =
            "CREATE TABLE " + CLOCKLOG_TB + "("
                    + COLUMN_CLOCKLOG_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + COLUMN_CLOCKLOG_STATUS + " TEXT,"
                    + COLUMN_CLOCK_ID + " INTEGER,"
                    + COLUMN_TIMESTAMP + " DATETIME DEFAULT (datetime('now','localtime'))"
                    + ");)";
    public String clockstatus;
    public int clocklogid;
    public int clockid;

    /**
     * The parameters follow the column order: log id, status, clock id, timestamp.
     */
    public ModelClockLog(int clocklogid, String clockstatus, int clockid, String timestamp) {
        this.clockstatus = clockstatus;
        this.clocklogid = clocklogid;
        this.clockid = clockid;
        this.timestamp = timestamp;
    }

    public ModelClockLog() {

    }

    public String getClockstatus() {
        return clockstatus;
    }

    public void setClockstatus(String clockstatus) {
        this.clockstatus = clockstatus;
    }

    public int getClocklogid() {
        return clocklogid;
    }

    public void setClocklogid(int clocklogid) {
        this.clocklogid = clocklogid;
    }

    public int getClockid() {
        return clockid;
    }

    public void setClockid(int clockid) {
        this.clockid = clockid;
    }

    /**
     * Unlike the three public fields, this one is private, so it can only be reached through the
     * constructor or its accessors.
     */
    private String timestamp;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
