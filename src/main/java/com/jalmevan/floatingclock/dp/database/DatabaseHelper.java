/*
 * Creates and manages one SQLite database with six tables: three hold display settings for clock,
 * timer and stopwatch entries (text, colours, size, padding, radius, font, 0/1 show flags), and
 * three hold status rows that point at one of those entries by id and carry a timestamp. Each
 * public method gets the connection from SQLiteOpenHelper, runs a single insert, query, update or
 * delete, and copies cursor rows into the matching model object or list. The only shared state is
 * the helper's cached connection: many methods close it after use, and the next get*Database call
 * reopens it. No call order is required, because the tables are built on the first open.
 */
package com.jalmevan.floatingclock.dp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalmevan.floatingclock.dp.database.model.ModelClock;
import com.jalmevan.floatingclock.dp.database.model.ModelClockLog;
import com.jalmevan.floatingclock.dp.database.model.ModelStopwatch;
import com.jalmevan.floatingclock.dp.database.model.ModelStopwatchLog;
import com.jalmevan.floatingclock.dp.database.model.ModelTimer;
import com.jalmevan.floatingclock.dp.database.model.ModelTimerLog;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Schema version passed to SQLiteOpenHelper; raising it makes the helper call onUpgrade on an
     * existing file, and onUpgrade here drops every table, so all saved rows are lost.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Name of the database file in the app's private database directory; every method in this
     * class works on this single file.
     */
    private static final String DATABASE_NAME = "floating_clock_db";

    /**
     * The null argument selects the default cursor factory. The constructor only records the name
     * and version; the file is opened, and created if needed, on the first getReadableDatabase or
     * getWritableDatabase call.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the file does not exist yet. Show flags are INTEGER columns holding 0 or
        // 1 because SQLite has no boolean type. The timestamp default CURRENT_TIMESTAMP is UTC
        // text in the form YYYY-MM-DD HH:MM:SS. AUTOINCREMENT ids only ever grow, so a deleted
        // clock's id is not handed out again.
        db.execSQL("CREATE TABLE clock_tb("
                + "clock_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "clock_status INTEGER DEFAULT 0,"
                + "clock_cname TEXT,"
                + "clock_bgcolor INTEGER,"
                + "timestamp DATETIME DEFAULT CURRENT_TIMESTAMP,"
                + "clock_size INTEGER,"
                + "clock_padding INTEGER,"
                + "clock_radius INTEGER,"
                + "clock_is12hour INTEGER DEFAULT 1,"
                + "clock_isshowsec INTEGER DEFAULT 1,"
                + "clock_isshowdate INTEGER DEFAULT 1,"
                + "clock_isshowbat INTEGER DEFAULT 1,"
                + "clock_txtcolor INTEGER,"
                + "clock_fontstyle TEXT,"
                + "clock_description TEXT,"
                + "clock_fontposition INTEGER,"
                + "clock_time TEXT,"
                + "clock_timeposition INTEGER,"
                + "clock_isshowname INTEGER DEFAULT 0,"
                + "clock_isshowdesc INTEGER DEFAULT 0"
                + ")");

        // Status rows for clocks. clock_id only holds the parent id and has no foreign key, so
        // removing a clock leaves its rows here until deleteClockLogData runs. Unlike clock_tb,
        // the default timestamp is local time, and the column is named plain "timestamp", which
        // the readers below depend on.
        db.execSQL("CREATE TABLE clocklog_tb("
                + "clocklog_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "clocklog_status TEXT,"
                + "clock_id INTEGER,"
                + "timestamp DATETIME DEFAULT (datetime('now','localtime'))"
                + ");)");
        // Settings for timer entries. timer_time is an INTEGER column, and SQLite stores the full
        // 64-bit long written by insertTimerData. The running_* colour columns sit beside the idle
        // bgcolor/txtcolor pair, so each entry keeps two colour sets.
        db.execSQL("CREATE TABLE timer_tb("
                + "timer_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "timer_cname TEXT,"
                + "timer_description TEXT,"
                + "timer_isshowname INTEGER DEFAULT 0,"
                + "timer_isshowdesc INTEGER DEFAULT 0,"
                + "timer_size INTEGER,"
                + "timer_padding INTEGER,"
                + "timer_radius INTEGER,"
                + "timer_time INTEGER,"
                + "timer_isshowhour INTEGER DEFAULT 1,"
                + "timer_isshowmillisec INTEGER DEFAULT 1,"
                + "timer_isshowbat INTEGER DEFAULT 1,"
                + "timer_bgcolor INTEGER,"
                + "timer_txtcolor INTEGER,"
                + "timer_running_bgcolor INTEGER,"
                + "timer_running_txtcolor INTEGER,"
                + "timer_fontstyle TEXT,"
                + "timer_fontposition INTEGER,"
                + "timer_status INTEGER DEFAULT 0,"
                + "timer_timestamp DATETIME DEFAULT CURRENT_TIMESTAMP"
                + ")");

        // Status rows for timers. The timestamp column here is named timer_timestamp, not
        // timestamp, so getAllTimerLogData and getTimerLogData must read that name; its default is
        // local time.
        db.execSQL("CREATE TABLE timerlog_tb("
                + "timerlog_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "timerlog_status TEXT,"
                + "timer_id INTEGER,"
                + "timer_timestamp DATETIME DEFAULT (datetime('now','localtime'))"
                + ");)");
        // Same layout as timer_tb with the stopwatch_ prefix, except that there is no time column,
        // which is why insertStopwatchData and updateStopwatchData take and write no time value.
        db.execSQL("CREATE TABLE stopwatch_tb("
                + "stopwatch_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "stopwatch_cname TEXT,"
                + "stopwatch_description TEXT,"
                + "stopwatch_isshowname INTEGER DEFAULT 0,"
                + "stopwatch_isshowdesc INTEGER DEFAULT 0,"
                + "stopwatch_size INTEGER,"
                + "stopwatch_padding INTEGER,"
                + "stopwatch_radius INTEGER,"
                + "stopwatch_isshowhour INTEGER DEFAULT 1,"
                + "stopwatch_isshowmillisec INTEGER DEFAULT 1,"
                + "stopwatch_isshowbat INTEGER DEFAULT 1,"
                + "stopwatch_bgcolor INTEGER,"
                + "stopwatch_txtcolor INTEGER,"
                + "stopwatch_running_bgcolor INTEGER,"
                + "stopwatch_running_txtcolor INTEGER,"
                + "stopwatch_fontstyle TEXT,"
                + "stopwatch_fontposition INTEGER,"
                + "stopwatch_status INTEGER DEFAULT 0,"
                + "stopwatch_timestamp DATETIME DEFAULT CURRENT_TIMESTAMP"
                + ")");

        // Status rows for stopwatches, keyed by stopwatch_id; the timestamp column is named
        // stopwatch_timestamp and defaults to local time.
        db.execSQL("CREATE TABLE stopwatchlog_tb("
                + "stopwatchlog_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "stopwatchlog_status TEXT,"
                + "stopwatch_id INTEGER,"
                + "stopwatch_timestamp DATETIME DEFAULT (datetime('now','localtime'))"
                + ");)");
    }

    /**
     * SQLiteOpenHelper calls this when the stored version is below DATABASE_VERSION. No migration
     * is attempted: the six tables are removed, whatever the old and new numbers are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS lets the drops run even when a table is missing from the old file, so the
        // sequence does not stop halfway.
        db.execSQL("DROP TABLE IF EXISTS clock_tb");
        db.execSQL("DROP TABLE IF EXISTS clocklog_tb");
        db.execSQL("DROP TABLE IF EXISTS timer_tb");
        db.execSQL("DROP TABLE IF EXISTS timerlog_tb");
        db.execSQL("DROP TABLE IF EXISTS stopwatch_tb");
        db.execSQL("DROP TABLE IF EXISTS stopwatchlog_tb");

        // Recreating has to follow the drops; without it, the file would be left with no tables
        // and every later query would fail.
        onCreate(db);
    }

    // Clock table - CRUD

    public long insertClockData(String name, int status, int bgColor, int padding, int size, int radius, int is12hour,
                                int isshowsec, int isshowdate, int isshowbat, int txtColor, String fontStyle, String description, int fontPosition,
                                String time, int timePosition, int isshowname, int isshowdesc) {
        // Builds one row from the 18 arguments. Every column except clock_id and timestamp is set
        // explicitly, so the column DEFAULTs for the flags never apply here; SQLite fills in only
        // the id and the UTC timestamp.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("clock_cname", name);
        values.put("clock_status", status);
        values.put("clock_bgcolor", bgColor);
        values.put("clock_padding", padding);
        values.put("clock_radius", radius);
        values.put("clock_size", size);
        values.put("clock_is12hour", is12hour);
        values.put("clock_isshowsec", isshowsec);
        values.put("clock_isshowdate", isshowdate);
        values.put("clock_isshowbat", isshowbat);
        values.put("clock_txtcolor", txtColor);
        values.put("clock_fontstyle", fontStyle);
        values.put("clock_description", description);
        values.put("clock_fontposition", fontPosition);
        values.put("clock_time", time);
        values.put("clock_timeposition", timePosition);
        values.put("clock_isshowname", isshowname);
        values.put("clock_isshowdesc", isshowdesc);

        // SQLiteDatabase.insert returns the new rowid, or -1 if the insert fails. On an empty
        // table, the first call returns 1 and the next returns 2.
        long id = db.insert("clock_tb", null, values);

        // The connection is closed after each insert; the helper opens a new one on the next
        // get*Database call.
        db.close();

        return id;
    }

    /**
     * Loads one clock by primary key through a parameterised query. The id is passed as its
     * decimal string in selectionArgs, so 5 becomes "5" and is bound to the ?.
     */
    public ModelClock getClockData(long clock_id) {
        SQLiteDatabase db = this.getReadableDatabase();

        // The projection names all 20 columns, so every getColumnIndex lookup below finds its
        // column.
        Cursor cursor = db.query("clock_tb",
                new String[]{"clock_id", "clock_cname",
                        "clock_status", "clock_bgcolor", "timestamp",
                        "clock_padding", "clock_size", "clock_radius",
                        "clock_is12hour", "clock_isshowsec", "clock_isshowdate",
                        "clock_isshowbat", "clock_txtcolor", "clock_fontstyle",
                        "clock_description", "clock_fontposition", "clock_time",
                        "clock_timeposition", "clock_isshowname", "clock_isshowdesc"}, "clock_id=?",
                new String[]{String.valueOf(clock_id)}, null, null, null, null);

        // moveToFirst is needed because a fresh cursor sits before the first row; at most one row
        // can match, since clock_id is the primary key.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
        }

        // The reads below take values from the row the cursor is on, so a clock_tb row with this
        // id is a precondition for calling this method.
        int tempclock_id = cursor.getInt(cursor.getColumnIndex("clock_id"));
        int tempclock_status = cursor.getInt(cursor.getColumnIndex("clock_status"));
        String tempclock_cname = cursor.getString(cursor.getColumnIndex("clock_cname"));
        int tempclock_bgcolor = cursor.getInt(cursor.getColumnIndex("clock_bgcolor"));
        String tempclock_timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
        int tempclock_padding = cursor.getInt(cursor.getColumnIndex("clock_padding"));
        int tempclock_size = cursor.getInt(cursor.getColumnIndex("clock_size"));
        int tempclock_radius = cursor.getInt(cursor.getColumnIndex("clock_radius"));
        int tempclock_is12hour = cursor.getInt(cursor.getColumnIndex("clock_is12hour"));
        int tempclock_isshowsec = cursor.getInt(cursor.getColumnIndex("clock_isshowsec"));
        int tempclock_isshowdate = cursor.getInt(cursor.getColumnIndex("clock_isshowdate"));
        int tempclock_isshowbat = cursor.getInt(cursor.getColumnIndex("clock_isshowbat"));
        int tempclock_txtcolor = cursor.getInt(cursor.getColumnIndex("clock_txtcolor"));
        String tempclock_fontstyle = cursor.getString(cursor.getColumnIndex("clock_fontstyle"));
        String tempclock_description = cursor.getString(cursor.getColumnIndex("clock_description"));
        int tempclock_fontposition = cursor.getInt(cursor.getColumnIndex("clock_fontposition"));
        String tempclock_time = cursor.getString(cursor.getColumnIndex("clock_time"));
        int tempclock_timeposition = cursor.getInt(cursor.getColumnIndex("clock_timeposition"));
        int tempclock_isshowname = cursor.getInt(cursor.getColumnIndex("clock_isshowname"));
        int tempclock_isshowdesc = cursor.getInt(cursor.getColumnIndex("clock_isshowdesc"));

        // Arguments follow the ModelClock constructor's parameter order (id, status, name,
        // bgcolor, timestamp, size, padding, ...), not the projection order.
        ModelClock model = new ModelClock(tempclock_id, tempclock_status, tempclock_cname,
                tempclock_bgcolor, tempclock_timestamp, tempclock_size,
                tempclock_padding, tempclock_radius, tempclock_is12hour, tempclock_isshowsec,
                tempclock_isshowdate, tempclock_isshowbat, tempclock_txtcolor,
                tempclock_fontstyle, tempclock_description, tempclock_fontposition,
                tempclock_time, tempclock_timeposition, tempclock_isshowname, tempclock_isshowdesc);

        // Only the cursor is closed here; the connection stays with the helper for later calls.
        cursor.close();

        return model;
    }

    /**
     * Returns every clock, newest first. Ids from AUTOINCREMENT grow with each insert, so rows
     * with ids 1, 2, 3 come back as [3, 2, 1].
     */
    public List<ModelClock> getAllClockData() {
        List<ModelClock> listaddreminder = new ArrayList<ModelClock>();

        SQLiteDatabase db = getWritableDatabase();

        // SQLite accepts the single-quoted 'clock_tb' as the table name in this position, so the
        // query reads clock_tb.
        String query = "SELECT * FROM 'clock_tb' ORDER BY clock_id DESC";

        Cursor cursor = db.rawQuery(query, null);

        // On an empty table moveToFirst returns false and an empty list is returned. When it
        // returns true the count is at least 1, so the inner else branch is not reached in
        // practice.
        if (cursor.moveToFirst()) {
            if (cursor.getCount() > 0) {

                // The do-while handles the first row, which moveToFirst has already selected, and
                // then each later row until moveToNext returns false.
                do {
                    // Each row gets its own model, filled through setters. The column names are
                    // looked up by name, which works with SELECT * whatever the column order.
                    ModelClock model = new ModelClock();

                    model.setClock_id(cursor.getInt(cursor.getColumnIndex("clock_id")));
                    model.setClock_cname(cursor.getString(cursor.getColumnIndex("clock_cname")));
                    model.setClock_status(cursor.getInt(cursor.getColumnIndex("clock_status")));
                    model.setClock_bgcolor(cursor.getInt(cursor.getColumnIndex("clock_bgcolor")));
                    // The column is timestamp, not clock_timestamp, because clock_tb was created
                    // with that name.
                    model.setTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")));
                    model.setClock_padding(cursor.getInt(cursor.getColumnIndex("clock_padding")));
                    model.setClock_size(cursor.getInt(cursor.getColumnIndex("clock_size")));
                    model.setClock_radius(cursor.getInt(cursor.getColumnIndex("clock_radius")));
                    model.setClock_is12hour(cursor.getInt(cursor.getColumnIndex("clock_is12hour")));
                    model.setClock_isshowsec(cursor.getInt(cursor.getColumnIndex("clock_isshowsec")));
                    model.setClock_isshowdate(cursor.getInt(cursor.getColumnIndex("clock_isshowdate")));
                    model.setClock_isshowbat(cursor.getInt(cursor.getColumnIndex("clock_isshowbat")));
                    model.setClock_txtcolor(cursor.getInt(cursor.getColumnIndex("clock_txtcolor")));
                    model.setClock_fontstyle(cursor.getString(cursor.getColumnIndex("clock_fontstyle")));
                    model.setClock_description(cursor.getString(cursor.getColumnIndex("clock_description")));
                    // The setter for the clock_fontposition column is named
                    // setClock_isfontposition; updateClockData reads the same field back through
                    // getClock_isfontposition.
                    model.setClock_isfontposition(cursor.getInt(cursor.getColumnIndex("clock_fontposition")));
                    model.setClock_time(cursor.getString(cursor.getColumnIndex("clock_time")));
                    // clock_timeposition maps to setClock_time_position; the getter of that name
                    // is used again in updateClockData.
                    model.setClock_time_position(cursor.getInt(cursor.getColumnIndex("clock_timeposition")));
                    model.setClock_isshowname(cursor.getInt(cursor.getColumnIndex("clock_isshowname")));
                    model.setClock_isshowdesc(cursor.getInt(cursor.getColumnIndex("clock_isshowdesc")));

                    listaddreminder.add(model);

                } while (cursor.moveToNext());

                // Each of the three branches closes the connection, so it is closed whether or not
                // rows were found.
                db.close();
            } else {
                db.close();
            }
        } else {
            db.close();
        }

        // The cursor is closed last, after the list has been fully built from it.
        cursor.close();
        return listaddreminder;
    }

    /**
     * Runs the same query as getAllClockData, maps the same columns in the same order and closes
     * the same way, so both methods return equal lists for the same table contents.
     */
    public List<ModelClock> getAllClockData2() {
        List<ModelClock> listaddreminder = new ArrayList<ModelClock>();

        SQLiteDatabase db = getWritableDatabase();

        String query = "SELECT * FROM 'clock_tb' ORDER BY clock_id DESC";

        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            if (cursor.getCount() > 0) {

                do {
                    ModelClock model = new ModelClock();

                    model.setClock_id(cursor.getInt(cursor.getColumnIndex("clock_id")));
                    model.setClock_cname(cursor.getString(cursor.getColumnIndex("clock_cname")));
                    model.setClock_status(cursor.getInt(cursor.getColumnIndex("clock_status")));
                    model.setClock_bgcolor(cursor.getInt(cursor.getColumnIndex("clock_bgcolor")));
                    model.setTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")));
                    model.setClock_padding(cursor.getInt(cursor.getColumnIndex("clock_padding")));
                    model.setClock_size(cursor.getInt(cursor.getColumnIndex("clock_size")));
                    model.setClock_radius(cursor.getInt(cursor.getColumnIndex("clock_radius")));
                    model.setClock_is12hour(cursor.getInt(cursor.getColumnIndex("clock_is12hour")));
                    model.setClock_isshowsec(cursor.getInt(cursor.getColumnIndex("clock_isshowsec")));
                    model.setClock_isshowdate(cursor.getInt(cursor.getColumnIndex("clock_isshowdate")));
                    model.setClock_isshowbat(cursor.getInt(cursor.getColumnIndex("clock_isshowbat")));
                    model.setClock_txtcolor(cursor.getInt(cursor.getColumnIndex("clock_txtcolor")));
                    model.setClock_fontstyle(cursor.getString(cursor.getColumnIndex("clock_fontstyle")));
                    model.setClock_description(cursor.getString(cursor.getColumnIndex("clock_description")));
                    model.setClock_isfontposition(cursor.getInt(cursor.getColumnIndex("clock_fontposition")));
                    model.setClock_time(cursor.getString(cursor.getColumnIndex("clock_time")));
                    model.setClock_time_position(cursor.getInt(cursor.getColumnIndex("clock_timeposition")));
                    model.setClock_isshowname(cursor.getInt(cursor.getColumnIndex("clock_isshowname")));
                    model.setClock_isshowdesc(cursor.getInt(cursor.getColumnIndex("clock_isshowdesc")));

                    listaddreminder.add(model);

                } while (cursor.moveToNext());

                db.close();
            } else {
                db.close();
            }
        } else {
            db.close();
        }

        cursor.close();
        return listaddreminder;
    }

    /**
     * SELECT * loads every row, and Cursor.getCount returns how many there are. Three clocks give
     * 3 and an empty table gives 0.
     */
    public int getClockDataCount() {
        String countQuery = "SELECT  * FROM clock_tb";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Overwrites the 18 editable columns of the row whose clock_id matches model.getClock_id().
     * clock_id and timestamp are not in the values, so the creation time from the insert stays as
     * it was.
     */
    public int updateClockData(ModelClock model) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("clock_cname", model.getClock_cname());
        // The value returned by isClock_status is stored as it is in the INTEGER column
        // clock_status.
        values.put("clock_status", model.isClock_status());
        values.put("clock_bgcolor", model.getClock_bgcolor());
        values.put("clock_padding", model.getClock_padding());
        values.put("clock_size", model.getClock_size());
        values.put("clock_radius", model.getClock_radius());
        values.put("clock_is12hour", model.getClock_is12hour());
        values.put("clock_isshowsec", model.getClock_isshowsec());
        values.put("clock_isshowdate", model.getClock_isshowdate());
        values.put("clock_isshowbat", model.getClock_isshowbat());
        values.put("clock_txtcolor", model.getClock_txtcolor());
        values.put("clock_fontstyle", model.getClock_fontstyle());
        values.put("clock_description", model.getClock_description());
        // The font position goes back to clock_fontposition from the field that getAllClockData
        // filled through setClock_isfontposition.
        values.put("clock_fontposition", model.getClock_isfontposition());
        values.put("clock_time", model.getClock_time());
        values.put("clock_timeposition", model.getClock_time_position());
        values.put("clock_isshowname", model.getClock_isshowname());
        values.put("clock_isshowdesc", model.getClock_isshowdesc());

        // SQLiteDatabase.update returns the number of rows changed: 1 when the id exists, and 0
        // when it does not, with nothing written. The connection is not closed here.
        return db.update("clock_tb", values, "clock_id = ?",
                new String[]{String.valueOf(model.getClock_id())});
    }

    /**
     * Deletes the clock row by primary key; an id with no row deletes nothing. Its clocklog_tb
     * rows remain until deleteClockLogData is called with the same id.
     */
    public void deleteClockData(int clock_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("clock_tb", "clock_id = ?",
                new String[]{String.valueOf(clock_id)});
        db.close();
    }

    // Clock log table - CRUD
    public long insertClockLogData(String status, int clock_id) {
        // Adds one status row for a clock. clocklog_id and timestamp are left out, so SQLite sets
        // the next id and the local time. Returns the new id, or -1 if the insert fails.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("clocklog_status", status);
        values.put("clock_id", clock_id);

        long id = db.insert("clocklog_tb", null, values);

        db.close();

        return id;
    }

    /**
     * Returns all status rows for one clock, newest first by clocklog_id; a clock with no rows
     * gives an empty list.
     */
    public List<ModelClockLog> getAllClockLogData(int clock_id) {
        List<ModelClockLog> listalarmhistories = new ArrayList<ModelClockLog>();

        SQLiteDatabase db = getWritableDatabase();

        // The int is written into the SQL text; for clock_id 7 the query is SELECT * FROM
        // clocklog_tb WHERE clock_id = 7 ORDER BY clocklog_id DESC.
        String query = "SELECT  * FROM clocklog_tb WHERE clock_id = " + clock_id + " ORDER BY clocklog_id DESC";

        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            if (cursor.getCount() > 0) {

                do {
                    ModelClockLog model = new ModelClockLog();

                    // clocklog_tb columns go into the model's setters: the row id into
                    // setClocklogid and the parent clock id into setClockid.
                    model.setClocklogid(cursor.getInt(cursor.getColumnIndex("clocklog_id")));
                    model.setClockstatus(cursor.getString(cursor.getColumnIndex("clocklog_status")));
                    model.setClockid(cursor.getInt(cursor.getColumnIndex("clock_id")));
                    // The table was created with the column name timestamp, so that name is read
                    // here, not a prefixed one.
                    model.setTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")));

                    listalarmhistories.add(model);

                } while (cursor.moveToNext());

                db.close();
            } else {
                db.close();
            }
        } else {
            db.close();
        }

        cursor.close();
        return listalarmhistories;
    }

    /**
     * Counts status rows for all clocks together, not for a single clock; for example, two clocks
     * with 3 and 4 rows give 7.
     */
    public int getClockLogDataCount() {
        String countQuery = "SELECT  * FROM clocklog_tb";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * The argument is matched against clock_id, the parent clock, not clocklog_id. A clock can
     * have many status rows, and the query has no ORDER BY, so the model comes from whichever
     * matching row the cursor returns first.
     */
    public ModelClockLog getClockLogData(long clock_id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("clocklog_tb",
                new String[]{"clocklog_id", "clocklog_status", "clock_id", "timestamp"}, "clock_id=?",
                new String[]{String.valueOf(clock_id)}, null, null, null, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
        }

        // These reads take values from the current row, so at least one status row must exist for
        // the given clock id.
        int tempclocklog_id = cursor.getInt(cursor.getColumnIndex("clocklog_id"));
        String tempclocklog_status = cursor.getString(cursor.getColumnIndex("clocklog_status"));
        int tempclocklog_clockid = cursor.getInt(cursor.getColumnIndex("clock_id"));
        String tempclocklog_timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));

        ModelClockLog model = new ModelClockLog(tempclocklog_id, tempclocklog_status, tempclocklog_clockid,
                tempclocklog_timestamp);

        cursor.close();

        return model;
    }

    /**
     * Deletes every status row whose clock_id matches, not a single one; the clock row in clock_tb
     * is left unchanged.
     */
    public void deleteClockLogData(int clock_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("clocklog_tb", "clock_id = ?",
                new String[]{String.valueOf(clock_id)});
        db.close();

    }

    /**
     * Inserts a timer row from 18 arguments. Every column except timer_id and timer_timestamp is
     * given, so only those two come from SQLite: the next id and the UTC time. Returns the new id,
     * or -1 if the insert fails.
     */
    public long insertTimerData(String name, String description, int isshowname, int isshowdesc, int size, int padding,
                                int radius, long time, int isshowhour, int isshowmillisec, int isshowbat, int bgcolor,
                                int txtcolor, int running_bgcolor, int running_txtcolor, String fontstyle, int fontposition, int status) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("timer_cname", name);
        values.put("timer_description", description);
        values.put("timer_isshowname", isshowname);
        values.put("timer_isshowdesc", isshowdesc);
        values.put("timer_size", size);
        values.put("timer_padding", padding);
        values.put("timer_radius", radius);
        // time is a long, and ContentValues keeps it as a Long, so the whole 64-bit value reaches
        // the INTEGER column.
        values.put("timer_time", time);
        values.put("timer_isshowhour", isshowhour);
        values.put("timer_isshowmillisec", isshowmillisec);
        values.put("timer_isshowbat", isshowbat);
        values.put("timer_bgcolor", bgcolor);
        values.put("timer_txtcolor", txtcolor);
        values.put("timer_running_bgcolor", running_bgcolor);
        values.put("timer_running_txtcolor", running_txtcolor);
        values.put("timer_fontstyle", fontstyle);
        values.put("timer_fontposition", fontposition);
        values.put("timer_status", status);

        long id = db.insert("timer_tb", null, values);

        db.close();

        return id;
    }

    /**
     * Loads one timer by primary key; the id is bound as its decimal string through selectionArgs.
     */
    public ModelTimer getTimerData(long timer_id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("timer_tb",
                new String[]{"timer_id", "timer_cname", "timer_description",
                        "timer_isshowname", "timer_isshowdesc", "timer_size",
                        "timer_padding", "timer_radius", "timer_time", "timer_isshowhour",
                        "timer_isshowmillisec", "timer_isshowbat", "timer_bgcolor", "timer_txtcolor",
                        "timer_running_bgcolor", "timer_running_txtcolor", "timer_fontstyle",
                        "timer_fontposition", "timer_status", "timer_timestamp"}, "timer_id=?",
                new String[]{String.valueOf(timer_id)}, null, null, null, null);

        // The cursor starts before the first row, so it has to be moved onto the single match
        // before any read.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
        }

        // The values below come from the row found for timer_id, so such a row must exist when
        // this method is called.
        int temptimer_id = cursor.getInt(cursor.getColumnIndex("timer_id"));
        String temptimer_cname = cursor.getString(cursor.getColumnIndex("timer_cname"));
        String temptimer_description = cursor.getString(cursor.getColumnIndex("timer_description"));
        int temptimer_isshowname = cursor.getInt(cursor.getColumnIndex("timer_isshowname"));
        int temptimer_isshowdesc = cursor.getInt(cursor.getColumnIndex("timer_isshowdesc"));
        int temptimer_size = cursor.getInt(cursor.getColumnIndex("timer_size"));
        int temptimer_padding = cursor.getInt(cursor.getColumnIndex("timer_padding"));
        int temptimer_radius = cursor.getInt(cursor.getColumnIndex("timer_radius"));
        // getLong keeps the full stored value; getInt would cut off anything above 2147483647.
        long temptimer_time = cursor.getLong(cursor.getColumnIndex("timer_time"));
        int temptimer_isshowhour = cursor.getInt(cursor.getColumnIndex("timer_isshowhour"));
        int temptimer_isshowmillisec = cursor.getInt(cursor.getColumnIndex("timer_isshowmillisec"));
        int temptimer_isshowbat = cursor.getInt(cursor.getColumnIndex("timer_isshowbat"));
        int temptimer_bgcolor = cursor.getInt(cursor.getColumnIndex("timer_bgcolor"));
        int temptimer_txtcolor = cursor.getInt(cursor.getColumnIndex("timer_txtcolor"));
        int temptimer_running_bgcolor = cursor.getInt(cursor.getColumnIndex("timer_running_bgcolor"));
        int temptimer_running_txtcolor = cursor.getInt(cursor.getColumnIndex("timer_running_txtcolor"));
        String temptimer_fontstyle = cursor.getString(cursor.getColumnIndex("timer_fontstyle"));
        int temptimer_fontposition = cursor.getInt(cursor.getColumnIndex("timer_fontposition"));
        int temptimer_status = cursor.getInt(cursor.getColumnIndex("timer_status"));
        String temptimer_timestamp = cursor.getString(cursor.getColumnIndex("timer_timestamp"));

        // The constructor gets the fields in projection order, from timer_id first to
        // timer_timestamp last.
        ModelTimer model = new ModelTimer(temptimer_id, temptimer_cname, temptimer_description,
                temptimer_isshowname, temptimer_isshowdesc, temptimer_size, temptimer_padding,
                temptimer_radius, temptimer_time, temptimer_isshowhour, temptimer_isshowmillisec,
                temptimer_isshowbat, temptimer_bgcolor, temptimer_txtcolor, temptimer_running_bgcolor,
                temptimer_running_txtcolor, temptimer_fontstyle, temptimer_fontposition, temptimer_status,
                temptimer_timestamp);

        cursor.close();

        return model;

    }

    /**
     * Returns every timer, newest first by timer_id; an empty table gives an empty list.
     */
    public List<ModelTimer> getAllTimerData() {
        List<ModelTimer> listaddtimer = new ArrayList<ModelTimer>();

        SQLiteDatabase db = getWritableDatabase();

        String query = "SELECT  * FROM timer_tb ORDER BY timer_id DESC";

        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            if (cursor.getCount() > 0) {

                do {
                    ModelTimer model = new ModelTimer();

                    model.setTimer_id(cursor.getInt(cursor.getColumnIndex("timer_id")));
                    model.setTimer_cname(cursor.getString(cursor.getColumnIndex("timer_cname")));
                    model.setTimer_description(cursor.getString(cursor.getColumnIndex("timer_description")));
                    model.setTimer_isshowname(cursor.getInt(cursor.getColumnIndex("timer_isshowname")));
                    model.setTimer_isshowdesc(cursor.getInt(cursor.getColumnIndex("timer_isshowdesc")));
                    model.setTimer_size(cursor.getInt(cursor.getColumnIndex("timer_size")));
                    model.setTimer_padding(cursor.getInt(cursor.getColumnIndex("timer_padding")));
                    model.setTimer_radius(cursor.getInt(cursor.getColumnIndex("timer_radius")));
                    // getLong is used for the same reason as in getTimerData: timer_time can hold
                    // values beyond the int range.
                    model.setTimer_time(cursor.getLong(cursor.getColumnIndex("timer_time")));
                    model.setTimer_isshowhour(cursor.getInt(cursor.getColumnIndex("timer_isshowhour")));
                    model.setTimer_isshowmillisec(cursor.getInt(cursor.getColumnIndex("timer_isshowmillisec")));
                    model.setTimer_isshowbat(cursor.getInt(cursor.getColumnIndex("timer_isshowbat")));
                    model.setTimer_bgcolor(cursor.getInt(cursor.getColumnIndex("timer_bgcolor")));
                    model.setTimer_txtcolor(cursor.getInt(cursor.getColumnIndex("timer_txtcolor")));
                    model.setTimer_running_bgcolor(cursor.getInt(cursor.getColumnIndex("timer_running_bgcolor")));
                    model.setTimer_running_txtcolor(cursor.getInt(cursor.getColumnIndex("timer_running_txtcolor")));
                    model.setTimer_fontstyle(cursor.getString(cursor.getColumnIndex("timer_fontstyle")));
                    // The timer_fontposition column goes into setTimer_isfontposition, the field
                    // that updateTimerData reads back with getTimer_isfontposition.
                    model.setTimer_isfontposition(cursor.getInt(cursor.getColumnIndex("timer_fontposition")));
                    model.setTimer_status(cursor.getInt(cursor.getColumnIndex("timer_status")));
                    model.setTimer_timestamp(cursor.getString(cursor.getColumnIndex("timer_timestamp")));

                    listaddtimer.add(model);

                } while (cursor.moveToNext());

                db.close();
            } else {
                db.close();
            }
        } else {
            db.close();
        }

        cursor.close();
        return listaddtimer;
    }

    /**
     * Total timer rows, from getCount over a SELECT *; an empty table gives 0.
     */
    public int getTimerDataCount() {
        String countQuery = "SELECT  * FROM timer_tb";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Overwrites the 18 editable columns of the timer whose id matches model.getTimer_id();
     * timer_id and timer_timestamp stay as they were.
     */
    public int updateTimerData(ModelTimer model) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("timer_cname", model.getTimer_cname());
        values.put("timer_description", model.getTimer_description());
        values.put("timer_isshowname", model.getTimer_isshowname());
        values.put("timer_isshowdesc", model.getTimer_isshowdesc());
        values.put("timer_size", model.getTimer_size());
        values.put("timer_padding", model.getTimer_padding());
        values.put("timer_radius", model.getTimer_radius());
        // Writes the model's time field to timer_time; getTimerData and getAllTimerData read it
        // back with getLong.
        values.put("timer_time", model.getTimer_time());
        values.put("timer_isshowhour", model.getTimer_isshowhour());
        values.put("timer_isshowmillisec", model.getTimer_isshowmillisec());
        values.put("timer_isshowbat", model.getTimer_isshowbat());
        values.put("timer_bgcolor", model.getTimer_bgcolor());
        values.put("timer_txtcolor", model.getTimer_txtcolor());
        values.put("timer_running_bgcolor", model.getTimer_running_bgcolor());
        values.put("timer_running_txtcolor", model.getTimer_running_txtcolor());
        values.put("timer_fontstyle", model.getTimer_fontstyle());
        values.put("timer_fontposition", model.getTimer_isfontposition());
        values.put("timer_status", model.getTimer_status());

        // Returns 1 when the timer exists and 0 otherwise; the connection is not closed.
        return db.update("timer_tb", values, "timer_id = ?",
                new String[]{String.valueOf(model.getTimer_id())});
    }

    /**
     * Deletes one timer by id. Its timerlog_tb rows remain until deleteTimerLogData is called with
     * the same id.
     */
    public void deleteTimerData(int timer_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("timer_tb", "timer_id = ?",
                new String[]{String.valueOf(timer_id)});
        db.close();

    }

    /**
     * Adds one status row for a timer; the id and timer_timestamp (local time) are left to the
     * table defaults. Returns the new id, or -1 if the insert fails.
     */
    public long insertTimerLogData(String status, int timer_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("timerlog_status", status);
        values.put("timer_id", timer_id);

        long id = db.insert("timerlog_tb", null, values);

        db.close();

        return id;
    }

    /**
     * Returns the status rows for one timer, newest first; for timer_id 4 the query ends WHERE
     * timer_id = 4 ORDER BY timerlog_id DESC.
     */
    public List<ModelTimerLog> getAllTimerLogData(int timer_id) {
        List<ModelTimerLog> listalarmhistories = new ArrayList<ModelTimerLog>();

        SQLiteDatabase db = getWritableDatabase();

        String query = "SELECT  * FROM timerlog_tb WHERE timer_id = " + timer_id + " ORDER BY timerlog_id DESC";

        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            if (cursor.getCount() > 0) {

                do {
                    ModelTimerLog model = new ModelTimerLog();

                    // ModelTimerLog is filled through setters named setClocklogid, setClockstatus
                    // and setClockid, which here receive the timerlog_id, timerlog_status and
                    // timer_id columns.
                    model.setClocklogid(cursor.getInt(cursor.getColumnIndex("timerlog_id")));
                    model.setClockstatus(cursor.getString(cursor.getColumnIndex("timerlog_status")));
                    model.setClockid(cursor.getInt(cursor.getColumnIndex("timer_id")));
                    // timerlog_tb names its time column timer_timestamp; reading plain timestamp
                    // would not match any column in this table.
                    model.setTimestamp(cursor.getString(cursor.getColumnIndex("timer_timestamp")));

                    listalarmhistories.add(model);

                } while (cursor.moveToNext());

                db.close();
            } else {
                db.close();
            }
        } else {
            db.close();
        }

        cursor.close();
        return listalarmhistories;
    }

    /**
     * Counts status rows for all timers together.
     */
    public int getTimerLogDataCount() {
        String countQuery = "SELECT  * FROM timerlog_tb";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Matches on timer_id, the parent timer, and takes the first matching status row the cursor
     * returns; there is no ORDER BY, so which row that is is not fixed.
     */
    public ModelTimerLog getTimerLogData(long timer_id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("timerlog_tb",
                new String[]{"timerlog_id", "timerlog_status", "timer_id", "timer_timestamp"}, "timer_id=?",
                new String[]{String.valueOf(timer_id)}, null, null, null, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
        }

        // At least one status row must exist for the given timer id, because these reads use the
        // cursor's current row.
        int temptimerlog_id = cursor.getInt(cursor.getColumnIndex("timerlog_id"));
        String temptimerlog_status = cursor.getString(cursor.getColumnIndex("timerlog_status"));
        int temptimerlog_timerid = cursor.getInt(cursor.getColumnIndex("timer_id"));
        String temptimerlog_timestamp = cursor.getString(cursor.getColumnIndex("timer_timestamp"));

        ModelTimerLog model = new ModelTimerLog(temptimerlog_id, temptimerlog_status, temptimerlog_timerid,
                temptimerlog_timestamp);

        cursor.close();

        return model;
    }

    /**
     * Deletes every status row whose timer_id matches; the timer row itself stays.
     */
    public void deleteTimerLogData(int timer_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("timerlog_tb", "timer_id = ?",
                new String[]{String.valueOf(timer_id)});
        db.close();

    }

    /**
     * Inserts a stopwatch row from 17 arguments. There is no time parameter, because stopwatch_tb
     * has no time column; stopwatch_id and stopwatch_timestamp come from the table defaults.
     * Returns the new id, or -1 if the insert fails.
     */
    public long insertStopwatchData(String name, String description, int isshowname, int isshowdesc, int size, int padding,
                                    int radius, int isshowhour, int isshowmillisec, int isshowbat, int bgcolor,
                                    int txtcolor, int running_bgcolor, int running_txtcolor, String fontstyle, int fontposition, int status) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("stopwatch_cname", name);
        values.put("stopwatch_description", description);
        values.put("stopwatch_isshowname", isshowname);
        values.put("stopwatch_isshowdesc", isshowdesc);
        values.put("stopwatch_size", size);
        values.put("stopwatch_padding", padding);
        values.put("stopwatch_radius", radius);
        values.put("stopwatch_isshowhour", isshowhour);
        values.put("stopwatch_isshowmillisec", isshowmillisec);
        values.put("stopwatch_isshowbat", isshowbat);
        values.put("stopwatch_bgcolor", bgcolor);
        values.put("stopwatch_txtcolor", txtcolor);
        values.put("stopwatch_running_bgcolor", running_bgcolor);
        values.put("stopwatch_running_txtcolor", running_txtcolor);
        values.put("stopwatch_fontstyle", fontstyle);
        values.put("stopwatch_fontposition", fontposition);
        values.put("stopwatch_status", status);

        long id = db.insert("stopwatch_tb", null, values);

        db.close();

        return id;
    }

    /**
     * Loads one stopwatch by primary key; the local variables reuse temptimer_ names, but every
     * column read has the stopwatch_ prefix.
     */
    public ModelStopwatch getStopwatchData(long stopwatch_id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("stopwatch_tb",
                new String[]{"stopwatch_id", "stopwatch_cname", "stopwatch_description",
                        "stopwatch_isshowname", "stopwatch_isshowdesc", "stopwatch_size",
                        "stopwatch_padding", "stopwatch_radius", "stopwatch_isshowhour",
                        "stopwatch_isshowmillisec", "stopwatch_isshowbat", "stopwatch_bgcolor", "stopwatch_txtcolor",
                        "stopwatch_running_bgcolor", "stopwatch_running_txtcolor", "stopwatch_fontstyle",
                        "stopwatch_fontposition", "stopwatch_status", "stopwatch_timestamp"}, "stopwatch_id=?",
                new String[]{String.valueOf(stopwatch_id)}, null, null, null, null);

        // The cursor is moved onto the single primary-key match before the reads below.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
        }

        // A stopwatch row with this id must exist, since the reads take values from the current
        // row.
        int temptimer_id = cursor.getInt(cursor.getColumnIndex("stopwatch_id"));
        String temptimer_cname = cursor.getString(cursor.getColumnIndex("stopwatch_cname"));
        String temptimer_description = cursor.getString(cursor.getColumnIndex("stopwatch_description"));
        int temptimer_isshowname = cursor.getInt(cursor.getColumnIndex("stopwatch_isshowname"));
        int temptimer_isshowdesc = cursor.getInt(cursor.getColumnIndex("stopwatch_isshowdesc"));
        int temptimer_size = cursor.getInt(cursor.getColumnIndex("stopwatch_size"));
        int temptimer_padding = cursor.getInt(cursor.getColumnIndex("stopwatch_padding"));
        int temptimer_radius = cursor.getInt(cursor.getColumnIndex("stopwatch_radius"));
        int temptimer_isshowhour = cursor.getInt(cursor.getColumnIndex("stopwatch_isshowhour"));
        int temptimer_isshowmillisec = cursor.getInt(cursor.getColumnIndex("stopwatch_isshowmillisec"));
        int temptimer_isshowbat = cursor.getInt(cursor.getColumnIndex("stopwatch_isshowbat"));
        int temptimer_bgcolor = cursor.getInt(cursor.getColumnIndex("stopwatch_bgcolor"));
        int temptimer_txtcolor = cursor.getInt(cursor.getColumnIndex("stopwatch_txtcolor"));
        int temptimer_running_bgcolor = cursor.getInt(cursor.getColumnIndex("stopwatch_running_bgcolor"));
        int temptimer_running_txtcolor = cursor.getInt(cursor.getColumnIndex("stopwatch_running_txtcolor"));
        String temptimer_fontstyle = cursor.getString(cursor.getColumnIndex("stopwatch_fontstyle"));
        int temptimer_fontposition = cursor.getInt(cursor.getColumnIndex("stopwatch_fontposition"));
        int temptimer_status = cursor.getInt(cursor.getColumnIndex("stopwatch_status"));
        String temptimer_timestamp = cursor.getString(cursor.getColumnIndex("stopwatch_timestamp"));

        // The argument list matches getTimerData's except that no time value comes between radius
        // and isshowhour.
        ModelStopwatch model = new ModelStopwatch(temptimer_id, temptimer_cname, temptimer_description,
                temptimer_isshowname, temptimer_isshowdesc, temptimer_size, temptimer_padding,
                temptimer_radius, temptimer_isshowhour, temptimer_isshowmillisec,
                temptimer_isshowbat, temptimer_bgcolor, temptimer_txtcolor, temptimer_running_bgcolor,
                temptimer_running_txtcolor, temptimer_fontstyle, temptimer_fontposition, temptimer_status,
                temptimer_timestamp);

        cursor.close();

        return model;

    }

    /**
     * Returns every stopwatch, newest first by stopwatch_id; an empty table gives an empty list.
     */
    public List<ModelStopwatch> getAllStopwatchData() {
        List<ModelStopwatch> listaddtimer = new ArrayList<ModelStopwatch>();

        SQLiteDatabase db = getWritableDatabase();

        String query = "SELECT  * FROM stopwatch_tb ORDER BY stopwatch_id DESC";

        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            if (cursor.getCount() > 0) {

                do {
                    ModelStopwatch model = new ModelStopwatch();

                    // ModelStopwatch is filled through setTimer_* setters, so each stopwatch_
                    // column goes into the timer-named field with the same suffix.
                    model.setTimer_id(cursor.getInt(cursor.getColumnIndex("stopwatch_id")));
                    model.setTimer_cname(cursor.getString(cursor.getColumnIndex("stopwatch_cname")));
                    model.setTimer_description(cursor.getString(cursor.getColumnIndex("stopwatch_description")));
                    model.setTimer_isshowname(cursor.getInt(cursor.getColumnIndex("stopwatch_isshowname")));
                    model.setTimer_isshowdesc(cursor.getInt(cursor.getColumnIndex("stopwatch_isshowdesc")));
                    model.setTimer_size(cursor.getInt(cursor.getColumnIndex("stopwatch_size")));
                    model.setTimer_padding(cursor.getInt(cursor.getColumnIndex("stopwatch_padding")));
                    model.setTimer_radius(cursor.getInt(cursor.getColumnIndex("stopwatch_radius")));
                    model.setTimer_isshowhour(cursor.getInt(cursor.getColumnIndex("stopwatch_isshowhour")));
                    model.setTimer_isshowmillisec(cursor.getInt(cursor.getColumnIndex("stopwatch_isshowmillisec")));
                    model.setTimer_isshowbat(cursor.getInt(cursor.getColumnIndex("stopwatch_isshowbat")));
                    model.setTimer_bgcolor(cursor.getInt(cursor.getColumnIndex("stopwatch_bgcolor")));
                    model.setTimer_txtcolor(cursor.getInt(cursor.getColumnIndex("stopwatch_txtcolor")));
                    model.setTimer_running_bgcolor(cursor.getInt(cursor.getColumnIndex("stopwatch_running_bgcolor")));
                    model.setTimer_running_txtcolor(cursor.getInt(cursor.getColumnIndex("stopwatch_running_txtcolor")));
                    model.setTimer_fontstyle(cursor.getString(cursor.getColumnIndex("stopwatch_fontstyle")));
                    model.setTimer_isfontposition(cursor.getInt(cursor.getColumnIndex("stopwatch_fontposition")));
                    model.setTimer_status(cursor.getInt(cursor.getColumnIndex("stopwatch_status")));
                    model.setTimer_timestamp(cursor.getString(cursor.getColumnIndex("stopwatch_timestamp")));

                    listaddtimer.add(model);

                } while (cursor.moveToNext());

                db.close();
            } else {
                db.close();
            }
        } else {
            db.close();
        }

        cursor.close();
        return listaddtimer;
    }

    /**
     * Total stopwatch rows, from getCount over a SELECT *.
     */
    public int getStopwatchDataCount() {
        String countQuery = "SELECT  * FROM stopwatch_tb";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Overwrites the 17 editable columns of the stopwatch whose id matches model.getTimer_id();
     * stopwatch_id and stopwatch_timestamp are unchanged.
     */
    public int updateStopwatchData(ModelStopwatch model) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        // The getTimer_* getters return the stopwatch fields that getAllStopwatchData filled
        // through the matching setTimer_* setters.
        values.put("stopwatch_cname", model.getTimer_cname());
        values.put("stopwatch_description", model.getTimer_description());
        values.put("stopwatch_isshowname", model.getTimer_isshowname());
        values.put("stopwatch_isshowdesc", model.getTimer_isshowdesc());
        values.put("stopwatch_size", model.getTimer_size());
        values.put("stopwatch_padding", model.getTimer_padding());
        values.put("stopwatch_radius", model.getTimer_radius());
        values.put("stopwatch_isshowhour", model.getTimer_isshowhour());
        values.put("stopwatch_isshowmillisec", model.getTimer_isshowmillisec());
        values.put("stopwatch_isshowbat", model.getTimer_isshowbat());
        values.put("stopwatch_bgcolor", model.getTimer_bgcolor());
        values.put("stopwatch_txtcolor", model.getTimer_txtcolor());
        values.put("stopwatch_running_bgcolor", model.getTimer_running_bgcolor());
        values.put("stopwatch_running_txtcolor", model.getTimer_running_txtcolor());
        values.put("stopwatch_fontstyle", model.getTimer_fontstyle());
        values.put("stopwatch_fontposition", model.getTimer_isfontposition());
        values.put("stopwatch_status", model.getTimer_status());

        // Returns 1 when a stopwatch with that id exists and 0 otherwise; the connection is not
        // closed.
        return db.update("stopwatch_tb", values, "stopwatch_id = ?",
                new String[]{String.valueOf(model.getTimer_id())});
    }

    /**
     * Deletes one stopwatch by id. Its stopwatchlog_tb rows remain until deleteStopwatchLogData is
     * called with the same id.
     */
    public void deleteStopwatchData(int stopwatch_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("stopwatch_tb", "stopwatch_id = ?",
                new String[]{String.valueOf(stopwatch_id)});
        db.close();

    }

    /**
     * Adds one status row for a stopwatch; stopwatchlog_id and stopwatch_timestamp (local time)
     * come from the table defaults. Returns the new id, or -1 if the insert fails.
     */
    public long insertStopwatchLogData(String status, int stopwatch_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("stopwatchlog_status", status);
        values.put("stopwatch_id", stopwatch_id);

        long id = db.insert("stopwatchlog_tb", null, values);

        db.close();

        return id;
    }

    /**
     * Returns the status rows for one stopwatch, newest first by stopwatchlog_id; a stopwatch with
     * no rows gives an empty list.
     */
    public List<ModelStopwatchLog> getAllStopwatchLogData(int stopwatch_id) {
        List<ModelStopwatchLog> listalarmhistories = new ArrayList<ModelStopwatchLog>();

        SQLiteDatabase db = getWritableDatabase();

        // The int id is joined into the SQL text; for 2 the clause reads WHERE stopwatch_id = 2
        // ORDER BY stopwatchlog_id DESC.
        String query = "SELECT  * FROM stopwatchlog_tb WHERE stopwatch_id = " + stopwatch_id + " ORDER BY stopwatchlog_id DESC";

        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            if (cursor.getCount() > 0) {

                do {
                    ModelStopwatchLog model = new ModelStopwatchLog();

                    // ModelStopwatchLog takes the row id, status and parent id through
                    // setClocklogid, setClockstatus and setClockid, as the timer log reader does.
                    model.setClocklogid(cursor.getInt(cursor.getColumnIndex("stopwatchlog_id")));
                    model.setClockstatus(cursor.getString(cursor.getColumnIndex("stopwatchlog_status")));
                    model.setClockid(cursor.getInt(cursor.getColumnIndex("stopwatch_id")));
                    model.setTimestamp(cursor.getString(cursor.getColumnIndex("stopwatch_timestamp")));

                    listalarmhistories.add(model);

                } while (cursor.moveToNext());

                db.close();
            } else {
                db.close();
            }
        } else {
            db.close();
        }

        cursor.close();
        return listalarmhistories;
    }

    /**
     * Counts status rows for all stopwatches together.
     */
    public int getStopwatchLogDataCount() {
        String countQuery = "SELECT  * FROM stopwatchlog_tb";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Matches on stopwatch_id, the parent stopwatch, and builds the model from the first matching
     * status row the cursor returns; with no ORDER BY, which row that is is not fixed.
     */
    public ModelStopwatchLog getStopwatchLogData(long stopwatch_id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("stopwatchlog_tb",
                new String[]{"stopwatchlog_id", "stopwatchlog_status", "stopwatch_id", "stopwatch_timestamp"}, "stopwatch_id=?",
                new String[]{String.valueOf(stopwatch_id)}, null, null, null, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
        }

        // At least one status row must exist for the given stopwatch id, because these reads use
        // the cursor's current row.
        int temptimerlog_id = cursor.getInt(cursor.getColumnIndex("stopwatchlog_id"));
        String temptimerlog_status = cursor.getString(cursor.getColumnIndex("stopwatchlog_status"));
        int temptimerlog_timerid = cursor.getInt(cursor.getColumnIndex("stopwatch_id"));
        String temptimerlog_timestamp = cursor.getString(cursor.getColumnIndex("stopwatch_timestamp"));

        ModelStopwatchLog model = new ModelStopwatchLog(temptimerlog_id, temptimerlog_status, temptimerlog_timerid,
                temptimerlog_timestamp);

        cursor.close();

        return model;
    }

    /**
     * Deletes every status row whose stopwatch_id matches; the stopwatch row in stopwatch_tb is
     * left unchanged.
     */
    public void deleteStopwatchLogData(int stopwatch_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete("stopwatchlog_tb", "stopwatch_id = ?",
                new String[]{String.valueOf(stopwatch_id)});
        db.close();

    }
}
