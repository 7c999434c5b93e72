/*
 * Shows and edits the app's stored preferences: icon size, background image, touch and drag, box
 * bounds, border color and width, restitution and speed presets, sound, explosion, and access to
 * system write settings. onCreate binds the views, copies each AppSettings value into views and
 * fields, and attaches listeners only afterwards, so restoring values writes nothing back. A user
 * change updates a field, and a matching save method writes it to AppSettings and sends a
 * broadcast whose action names the changed setting; most save methods first compare with the
 * stored value, while the box-visible, touch and drag savers always write. Billing state decides,
 * through applyLockState, which controls respond and whether the lock overlays open the purchase
 * dialog. The box resize screen, the photo picker and the recommended-background screen return
 * their values through activity results.
 */
package com.solvenor.rollingapp.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.lanbenix.adsmodule.InterstitialManager;
import com.lanbenix.billing.BillingCache;
import com.lanbenix.billing.billing.BillingLifecycle;
import com.bumptech.glide.Glide;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.solvenor.rollingapp.AndroidLauncher;
import com.solvenor.rollingapp.MainApplication;
import com.solvenor.rollingapp.PrivacyActivity;
import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.dialogs.AboutAdsDialog;
import com.solvenor.rollingapp.dialogs.BackgroundDialog;
import com.solvenor.rollingapp.dialogs.PremiumDialog;
import com.solvenor.rollingapp.dialogs.PromoDialog;
import com.solvenor.rollingapp.settings.dividepage.DividePageActivity;
import com.solvenor.rollingapp.ui.BaseBillingActivity;
import com.solvenor.rollingapp.utils.AppActionsKt;
import com.solvenor.rollingapp.utils.AppSettings;
import com.solvenor.rollingapp.utils.ScreenUtils;
import com.solvenor.rollingapp.utils.UriPathResolver;

import java.util.List;
import java.util.Locale;

/**
 * Implements View.OnClickListener so that one onClick handles plain row taps by view id, and
 * BackgroundDialog.BackgroundDialogListener so that the background dialog can hand back a gallery
 * or recommendation choice.
 */
public class SettingsActivity extends BaseBillingActivity implements View.OnClickListener, BackgroundDialog.BackgroundDialogListener {
    private static final String TAG = "SettingsActivity";
    private TextView iconSizeText;
    private SeekBar iconSizeSeekBar;
    private Switch touchSwitch;
    private Switch dragSwitch;
    private Switch writeSettingSwitch;
    private ImageView backgroundImage;
    private TextView defaultBackgroundText;
    private ImageView editImage;
    private ImageView deleteImage;
    private ImageView previewImage;
    /**
     * Holds either a path resolved from the photo picker, the "url" extra returned by the
     * recommendation screen, or the sentinel "default_wallpaper", which loadSettings and
     * resetBackground treat as no custom image.
     */
    private String backgroundPath;
    private TextView topPercentText;
    private TextView leftPercentText;
    private TextView rightPercentText;
    private TextView bottomPercentText;
    private Switch boxVisibleSwitch;
    private ImageView boxColorImage;
    private SeekBar restitutionSeekBar;
    private TextView restitutionText;
    private Switch soundSwitch;
    private Switch explosionSwitch;
    private RadioGroup borderWidthGroup;
    private RadioButton smallBorderRadio;
    private RadioButton mediumBorderRadio;
    private RadioButton largeBorderRadio;
    /**
     * Local copies of the toggles. soundEnabled and explosionEnabled are set only when their
     * switch changes, just before saveSound or saveExplosion compares them with AppSettings.
     */
    private boolean touchEnabled;
    private boolean dragEnabled;
    private boolean soundEnabled;
    private boolean explosionEnabled;
    /**
     * Shared by the restitution SeekBar and the speed radios, so saveRestitution stores whichever
     * control was used last. Choosing a radio does not move the SeekBar or update its label.
     */
    private float restitution;
    /**
     * A color string starting with '#', in a form Color.parseColor accepts, because loadSettings
     * and the color picker both parse it for the swatch.
     */
    private String boxBorderColor;
    /**
     * Box bounds as whole percentages. updatePercentTexts shows them, and they travel to and from
     * the resize screen in the key_percent_* extras.
     */
    private int topPercent;
    private int leftPercent;
    private int rightPercent;
    private int bottomPercent;
    /**
     * Holds 1, 2 or 3 for the small, medium and large radios. Any other stored value leaves all
     * three radios unchecked.
     */
    private int borderWidth;
    private RadioGroup speedGroup;

