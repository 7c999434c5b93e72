package com.solvenor.rollingapp;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.lanbenix.adsmodule.InterstitialAdManager;
import com.selvenor.ratemodule.RatingFlowFragment;
import com.selvenor.ratemodule.RatingResultFragment;
import com.solvenor.rollingapp.ui.BaseActivity;
import com.solvenor.rollingapp.utils.AppSettings;

public class RateUsActivity extends BaseActivity implements RatingResultFragment.RatingResultListener {
    private static final String TAG = "RateUsActivity";

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.rate_us));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onRatingChosen() {
        // The rated flag is stored before closing, so it persists even though the screen finishes.
        AppSettings.setRateApp(1);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_us);
        setupToolbar();

        // The rate fragment is added under the tag "RateFragment".
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentRate, RatingFlowFragment.newInstance(), "RateFragment")
                    .commit();
        }

        // Enabled from the start, so every back press is intercepted and goes through the
        // interstitial.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            private void finishScreen() {
                finish();
            }

            @Override
            public void handleOnBackPressed() {
                // Show the interstitial first, then close the screen
                InterstitialAdManager.getInstance().showInterstitial(
                        RateUsActivity.this,
                        this::finishScreen);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Up is routed through the back dispatcher, so it takes the same interstitial path as
            // system back.
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
