/*
 * Binds one row per Section, where each section holds a list of AppInfo, Photo or Video items, and
 * gives each row its own nested IconShapeAdapter that lists those items. Each row's holder keeps
 * the square and circle buttons in step with the items' shapes and writes a per-type shape code to
 * AppSettings: 3001 for all circle, 3002 for all square and 3000 for mixed. Row-level shape clicks
 * go to the ShapeListener when the section has items, and are stored directly as the type's code
 * when it has none. Clicks on a single item come back from the nested adapter, change that item,
 * and recompute the row's state.
 */
package com.solvenor.rollingapp.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.appicon.AppInfo;
import com.solvenor.rollingapp.models.Photo;
import com.solvenor.rollingapp.models.Video;
import com.solvenor.rollingapp.ui.BaseRecyclerAdapter;
import com.solvenor.rollingapp.ui.BaseViewHolder;
import com.solvenor.rollingapp.utils.AppSettings;

import java.util.List;

/**
 * One row per Section. Each row has square and circle buttons, an expand toggle, and its own
 * nested IconShapeAdapter listing the group's items.
 */
public class CustomShapeAdapter extends BaseRecyclerAdapter<CustomShapeActivity.Section, CustomShapeAdapter.ShapeTypeViewHolder> {

    /**
     * May stay null; then shape clicks on a non-empty section only change the buttons, and expand
     * clicks do not scroll.
     */
    private ShapeListener listener;

    public CustomShapeAdapter(@NonNull Context context) {
        super(context);
    }


