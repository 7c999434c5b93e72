/*
 * Lets the user pick launcher apps from a searchable grid sorted by label. The picks appear in a
 * strip that can expand to a full list, and the user then moves on to choosing a background and
 * applying this app's live wallpaper. onCreate reads layout resources, wires views and adapters,
 * and starts LoadAppsTask, which marks stored picks and refills the apps list shared with
 * appAdapter. Selection changes come back through onCountChanged into updateSelectedUi. Next opens
 * the background picker; its OK result stores the path and opens the system live wallpaper
 * chooser, whose success clears the task to the main screen.
 */
package com.solvenor.rollingapp.appicon;

import android.animation.LayoutTransition;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import rolling.RollingState.Mode;

import com.lanbenix.adsmodule.InterstitialAdManager;
import com.solvenor.rollingapp.MainActivityNew;
import com.solvenor.rollingapp.MainApplication;
import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.customicon.CustomIconActivity;
import com.solvenor.rollingapp.models.AppChecked;
import com.solvenor.rollingapp.services.RollingLiveWallpaperServices;
import com.solvenor.rollingapp.settings.RecommendBgActivity;
import com.solvenor.rollingapp.ui.BaseActivity;
import com.solvenor.rollingapp.utils.AppSettings;
import com.solvenor.rollingapp.utils.ActivityKtKt;
import com.solvenor.rollingapp.utils.AutoFitGridLayoutManager;
import com.solvenor.rollingapp.utils.ComponentNames;
import com.solvenor.rollingapp.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppIconActivity extends BaseActivity implements View.OnClickListener, AppIconAdapter.SelectionListener {
    /**
     * Intent extra naming the caller; when it equals DIALOG_SOURCE, leaving this screen opens
     * MainActivityNew before finishing, and any other value just finishes.
     */
    public static final String KEY_PREVIOUS_ACTIVITY = "key_previous_activity";
    public static final String MAIN_SOURCE = "main";
    public static final String DIALOG_SOURCE = "dialog";
    /**
     * Handed to appAdapter at creation; onPostExecute clears and refills this same list in place,
     * then calls refreshAll on the adapter.
     */
    private List<AppInfo> apps = new ArrayList<>();

    private TextView countText;
    private TextView customIconSelectedText;
    private ProgressBar progressBar;
    private RecyclerView appRecycler;
    private AppIconAdapter appAdapter;
    private EditText searchEdit;
    private ImageView cancelImage;
    private LinearLayout searchLayout;
    private View customIconLayout;
    private String previousActivity;
    private ImageView unCheckAllImage;

    private View selectedLayout;
    private View allAppsView;
    private TextView selectedTitle;
    private TextView seeAllButton;
    private RecyclerView selectedRecycler;
    private RecyclerView selectedAllRecycler;
    private SelectedIconAdapter selectedAdapter;
    private SelectedIconAdapter selectedAllAdapter;
    /**
     * True while the full selected list replaces the strip and the app grid; back press and typing
     * a search both collapse it first.
     */
    private boolean expanded;
    /**
     * Span count from resources; currentSpanCount starts equal to it and then follows the strip's
     * layout manager.
     */
    private int baseSpanCount;
    private int currentSpanCount;
    /**
     * Number of rows the strip shows before See all is offered.
     */
    private int selectedStripRows;
    /**
     * When set, the strip shows every selected app, See all never appears, and initViews stretches
     * the strip to the bottom.
     */
    private boolean alwaysShowAllSelected;
    /**
     * onStart overwrites this before the user can act; onAppIconChanged reads it to decide whether
     * to switch to SHOW.
     */
    private Mode wallpaperState = Mode.HIDE;

    /**
     * Both launchers are registered as field initializers so registration happens before the
     * activity starts, as the Activity Result API requires.
     */
    private final ActivityResultLauncher<Intent> recommendBgLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> onRecommendBgResult(result));
    private final ActivityResultLauncher<Intent> wallpaperLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> onWallpaperResult(result));

    /**
     * Height 0 with bottomToBottom 0, the ConstraintLayout parent id, stretches the selected block
     * to the parent's bottom, and weight 1 lets the strip recycler fill that block and scroll on
     * its own. Each cast is guarded, so layout params of another type are left untouched.
     */
    private void collapseSelectedList() {
        seeAllButton.setVisibility(View.GONE);

        ViewGroup.LayoutParams layoutParams = selectedLayout.getLayoutParams();
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
            params.height = 0;
            params.bottomToBottom = 0;
            selectedLayout.setLayoutParams(params);
        }

        ViewGroup.LayoutParams recyclerLayoutParams = selectedRecycler.getLayoutParams();
        if (recyclerLayoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerLayoutParams;
            params.height = 0;
            params.weight = 1f;
            selectedRecycler.setLayoutParams(params);
        }
        selectedRecycler.setNestedScrollingEnabled(true);
        ActivityKtKt.applyInsetPadding(
                selectedRecycler,
                false,
                true,
                false,
                false,
                false
        );
    }

    /**
     * Must run right after setContentView, before setupToolbar and the adapter setup that use
     * these views. setSearchMode(true) starts in the loading look: progress bar shown, grid,
     * search bar and custom icon panel hidden until LoadAppsTask finishes.
     */
    private void initViews() {
        countText = findViewById(R.id.tvAppCount);
        customIconSelectedText = findViewById(R.id.tvCustomIconSelected);
        progressBar = findViewById(R.id.progressBar);
        appRecycler = findViewById(R.id.recyclerAppIcon);
        searchEdit = findViewById(R.id.edtSearch);
        cancelImage = findViewById(R.id.imgCancel);
        cancelImage.setOnClickListener(this);
        searchLayout = findViewById(R.id.llSearch);
        unCheckAllImage = findViewById(R.id.imgUnCheckAll);
        unCheckAllImage.setOnClickListener(this);

        selectedLayout = findViewById(R.id.layoutSelected);
        allAppsView = findViewById(R.id.tvAllApps);
        selectedTitle = findViewById(R.id.tvSelectedTitle);
        selectedRecycler = findViewById(R.id.recyclerSelected);
        selectedAllRecycler = findViewById(R.id.recyclerSelectedAll);
        seeAllButton = findViewById(R.id.tvSeeAll);
        seeAllButton.setOnClickListener(this::onSeeAllClicked);
        customIconLayout = findViewById(R.id.layoutCustomIcon);
        customIconLayout.setOnClickListener(this::onCustomIconClicked);
        setCustomIconEnabled(false);
        setSearchMode(true);
        findViewById(R.id.tvNext).setOnClickListener(this::onNextClicked);

        ActivityKtKt.applyInsetPadding(
                appRecycler,
                false,
                true,
                false,
                false,
                false
        );
        ActivityKtKt.applyInsetPadding(
                selectedAllRecycler,
                false,
                true,
                false,
                false,
                false
        );

        // Reads alwaysShowAllSelected, which is why onCreate loads that resource before calling
        // initViews.
        if (alwaysShowAllSelected) {
            collapseSelectedList();
        }
    }

    private void onSeeAllClicked(View v) {
        setSelectedExpanded(!expanded);
    }

    /**
     * Returns early while the panel is disabled, which is the case whenever the selection count is
     * 0.
     */
    private void onCustomIconClicked(View v) {
        if (!customIconLayout.isEnabled()) {
            return;
        }
        startActivity(CustomIconActivity.newIntent(this));
        MainApplication.Companion.setSkipOpenAd(true);
    }

    /**
     * The background picker's answer arrives in onRecommendBgResult.
     */
    private void onNextClicked(View v) {
        recommendBgLauncher.launch(new Intent(this, RecommendBgActivity.class)
                .putExtra("show_next", true)
                .putExtra("icon_change_action", "app_icon_change"));
        MainApplication.Companion.setSkipOpenAd(true);
    }

    /**
     * Only an OK result with data continues. The returned url is stored as the background path and
     * back_ground_change is broadcast, then onAppIconChanged opens the wallpaper chooser. A
     * cancelled pick changes nothing.
     */
    private void onRecommendBgResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            AppSettings.setBackgroundPath(result.getData().getStringExtra("url"));
            Intent i = new Intent();
            i.setAction("back_ground_change");
            sendBroadcast(i);
            onAppIconChanged();
        }
    }

    /**
     * On OK, opens MainActivityNew with the rate-fragment extra; NEW_TASK with CLEAR_TASK drops
     * the existing task, and finish() ends this activity too. Any other result leaves the user
     * here.
     */
    private void onWallpaperResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Toast.makeText(AppIconActivity.this, R.string.msg_set_wallpaper_success, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(AppIconActivity.this, MainActivityNew.class);
            intent.putExtra("action_show_rate_fragment", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Called by the strip's layout manager when its fitted column count changes. The value is
     * stored even while finishing, but the views are only updated when the activity is not going
     * away.
     */
    private void onSpanCountChanged(int spanCount) {
        currentSpanCount = spanCount;
        if (isFinishing() || isDestroyed()) {
            return;
        }
        updateSelectedUi();
    }

    /**
     * Consumes only the search key, hiding the keyboard; other actions return false so the default
     * handling still runs.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideKeyboard(AppIconActivity.this, searchEdit);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgCancel:
                resetSearch();
                break;
            case R.id.imgUnCheckAll:
                uncheckAll();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_icon);
        previousActivity = getIntent().getStringExtra(KEY_PREVIOUS_ACTIVITY);
        // Both counts start at the resource value; only currentSpanCount changes afterwards.
        currentSpanCount = baseSpanCount = getResources().getInteger(R.integer.app_icon_span_count);
        selectedStripRows = getResources().getInteger(R.integer.selected_strip_max_rows);
        alwaysShowAllSelected = getResources().getBoolean(R.bool.always_show_all_selected);
        initViews();

        setupToolbar();

        // The adapter receives the still-empty apps list; LoadAppsTask fills it later.
        appAdapter = new AppIconAdapter(this, apps);
        appAdapter.setSelectionListener(this);
        appRecycler.setAdapter(appAdapter);
        appRecycler.setLayoutManager(new AutoFitGridLayoutManager(this, R.dimen.icon_grid_item_width, R.integer.app_icon_span_count, false));
        selectedAdapter = new SelectedIconAdapter(true);
        selectedAdapter.setListener(this::onAppUnchecked);
        selectedRecycler.setAdapter(selectedAdapter);
        // Only the strip's layout manager reports span changes, so strip capacity tracks the
        // strip's own width.
        selectedRecycler.setLayoutManager(new AutoFitGridLayoutManager(this, R.dimen.icon_grid_item_width, R.integer.app_icon_span_count, false, this::onSpanCountChanged));
        selectedAllAdapter = new SelectedIconAdapter(true);
        selectedAllAdapter.setListener(this::onAppUnchecked);
        selectedAllRecycler.setAdapter(selectedAllAdapter);
        selectedAllRecycler.setLayoutManager(new AutoFitGridLayoutManager(this, R.dimen.icon_grid_item_width, R.integer.selected_all_span_count, false));
        // Started only after all adapters exist, because onPostExecute refreshes appAdapter and
        // selection callbacks reach updateSelectedUi, which touches both selected adapters.
        new LoadAppsTask().execute();

        searchEdit.setOnEditorActionListener(this::onEditorAction);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text clears the filter. Any other text first collapses an expanded list so
                // the filtered grid is visible, clears the recycled view pool, filters, and shows
                // the cancel icon. resetSearch's setText("") also lands in the empty branch.
                if (s.toString().equals("")) {
                    cancelImage.setVisibility(View.GONE);
                    appAdapter.clearFilter();
                } else {
                    if (expanded) {
                        setSelectedExpanded(false);
                    }
                    appRecycler.getRecycledViewPool().clear();
                    appAdapter.getFilter().filter(s.toString());
                    cancelImage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back first collapses the expanded list; only a back from the collapsed state
                // leaves the screen. The leave step is passed to showInterstitial as its callback.
                if (expanded) {
                    setSelectedExpanded(false);
                    return;
                }
                InterstitialAdManager.getInstance().showInterstitial(AppIconActivity.this, () -> sendChangeAndFinish());
            }

            // Broadcasts app_icon_change before leaving; a DIALOG_SOURCE caller is sent on to
            // MainActivityNew, while any other caller just finishes.
            private void sendChangeAndFinish() {
                Intent i = new Intent();
                i.setAction("app_icon_change");
                sendBroadcast(i);
                if (previousActivity.equals(DIALOG_SOURCE)) {
                    startActivity(new Intent(AppIconActivity.this, MainActivityNew.class));
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Depends on initViews having found unCheckAllImage and cancelImage.
     */
    private void setupToolbar() {
        unCheckAllImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_remove_circle));
        cancelImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_close));
        unCheckAllImage.setBackgroundResource(getSelectableItemBackgroundResId());
        cancelImage.setBackgroundResource(getSelectableItemBackgroundResId());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        ActivityKtKt.applyTopInset(this, toolbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sends the toolbar's up arrow through the back dispatcher, so it takes the same
        // collapse-or-leave path as the back button; the call still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards to AppIconPermissions, which acts only on its own request codes.
        AppIconPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onStart() {
        // Recomputed on every start. When this app's wallpaper is active, the stored hide flag
        // picks HIDE or SHOW. Otherwise the flag is reset to false and the state becomes INACTIVE.
        super.onStart();
        // Live Wallpaper
        if (isLiveWallpaperActive()) {
            if (AppSettings.isRollingHide()) {
                wallpaperState = Mode.HIDE;
            } else {
                wallpaperState = Mode.SHOW;
            }
        } else {
            AppSettings.setRollingHide(false);
            wallpaperState = Mode.INACTIVE;
        }

    }

    @Override
    public void onCountChanged(int count) {
        countText.setText(String.valueOf(count));
        customIconSelectedText.setText(count + " " + getResources().getString(R.string.selected));
        setCustomIconEnabled(count > 0);
        updateSelectedUi();
    }

    private void setCustomIconEnabled(boolean enabled) {
        customIconLayout.setEnabled(enabled);
        customIconLayout.setClickable(enabled);
        updateCustomIconAlpha();
    }

    /**
     * Turns off the parent's appear and disappear animations around this one visibility change, so
     * the panel shows or hides at once, then turns them back on for other children. If layoutMain
     * is missing or has no transition, only the visibility changes.
     */
    private void setCustomIconVisible(boolean visible) {
        ViewGroup layoutMain = findViewById(R.id.layoutMain);
        LayoutTransition transition = layoutMain == null ? null : layoutMain.getLayoutTransition();
        if (transition != null) {
            transition.disableTransitionType(LayoutTransition.APPEARING);
            transition.disableTransitionType(LayoutTransition.DISAPPEARING);
        }
        customIconLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (transition != null) {
            transition.enableTransitionType(LayoutTransition.APPEARING);
            transition.enableTransitionType(LayoutTransition.DISAPPEARING);
        }
        updateCustomIconAlpha();
    }

    /**
     * true is the loading look: progress bar shown, and grid, search bar and custom panel hidden.
     * false reverses all four.
     */
    private void setSearchMode(boolean searching) {
        progressBar.setVisibility(searching ? View.VISIBLE : View.GONE);
        appRecycler.setVisibility(searching ? View.GONE : View.VISIBLE);
        searchLayout.setVisibility(searching ? View.GONE : View.VISIBLE);
        setCustomIconVisible(!searching);
    }

    /**
     * Expanding swaps the strip, the All apps label and the grid for the full selected list. It
     * also clears any search, so the grid returns unfiltered on collapse.
     */
    private void setSelectedExpanded(boolean isExpanded) {
        expanded = isExpanded;
        selectedRecycler.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
        allAppsView.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
        appRecycler.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
        selectedAllRecycler.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        seeAllButton.setText(isExpanded ? R.string.collapse : R.string.see_all);
        if (isExpanded) {
            resetSearch();
        }
    }

    /**
     * Uses the larger of the resource and measured spans, so the strip never holds fewer than
     * baseSpanCount per row; for example base 4, measured 6 and 2 rows give 12.
     */
    private int getMaxVisibleSelected() {
        return Math.max(currentSpanCount, baseSpanCount) * selectedStripRows;
    }

    /**
     * Reads the selection from appAdapter each time. See all appears only when the selection
     * exceeds strip capacity and alwaysShowAllSelected is off; if an expanded list no longer
     * overflows, it collapses first. For example, with capacity 12 and 14 selected, the strip
     * shows 12 plus See all; after unchecking 3, all 11 fit and the expanded view closes.
     */
    private void updateSelectedUi() {
        List<AppInfo> selectedApps = appAdapter.getSelectedApps();
        int maxVisible = getMaxVisibleSelected();
        boolean showSeeAll = !alwaysShowAllSelected && selectedApps.size() > maxVisible;
        if (expanded && !showSeeAll) {
            setSelectedExpanded(false);
        }
        selectedLayout.setVisibility(selectedApps.isEmpty() ? View.GONE : View.VISIBLE);
        selectedTitle.setText(getString(R.string.selected_count, selectedApps.size()));
        seeAllButton.setVisibility(showSeeAll ? View.VISIBLE : View.GONE);
        // visibleCount never exceeds the selection size, so subList stays in range; the full list
        // always gets every selected app.
        int visibleCount = alwaysShowAllSelected ? selectedApps.size() : Math.min(selectedApps.size(), maxVisible);
        selectedAdapter.setItems(selectedApps.subList(0, visibleCount));
        selectedAllAdapter.setItems(selectedApps);
    }

    /**
     * Both selected lists route removals here, so the selection kept by appAdapter is the one
     * changed.
     */
    private void onAppUnchecked(AppInfo app) {
        appAdapter.uncheckApp(app);
    }

    private void uncheckAll() {
        appAdapter.clearSelection();
    }

    /**
     * Inner task, so it can use getPackageManager and write the activity's apps list;
     * doInBackground runs off the main thread and onPostExecute on it.
     */
    class LoadAppsTask extends AsyncTask<String, Integer, List<AppInfo>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<AppInfo> doInBackground(String... params) {
            List<AppInfo> apps = new ArrayList<>();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            // Returns each activity matching MAIN with LAUNCHER, so an app with two launcher
            // activities yields two entries.
            List<ResolveInfo> pkgAppsList = getPackageManager().queryIntentActivities(mainIntent, 0);
            // The launcher list is passed in so bare stored names can be matched against it.
            Set<String> checkedApps = loadCheckedPackages(pkgAppsList);

            for (ResolveInfo resolveInfo : pkgAppsList) {
                AppInfo appInfo = new AppInfo(resolveInfo, getPackageManager());
                // A stored entry can match either the full component name or the bare activity
                // class name; the latter covers bare names loadCheckedPackages found no match for.
                if (checkedApps.contains(ComponentNames.toComponentName(resolveInfo))
                        || checkedApps.contains(resolveInfo.activityInfo.name)) {
                    appInfo.setChecked(true);
                }
                apps.add(appInfo);
            }
            // Case-insensitive by label; each comparison loads both labels again from the
            // PackageManager rather than using the label cached by the constructor.
            Collections.sort(apps, new Comparator<AppInfo>() {
                @Override
                public int compare(AppInfo app1, AppInfo app2) {
                    return app1.getAppLabel(AppIconActivity.this).compareToIgnoreCase(app2.getAppLabel(AppIconActivity.this));
                }
            });
            return apps;
        }

        @Override
        protected void onPostExecute(List<AppInfo> result) {
            super.onPostExecute(result);
            // Leaves the loading look first, then refills the shared list and refreshes the
            // adapter.
            setSearchMode(false);
            apps.clear();
            apps.addAll(result);
            appAdapter.refreshAll();
        }
    }

    /**
     * Collects the names stored as checked, skipping null or empty ones. A name without a slash is
     * looked up among the launcher apps; on a match the record is rewritten to the full component
     * name and saved, so later loads skip the lookup. Unmatched bare names are kept as they are.
     * This runs on the background thread, including the saves.
     */
    private Set<String> loadCheckedPackages(List<ResolveInfo> pkgAppsList) {
        Set<String> checkedApps = new HashSet<>();
        try {
            for (AppChecked app : com.orm.SugarRecord.listAll(AppChecked.class)) {
                String name = app.getName();
                if (name == null || name.isEmpty()) {
                    continue;
                }
                if (!ComponentNames.hasSlash(name)) {
                    ResolveInfo match = ComponentNames.findMatchingApp(name, pkgAppsList);
                    if (match != null) {
                        name = ComponentNames.toComponentName(match);
                        app.setName(name);
                        app.save();
                    }
                }
                checkedApps.add(name);
            }
        } catch (Exception ignored) {
            // On a read failure, return whatever was collected so far.
        }
        return checkedApps;
    }

    /**
     * Paired with sendShowRollingBroadcast; setWallpaperState sends one of them after storing the
     * hide flag.
     */
    private void sendHideRollingBroadcast() {
        Intent i = new Intent();
        i.setAction("hide_rolling");
        sendBroadcast(i);
    }

    private void sendShowRollingBroadcast() {
        Intent i = new Intent();
        i.setAction("show_rolling");
        sendBroadcast(i);
    }

    /**
     * True only when a live wallpaper is set and its package is this app's; with a static
     * wallpaper the info is null, which gives false.
     */
    public boolean isLiveWallpaperActive() {
        if (WallpaperManager.getInstance(getApplicationContext()).getWallpaperInfo() != null) {
            return WallpaperManager.getInstance(getApplicationContext()).getWallpaperInfo().getPackageName().equals(getApplicationContext().getPackageName());
        }
        return false;
    }

    /**
     * For HIDE or SHOW, persists the hide flag and broadcasts the matching action; INACTIVE only
     * updates the field.
     */
    void setWallpaperState(Mode state) {
        this.wallpaperState = state;
        switch (state) {
            case HIDE:
                AppSettings.setRollingHide(true);
                sendHideRollingBroadcast();
                break;
            case SHOW:
                AppSettings.setRollingHide(false);
                sendShowRollingBroadcast();
                break;
        }
    }

    /**
     * Dims the panel to 0.4 when disabled and shows it fully when enabled; runs after both enable
     * and visibility changes.
     */
    private void updateCustomIconAlpha() {
        float alpha = customIconLayout.isEnabled() ? 1.0f : 0.4f;
        customIconLayout.setAlpha(alpha);
    }

    /**
     * setText("") triggers the watcher's empty branch as well, which hides the icon and clears the
     * filter a second time.
     */
    private void resetSearch() {
        cancelImage.setVisibility(View.GONE);
        searchEdit.setText("");
        KeyboardUtils.hideKeyboard(AppIconActivity.this, searchEdit);
        appAdapter.clearFilter();
    }

    /**
     * Every state opens the live wallpaper chooser; HIDE also switches to SHOW, storing the flag
     * and broadcasting show_rolling. app_icon_change is broadcast right after the launch, without
     * waiting for the chooser's result.
     */
    private void onAppIconChanged() {
        switch (wallpaperState) {
            case HIDE:
                launchLiveWallpaperPicker();
                setWallpaperState(Mode.SHOW);
                break;
            default:
                launchLiveWallpaperPicker();
                break;
        }
        Intent i = new Intent();
        i.setAction("app_icon_change");
        sendBroadcast(i);
    }

    /**
     * Asks the system chooser to preview RollingLiveWallpaperServices, with the result going to
     * onWallpaperResult. If no activity handles the action, the exception is printed and nothing
     * else happens.
     */
    public void launchLiveWallpaperPicker() {
        try {
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(this, RollingLiveWallpaperServices.class));
            wallpaperLauncher.launch(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both this and retryLiveWallpaper simply delegate to launchLiveWallpaperPicker.
     */
    public void requestLiveWallpaper() {
        launchLiveWallpaperPicker();
    }

    public void retryLiveWallpaper() {
        launchLiveWallpaperPicker();

    }
}