    @Override
    protected View createContentView() {
        // Inflated with no parent, so the layout params of the XML root are not resolved at this
        // point.
        return getLayoutInflater().inflate(R.layout.activity_settings, null);
    }

    @Override
    public void onBillingStateChanged() {
        // Re-reads the purchase state on each billing update, so the controls unlock without
        // reopening the screen.
        applyLockState(BaseBillingActivity.isPurchased());
    }

    private void purchaseProduct(ProductDetails productDetail) {
        // If no product details were found, no purchase flow starts and the tap has no effect.
        if (productDetail != null) {
            purchase(productDetail, new BillingLifecycle.PurchaseListener() {
                @Override
                public void onBillingSessionReady() {
                }

                @Override
                public void onPurchaseCompleted(BillingResult billingResult, List<? extends Purchase> purchases) {
                    // The result list passed to this callback is not read. Unlocking depends only
                    // on isPurchased, and the premium flag is stored so that onCreate unlocks
                    // through AppSettings.isPremium on later visits.
                    if (BaseBillingActivity.isPurchased()) {
                        AppSettings.setPremium(true);
                        applyLockState(true);
                    }
                }
            });
        }
    }

    private void saveBorderWidth() {
        // Writes and broadcasts only when the width differs, so selecting the width already stored
        // sends nothing.
        if (AppSettings.getBorderWidth() != borderWidth) {
            AppSettings.setBorderWidth(borderWidth);
            Intent intent = new Intent();
            intent.setAction("boder_width_change");
            this.sendBroadcast(intent);
        }
    }

    private void saveBackground() {
        // Compared by string content, so a new path is stored and announced once, and reloading
        // the same path sends nothing.
        if (!AppSettings.getBackground().equals(backgroundPath)) {
            AppSettings.setBackground(backgroundPath);
            Intent intent = new Intent();
            intent.setAction("back_ground_change");
            this.sendBroadcast(intent);
        }
    }

    private void saveBoxSettings() {
        // If any one of the four bounds differs, all four are written and a single box_change
        // broadcast is sent. For example, when only top changes from 10 to 20, left, right and
        // bottom are rewritten with their unchanged values.
        if (AppSettings.getBoxBottomPercent() != bottomPercent ||
                AppSettings.getBoxTopPercent() != topPercent ||
                AppSettings.getBoxLeftPercent() != leftPercent ||
                AppSettings.getBoxRightPercent() != rightPercent) {
            AppSettings.setBoxBottomPercent(bottomPercent);
            AppSettings.setBoxLeftPercent(leftPercent);
            AppSettings.setBoxRightPercent(rightPercent);
            AppSettings.setBoxTopPercent(topPercent);
            Intent intent = new Intent();
            intent.setAction("box_change");
            this.sendBroadcast(intent);
        }
    }

    private void saveBoxBorderColor() {
        // Only a changed color string is stored and broadcast; picking the same hex code again
        // sends nothing.
        if (!AppSettings.getBoxBorderColor().equals(boxBorderColor)) {
            AppSettings.setBoxBorderColor(boxBorderColor);
            Intent intent = new Intent();
            intent.setAction("box_boder_color_change");
            this.sendBroadcast(intent);
        }
    }

    /**
     * Unlike the comparing savers, this writes and broadcasts on every call, including a toggle
     * back to the stored value.
     */
    private void saveBoxVisible(boolean isChecked) {
        AppSettings.setBoxVisible(isChecked);
        Intent intent = new Intent();
        intent.setAction("box_visible_change");
        this.sendBroadcast(intent);
    }

    /**
     * Writes and broadcasts on every call, like saveBoxVisible.
     */
    private void saveDragEnabled(boolean isChecked) {
        AppSettings.setDragEnabled(isChecked);
        Intent intent = new Intent();
        intent.setAction("drag_enable_change");
        sendBroadcast(intent);
    }

    /**
     * Writes and broadcasts on every call, like saveBoxVisible.
     */
    private void saveTouchEnabled(boolean isChecked) {
        AppSettings.setTouchEnabled(isChecked);
        Intent intent = new Intent();
        intent.setAction("touch_enable_change");
        sendBroadcast(intent);
    }

