/*
 * Shows a purchase-choice dialog with monthly, yearly and one-time options plus a decline button,
 * and reports the chosen option to a registered GoPremiumListener after closing itself. While it
 * is open, it listens on RxBus for StringMapHolder events and writes any prices they carry into
 * the price labels on the main thread. A separate underlined link opens the store's subscription
 * management page for this app. The event subscription is held in a CompositeDisposable that
 * dismiss disposes.
 */
package com.solvenor.rollingapp.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.utils.RxBus;
import com.solvenor.rollingapp.utils.StringMapHolder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class GoPremiumDialog extends Dialog implements View.OnClickListener {
    /**
     * Price text views filled by updatePrices; they stay null until onCreate has looked them up.
     */
    private TextView monthlyPrice, yearlyPrice, oneTimePrice;
    private TextView monthlyLabel, yearlyLabel, oneTimeLabel;
    /**
     * Optional; when it is null, the option buttons only close the dialog.
     */
    private GoPremiumListener listener;
    private static final String TAG = "l";
    /**
     * Holds the RxBus price subscription so that dismiss can end it.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();

    public GoPremiumDialog(@NonNull Context context) {
        super(context);
    }

    public GoPremiumDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected GoPremiumDialog(@NonNull Context context, boolean cancelable,
                              @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setListener(GoPremiumListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Each option dismisses first and then notifies the listener; ids not listed here are
        // ignored.
        switch (v.getId()) {
            case R.id.btnMonthly:
                dismiss();
                if (listener != null) {
                    listener.onMonthlyClick();
                }
                break;
            case R.id.btnYearly:
                dismiss();
                if (listener != null) {
                    listener.onYearlyClick();
                }
                break;
            case R.id.btnOneTime:
                dismiss();
                if (listener != null) {
                    listener.onOneTimeClick();
                }
                break;
            // Declining only closes the dialog, since the listener has no method for it.
            case R.id.btnNoThanks:
                dismiss();
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call must come before setContentView, because window features cannot be requested
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_go_premium);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            // A transparent window background leaves only the layout's own drawing visible around
            // the content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        monthlyPrice = findViewById(R.id.tvMonthlyPrice);
        yearlyPrice = findViewById(R.id.tvYearlyPrice);
        oneTimePrice = findViewById(R.id.tvOneTimePrice);
        monthlyLabel = findViewById(R.id.tvMonthly);
        yearlyLabel = findViewById(R.id.tvYearly);
        oneTimeLabel = findViewById(R.id.tvOneTime);
        findViewById(R.id.btnMonthly).setOnClickListener(this);
        findViewById(R.id.btnYearly).setOnClickListener(this);
        findViewById(R.id.btnOneTime).setOnClickListener(this);
        findViewById(R.id.btnNoThanks).setOnClickListener(this);

        // Events are received on an io thread but handled on the main thread, because updatePrices
        // writes to views.
        subscriptions.add(
                RxBus.observeEvents(StringMapHolder.class)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(holder -> {
                            updatePrices(holder);
                        })
        );
        TextView tvManage = findViewById(R.id.tvManage);
        SpannableString spanString = new SpannableString(getContext().getString(R.string.manage_subscription));
        // The span runs from index 0 to the string's length, so the whole link text is underlined.
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        tvManage.setText(spanString);
        tvManage.setOnClickListener(this::onManageClick);

        TextView tvTip = findViewById(R.id.tvTip);
        tvTip.setText(R.string.sub_tips);
        // A space joins the tip and the billing notice into one run of text.
        tvTip.append(" ");
        tvTip.append(getContext().getString(R.string.recurring_billing_cancel_anytime));
    }

    private void onManageClick(View view) {
        openSubscriptionsPage();
    }

    private void openSubscriptionsPage() {
        // If no app can handle the view intent, a short toast is shown and the exception is caught
        // rather than thrown.
        try {
            getContext().startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/account/subscriptions?package="
                            + getContext().getPackageName())
            ));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), getContext().getString(R.string.can_t_open_this_page), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // Disposing first stops price events from reaching the views of a closed dialog.
        subscriptions.dispose();
        super.dismiss();
    }

    /**
     * Declared to throw Throwable so that it fits an RxJava 3 Consumer lambda. A null map is
     * skipped, and each key is applied only when its value is non-empty, so a missing price keeps
     * the label's current text. For example, a map holding only "premium_yearly" updates just
     * yearlyPrice, with the value formatted into the per_year string.
     */
    private void updatePrices(StringMapHolder stringMapHolder) throws Throwable {
        if (stringMapHolder.map == null) {
            return;
        }
        String monthly = stringMapHolder.map.get("premium_monthly");
        if (monthly != null && !monthly.isEmpty()) {
            monthlyPrice.setText(String.format(getContext().getString(R.string.per_month), monthly));
        }
        String yearly = stringMapHolder.map.get("premium_yearly");
        if (yearly != null && !yearly.isEmpty()) {
            yearlyPrice.setText(String.format(getContext().getString(R.string.per_year), yearly));
        }

        String oneTime = stringMapHolder.map.get("one_time");
        if (oneTime != null && !oneTime.isEmpty()) {
            // The one-time price is shown as given, without a format string.
            oneTimePrice.setText(oneTime);
        }
    }

    /**
     * Callbacks for the three purchase options; each is called after the dialog has been
     * dismissed.
     */
    public interface GoPremiumListener {
        void onMonthlyClick();

        void onYearlyClick();

        void onOneTimeClick();
    }
}
