/*
 * Shows a pickable list of fonts, one rowlayout_fontstyle card per asset path in listdata, with
 * each sample drawn in its own typeface. selectedfont is the highlighted index: onBindViewHolder
 * tints the matching card with dialog_edittextbg and every other card white. A tap moves
 * selectedfont to that row, passes the path and index to the TextFontPositionListener, then
 * rebinds all rows so that only the new choice stays tinted.
 */
package com.jalmevan.floatingclock.dp.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmevan.floatingclock.dp.Interfaces.TextFontPositionListener;
import com.jalmevan.floatingclock.dp.R;

import java.util.ArrayList;

public class FontStyleAdapter extends RecyclerView.Adapter<FontStyleAdapter.ViewHolder> {
    /**
     * Font file paths relative to the app's assets folder, each passed to Typeface.createFromAsset
     * during binding.
     */
    public ArrayList<String> listdata;
    /**
     * Index of the highlighted card. A value outside 0..size-1, such as -1, leaves every card
     * white.
     */
    public int selectedfont;
    public TextFontPositionListener textFontpositionListener;
    /**
     * Scratch field reused by each bind; it holds only the most recently loaded typeface.
     */
    Typeface applyfontstyle;
    private LayoutInflater inflater;
    private Context context;

    public FontStyleAdapter(Context context, ArrayList<String> list, int selectedfont, TextFontPositionListener textFontpositionListener) {
        this.context = context;
        this.listdata = list;
        this.selectedfont = selectedfont;
        this.inflater = LayoutInflater.from(context);
        this.textFontpositionListener = textFontpositionListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.rowlayout_fontstyle, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (selectedfont == position) {
            holder.cardview.setCardBackgroundColor(context.getResources().getColor(R.color.dialog_edittextbg));
        } else {
            holder.cardview.setCardBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // The font is reloaded from assets on every bind, including the full rebind that follows
        // each tap.
        applyfontstyle = Typeface.createFromAsset(context.getAssets(), listdata.get(position));
        if (applyfontstyle != null) {
            holder.textview_font.setTypeface(applyfontstyle);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the listener runs, so the listener may read selectedfont and see the
                // new index.
                selectedfont = position;
                if (textFontpositionListener != null) {
                    textFontpositionListener.onFontStyleClick(listdata.get(position), position);
                }
                // Rebinds every row so the card selected earlier goes back to white.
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
            textview_font = itemView.findViewById(R.id.textview_font);
            cardview = itemView.findViewById(R.id.cardview);
        }
    }
}
