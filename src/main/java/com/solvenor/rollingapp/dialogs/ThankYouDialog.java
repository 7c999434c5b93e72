/*
 * Shows a fixed thank-you layout with no buttons and no listener. It closes only through the
 * dialog's standard cancel paths, such as a touch outside it.
 */
package com.solvenor.rollingapp.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvenor.rollingapp.R;

public class ThankYouDialog extends Dialog {
    public ThankYouDialog(@NonNull Context context) {
        super(context);
    }

    public ThankYouDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ThankYouDialog(@NonNull Context context, boolean cancelable,
                             @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar before setContentView adds the layout, as the window requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_thank);
        // A touch outside is the only close gesture this class sets up itself.
        setCanceledOnTouchOutside(true);

    }
}
