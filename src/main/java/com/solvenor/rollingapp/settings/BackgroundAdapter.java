/*
 * Shows background image sources as thumbnails and reports which one the user tapped. Each row
 * inflates the recommended-background item layout. Glide loads the row's string into its image
 * view, with a placeholder shown until it arrives. A tap on that image passes the same string to
 * the registered listener.
 */
package com.solvenor.rollingapp.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.ui.BaseRecyclerAdapter;
import com.solvenor.rollingapp.ui.BaseViewHolder;

public class BackgroundAdapter extends BaseRecyclerAdapter<String, BackgroundAdapter.BackgroundViewHolder> {

    private OnBackgroundClickListener clickListener;

    public BackgroundAdapter(Context context) {
        super(context);
    }

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_recommend_bg, parent, false);
        return new BackgroundViewHolder(itemView);
    }

    /**
     * The listener is optional; while it is null, taps are ignored.
     */
    public void setClickListener(OnBackgroundClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class BackgroundViewHolder extends BaseViewHolder implements View.OnClickListener {
        private ImageView imageView;

        @Override
        protected void bind() {
            // The position is read from the holder at bind time, so the image matches the row
            // being bound.
            Glide.with(context)
                    .load(getItem(getAbsoluteAdapterPosition()))
                    .placeholder(R.drawable.img_default)
                    .into(imageView);
        }

        @Override
        public void onClick(View v) {
            // The position is looked up at click time, so after the list changes the tap reports
            // the item that now sits at this row.
            if (clickListener != null && v.getId() == R.id.img)
                clickListener.onBackgroundSelected(getItem(getAbsoluteAdapterPosition()));
        }

        private BackgroundViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            imageView.setOnClickListener(this);
        }
    }

    public interface OnBackgroundClickListener {
        void onBackgroundSelected(String background);
    }
}
