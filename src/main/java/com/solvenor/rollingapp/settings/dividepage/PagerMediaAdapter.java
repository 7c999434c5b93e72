/*
 * Shows a mixed list of items in a pager, picking one of two row layouts per item: AppInfo entries
 * get an app-icon row and everything else gets a media row. getItemViewType classifies each item
 * by its runtime type, onCreateViewHolder inflates the matching layout, and each holder's bind
 * looks its item up again through the base adapter's getItem at the holder's current adapter
 * position. Images are loaded with Glide: app icons come from the package manager, photos from
 * their path and videos from their thumbnail path.
 */
package com.solvenor.rollingapp.settings.dividepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.appicon.AppInfo;
import com.solvenor.rollingapp.models.Photo;
import com.solvenor.rollingapp.models.Video;
import com.solvenor.rollingapp.ui.BaseRecyclerAdapter;
import com.solvenor.rollingapp.ui.BaseViewHolder;

public class PagerMediaAdapter extends BaseRecyclerAdapter<Object, BaseViewHolder> {

    private static final int VIEW_TYPE_APP = 1;
    private static final int VIEW_TYPE_MEDIA = 2;

    public PagerMediaAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // Any item that is not an AppInfo is treated as media, including the null that getItem
        // returns for an out-of-range position.
        if (item instanceof AppInfo) {
            return VIEW_TYPE_APP;
        }
        return VIEW_TYPE_MEDIA;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_APP) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_app_in_pager, parent, false);
            return new AppIconViewHolder(view);
        } else if (viewType == VIEW_TYPE_MEDIA) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_media_in_pager, parent, false);
            return new MediaViewHolder(view);
        }
        return null;
    }

    class AppIconViewHolder extends BaseViewHolder {
        private ImageView icon;

        private AppIconViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imgIcon);
        }

        @Override
        protected void bind() {

            // bind takes no arguments, so the item is fetched by position; an out-of-range
            // position yields null, which the instanceof check skips.
            Object item = getItem(getAbsoluteAdapterPosition());
            if (item instanceof AppInfo) {
                // The same Android drawable shows while the icon loads and also if loading fails.
                Glide
                        .with(context)
                        .load(((AppInfo) item).loadIcon(context.getPackageManager()))
                        .placeholder(R.drawable.ic_round_android_24)
                        .error(R.drawable.ic_round_android_24)
                        .into(icon);
            }
        }
    }

    class MediaViewHolder extends BaseViewHolder {
        private ImageView icon;

        private MediaViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imgIcon);
        }

        @Override
        protected void bind() {
            Object item = getItem(getAbsoluteAdapterPosition());
            // An item of any other type loads nothing, so the image view keeps whatever it last
            // showed.
            if (item instanceof Photo) {
                Glide
                        .with(context)
                        .load(((Photo) item).getPath())
                        .into(icon);

            } else if (item instanceof Video) {
                Glide
                        .with(context)
                        .load(((Video) item).getThumbPath())
                        .into(icon);
            }
        }
    }
}
