/*
 * Offers two background sources, gallery and recommended, in a full-width dialog. The choice goes
 * to a SelectBackgroundListener, and the dialog closes afterwards.
 */
package com.solvenor.rollingapp.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvenor.rollingapp.R;

public class SelectBackgroundDialog extends Dialog implements View.OnClickListener {
    public SelectBackgroundDialog(@NonNull Context context) {
        super(context);
    }

    public SelectBackgroundDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SelectBackgroundDialog(@NonNull Context context, boolean cancelable,
                                     @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * This must be set for taps to have any effect; see onClick.
     */
    private SelectBackgroundListener listener;

    public interface SelectBackgroundListener {
        void onGalleryClick();

        void onRecommendClick();
    }

    public void setListener(SelectBackgroundListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener, a tap returns here without dismissing, so the dialog stays open.
        if (listener == null) {
            return;
        }
        // Here the listener runs before dismiss. An unmatched id still falls through to dismiss.
        switch (v.getId()) {
            case R.id.tvGallery:
                listener.onGalleryClick();
                break;
            case R.id.tvRecommend:
                listener.onRecommendClick();
                break;
        }
        dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, because window features cannot be requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_background);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            // The width fills the parent, while the height follows the content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }

        findViewById(R.id.tvRecommend).setOnClickListener(this);
        findViewById(R.id.tvGallery).setOnClickListener(this);
    }
}
