/*
 * Common base for the app's activities. In onCreate it resolves the theme's borderless selectable
 * background into a reusable TypedValue and turns on edge-to-edge drawing with automatic system
 * bar styling. Subclasses read the resolved resource id through getSelectableItemBackgroundResId,
 * which is meaningful only after onCreate. On every resume it hides the lnAds view for premium
 * users, and it also offers helpers for orientation, network state and window flags.
 */
package com.solvenor.rollingapp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.utils.AppSettings;

public class BaseActivity extends AppCompatActivity {
    private final static String TAG="BaseActivity";

    private TypedValue typedValue = new TypedValue();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing true follows attribute references, so resourceId holds the final resource id;
        // until this runs it is still 0.
        getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true);
        //support edge to edge
        EdgeToEdge.enable(this, SystemBarStyle.auto(0, 0));

    }

    public int getSelectableItemBackgroundResId() {
        return typedValue.resourceId;
    }

    protected boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Checked on each resume, so a purchase made while the activity was paused hides the ads
        // container on return; layouts without lnAds are left alone.
        if(AppSettings.isPremium()){
            ViewGroup lnAds = findViewById(R.id.lnAds);
            if(lnAds!=null){
                lnAds.setVisibility(View.GONE);
            }

        }

    }

    /**
     * is network connected
     *
     * @return true: connected
     * false: disconnected
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // disconnected.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    public void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            // Example: flags 1 with bits 4 becomes 5 when on, and turning 4 off makes 5 back into
            // 1, leaving other flags untouched; setAttributes then applies the change.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
