/*
 * Shows a grid of the apps that are not yet checked, narrowed by a lowercase label filter, and
 * turns taps into stored selections. allApps holds every app with its checked flag, and
 * displayedApps is only ever filled from getFilteredApps, which drops checked apps and labels that
 * do not match. Tapping a row marks the app checked, saves an AppChecked row, rebuilds the grid so
 * the app drops out, and then reports the new checked count through SelectionListener. uncheckApp
 * and clearSelection undo this in memory and in the database, in the same rebuild-then-report
 * order.
 */
package com.solvenor.rollingapp.appicon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.orm.SugarRecord;
import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.models.AppChecked;
import com.solvenor.rollingapp.utils.ComponentNames;
import com.solvenor.rollingapp.utils.WallpaperStateHelper;

import java.util.ArrayList;
import java.util.List;

public class AppIconAdapter extends RecyclerView.Adapter<AppIconAdapter.AppIconViewHolder> implements Filterable {
    private Context context;
    /**
     * This is the caller's list itself, not a copy, so checked flags set here are visible to
     * whoever passed it in.
     */
    private final List<AppInfo> allApps; // full list (checked + unchecked)
    private final List<AppInfo> displayedApps = new ArrayList<>(); // filtered list
    /**
     * Kept lowercase so the match in getFilteredApps ignores case, and empty means no text filter.
     * It lasts between rebuilds, so refreshList keeps applying the last filter until clearFilter
     * resets it.
     */
    private String filterText = "";
    private SelectionListener selectionListener;

