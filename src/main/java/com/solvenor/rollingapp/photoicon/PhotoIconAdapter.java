/*
 * Feeds the photo grid: position 0 is always the add tile, and every other item is drawn as an
 * image tile loaded by Glide from an Image or Video path. Taps are passed to the
 * OnPhotoActionListener set by the host. The add tile reports an add click, and image tiles report
 * edit or delete along with their adapter position. With no listener set, taps are ignored.
 */
package com.solvenor.rollingapp.photoicon;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.models.Image;
import com.solvenor.rollingapp.models.Video;
import com.solvenor.rollingapp.ui.BaseRecyclerAdapter;
import com.solvenor.rollingapp.ui.BaseViewHolder;

public class PhotoIconAdapter extends BaseRecyclerAdapter<Object, BaseViewHolder> {

    private static final int VIEW_TYPE_ADD = 0;
    private static final int VIEW_TYPE_IMAGE = 1;
    private static final int VIEW_TYPE_VIDEO = 2;

    private OnPhotoActionListener listener;

    public PhotoIconAdapter(Context context) {
        super(context);
    }

    /**
     * Items other than Image get VIEW_TYPE_VIDEO, but onCreateViewHolder inflates the same
     * photo-tile layout for both kinds.
     */
    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the "add photo" tile
        if (position == 0) {
            return VIEW_TYPE_ADD;
        } else {
            Object item = getItem(position);
            if (item instanceof Image) {
                return VIEW_TYPE_IMAGE;
            }
            return VIEW_TYPE_VIDEO;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ADD) {
            final View view = LayoutInflater.from(context).inflate(R.layout.item_add_photo, parent, false);
            return new AddPhotoViewHolder(view);
        } else {
            final View view = LayoutInflater.from(context).inflate(R.layout.item_photo_icon, parent, false);
            return new PhotoItemViewHolder(view);
        }
    }

    /**
     * Gives an icon button the theme's borderless ripple, as the screens do for their own icons.
     */
    private void setupImage(ImageView imageView) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true);
        imageView.setBackgroundResource(typedValue.resourceId);
    }

    public void setListener(OnPhotoActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks from the grid; positions are adapter positions, so the add tile at 0 shifts every
     * photo by one.
     */
    public interface OnPhotoActionListener {
        void onAddPhotoClick();

        void onPhotoEdit(int position);

        void onPhotoDelete(int position);
    }

    class AddPhotoViewHolder extends BaseViewHolder implements View.OnClickListener {
        private ImageView addImage;

        private AddPhotoViewHolder(View view) {
            super(view);
            addImage = view.findViewById(R.id.imgAdd);
            addImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_add_circle));
            setupImage(addImage);
            view.setOnClickListener(this);
        }

        /**
         * The add tile is static; its icon and click handler are set once in the constructor.
         */
        @Override
        protected void bind() {
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onAddPhotoClick();
            }
        }
    }

    class PhotoItemViewHolder extends BaseViewHolder implements View.OnClickListener {
        private ImageView photoImage, editImage, deleteImage;

        private PhotoItemViewHolder(View view) {
            super(view);
            bindViews(view);
        }

        private void bindViews(View view) {
            view.findViewById(R.id.cardView).setOnClickListener(this);
            photoImage = view.findViewById(R.id.imgPhoto);

            editImage = view.findViewById(R.id.imgEdit);
            editImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_edit));
            setupImage(editImage);

            deleteImage = view.findViewById(R.id.imgDelete);
            deleteImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_delete));
            setupImage(deleteImage);
            deleteImage.setOnClickListener(this);
            editImage.setOnClickListener(this);
        }

        /**
         * Reads the item again on every bind using the holder's current adapter position, so
         * recycled holders show the right photo.
         */
        @Override
        protected void bind() {
            Object item = getItem(getAbsoluteAdapterPosition());
            String path = "";
            if (item instanceof Image) {
                path = ((Image) item).path;
            } else if (item instanceof Video) {
                path = ((Video) item).getPath();
            }
            Glide.with(context).load(path).into(photoImage);
        }

        /**
         * A tap on the card body and on the edit icon both report an edit; the delete icon reports
         * a delete.
         */
        @Override
        public void onClick(View v) {
            if (listener != null) {
                switch (v.getId()) {
                    case R.id.cardView:
                    case R.id.imgEdit:
                        listener.onPhotoEdit(getAbsoluteAdapterPosition());
                        break;
                    case R.id.imgDelete:
                        listener.onPhotoDelete(getAbsoluteAdapterPosition());
                        break;
                }
            }
        }
    }
}
