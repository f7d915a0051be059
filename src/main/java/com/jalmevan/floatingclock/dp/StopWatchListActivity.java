/*
 * Shows the saved stopwatches from the database in a single-column list and lets the user add,
 * edit and delete them, and show or hide each one as a floating window run by a separate service.
 * The list, adapter and views are static fields, so the static refresh() and toggleEmptyClock()
 * can reload them from the database without an instance. onResume calls refresh, so changes made
 * in the editing screen appear on return. Item taps and menu options come back through
 * onClockClick and onOptionClick. These start or stop the floating service once overlay permission
 * is granted, and a local broadcast from the service makes the list reload.
 */
package com.jalmevan.floatingclock.dp;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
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

import com.jalmevan.floatingclock.dp.Adapters.StopwatchAdapter;
import com.jalmevan.floatingclock.dp.Interfaces.OnClockClick;
import com.jalmevan.floatingclock.dp.Services.TempFloatingStopwatchService;
import com.jalmevan.floatingclock.dp.Utils.CommonUtils;
import com.jalmevan.floatingclock.dp.appads.AdNetworkClass;
import com.jalmevan.floatingclock.dp.appads.MyInterstitialAdsManager;
import com.jalmevan.floatingclock.dp.database.DatabaseHelper;
import com.jalmevan.floatingclock.dp.database.model.ModelStopwatch;

import java.util.ArrayList;
import java.util.List;

public class StopWatchListActivity extends AppCompatActivity implements View.OnClickListener, OnClockClick, View.OnCreateContextMenuListener {

