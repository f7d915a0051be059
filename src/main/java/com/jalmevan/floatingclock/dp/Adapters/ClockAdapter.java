/*
 * Shows ModelClock entries as rows of rowlayout_clock in a RecyclerView and reports taps on each
 * row's three buttons through an OnClockClick callback. onCreateViewHolder inflates a row, and
 * MyViewHolder looks up its views once. onBindViewHolder then sets the name and description,
 * paints the running state and attaches three listeners. Each listener writes a string resource
 * into the shared type field and passes it with the row position to the callback, so the receiver
 * tells the three actions apart by that string. clockList is kept as passed, not copied, so
 * changes to it appear only after the adapter is notified.
 */
package com.jalmevan.floatingclock.dp.Adapters;

import android.content.Context;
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
import com.jalmevan.floatingclock.dp.database.model.ModelClock;

import java.util.List;

public class ClockAdapter extends RecyclerView.Adapter<ClockAdapter.MyViewHolder> {

    /**
     * Backing rows in display order. getItemCount and onBindViewHolder both read it, so an adapter
     * position indexes straight into this list.
     */
    public List<ModelClock> clockList;
    public List<ModelClock> selected_clockList;
    /**
     * Action string of the most recent tap on any row. Every listener overwrites it just before
     * calling the callback, so it holds no per-row state.
     */
    public String type;
    /**
     * May be null; a tap then only plays the push animation and reports nothing.
     */
    OnClockClick i_onClockClick;
    private Context context;

    /**
     * The lists and callback are stored as given. The context supplies resources, colours and
     * animations for every bind.
     */
    public ClockAdapter(Context context, List<ModelClock> clockList, List<ModelClock> selected_clockList, OnClockClick _interface) {
        this.context = context;
        this.clockList = clockList;
        this.i_onClockClick = _interface;
        this.selected_clockList = selected_clockList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rowlayout_clock, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        ModelClock clock = clockList.get(position);


        // A stored name equal to the eclock_sh_name string counts as the default and is replaced
        // by clocknameinadpter plus the 1-based position. For example, the row at position 2 shows
        // that label followed by " 3". Any other name is shown as stored. equals is called on the
        // stored name, so it must not be null.
        if (clock.getClock_cname().equals(context.getResources().getString(R.string.eclock_sh_name))) {
            holder.clock_name.setText(context.getResources().getString(R.string.clocknameinadpter) + " " + (position + 1));
        } else {
            holder.clock_name.setText(clock.getClock_cname());
        }
        // The description follows the same rule: the eclock_sh_desc value is swapped for the
        // generic clockdescinadpter text.
        if (clock.getClock_description().equals(context.getResources().getString(R.string.eclock_sh_desc))) {
            holder.timestamp.setText(context.getResources().getString(R.string.clockdescinadpter));
        } else {
            holder.timestamp.setText(clock.getClock_description());
        }


        // A status of exactly 1 marks a running clock: the row is tinted colorPrimary and the
        // button shows pause. Any other value clears the tint and shows play.
        if (clock.isClock_status() == 1) {

            holder.active_lay.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            holder.imageview.setImageResource(R.drawable.pause);

        } else {

            holder.active_lay.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            holder.imageview.setImageResource(R.drawable.play);

        }

        // position is the final parameter captured at bind time, so the callback receives the
        // index the row had when it was last bound.
        holder.imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.button_push));
                // The same clock_stop action is sent whether the icon currently shows play or
                // pause.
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
                // Edit requests carry the clock_edit string with the bound position.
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
                // Delete requests carry clock_delete. Removing the row from the list and notifying
                // the adapter is left to the receiver.
                type = context.getResources().getString(R.string.clock_delete);
                if (i_onClockClick != null) {
                    i_onClockClick.onOptionClick(position, type);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Must match the list that onBindViewHolder indexes, or binding a position past the end
        // throws.
        return clockList.size();
    }

    /**
     * Caches the row's views, found once at inflation, so each rebind only updates their content.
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
            // clock_ll is looked up but not touched by onBindViewHolder.
            clock_ll = itemView.findViewById(R.id.clock_ll);
            clock_name = itemView.findViewById(R.id.clock_name);
            timestamp = itemView.findViewById(R.id.timestamp);
            // In the layout the play/pause button's id is spelled imageView, with a capital V.
            imageview = itemView.findViewById(R.id.imageView);
            edit_btn = itemView.findViewById(R.id.edit_btn);
            delete_btn = itemView.findViewById(R.id.delete_btn);

        }
    }


}
