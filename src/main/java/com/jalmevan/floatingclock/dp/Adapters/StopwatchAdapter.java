/*
 * Shows ModelStopwatch entries as rows of rowlayout_stopwatch and forwards taps on each row's
 * play/pause, edit and delete buttons to an OnClockClick callback. Each row is built the way
 * ClockAdapter builds one, using stopwatch-specific default labels. onBindViewHolder fills the
 * texts, tints running rows and attaches listeners. Each listener stores an action string in the
 * shared type field and hands it to the callback with the row position. The list is stored as
 * passed, so edits to it show only after the adapter is notified.
 */
package com.jalmevan.floatingclock.dp.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmevan.floatingclock.dp.Interfaces.OnClockClick;
import com.jalmevan.floatingclock.dp.R;
import com.jalmevan.floatingclock.dp.database.model.ModelStopwatch;

import java.util.List;

public class StopwatchAdapter extends RecyclerView.Adapter<StopwatchAdapter.MyViewHolder> {

    /**
     * Despite its name, this holds stopwatch entries. Its order is the display order, and
     * positions index directly into it.
     */
    public List<ModelStopwatch> clockList;
    public List<ModelStopwatch> selected_clockList;
    /**
     * Overwritten by every tap just before the callback runs; it reflects only the latest action
     * on any row.
     */
    public String type;
    /**
     * When null, taps animate the button but report nothing.
     */
    OnClockClick i_onClockClick;
    private Context context;

    /**
     * The context is kept for resource strings, colours and the push animation.
     */
    public StopwatchAdapter(Context context, List<ModelStopwatch> clockList, List<ModelStopwatch> selected_clockList, OnClockClick _interface) {
        this.context = context;
        this.clockList = clockList;
        this.i_onClockClick = _interface;
        this.selected_clockList = selected_clockList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rowlayout_stopwatch, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        ModelStopwatch clock = clockList.get(position);


        // The placeholder name eclock_sh_name, the same placeholder the clock list checks, is
        // replaced by stopwatchnameinadpter plus the 1-based position. For example, position 0
        // shows that label followed by " 1". Other names appear unchanged. The stored name must
        // not be null, because equals is called on it.
        if (clock.getTimer_cname().equals(context.getResources().getString(R.string.eclock_sh_name))) {
            holder.clock_name.setText(context.getResources().getString(R.string.stopwatchnameinadpter) + " " + (position + 1));
        } else {
            holder.clock_name.setText(clock.getTimer_cname());
        }
        // Likewise, the placeholder description eclock_sh_desc is shown as the
        // stopwatchdescinadpter text.
        if (clock.getTimer_description().equals(context.getResources().getString(R.string.eclock_sh_desc))) {
            holder.timestamp.setText(context.getResources().getString(R.string.stopwatchdescinadpter));
        } else {
            holder.timestamp.setText(clock.getTimer_description());
        }


        // getTimer_status equal to 1 means running: colorPrimary background and a pause icon.
        // Every other value gives a transparent background and a play icon.
        if (clock.getTimer_status() == 1) {
            // Each bind writes an error-level log line recording which branch was taken.
            Log.e("helloooo", "isclockstatus: if");
            holder.active_lay.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            holder.imageview.setImageResource(R.drawable.pause);

        } else {
            Log.e("helloooo", "isclockstatus: else");
            holder.active_lay.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            holder.imageview.setImageResource(R.drawable.play);

        }

        // The row's position is captured when it is bound and is sent as the index with every
        // action from this row.
        holder.imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.button_push));
                // One action string, clock_stop, covers both starting and pausing.
                type = context.getResources().getString(R.string.clock_stop);
                if (i_onClockClick != null) {
                    i_onClockClick.onOptionClick(position, type);
                }
            }
        });

        holder.edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.button_push));
                // Edit taps send clock_edit.
                type = context.getResources().getString(R.string.clock_edit);
                if (i_onClockClick != null) {
                    i_onClockClick.onOptionClick(position, type);
                }
            }
        });

        holder.delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.button_push));
                // Delete taps send clock_delete. This adapter does not change the list itself.
                type = context.getResources().getString(R.string.clock_delete);
                if (i_onClockClick != null) {
                    i_onClockClick.onOptionClick(position, type);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes from clockList, the same list that binding reads.
        return clockList.size();
    }

    /**
     * Finds each row's views once, when the row is inflated, so binding only sets their content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView clock_name;
        public TextView timestamp;
        public ImageView imageview;
        public RelativeLayout active_lay;
        public LinearLayout clock_ll;
        public ImageView edit_btn;
        public ImageView delete_btn;

        public MyViewHolder(View itemView) {
            super(itemView);

            active_lay = itemView.findViewById(R.id.active_lay);
            clock_ll = itemView.findViewById(R.id.clock_ll);
            clock_name = itemView.findViewById(R.id.clock_name);
            timestamp = itemView.findViewById(R.id.timestamp);
            // The play/pause button's view id is imageView.
            imageview = itemView.findViewById(R.id.imageView);
            edit_btn = itemView.findViewById(R.id.edit_btn);
            delete_btn = itemView.findViewById(R.id.delete_btn);

        }
    }


}