    Context context;
    /**
     * Tells the editing screen whether to open an existing stopwatch (true, set by the Edit
     * option) or create a new one (false, set by the add button).
     */
    boolean is_update = false;
    public static DatabaseHelper db;
    /**
     * Every adapter built here gets this same list object, so clearing and refilling it in place
     * keeps the adapter pointing at the current rows.
     */
    public static List<ModelStopwatch> clockList = new ArrayList<>();//all item clock
    /**
     * Filled first by refresh, so clockList is replaced only after the database read has
     * succeeded.
     */
    public static List<ModelStopwatch> refresh_clockList = new ArrayList<>();//all item clock
    public static List<ModelStopwatch> selected_clockList = new ArrayList<>();// particular item clock
    public static StopwatchAdapter mAdapter;
    RelativeLayout add_stopwatch_btn;
    public static LinearLayout empty_clock_view;
    public static RecyclerView rv_clock;
    /**
     * Latest created instance; the static refresh uses it as the context for the database helper
     * and the adapter.
     */
    public static StopWatchListActivity stopwatchListActivity;
    /**
     * Sent to the editing screen as "stopwatch_position": -1 for a new stopwatch, or the list
     * index of the item being edited.
     */
    int item_position = 0;//click position
    ImageView back_img;
    MyInterstitialAdsManager interstitialAdManager;
    /**
     * Kept so that onDestroy unregisters the same receiver object that onCreate registered.
     */
    BroadcastReceiver serviceReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stopwatch_list);
        AppConstants.overridePendingTransitionEnter(this);
        // Created before the views so that onBackPressed can use the ad manager as soon as the
        // screen is shown.
        LoadInterstitialAd();
        EUGeneralHelper.is_show_open_ad = true;
        context = StopWatchListActivity.this;
        // Stored before onResume runs, because refresh depends on this reference.
        stopwatchListActivity = this;

        back_img = findViewById(R.id.back_img);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Animation animation1 = AnimationUtils.loadAnimation(StopWatchListActivity.this, R.anim.button_push);
                view.startAnimation(animation1);

                // The back arrow goes through onBackPressed, so it takes the same ad-then-finish
                // path as the system back key.
                onBackPressed();
            }
        });

        // The static lists outlive any one activity, so they are emptied here to stop rows from an
        // earlier instance being loaded twice.
        selected_clockList.clear();
        clockList.clear();

        add_stopwatch_btn = findViewById(R.id.add_stopwatch_btn);
        empty_clock_view = findViewById(R.id.empty_clock_view);
        rv_clock = findViewById(R.id.rv_clock);
        db = new DatabaseHelper(this);
        List<ModelStopwatch> clockListNew = db.getAllStopwatchData();
        clockList.addAll(clockListNew);

        // This activity is passed as the OnClockClick listener, so row taps and menu choices call
        // onClockClick and onOptionClick below.
        mAdapter = new StopwatchAdapter(this, clockList, selected_clockList, this);
        rv_clock.setLayoutManager(new GridLayoutManager(this, 1));
        rv_clock.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Whether the empty view shows depends on the database row count, not on the size of the
        // list in memory.
        toggleEmptyClock();

        // Listens for local broadcasts on "intentKey_stopwatch". The list is reloaded from the
        // database only when the "key_stopwatch" extra equals "fromstopwatchservice".
        LocalBroadcastManager.getInstance(this).registerReceiver(serviceReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getStringExtra("key_stopwatch");
                int lastposition = intent.getIntExtra("positionvalue_stopwatch", -1);
                if (action.equals("fromstopwatchservice")) {
                    clockList.clear();
                    clockList.addAll(db.getAllStopwatchData());
                    // Setting the adapter again makes the RecyclerView rebind every row from the
                    // reloaded list.
                    rv_clock.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, new IntentFilter("intentKey_stopwatch"));


        add_stopwatch_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 marks that there is no existing item, so the editing screen creates a new
                // stopwatch.
                item_position = -1;
                is_update = false;
                StopWatchEditScreen();
            }
        });

    }

    /**
     * Rebuilds the list from a new DatabaseHelper. If the read throws, it returns before clockList
     * is touched, so the screen keeps its old rows. Otherwise it copies the rows in place,
     * attaches a new adapter and layout manager, and updates the empty view.
     */
    public static void refresh() {
        refresh_clockList.clear();
        try {
            db = new DatabaseHelper(stopwatchListActivity);
            List<ModelStopwatch> clockListNew = db.getAllStopwatchData();
            refresh_clockList.addAll(clockListNew);
        } catch (Exception e) {
            return;
        }

        clockList.clear();
        clockList.addAll(refresh_clockList);
        mAdapter = new StopwatchAdapter(stopwatchListActivity, clockList, selected_clockList, stopwatchListActivity);
        rv_clock.setLayoutManager(new GridLayoutManager(stopwatchListActivity, 1));
        rv_clock.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        toggleEmptyClock();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * Deletes the database row first. It then checks the in-memory status, which is still readable
     * because the list item has not been removed yet. If the stopwatch is showing (status 1), it
     * sends a hide request flagged as coming from a delete. Last, it removes the row from the list
     * and the adapter.
     */
    private void deleteClock(int position) {
        // deleting the stopwatch from db
        if (clockList == null || clockList.isEmpty()) {
            return;
        }
        ModelStopwatch getData = clockList.get(position);
        db.deleteStopwatchData(getData.getTimer_id());
        if (clockList.get(position).getTimer_status() == 1) {
            // The 1 reaches the service as "stopwatch_isfromdelete"; a normal toggle sends 0.
            stopFloatingClockService(position, 1);
        }
        // removing the stopwatch from the list
        clockList.remove(position);
        mAdapter.notifyItemRemoved(position);
        // The rows after the removed one shift down by one index. For example, deleting index 1
        // from 5 items leaves 4, so the range (1, 3) rebinds rows 1 to 3 with their new positions.
        mAdapter.notifyItemRangeChanged(position, clockList.size() - position);
        toggleEmptyClock();
    }

    public static void toggleEmptyClock() {
        if (db.getStopwatchDataCount() > 0) {
            empty_clock_view.setVisibility(View.GONE);
        } else {
            empty_clock_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClockClick(int position) {
        //toggle floating stopwatch by click stopwatch item
        if (clockList.get(position).getTimer_status() == 0) {
            startFloatingClockService(position);
        } else {
            stopFloatingClockService(position, 0);
        }
    }

    @Override
    public void onOptionClick(int position, String clockoption) {
        switch (clockoption) {
            case "Edit":
                // Editing is allowed only while the status is 0; otherwise a toast refuses the
                // edit.
                if (clockList.get(position).getTimer_status() == 0) {
                    item_position = position;
                    is_update = true;
                    StopWatchEditScreen();
                } else {
                    Toast.makeText(context, "Can not edit Stopwatch while running.", Toast.LENGTH_SHORT).show();
                }
                break;

            case "Place on home screen":
                break;

            case "Share":
                break;

            case "Show log":
                break;

            // Toggles the stopwatch in the same way as tapping the row.
            case "Stop":
                if (clockList.get(position).getTimer_status() == 0) {
                    startFloatingClockService(position);
                } else {
                    stopFloatingClockService(position, 0);
                }
                break;

            case "Delete":
                final Dialog dialog = new Dialog(this);
                dialog.setContentView(R.layout.dialog_remove_clock);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                // The dialog cannot be cancelled with back or an outside touch, so the user must
                // press yes or no.
                dialog.setCancelable(false);
                dialog.show();

                TextView dialog_text = dialog.findViewById(R.id.txt_dialog);
                dialog_text.setText(getResources().getString(R.string.dialog_removestopwatch));
                TextView dialog_subtext = dialog.findViewById(R.id.dialog_subtext);
                dialog_subtext.setText(getResources().getString(R.string.dialog_textremovestopwatch));
                TextView textThemeAlert = dialog.findViewById(R.id.dialogyes);
                textThemeAlert.setText(getResources().getString(R.string.dialog_yes));
                TextView textCancel = dialog.findViewById(R.id.dialogno);
                textCancel.setText(getResources().getString(R.string.dialog_no));

                LinearLayout dialog_ok = dialog.findViewById(R.id.dialog_ok);
                dialog_ok.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Deletes the item at the position captured when the option was chosen.
                        deleteClock(position);
                        dialog.cancel();
                    }
                });

                LinearLayout dialog_cancel = dialog.findViewById(R.id.dialog_cancel);
                dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Below API 23 the service starts directly. From API 23 on, it starts only if overlay
     * permission has been granted. Without permission, a toast is shown and the system overlay
     * settings page for this package opens, and no start happens on this call.
     */
    public void startFloatingClockService(int pos) {
        ModelStopwatch model = clockList.get(pos);
        //open floating stopwatch for the clicked item
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //permission is automatically granted on sdk<23 upon installation
            method_startFloatingClockService(model, pos);
        } else {
            if (!Settings.canDrawOverlays(this)) {
                Toast.makeText(this, "Please grant permission to display floating window", Toast.LENGTH_SHORT).show();
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 0);
            } else {
                method_startFloatingClockService(model, pos);
            }
        }
    }

    /**
     * Hiding follows the same overlay-permission check as starting, so without permission no hide
     * request is sent.
     */
    public void stopFloatingClockService(int pos, int from) {
        //hide floating stopwatch for the clicked item
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //permission is automatically granted on sdk<23 upon installation
            method_stopFloatingClockService(pos, from);
        } else {
            if (!Settings.canDrawOverlays(this)) {
                Toast.makeText(this, "Please grant permission to display floating window", Toast.LENGTH_SHORT).show();
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 0);
            } else {
                method_stopFloatingClockService(pos, from);
            }
        }
    }

    /**
     * Sets the new status on the list's model object, saves it to the database and rebinds that
     * one row. It does nothing when the list is empty.
     */
    private void updateNote(int newstatus, int position) {
        if (clockList == null || clockList.isEmpty()) {
            return;
        }
        ModelStopwatch n = clockList.get(position);
        // updating stopwatch status in db
        n.setTimer_status(newstatus);
        db.updateStopwatchData(n);
        mAdapter.notifyItemChanged(position);
    }

    /**
     * Sends the model, its position and the "show" action to the service. It then stores status 1
     * and writes a log row holding the clock_init string and the timer id.
     */
    public void method_startFloatingClockService(ModelStopwatch model, int pos) {
        Intent serviceToStart = new Intent(this, TempFloatingStopwatchService.class);
        serviceToStart.putExtra("stopwatch_model", model);
        serviceToStart.putExtra("stopwatch_pos", pos);
        serviceToStart.putExtra("stopwatch_action", "show");
        // From Android 8.0, a service started this way must call startForeground shortly after it
        // starts.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForegroundService(serviceToStart);
        } else {
            startService(serviceToStart);
        }
        updateNote(1, pos);
        //log the stopwatch start
        db.insertStopwatchLogData(getResources().getString(R.string.clock_init), model.getTimer_id());
        // Sets the shared CommonUtils.flag_experience to 1 each time a stopwatch is shown.
        CommonUtils.flag_experience = 1;
    }

    /**
     * Sends the "hide" action together with the delete flag. The stored status is not changed
     * here.
     */
    public void method_stopFloatingClockService(int pos, int from) {
        Intent clockServiceIntent = new Intent(this, TempFloatingStopwatchService.class);
        ModelStopwatch model = clockList.get(pos);
        clockServiceIntent.putExtra("stopwatch_model", model);
        clockServiceIntent.putExtra("stopwatch_pos", pos);
        clockServiceIntent.putExtra("stopwatch_action", "hide");
        clockServiceIntent.putExtra("stopwatch_isfromdelete", from);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForegroundService(clockServiceIntent);
        } else {
            startService(clockServiceIntent);
        }
    }

    /**
     * Callers must set item_position and is_update before calling, because both are read from the
     * fields.
     */
    public void StopWatchEditScreen() {
        Intent intent = new Intent(this, StopWatchEditingActivity.class);
        intent.putExtra("stopwatch_position", item_position);
        intent.putExtra("stopwatch_isUpdate", is_update);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The receiver registered in onCreate goes with this screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(serviceReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up stopwatches added or changed in the editing screen.
        refresh();
        AdMobConsent();
    }


    /////ADS Work
    private void AdMobConsent() {
        // Only loads the banner into the ad_layout view.
        LoadBannerAd();
    }

    private void LoadBannerAd() {
        AdNetworkClass.ShowBannerAd(this, findViewById(R.id.ad_layout));
    }

    private void LoadInterstitialAd() {
        // When the interstitial succeeds, the screen closes through BackScreen; a failure does
        // nothing here.
        interstitialAdManager = new MyInterstitialAdsManager(this) {

            @Override
            public void onSuccessInterstitialAd() {
                BackScreen();
            }

            public void onFailedInterstitialAd() {
            }
        };
    }


    @Override
    public void onBackPressed() {
        // If the ad manager exists, the interstitial is shown; otherwise the screen closes through
        // BackScreen.
        if (interstitialAdManager != null) {
            interstitialAdManager.ShowInterstitialAd(this);
        } else {
            BackScreen();
        }
        super.onBackPressed();
        // Zero animation resources turn off the exit transition.
        overridePendingTransition(0, 0);
    }

    private void BackScreen() {
        // Sets the open-ad flag to true before finishing; onCreate sets the same value.
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }
}
