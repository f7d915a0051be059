/*
 * Defines a log table with one row per timer status entry, plus a record for those rows. Each row
 * holds its own id, a status as text, and the id of its timer. That id uses the column name
 * timer_id, the same as the timer table's key, though no foreign key constraint joins them.
 */
package com.jalmevan.floatingclock.dp.database.model;

public class ModelTimerLog {
    public static final String CLOCKLOG_TB = "timerlog_tb";
    public static final String COLUMN_CLOCKLOG_ID = "timerlog_id";
    public static final String COLUMN_CLOCKLOG_STATUS = "timerlog_status";
    public static final String COLUMN_CLOCK_ID = "timer_id";
    /**
     * This shares the timer table's timestamp column name, but defaults to
     * datetime('now','localtime'), so log entries use local time rather than UTC.
     */
    public static final String COLUMN_TIMESTAMP = "timer_timestamp";

    public static final String CREATE_TABLE = "CREATE TABLE "
            + CLOCKLOG_TB
            + "("
            + COLUMN_CLOCKLOG_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COLUMN_CLOCKLOG_STATUS + " TEXT,"
            + COLUMN_CLOCK_ID + " INTEGER,"
            + COLUMN_TIMESTAMP + " DATETIME DEFAULT (datetime('now','localtime'))"
            + ");)";


    /**
     * Three fields are public and can be changed without the setters. The timestamp is private.
     */
    public String clockstatus;
    public int clocklogid;
    public int clockid;
    private String timestamp;

    /**
     * The arguments come in the order log id, status, timer id, timestamp, which differs from the
     * field declaration order.
     */
    public ModelTimerLog(int clocklogid, String clockstatus, int clockid,String timestamp) {
            this.clockstatus=clockstatus;
            this.clocklogid=clocklogid;
            this.clockid=clockid;
            this.timestamp = timestamp;
    }

    public ModelTimerLog() {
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

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }



}
