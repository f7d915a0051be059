/*
 * Lists timezone names as selectable text cards. The card at selectedtimezone is tinted
 * dialog_edittextbg and the others are white. A tap moves the selection, reports the name and
 * index to a TextTimezonePositionListener, then rebinds every row. filterList swaps in a different
 * list and redraws, so positions and names reported afterwards refer to that list rather than the
 * one given to the constructor.
 */
package com.jalmevan.floatingclock.dp.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmevan.floatingclock.dp.Interfaces.TextTimezonePositionListener;
import com.jalmevan.floatingclock.dp.R;

import java.util.ArrayList;

public class TimezonePickerAdapter extends RecyclerView.Adapter<TimezonePickerAdapter.ViewHolder> {
    public ArrayList<String> listdata;
    /**
     * Index into the current listdata. filterList does not reset it, so after a filter the tint
     * stays at the same index. For example, if index 5 was selected and the filtered list has 10
     * names, the sixth filtered name is tinted.
     */
    public int selectedtimezone;
    public TextTimezonePositionListener textTimezonePositionListener;
    private LayoutInflater inflater;
    private Context context;

    public TimezonePickerAdapter(Context context, ArrayList<String> list, int selectedtimezone, TextTimezonePositionListener textTimezonePositionListener) {
        this.context = context;
        this.listdata = list;
        this.selectedtimezone = selectedtimezone;
        this.inflater = LayoutInflater.from(context);
        this.textTimezonePositionListener = textTimezonePositionListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.rowlayout_timezonepicker, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (selectedtimezone == position) {
            holder.cardview.setCardBackgroundColor(context.getResources().getColor(R.color.dialog_edittextbg));
        } else {
            holder.cardview.setCardBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // textview_font holds the label found by the id textview_timezone.
        holder.textview_font.setText(listdata.get(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Updated before the listener runs, so the listener can read the new index.
                selectedtimezone = position;
                if (textTimezonePositionListener != null) {
                    textTimezonePositionListener.onTimezoneClick(listdata.get(position), position);
                }
                // A full rebind clears the tint from the card selected earlier.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return listdata.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textview_font;
        CardView cardview;

        public ViewHolder(View itemView) {
            super(itemView);
            textview_font = itemView.findViewById(R.id.textview_timezone);
            cardview = itemView.findViewById(R.id.cardview);
        }
    }

    /**
     * Replaces the list reference rather than its contents, then rebinds everything. getItemCount
     * and later taps then use the new list.
     */
    public void filterList(ArrayList<String> filterdNames) {
        this.listdata = filterdNames;
        notifyDataSetChanged();
    }
}
