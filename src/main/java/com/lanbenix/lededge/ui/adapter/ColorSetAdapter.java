/*
 * Shows each ColorSet as a list row: the set's name over a left-to-right gradient of its colours,
 * with the card tinted when the set reports itself selected. Row views are recycled, and a
 * ViewHolder kept in each view's tag means the three child lookups run only when a row is first
 * inflated.
 */
package com.lanbenix.lededge.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanbenix.lededge.models.ColorSet;

import java.util.List;

import res.R;

public class ColorSetAdapter extends BaseAdapter {
    /**
     * Held by reference from the constructor, so edits the caller makes to this list change what
     * getCount and getView return.
     */
    private List<ColorSet> colorSets;

    public ColorSetAdapter(List<ColorSet> colorSets) {
        this.colorSets = colorSets;
    }

    @Override
    public int getCount() {
        return colorSets.size();
    }

    @Override
    public Object getItem(int i) {
        return colorSets.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id stays tied to an item only while the list order
        // is unchanged.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflated with a null parent, so layout parameters declared on the item's root
            // element are not applied.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_color_set_new, null);
            holder = new ViewHolder();
            holder.cardView = view.findViewById(R.id.cardView);
            holder.rootLayout = view.findViewById(R.id.rootLayout);
            holder.nameView = view.findViewById(R.id.nameView);
            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }

        ColorSet colorSet = colorSets.get(i);
        holder.nameView.setText(colorSet.getName());
        holder.rootLayout.setBackground(buildGradient(colorSet));
        // Both branches set the card colour because a recycled row may still carry the highlight
        // from the set it showed before.
        if (colorSet.isSelected()) {
            holder.cardView.setCardBackgroundColor(Color.parseColor("#00ffff"));
        }
        else {
            holder.cardView.setCardBackgroundColor(Color.TRANSPARENT);
        }
        return view;
    }

    private GradientDrawable buildGradient(ColorSet colorSet) {
        int[] colors = colorSet.toArray();
        // The colours from toArray are spread evenly from left to right in array order.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        drawable.setCornerRadius(0f);
        return drawable;
    }

    static class ViewHolder {
        CardView cardView;
        ConstraintLayout rootLayout;
        TextView nameView;
    }
}
