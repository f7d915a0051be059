/*
 * Inflates activity_main and binds three click listeners, each of which starts ClockListActivity,
 * StopWatchListActivity or TimerListActivity with an explicit intent.
 */
package com.jalmevan.floatingclock.dp;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher screen: one button for each of the three list screens.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // No extras are passed and this screen isn't finished, so Back from a list lands here
        // again.
        findViewById(R.id.btn_clocks).setOnClickListener(v -> startActivity(new Intent(this, ClockListActivity.class)));
        findViewById(R.id.btn_stopwatches).setOnClickListener(v -> startActivity(new Intent(this, StopWatchListActivity.class)));
        findViewById(R.id.btn_timers).setOnClickListener(v -> startActivity(new Intent(this, TimerListActivity.class)));
    }
}
