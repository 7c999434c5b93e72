package com.solvenor.rollingapp;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.solvenor.rollingapp.ui.BaseActivity;
import com.solvenor.rollingapp.utils.ActivityKtKt;

public class PrivacyActivity extends BaseActivity {

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.privacy_policy));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActivityKtKt.applyTopInset(this, toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        setupToolbar();
        WebView webView = findViewById(R.id.webView);
        // Loads the policy page bundled in the app's assets.
        webView.loadUrl("file:///android_asset/policy.html");
        // Pads the WebView against system insets so the page is not drawn under system bars.
        ActivityKtKt.applyInsetPadding(webView, false, true, false, false, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's up arrow closes the screen.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
