/*
 * Shows a list of mixed items, each an AppInfo, Photo or Video, as rows with an image, a name and
 * two shape controls, circle and square. The view holder loads each row's image with Glide, sets
 * its name and marks whichever control matches the item's circle-shape flag. Taps on either
 * control go to the single IconClickListener set through setListener, with the row's absolute
 * adapter position. The adapter itself never changes an item's shape, so the listener must update
 * the item and notify the adapter for the row to redraw.
 */
package com.solvenor.rollingapp.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.appicon.AppInfo;
import com.solvenor.rollingapp.models.Photo;
import com.solvenor.rollingapp.models.Video;
import com.solvenor.rollingapp.ui.BaseRecyclerAdapter;
import com.solvenor.rollingapp.ui.BaseViewHolder;

public class IconAdapter extends BaseRecyclerAdapter<Object, IconAdapter.IconViewHolder> {

    /**
     * Shared by all view holders of this adapter; it stays null until setListener is called, and
     * taps are dropped while it is null.
     */
    private IconClickListener listener;

    public IconAdapter( Context context) {
        super(context);
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_icon_shape,parent,false);
        return new IconViewHolder(view);
    }

    class IconViewHolder extends BaseViewHolder implements View.OnClickListener {


        private TextView nameView;
        private ImageView circleButton;
        private ImageView squareButton;
        private ImageView iconView;

        private IconViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);

            // Both controls share this one handler, which tells them apart by view id.
            squareButton.setOnClickListener(this);
            circleButton.setOnClickListener(this);
        }

        private void bindViews(View itemView) {
            nameView = itemView.findViewById(R.id.tvName);
            circleButton  = itemView.findViewById(R.id.imgCircle);
            squareButton  = itemView.findViewById(R.id.imgSquare);
            iconView = itemView.findViewById(R.id.imgIcon);
        }

        @Override
        protected void bind() {
            // Items that are none of the three handled types fall through every branch and leave
            // the row's views as they were.
            Object data = getItem(getAbsoluteAdapterPosition());
            if (data instanceof AppInfo){
                AppInfo app = (AppInfo)data;
                // Only app icons get a placeholder and an error drawable; the photo and video
                // loads below set neither.
                Glide.with(context)
                        .load(app.loadIcon(context.getPackageManager()))
                        .placeholder(R.drawable.ic_round_android_24)
                        .error(R.drawable.ic_round_android_24)
                        .into(iconView);
                nameView.setText(app.getAppLabel(context));
                setShape(app.isCircleShape());
            } else if (data instanceof Photo){
                Photo photo = (Photo) data;
                Glide.with(context)
                        .load(photo.getPath())
                        .into(iconView);
                nameView.setText(photo.getName());
                setShape(photo.isCircleShape());
            } else if (data instanceof Video){
                Video video = (Video)data;
                Glide.with(context)
                        .load(video.getThumbPath())
                        .into(iconView);
                nameView.setText(video.getName());
                setShape(video.isCircleShape());
            }
        }

        @Override
        public void onClick(View v) {
            // Only the two shape controls have this holder as click listener, and an id matching
            // neither does nothing.
            if (listener != null) {
                int id = v.getId();
                if (id == R.id.imgCircle) {
                    listener.onCircleSelected(getAbsoluteAdapterPosition());
                } else if (id == R.id.imgSquare) {
                    listener.onSquareSelected(getAbsoluteAdapterPosition());
                }
            }
        }

        private void setShape(boolean isCircle){
            // 如果是正方形，circleButton==false,squareButton==true
            // 如果是圆形，circleButton==true,squareButton==false
            squareButton.setSelected(!isCircle);
            circleButton.setSelected(isCircle);
        }
    }

    public void setListener(IconClickListener listener) {
        this.listener = listener;
    }

    public interface IconClickListener {
        void onCircleSelected(int position);

        void onSquareSelected(int position);

    }
}
