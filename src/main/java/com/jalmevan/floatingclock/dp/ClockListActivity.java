/*
 * Shows the saved floating clocks in a one-column list read from DatabaseHelper, and lets the user
 * add, edit, delete, start or stop each one. Starting or stopping sends TempFloatingClockService
 * an intent with action "show" or "hide", after an overlay-permission check on Android M and
 * later; only the start path also sets the row's status to 1 and writes a log entry. The list,
 * adapter, recycler view and database are static fields, and refreshAdapter rebuilds them from the
 * database on every resume through the stored clockListActivity. A local broadcast whose key is
 * "fromclockservice" reloads the list, and back navigation goes through an interstitial ad manager
 * before finishing.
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
import android.os.SystemClock;
import android.provider.Settings;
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

import com.jalmevan.floatingclock.dp.Adapters.ClockAdapter;
import com.jalmevan.floatingclock.dp.Interfaces.OnClockClick;
import com.jalmevan.floatingclock.dp.Services.TempFloatingClockService;
import com.jalmevan.floatingclock.dp.Utils.CommonUtils;
import com.jalmevan.floatingclock.dp.appads.AdNetworkClass;
import com.jalmevan.floatingclock.dp.appads.MyInterstitialAdsManager;
import com.jalmevan.floatingclock.dp.database.DatabaseHelper;
import com.jalmevan.floatingclock.dp.database.model.ModelClock;

import java.util.ArrayList;
import java.util.List;

public class ClockListActivity extends AppCompatActivity implements View.OnClickListener,
        OnClockClick, View.OnCreateContextMenuListener {
    /**
     * Mirrors the database rows in adapter order; every position passed to the callbacks below
     * indexes into this list, so it must stay in step with the adapter after each removal.
     */
    public static List<ModelClock> clockList = new ArrayList<>();
    /**
     * Scratch list filled by refreshAdapter before clockList is replaced, so a failed database
     * read leaves clockList as it was.
     */
    public static List<ModelClock> refresh_clockList = new ArrayList<>();
    public static List<ModelClock> selected_clockList = new ArrayList<>();
    /**
     * Holds the most recently created instance so the static refreshAdapter can build a
     * DatabaseHelper and adapter without a parameter.
     */
    public static ClockListActivity clockListActivity;
    public static LinearLayout empty_clock_view;
    public static RecyclerView rv_clock;
    public static ClockAdapter mAdapter;
    public static DatabaseHelper db;
    ImageView back_img;
    RelativeLayout add_clock_btn;
    Context context;
    /**
     * Time of the last accepted tap from elapsedRealtime; a tap within 1000 ms is ignored.
     * Accepted at 5000 ms, a tap at 5600 gives 600 < 1000 and is dropped, one at 6100 passes. The
     * add button and onClockClick share it, so a tap on either blocks both for a second.
     */
    private long mLastClickTime = 0;
    MyInterstitialAdsManager interstitialAdManager;
    BroadcastReceiver serviceReceiver;

    /**
     * Passed to ClockEditingActivity: -1 with false means a new clock, an adapter position with
     * true means editing that row.
     */
    int item_position = 0;
    boolean is_update = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConstants.overridePendingTransitionEnter(this);
        setContentView(R.layout.activity_clock_list);
        LoadInterstitialAd();
        EUGeneralHelper.is_show_open_ad = true;
        context = ClockListActivity.this;
        clockListActivity = ClockListActivity.this;
        empty_clock_view = findViewById(R.id.empty_clock_view);
        rv_clock = findViewById(R.id.rv_clock);
        add_clock_btn = findViewById(R.id.add_clock_btn);

        back_img = findViewById(R.id.back_img);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(ClockListActivity.this, R.anim.button_push));
                onBackPressed();
            }
        });

        // Both lists are static and outlive the activity, so they are emptied before loading to
        // avoid keeping rows from an earlier instance.
        selected_clockList.clear();
        clockList.clear();

        db = new DatabaseHelper(context);
        clockList.addAll(db.getAllClockData());

        mAdapter = new ClockAdapter(context, clockList, selected_clockList, this);

        // A span count of 1 lays the items out as a single column.
        rv_clock.setLayoutManager(new GridLayoutManager(context, 1));
        rv_clock.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        toggleEmptyClock();

        // The receiver is kept in serviceReceiver so onDestroy can unregister the same object; it
        // listens only on the in-process LocalBroadcastManager for the action "intentKey".
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(serviceReceiver = new BroadcastReceiver() {
                                      @Override
                                      public void onReceive(Context context, Intent intent) {
                                          String valueKey = intent.getStringExtra("key");
                                          intent.getIntExtra("positionvalue", -1);
                                          // Only this key triggers a reload; the list is re-read
                                          // from the database and the adapter reattached so rows
                                          // show the status the service stored.
                                          if (valueKey.equals("fromclockservice")) {
                                              clockList.clear();
                                              clockList.addAll(db.getAllClockData());
                                              rv_clock.setAdapter(mAdapter);
                                              mAdapter.notifyDataSetChanged();
                                          }
                                      }
                                  },
                        new IntentFilter("intentKey"));

        add_clock_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(ClockListActivity.this, R.anim.button_push));
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                item_position = -1;
                is_update = false;
                ClockEditScreen();
            }
        });
    }

    /**
     * Deletes the database row first, then, if the clock is running (status 1), asks the service
     * to hide it with isfromdelete 1, and only afterwards drops it from the list, because the stop
     * path reads clockList.get(position) to build its intent.
     */
    private void deleteClock(int position) {
        if (clockList != null && !clockList.isEmpty()) {
            db.deleteClockData(clockList.get(position).getClock_id());
            if (clockList.get(position).isClock_status() == 1) {
                stopFloatingClockService(position, 1);
            }
            clockList.remove(position);
            mAdapter.notifyItemRemoved(position);
            // Rebinds the rows after the removed one so they pick up their new positions. With 5
            // items and position 1 removed, size is 4 and the range (1, 3) covers new positions 1
            // to 3.
            mAdapter.notifyItemRangeChanged(position, clockList.size() - position);
            toggleEmptyClock();
        }
    }

    /**
     * Decides from the database count rather than clockList, so db must already be set; it is
     * static so refreshAdapter can call it.
     */
    public static void toggleEmptyClock() {
        if (db.getClockDataCount() > 0) {
            empty_clock_view.setVisibility(View.GONE);
        } else {
            empty_clock_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onClockClick(int position) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // Status 0 means stopped, so the tap starts the clock; any other value stops it with
        // is_fromdelete 0.
        if (clockList.get(position).isClock_status() == 0) {
            startFloatingClockService(position);
        } else {
            stopFloatingClockService(position, 0);
        }
    }

    /**
     * Reads every clock into the scratch list; if creating the helper or reading throws, it
     * returns with the list and adapter untouched. Otherwise it replaces clockList's contents,
     * builds a new adapter with clockListActivity as the click listener and attaches it, so
     * onCreate must have run first to set rv_clock and clockListActivity.
     */
    public static void refreshAdapter() {
        refresh_clockList.clear();
        try {
            db = new DatabaseHelper(clockListActivity);
            refresh_clockList.addAll(db.getAllClockData());
        } catch (Exception ignored) {
            return;
        }
        clockList.clear();
        clockList.addAll(refresh_clockList);
        mAdapter = new ClockAdapter(clockListActivity, clockList, selected_clockList, clockListActivity);
        rv_clock.setLayoutManager(new GridLayoutManager(clockListActivity, 1));
        rv_clock.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        ClockListActivity.toggleEmptyClock();
    }

    @Override
    public void onOptionClick(int position, String clockoption) {
        switch (clockoption) {
            case "Edit":
                // A clock can only be edited while stopped; a running one shows a toast instead.
                if (clockList.get(position).isClock_status() == 0) {
                    item_position = position;
                    is_update = true;
                    ClockEditScreen();
                } else {
                    Toast.makeText(context, getResources().getString(R.string.toast_notedit_c), Toast.LENGTH_SHORT).show();
                }
                break;
            case "Delete":
                Dialog dialog = new Dialog(ClockListActivity.this);
                dialog.setContentView(R.layout.dialog_remove_clock);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Not cancelable, so only the two buttons close it, and the row is deleted only
                // through dialog_ok.
                dialog.setCancelable(false);
                dialog.show();
                TextView txt_value = dialog.findViewById(R.id.txt_dialog);
                txt_value.setText(getResources().getString(R.string.dialog_removeclock));
                TextView dialog_subtext = dialog.findViewById(R.id.dialog_subtext);
                dialog_subtext.setText(getResources().getString(R.string.dialog_textremove));
                TextView dialogyes = dialog.findViewById(R.id.dialogyes);
                dialogyes.setText(getResources().getString(R.string.dialog_yes));
                TextView dialogno = dialog.findViewById(R.id.dialogno);
                dialogno.setText(getResources().getString(R.string.dialog_no));

                LinearLayout dialog_ok = dialog.findViewById(R.id.dialog_ok);
                dialog_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteClock(position);
                        dialog.cancel();
                    }
                });

                LinearLayout dialog_cancel = dialog.findViewById(R.id.dialog_cancel);
                dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                break;
            // Behaves like a tap on the row: it also starts a stopped clock.
            case "Stop":
                if (clockList.get(position).isClock_status() == 0) {
                    startFloatingClockService(position);
                } else {
                    stopFloatingClockService(position, 0);
                }
                break;
        }

    }

    /**
     * Below M the overlay permission needs no runtime grant, so the service starts directly. On M
     * and later without it, the system overlay settings for this package are opened and nothing
     * starts; the user must tap again after granting.
     */
    public void startFloatingClockService(int position) {
        ModelClock clockdata = clockList.get(position);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            method_startFloatingClockService(clockdata, position);
        } else {
            if (!Settings.canDrawOverlays(ClockListActivity.this)) {
                int REQUEST_CODE = 0;
                Toast.makeText(ClockListActivity.this, "Please grant permission to display floating window", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                method_startFloatingClockService(clockdata, position);
            }
        }
    }

    /**
     * Goes through the same permission check as starting; is_fromdelete is forwarded as the
     * "isfromdelete" extra, 1 from deleteClock and 0 otherwise.
     */
    public void stopFloatingClockService(int position, int is_fromdelete) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            method_stopFloatingClockService(position, is_fromdelete);
        } else {
            if (!Settings.canDrawOverlays(ClockListActivity.this)) {
                int REQUEST_CODE = 0;
                Toast.makeText(ClockListActivity.this, "Please grant permission to display floating window", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                method_stopFloatingClockService(position, is_fromdelete);
            }
        }
    }

    /**
     * Sets the status on the in-memory model, writes that model to the database and rebinds only
     * its row; an empty list makes it a no-op.
     */
    public void updateNote(int status, int position) {

        if (clockList != null && !clockList.isEmpty()) {
            ModelClock n = clockList.get(position);
            n.setClock_status(status);
            db.updateClockData(n);
            mAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Sends the clock model itself with its position and action "show"; on O and later
     * startForegroundService is used, which requires the service to call startForeground shortly
     * after. The row is then marked running and a start log entry is written for its clock id.
     */
    public void method_startFloatingClockService(ModelClock clockdata, int position) {
        Intent i = new Intent(ClockListActivity.this, TempFloatingClockService.class);
        i.putExtra("clock_model", clockdata);
        i.putExtra("pos", position);
        i.putExtra("action", "show");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(i);
        } else {
            startService(i);
        }
        updateNote(1, position);
        db.insertClockLogData(getResources().getString(R.string.clock_start), clockdata.getClock_id());
        CommonUtils.flag_experience = 1;
    }

    /**
     * Unlike the start path, this only sends the "hide" intent with the model read from clockList;
     * it neither calls updateNote nor writes a log entry.
     */
    public void method_stopFloatingClockService(int position, int is_fromdelete) {
        Intent i = new Intent(ClockListActivity.this, TempFloatingClockService.class);
        i.putExtra("clock_model", clockList.get(position));
        i.putExtra("pos", position);
        i.putExtra("action", "hide");
        i.putExtra("isfromdelete", is_fromdelete);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(i);
        } else {
            startService(i);
        }
    }

    /**
     * Opens the editor with the position and update flag set just before; when this screen
     * resumes, refreshAdapter reloads the list and picks up any saved change.
     */
    private void ClockEditScreen() {
        Intent i = new Intent(this, ClockEditingActivity.class);
        i.putExtra("clock_position", item_position);
        i.putExtra("clock_isUpdate", is_update);
        startActivity(i);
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
        // Reloading on every resume makes changes from the editing screen or the service appear.
        refreshAdapter();

        AdMobConsent();
    }

    private void AdMobConsent() {
        LoadBannerAd();
    }

    private void LoadBannerAd() {
        RelativeLayout ad_container = findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(this, ad_container);
    }

    private void LoadInterstitialAd() {
        // A successful ad closes this screen through BackScreen; the failure callback does
        // nothing.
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
        // With an ad manager present the interstitial is shown, otherwise the screen closes
        // directly; the default back handling still runs afterwards.
        if (interstitialAdManager != null) {
            interstitialAdManager.ShowInterstitialAd(ClockListActivity.this);
        } else {
            BackScreen();
        }
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }


    /**
     * Sets the open-ad flag again, then finishes with no transition animation.
     */
    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }
}
