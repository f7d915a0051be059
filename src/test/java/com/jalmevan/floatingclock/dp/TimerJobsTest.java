/*
 * Exercises the timer screens end to end on Robolectric: the list, the editor with its duration
 * picker and counting preview, and the floating windows added by TempFloatingTimerService. Tests
 * save rows through AppTest's helpers and open the list. They then drive clicks, touches and the
 * clock, and assert on views, the database, the static clockList and the timer's log. Unlike in
 * the stopwatch tests, the main looper is moved forward in fixed spans with advance while a timer
 * counts. The controller that show returns is passed back in, so later row commands reach the same
 * service.
 */
package com.jalmevan.floatingclock.dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmevan.floatingclock.dp.Services.TempFloatingClockService;
import com.jalmevan.floatingclock.dp.Services.TempFloatingStopwatchService;
import com.jalmevan.floatingclock.dp.Services.TempFloatingTimerService;
import com.jalmevan.floatingclock.dp.database.model.ModelTimer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class TimerJobsTest extends AppTest {

    @Before
    public void sound() {
        // The phone can play the app's ringtone.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
    }

    private static ServiceController<TempFloatingTimerService> show(TimerListActivity list, int position,
                                                                    ServiceController<TempFloatingTimerService> running) {
        return show(list, position, TempFloatingTimerService.class, running);
    }

    private static String time(View view) {
        // Joins hours, minutes, seconds and fraction with colons; for example, 150,000 ms reads
        // 00:02:30:00.
        return text(view, R.id.text_hrs) + ":" + text(view, R.id.text_min) + ":" + text(view, R.id.text_sec) + ":" + text(view, R.id.text_millisec);
    }

    private static int background(View view, int id) {
        // Reads the colour of the view with the given id inside view; used for both the editor
        // preview and the floating window.
        return ((ColorDrawable) view.findViewById(id).getBackground()).getColor();
    }

    /**
     * Sets the dialog's hours, minutes and seconds wheels to the given values.
     */
    private static void pick(Dialog picker, int hours, int minutes, int seconds) {
        ((NumberPicker) picker.findViewById(R.id.picker_hours)).setValue(hours);
        ((NumberPicker) picker.findViewById(R.id.picker_minutes)).setValue(minutes);
        ((NumberPicker) picker.findViewById(R.id.picker_seconds)).setValue(seconds);
    }

    private static int value(Dialog picker, int id) {
        return ((NumberPicker) picker.findViewById(id)).getValue();
    }

    private List<String> log() {
        List<String> entries = new ArrayList<>();
        // Prepends each log entry of the first timer returned, reversing the returned order so the
        // assertions read oldest first.
        db.getAllTimerLogData(db.getAllTimerData().get(0).getTimer_id()).forEach(entry -> entries.add(0, entry.getClockstatus()));
        return entries;
    }

    @Test
    public void listShowsTheSavedTimersNewestFirst() {
        saveTimer("Tea", 60000);
        // Untitled is listed as the numbered default Timer 1 and, because it was saved last, it
        // tops the list.
        saveTimer("Untitled", 60000);
        TimerListActivity list = openList(R.id.btn_timers, TimerListActivity.class);
        assertEquals(View.GONE, list.findViewById(R.id.empty_clock_view).getVisibility());
        assertEquals("Timer 1", text(row(list, 0), R.id.clock_name));
        assertEquals("Tea", text(row(list, 1), R.id.clock_name));
    }

    @Test
    public void addTimerWithEveryControl() {
        TimerEditingActivity editor = openNewEditor(R.id.btn_timers, TimerListActivity.class, R.id.add_timer_btn, TimerEditingActivity.class);
        // A new timer's preview shows the default of one minute, saved below as 60000 ms.
        assertEquals("00:01:00:00", time(editor.findViewById(R.id.ll_rootclockview)));

        ((EditText) editor.findViewById(R.id.clock_name)).setText("Tea for the whole team");
        // A name over the allowed length raises the max-length toast.
        assertEquals(editor.getString(R.string.clockname_maxlength), ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.clock_name)).setText("Tea");
        ((EditText) editor.findViewById(R.id.clock_description)).setText("Green");
        // Each switch flips its default: name and description go on, and hours, fraction and
        // battery go off, as the saved 1s and 0s show.
        editor.findViewById(R.id.switch_name).performClick();
        assertEquals("Tea", text(editor, R.id.text_floatclockname));
        editor.findViewById(R.id.switch_description).performClick();
        editor.findViewById(R.id.switch_showhours).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.text_hrs).getVisibility());
        editor.findViewById(R.id.switch_showmilliseconds).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.text_millisec).getVisibility());
        editor.findViewById(R.id.switch_displaybattery).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.ll_rootbatteryclockview).getVisibility());

        // Each seek bar dragged to its end gives size 35, padding 50 and radius 50.
        dragToEnd(editor, R.id.size_btn, R.id.seek_size);
        dragToEnd(editor, R.id.padding_btn, R.id.seek_padding);
        dragToEnd(editor, R.id.radius_btn, R.id.seek_radius);
        assertEquals(50, editor.findViewById(R.id.ll_sub_rootclockview).getPaddingTop());
        assertEquals("35", text(editor, R.id.size_txt));

        editor.findViewById(R.id.color_btn).performClick();
        advance(100);
        // Each bar is picked one seventh further along than the last, giving red, yellow, green
        // and cyan.
        pickColour(editor, R.id.seek_bgcolour_pause, 1);
        pickColour(editor, R.id.seek_txtcolour_pause, 2);
        pickColour(editor, R.id.seek_bgcolour_running, 3);
        pickColour(editor, R.id.seek_txtcolour_running, 4);
        // The preview shows the running background, which is the third pick, green.
        assertEquals(Color.GREEN, background(editor.getWindow().getDecorView(), R.id.ll_sub_rootclockview));

        editor.findViewById(R.id.font_btn).performClick();
        advance(100);
        ((RecyclerView) editor.findViewById(R.id.recyclerView_fontstyle)).findViewHolderForAdapterPosition(0).itemView.performClick();

        advance(2000);
        editor.findViewById(R.id.savebtn).performClick();
        assertTrue(editor.isFinishing());
        ModelTimer saved = db.getAllTimerData().get(0);
        assertEquals("Tea", saved.getTimer_cname());
        assertEquals("Green", saved.getTimer_description());
        assertEquals(60000, saved.getTimer_time());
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
        assertEquals("fonts/font0.ttf", saved.getTimer_fontstyle());
        // The list that opened the editor is reached through its static reference and shows the
        // new row without being reopened.
        assertEquals("Tea", text(row(TimerListActivity.timerListActivity, 0), R.id.clock_name));
    }

    @Test
    public void durationIsSetWithTheTimePicker() {
        TimerEditingActivity editor = openNewEditor(R.id.btn_timers, TimerListActivity.class, R.id.add_timer_btn, TimerEditingActivity.class);
        advance(2000);
        editor.findViewById(R.id.ll_selecttimepick).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker opens at the default of 0 h, 1 min, 0 s.
        assertEquals(0, value(picker, R.id.picker_hours));
        assertEquals(1, value(picker, R.id.picker_minutes));
        assertEquals(0, value(picker, R.id.picker_seconds));

        // Cancel changes nothing.
        pick(picker, 1, 2, 3);
        picker.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(picker.isShowing());
        // The subtext fields still read one minute, so the cancelled wheel values are dropped.
        assertEquals("00:01:00", text(editor, R.id.subtext_hrs) + ":" + text(editor, R.id.subtext_min) + ":" + text(editor, R.id.subtext_sec));

        advance(2000);
        editor.findViewById(R.id.ll_selecttimepick).performClick();
        picker = ShadowDialog.getLatestDialog();
        // 1 h, 2 min and 30 s is 3,600,000 + 120,000 + 30,000 = 3,750,000 ms, the value saved at
        // the end.
        pick(picker, 1, 2, 30);
        picker.findViewById(R.id.dialog_ok).performClick();
        assertFalse(picker.isShowing());
        assertEquals("01:02:30", text(editor, R.id.subtext_hrs) + ":" + text(editor, R.id.subtext_min) + ":" + text(editor, R.id.subtext_sec));
        // The preview shows the picked duration with a zero fraction.
        assertEquals("01:02:30:00", time(editor.findViewById(R.id.ll_rootclockview)));

        // It opens again at the last picked duration.
        advance(2000);
        editor.findViewById(R.id.ll_selecttimepick).performClick();
        picker = ShadowDialog.getLatestDialog();
        assertEquals(1, value(picker, R.id.picker_hours));
        assertEquals(30, value(picker, R.id.picker_seconds));
        picker.findViewById(R.id.dialog_cancel).performClick();

        advance(2000);
        editor.findViewById(R.id.savebtn).performClick();
        assertEquals(3_750_000, db.getAllTimerData().get(0).getTimer_time());
    }

    /** A tap on the editor's preview, which waits 350 ms on its own thread for a second tap. */
    private static void tapPreview(View preview) throws InterruptedException {
        preview.performClick();
        // 500 ms outlasts the 350 ms wait, so the tap counts as a single tap; idling then runs
        // what it posted to the main thread.
        Thread.sleep(500);
        idle();
    }

    @Test
    public void editorPreviewCountsDownAndRingsAtZero() throws InterruptedException {
        TimerEditingActivity editor = openNewEditor(R.id.btn_timers, TimerListActivity.class, R.id.add_timer_btn, TimerEditingActivity.class);
        View preview = editor.findViewById(R.id.ll_rootclockview);
        // The preview's colours are compared with these resource colours.
        int running = editor.getResources().getColor(R.color.bgcolourrunning), paused = editor.getResources().getColor(R.color.colorPrimary);

        tapPreview(preview);
        assertEquals(running, background(preview, R.id.ll_sub_rootclockview));
        // Taking 20.5 s off one minute leaves 39.5 s, shown as 39 because the seconds field drops
        // the fraction.
        advance(20_500);
        assertEquals("00", text(preview, R.id.text_min));
        assertEquals("39", text(preview, R.id.text_sec));
        tapPreview(preview);
        assertEquals(paused, background(preview, R.id.ll_sub_rootclockview));
        // While paused, 5 more seconds leave the display at 39.
        advance(5000);
        assertEquals("39", text(preview, R.id.text_sec));

        // A double tap resets it to the full duration.
        preview.performClick();
        preview.performClick();
        assertEquals("00:01:00:00", time(preview));

        tapPreview(preview);
        // 61 s outruns the one-minute countdown, so the finish dialog appears and the phone
        // vibrates.
        advance(61_000);
        Dialog finished = ShadowDialog.getLatestDialog();
        assertTrue(finished.isShowing());
        assertTrue(finished.findViewById(R.id.confirm) != null);
        Vibrator vibrator = (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // Confirm closes the dialog and stops the vibration; by then the preview is back at its
        // full duration.
        finished.findViewById(R.id.confirm).performClick();
        assertFalse(finished.isShowing());
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals("00:01:00:00", time(preview));

        // A tap just before save starts nothing once the screen has closed.
        preview.performClick();
        editor.findViewById(R.id.savebtn).performClick();
        Thread.sleep(500);
        idle();
        assertEquals(paused, background(preview, R.id.ll_sub_rootclockview));
    }

    @Test
    public void editLoadsTheSavedValuesAndIsRefusedWhileShown() {
        // 150,000 ms is 2 min 30 s.
        saveTimer("Tea", 150_000);
        TimerListActivity list = openList(R.id.btn_timers, TimerListActivity.class);
        row(list, 0).findViewById(R.id.edit_btn).performClick();
        TimerEditingActivity editor = follow(list, TimerEditingActivity.class);
        assertEquals("Tea", ((EditText) editor.findViewById(R.id.clock_name)).getText().toString());
        assertEquals("00:02:30:00", time(editor.findViewById(R.id.ll_rootclockview)));
        ((EditText) editor.findViewById(R.id.clock_name)).setText("Coffee");
        advance(2000);
        editor.findViewById(R.id.savebtn).performClick();
        // Saving an edit updates the row rather than adding one, and keeps the duration.
        assertEquals(1, db.getTimerDataCount());
        assertEquals("Coffee", db.getAllTimerData().get(0).getTimer_cname());
        assertEquals(150_000, db.getAllTimerData().get(0).getTimer_time());

        // Once the row is shown, edit is refused with a toast, and no activity starts.
        show(list, 0, null);
        row(list, 0).findViewById(R.id.edit_btn).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals("Can not edit Timer while running.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksThroughTheDiscardDialog() {
        TimerEditingActivity editor = openNewEditor(R.id.btn_timers, TimerListActivity.class, R.id.add_timer_btn, TimerEditingActivity.class);
        editor.findViewById(R.id.back_img).performClick();
        // Cancel keeps the editor open; OK on the second try closes it without saving anything.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        assertFalse(editor.isFinishing());
        editor.findViewById(R.id.back_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(0, db.getTimerDataCount());
    }

    @Test
    public void showAddsTheWindowWithTheFullDurationInThePausedColours() {
        saveTimer("Tea", 150_000);
        TimerListActivity list = openList(R.id.btn_timers, TimerListActivity.class);
        show(list, 0, null);
        View window = windows().get(0);
        assertEquals("00:02:30:00", time(window));
        assertEquals(PAUSED_BG, background(window, R.id.ll_sub_rootview));
        assertEquals(PAUSED_TEXT, ((TextView) window.findViewById(R.id.text_sec)).getCurrentTextColor());
        // The shown status is set both in the database and in the list's static model list.
        assertEquals(1, db.getAllTimerData().get(0).getTimer_status());
        assertEquals(1, TimerListActivity.clockList.get(0).getTimer_status());
    }

    @Test
    public void windowTapCountsDownPausesResetsAndAlertsAtZero() {
        saveTimer("Tea", 10_000);
        TimerListActivity list = openList(R.id.btn_timers, TimerListActivity.class);
        show(list, 0, null);
        View window = windows().get(0);

        // A touch at 10, 10 counts as a tap and starts the countdown.
        tap(window, 10, 10);
        advance(3_500);
        assertEquals(RUNNING_BG, background(window, R.id.ll_sub_rootview));
        assertEquals(RUNNING_TEXT, ((TextView) window.findViewById(R.id.text_sec)).getCurrentTextColor());
        // 10 s less 3.5 s leaves 6.5 s, shown as 06.
        assertEquals("06", text(window, R.id.text_sec));
        tap(window, 10, 10);
        advance(2_000);
        assertEquals(PAUSED_BG, background(window, R.id.ll_sub_rootview));
        // Two more seconds while paused still leave 06.
        assertEquals("06", text(window, R.id.text_sec));

        // The double tap resets the timer to the full 10 s, which shows after idling.
        doubleTap(window);
        idle();
        assertEquals("00:00:10:00", time(window));

        tap(window, 10, 10);
        // 12 s outruns the 10 s countdown: the phone vibrates, and the window is back at full
        // duration in paused colours.
        advance(12_000);
        Vibrator vibrator = (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals("00:00:10:00", time(window));
        assertEquals(PAUSED_BG, background(window, R.id.ll_sub_rootview));
        // Reaching zero adds no log entry; the list ends with the last Start.
        assertEquals(List.of("Shown", "Start", "Pause", "Reset", "Start"), log());
    }

    @Test
    public void closingOneWindowLeavesTheOtherTimerCounting() {
        saveTimer("Tea", 10_000);
        saveTimer("Eggs", 10_000);
        TimerListActivity list = openList(R.id.btn_timers, TimerListActivity.class);
        ServiceController<TempFloatingTimerService> service = show(list, 0, null);
        // Eggs was saved last, so row 0 is Eggs and its window comes first; window 1 is Tea, from
        // row 1.
        show(list, 1, service);
        View tea = windows().get(1);
        tap(tea, 10, 10);
        advance(3_500);

        // Showing the Eggs row again asks to stop it; window 2 is that overlay.
        show(list, 0, service);
        windows().get(2).findViewById(R.id.dialog_ok).performClick();
        advance(2_000);
        assertEquals(List.of(tea), windows());
        assertEquals(RUNNING_BG, background(tea, R.id.ll_sub_rootview));
        // By now Tea has run 5.5 s of its 10, leaving 4.5 s, shown as 04.
        assertEquals("04", text(tea, R.id.text_sec));
    }

    @Test
    public void dragMovesTheWindowAndSavesItsPosition() {
        saveTimer("Tea", 60000);
        TimerListActivity list = openList(R.id.btn_timers, TimerListActivity.class);
        show(list, 0, null);
        View window = windows().get(0);
        // The results fit a window starting at 300, 300 and moved by the last two arguments: 300 -
        // 45 = 255 for y, and 300 + 15 = 315 for the saved x.
        drag(window, 10, 10, 15, -45);
        assertEquals(255, ((WindowManager.LayoutParams) window.getLayoutParams()).y);
        // The x value is also kept in the settingspreference shared preferences.
        assertEquals(315, app().getSharedPreferences("settingspreference", Context.MODE_PRIVATE).getInt("key_lockposition_x", 0));
    }

    @Test
    public void longPressAndStopFromTheListAskThroughTheOverlay() {
        saveTimer("Tea", 60000);
        TimerListActivity list = openList(R.id.btn_timers, TimerListActivity.class);
        ServiceController<TempFloatingTimerService> service = show(list, 0, null);
        View window = windows().get(0);

        longPress(window);
        // A long press adds a confirmation overlay as a second window; Cancel removes just that
        // overlay.
        assertEquals(2, windows().size());
        windows().get(1).findViewById(R.id.dialog_cancel).performClick();
        assertEquals(List.of(window), windows());

        show(list, 0, service);
        View dialog = windows().get(1);
        // Showing the shown row again asks to stop it, with wording specific to timers.
        assertEquals("Do you want to STOP this Timer floating window?", text(dialog, R.id.dialog_subtext));
        dialog.findViewById(R.id.dialog_ok).performClick();
        idle();
        assertTrue(windows().isEmpty());
        assertEquals(0, db.getAllTimerData().get(0).getTimer_status());
        assertEquals(0, TimerListActivity.clockList.get(0).getTimer_status());
        // The cancelled long press leaves no log entry; only Shown and Stop are recorded.
        assertEquals(List.of("Shown", "Stop"), log());
    }

    @Test
    public void deleteRemovesTheRowAndTheShownWindow() {
        saveTimer("Tea", 60000);
        TimerListActivity list = openList(R.id.btn_timers, TimerListActivity.class);
        ServiceController<TempFloatingTimerService> service = show(list, 0, null);
        row(list, 0).findViewById(R.id.delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // The delete sends a service command; runService delivers it to the running controller, so
        // the window goes.
        runService(TempFloatingTimerService.class, service);
        assertTrue(windows().isEmpty());
        assertEquals(0, db.getTimerDataCount());
        // With no rows left, the empty view shows again.
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_clock_view).getVisibility());
    }

    @Test
    public void stopAllRemovesEveryTimerWindowAndReachesTheOtherServices() {
        saveTimer("Tea", 60000);
        saveTimer("Eggs", 60000);
        TimerListActivity list = openList(R.id.btn_timers, TimerListActivity.class);
        ServiceController<TempFloatingTimerService> timers = show(list, 0, null);
        show(list, 1, timers);
        // A clock and a stopwatch are shown through their own services, making four windows across
        // three services.
        saveClock("Desk", "UTC", 1);
        show(openList(R.id.btn_clocks, ClockListActivity.class), 0, TempFloatingClockService.class, null);
        saveStopwatch("Laps");
        show(openList(R.id.btn_stopwatches, StopWatchListActivity.class), 0, TempFloatingStopwatchService.class, null);
        assertEquals(4, windows().size());
        running(TempFloatingClockService.class, TempFloatingStopwatchService.class, TempFloatingTimerService.class);

        // Stop-all goes through the timer service, yet it must clear the other services' windows
        // and statuses too.
        stopAll(timers);
        assertTrue(windows().isEmpty());
        // Every timer row must be back to 0, not just the first.
        for (ModelTimer timer : db.getAllTimerData()) {
            assertEquals(0, timer.getTimer_status());
        }
        assertEquals(0, db.getAllClockData().get(0).isClock_status());
        assertEquals(0, db.getAllStopwatchData().get(0).getTimer_status());
    }
}