    private void saveExplosion() {
        // Writes and broadcasts only when the switch state differs from the stored flag.
        if (AppSettings.isExplosionEnabled() != explosionEnabled) {
            AppSettings.setExplosionEnabled(explosionEnabled);
            Intent intent = new Intent();
            intent.setAction("explosion_change");
            this.sendBroadcast(intent);
        }
    }

    private void saveIconSize() {
        // Reads the SeekBar's progress when called, which is when a drag ends, so only the final
        // thumb position is compared and stored.
        if (AppSettings.getIconSize() != iconSizeSeekBar.getProgress()) {
            AppSettings.setIconSize(iconSizeSeekBar.getProgress());
            Intent intent = new Intent();
            intent.setAction("icon_size_change");
            this.sendBroadcast(intent);
        }
    }

    private void saveRestitution() {
        // Uses an exact float comparison, so a preset equal to the stored value sends no
        // broadcast.
        if (AppSettings.getRestitution() != restitution) {
            AppSettings.setRestitution(restitution);
            Intent intent = new Intent();
            intent.setAction("restitution_change");
            this.sendBroadcast(intent);
        }
    }

    private void saveSound() {
        // soundEnabled is set by onSoundChanged before this runs, so the comparison sees the new
        // switch state.
        if (AppSettings.isSoundEnabled() != soundEnabled) {
            AppSettings.setSoundEnabled(soundEnabled);
            Intent intent = new Intent();
            intent.setAction("sound_change");
            this.sendBroadcast(intent);
        }
    }

