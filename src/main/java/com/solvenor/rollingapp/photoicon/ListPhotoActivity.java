/*
 * Lets the user build a grid of photo icons and then push the rolling live wallpaper with them.
 * Picked images are copied into app storage on a worker thread, saved as Photo rows and added both
 * to the adapter and to the `photos` list, which is locked whenever a background thread touches
 * it. Saved rows are reloaded the same way at start. onStart derives the wallpaper mode, and the
 * Next button leads through the background picker to applyPhotoIconChange. That step opens the
 * system live-wallpaper preview and broadcasts the change. A successful preview restarts the main
 * screen.
 */
package com.solvenor.rollingapp.photoicon;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbenix.adsmodule.InterstitialAdManager;
import com.orm.SugarRecord;
import com.solvenor.rollingapp.MainActivityNew;
import com.solvenor.rollingapp.MainApplication;
import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.models.Image;
import com.solvenor.rollingapp.models.Photo;
import com.solvenor.rollingapp.services.RollingLiveWallpaperServices;
import com.solvenor.rollingapp.settings.RecommendBgActivity;
import com.solvenor.rollingapp.ui.BaseActivity;
import com.solvenor.rollingapp.utils.ActivityKtKt;
import com.solvenor.rollingapp.utils.AppSettings;
import com.solvenor.rollingapp.utils.UriPathResolver;
import com.solvenor.rollingapp.utils.WallpaperStateHelper;

