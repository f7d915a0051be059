/*
 * Shows the saved timers from DatabaseHelper in a one-column RecyclerView through TimerAdapter,
 * and handles start, stop, edit and delete requests that the adapter reports back through
 * OnClockClick. Starting or stopping sends an intent to TempFloatingTimerService with the extras
 * timer_model, timer_pos and timer_action ("show" or "hide"); on API 23 and up the overlay
 * permission must be granted first. The list, adapter, RecyclerView, database helper and activity
 * reference are static, so refresh() and toggleEmptyClock() run without an instance, but only
 * after onCreate has assigned them. A local broadcast from the timer service reloads the list from
 * the database, and pressing back first tries to show an interstitial ad.
 */
package com.jalmevan.floatingclock.dp;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmevan.floatingclock.dp.Adapters.TimerAdapter;
import com.jalmevan.floatingclock.dp.Interfaces.OnClockClick;
import com.jalmevan.floatingclock.dp.Services.TempFloatingTimerService;
import com.jalmevan.floatingclock.dp.Utils.CommonUtils;
import com.jalmevan.floatingclock.dp.appads.AdNetworkClass;
import com.jalmevan.floatingclock.dp.appads.MyInterstitialAdsManager;
import com.jalmevan.floatingclock.dp.database.DatabaseHelper;
import com.jalmevan.floatingclock.dp.database.model.ModelTimer;

import java.util.ArrayList;
import java.util.List;

public class TimerListActivity extends AppCompatActivity implements View.OnClickListener, OnClockClick, View.OnCreateContextMenuListener {

    RelativeLayout add_timer_btn;

    /**
     * Static and assigned only in onCreate, so toggleEmptyClock fails if it runs before any
     * instance of this screen has been created.
     */
    private static LinearLayout empty_clock_view;
    /**
     * The adapter holds this same list object, so the code replaces its contents with clear and
     * addAll and never reassigns it; adapter positions are indices into it.
     */
    public static List<ModelTimer> clockList = new ArrayList<>();
    /**
     * Staging list for refresh, so clockList keeps its old contents if the database read throws.
     */
    public static List<ModelTimer> refresh_clockList = new ArrayList<>();
    /**
     * Selection state shared with the adapter and cleared on each onCreate.
     */
    public static List<ModelTimer> selected_clockList = new ArrayList<>();
    public static RecyclerView rv_clock;
    public static TimerListActivity timerListActivity;
    public static TimerAdapter mAdapter;
    public static DatabaseHelper db;
    ImageView back_img;
    Context context;
    /**
     * Paired with is_update and passed to TimerEditingActivity: -1 and false mean a new timer, and
     * a list index and true mean editing that timer.
     */
    int item_position = 0;
    boolean is_update = false;

