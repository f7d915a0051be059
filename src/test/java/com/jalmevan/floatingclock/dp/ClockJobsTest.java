/*
 * Checks the clock feature from end to end: the list, the editor with its bars, switches, colours
 * and picker dialogs, and TempFloatingClockService adding, ticking, moving and removing overlay
 * windows. Each test saves rows through DatabaseHelper or the editor, opens screens as a user
 * does, and then checks the windows, the rows and the start and stop log. The list and
 * getAllClockData put the newest row first, so row 0 is the clock saved last. Commands from one
 * list share a single ServiceController, so several windows live in one service instance.
 */
package com.jalmevan.floatingclock.dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmevan.floatingclock.dp.Services.TempFloatingClockService;
import com.jalmevan.floatingclock.dp.Services.TempFloatingStopwatchService;
import com.jalmevan.floatingclock.dp.Services.TempFloatingTimerService;
import com.jalmevan.floatingclock.dp.database.model.ModelClock;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class ClockJobsTest extends AppTest {

    /**
     * Binds the shared show helper to the clock service; pass the controller from an earlier show
     * so that later windows join the same service.
     */
    private static ServiceController<TempFloatingClockService> show(ClockListActivity list, int position,
                                                                    ServiceController<TempFloatingClockService> running) {
        return show(list, position, TempFloatingClockService.class, running);
    }

    /** Nothing writes to the windows' seconds any more. */
    private static void assertTicksStopped(List<View> windows) {
        // Plants a marker that any running tick would overwrite; after a second of looper time it
        // must still be there.
        for (View window : windows) {
            ((TextView) window.findViewById(R.id.text_sec)).setText("--");
        }
        advance(1000);
        for (View window : windows) {
            assertEquals("--", text(window, R.id.text_sec));
        }
    }

    /**
     * The confirmation overlay is the only window with an OK button; returns null when none is on
     * screen.
     */
    private static View dialogIn(List<View> windows) {
        for (View window : windows) {
            if (window.findViewById(R.id.dialog_ok) != null) {
                return window;
            }
        }
        return null;
    }

    @Test
    public void listShowsTheSavedClocksNewestFirst() {
        // Saved in this order, the list shows Untitled in row 0 and First in row 1.
        saveClock("First", "UTC", 1);
        saveClock("Untitled", "UTC", 1);
        ClockListActivity list = openList(R.id.btn_clocks, ClockListActivity.class);
        // With rows saved, the empty-state view is hidden.
        assertEquals(View.GONE, list.findViewById(R.id.empty_clock_view).getVisibility());
        assertEquals(2, rowCount(list));
        // The default name is shown as the kind and the row number.
        assertEquals("Clock 1", text(row(list, 0), R.id.clock_name));
        assertEquals("First", text(row(list, 1), R.id.clock_name));
        // The other readers of the saved clocks agree with the list.
        ModelClock first = db.getAllClockData2().get(1);
        assertEquals("First", first.getClock_cname());
        assertEquals(10, db.getClockData(first.getClock_id()).getClock_size());
    }

    @Test
    public void addClockWithTheBarsSwitchesAndColours() {
        ClockEditingActivity editor = openNewEditor(R.id.btn_clocks, ClockListActivity.class, R.id.add_clock_btn, ClockEditingActivity.class);
        assertEquals("Untitled", ((EditText) editor.findViewById(R.id.clock_name)).getText().toString());

        ((EditText) editor.findViewById(R.id.clock_name)).setText("The clock on my desk");
        // A 20-character name triggers the max-length toast, and a shorter name is then typed
        // instead.
        assertEquals(editor.getString(R.string.clockname_maxlength), ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.clock_name)).setText("Desk");
        ((EditText) editor.findViewById(R.id.clock_description)).setText("By the window");
        // The preview's name follows the text box as it changes.
        assertEquals("Desk", text(editor, R.id.text_floatclockname));
        // The name and description switches start off, while seconds, date, battery and 12-hour
        // start on; one click each gives the values read back after saving.
        editor.findViewById(R.id.switch_name).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.text_floatclockname).getVisibility());
        editor.findViewById(R.id.switch_description).performClick();
        editor.findViewById(R.id.switch_showseconds).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.text_sec).getVisibility());
        editor.findViewById(R.id.switch_displaydate).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.text_date).getVisibility());
        editor.findViewById(R.id.switch_displaybattery).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.ll_rootbatteryclockview).getVisibility());
        editor.findViewById(R.id.switch_12hours).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.text_ampm).getVisibility());

        // Each bar is dragged to its right end: size and padding run from 5, radius from 0.
        dragToEnd(editor, R.id.size_btn, R.id.seek_size);
        assertEquals("35", text(editor, R.id.size_txt));
        // Text size in sp is the chosen size plus 15: the 35 here gives 50, and the window test's
        // size of 20 gives 35.
        assertEquals(50f, ((TextView) editor.findViewById(R.id.text_hrs)).getTextSize()
                / editor.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        dragToEnd(editor, R.id.padding_btn, R.id.seek_padding);
        // Opening the padding panel closes the size panel.
        assertEquals(View.GONE, editor.findViewById(R.id.size_layout).getVisibility());
        // The 50 of padding reads as 50 pixels because Robolectric's default density is 1.
        assertEquals(50, editor.findViewById(R.id.ll_sub_rootclockview).getPaddingLeft());
        dragToEnd(editor, R.id.radius_btn, R.id.seek_radius);
        assertEquals("50", text(editor, R.id.radius_txt));

        editor.findViewById(R.id.color_btn).performClick();
        // Lets the colour panel open before its bars are measured and touched.
        advance(100);
        pickColour(editor, R.id.color_seek_bar, 1);
        assertEquals(Color.RED, ((ColorDrawable) editor.findViewById(R.id.ll_sub_rootclockview).getBackground()).getColor());
        pickColour(editor, R.id.txtcolor_seek_bar, 3);
        // The text bar colours the preview's digits on their own, apart from the background.
        assertEquals(Color.GREEN, ((TextView) editor.findViewById(R.id.text_hrs)).getCurrentTextColor());

        // Time passes before the save tap, because the app's debounces ignore a tap that comes too
        // soon.
        advance(2000);
        editor.findViewById(R.id.savebtn).performClick();
        // Saving finishes the editor and writes one row that holds every choice made above.
        assertTrue(editor.isFinishing());
        ModelClock saved = db.getAllClockData().get(0);
        assertEquals("Desk", saved.getClock_cname());
        assertEquals("By the window", saved.getClock_description());
        assertEquals(35, saved.getClock_size());
        assertEquals(50, saved.getClock_padding());
        assertEquals(50, saved.getClock_radius());
        assertEquals(Color.RED, saved.getClock_bgcolor());
        assertEquals(Color.GREEN, saved.getClock_txtcolor());
        // Each switch clicked once above ends at 0 here, except the name and description, which
        // end at 1.
        assertEquals(0, saved.getClock_is12hour());
        assertEquals(0, saved.getClock_isshowsec());
        assertEquals(0, saved.getClock_isshowdate());
        assertEquals(0, saved.getClock_isshowbat());
        assertEquals(1, saved.getClock_isshowname());
        assertEquals(1, saved.getClock_isshowdesc());

        // A fresh list screen reads the saved row back.
        ClockListActivity list = openList(R.id.btn_clocks, ClockListActivity.class);
        assertEquals("Desk", text(row(list, 0), R.id.clock_name));
    }

    @Test
    public void addClockWithTheFontAndTimeZonePickers() {
        ClockEditingActivity editor = openNewEditor(R.id.btn_clocks, ClockListActivity.class, R.id.add_clock_btn, ClockEditingActivity.class);

        // The inline time zone list, narrowed by its search box.
        editor.findViewById(R.id.time_zone_btn).performClick();
        ((EditText) editor.findViewById(R.id.edit_search)).setText("tokyo");
        // The lowercase query is expected to match exactly one zone; the wait lets the list
        // refilter first.
        advance(100);
        RecyclerView zones = editor.findViewById(R.id.recyclerView_timezonepicker);
        assertEquals(1, zones.getAdapter().getItemCount());
        zones.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking a zone updates both the label and the preview's TextClock.
        assertEquals("Asia/Tokyo", text(editor, R.id.clock_selecttime));
        assertEquals("Asia/Tokyo", ((TextClock) editor.findViewById(R.id.text_hrs)).getTimeZone());

        // The inline font list.
        editor.findViewById(R.id.font_btn).performClick();
        advance(100);
        RecyclerView fonts = editor.findViewById(R.id.recyclerView_fontstyle);
        fonts.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The editor's static change flag is set by the font pick, which marks the edit as
        // unsaved.
        assertTrue(ClockEditingActivity.ischangesoccures);

        // The font dialog closes on a pick.
        advance(2000);
        editor.findViewById(R.id.ll_selectfontpick).performClick();
        // ShadowDialog returns the dialog that the tap just opened.
        Dialog fontDialog = ShadowDialog.getLatestDialog();
        RecyclerView dialogFonts = fontDialog.findViewById(R.id.recyclerView_fontstyle);
        // The dialog's list needs its own layout pass before row 0 exists.
        layOut(dialogFonts);
        dialogFonts.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse(fontDialog.isShowing());

        // The time zone dialog, with its own search.
        advance(2000);
        editor.findViewById(R.id.ll_selecttimepick).performClick();
        Dialog zoneDialog = ShadowDialog.getLatestDialog();
        ((EditText) zoneDialog.findViewById(R.id.edit_search)).setText("Kolkata");
        RecyclerView dialogZones = zoneDialog.findViewById(R.id.recyclerView_timezonepicker);
        layOut(dialogZones);
        // The search leaves Kolkata as row 0; picking it closes the dialog and the label follows.
        dialogZones.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse(zoneDialog.isShowing());
        assertEquals("Asia/Kolkata", text(editor, R.id.clock_selecttime));

        advance(2000);
        editor.findViewById(R.id.savebtn).performClick();
        ModelClock saved = db.getAllClockData().get(0);
        // The dialog's zone replaces the earlier inline Tokyo pick, and the first font entry is
        // fonts/font0.ttf.
        assertEquals("Asia/Kolkata", saved.getClock_time());
        assertEquals("fonts/font0.ttf", saved.getClock_fontstyle());
    }

    @Test
    public void editLoadsTheSavedValuesAndSaveUpdatesTheRow() {
        // An is12hour of 0 makes a 24-hour clock, so the AM/PM text stays hidden when the editor
        // loads it.
        saveClock("Desk", "Asia/Tokyo", 0);
        ClockListActivity list = openList(R.id.btn_clocks, ClockListActivity.class);
        row(list, 0).findViewById(R.id.edit_btn).performClick();
        ClockEditingActivity editor = follow(list, ClockEditingActivity.class);
        assertEquals("Desk", ((EditText) editor.findViewById(R.id.clock_name)).getText().toString());
        assertEquals("Asia/Tokyo", text(editor, R.id.clock_selecttime));
        assertEquals(View.GONE, editor.findViewById(R.id.text_ampm).getVisibility());

        ((EditText) editor.findViewById(R.id.clock_name)).setText("Kitchen");
        advance(2000);
        editor.findViewById(R.id.savebtn).performClick();
        // Editing updates the row in place instead of adding a second one, and the zone left
        // untouched keeps its saved value.
        assertEquals(1, db.getClockDataCount());
        assertEquals("Kitchen", db.getAllClockData().get(0).getClock_cname());
        assertEquals("Asia/Tokyo", db.getAllClockData().get(0).getClock_time());
    }

    @Test
    public void editIsRefusedWhileTheClockIsShown() {
        saveClock("Desk", "UTC", 1);
        ClockListActivity list = openList(R.id.btn_clocks, ClockListActivity.class);
        // Showing the clock marks its row active, and the edit button then starts no editor.
        show(list, 0, null);
        row(list, 0).findViewById(R.id.edit_btn).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
        // The toast gives the reason the editor didn't open.
        assertEquals(list.getString(R.string.toast_notedit_c), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksThroughTheDiscardDialog() {
        ClockEditingActivity editor = openNewEditor(R.id.btn_clocks, ClockListActivity.class, R.id.add_clock_btn, ClockEditingActivity.class);
        // Back opens a discard dialog: Cancel keeps the editor open, and OK leaves it without
        // saving any row.
        editor.findViewById(R.id.back_img).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(editor.isFinishing());
        editor.findViewById(R.id.back_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(0, db.getClockDataCount());
    }

    @Test
    public void showAddsTheWindowWithTheClockSettings() {
        BatteryManager battery = (BatteryManager) app().getSystemService(Context.BATTERY_SERVICE);
        // The battery level that the window reads.
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 57);
        // Padding 12 and size 20, which the window shows as 12 of top padding and 35 sp text; a
        // 24-hour clock with seconds hidden, red behind yellow text.
        db.insertClockData("Desk", 0, Color.RED, 12, 20, 8, 0, 0, 1, 1, Color.YELLOW, "fonts/font0.ttf",
                "No description", 0, "Asia/Tokyo", 0, 1, 0);
        ClockListActivity list = openList(R.id.btn_clocks, ClockListActivity.class);
        show(list, 0, null);

        List<View> windows = windows();
        assertEquals(1, windows.size());
        View window = windows.get(0);
        // The window is tagged with the clock's id.
        assertEquals(db.getAllClockData().get(0).getClock_id(), window.getTag());
        assertEquals(Color.RED, ((ColorDrawable) window.findViewById(R.id.ll_sub_rootview).getBackground()).getColor());
        assertEquals(12, window.findViewById(R.id.ll_sub_rootview).getPaddingTop());
        TextView hours = window.findViewById(R.id.text_hrs);
        assertEquals(Color.YELLOW, hours.getCurrentTextColor());
        // 20 plus 15 sp.
        assertEquals(35f, hours.getTextSize() / window.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        assertEquals("Desk", text(window, R.id.text_floatclockname));
        assertEquals(View.GONE, window.findViewById(R.id.text_sec).getVisibility());
        assertEquals(View.VISIBLE, window.findViewById(R.id.ll_fc_batterycardview).getVisibility());

        // The row turns active, and the start is logged.
        assertEquals(1, db.getAllClockData().get(0).isClock_status());
        assertEquals("Start", db.getAllClockLogData(db.getAllClockData().get(0).getClock_id()).get(0).getClockstatus());

        // The time ticks, in the clock's zone.
        advance(300);
        Calendar tokyo = new GregorianCalendar(TimeZone.getTimeZone("Asia/Tokyo"));
        assertEquals(String.format("%02d", tokyo.get(Calendar.HOUR_OF_DAY)), hours.getText().toString());
        // The 57 set above, printed after a leading space.
        assertEquals(" 57%", text(window, R.id.text_battery));
    }

    @Test
    public void showWithoutTheOverlayPermissionAsksForIt() {
        // Without the permission, the play icon opens the overlay settings instead: no service
        // starts and the row stays inactive.
        ShadowSettings.setCanDrawOverlays(false);
        saveClock("Desk", "UTC", 1);
        ClockListActivity list = openList(R.id.btn_clocks, ClockListActivity.class);
        row(list, 0).findViewById(R.id.imageView).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(list).getNextStartedActivity().getAction());
        assertNull(shadowOf(app()).getNextStartedService());
        assertEquals(0, db.getAllClockData().get(0).isClock_status());
    }

    @Test
    public void dragMovesTheWindowAndSavesItsPositionOnRelease() {
        saveClock("Desk", "UTC", 1);
        ClockListActivity list = openList(R.id.btn_clocks, ClockListActivity.class);
        show(list, 0, null);
        // A drag of (40, 25) is expected to land at (340, 325), so the window opens at (300, 300).
        View window = windows().get(0);
        drag(window, 10, 10, 40, 25);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        assertEquals(340, params.x);
        assertEquals(325, params.y);
        // Release writes the new position to the settingspreference file as well.
        SharedPreferences settings = app().getSharedPreferences("settingspreference", Context.MODE_PRIVATE);
        assertEquals(340, settings.getInt("key_lockposition_x", 0));
        assertEquals(325, settings.getInt("key_lockposition_y", 0));
    }

    @Test
    public void longPressAsksAndOkRemovesTheWindowWhileCancelKeepsIt() {
        saveClock("Desk", "UTC", 1);
        ClockListActivity list = openList(R.id.btn_clocks, ClockListActivity.class);
        show(list, 0, null);
        View window = windows().get(0);

        // A held touch adds the confirmation as a second overlay window.
        longPress(window);
        View dialog = dialogIn(windows());
        assertEquals(2, windows().size());
        dialog.findViewById(R.id.dialog_cancel).performClick();
        // Cancel removes only the dialog and leaves the clock window as it was.
        assertEquals(List.of(window), windows());

        longPress(window);
        dialogIn(windows()).findViewById(R.id.dialog_ok).performClick();
        // The looper runs once more before the checks.
        idle();
        assertTrue(windows().isEmpty());
        // Closing writes status 0 and a Stop entry, which comes first in the newest-first log.
        int id = db.getAllClockData().get(0).getClock_id();
        assertEquals(0, db.getAllClockData().get(0).isClock_status());
        assertEquals("Stop", db.getAllClockLogData(id).get(0).getClockstatus());
        // The list hears of it and shows the row stopped again.
        assertEquals(0, ClockListActivity.clockList.get(0).isClock_status());
    }

    @Test
    public void stopFromTheListAsksThroughTheConfirmationOverlay() {
        saveClock("Desk", "UTC", 1);
        ClockListActivity list = openList(R.id.btn_clocks, ClockListActivity.class);
        // A second tap on the same row's icon reaches the running service, which asks through an
        // overlay instead of closing at once.
        ServiceController<TempFloatingClockService> service = show(list, 0, null);
        show(list, 0, service);
        View dialog = dialogIn(windows());
        // The overlay uses the app's stop-confirmation text.
        assertEquals(list.getString(R.string.dialog_text), text(dialog, R.id.dialog_subtext));
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertTrue(windows().isEmpty());
        assertEquals(0, db.getAllClockData().get(0).isClock_status());
    }

    @Test
    public void deleteRemovesTheRowAndTheShownWindowAtOnce() {
        saveClock("Desk", "UTC", 1);
        saveClock("Hall", "UTC", 1);
        ClockListActivity list = openList(R.id.btn_clocks, ClockListActivity.class);
        // Row 0 is Hall, the clock saved last, so deleting it leaves Desk.
        ServiceController<TempFloatingClockService> service = show(list, 0, null);
        row(list, 0).findViewById(R.id.delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // The delete also sends a command to the running service, which removes Hall's window.
        runService(TempFloatingClockService.class, service);
        assertTrue(windows().isEmpty());
        assertEquals(1, db.getClockDataCount());
        assertEquals("Desk", db.getAllClockData().get(0).getClock_cname());
        assertEquals(1, rowCount(list));
    }

    @Test
    public void stopAllRemovesEveryClockWindowAndReachesTheTimerService() {
        saveClock("Desk", "UTC", 1);
        saveClock("Hall", "UTC", 1);
        ClockListActivity list = openList(R.id.btn_clocks, ClockListActivity.class);
        ServiceController<TempFloatingClockService> clocks = show(list, 0, null);
        show(list, 1, clocks);
        // A timer window from the timer list, so that Stop all can be seen reaching a second
        // service.
        saveTimer("Tea", 60000);
        show(openList(R.id.btn_timers, TimerListActivity.class), 0, TempFloatingTimerService.class, null);
        assertEquals(3, windows().size());
        List<View> shown = windows();
        // The stopwatch service does not run.
        running(TempFloatingClockService.class, TempFloatingTimerService.class);

        // Stop all from the clock notification closes both clock windows and the timer window, and
        // leaves every row inactive.
        stopAll(clocks);
        assertTrue(windows().isEmpty());
        // The first two windows are the clocks, added before the timer.
        assertTicksStopped(shown.subList(0, 2));
        for (ModelClock clock : db.getAllClockData()) {
            assertEquals(0, clock.isClock_status());
        }
        // The timer's row is set back to inactive as well.
        assertEquals(0, db.getAllTimerData().get(0).getTimer_status());
    }

    @Test
    public void closingEveryClockStopsAllTheirTicks() {
        saveClock("Desk", "UTC", 1);
        saveClock("Hall", "UTC", 1);
        ClockListActivity list = openList(R.id.btn_clocks, ClockListActivity.class);
        ServiceController<TempFloatingClockService> service = show(list, 0, null);
        show(list, 1, service);
        List<View> shown = windows();
        // Tapping each shown row again brings up the confirmation, and OK closes that one clock.
        for (int position = 0; position < 2; position++) {
            show(list, position, service);
            dialogIn(windows()).findViewById(R.id.dialog_ok).performClick();
            idle();
        }
        assertTrue(windows().isEmpty());
        // With no window left, no tick may keep writing to the removed views.
        assertTicksStopped(shown);
    }

    @Test
    public void aStickyRestartWithNoIntentEndsEachService() {
        // Each service is built fresh and given what a sticky restart brings: a null intent with
        // the retry flag.
        for (Class<? extends Service> kind : List.of(TempFloatingClockService.class, TempFloatingStopwatchService.class, TempFloatingTimerService.class)) {
            Service service = Robolectric.buildService(kind).create().get();
            service.onStartCommand(null, Service.START_FLAG_RETRY, 1);
            // The simple name labels which service failed.
            assertTrue(kind.getSimpleName(), shadowOf(service).isStoppedBySelf());
        }
        // The services stop without telling the user.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void stopAllLeavesAClockClosedAndEditedSinceAsSaved() {
        // Etc zones invert the sign: Etc/GMT-9 is nine hours ahead of UTC and Etc/GMT+5 five hours
        // behind.
        saveClock("East", "Etc/GMT-9", 1);
        saveClock("West", "Etc/GMT+5", 1);
        // Row 0 is West and row 1 is East. East is shown, then West, and then East's icon is
        // tapped again so the dialog closes it.
        ClockListActivity list = openList(R.id.btn_clocks, ClockListActivity.class);
        ServiceController<TempFloatingClockService> service = show(list, 1, null);
        show(list, 0, service);
        show(list, 1, service);
        dialogIn(windows()).findViewById(R.id.dialog_ok).performClick();
        idle();
        // East, now closed, is renamed while West stays shown.
        row(list, 1).findViewById(R.id.edit_btn).performClick();
        ClockEditingActivity editor = follow(list, ClockEditingActivity.class);
        ((EditText) editor.findViewById(R.id.clock_name)).setText("Far East");
        advance(2000);
        editor.findViewById(R.id.savebtn).performClick();
        // Only the clock service reports as running.
        running(TempFloatingClockService.class);

        stopAll(service);
        assertTrue(windows().isEmpty());
        // Index 1 is East, the clock saved first.
        ModelClock east = db.getAllClockData().get(1);
        assertEquals("Far East", east.getClock_cname());
        List<String> log = new ArrayList<>();
        // The log comes back newest first, so inserting each entry at the front puts the entries
        // in time order.
        db.getAllClockLogData(east.getClock_id()).forEach(entry -> log.add(0, entry.getClockstatus()));
        // One Start and one Stop: Stop all adds nothing for the clock already closed, and the
        // rename survives.
        assertEquals(List.of("Start", "Stop"), log);
        assertEquals(0, db.getAllClockData().get(0).isClock_status());
    }

    /** An Etc/GMT zone where it is now the given hour of the day. */
    private static String zoneAtHour(int hour) {
        // Etc/GMT offsets span UTC-12 to UTC+14, so every hour of the day has a zone; the first
        // match in ID order is used.
        for (String id : TimeZone.getAvailableIDs()) {
            if (id.startsWith("Etc/GMT") && new GregorianCalendar(TimeZone.getTimeZone(id)).get(Calendar.HOUR_OF_DAY) == hour) {
                return id;
            }
        }
        throw new AssertionError("no zone at hour " + hour);
    }

    @Test
    public void windowFollowsTheTwelveOrTwentyFourHourChoice() {
        // Night is a 12-hour clock at midnight, and Afternoon a 24-hour clock at 15:00.
        saveClock("Night", zoneAtHour(0), 1);
        saveClock("Afternoon", zoneAtHour(15), 0);
        ClockListActivity list = openList(R.id.btn_clocks, ClockListActivity.class);
        ServiceController<TempFloatingClockService> service = show(list, 0, null);
        show(list, 1, service);
        advance(300);
        // Afternoon, saved last, sits in row 0 and so its window is added first.
        View afternoon = windows().get(0), night = windows().get(1);
        assertEquals("15", text(afternoon, R.id.text_hrs));
        assertEquals(View.GONE, afternoon.findViewById(R.id.text_ampm).getVisibility());
        // Midnight on a 12-hour clock reads 12 with AM.
        assertEquals("12", text(night, R.id.text_hrs));
        assertEquals(View.VISIBLE, night.findViewById(R.id.text_ampm).getVisibility());
        assertEquals("AM", text(night, R.id.text_ampm));
    }

    @Test
    public void twoWindowsEachKeepTheirOwnDate() {
        // Twenty-six hours apart, so the two dates always differ.
        saveClock("West", "Etc/GMT+12", 1);
        saveClock("East", "Etc/GMT-14", 1);
        ClockListActivity list = openList(R.id.btn_clocks, ClockListActivity.class);
        ServiceController<TempFloatingClockService> service = show(list, 0, null);
        show(list, 1, service);
        advance(300);
        // Each window's date is checked against its own zone, found through the id in its tag.
        for (View window : windows()) {
            String zone = db.getClockData((Integer) window.getTag()).getClock_time();
            // The same day-month-year pattern the window is expected to show.
            SimpleDateFormat date = new SimpleDateFormat("dd-MM-yyyy");
            date.setTimeZone(TimeZone.getTimeZone(zone));
            assertEquals(date.format(new Date()), text(window, R.id.text_date));
        }
    }
}
