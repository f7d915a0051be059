/*
 * Shows a title-less dialog that lists font choices in a vertical RecyclerView, using an adapter
 * the caller builds and passes in. The dialog only hosts the list, and item clicks are left to the
 * adapter. A cancel row closes the dialog.
 */
package com.jalmevan.floatingclock.dp.Views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmevan.floatingclock.dp.R;

public class DialogFontStyle extends Dialog {
    public Activity activity;
    public Dialog dialog;
    RecyclerView.Adapter adapter;

    RecyclerView rvfont;
    LinearLayout ll_cancel_font;


    public DialogFontStyle(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public DialogFontStyle(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only this constructor stores the activity and adapter that onCreate reads; the other two
     * leave both null.
     */
    public DialogFontStyle(Activity a, RecyclerView.Adapter adapter) {
        super(a);
        this.activity = a;
        this.adapter = adapter;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_font_picker);


        ll_cancel_font = findViewById(R.id.dialog_cancel);

        rvfont = findViewById(R.id.recyclerView_fontstyle);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        rvfont.setLayoutManager(linearLayoutManager);
        // The same adapter object the caller holds is attached, so the caller's updates to its
        // data show in this list.
        rvfont.setAdapter(adapter);


        ll_cancel_font.setOnClickListener(v -> dismiss());
    }

}