    MyInterstitialAdsManager interstitialAdManager;
    BroadcastReceiver broadcastReceiverTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConstants.overridePendingTransitionEnter(TimerListActivity.this);
        setContentView(R.layout.activity_timer_list);
        // Created first so onBackPressed finds a manager to show the ad.
        LoadInterstitialAd();
        EUGeneralHelper.is_show_open_ad = true;
        context=TimerListActivity.this;
        timerListActivity = TimerListActivity.this;
        back_img = findViewById(R.id.back_img);
back_img.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(TimerListActivity.this, R.anim.button_push));
     onBackPressed();
    }
});
        // The static lists outlive earlier instances of this screen, so they are emptied before
        // the reload; otherwise the rows would be duplicated.
        selected_clockList.clear();
        clockList.clear();

        add_timer_btn = findViewById(R.id.add_timer_btn);
        empty_clock_view = findViewById(R.id.empty_clock_view);

        rv_clock = findViewById(R.id.rv_clock);

        // db must be set before toggleEmptyClock below, which queries it.
        db = new DatabaseHelper(this);

        clockList.addAll(db.getAllTimerData());
        mAdapter = new TimerAdapter(this, clockList, selected_clockList, this);

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        rv_clock.setLayoutManager(mLayoutManager);
        rv_clock.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();

        // Whether the list is empty is judged by the database row count, not by the size of
        // clockList.
        toggleEmptyClock();

        broadcastReceiverTimer = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String message = intent.getStringExtra("key_timer");
                int position = intent.getIntExtra("positionvalue_timer", -1);

                // Only a "fromtimerservice" message triggers a reload, and the empty-view state is
                // not rechecked here.
                if (message.equals("fromtimerservice")) {

                    // The list is reloaded in place so the existing adapter still points at it;
                    // re-setting the adapter and notifying redraws every row.
                    clockList.clear();
                    clockList.addAll(db.getAllTimerData());

                    rv_clock.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
        // The receiver listens only on the local broadcast manager for the action
        // "intentKey_timer" and is removed in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiverTimer,
                new IntentFilter("intentKey_timer"));

        add_timer_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(TimerListActivity.this, R.anim.button_push));
                // The -1 position with is_update false tells the editing screen to create a timer
                // instead of editing one.
                item_position = -1;
                is_update = false;
                TimerEditScreen();
            }
        });

    }



    /**
     * Rebuilds the list and a fresh adapter from the database through the static activity
     * reference, so it works only while onCreate has run at least once.
     */
    public static void refresh() {
        refresh_clockList.clear();
        try {
            db = new DatabaseHelper(timerListActivity);
            refresh_clockList.addAll(db.getAllTimerData());
        }catch (Exception e){
            // On a database error the method returns early, leaving the current list and adapter
            // as they were.
            return;
        }
        clockList.clear();
        clockList.addAll(refresh_clockList);
        mAdapter = new TimerAdapter(timerListActivity, clockList, selected_clockList, timerListActivity);

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(timerListActivity, 1);
        rv_clock.setLayoutManager(mLayoutManager);
        rv_clock.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();
        toggleEmptyClock();
    }

    // Deleting a clock
    private void deleteClock(int position) {
        if (clockList == null || clockList.isEmpty())
            return;
        // The row is deleted by timer id first. A running timer (status 1) is then sent "hide"
        // with isfromdelete 1 before the item is removed, because the stop intent reads the model
        // at this position.
        db.deleteTimerData(clockList.get(position).getTimer_id());
        if (clockList.get(position).getTimer_status() == 1) {
            stopFloatingClockService(position, 1);
        }
        clockList.remove(position);
        mAdapter.notifyItemRemoved(position);
        // Rebinds the rows after the removed one so their positions stay correct: deleting index 2
        // of 5 leaves 4 rows, giving the range (2, 2).
        mAdapter.notifyItemRangeChanged(position, clockList.size() - position);
        toggleEmptyClock();
    }


    public static void toggleEmptyClock() {
        if (db.getTimerDataCount() > 0) {
            empty_clock_view.setVisibility(View.GONE);
        } else {
            empty_clock_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {


        }
    }

    @Override
    public void onClockClick(int position) {
        // Status 0 means the timer is stopped, so a tap starts it; any other status stops it with
        // isfromdelete 0.
        if (clockList.get(position).getTimer_status() == 0) {
            startFloatingClockService(position);
        } else {
            stopFloatingClockService(position, 0);
        }
    }

    @Override
    public void onOptionClick(int position, String clockoption) {
        switch (clockoption) {
            case "Edit": {
                // Editing is allowed only when the timer is stopped (status 0).
                if (clockList.get(position).getTimer_status() == 0) {

                    item_position = position;
                    is_update = true;
                    TimerEditScreen();
                } else {
                    Toast.makeText(context, "Can not edit Timer while running.", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case "Place on home screen": {
            }
            break;
            case "Share": {
            }
            break;
            case "Show log": {
            }
            break;
            case "Delete": {
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.dialog_remove_clock);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The dialog is not cancelable, so only its two buttons close it.
                dialog.setCancelable(false);
                dialog.show();

                ((TextView) dialog.findViewById(R.id.txt_dialog)).setText(getResources().getString(R.string.dialog_removetimer));
                ((TextView) dialog.findViewById(R.id.dialog_subtext)).setText(getResources().getString(R.string.dialog_textremovetimer));
                ((TextView) dialog.findViewById(R.id.dialogyes)).setText(getResources().getString(R.string.dialog_yes));
                ((TextView) dialog.findViewById(R.id.dialogno)).setText(getResources().getString(R.string.dialog_no));
                dialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the position captured when the option was chosen, not a position
                        // looked up again when the button is tapped.
                        deleteClock(position);
                        dialog.cancel();
                    }
                });

                dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
            break;
            case "Stop": {
                // "Stop" toggles the timer the same way a tap on the row does.
                if (clockList.get(position).getTimer_status() == 0) {
                    startFloatingClockService(position);
                } else {
                    stopFloatingClockService(position, 0);
                }
            }
            break;
        }
    }

    public void startFloatingClockService(final int position) {
        final ModelTimer timer = clockList.get(position);
        // Below API 23 no runtime overlay grant exists, so the service starts at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            method_startFloatingClockService(timer, position);
        else {
            if (!Settings.canDrawOverlays(this)) {
                Toast.makeText(this, "Please grant permission to display floating window", Toast.LENGTH_SHORT).show();
                // Without the permission the system overlay settings screen for this package
                // opens, and the start is not retried here; the user must tap again.
                startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName())), 0);
            } else {
                method_startFloatingClockService(timer, position);
            }
        }
    }

    /**
     * Goes through the same permission gate as start. The stopped status is not written to the
     * database here.
     */
    public void stopFloatingClockService(final int position, int isfromdelete) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            method_stopFloatingClockService(position, isfromdelete);
        } else {
            if (!Settings.canDrawOverlays(this)) {
                Toast.makeText(this, "Please grant permission to display floating window", Toast.LENGTH_SHORT).show();
                startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName())), 0);
            } else {
                method_stopFloatingClockService(position, isfromdelete);
            }
        }
    }

    // Updating status
    private void updateNote(int status, int positionval) {
        // The model object in clockList is changed, saved, and then only its row is rebound.
        if (clockList == null || clockList.isEmpty()) {
            return;
        }
        Log.e("positionval", "updateNote: " + clockList.size());
        ModelTimer ntimer = clockList.get(positionval);

        ntimer.setTimer_status(status);
        db.updateTimerData(ntimer);

        mAdapter.notifyItemChanged(positionval);
    }

    public void method_startFloatingClockService(ModelTimer timer, int position) {
        Intent i2 = new Intent(this, TempFloatingTimerService.class);
        i2.putExtra("timer_model", timer);
        i2.putExtra("timer_pos", position);
        i2.putExtra("timer_action", "show");
        // On API 26 and up the service must be started with startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            startForegroundService(i2);
        else
            startService(i2);
        // Status 1 is saved right after the service is started, and a log row with the clock_init
        // string is then added under the timer id.
        updateNote(1, position);
        db.insertTimerLogData(getResources().getString(R.string.clock_init), timer.getTimer_id());

        CommonUtils.flag_experience = 1;
    }

    public void method_stopFloatingClockService(final int position, int isfromdelete) {

        Intent i2 = new Intent(this, TempFloatingTimerService.class);
        i2.putExtra("timer_model", clockList.get(position));
        i2.putExtra("timer_pos", position);
        i2.putExtra("timer_action", "hide");
        // 1 when the stop comes from deleteClock and 0 when it comes from a toggle, so the service
        // can tell the two cases apart.
        i2.putExtra("timer_isfromdelete", isfromdelete);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            startForegroundService(i2);
        else
            startService(i2);
    }

    private void TimerEditScreen() {
        Intent i = new Intent(this, TimerEditingActivity.class);
        i.putExtra("timer_position", item_position);
        i.putExtra("timer_isUpdate", is_update);
        startActivity(i);
    }


    @Override
    protected void onDestroy() {
        // The receiver registered in onCreate goes with this screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiverTimer);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is reloaded on every resume; AdMobConsent only calls LoadBannerAd.
        AdMobConsent();
    }

    private void AdMobConsent() {
        LoadBannerAd();
    }

    private void LoadBannerAd() {
        AdNetworkClass.ShowBannerAd(this, findViewById(R.id.ad_layout));
    }


    private void LoadInterstitialAd(){
        // A shown interstitial ends the screen through BackScreen, and a failed one does nothing.
        interstitialAdManager = new MyInterstitialAdsManager(this) {
            @Override
            public void onSuccessInterstitialAd() {
                BackScreen();
            }

            @Override
            public void onFailedInterstitialAd() {

            }
        };

    }


    @Override
    public void onBackPressed() {
        // The ad is shown only if a manager exists; otherwise BackScreen runs. Either way
        // super.onBackPressed still runs afterwards and finishes the screen.
        if (interstitialAdManager!=null){
            interstitialAdManager.ShowInterstitialAd(TimerListActivity.this);
        }else {
            BackScreen();
        }
        super.onBackPressed();
        // Zero animation resources turn off the exit transition.
        overridePendingTransition(0, 0);
    }
    private void BackScreen(){
        // Sets the open-ad flag again before finishing, the same flag onCreate sets.
        EUGeneralHelper.is_show_open_ad=true;
        finish();
        overridePendingTransition(0, 0);
    }
}