    private void setupListeners() {
        // Each of these rows is routed to onClick, which dispatches by view id.
        findViewById(R.id.constrainBg).setOnClickListener(this);
        findViewById(R.id.tvRateUs).setOnClickListener(this);
        findViewById(R.id.tvPrivacy).setOnClickListener(this);
        findViewById(R.id.tvThanks).setOnClickListener(this);
        findViewById(R.id.tvAboutAds).setOnClickListener(this);
        findViewById(R.id.llBoxSize).setOnClickListener(this);
        findViewById(R.id.rlBoxColor).setOnClickListener(this);
        findViewById(R.id.tvShape).setOnClickListener(this);
        findViewById(R.id.tvDividePage).setOnClickListener(this);
        findViewById(R.id.btnDone).setOnClickListener(this);

        editImage.setOnClickListener(this);
        deleteImage.setOnClickListener(this);

        iconSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                try {
                    // Progress at or below 10 is shown as 10 and the thumb is moved back to 10,
                    // while the preview keeps its last size. For example, dragging to 4 displays
                    // 10.
                    if (progress <= 10) {
                        iconSizeText.setText(String.valueOf(10));
                        // When the progress was below 10, this calls the listener again with 10,
                        // which takes this same branch and sets the same value.
                        iconSizeSeekBar.setProgress(10);
                    } else {
                        iconSizeText.setText(String.valueOf(progress));
                        // Progress is read as a percent of screen width: on a screen 1080 px wide,
                        // 25 gives a square preview of 270 px.
                        int fontSize = percentToPx(progress);
                        applyPreviewSize(fontSize);
                    }
                } catch (StackOverflowError exception) {
                    exception.printStackTrace();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saved only when the drag ends, so a drag sends at most one icon_size_change
                // broadcast rather than one for each step.
                saveIconSize();
            }
        });
        restitutionSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Divides progress by 100 and doubles it. For example, progress 30 gives 0.60 and
                // progress 80 gives 1.60, and the label shows two decimals with a US locale so the
                // decimal point is always '.'.
                restitution = (progress * 1f / 100f) * 2f;
                restitutionText.setText(String.format(Locale.US, "%.2f", restitution));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Like icon size, restitution is saved only once the drag ends.
                saveRestitution();
            }
        });

        // Attached after loadSettings has set every switch, so restoring the stored values fires
        // no listener and sends no broadcast.
        touchSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onTouchSwitchChanged(buttonView, isChecked));
        dragSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onDragSwitchChanged(buttonView, isChecked));
        boxVisibleSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onBoxVisibleChanged(buttonView, isChecked));
        soundSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSoundChanged(buttonView, isChecked));
        explosionSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onExplosionChanged(buttonView, isChecked));
        borderWidthGroup.setOnCheckedChangeListener((group, checkedId) -> onBorderWidthChanged(group, checkedId));
        // This listener is attached after selectSpeedRadio runs in onCreate, so restoring the
        // checked radio does not save a preset.
        speedGroup.setOnCheckedChangeListener((group, checkedId) -> onSpeedChanged(group, checkedId));
        // This listener does nothing. updateWriteSettingSwitch sets the switch's state, and taps
        // on rlWriteSetting go to onClick.
        writeSettingSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
        });
        findViewById(R.id.rlWriteSetting).setOnClickListener(this);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when no bar is set, so the title and Up button are
        // configured only when a bar exists.
        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.settings));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void showAboutAdsDialog() {
        new AboutAdsDialog(this).show();
    }

    private int percentToPx(int percent) {
        // Truncates after scaling. For example, a width of 1080 at 33 percent gives about 356.4,
        // returned as 356.
        return (int) ((ScreenUtils.getScreenWidth(this)) * (percent / 100f));
    }

    private void applyPreviewSize(int newSize) {
        // The existing LayoutParams are changed in place, so requestLayout is needed for the new
        // size to apply. If the params are missing, the exception is printed and the size is left
        // as it was.
        try {
            previewImage.getLayoutParams().width = newSize;
            previewImage.getLayoutParams().height = newSize;
            previewImage.requestLayout();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void loadBackground(String path) {
        // Hides the default label and shows the image with its edit and delete buttons;
        // showDefaultBackground does exactly the reverse.
        defaultBackgroundText.setVisibility(View.GONE);
        backgroundImage.setVisibility(View.VISIBLE);
        editImage.setVisibility(View.VISIBLE);
        deleteImage.setVisibility(View.VISIBLE);
        // Glide loads the path asynchronously, tied to this activity's lifecycle.
        Glide.with(this).load(path).into(backgroundImage);
    }

    private void updatePercentTexts() {
        topPercentText.setText(formatPercent(getString(R.string.top), topPercent));
        leftPercentText.setText(formatPercent(getString(R.string.left), leftPercent));
        rightPercentText.setText(formatPercent(getString(R.string.right), rightPercent));
        bottomPercentText.setText(formatPercent(getString(R.string.bottom), bottomPercent));
    }

    private void showPurchaseDialog() {
        PremiumDialog premiumDialog = new PremiumDialog(this);
        // If showing the dialog fails, the error is printed and the plan listener below is still
        // attached.
        try {
            premiumDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        premiumDialog.setPremiumListener(new PremiumDialog.PremiumDialogListener() {

            @Override
            public void onYearly() {
                // Each plan looks up its product id in BillingCache and passes the result to
                // purchaseProduct, which does nothing when no details came back.
                ProductDetails productDetail = BillingCache.getInstance().getProductDetails("premium_yearly");
                purchaseProduct(productDetail);
            }

            @Override
            public void onMonthly() {
                ProductDetails productDetail = BillingCache.getInstance().getProductDetails("premium_monthly");
                purchaseProduct(productDetail);
            }

            @Override
            public void onOneTime() {
                ProductDetails productDetail = BillingCache.getInstance().getProductDetails("one_time");
                purchaseProduct(productDetail);
            }
        });
    }

    private void showThanksDialog() {
        new PromoDialog(this).show();
    }

    private void openPrivacy() {
        Intent intent = new Intent(this, PrivacyActivity.class);
        this.startActivity(intent);
    }

    private void openCustomShape() {
        Intent intent = new Intent(this, CustomShapeActivity.class);
        this.startActivity(intent);
    }

    private void openDividePage() {
        Intent intent = new Intent(this, DividePageActivity.class);
        this.startActivity(intent);
    }

    private void showBackgroundDialog() {
        BackgroundDialog dialog = new BackgroundDialog(this);
        dialog.setListener(this);
        dialog.show();
    }

    private void showColorPicker() {
        ColorPickerDialog.Builder builder = new ColorPickerDialog.Builder(this);
        builder.setTitle(R.string.boxColor);
        builder.setPreferenceName(getString(R.string.my_color_picker_dialog));
        builder.setPositiveButton(getResources().getString(R.string.ok), (ColorEnvelopeListener) (envelope, fromUser)
                -> {
            // The envelope's hex code gets a '#' prefix so that Color.parseColor accepts it for
            // the swatch, and so that the stored string has the same form loadSettings parses.
            boxBorderColor = "#" + envelope.getHexCode();
            boxColorImage.setBackgroundColor(Color.parseColor(boxBorderColor));
            saveBoxBorderColor();
        });
        builder.setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    private void resetBackground() {
        // Sets the same sentinel that loadSettings checks, so the default shows on the next open,
        // and saveBackground broadcasts back_ground_change if a custom image was stored.
        backgroundPath = "default_wallpaper";
        showDefaultBackground();
        saveBackground();
    }

    private void showDefaultBackground() {
        defaultBackgroundText.setVisibility(View.VISIBLE);
        backgroundImage.setVisibility(View.GONE);
        editImage.setVisibility(View.GONE);
        deleteImage.setVisibility(View.GONE);
    }

    private void hideRateUsIfNeeded() {
        // A stored rate status of -1 hides the Rate Us row; any other value leaves it visible.
        if (AppSettings.getRateStatus() == -1) {
            findViewById(R.id.tvRateUs).setVisibility(View.GONE);
        }
    }

    /**
     * Maps the stored restitution to a speed radio by ranges: up to 0.2 is Slow, up to 0.6 is
     * Normal, up to 1.1 is Fast, and anything above is Crazy. For example, 0.6 selects Normal.
     */
    private void selectSpeedRadio() {
        // Also overwrites the shared restitution field with the stored value, so it matches
        // storage before any listener can change it.
        restitution = AppSettings.getRestitution();
        RadioButton selectedRadio;
        if (restitution <= 0.2f) {
            selectedRadio = findViewById(R.id.radioSlow);
        } else if (restitution <= 0.6f) {
            selectedRadio = findViewById(R.id.radioNormal);
        } else if (restitution <= 1.1f) {
            selectedRadio = findViewById(R.id.radioFast);
        } else {
            selectedRadio = findViewById(R.id.radioCrazy);
        }
        selectedRadio.setChecked(true);
    }

    private void loadSettings() {
        // The preview shows the app's launcher icon, which the icon size SeekBar resizes.
        Drawable playDrawable = ContextCompat.getDrawable(this, R.mipmap.ic_launcher);
        previewImage.setImageDrawable(playDrawable);
        // No listener is attached yet when the progress is set, so the preview is not resized
        // here; it is sized explicitly further down.
        iconSizeSeekBar.setProgress(AppSettings.getIconSize());
        iconSizeText.setText(String.valueOf(iconSizeSeekBar.getProgress()));

        backgroundPath = AppSettings.getBackground();
        // The sentinel means no custom image, which shows the default label instead of loading
        // anything.
        if (backgroundPath.equals("default_wallpaper")) {
            showDefaultBackground();
        } else {
            loadBackground(backgroundPath);
        }

        touchEnabled = AppSettings.isTouchEnabled();
        // Fields and switches are set together so that later comparisons start from the stored
        // state.
        touchSwitch.setChecked(touchEnabled);
        dragEnabled = AppSettings.isDragEnabled();
        dragSwitch.setChecked(dragEnabled);
        boxVisibleSwitch.setChecked(AppSettings.isBoxVisible());

        // Needed because the icon size listener did not exist when the progress was restored
        // above.
        applyPreviewSize(percentToPx(AppSettings.getIconSize()));
        boxBorderColor = AppSettings.getBoxBorderColor();
        boxColorImage.setBackgroundColor(Color.parseColor(boxBorderColor));
        topPercent = AppSettings.getBoxTopPercent();
        leftPercent = AppSettings.getBoxLeftPercent();
        rightPercent = AppSettings.getBoxRightPercent();
        bottomPercent = AppSettings.getBoxBottomPercent();

        float savedRestitution = AppSettings.getRestitution();
        // Inverse of the SeekBar mapping: a stored 1.6 gives progress 80, and the label shows 1.60
        // formatted from the stored value itself.
        restitutionSeekBar.setProgress((int) ((savedRestitution / 2f) * 100));
        restitutionText.setText(String.format(Locale.US, "%.2f", savedRestitution));

        explosionSwitch.setChecked(AppSettings.isExplosionEnabled());

        soundSwitch.setChecked(AppSettings.isSoundEnabled());


        updatePercentTexts();  // cập nhật text phần trăm

        Drawable editIcon = ContextCompat.getDrawable(this, R.drawable.ic_edit);
        editImage.setImageDrawable(editIcon);
        editImage.setBackgroundResource(getSelectableBackground());

        Drawable deleteIcon = ContextCompat.getDrawable(this, R.drawable.ic_delete);
        deleteImage.setImageDrawable(deleteIcon);
        deleteImage.setBackgroundResource(getSelectableBackground());

        borderWidth = AppSettings.getBorderWidth();
        // Checked before borderWidthGroup has a listener, so restoring the width does not call
        // saveBorderWidth.
        switch (borderWidth) {
            case 1:
                smallBorderRadio.setChecked(true);
                break;
            case 2:
                mediumBorderRadio.setChecked(true);
                break;
            case 3:
                largeBorderRadio.setChecked(true);
                break;
        }

        // Reflects whether the app currently holds the grant to write system settings; onResume
        // repeats this check.
        updateWriteSettingSwitch();
    }

    private void updateWriteSettingSwitch() {
        // The switch is only a display of the grant, turned on or off to match
        // Settings.System.canWrite.
        if (!Settings.System.canWrite(this)) {
            writeSettingSwitch.setChecked(false);
        } else {
            writeSettingSwitch.setChecked(true);
        }
    }

    private void bindViews() {
        // Must run before loadSettings, selectSpeedRadio and setupListeners, which all use these
        // fields.
        iconSizeText = findViewById(R.id.tvIconSize);
        iconSizeSeekBar = findViewById(R.id.seekBarIconSize);
        touchSwitch = findViewById(R.id.switchTouch);
        dragSwitch = findViewById(R.id.switchDrag);
        writeSettingSwitch = findViewById(R.id.switchWriteSetting);
        backgroundImage = findViewById(R.id.imgBackground);
        defaultBackgroundText = findViewById(R.id.tvDefault);
        editImage = findViewById(R.id.imgEdit);
        deleteImage = findViewById(R.id.imgDelete);
        previewImage = findViewById(R.id.imgPreviewSize);
        topPercentText = findViewById(R.id.tvTopPercent);
        leftPercentText = findViewById(R.id.tvLeftPercent);
        rightPercentText = findViewById(R.id.tvRightPercent);
        bottomPercentText = findViewById(R.id.tvBottomPercent);
        boxVisibleSwitch = findViewById(R.id.switchBoxVisible);
        boxColorImage = findViewById(R.id.imgColor);
        restitutionText = findViewById(R.id.tvIconRestitutionValue);
        restitutionSeekBar = findViewById(R.id.seekBarIconRestitution);
        soundSwitch = findViewById(R.id.switchSound);
        explosionSwitch = findViewById(R.id.switchExplosion);
        borderWidthGroup = findViewById(R.id.rbGroupBoderWidth);
        smallBorderRadio = findViewById(R.id.rbSmall);
        mediumBorderRadio = findViewById(R.id.rbMedium);
        largeBorderRadio = findViewById(R.id.rbLarge);
        speedGroup = findViewById(R.id.radioSpeed);
    }

    private void onSpeedChanged(RadioGroup group, int checkedId) {
        // Each radio sets a fixed preset (0.0, 0.6, 1.1 or 1.6) that falls inside the range
        // selectSpeedRadio maps back to the same radio. For example, 1.1 is at most 1.1, so Fast
        // is restored next time.
        switch (checkedId) {
            case R.id.radioSlow:
                restitution = 0.0f;
                break;
            case R.id.radioNormal:
                restitution = 0.6f;
                break;
            case R.id.radioFast:
                restitution = 1.1f;
                break;
            case R.id.radioCrazy:
                restitution = 1.6f;
                break;
        }
        // An unmatched id leaves restitution unchanged, and saveRestitution then writes only if
        // that value differs from storage.
        saveRestitution();
    }

    /**
     * Each lock overlay opens the purchase dialog; applyLockState installs these handlers only
     * when not purchased.
     */
    private void onLockedLayout3Click(View v) {
        showPurchaseDialog();
    }

    private void onLockedLayout2Click(View v) {
        showPurchaseDialog();
    }

    private void onLockedLayout1Click(View v) {
        showPurchaseDialog();
    }

    private void onImagePicked(Uri uri) {
        // The photo picker delivers null when nothing is chosen, which leaves the current
        // background as it is.
        if (uri == null) return;
        uri.toString();
        // Only a non-empty resolved path replaces the background. A URI that cannot be resolved
        // leaves the current image and stored value unchanged.
        String realPath = UriPathResolver.getPath(this, uri);
        if (realPath != null && !realPath.isEmpty()) {
            backgroundPath = realPath;
            loadBackground(backgroundPath);
            saveBackground();
        }
    }

    private void onBorderWidthChanged(RadioGroup group, int checkedId) {
        // Reads the group's current selection. An id that matches none of the three keeps the
        // previous width, so saveBorderWidth then sends nothing.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rbSmall:
                borderWidth = 1;
                break;
            case R.id.rbMedium:
                borderWidth = 2;
                break;
            case R.id.rbLarge:
                borderWidth = 3;
                break;
        }
        saveBorderWidth();
    }

    private void onTouchSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // The field is updated before saving so that it stays in step with the switch.
        touchEnabled = isChecked;
        saveTouchEnabled(isChecked);
    }

    private void onDragSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        dragEnabled = isChecked;
        saveDragEnabled(isChecked);
    }

    private void onBoxVisibleChanged(CompoundButton buttonView, boolean isChecked) {
        saveBoxVisible(isChecked);
    }

    private void onSoundChanged(CompoundButton buttonView, boolean isChecked) {
        // Set before saveSound, which compares this field with AppSettings.
        soundEnabled = isChecked;
        saveSound();
    }

    private void onExplosionChanged(CompoundButton buttonView, boolean isChecked) {
        // Set before saveExplosion, which compares this field with AppSettings.
        explosionEnabled = isChecked;
        saveExplosion();
    }

    public String formatPercent(String prefix, int percent) {
        // Joins the prefix, a colon and a percent sign. For example, prefix "Top" and 25 give
        // "Top: 25%".
        return prefix + ": " + percent + "%";
    }

    private void applyLockState(boolean purchased) {
        // The speed radios and the box-visible switch are disabled outright when not purchased,
        // while the rows below only lose their clickability.
        View view = findViewById(R.id.radioNormal);
        view.setEnabled(purchased);

        view = findViewById(R.id.radioSlow);
        view.setEnabled(purchased);

        view = findViewById(R.id.radioFast);
        view.setEnabled(purchased);

        view = findViewById(R.id.radioCrazy);
        view.setEnabled(purchased);

        //box visible
        view = findViewById(R.id.switchBoxVisible);
        view.setEnabled(purchased);

        // setOnClickListener makes a view clickable again, so this only holds when it runs after
        // setupListeners.
        view = findViewById(R.id.tvShape);
        view.setClickable(purchased);

        view = findViewById(R.id.tvBoxVisible);
        view.setClickable(purchased);

        view = findViewById(R.id.rlBoxColor);
        view.setClickable(purchased);

        view = findViewById(R.id.tvDividePage);
        view.setClickable(purchased);

        // While locked, taps on each overlay open the purchase dialog. Once purchased, the
        // overlays are disabled, their lock icons hidden and their backgrounds set to white.
        if (!purchased) {
            //locked
            findViewById(R.id.layoutLock3).setOnClickListener(this::onLockedLayout3Click);

            findViewById(R.id.layoutLock2).setOnClickListener(this::onLockedLayout2Click);

            findViewById(R.id.layoutLock1).setOnClickListener(this::onLockedLayout1Click);

        } else {
            // purchased
            findViewById(R.id.layoutLock1).setEnabled(false);
            findViewById(R.id.layoutLock2).setEnabled(false);
            findViewById(R.id.layoutLock3).setEnabled(false);

            findViewById(R.id.imgLock1).setVisibility(View.GONE);
            findViewById(R.id.imgLock2).setVisibility(View.GONE);
            findViewById(R.id.imgLock3).setVisibility(View.GONE);

            findViewById(R.id.layoutLock1).setBackgroundColor(Color.WHITE);
            findViewById(R.id.layoutLock2).setBackgroundColor(Color.WHITE);
            findViewById(R.id.layoutLock3).setBackgroundColor(Color.WHITE);
        }
    }

    void openBoxResize() {
        // Sends the current bounds and waits on request code 0. onActivityResult reads the same
        // four keys back and defaults each missing one to 0.
        Intent intent = new Intent(this, BoxResizableActivity.class);
        intent.putExtra("key_percent_top", topPercent);
        intent.putExtra("key_percent_left", leftPercent);
        intent.putExtra("key_percent_right", rightPercent);
        intent.putExtra("key_percent_bottom", bottomPercent);
        startActivityForResult(intent, 0);
    }

    void openBoxResizeAlt() {
        openBoxResize();
    }

    /**
     * Registered in a field initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. Every pick is delivered to onImagePicked.
     */
    ActivityResultLauncher<PickVisualMediaRequest> imagePickerLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> onImagePicked(uri));

    void pickImageFromGallery() {
        // Asks the system picker for images only; the chosen URI, or null, arrives at
        // onImagePicked.
        imagePickerLauncher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    void pickImage() {
        // Same request as pickImageFromGallery, delivered through the same launcher.
        imagePickerLauncher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the box resize screen and 500 is the recommended-background screen;
        // any other result is ignored.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // A missing extra becomes 0 percent. The texts are refreshed before saving so the
            // screen matches what is written.
            topPercent = data.getIntExtra("key_percent_top", 0);
            leftPercent = data.getIntExtra("key_percent_left", 0);
            rightPercent = data.getIntExtra("key_percent_right", 0);
            bottomPercent = data.getIntExtra("key_percent_bottom", 0);
            updatePercentTexts();
            saveBoxSettings();
        } else if (requestCode == 500 && resultCode == RESULT_OK && data != null) {
            // The "url" extra is stored and loaded with Glide in the same way as a file path.
            backgroundPath = data.getStringExtra("url");
            loadBackground(backgroundPath);
            saveBackground();
        }
    }

    @Override
    public void onClick(View v) {
        // constrainBg and imgEdit both open the background dialog.
        switch (v.getId()) {
            case R.id.constrainBg:
            case R.id.imgEdit:
                showBackgroundDialog();
                break;
            case R.id.imgDelete:
                resetBackground();
                break;
            case R.id.tvPrivacy:
                openPrivacy();
                break;
            case R.id.tvRateUs:
                AppActionsKt.rateApp(this);
                break;
            case R.id.tvAboutAds:
                showAboutAdsDialog();
                break;
            case R.id.tvThanks:
                showThanksDialog();
                break;
            case R.id.tvDividePage:
                openDividePage();
                break;
            case R.id.tvShape:
                openCustomShape();
                break;
            case R.id.btnDone:
                openLauncher();
                break;
            case R.id.llBoxSize:
                openBoxResize();
                break;
            case R.id.rlBoxColor:
                showColorPicker();
                break;
            case R.id.rlWriteSetting:
                try {
                    // Opens the system screen for this package's write-settings grant only when
                    // the grant is missing; if it is already held, the tap only sets the flag
                    // below.
                    if (!Settings.System.canWrite(this)) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                // Set after either path, including when the grant was already held and nothing
                // opened.
                MainApplication.openedWriteSettings = true;
                break;
        }
    }

    public void returnToLauncher() {
        openLauncher();
    }

    public void returnToLauncherAgain() {
        openLauncher();
    }

    public void openLauncher() {
        // Starts the launcher activity without finishing this one, so this screen stays on the
        // back stack.
        Intent intent = new Intent(this, AndroidLauncher.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: views are bound before loadSettings and selectSpeedRadio read values into
        // them, and both run before setupListeners, so restored values trigger no saves or
        // broadcasts.
        init();
        setupToolbar();
        bindViews();
        loadSettings();
        selectSpeedRadio();
        setupListeners();
        hideRateUsIfNeeded();

        // Runs after setupListeners so that its setClickable(false) calls are not undone by
        // setOnClickListener. It starts from the stored premium flag; onBillingStateChanged later
        // applies the live billing state.
        applyLockState(AppSettings.isPremium());

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back first shows an interstitial and finishes this activity only from that
                // call's completion callback.
                InterstitialManager.getInstance().showInterstitial(SettingsActivity.this, () -> finishActivity());
            }

            private void finishActivity() {
                SettingsActivity.this.finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Routes the toolbar Up button through the back dispatcher, so it also goes
                // through the interstitial.
                getOnBackPressedDispatcher().onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on to StoragePermissionHelper2 after the superclass
        // handles them.
        StoragePermissionHelper2.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the switch when returning from the system write-settings screen, where the
        // grant may have changed.
        updateWriteSettingSwitch();
    }

    @Override
    public void onGalleryRequested() {
        // Chosen in BackgroundDialog; opens the image-only photo picker.
        pickImageFromGallery();
    }

    @Override
    public void onRecommendRequested() {
        Intent intent = new Intent(this, RecommendBgActivity.class);
        // The result comes back to onActivityResult as request 500, carrying the chosen background
        // in its "url" extra.
        startActivityForResult(intent, 500);
    }

}
