/*
 * Shows the selected apps, each with its icon, label and a remove button, and passes remove taps
 * to an OnIconRemoveListener. The adapter keeps its own copy of the list given to setItems and
 * never changes that list itself. A removal therefore appears only after the caller passes a new
 * list. When fullWidth is true, each row is stretched to the parent's width.
 */
package com.solvenor.rollingapp.appicon;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solvenor.rollingapp.R;

import java.util.ArrayList;
import java.util.List;

public class SelectedIconAdapter extends RecyclerView.Adapter<SelectedIconAdapter.SelectedIconViewHolder> {
    private final boolean fullWidth;
    private final List<AppInfo> items = new ArrayList<>();
    private OnIconRemoveListener listener;

    public SelectedIconAdapter(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    @NonNull
    @Override
    public SelectedIconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_selected_icon, parent, false);
        // Inflating with the parent but with attachToRoot false gives the view layout params from
        // the parent, so lp exists here and only its width is replaced.
        if (fullWidth) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(lp);
        }
        return new SelectedIconViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedIconViewHolder holder, int position) {
        holder.bindData(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnIconRemoveListener listener) {
        this.listener = listener;
    }

    public void setItems(List<AppInfo> newItems) {
        items.clear();
        // A null list empties the adapter.
        if (newItems != null) items.addAll(newItems);
        notifyDataSetChanged();
    }

    public interface OnIconRemoveListener {
        void onIconRemove(AppInfo appInfo);
    }

    class SelectedIconViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final ImageView removeView;
        private final TextView nameView;

        private SelectedIconViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.imgIcon);
            removeView = itemView.findViewById(R.id.imgRemove);
            nameView = itemView.findViewById(R.id.tvAppName);
        }

        private void bindData(AppInfo appInfo) {
            // Load icon
            Drawable drawable = appInfo.getIcon() != null
                    ? appInfo.getIcon()
                    : appInfo.loadIcon(itemView.getContext().getPackageManager());
            Glide.with(itemView.getContext())
                    .load(drawable)
                    .placeholder(R.drawable.ic_round_android_24)
                    .error(R.drawable.ic_round_android_24)
                    .into(iconView);
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(appInfo.getLabel() != null ? appInfo.getLabel() : appInfo.getAppLabel(itemView.getContext()));
            // Remove on click
            removeView.setOnClickListener(this::onRemoveClicked);
        }

        private void onRemoveClicked(View v) {
            int pos = getAbsoluteAdapterPosition();
            // A click does nothing when there is no listener or the row has no position (-1).
            if (pos >= 0 && pos < items.size() && listener != null) {
                listener.onIconRemove(items.get(pos));
            }
        }
    }
}
