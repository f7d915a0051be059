package com.jalmevan.floatingclock.dp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void eachButtonOpensItsListWithTheEmptyView() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.btn_clocks, R.id.btn_stopwatches, R.id.btn_timers};
        List<Class<? extends Activity>> lists = List.of(ClockListActivity.class, StopWatchListActivity.class, TimerListActivity.class);
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(lists.get(i).getName(), started.getComponent().getClassName());
            ActivityController<?> list = Robolectric.buildActivity(lists.get(i), started).setup();
            assertEquals(View.VISIBLE, list.get().findViewById(R.id.empty_clock_view).getVisibility());
        }
    }
}
