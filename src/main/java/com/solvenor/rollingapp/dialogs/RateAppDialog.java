/*
 * Shows a rating prompt. Its star bar and its yes button both close the dialog and report
 * onRateYes to an optional RateAppListener, and the exit button reports onRateExit. Touching
 * outside closes the dialog without any callback.
 */
package com.solvenor.rollingapp.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvenor.rollingapp.R;

public class RateAppDialog extends Dialog implements View.OnClickListener {
    public RateAppDialog(@NonNull Context context) {
        super(context);
    }

    public RateAppDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected RateAppDialog(@NonNull Context context, boolean cancelable,
                            @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * This may stay null; every callback site checks for it.
     */
    private RateAppListener listener;

    public interface RateAppListener {
        void onRateYes();

        void onRateExit();
    }

    public void setListener(RateAppListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because window features must be set before content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rate_app);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }

        RatingBar ratingBar = findViewById(R.id.ratingBar);
        // Returning true consumes every touch, so the bar never changes its own rating. Any finger
        // lift on the bar counts as a yes, whichever star was touched.
        ratingBar.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dismiss();
                if (listener != null) {
                    listener.onRateYes();
                }
            }
            return true;
        });
        findViewById(R.id.tvYes).setOnClickListener(this);
        findViewById(R.id.tvExit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss the dialog before notifying the listener; other ids are ignored.
        switch (v.getId()) {
            case R.id.tvYes:
                dismiss();
                if (listener != null) {
                    listener.onRateYes();
                }
                break;
            case R.id.tvExit:
                dismiss();
                if (listener != null) {
                    listener.onRateExit();
                }
                break;
        }
    }
}
