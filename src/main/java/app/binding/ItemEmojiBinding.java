/*
 * Binds the views of the item_emoji layout: a CardView, five ImageViews and a ProgressBar inside a
 * ConstraintLayout root. inflate inflates the layout without attaching it and hands the root to
 * bind, which looks up each of the seven children by id. bind stops at the first missing child
 * with a NullPointerException naming it. Every field is non-null and final, so a returned binding
 * always refers to one complete view tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

public final class ItemEmojiBinding implements ViewBinding {
    /**
     * Root of the item; bind casts to ConstraintLayout only after all seven children were found.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cardEmoji;

    @NonNull
    public final ImageView imgDownload;

    @NonNull
    public final ImageView imgEmoji;

    @NonNull
    public final ImageView imgGift;

    @NonNull
    public final ImageView imgLink;

    @NonNull
    public final ImageView imgPro;

    @NonNull
    public final ProgressBar progressDownload;

    /**
     * Private; bind is the only caller, and it reaches this only with every child found.
     */
    private ItemEmojiBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardEmoji,
            @NonNull ImageView imgDownload, @NonNull ImageView imgEmoji,
            @NonNull ImageView imgGift, @NonNull ImageView imgLink, @NonNull ImageView imgPro,
            @NonNull ProgressBar progressDownload) {
        this.rootView = rootView;
        this.cardEmoji = cardEmoji;
        this.imgDownload = imgDownload;
        this.imgEmoji = imgEmoji;
        this.imgGift = imgGift;
        this.imgLink = imgLink;
        this.imgPro = imgPro;
        this.progressDownload = progressDownload;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEmojiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEmojiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the root take parent's layout params while
        // inflate still returns the item root rather than parent.
        View root = inflater.inflate(R.layout.item_emoji, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, because addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemEmojiBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out with its id.
        int id;
        missingId: {
            // Each assignment to id before a lookup records which view is being sought; a break
            // then leaves exactly that id for the error message.
            id = R.id.cardEmoji;
            CardView cardEmoji = ViewBindings.findChildViewById(rootView, id);
            if (cardEmoji == null) {
                break missingId;
            }

            id = R.id.imgDownload;
            ImageView imgDownload = ViewBindings.findChildViewById(rootView, id);
            if (imgDownload == null) {
                break missingId;
            }

            id = R.id.imgEmoji;
            ImageView imgEmoji = ViewBindings.findChildViewById(rootView, id);
            if (imgEmoji == null) {
                break missingId;
            }

            id = R.id.imgGift;
            ImageView imgGift = ViewBindings.findChildViewById(rootView, id);
            if (imgGift == null) {
                break missingId;
            }

            id = R.id.imgLink;
            ImageView imgLink = ViewBindings.findChildViewById(rootView, id);
            if (imgLink == null) {
                break missingId;
            }

            id = R.id.imgPro;
            ImageView imgPro = ViewBindings.findChildViewById(rootView, id);
            if (imgPro == null) {
                break missingId;
            }

            // Last lookup: if only progressDownload is missing, the exception names it after all
            // six earlier views were found.
            id = R.id.progressDownload;
            ProgressBar progressDownload = ViewBindings.findChildViewById(rootView, id);
            if (progressDownload == null) {
                break missingId;
            }

            // Reached only when no lookup broke out of the block.
            return new ItemEmojiBinding((ConstraintLayout) rootView, cardEmoji, imgDownload,
                    imgEmoji, imgGift, imgLink, imgPro, progressDownload);
        }
        // Maps the recorded id to its resource name so the message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
