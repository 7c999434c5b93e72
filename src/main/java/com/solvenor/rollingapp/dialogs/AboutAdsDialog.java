package com.solvenor.rollingapp.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;

import app.binding.DialogAboutAdsBinding;

/**
 * Plain notice about the ads in the app, with no buttons. It closes by back press or by a touch
 * outside.
 */
public class AboutAdsDialog extends Dialog {
    public AboutAdsDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(DialogAboutAdsBinding.inflate(getLayoutInflater()).getRoot());
        setCanceledOnTouchOutside(true);
    }
}
