package com.jalmevan.floatingclock.dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import java.util.List;

public class LauncherTest extends AppTest {

    @Test
    public void eachButtonOpensItsListWithTheEmptyViewAndBackReturns() {
        int[] buttons = {R.id.btn_clocks, R.id.btn_stopwatches, R.id.btn_timers};
        List<Class<? extends Activity>> lists = List.of(ClockListActivity.class, StopWatchListActivity.class, TimerListActivity.class);
        for (int i = 0; i < buttons.length; i++) {
            Activity list = openList(buttons[i], lists.get(i));
            assertEquals(View.VISIBLE, list.findViewById(R.id.empty_clock_view).getVisibility());
            // Its back button returns to the launcher.
            list.findViewById(R.id.back_img).performClick();
            assertTrue(list.isFinishing());
        }
    }

    @Test
    public void bannersAreLoadedOnlyForGooglePlayInstallsThatAreOnline() {
        ViewGroup banner = openList(R.id.btn_clocks, ClockListActivity.class).findViewById(R.id.ad_layout);
        assertEquals(View.GONE, banner.getVisibility());

        shadowOf(app().getPackageManager()).setInstallSourceInfo(app().getPackageName(), "com.android.vending", "com.android.vending");
        banner = openList(R.id.btn_clocks, ClockListActivity.class).findViewById(R.id.ad_layout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());

        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        banner = openList(R.id.btn_timers, TimerListActivity.class).findViewById(R.id.ad_layout);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
