/*
 * Exercises the stopwatch screens end to end on Robolectric: the list, the editor with its live
 * preview, and the floating windows that TempFloatingStopwatchService adds to the window manager.
 * Each test saves rows through AppTest's helpers and opens the list. It then drives clicks,
 * touches and the clock, and asserts on views, the database and the static clockList. A running
 * stopwatch keeps the main looper busy, so those tests step it one task at a time with runUntil
 * and move ShadowSystemClock by hand instead of idling. The service controller that show returns
 * is passed back in, so later commands reach the same service instance.
 */
package com.jalmevan.floatingclock.dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmevan.floatingclock.dp.Services.TempFloatingClockService;
import com.jalmevan.floatingclock.dp.Services.TempFloatingStopwatchService;
import com.jalmevan.floatingclock.dp.Services.TempFloatingTimerService;
import com.jalmevan.floatingclock.dp.database.model.ModelStopwatch;

import org.junit.Test;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public class StopwatchJobsTest extends AppTest {

    /**
     * Passing the controller from an earlier call sends the row's command to the service already
     * running; null starts a fresh one.
     */
    private static ServiceController<TempFloatingStopwatchService> show(StopWatchListActivity list, int position,
                                                                        ServiceController<TempFloatingStopwatchService> running) {
        return show(list, position, TempFloatingStopwatchService.class, running);
    }

    private static int background(View view) {
        // Reads the floating window's root colour, which tells paused from running.
        return ((ColorDrawable) view.findViewById(R.id.ll_sub_rootview).getBackground()).getColor();
    }

    private static String time(View view) {
        // Joins the hours, minutes, seconds and fraction fields with colons, e.g. 00:00:00:00 for
        // a fresh stopwatch.
        return text(view, R.id.text_hrs) + ":" + text(view, R.id.text_min) + ":" + text(view, R.id.text_sec) + ":" + text(view, R.id.text_millisec);
    }

    private List<String> log() {
        List<String> entries = new ArrayList<>();
        // Takes the log of the first stopwatch the database returns and prepends each entry, which
        // reverses the returned order; the assertions expect oldest first, e.g. Shown, Start,
        // Pause.
        db.getAllStopwatchLogData(db.getAllStopwatchData().get(0).getTimer_id()).forEach(entry -> entries.add(0, entry.getClockstatus()));
        return entries;
    }

    @Test
    public void listShowsTheSavedStopwatchesNewestFirst() {
        saveStopwatch("Laps");
        // The name Untitled is listed as the numbered default Stopwatch 1, and because it was
        // saved last it takes the top row.
        saveStopwatch("Untitled");
        StopWatchListActivity list = openList(R.id.btn_stopwatches, StopWatchListActivity.class);
        assertEquals(View.GONE, list.findViewById(R.id.empty_clock_view).getVisibility());
        assertEquals("Stopwatch 1", text(row(list, 0), R.id.clock_name));
        assertEquals("Laps", text(row(list, 1), R.id.clock_name));
    }

    @Test
    public void addStopwatchWithEveryControl() {
        StopWatchEditingActivity editor = openNewEditor(R.id.btn_stopwatches, StopWatchListActivity.class, R.id.add_stopwatch_btn, StopWatchEditingActivity.class);
        View preview = editor.findViewById(R.id.ll_rootclockview);
        // A new stopwatch's preview starts at zero in every field.
        assertEquals("00:00:00:00", time(preview));

        ((EditText) editor.findViewById(R.id.clock_name)).setText("Laps");
        ((EditText) editor.findViewById(R.id.clock_description)).setText("Track");
        // Each switch flips its default: name and description go on, while hours, fraction and
        // battery go off, matching the 1s and 0s saved below.
        editor.findViewById(R.id.switch_name).performClick();
        assertEquals("Laps", text(editor, R.id.text_floatclockname));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.text_floatclockname).getVisibility());
        editor.findViewById(R.id.switch_description).performClick();
        editor.findViewById(R.id.switch_showhours).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.text_hrs).getVisibility());
        editor.findViewById(R.id.switch_showmilliseconds).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.text_millisec).getVisibility());
        editor.findViewById(R.id.switch_displaybattery).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.ll_rootbatteryclockview).getVisibility());

        // Dragging each seek bar to its end gives the largest size, padding and radius, saved as
        // 35, 50 and 50.
        dragToEnd(editor, R.id.size_btn, R.id.seek_size);
        assertEquals("35", text(editor, R.id.size_txt));
        dragToEnd(editor, R.id.padding_btn, R.id.seek_padding);
        assertEquals(50, editor.findViewById(R.id.ll_sub_rootclockview).getPaddingTop());
        dragToEnd(editor, R.id.radius_btn, R.id.seek_radius);
        assertEquals("50", text(editor, R.id.radius_txt));

        // The four colour bars, each one seventh further along: red, yellow, green, cyan.
        editor.findViewById(R.id.color_btn).performClick();
        // Lets the colour panel's pending opening work run before its bars are touched.
        advance(100);
        pickColour(editor, R.id.seek_bgcolour_pause, 1);
        pickColour(editor, R.id.seek_txtcolour_pause, 2);
        pickColour(editor, R.id.seek_bgcolour_running, 3);
        pickColour(editor, R.id.seek_txtcolour_running, 4);
        // After the four picks the preview shows the running pair, cyan digits on green; the
        // paused pair, red and yellow, is only checked once saved.
        assertEquals(Color.GREEN, ((ColorDrawable) editor.findViewById(R.id.ll_sub_rootclockview).getBackground()).getColor());
        assertEquals(Color.CYAN, ((TextView) editor.findViewById(R.id.text_min)).getCurrentTextColor());

        // The inline font list and the font dialog.
        editor.findViewById(R.id.font_btn).performClick();
        advance(100);
        ((RecyclerView) editor.findViewById(R.id.recyclerView_fontstyle)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // A pick from the inline font list sets the editor's static change flag.
        assertTrue(StopWatchEditingActivity.ischangesoccures);
        // The same 2 s advance comes before every later dialog or save click in these tests.
        advance(2000);
        editor.findViewById(R.id.ll_selectfontpick).performClick();
        RecyclerView dialogFonts = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView_fontstyle);
        // A RecyclerView creates view holders only once it is laid out, so the dialog's list must
        // be laid out before position 0 can be found.
        layOut(dialogFonts);
        dialogFonts.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Choosing a font in the dialog closes it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        advance(2000);
        editor.findViewById(R.id.savebtn).performClick();
        assertTrue(editor.isFinishing());
        // The single saved row holds the value of every control.
        ModelStopwatch saved = db.getAllStopwatchData().get(0);
        assertEquals("Laps", saved.getTimer_cname());
        assertEquals("Track", saved.getTimer_description());
        assertEquals(1, saved.getTimer_isshowname());
        assertEquals(1, saved.getTimer_isshowdesc());
        assertEquals(35, saved.getTimer_size());
        assertEquals(50, saved.getTimer_padding());
        assertEquals(50, saved.getTimer_radius());
        assertEquals(0, saved.getTimer_isshowhour());
        assertEquals(0, saved.getTimer_isshowmillisec());
        assertEquals(0, saved.getTimer_isshowbat());
        assertEquals(Color.RED, saved.getTimer_bgcolor());
        assertEquals(Color.YELLOW, saved.getTimer_txtcolor());
        assertEquals(Color.GREEN, saved.getTimer_running_bgcolor());
        assertEquals(Color.CYAN, saved.getTimer_running_txtcolor());

        // Reopening the list shows the new row at the top.
        StopWatchListActivity list = openList(R.id.btn_stopwatches, StopWatchListActivity.class);
        assertEquals("Laps", text(row(list, 0), R.id.clock_name));
    }

    /** Runs the main thread's tasks one at a time: a running stopwatch posts its next tick at once, so it never idles. */
    private static void runUntil(BooleanSupplier done) {
        // Capped at 5000 tasks, so a condition that never comes true fails the assertion instead
        // of looping forever.
        for (int i = 0; i < 5000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A tap on the editor's preview, which waits 350 ms on its own thread for a second tap. */
    private static void tapPreview(View preview) throws InterruptedException {
        preview.performClick();
        // Sleeping 500 ms outlasts the 350 ms wait, so the tap is taken as a single tap and its
        // result is posted to the main thread.
        Thread.sleep(500);
    }

    @Test
    public void editorPreviewStartsPausesAndResets() throws InterruptedException {
        StopWatchEditingActivity editor = openNewEditor(R.id.btn_stopwatches, StopWatchListActivity.class, R.id.add_stopwatch_btn, StopWatchEditingActivity.class);
        View preview = editor.findViewById(R.id.ll_rootclockview);
        // The preview's paused and running backgrounds are compared with these resource colours.
        int paused = editor.getResources().getColor(R.color.colorPrimary), running = editor.getResources().getColor(R.color.bgcolourrunning);

        tapPreview(preview);
        runUntil(() -> ((ColorDrawable) editor.findViewById(R.id.ll_sub_rootclockview).getBackground()).getColor() == running);
        // The clock is moved by hand: 1,250 ms of running shows as 01 in the seconds field.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1250));
        runUntil(() -> text(editor, R.id.text_sec).equals("01"));
        tapPreview(preview);
        runUntil(() -> ((ColorDrawable) editor.findViewById(R.id.ll_sub_rootclockview).getBackground()).getColor() == paused);
        // Once paused, the stopwatch posts no more ticks, so the looper can now be idled.
        idle();
        assertEquals("00:01", text(editor, R.id.text_min) + ":" + text(editor, R.id.text_sec));

        // A double tap resets it to zero.
        preview.performClick();
        preview.performClick();
        assertEquals("00:00:00:00", time(preview));

        // A tap just before save starts nothing once the screen has closed.
        advance(1000);
        // This click's single-tap decision is still pending when save closes the editor.
        preview.performClick();
        editor.findViewById(R.id.savebtn).performClick();
        Thread.sleep(500);
        // After the wait, the queued work is drained; the static started flag must stay false.
        runUntil(() -> shadowOf(Looper.getMainLooper()).isIdle());
        assertFalse(StopWatchEditingActivity.started);
    }

    @Test
    public void editLoadsTheSavedValuesAsksOnBackAndIsRefusedWhileShown() {
        saveStopwatch("Laps");
        StopWatchListActivity list = openList(R.id.btn_stopwatches, StopWatchListActivity.class);
        row(list, 0).findViewById(R.id.edit_btn).performClick();
        StopWatchEditingActivity editor = follow(list, StopWatchEditingActivity.class);
        assertEquals("Laps", ((EditText) editor.findViewById(R.id.clock_name)).getText().toString());
        // The editor's preview loads the saved row's paused background.
        assertEquals(PAUSED_BG, ((ColorDrawable) editor.findViewById(R.id.ll_sub_rootclockview).getBackground()).getColor());
        // Back asks first; Cancel stays in the editor.
        editor.findViewById(R.id.back_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        assertFalse(editor.isFinishing());
        ((EditText) editor.findViewById(R.id.clock_name)).setText("Sprint");
        advance(2000);
        editor.findViewById(R.id.savebtn).performClick();
        // Saving an edit updates the existing row rather than adding a new one.
        assertEquals(1, db.getStopwatchDataCount());
        assertEquals("Sprint", db.getAllStopwatchData().get(0).getTimer_cname());

        list = openList(R.id.btn_stopwatches, StopWatchListActivity.class);
        // Showing the row marks it as shown; edit is then refused with a toast, and no activity is
        // started.
        show(list, 0, null);
        row(list, 0).findViewById(R.id.edit_btn).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals("Can not edit Stopwatch while running.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showAddsTheWindowInThePausedColours() {
        saveStopwatch("Laps");
        StopWatchListActivity list = openList(R.id.btn_stopwatches, StopWatchListActivity.class);
        show(list, 0, null);
        // The window manager's only window is the new floating stopwatch.
        View window = windows().get(0);
        assertEquals(PAUSED_BG, background(window));
        assertEquals(PAUSED_TEXT, ((TextView) window.findViewById(R.id.text_sec)).getCurrentTextColor());
        assertEquals("00:00:00:00", time(window));
        assertEquals("Laps", text(window, R.id.text_floattimername));
        // The shown status is written both to the database and to the list's static model list.
        assertEquals(1, db.getAllStopwatchData().get(0).getTimer_status());
        assertEquals(1, StopWatchListActivity.clockList.get(0).getTimer_status());
    }

    @Test
    public void windowTapStartsAndPausesAndDoubleTapResets() {
        saveStopwatch("Laps");
        StopWatchListActivity list = openList(R.id.btn_stopwatches, StopWatchListActivity.class);
        show(list, 0, null);
        View window = windows().get(0);

        // A touch at 10, 10 inside the window counts as a tap.
        tap(window, 10, 10);
        runUntil(() -> background(window) == RUNNING_BG);
        assertEquals(RUNNING_TEXT, ((TextView) window.findViewById(R.id.text_sec)).getCurrentTextColor());
        // 62,340 ms is 1 min, 2 s and 340 ms, so minutes read 01 and seconds 02.
        ShadowSystemClock.advanceBy(Duration.ofMillis(62_340));
        runUntil(() -> text(window, R.id.text_min).equals("01"));
        assertEquals("02", text(window, R.id.text_sec));

        tap(window, 10, 10);
        runUntil(() -> background(window) == PAUSED_BG);
        idle();
        // Showing, starting and pausing each add one log entry, listed oldest first here.
        assertEquals(List.of("Shown", "Start", "Pause"), log());

        // The reset only shows after the looper is idled.
        doubleTap(window);
        idle();
        assertEquals("00:00:00:00", time(window));
    }

    @Test
    public void closingOneWindowLeavesTheOtherStopwatchRunning() {
        saveStopwatch("Laps");
        saveStopwatch("Sprint");
        StopWatchListActivity list = openList(R.id.btn_stopwatches, StopWatchListActivity.class);
        // Sprint was saved last, so it sits in row 0 and its window is added first; Laps, from row
        // 1, becomes window 1.
        ServiceController<TempFloatingStopwatchService> service = show(list, 0, null);
        show(list, 1, service);
        View laps = windows().get(1);
        tap(laps, 10, 10);
        runUntil(() -> background(laps) == RUNNING_BG);

        // Sprint's pause icon in the list, then OK; the running stopwatch never lets the main thread idle.
        row(list, 0).findViewById(R.id.imageView).performClick();
        // The row's click only starts the service with an intent; that intent is handed to the
        // same service by hand, with start id 3.
        service.get().onStartCommand(shadowOf(app()).getNextStartedService(), 0, 3);
        // Window 2 is the stop confirmation overlay for Sprint.
        windows().get(2).findViewById(R.id.dialog_ok).performClick();
        // Laps must keep counting after Sprint's window goes: 2 s and then 4 s of clock give 02
        // and then 04.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2000));
        runUntil(() -> text(laps, R.id.text_sec).equals("02"));
        ShadowSystemClock.advanceBy(Duration.ofMillis(2000));
        runUntil(() -> text(laps, R.id.text_sec).equals("04"));
        assertEquals(RUNNING_BG, background(laps));
        assertEquals(List.of(laps), windows());
    }

    @Test
    public void dragMovesTheWindowAndSavesItsPosition() {
        saveStopwatch("Laps");
        StopWatchListActivity list = openList(R.id.btn_stopwatches, StopWatchListActivity.class);
        show(list, 0, null);
        View window = windows().get(0);
        // The results fit a window starting at 300, 300 and moved by the last two arguments: 300 -
        // 60 = 240 for x, and 300 + 90 = 390 for the saved y.
        drag(window, 10, 10, -60, 90);
        assertEquals(240, ((WindowManager.LayoutParams) window.getLayoutParams()).x);
        // The new position is also kept in the settingspreference shared preferences.
        assertEquals(390, app().getSharedPreferences("settingspreference", Context.MODE_PRIVATE).getInt("key_lockposition_y", 0));
    }

    @Test
    public void longPressAndStopFromTheListAskThroughTheOverlay() {
        saveStopwatch("Laps");
        StopWatchListActivity list = openList(R.id.btn_stopwatches, StopWatchListActivity.class);
        ServiceController<TempFloatingStopwatchService> service = show(list, 0, null);
        View window = windows().get(0);

        longPress(window);
        // A long press adds a confirmation overlay as a second window; Cancel removes only that
        // overlay.
        assertEquals(2, windows().size());
        windows().get(1).findViewById(R.id.dialog_cancel).performClick();
        assertEquals(List.of(window), windows());

        // Showing a row that is already shown asks to stop it through the same overlay, with
        // wording specific to stopwatches.
        show(list, 0, service);
        View dialog = windows().get(1);
        assertEquals("Do you want to STOP this Stopwatch floating window?", text(dialog, R.id.dialog_subtext));
        dialog.findViewById(R.id.dialog_ok).performClick();
        // After OK and idling, no window remains and both copies of the status are back to 0.
        idle();
        assertTrue(windows().isEmpty());
        assertEquals(0, db.getAllStopwatchData().get(0).getTimer_status());
        assertEquals(0, StopWatchListActivity.clockList.get(0).getTimer_status());
    }

    @Test
    public void deleteRemovesTheRowAndTheShownWindow() {
        saveStopwatch("Laps");
        StopWatchListActivity list = openList(R.id.btn_stopwatches, StopWatchListActivity.class);
        ServiceController<TempFloatingStopwatchService> service = show(list, 0, null);
        row(list, 0).findViewById(R.id.delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // The delete sends a service command; runService delivers it to the running controller, so
        // the window is removed.
        runService(TempFloatingStopwatchService.class, service);
        assertTrue(windows().isEmpty());
        assertEquals(0, db.getStopwatchDataCount());
        // With no rows left, the empty view returns.
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_clock_view).getVisibility());
    }

    @Test
    public void stopAllRemovesEveryStopwatchWindowAndReachesTheOtherServices() {
        saveStopwatch("Laps");
        saveStopwatch("Sprint");
        StopWatchListActivity list = openList(R.id.btn_stopwatches, StopWatchListActivity.class);
        ServiceController<TempFloatingStopwatchService> stopwatches = show(list, 0, null);
        show(list, 1, stopwatches);
        // A clock and a timer are shown too, each through its own service, so four windows exist
        // across three services.
        saveClock("Desk", "UTC", 1);
        show(openList(R.id.btn_clocks, ClockListActivity.class), 0, TempFloatingClockService.class, null);
        saveTimer("Tea", 60000);
        show(openList(R.id.btn_timers, TimerListActivity.class), 0, TempFloatingTimerService.class, null);
        assertEquals(4, windows().size());
        running(TempFloatingClockService.class, TempFloatingStopwatchService.class, TempFloatingTimerService.class);

        // Stop-all is sent through the stopwatch service, yet it must also clear the clock's and
        // the timer's windows and statuses.
        stopAll(stopwatches);
        assertTrue(windows().isEmpty());
        // Every stopwatch row, not just the first, must be back to 0.
        for (ModelStopwatch stopwatch : db.getAllStopwatchData()) {
            assertEquals(0, stopwatch.getTimer_status());
        }
        assertEquals(0, db.getAllClockData().get(0).isClock_status());
        assertEquals(0, db.getAllTimerData().get(0).getTimer_status());
    }
}