    public AppIconAdapter(Context context, List<AppInfo> apps) {
        this.context = context;
        this.allApps = apps;
        // From the start, the displayed list holds only the unchecked apps.
        displayedApps.addAll(getFilteredApps());
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new Filter, and every one of them writes the same filterText field.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Android's Filter runs performFiltering on a worker thread, so filterText and
                // allApps are touched there. For example, the constraint "Cam" becomes "cam" and
                // keeps an app labelled "Camera".
                filterText = constraint == null
                        ? ""
                        : constraint.toString().toLowerCase();
                FilterResults results = new FilterResults();
                results.values = getFilteredApps();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the main thread and replaces the whole list, so a full
                // notifyDataSetChanged is used.
                displayedApps.clear();
                displayedApps.addAll((List<AppInfo>) results.values);
                notifyDataSetChanged();
            }
        };
    }

    @NonNull
    @Override
    public AppIconViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_app_icon, parent, false);
        return new AppIconViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppIconViewHolder holder, int position) {
        // The holder reads its own adapter position instead of the position passed here, and
        // checks that it is in range.
        holder.bindData();
    }

    @Override
    public int getItemCount() {
        return displayedApps.size();
    }

    /**
     * Returns only checked apps.
     */
    public List<AppInfo> getSelectedApps() {
        // Scans allApps, not displayedApps, so checked apps hidden from the grid are counted no
        // matter what the filter is.
        List<AppInfo> checked = new ArrayList<>();
        for (AppInfo app : allApps) {
            if (app.isChecked()) checked.add(app);
        }
        return checked;
    }

    /**
     * Returns the unchecked apps whose label matches the filter text.
     */
    private List<AppInfo> getFilteredApps() {
        List<AppInfo> result = new ArrayList<>();
        for (AppInfo app : allApps) {
            // Exclude already checked before adding to grid
            if (app.isChecked()) continue;

            // Apply text filter
            if (!filterText.isEmpty()) {
                String label = app.getAppLabel(context).toLowerCase();
                if (!label.contains(filterText)) continue;
            }
            result.add(app);
        }
        return result;
    }

    /**
     * Rebuilds the list and reports the selected count to the listener.
     */
    public void refreshAll() {
        refreshList();
        notifyCountChanged();
    }

    /**
     * Clears filter text and refreshes.
     */
    public void clearFilter() {
        // Only the text filter is reset. The checked count does not change, so no count callback
        // is sent.
        filterText = "";
        refreshList();
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    // Rebuilds displayedApps based on filter + unchecked
    private void refreshList() {
        List<AppInfo> filtered = getFilteredApps();
        displayedApps.clear();
        displayedApps.addAll(filtered);
        notifyDataSetChanged();
    }

    // Counts selected items
    private int countSelected() {
        int count = 0;
        for (AppInfo app : allApps) {
            if (app.isChecked()) count++;
        }
        return count;
    }

    /**
     * Reports the selected count to the listener.
     */
    public void notifyCountChanged() {
        // With no listener set, the count is dropped. A listener set later only hears about the
        // next change.
        if (selectionListener != null) {
            selectionListener.onCountChanged(countSelected());
        }
    }

    /**
     * Unchecks every app and deletes every AppChecked row, so after the rebuild all apps come back
     * to the grid (still narrowed by the current filter text) and the listener receives 0.
     */
    public void clearSelection() {
        // 1. Uncheck all in-memory
        for (AppInfo app : allApps) {
            app.setChecked(false);
        }
        // 2. Remove all AppChecked entries
        SugarRecord.deleteAll(AppChecked.class);
        // 3. Rebuild and notify
        refreshList();
        notifyCountChanged();
    }

    public void uncheckApp(AppInfo appInfo) {
        // The object passed in may not be the same instance as the one in allApps. So it is
        // unchecked here, and the first entry with the same component name is unchecked below.
        appInfo.setChecked(false);
        String key = ComponentNames.toComponentName(appInfo);
        for (AppInfo app : allApps) {
            String itemKey = ComponentNames.toComponentName(app);
            if (itemKey.equals(key)) {
                app.setChecked(false);
                break;
            }
        }
        // Remove the stored entry saved under either the component name or the activity name
        String[] whereArgs = {key, appInfo.activityInfo.name};
        // A stored row may use either the component-name key or the bare activity name, so both
        // are matched. Only the first row found is deleted, and an empty result leaves the
        // database as it is.
        List<AppChecked> saved = SugarRecord.find(AppChecked.class, "NAME = ? OR NAME = ?", whereArgs);
        if (saved != null && !saved.isEmpty()) {
            saved.get(0).delete();
        }
        refreshList();
        notifyCountChanged();
    }

    class AppIconViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iconView;
        private TextView nameView;

        private AppIconViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            itemView.setOnClickListener(this);
        }

        private void bindViews(View view) {
            iconView = view.findViewById(R.id.imgAppIcon);
            nameView = view.findViewById(R.id.tvAppName);
        }

        private void bindData() {
            // Returns -1 while the holder has no position. The range check rejects that, leaving
            // the old icon and text in place.
            int pos = getAbsoluteAdapterPosition();
            if (pos < 0 || pos >= displayedApps.size()) return;
            AppInfo app = displayedApps.get(pos);
            if (null != app) {
                // Glide shows the Android placeholder while the icon loads, and the same drawable
                // if loading fails.
                Glide
                        .with(itemView.getContext())
                        .load(app.loadIcon(itemView.getContext().getPackageManager()))
                        .placeholder(R.drawable.ic_round_android_24)
                        .error(R.drawable.ic_round_android_24)
                        .into(iconView);
                nameView.setText(app.getLabel());
            }
        }

        @Override
        public void onClick(View v) {
            int pos = getAbsoluteAdapterPosition();
            if (pos < 0 || pos >= displayedApps.size()) return;
            AppInfo sel = displayedApps.get(pos);
            // Once checked, the app is dropped from displayedApps by the refreshList below, so the
            // grid shrinks by one row.
            sel.setChecked(true);
            // save to DB
            AppChecked ac = new AppChecked(sel, WallpaperStateHelper.getMinPagerPosition());
            ac.save();
            // rebuild list and notify
            refreshList();
            notifyCountChanged();
        }
    }

    /**
     * Receives the number of checked apps in allApps after each change to the selection.
     */
    public interface SelectionListener {
        void onCountChanged(int count);
    }
}
