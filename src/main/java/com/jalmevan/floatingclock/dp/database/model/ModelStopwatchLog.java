/*
 * Defines a log table with one row per stopwatch status entry, plus a small record for those rows.
 * Each row has its own id, a status kept as text, and the id of the stopwatch it belongs to. That
 * id uses the same column name, stopwatch_id, as the stopwatch table's key, but no foreign key
 * links the two tables.
 */
package com.jalmevan.floatingclock.dp.database.model;

public class ModelStopwatchLog {
    public static final String CLOCKLOG_TB = "stopwatchlog_tb";
    public static final String COLUMN_CLOCKLOG_ID = "stopwatchlog_id";
    public static final String COLUMN_CLOCKLOG_STATUS = "stopwatchlog_status";
    public static final String COLUMN_CLOCK_ID = "stopwatch_id";
    /**
     * This reuses the stopwatch table's timestamp column name, but its default is
     * datetime('now','localtime'). Log times are therefore local, while stopwatch rows default to
     * UTC.
     */
    public static final String COLUMN_TIMESTAMP = "stopwatch_timestamp";

    public static final String CREATE_TABLE = "CREATE TABLE "
            + CLOCKLOG_TB
            + "("
            + COLUMN_CLOCKLOG_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + COLUMN_CLOCKLOG_STATUS + " TEXT,"
            + COLUMN_CLOCK_ID + " INTEGER,"
            + COLUMN_TIMESTAMP + " DATETIME DEFAULT (datetime('now','localtime'))"
            + ");)";


    /**
     * Three fields are public and can be set directly. The timestamp is private and reached only
     * through its accessors.
     */
    public String clockstatus;
    public int clocklogid;
    public int clockid;
    private String timestamp;

    /**
     * The argument order differs from the field order: the log id comes first, then the status,
     * then the stopwatch id.
     */
    public ModelStopwatchLog(int clocklogid, String clockstatus, int clockid,String timestamp) {
            this.clockstatus=clockstatus;
            this.clocklogid=clocklogid;
            this.clockid=clockid;
            this.timestamp = timestamp;
    }

    public ModelStopwatchLog() {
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
