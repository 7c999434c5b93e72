/*
 * Binds Video items to grid cells that show a thumbnail, a name and a selected mark, and reports
 * cell taps by adapter position. Each view holder reads its item from the base adapter at bind
 * time. Clicks go to the single OnVideoClickListener, which changes the selection and asks the
 * adapter to redraw. The adapter keeps no selection state of its own; it only reflects each
 * Video's selected flag.
 */
package com.solvenor.rollingapp.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.models.Video;
import com.solvenor.rollingapp.ui.BaseRecyclerAdapter;
import com.solvenor.rollingapp.ui.BaseViewHolder;

public class VideoPickAdapter extends BaseRecyclerAdapter<Video, VideoPickAdapter.VideoViewHolder> {

    /**
     * Null until setListener is called; taps before then are ignored.
     */
    private OnVideoClickListener listener;

    public VideoPickAdapter(Context context) {
        super(context);
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since the
        // RecyclerView attaches it.
        View v = LayoutInflater.from(context).inflate(R.layout.item_pick_video, parent, false);
        return new VideoViewHolder(v);
    }

    public void setListener(OnVideoClickListener listener) {
        this.listener = listener;
    }

    public interface OnVideoClickListener {
        void onVideoClick(int position);
    }


    /**
     * Non-static so it can use the adapter's context, getItem and listener.
     */
    class VideoViewHolder extends BaseViewHolder implements View.OnClickListener {

        private ImageView thumbView;
        private ImageView selectedView;
        private TextView nameView;

        private VideoViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        protected void bind() {
            // Looks the item up by its current position, so a holder recycled to another row shows
            // that row's video; a null item leaves the views unchanged.
            Video video = getItem(getAbsoluteAdapterPosition());
            if (video != null) {
                // Glide loads the thumbnail path asynchronously into the image view;
                // ListVideoActivity sets this path to the video file itself.
                Glide.with(context).load(video.getThumbPath()).into(thumbView);
                nameView.setText(video.getName());
                // Both branches set visibility because a recycled holder keeps the previous row's
                // state.
                if (video.isSelected()) {
                    selectedView.setVisibility(View.VISIBLE);
                } else {
                    selectedView.setVisibility(View.GONE);
                }
            }
        }

        private void bindViews(View itemView) {
            thumbView = itemView.findViewById(R.id.imgThumb);
            selectedView = itemView.findViewById(R.id.imgSelected);
            nameView = itemView.findViewById(R.id.tvVideoName);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onVideoClick(getAbsoluteAdapterPosition());
            }
        }
    }
}
