/*
 * Shows a title-less dialog with a vertical time zone list, a search box and a "no data" view, all
 * backed by an adapter the caller supplies. The list opens already scrolled to a given row. The
 * search field and empty-result view are public, and callers do the filtering against those views.
 * The list data passed in is kept on the dialog for those callers.
 */
package com.jalmevan.floatingclock.dp.Views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmevan.floatingclock.dp.R;

import java.util.ArrayList;

public class DialogTimeZone extends Dialog {

    public Activity activity;
    public Dialog dialog;
    RecyclerView.Adapter adapter;
    /**
     * Adapter index shown on open, e.g. 5 brings the sixth row into view.
     */
    int scrolltiposition;

    RecyclerView rvtimexone;
    LinearLayout ll_cancel;
    /**
     * Both public views stay null until onCreate runs when the dialog is first shown, so callers
     * must attach listeners after show().
     */
    public EditText edit_search;
    public LinearLayout nodatafoundsearch;
    public ArrayList<String> listdata;

    public DialogTimeZone(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public DialogTimeZone(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only this constructor sets the adapter, scroll position and list data; the others leave them
     * at null or 0.
     */
    public DialogTimeZone(Activity a, RecyclerView.Adapter adapter, int scrolltiposition, ArrayList<String> listdata) {
        super(a);
        this.activity = a;
        this.adapter = adapter;
        this.scrolltiposition = scrolltiposition;
        this.listdata = listdata;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_timezone_picker);


        ll_cancel = findViewById(R.id.dialog_cancel);
        nodatafoundsearch = findViewById(R.id.nodatafoundsearch);

        edit_search = findViewById(R.id.edit_search);

        rvtimexone = findViewById(R.id.recyclerView_timezonepicker);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        rvtimexone.setLayoutManager(linearLayoutManager);

        rvtimexone.setAdapter(adapter);

        // Runs after setAdapter, since the layout manager can only scroll to a row once the
        // adapter supplies items.
        rvtimexone.scrollToPosition(scrolltiposition);


        ll_cancel.setOnClickListener(v -> dismiss());
    }
}
