/*
 * Builds a titleless dialog from dialog_time_picker with three NumberPicker wheels, and the OK
 * button reads them back into OnTimerSetListener. The wheel maxima are set in the constructor, so
 * setTimerPicker must be called after construction to preset a duration that fits them.
 */
package com.jalmevan.floatingclock.dp.Classes;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.NumberPicker;

import com.jalmevan.floatingclock.dp.Interfaces.OnTimerSetListener;
import com.jalmevan.floatingclock.dp.R;

/**
 * Dialog that picks a duration in hours, minutes and seconds. OK hands the three values to the
 * listener; Cancel closes it without a call.
 */
public class CustomizedTimePicker extends Dialog {

    private final NumberPicker picker_hours, picker_minutes, picker_seconds;

    public CustomizedTimePicker(Context context, OnTimerSetListener onTimerSetListener, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_time_picker);
        setCancelable(cancelable);

        picker_hours = findViewById(R.id.picker_hours);
        picker_minutes = findViewById(R.id.picker_minutes);
        picker_seconds = findViewById(R.id.picker_seconds);
        // Minimums stay at NumberPicker's default of 0, so hours run 0 to 23 and minutes and
        // seconds 0 to 59.
        picker_hours.setMaxValue(23);
        picker_minutes.setMaxValue(59);
        picker_seconds.setMaxValue(59);

        findViewById(R.id.dialog_ok).setOnClickListener(v -> {
            // The dialog closes before the callback runs, but the pickers keep their values, so
            // the reads below still see the user's choice.
            dismiss();
            onTimerSetListener.onTimerSet(picker_hours.getValue(), picker_minutes.getValue(), picker_seconds.getValue());
        });
        findViewById(R.id.dialog_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * Any value above 23 hours or 59 minutes or seconds lies outside the ranges set above and
     * can't be shown.
     */
    public void setTimerPicker(int hours, int minutes, int seconds) {
        picker_hours.setValue(hours);
        picker_minutes.setValue(minutes);
        picker_seconds.setValue(seconds);
    }
}
