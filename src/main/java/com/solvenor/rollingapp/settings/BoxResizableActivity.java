/*
 * Lets the user set four edge margins on a preview of the current wallpaper, as percents of its
 * size, and returns them to the caller. Starting percents come from the launching intent, or from
 * AppSettings when an extra is absent. After the first layout the box is sized to the screen's
 * proportions, and the percents become pixel insets on it. Dragging, the centering menu items and
 * Done act on those insets, and returnResult turns them back into percents in an OK result. A
 * first-run hand guide blocks touches until it is dismissed.
 */
package com.solvenor.rollingapp.settings;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.customview.ResizableBox;
import com.solvenor.rollingapp.utils.ActivityKtKt;
import com.solvenor.rollingapp.utils.AppSettings;
import com.solvenor.rollingapp.utils.PreferenceStore;
import com.solvenor.rollingapp.utils.ScreenUtils;
import com.solvenor.rollingapp.utils.WallpaperStateHelper;

public class BoxResizableActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int DEFAULT_PERCENT = 0;
    private TextView goItButton;
    ResizableBox box;
    private ImageView handGuideImage;
    private TextView guideText;
    private int width;
    private int height;
    private int percentTop;
    private int percentLeft;
    private int percentRight;
    private int percentBottom;
    /**
     * These are the pixel insets right after the first layout; returnResult compares against them
     * to tell which edges moved.
     */
    private int initialTop;
    private int initialLeft;
    private int initialRight;
    private int initialBottom;
    /**
     * Stays false until the first layout pass sizes the box, so a result returned earlier echoes
     * the incoming percents.
     */
    private boolean initialized = false;
    private ConstraintLayout constraintLayout;
    /**
     * The box width in pixels after layout, used only to place the hand guide.
     */
    private int boxWidth;

    /**
     * Both sides are pinned to the parent, and a bias pulls the guide toward the box's right edge.
     * With a 1080-pixel screen and a 540-pixel box, the side gap is 270, so the bias is 1 -
     * 270/1080 = 0.75, nudged to 0.74.
     */
    private void applyHandGuideConstraints() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);

        constraintSet.connect(handGuideImage.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        constraintSet.connect(handGuideImage.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        int screenWidth = ScreenUtils.getScreenWidth(getApplicationContext());
        float horizontalSpace = (screenWidth - boxWidth) * 1.0f / 2;
        float bias = 1.0f - horizontalSpace / screenWidth;

        constraintSet.setHorizontalBias(handGuideImage.getId(), bias - 0.01f);


        constraintSet.applyTo(constraintLayout);
    }

    /**
     * Rounds to the nearest whole percent: 45 px of 600 is 7.5, which becomes 8. A zero or
     * negative length yields 0 rather than a division by zero.
     */
    private int toPercent(int value, int length) {
        if (length <= 0) return 0;
        return Math.round(value * 100f / length);
    }

    /**
     * Keeps the inner width and splits the leftover space evenly. With width 300, left 40 and
     * right 100, the inner width is 160 and both insets become 70. An odd sum loses a pixel to
     * integer division, so the inner width grows by one.
     */
    private void centerHorizontally() {
        int width = this.width - box.getDstLeft() - box.getDstRight();
        int dstLeft = (this.width - width) / 2;
        box.setDstLeft(dstLeft);
        box.setDstRight(dstLeft);
        box.invalidate();
    }

    /**
     * Works the same way as centerHorizontally, but on the top and bottom insets.
     */
    private void centerVertically() {
        int height = this.height - box.getDstTop() - box.getDstBottom();
        int dstTop = (this.height - height) / 2;
        box.setDstTop(dstTop);
        box.setDstBottom(dstTop);
        box.invalidate();
    }

    /**
     * True while the first-run guide is shown; the box ignores touches until hideGuide clears it.
     */
    private boolean isGuideActive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this, SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT));
        setContentView(R.layout.activity_box_resizable);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.boxSettings);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActivityKtKt.applyTopInset(this, toolbar);

        box = findViewById(R.id.resizableBox);
        handGuideImage = findViewById(R.id.imgHandGuide);
        handGuideImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_hand_touch));
        handGuideImage.setVisibility(View.GONE);
        goItButton = findViewById(R.id.tvGoIt);
        goItButton.setOnClickListener(this);
        goItButton.setVisibility(View.GONE);
        guideText = findViewById(R.id.tvGuide);
        guideText.setVisibility(View.GONE);

        constraintLayout = findViewById(R.id.constrainLayout);
        ActivityKtKt.applyInsetPadding(constraintLayout, false, true, false, false, false);

        Intent data = getIntent();
        // Each edge falls back to its stored setting when the caller passes no extra for it.
        percentTop = data.getIntExtra("key_percent_top", AppSettings.getRoofTopPercent());
        percentLeft = data.getIntExtra("key_percent_left", AppSettings.getWallLeftPercent());
        percentRight = data.getIntExtra("key_percent_right", AppSettings.getWallRightPercent());
        percentBottom = data.getIntExtra("key_percent_bottom", AppSettings.getFloorHeightPercent());

        PreferenceStore prefsManager = PreferenceStore.getInstance();
        // Only the key's presence is checked, not its value, so any stored value suppresses the
        // guide.
        if (!prefsManager.contains("key_guide_resize_box")) {
            isGuideActive = true;
            handGuideImage.setVisibility(View.VISIBLE);
            goItButton.setVisibility(View.VISIBLE);
            guideText.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.guide_animation);
            handGuideImage.startAnimation(animation);
        }

        Drawable wallpaperDrawable = WallpaperStateHelper.loadWallpaperDrawable(getApplicationContext());
        int screenWidth = ScreenUtils.getScreenWidth(getApplicationContext());
        // This is height over width, e.g. 2400/1080 ≈ 2.22 on a 1080x2400 screen.
        float aspectRatio = ScreenUtils.getScreenHeight(getApplicationContext()) * 1.0f / screenWidth;

        box.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener is removed first, so the layout change below does not run
                        // it again.
                        box.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) box.getLayoutParams();
                        // Keeps the measured height and narrows the width to the screen's
                        // proportions: a 1200-pixel-tall box on that screen gets a width of 540.
                        width = (int) (box.getHeight() / aspectRatio);
                        height = box.getHeight();
                        layoutParams.height = height;
                        layoutParams.width = width;
                        box.setLayoutParams(layoutParams);
                        box.setImageDrawable(wallpaperDrawable);
                        // Percents become pixel insets by truncation: 10 percent of 1200 is 120.
                        box.setDstTop((int) (percentTop * height / 100.0f));
                        box.setDstLeft((int) (percentLeft * width / 100.0f));
                        box.setDstRight((int) (percentRight * width / 100.0f));
                        box.setDstBottom((int) (percentBottom * height / 100.0f));
                        // These are recorded after truncation, so returnResult can tell untouched
                        // edges from moved ones.
                        initialTop = box.getDstTop();
                        initialLeft = box.getDstLeft();
                        initialRight = box.getDstRight();
                        initialBottom = box.getDstBottom();
                        initialized = true;
                        // Uses the flag's current value, so if the guide was dismissed before
                        // layout, touches stay enabled.
                        box.setTouchEnable(!isGuideActive);
                        boxWidth = width;
                        applyHandGuideConstraints();
                    }
                }
        );

        findViewById(R.id.btnDone).setOnClickListener(this::onDoneClick);
    }

    private void onDoneClick(View view) {
        returnResult();
    }

    private void returnResult() {
        Intent result = new Intent();
        if (initialized) {
            // Only moved edges are recomputed. An untouched edge returns its incoming percent
            // unchanged, rather than a value rebuilt from truncated pixels.
            if (box.getDstTop() != initialTop) {
                percentTop = toPercent(box.getDstTop(), height);
            }
            if (box.getDstLeft() != initialLeft) {
                percentLeft = toPercent(box.getDstLeft(), width);
            }
            if (box.getDstRight() != initialRight) {
                percentRight = toPercent(box.getDstRight(), width);
            }
            if (box.getDstBottom() != initialBottom) {
                percentBottom = toPercent(box.getDstBottom(), height);
            }
        }
        result.putExtra("key_percent_top", percentTop);
        result.putExtra("key_percent_left", percentLeft);
        result.putExtra("key_percent_right", percentRight);
        result.putExtra("key_percent_bottom", percentBottom);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the guide button is routed to this listener.
            case R.id.tvGoIt:
                hideGuide();
        }
    }

    /**
     * Re-enables touches and records the guide setting through AppSettings, then hides the guide
     * views.
     */
    private void hideGuide() {
        isGuideActive = false;
        box.setTouchEnable(true);
        AppSettings.setGuideResizeBox(isGuideActive);
        handGuideImage.clearAnimation();
        handGuideImage.setVisibility(View.GONE);
        goItButton.setVisibility(View.GONE);
        guideText.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_box_resize, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up leaves without setting a result, so the caller gets the cancel result and no
            // percents.
            case android.R.id.home:
                finish();
                break;
            case R.id.item_apply:
                returnResult();
                break;
            case R.id.item_center_vertical:
                centerVertically();
                break;
            case R.id.item_center_horizontal:
                centerHorizontally();
                break;
        }
        // Every item, handled or not, is reported as consumed.
        return true;
    }
}
