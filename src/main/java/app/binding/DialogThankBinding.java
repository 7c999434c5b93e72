/*
 * Binds a layout with no named children, so the binding holds only its LinearLayout root, obtained
 * by inflating dialog_thank or by wrapping a view passed to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;

public final class DialogThankBinding implements ViewBinding {
    private final LinearLayout rootView;

    private DialogThankBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public static DialogThankBinding bind(View view) {
        // The only check is for a null root. A non-null view that is not a LinearLayout fails at
        // the cast with ClassCastException.
        if (view != null) {
            return new DialogThankBinding((LinearLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    public static DialogThankBinding inflate(LayoutInflater layoutInflater) {
        return inflateInto(layoutInflater, null, false);
    }

    public static DialogThankBinding inflateInto(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.dialog_thank, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