import rolling.RollingState.Mode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ListPhotoActivity extends BaseActivity implements View.OnClickListener, PhotoIconAdapter.OnPhotoActionListener {
    private static final String TAG = "ListPhotoActivity";
    /**
     * Number of columns in the photo grid.
     */
    private static final int GRID_SPAN_COUNT = 3;
    private static final int MAX_PHOTO_COUNT = 20;
    private static final long CLICK_DEBOUNCE_MS = 500;
    private static final int REQUEST_PICK_IMAGES = 1214;
    private TextView photoCountText;
    private CardView pickCard;
    private RecyclerView photoRecycler;
    private PhotoIconAdapter photoAdapter;
    /**
     * Time of the last accepted picker click, on the elapsedRealtime clock, used by
     * launchImagePicker to drop repeat taps.
     */
    private long lastClickTime = 0;

    /**
     * Images known to this screen, shared by the loader thread, the copy thread and the UI thread;
     * every access in those paths holds its monitor, and isUniqueImage checks new images against
     * it.
     */
    private List<Object> photos = new ArrayList<>();
    /**
     * Starts as HIDE but is replaced in onStart before the user can act; applyPhotoIconChange
     * reads it to decide whether to switch rolling back on.
     */
    private Mode wallpaperState = Mode.HIDE;
    private ActivityResultLauncher<PickVisualMediaRequest> pickImagesLauncher;
    /**
     * Registered as field initializers because registerForActivityResult must run before the
     * activity reaches STARTED; a later call would throw.
     */
    private final ActivityResultLauncher<Intent> recommendLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onBackgroundResult);
    private final ActivityResultLauncher<Intent> liveWallpaperLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onLiveWallpaperResult);

    /**
     * The multi-image launcher is registered here for the same reason as the field launchers,
     * before onCreate runs.
     */
    public ListPhotoActivity() {
        // Allows up to 100 images per pick; the result is the list of chosen content Uris, empty
        // when the user backs out.
        pickImagesLauncher = registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(100), this::onImagesPicked);
    }

    /**
     * Result of the background picker: the chosen "url" extra becomes the stored background path,
     * listeners are told via "back_ground_change", and only then is the wallpaper preview opened,
     * so the preview sees the new background.
     */
    private void onBackgroundResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            String url = result.getData().getStringExtra("url");
            AppSettings.setBackgroundPath(url);
            Intent intent = new Intent();
            intent.setAction("back_ground_change");
            sendBroadcast(intent);
            applyPhotoIconChange();
        }
    }

    /**
     * A successful wallpaper set shows a toast, then starts the main screen as a fresh task
     * (NEW_TASK with CLEAR_TASK drops this screen and everything under it) with a flag asking it
     * to show the rate screen.
     */
    private void onLiveWallpaperResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Toast.makeText(this, R.string.msg_set_wallpaper_success, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, MainActivityNew.class);
            intent.putExtra("action_show_rate_fragment", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Compares by name only, so two images with the same file name count as duplicates even if
     * their paths differ; entries that are not Image are skipped.
     */
    private boolean isUniqueImage(List<Object> list, Image image) {
        for (Object obj : list) {
            if (obj instanceof Image && ((Image) obj).name.equals(image.name)) return false;
        }
        return true;
    }

    private void launchImagePicker() {
        // Example: if the last accepted click was at 10,000 ms, a click at 10,300 ms is ignored
        // and one at 10,600 ms opens the picker.
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < CLICK_DEBOUNCE_MS) return;
        lastClickTime = now;
        pickImagesLauncher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    /**
     * Each Photo row is stored with the current minimum pager position from WallpaperStateHelper.
     */
    private void savePhoto(Image image) {
            new Photo(image, WallpaperStateHelper.getMinPagerPosition()).save();
    }

    private void savePhotos(List<Image> images) {
        for (Image image : images) {
            new Photo(image, WallpaperStateHelper.getMinPagerPosition()).save();
        }
    }

    private void sendHideRollingBroadcast() {
        Intent intent = new Intent();
        intent.setAction("hide_rolling");
        sendBroadcast(intent);
    }

    private void sendShowRollingBroadcast() {
        Intent intent = new Intent();
        intent.setAction("show_rolling");
        sendBroadcast(intent);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        ActivityKtKt.applyTopInset(this, toolbar);
    }

    /**
     * The preview is opened in both modes; from HIDE the mode also switches to SHOW, which stores
     * rolling as not hidden and broadcasts "show_rolling". The "photo_icon_change" broadcast goes
     * out in every case.
     */
    private void applyPhotoIconChange() {
        if (wallpaperState == Mode.HIDE) {
            openLiveWallpaperPreview();
            applyWallpaperState(Mode.SHOW);
        } else {
            openLiveWallpaperPreview();
        }
        Intent intent = new Intent();
        intent.setAction("photo_icon_change");
        sendBroadcast(intent);
    }

    private void updatePhotoCount() {
        // The first adapter item is the "add photo" tile
        int count = photoAdapter.getItemCount() - 1;
        photoCountText.setText(String.valueOf(count));
    }

    /**
     * Returns the copied file, or null when the folder cannot be created, the stream cannot be
     * opened or any read or write fails.
     */
    private File copyUriToInternalStorage(Uri uri) {
        File dir = new File(getFilesDir(), "photoicons");
        if (!dir.exists() && !dir.mkdirs()) return null;
        String type = getContentResolver().getType(uri);
        // Only the MIME type decides the extension: "image/png" gives ".png", and any other type
        // or a null type gives ".jpg".
        String ext = (type != null && type.contains("png")) ? ".png" : ".jpg";
        // The name joins the current time and a random non-negative int, so copies of the same
        // source get different names and pass the name-only duplicate check.
        File dest = new File(dir, "photo_" + System.currentTimeMillis() + "_" + new Random().nextInt(Integer.MAX_VALUE) + ext);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(dest)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at the end of the stream, which ends the loop; the try block closes
            // both streams.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            out.flush();
            return dest;
        } catch (Exception e) {
            Log.e(TAG, "copyUriToInternalStorage: failed", e);
            return null;
        }
    }

    /**
     * Runs on its own thread so the database read stays off the UI thread.
     */
    private void loadSavedPhotos() {
        // Load persisted photo icons from ORM in background
        new Thread() {
            @Override
            public void run() {
                // The list is cleared and refilled under its lock so a copy thread cannot add to
                // it half-way through.
                synchronized (photos) {
                    photos.clear();
                    try {
                        List<Photo> savedPhotos = SugarRecord.listAll(Photo.class);
                        if (savedPhotos != null && !savedPhotos.isEmpty()) {
                            for (Photo p : savedPhotos) {
                                // Saved rows become Image objects with the row id, name and path;
                                // a failure inside listAll is swallowed and leaves whatever was
                                // added so far.
                                Image image = new Image(p.getId(), p.getName(), p.getPath(), false);
                                photos.add(image);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
                runOnUiThread(this::updateUi);
            }

            // Runs on the UI thread; the adapter gets a snapshot copy so later changes to `photos`
            // do not alter the adapter's list.
            private void updateUi() {
                synchronized (photos) {
                    if (!photos.isEmpty()) {
                        photoRecycler.setVisibility(View.VISIBLE);
                        pickCard.setVisibility(View.GONE);
                        photoAdapter.addItems(new ArrayList<>(photos));
                        updatePhotoCount();
                    }
                }
                this.interrupt();
            }
        }.start();
    }

    /**
     * Must run before loadSavedPhotos, because the loader's UI step writes to the adapter, grid
     * and count views set up here.
     */
    private void setupViews() {
        photoCountText = findViewById(R.id.tvPhotoCount);
        pickCard = findViewById(R.id.itemPick);
        pickCard.setOnClickListener(this);

        ImageView imgAdd = findViewById(R.id.imgAdd);
        imgAdd.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add_circle));
        imgAdd.setBackgroundResource(getSelectableItemBackgroundResId());

        photoRecycler = findViewById(R.id.recyclerPhoto);
        photoAdapter = new PhotoIconAdapter(this);
        // This string becomes position 0, which the adapter always renders as the add tile; every
        // count in this class subtracts 1 for it.
        photoAdapter.addItem("Add photo");
        photoAdapter.setListener(this);
        photoRecycler.setAdapter(photoAdapter);
        photoRecycler.setLayoutManager(new GridLayoutManager(this, GRID_SPAN_COUNT));

        findViewById(R.id.tvNext).setOnClickListener(this::openRecommendBg);
        ActivityKtKt.applyInsetPadding(photoRecycler, false, true, false, false, false);
    }

    private void openRecommendBg(View v) {
        recommendLauncher.launch(new Intent(this, RecommendBgActivity.class)
                .putExtra("show_next", true)
                .putExtra("icon_change_action", "photo_icon_change"));
        // Sets the application's skip-open-ad flag right after starting the background screen.
        MainApplication.Companion.setSkipOpenAd(true);
    }

    /**
     * Runs on the UI thread; the count is refreshed even when nothing new was added.
     */
    private void showLoadedImages(List<Image> images) {
        if (!images.isEmpty()) {
            pickCard.setVisibility(View.GONE);
            photoRecycler.setVisibility(View.VISIBLE);
            for (Image image : images) {
                photoAdapter.addItem(image);
            }
        }
        updatePhotoCount();
    }

    /**
     * Runs on a worker thread; each Uri is copied, and only images that pass the duplicate check
     * under the lock are stored, saved and shown. Uris whose copy fails are dropped without
     * notice.
     */
    private void copyUrisAndAdd(List<Uri> uris) {
        List<Image> newImages = new ArrayList<>();
        for (Uri uri : uris) {
            File copied = copyUriToInternalStorage(uri);
            if (copied != null && copied.exists()) {
                Image image = new Image(new Random().nextLong(), copied.getName(), copied.getAbsolutePath(), true);
                synchronized (photos) {
                    if (isUniqueImage(photos, image)) {
                        photos.add(image);
                        savePhoto(image);
                        newImages.add(image);
                    }
                }
            }
        }
        runOnUiThread(() -> showLoadedImages(newImages));
    }

    /**
     * An empty list, as returned when the picker is cancelled, does nothing; the list is copied
     * before it is handed to the worker thread.
     */
    private void onImagesPicked(List<Uri> uris) {
        if (uris.isEmpty()) return;
        List<Uri> copy = new ArrayList<>(uris);
        new Thread(() -> copyUrisAndAdd(copy)).start();
    }

    @Override
    public void onPhotoEdit(int position) {
    }

    @Override
    public void onPhotoDelete(int position) {
        // Only a bounds-checked position is handled; for an Image, the first Photo row with the
        // same NAME is deleted, and database errors are ignored so the tile is removed from the
        // grid anyway.
        if (position >= 0 && position < photoAdapter.getItemCount()) {
            Object item = photoAdapter.getItem(position);
            if (item instanceof Image) {
                try {
                    List<Photo> photo = SugarRecord.find(Photo.class, "NAME = ?", ((Image) item).name);
                    if (photo.size() > 0) {
                        photo.get(0).delete();
                    }
                } catch (Exception ignored) {}
            }
            photoAdapter.removeItem(position);
            updatePhotoCount();
            // When only the add tile is left, the large pick card replaces the empty grid.
            if (photoAdapter.getItemCount() - 1 <= 0) {
                pickCard.setVisibility(View.VISIBLE);
                photoRecycler.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the new mode; HIDE and SHOW persist the rolling-hide flag and broadcast the matching
     * action, while INACTIVE only records the mode.
     */
    void applyWallpaperState(Mode visibility) {
        wallpaperState = visibility;
        switch (wallpaperState) {
            case INACTIVE:
                break;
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
     * If no activity handles the live-wallpaper change intent, the error is only logged, so no
     * preview opens and onLiveWallpaperResult is never called.
     */
    public void openLiveWallpaperPreview() {
        try {
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(this, RollingLiveWallpaperServices.class));
            liveWallpaperLauncher.launch(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return;
        }
    }

    public void onReadPermissionGranted() {
        openLiveWallpaperPreview();
    }

    public void retryLiveWallpaperPreview() {
        openLiveWallpaperPreview();
    }

    @Override
    public void onAddPhotoClick() {
        launchImagePicker();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles results sent with request code REQUEST_PICK_IMAGES: several images arrive as
        // ClipData, a single one as getData. Each must resolve to an existing file path before it
        // is added, shown and saved.
        if (requestCode == REQUEST_PICK_IMAGES && resultCode == Activity.RESULT_OK && data != null) {
            if (data.getClipData() != null) {
                ClipData clipData = data.getClipData();
                int count = clipData.getItemCount();
                for (int i = 0; i < count; i++) {
                    Uri uri = data.getClipData().getItemAt(i).getUri();
                    String path = UriPathResolver.getPathFromUri(this, uri);
                    if (path != null && !path.isEmpty()) {
                        final File file = new File(path);
                        if (!file.exists()) continue;
                        pickCard.setVisibility(View.GONE);
                        photoRecycler.setVisibility(View.VISIBLE);
                        Image image = new Image(new Random().nextLong(), file.getName(), path, true);
                        if (isUniqueImage(photos, image)) {
                            photos.add(image);
                            photoAdapter.addItem(image);
                            savePhoto(image);
                        }
                    }
                }
                // In the multi-image branch the count is refreshed once after the loop, even if
                // every item was skipped.
                updatePhotoCount();
            } else {
                Uri uri = data.getData();
                String path = UriPathResolver.getPathFromUri(this, uri);
                if (path != null && !path.isEmpty()) {
                    final File file = new File(path);
                    if (file.exists()) {
                        pickCard.setVisibility(View.GONE);
                        photoRecycler.setVisibility(View.VISIBLE);
                        Image image = new Image(new Random().nextLong(), file.getName(), path, true);
                        if (isUniqueImage(photos, image)) {
                            photos.add(image);
                            photoAdapter.addItem(image);
                            savePhoto(image);
                            updatePhotoCount();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.itemPick:
                launchImagePicker();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_photo);
        setupToolbar();
        setupViews();
        loadSavedPhotos();
        // Back first shows an interstitial; only in its callback is "photo_icon_change" broadcast
        // and the screen finished.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                InterstitialAdManager.getInstance().showInterstitial(ListPhotoActivity.this, () -> {
                    Intent intent = new Intent();
                    intent.setAction("photo_icon_change");
                    sendBroadcast(intent);
                    finish();
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Sends the toolbar Up button through the back dispatcher so it takes the same
            // ad-and-broadcast path as the system Back.
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are handled by PhotoPermissionHelper, which maps its own request
        // codes back to this activity.
        PhotoPermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

    /**
     * Runs each time the screen becomes visible, including after returning from the wallpaper
     * preview, so the mode always reflects the current wallpaper.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isLiveWallpaperActive()) {
            if (AppSettings.isRollingHide()) {
                wallpaperState = Mode.HIDE;
            } else {
                wallpaperState = Mode.SHOW;
            }
        } else {
            // When another wallpaper is set, the stored hide flag is cleared so a later activation
            // starts with rolling shown.
            AppSettings.setRollingHide(false);
            wallpaperState = Mode.INACTIVE;
        }
    }

    /**
     * getWallpaperInfo is null for a static wallpaper; otherwise the live wallpaper counts as ours
     * only if its package equals this app's package.
     */
    public boolean isLiveWallpaperActive() {
        if (WallpaperManager.getInstance(this.getApplicationContext()).getWallpaperInfo() != null) {
            return WallpaperManager.getInstance(this.getApplicationContext()).getWallpaperInfo().getPackageName().equals(getApplicationContext().getPackageName());
        }
        return false;
    }
}
