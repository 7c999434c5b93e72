/*
 * Wraps the stop-confirmation dialog layout, exposing its two buttons and two text views as typed
 * fields. An instance comes from bind on an existing root, or from inflate or inflateInto, which
 * inflate the layout and then call bind. bind checks each child in order and throws at the first
 * missing one, so every field of a returned instance is set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogStopConfirmBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Button btnCancel;

    public final Button btnStop;

    public final TextView tvMessage;

    public final TextView tvTitle;

    private DialogStopConfirmBinding(ConstraintLayout rootView, Button btnCancel, Button btnStop, TextView tvMessage, TextView tvTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnStop = btnStop;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    /**
     * The root is cast only in the return statement, after all four children are found. A wrong
     * root type with every child present fails with ClassCastException rather than the
     * missing-view message.
     */
    public static DialogStopConfirmBinding bind(View view) {
        // id tracks the current lookup so the exception names the first absent child. For example,
        // if btnCancel and btnStop exist but tvMessage does not, the message names R.id.tvMessage
        // and tvTitle is never searched.
        int id = R.id.btnCancel;
        Button btnCancel = (Button) ViewBindings.findChildViewById(view, R.id.btnCancel);
        if (btnCancel != null) {
            id = R.id.btnStop;
            Button btnStop = (Button) ViewBindings.findChildViewById(view, R.id.btnStop);
            if (btnStop != null) {
                id = R.id.tvMessage;
                TextView tvMessage = (TextView) ViewBindings.findChildViewById(view, R.id.tvMessage);
                if (tvMessage != null) {
                    id = R.id.tvTitle;
                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
                    if (tvTitle != null) {
                        return new DialogStopConfirmBinding((ConstraintLayout) view, btnCancel, btnStop, tvMessage, tvTitle);
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null. The resource name is built from
        // the last value written to id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static DialogStopConfirmBinding inflate(LayoutInflater layoutInflater) {
        return inflateInto(layoutInflater, null, false);
    }

    public static DialogStopConfirmBinding inflateInto(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is used only for layout params at inflation. When attachToParent is true,
        // viewGroup must be non-null for the addView call below.
        View inflate = layoutInflater.inflate(R.layout.dialog_stop_confirm, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
