/*
 * Base for the app's Robolectric tests. The helpers drive the real screens, services and database
 * the way a user and the phone would. Helpers that follow a start, such as follow and runService,
 * take the next recorded intent off a queue, so a test must follow requests in the order the app
 * made them. advance and idle run the main looper, which is where ticks and posted work happen.
 */
package com.jalmevan.floatingclock.dp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmevan.floatingclock.dp.Utils.CommonUtils;
import com.jalmevan.floatingclock.dp.database.DatabaseHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the tests share: the phone's clock, the screens as a user reaches them, the services as
 * the phone runs them, and the overlay windows they add.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Paused and running colours are kept distinct, so an assertion on a window's colour shows
     * which state it is in.
     */
    static final int PAUSED_BG = Color.BLUE, PAUSED_TEXT = Color.WHITE, RUNNING_BG = Color.GREEN, RUNNING_TEXT = Color.YELLOW;
    /**
     * Each test instance opens its own helper on the test's application; the rows saved through it
     * are what the screens then read.
     */
    final DatabaseHelper db = new DatabaseHelper(app());

    @Before
    public void phone() {
        // The app's debounces measure from boot; a phone has been up for longer than a second.
        advance(5000);
        ShadowSettings.setCanDrawOverlays(true);
        // A static of CommonUtils, set afresh before each test so no test inherits a value another
        // left behind.
        CommonUtils.isquitonce = true;
    }

    /** A clock, stopwatch or timer saved as its editor saves one, with the defaults it does not set. */
    void saveClock(String name, String zone, int is12hour) {
        // Arguments follow insertClockData's order. A test picks only the zone and the is12hour
        // flag, and the size saved here reads back as 10.
        db.insertClockData(name, 0, PAUSED_BG, 20, 10, 10, is12hour, 1, 1, 1, PAUSED_TEXT, "fonts/font0.ttf",
                "No description", 0, zone, 0, 1, 0);
    }

    void saveStopwatch(String name) {
        db.insertStopwatchData(name, "No description", 1, 0, 10, 20, 10, 1, 1, 1, PAUSED_BG, PAUSED_TEXT, RUNNING_BG, RUNNING_TEXT,
                "fonts/font0.ttf", 0, 0);
    }

    void saveTimer(String name, long millis) {
        // millis is the timer's length, passed as the eighth argument.
        db.insertTimerData(name, "No description", 1, 0, 10, 20, 10, millis, 1, 1, 1, PAUSED_BG, PAUSED_TEXT,
                RUNNING_BG, RUNNING_TEXT, "fonts/font0.ttf", 0, 0);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void advance(long millis) {
        // Moves the looper clock forward and runs every task that falls due on the way, such as
        // ticks and delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that the last startActivity of the given activity asked for, started. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Takes the start off the activity's queue, so each start can be followed only once and in
        // order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent());
        }
        // Built from the app's own intent so its extras reach the new screen; setup runs it
        // through create, start and resume.
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    /** The list screen as the launcher's button opens it. */
    static <T extends Activity> T openList(int button, Class<T> list) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        return follow(main, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Lays out a view that a dialog shows, as the phone's screen would. */
    static void layOut(View view) {
        // RecyclerView binds no rows until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition finds nothing.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    /** An editor for a new item, as the launcher's button, then the list's add button, open it. */
    static <E extends Activity> E openNewEditor(int button, Class<? extends Activity> list, int addButton, Class<E> editor) {
        Activity listScreen = openList(button, list);
        listScreen.findViewById(addButton).performClick();
        return follow(listScreen, editor);
    }

    static View row(Activity list, int position) {
        // All three list screens use rv_clock for their list, so this serves timers and
        // stopwatches as well as clocks.
        RecyclerView rv = list.findViewById(R.id.rv_clock);
        // Laid out again on each call, so rows added since the last call are bound.
        layOut(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row's play or pause icon tapped, and the command it sends run by the service. */
    static <S extends Service> ServiceController<S> show(Activity list, int position, Class<S> service, ServiceController<S> running) {
        row(list, position).findViewById(R.id.imageView).performClick();
        // Passing the controller from an earlier show sends this command to the same service
        // instance; null creates a new one.
        return runService(service, running);
    }

    /** An editor's option panel opened, and its bar dragged to the right end. */
    static void dragToEnd(Activity editor, int button, int bar) {
        editor.findViewById(button).performClick();
        // Lets the panel open and take its size before the bar is dragged.
        advance(100);
        View seekBar = editor.findViewById(bar);
        // The drag runs from (5, 5) to 50 pixels past the width, so the thumb ends clamped at the
        // maximum whatever the bar's width.
        drag(seekBar, 5, 5, seekBar.getWidth() + 50, 0);
    }

    /** A touch on a colour bar, some sevenths along: 1 is red, 2 yellow, 3 green, 4 cyan. */
    static void pickColour(Activity editor, int bar, int sevenths) {
        View colourBar = editor.findViewById(bar);
        tap(colourBar, colourBar.getWidth() * sevenths / 7f, 5);
    }

    /** The Stop all action of the service's notification, run by the service. */
    static void stopAll(ServiceController<?> service) {
        // The foreground notification the service posted; its first action is Stop all.
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        // The action's saved intent goes to the same service instance, as the phone would deliver
        // it, with a new start id.
        service.withIntent(shadowOf(notification.actions[0].actionIntent).getSavedIntent()).startCommand(0, 2);
        idle();
    }

    static int rowCount(Activity list) {
        return ((RecyclerView) list.findViewById(R.id.rv_clock)).getAdapter().getItemCount();
    }

    /** The service command that the app last asked for, as the phone runs it. */
    static <S extends Service> ServiceController<S> runService(Class<S> service, ServiceController<S> running) {
        // Takes the request off the application's queue, so each requested command must be run
        // once and in order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (!service.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent());
        }
        // A new controller runs onCreate before its first command; reusing the running one keeps
        // the windows it already holds.
        ServiceController<S> controller = running == null ? Robolectric.buildService(service, intent).create() : running.withIntent(intent);
        controller.startCommand(0, 1);
        idle();
        return controller;
    }

    /** The overlay windows on screen, the floating windows and their confirmation dialogs. */
    static List<View> windows() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
        List<View> overlays = new ArrayList<>();
        for (View view : windowManager.getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                overlays.add(view);
            }
        }
        return overlays;
    }

    /** What the phone reports as this app's running services. */
    static void running(Class<?>... services) {
        List<ActivityManager.RunningServiceInfo> infos = new ArrayList<>();
        for (Class<?> service : services) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app(), service);
            infos.add(info);
        }
        // Replaces the list that ActivityManager returns, so code that checks which services run
        // sees exactly these.
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(infos);
    }

    static void touch(View view, int action, float x, float y, long downTime) {
        // One downTime is shared by every event of a gesture; the event time is now.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger put down at (x, y), moved by (dx, dy) and lifted. */
    static void drag(View view, float x, float y, float dx, float dy) {
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, x, y, down);
        touch(view, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, down);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy, down);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy, down);
    }

    static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, 10, 10, down);
        // The finger stays down while a second of looper time runs, longer than the platform's
        // long-press timeout.
        advance(1000);
        touch(view, MotionEvent.ACTION_UP, 10, 10, down);
    }

    /** Two taps 100 ms apart, without running the main thread in between. */
    static void doubleTap(View view) {
        tap(view, 10, 10);
        // Moves only the clock, so nothing posted after the first tap, such as a single-tap
        // timeout, runs before the second tap.
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        tap(view, 10, 10);
    }

    static void tap(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, x, y, down);
        // Down and up come at the same instant, so this counts as a tap and not a long press.
        touch(view, MotionEvent.ACTION_UP, x, y, down);
    }
}
