/*
 * Lists sections, each with a name and a list of AppInfo, Photo and Video items. Every section
 * gets a title with its item count, circle and square controls for the whole section, an expand
 * control and a nested IconAdapter for its items. Each section's holder listens to its nested
 * adapter, so a tap on one item's control changes that item's shape and redraws its row. It then
 * rechecks whether the section is all circle, all square or mixed, and saves the matching shape
 * value through AppSettings. Section-wide taps go to the SectionActionListener when the section
 * has items, otherwise they save the setting for the section's name; empty sections take their
 * controls from that saved setting.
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

public class ShapeSectionAdapter extends BaseRecyclerAdapter<CustomShapeActivity.Section, ShapeSectionAdapter.SectionViewHolder> {

    private SectionActionListener listener;

    public ShapeSectionAdapter( Context context) {
        super(context);
    }

    @Override
    public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_type_icon,parent,false);
        return new SectionViewHolder(view);
    }

    class SectionViewHolder extends BaseViewHolder implements View.OnClickListener, IconAdapter.IconClickListener {

        /**
         * Rebuilt on each bind; the item shape handlers and the section-wide taps work on
         * whichever adapter the latest bind created.
         */
        IconAdapter iconAdapter;
        private TextView titleView;
        private ImageView squareButton;
        private ImageView circleButton;
        private RecyclerView iconList;
        private ImageView expandButton;

        private SectionViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);

            expandButton.setOnClickListener(this);
            circleButton.setOnClickListener(this);
            squareButton.setOnClickListener(this);
        }

        private void bindViews(View itemView) {
            titleView = itemView.findViewById(R.id.tvTitle);
            squareButton = itemView.findViewById(R.id.imgSquare);
            circleButton = itemView.findViewById(R.id.imgCircle);
            iconList = itemView.findViewById(R.id.recyclerIcon);
            expandButton = itemView.findViewById(R.id.imgExpand);
        }

        @Override
        protected void bind() {
            CustomShapeActivity.Section item =getItem(getAbsoluteAdapterPosition());
            if (item != null) {
                titleView.setText(item.getName());
                // Example: a section named Apps with 5 items shows its name, then " (5 ", the
                // icons string and ")".
                titleView.append(new StringBuilder(" (").append(item.getItems().size()).append(" ").append(context.getString(R.string.icons)).append(")"));
                // A fresh nested adapter per bind, with this holder as its listener, so item taps
                // reach applyShape through onCircleSelected or onSquareSelected.
                iconAdapter = new IconAdapter(context);
                iconAdapter.setItems(item.getItems());

                iconAdapter.setListener(this);
                iconList.setAdapter(iconAdapter);
                iconList.setLayoutManager(new LinearLayoutManager(context));
                // Refresh state
                if (item.getItems().size()>0){
                    updateSelectionState(allCircle(item.getItems()),allSquare(item.getItems()));
                } else {
                    // An empty section has no item shapes to scan, and allCircle and allSquare
                    // would both return true for it, so its controls come from the setting saved
                    // for its name.
                    refreshCategoryState(item);
                }
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.imgCircle) {
                onCircleClicked();
            } else if (id == R.id.imgSquare) {
                onSquareClicked();
            } else if (id == R.id.imgExpand) {
                onExpandClicked();
            }
        }

        private void onSquareClicked() {
            // With items, the listener makes the change for the whole section and the rows are
            // redrawn; without items, only the square setting for the section's name is saved.
            // Either way the square control ends up selected.
            if (getItem(getAbsoluteAdapterPosition()).getItems().size()>0){
                if (listener != null) {
                    listener.onSquareAll(getAbsoluteAdapterPosition());
                    iconAdapter.notifyDataSetChanged();
                }
            } else {
                launchAlternatePicker();
            }
            selectSquareState();
        }

        private void onCircleClicked() {
            // Mirror of onSquareClicked for the circle shape.
            if (getItem(getAbsoluteAdapterPosition()).getItems().size() > 0) {
                if (listener != null) {
                    listener.onCircleAll(getAbsoluteAdapterPosition());
                    iconAdapter.notifyDataSetChanged();
                }
            } else {
                launchPicker();
            }
            selectCircleState();
        }

        private void selectSquareState() {
            circleButton.setSelected(false);
            squareButton.setSelected(true);
        }

        private void selectCircleState() {
            circleButton.setSelected(true);
            squareButton.setSelected(false);
        }

        private void onExpandClicked() {
            // The list's visibility is the only record of whether the section is open; GONE means
            // closed, and any other visibility collapses it.
            if (iconList.getVisibility() == View.GONE) {
                expand();
            } else {
                collapse();
            }

            // The listener is told after the views change, with the section's absolute adapter
            // position.
            if (listener != null) {
                listener.onExpandToggled(getAbsoluteAdapterPosition());
            }
        }

        private void expand() {
            iconList.setVisibility(View.VISIBLE);
            expandButton.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_expand_hide));
        }

        private void collapse() {
            iconList.setVisibility(View.GONE);
            expandButton.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_expand_more));
        }

        @Override
        public void onSquareSelected(int position) {
            applyShape(position, false);

        }

        @Override
        public void onCircleSelected(int position) {
            applyShape(position, true);
        }

        /**
         * Example: tapping the square control of row 2 in the icon list arrives here with position
         * 2 and false. It clears that item's circle flag, redraws row 2 so its square control
         * shows selected, then recomputes the section's controls from all its items.
         */
        private void applyShape(int position, boolean circleShape) {
            // Items other than AppInfo, Photo or Video keep their flag, but the row is still
            // redrawn and the section state recomputed.
            Object data = iconAdapter.getItem(position);
            if (data instanceof AppInfo){
                ((AppInfo)data).setCircleShape(circleShape);
            } else if (data instanceof Photo){
                ((Photo) data).setCircleShape(circleShape);
            } else if (data instanceof Video){
                ((Video)data).setCircleShape(circleShape);
            }
            iconAdapter.notifyItemChanged(position);
            // Both scans run over the section's whole list; for shapes circle and square the
            // result is false, false, so updateSelectionState treats the section as mixed.
            updateSelectionState (allCircle(getItem(getAbsoluteAdapterPosition()).getItems()), allSquare(getItem(getAbsoluteAdapterPosition()).getItems()));
        }

        /**
         * Returns false at the first AppInfo, Photo or Video with the circle flag set; items of
         * other types are skipped, and an empty list returns true.
         */
        private boolean allSquare(List<Object> items) {
            for (Object item: items) {
                if (item instanceof AppInfo){
                    if ((((AppInfo)item).isCircleShape())){
                        return false;
                    }
                } else if (item instanceof Photo){
                    if (((Photo) item).isCircleShape()){
                        return false;
                    }
                } else if (item instanceof Video){
                    if (((Video)item).isCircleShape()){
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Counterpart of allSquare: false at the first handled item without the circle flag, true
         * for an empty list or a list of only other types.
         */
        private boolean allCircle(List<Object> items) {
            for (Object item: items) {
                if (item instanceof AppInfo){
                    if (!(((AppInfo)item).isCircleShape())){
                        return false;
                    }
                } else if (item instanceof Photo){
                    if (!((Photo) item).isCircleShape()){
                        return false;
                    }
                } else if (item instanceof Video){
                    if (!((Video)item).isCircleShape()){
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * Update the controls of this section from the shapes of its items and save the matching shape setting.
         * Not to be confused with refreshCategoryState, which sets the controls of an empty section from the saved setting.
         * @param isCircle whether every item has the circle shape
         * @param  isSquare whether every item has the square shape
         */
        private void updateSelectionState( boolean isCircle,  boolean isSquare) {
            // Circle is tested first, so when both flags are true, as for a list with no AppInfo,
            // Photo or Video, the section is treated as all circle.
            if (isCircle) {
                selectCircleState();
                launchPicker();
                return;
            }
            if (isSquare) {
                selectSquareState();
                launchAlternatePicker();
                return;
            }
            // Mixed shapes: neither control is selected, the value launchFirstItemPicker saves is
            // stored for the type of the first item, and the icon list is opened so the differing
            // items show.
            circleButton.setSelected(false);
            squareButton.setSelected(false);
            launchFirstItemPicker();
            CustomShapeActivity.Section section = getItem(getAbsoluteAdapterPosition());
            if (section == null){
                return;
            }
            if (section.getItems().size() > 0) {
                expand();
            }
        }

        /**
         * Save the circle shape (3001) for the type of this section.
         */
        private void launchPicker() {
            String name = getItem(getAbsoluteAdapterPosition()).getName();
            // Names other than Apps, Photos and Videos match no case and save nothing.
            switch (name) {
                case "Apps":
                    AppSettings.setAppShape(3001);
                    break;
                case "Photos":
                    AppSettings.setPhotoShape(3001);
                    break;
                case "Videos":
                    AppSettings.setVideoShape(3001);
                    break;
            }
        }

        /**
         * Save the mixed shape (3000) for the type of the first item of this section.
         */
        private void launchFirstItemPicker() {
            List<Object> items = getItem(getAbsoluteAdapterPosition()).getItems();
            // The setting is chosen by the first item's class, not by the section name as in
            // launchPicker and launchAlternatePicker; an empty list saves nothing.
            if (items.size() > 0) {
                Object data = items.get(0);
                if (data instanceof AppInfo) {
                    AppSettings.setAppShape(3000);
                } else if (data instanceof Photo){
                    AppSettings.setPhotoShape(3000);
                } else if (data instanceof Video){
                    AppSettings.setVideoShape(3000);
                }
            }
        }

        /**
         * Save the square shape (3002) for the type of this section.
         */
        private void launchAlternatePicker() {
            String name =  getItem(getAbsoluteAdapterPosition()).getName();
            switch (name) {
                case "Apps":
                    AppSettings.setAppShape(3002);
                    break;
                case "Photos":
                    AppSettings.setPhotoShape(3002);
                    break;
                case "Videos":
                    AppSettings.setVideoShape(3002);
                    break;
            }
        }


        /**
         * Set the controls of a section from the shape saved for its type.
         * Not to be confused with updateSelectionState, which works from the shapes of the section's items.
         */
        private void refreshCategoryState(CustomShapeActivity.Section item) {
            // Names other than the three cases leave both controls as they were.
            String name = item.getName();
            switch (name) {
                case "Apps":
                    refreshAppsState();
                    break;
                case "Photos":
                    refreshPhotosState();
                    break;
                case "Videos":
                    refreshVideosState();
                    break;
            }
        }

        /**
         * Select the circle control if the saved app shape is circle, else the square control.
         */
        private void refreshAppsState() {
            // Only the value launchPicker saves selects circle; any other stored value, including
            // the one saved for mixed sections, selects square.
            if (AppSettings.getAppShape() == 3001) {
                selectCircleState();
            } else {
                selectSquareState();
            }
        }

        /**
         * Select the circle control if the saved photo shape is circle, else the square control.
         */
        private void refreshPhotosState() {
            if (AppSettings.getPhotoShape() == 3001) {
                selectCircleState();
            } else {
                selectSquareState();
            }
        }

        /**
         * Select the circle control if the saved video shape is circle, else the square control.
         */
        private void refreshVideosState() {
            if (AppSettings.getVideoShape() == 3001) {
                selectCircleState();
            } else {
                selectSquareState();
            }
        }

    }

    /**
     * Replaces any earlier listener; holders read this field at tap time, so the change reaches
     * rows already shown.
     */
    public void setListener(SectionActionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives section-wide events by the section's absolute adapter position; onCircleAll and
     * onSquareAll are called only for sections that have items.
     */
    public interface SectionActionListener {
        void onExpandToggled(int position);

        void onCircleAll(int position);

        void onSquareAll(int position);
    }
}