    @Override
    @NonNull
    public ShapeTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated against the parent for layout params but not attached, because the
        // RecyclerView attaches it itself.
        View customView = LayoutInflater.from(context).inflate(R.layout.item_type_icon, parent, false);
        return new ShapeTypeViewHolder(customView);
    }

    public void setListener(ShapeListener listener) {

        this.listener = listener;
    }

    /**
     * Every position passed here is the row's position in this adapter, not an index into the
     * nested icon list.
     */
    public interface ShapeListener {
        void onSquareSelected(int position);

        void onCircleSelected(int position);

        void scrollTo(int position);
    }

    /**
     * Acts both as the click handler for its own buttons and as the listener for clicks inside its
     * nested adapter.
     */
    class ShapeTypeViewHolder extends BaseViewHolder implements View.OnClickListener, IconShapeAdapter.OnShapeClickListener {

        private TextView titleView;
        private ImageView squareButton;
        private ImageView circleButton;
        private RecyclerView iconRecycler;
        private ImageView expandButton;
        /**
         * Replaced with a new instance on every bind, so a recycled holder never shows a previous
         * section's items.
         */
        IconShapeAdapter iconAdapter;

        @Override
        protected void bind() {
            // A null section leaves the recycled views exactly as they were.
            CustomShapeActivity.Section group = getItem(getAbsoluteAdapterPosition());
            if (group != null) {
                titleView.setText(group.getName());
                // The title becomes the section name followed by the item count and the icons
                // string in parentheses.
                titleView.append(" (" + group.getItems().size() + " " + context.getString(R.string.icons) + ")");

                iconAdapter = new IconShapeAdapter(context);
                iconAdapter.setItems(group.getItems());
                iconAdapter.setShapeListener(this);
                iconRecycler.setAdapter(iconAdapter);
                iconRecycler.setLayoutManager(new LinearLayoutManager(context));
                // A non-empty section takes its state from its items, and updateSelection also
                // saves the matching code. An empty section has no items to inspect, so the stored
                // code is used instead.
                if (group.getItems().size() > 0) {
                    // For example, items that are circle, circle and square make both checks
                    // false, so both buttons are cleared and 3000 is saved.
                    updateSelection(allCircle(group.getItems()), allSquare(group.getItems()));
                } else {
                    restoreTypeSelection(group);
                }

            }
        }

        /**
         * Matches the section name against the three type constants; any other name leaves the
         * buttons unchanged.
         */
        private void restoreTypeSelection(CustomShapeActivity.Section group) {
            switch (group.getName()) {
                case CustomShapeActivity.APPS_TYPE:
                    restoreAppShape();
                    break;
                case CustomShapeActivity.PHOTOS_TYPE:
                    restorePhotoShape();
                    break;
                case CustomShapeActivity.VIDEOS_TYPE:
                    restoreVideoShape();
                    break;
                default:
                    break;
            }
        }

        // 3001 is stored when every icon of the type is circular
        private void restoreVideoShape() {
            // Any other stored value selects square, including the mixed code 3000.
            if (AppSettings.getVideoShape() == 3001) {
                selectCircleButton();
            } else {
                selectSquareButton();
            }
        }

        private void restorePhotoShape() {
            if (AppSettings.getPhotoShape() == 3001) {
                selectCircleButton();
            } else {
                selectSquareButton();
            }
        }

        private void restoreAppShape() {
            if (AppSettings.getAppShape() == 3001) {
                selectCircleButton();
            } else {
                selectSquareButton();
            }
        }

        /**
         * Items that are not AppInfo, Photo or Video are skipped. An empty list returns true.
         */
        private boolean allCircle(List<Object> items) {
            for (Object obj : items) {
                if (obj instanceof AppInfo) {
                    if (!((AppInfo) obj).isCircleShape()) {
                        return false;
                    }
                } else if (obj instanceof Photo) {
                    if (!((Photo) obj).isCircleShape()) {
                        return false;
                    }
                } else if (obj instanceof Video) {
                    if (!((Video) obj).isCircleShape()) {
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Mirrors allCircle, so an empty list makes both checks true.
         */
        private boolean allSquare(List<Object> items) {
            for (Object obj : items) {
                if (obj instanceof AppInfo) {
                    if (((AppInfo) obj).isCircleShape()) {
                        return false;
                    }
                } else if (obj instanceof Photo) {
                    if (((Photo) obj).isCircleShape()) {
                        return false;
                    }
                } else if (obj instanceof Video) {
                    if (((Video) obj).isCircleShape()) {
                        return false;
                    }
                }
            }
            return true;
        }

        private void bindViews(View itemView) {
            titleView = itemView.findViewById(R.id.tvTitle);
            squareButton = itemView.findViewById(R.id.imgSquare);
            circleButton = itemView.findViewById(R.id.imgCircle);
            iconRecycler = itemView.findViewById(R.id.recyclerIcon);
            expandButton = itemView.findViewById(R.id.imgExpand);
        }

        /**
         * bindViews must run first, because the listeners are attached to the views it looks up.
         */
        private ShapeTypeViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            expandButton.setOnClickListener(this);
            circleButton.setOnClickListener(this);
            squareButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.imgExpand:
                    onExpandClicked();
                    break;
                case R.id.imgSquare:
                    onSquareClicked();
                    break;
                case R.id.imgCircle:
                    onCircleClicked();
                    break;
            }
        }

        /**
         * With items, the listener applies the shape and the nested list is redrawn; no code is
         * saved here. With no items, the square code is saved for the type. The button is selected
         * in both cases.
         */
        private void onSquareClicked() {
            if (getItem(getAbsoluteAdapterPosition()).getItems().size() > 0) {
                if (listener != null) {
                    listener.onSquareSelected(getAbsoluteAdapterPosition());
                    iconAdapter.notifyDataSetChanged();
                }
            } else {
                saveDefaultSquare();
            }
            selectSquareButton();
        }

        private void onCircleClicked() {

            if (getItem(getAbsoluteAdapterPosition()).getItems().size() > 0) {
                if (listener != null) {
                    listener.onCircleSelected(getAbsoluteAdapterPosition());
                    iconAdapter.notifyDataSetChanged();
                }
            } else {
                saveDefaultShape();
            }
            selectCircleButton();
        }

        /**
         * Picks the type by section name and writes the circle code; an unknown name writes
         * nothing.
         */
        private void saveDefaultShape() {
            switch (getItem(getAbsoluteAdapterPosition()).getName()) {
                case CustomShapeActivity.APPS_TYPE:
                    AppSettings.setAppShape(3001);
                    break;
                case CustomShapeActivity.PHOTOS_TYPE:
                    AppSettings.setPhotoShape(3001);
                    break;
                case CustomShapeActivity.VIDEOS_TYPE:
                    AppSettings.setVideoShape(3001);
                    break;
            }
        }

        // 3002 is stored when every icon of the type is square
        private void saveDefaultSquare() {
            switch (getItem(getAbsoluteAdapterPosition()).getName()) {
                case CustomShapeActivity.APPS_TYPE:
                    AppSettings.setAppShape(3002);
                    break;
                case CustomShapeActivity.PHOTOS_TYPE:
                    AppSettings.setPhotoShape(3002);
                    break;
                case CustomShapeActivity.VIDEOS_TYPE:
                    AppSettings.setVideoShape(3002);
                    break;
            }
        }

        // 3000 is stored when the icons of the type have mixed shapes
        private void savePreviewShape() {
            // Unlike the other save methods, this picks the type from the class of the first item,
            // not from the section name; an empty list writes nothing.
            CustomShapeActivity.Section group = getItem(getAbsoluteAdapterPosition());
            List<Object> items = group.getItems();
            if (items.size() > 0) {
                if (items.get(0) instanceof AppInfo) {
                    AppSettings.setAppShape(3000);
                } else if (items.get(0) instanceof Photo) {
                    AppSettings.setPhotoShape(3000);
                } else if (items.get(0) instanceof Video) {
                    AppSettings.setVideoShape(3000);
                }
            }
        }

        private void onExpandClicked() {
            // Only GONE counts as hidden, so a list that is VISIBLE or INVISIBLE gets collapsed.
            if (iconRecycler.getVisibility() == View.GONE) {
                expandIcons();
            } else {
                collapseIcons();
            }
            // The scroll request follows both expanding and collapsing, and is skipped when no
            // listener is set.
            if (listener != null) {
                listener.scrollTo(getAbsoluteAdapterPosition());
            }
        }

        private void expandIcons() {
            iconRecycler.setVisibility(View.VISIBLE);
            expandButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_expand_hide));
        }

        private void collapseIcons() {
            iconRecycler.setVisibility(View.GONE);
            expandButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_expand_more));
        }

        /**
         * The position is an index into the nested icon list.
         */
        @Override
        public void onSquareClick(int position) {
            setIconShape(position, false);
        }

        @Override
        public void onCircleClick(int position) {
            setIconShape(position, true);
        }

        /**
         * Changes one item, redraws only that item, then rescans the whole section. For example,
         * turning one of three circle items square gives a mixed result: both buttons are cleared,
         * 3000 is saved and the list is expanded.
         */
        private void setIconShape(int position, boolean isCircleShape) {
            Object o = iconAdapter.getItem(position);
            if (o instanceof AppInfo) {
                ((AppInfo) o).setCircleShape(isCircleShape);
            } else if (o instanceof Photo) {
                ((Photo) o).setCircleShape(isCircleShape);
            } else if (o instanceof Video) {
                ((Video) o).setCircleShape(isCircleShape);
            }
            iconAdapter.notifyItemChanged(position);
            updateSelection(allCircle(getItem(getAbsoluteAdapterPosition()).getItems()),
                    allSquare(getItem(getAbsoluteAdapterPosition()).getItems()));
        }

        private void updateSelection(boolean allCircle, boolean allSquare) {
            // The circle check comes first, so a list for which both checks are true selects
            // circle and saves 3001.
            if (allCircle) {
                selectCircleButton();
                saveDefaultShape();
            } else if (allSquare) {
                selectSquareButton();
                saveDefaultSquare();
            } else {
                // In the mixed case neither button is selected. The list is expanded so the items
                // with differing shapes are visible.
                circleButton.setSelected(false);
                squareButton.setSelected(false);
                savePreviewShape();
                CustomShapeActivity.Section group = getItem(getAbsoluteAdapterPosition());
                if (group != null) {
                    if (group.getItems().size() > 0) {
                        expandIcons();
                    }
                }
            }
        }

        /**
         * Keeps the two buttons exclusive, with exactly one of them selected.
         */
        private void selectSquareButton() {
            circleButton.setSelected(false);
            squareButton.setSelected(true);
        }

        private void selectCircleButton() {
            circleButton.setSelected(true);
            squareButton.setSelected(false);
        }
    }
}
