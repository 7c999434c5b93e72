/*
 * Shows an untitled loading dialog that the user cannot cancel, and dismisses it later.
 */
package com.lanbenix.adsmodule;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class AdSession {
    Dialog dialog;
    Context context;

    public AdSession(Context context) {
        this.context = context;
    }

    /**
     * Only valid after showDialog, which is the sole place dialog is assigned; each showDialog
     * call replaces the previous reference.
     */
    public void dismissDialog() {
        dialog.dismiss();
    }

    public void showDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_ad_loading);
        dialog.show();
    }
}
