/*
 * Gives typed access to the header_four_text layout under a ConstraintLayout root: a HeaderView
 * and four TextViews. The inflate methods build the tree and call bind. bind looks up the five
 * children in a fixed order and constructs the holder only when all are present, otherwise
 * throwing with the first missing ID. Fields are final and public, so callers read views directly
 * from one bound tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.AppResources;
import com.lanbenix.broken.screen.wallpaper.ui.view.HeaderView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HeaderFourTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final HeaderView header;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final TextView tvActionSetHomeScreen;
    @NonNull
    public final TextView tvActionSetLockScreen;
    @NonNull
    public final TextView tvActionSetHomeAndLockScreen;

    /**
     * The constructor receives views in lookup order. labelTwo, labelThree and labelFour, resolved
     * from label_two, label_three and label_text, are stored as tvActionSetHomeScreen,
     * tvActionSetLockScreen and tvActionSetHomeAndLockScreen.
     */
    private HeaderFourTextBinding(@NonNull ConstraintLayout root, @NonNull HeaderView header, @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree, @NonNull TextView labelFour) {
        this.root = root;
        this.header = header;
        this.labelOne = labelOne;
        this.tvActionSetHomeScreen = labelTwo;
        this.tvActionSetLockScreen = labelThree;
        this.tvActionSetHomeAndLockScreen = labelFour;
    }
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
    @NonNull
    public static HeaderFourTextBinding bind(@NonNull View root) {
        // id tracks the current lookup. If header_bar and label_one resolve but label_two does
        // not, id is label_two when the checks end, and that name is reported.
        int id = AppResources.Id.header_bar;
        HeaderView header = (HeaderView) ViewBindings.findChildViewById(root, id);
        if (header != null) {
            id = AppResources.Id.label_one;
            TextView labelOne = (TextView) ViewBindings.findChildViewById(root, id);
            if (labelOne != null) {
                id = AppResources.Id.label_two;
                TextView labelTwo = (TextView) ViewBindings.findChildViewById(root, id);
                if (labelTwo != null) {
                    id = AppResources.Id.label_three;
                    TextView labelThree = (TextView) ViewBindings.findChildViewById(root, id);
                    if (labelThree != null) {
                        // The fourth TextView is resolved from label_text, not from a fourth
                        // numbered ID.
                        id = AppResources.Id.label_text;
                        TextView labelFour = (TextView) ViewBindings.findChildViewById(root, id);
                        if (labelFour != null) {
                            return new HeaderFourTextBinding((ConstraintLayout) root, header, labelOne, labelTwo, labelThree, labelFour);
                        }
                    }
                }
            }
        }
        // getResourceName converts the failing integer ID into a resource name for the exception
        // text.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    @NonNull
    public static HeaderFourTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }
    @NonNull
    public static HeaderFourTextBinding inflateWithParent(@NonNull LayoutInflater inflater, 
            @Nullable ViewGroup parent, 
            boolean attachToParent) {
        // The parent shapes the root's layout params during inflation; the view joins the parent
        // only through the explicit addView.
        View root = inflater.inflate(AppResources.Layout.header_four_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
