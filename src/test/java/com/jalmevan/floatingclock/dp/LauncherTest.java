/*
 * Drives the launcher's three buttons and the list screens they open on Robolectric, using
 * AppTest's helpers. One test follows each button to its list and back. One counts
 * LocalBroadcastManager receivers before and after full list lifecycles. One checks when the
 * list's banner area is filled. The banner test changes the shadow package manager's install
 * source and the shadow connectivity service's active network between openings, so the order of
 * its steps matters.
 */
package com.jalmevan.floatingclock.dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

public class LauncherTest extends AppTest {

    @Test
    public void eachButtonOpensItsListWithTheEmptyViewAndBackReturns() {
        int[] buttons = {R.id.btn_clocks, R.id.btn_stopwatches, R.id.btn_timers};
        // The two collections are matched by index: button i must open list class i.
        List<Class<? extends Activity>> lists = List.of(ClockListActivity.class, StopWatchListActivity.class, TimerListActivity.class);
        for (int i = 0; i < buttons.length; i++) {
            Activity list = openList(buttons[i], lists.get(i));
            assertEquals(View.VISIBLE, list.findViewById(R.id.empty_clock_view).getVisibility());
            // Its back button returns to the launcher.
            list.findViewById(R.id.back_img).performClick();
            assertTrue(list.isFinishing());
        }
    }

    /** How many receivers listen for the app's local broadcasts. */
    private static int receivers() throws ReflectiveOperationException {
        // Reads the manager's private receiver map by reflection; each registered receiver is one
        // key, so the map's size is the count.
        Field registered = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        registered.setAccessible(true);
        return ((Map<?, ?>) registered.get(LocalBroadcastManager.getInstance(app()))).size();
    }

    @Test
    public void aClosedListLeavesNoReceiverBehind() throws ReflectiveOperationException {
        int before = receivers();
        for (Class<? extends Activity> list : List.of(ClockListActivity.class, StopWatchListActivity.class, TimerListActivity.class)) {
            // Takes each list from create to destroy; any receiver registered along the way and
            // never removed raises the count.
            Robolectric.buildActivity(list).setup().pause().stop().destroy();
        }
        assertEquals(before, receivers());
    }

    @Test
    public void bannersAreLoadedOnlyForGooglePlayInstallsThatAreOnline() {
        ViewGroup banner = openList(R.id.btn_clocks, ClockListActivity.class).findViewById(R.id.ad_layout);
        // With the default install source, no banner is shown.
        assertEquals(View.GONE, banner.getVisibility());

        shadowOf(app().getPackageManager()).setInstallSourceInfo(app().getPackageName(), "com.android.vending", "com.android.vending");
        banner = openList(R.id.btn_clocks, ClockListActivity.class).findViewById(R.id.ad_layout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());

        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, even a Play Store install gets no banner.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        banner = openList(R.id.btn_timers, TimerListActivity.class).findViewById(R.id.ad_layout);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
