/*
 * Shows the device's videos in a two-column grid, lets the user toggle a selection, and stores the
 * chosen ones as saved Video records. onCreate builds the toolbar and grid, then loadVideos
 * queries the media store on a worker thread and hands the list to the adapter on the UI thread.
 * Taps toggle each video's selected flag, and refreshSelectionUi updates the title and shows the
 * move button while at least one video is selected. The move button starts saveSelectedVideos,
 * which saves each selected video not already stored under the same name, broadcasts a change and
 * finishes with result code 4.
 */
package com.solvenor.rollingapp.video;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.models.Video;
import com.solvenor.rollingapp.ui.BaseActivity;
import com.solvenor.rollingapp.utils.RateAppUtils;
import com.solvenor.rollingapp.utils.WallpaperStateHelper;

import java.util.ArrayList;
import java.util.List;

public class ListVideoActivity extends BaseActivity implements VideoPickAdapter.OnVideoClickListener, View.OnClickListener {

    private static final int SPAN_COUNT = 2;
    private VideoPickAdapter adapter;
    /**
     * Only seeds the adapter with an empty list until loading ends; the selection helpers read
     * adapter.getItems() instead, which holds the loaded list after delivery.
     */
    private List<Video> videos = new ArrayList<>();
    private TextView titleView;
    private TextView moveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_video);
        setupToolbar();
        initViews();
        loadVideos();

        // Back works in two steps: with a selection, the first press clears it and keeps the
        // screen open; with no selection, the activity finishes.
        getOnBackPressedDispatcher().addCallback(
            this,
            new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (countSelected() > 0) {
                        deselectAll();
                        refreshSelectionUi();
                    } else {
                        finish();
                    }
                }
            }
        );
    }

    private void setupToolbar() {
        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The built-in title stays hidden because tvTitle shows the hint or the selection
            // count instead.
            actionBar.setDisplayShowTitleEnabled(false);
        }
        com.solvenor.rollingapp.utils.ActivityKtKt.applyTopInset(this, toolbar);
    }

    private void initViews() {
        titleView = findViewById(R.id.tvTitle);
        moveButton = findViewById(R.id.tvMove);
        moveButton.setBackgroundResource(getSelectableItemBackgroundResId());
        moveButton.setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerVideo);
        adapter = new VideoPickAdapter(this);
        adapter.setItems(videos);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        com.solvenor.rollingapp.utils.ActivityKtKt.applyInsetPadding(recyclerView, false, true, false, false, false);
    }

    private void loadVideos() {
        // The media query runs off the main thread. Results collect in loaded and reach the
        // adapter only through runOnUiThread, because views may be touched only on the UI thread.
        Thread thread = new Thread() {
            List<Video> loaded = new ArrayList<>();

            private void deliverVideos() {
                adapter.setItems(loaded);
                interrupt();
            }

            @Override
            public void run() {
                Uri uri;
                // On Android 10 and above the external volume URI is built explicitly; older
                // versions use the fixed external content URI.
                if (RateAppUtils.isAndroid10OrAbove()) {
                    uri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
                } else {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }
                // The video file path doubles as the thumbnail source
                String[] projection = new String[]{
                        MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.DATA,
                        MediaStore.Video.Media.DATA
                };
                // Sorted by date taken, newest first. A null cursor leaves loaded empty, and that
                // empty list is still delivered.
                Cursor cursor = getApplicationContext().getContentResolver().query(uri, projection, null, null, MediaStore.MediaColumns.DATE_TAKEN + " DESC");
                if (cursor != null) {
                    int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                    int columnname = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME);
                    // Both this and dataColumn name the DATA column, so data and thumb get the
                    // same path string for each row.
                    int columnThumb = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                    // On an empty cursor, moveToFirst leaves the position already past the end, so
                    // the loop body never runs.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        String data = cursor.getString(dataColumn);
                        String name = cursor.getString(columnname);
                        String thumb = cursor.getString(columnThumb);
                        // Every video starts with the value from
                        // WallpaperStateHelper.getMinPagerPosition() as its fourth argument.
                        Video video = new Video(name, data, thumb, WallpaperStateHelper.getMinPagerPosition());
                        loaded.add(video);
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
                runOnUiThread(() -> deliverVideos());
            }
        };
        thread.start();
    }

    @Override
    public void onVideoClick(int position) {
        Video video = adapter.getItem(position);
        // Flips only this item's flag, and notifyItemChanged redraws just that cell; the title and
        // move button are then recomputed from the full list.
        video.setSelected(!video.isSelected());
        adapter.notifyItemChanged(position);
        refreshSelectionUi();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Routes the toolbar up arrow through the dispatcher, so it behaves like back and
                // first clears any selection.
                getOnBackPressedDispatcher().onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvMove:
                // Disabled before the background save starts, so a second tap cannot launch
                // another save thread.
                moveButton.setEnabled(false);
                saveSelectedVideos();
                break;
        }
    }

    private void saveSelectedVideos() {
        Thread thread = new Thread() {
            private void finishWithResult() {
                // The running wallpaper reloads its video icons.
                sendBroadcast(new Intent("video_icon_change"));
                // Result code 4 tells the caller that saving finished; the broadcast goes out
                // first.
                setResult(4);
                finish();
            }

            @Override
            public void run() {
                // Runs on a worker thread. Each selected video is checked against stored records
                // and saved only if no record shares its name.
                for (Video video : adapter.getItems()) {
                    if (video.isSelected() && ! isVideoSaved(video)) {
                        video.save();
                    }
                }
                runOnUiThread(() -> finishWithResult());
            }
        };
        thread.start();
    }

    private boolean isVideoSaved(Video video) {
        List<Video> videos;
        try {
            // Loads every stored Video on each call, so saving n selected videos reads the table n
            // times. Matching is by name only, so two files with the same display name count as
            // one. Any exception while listing counts as not saved.
            videos = Video.listAll(Video.class);
            for (Video item : videos) {
                if (video.getName().equals(item.getName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Do nothing
        }

        return false;
    }

    private int countSelected() {
        int selected = 0;
        for (Video video : adapter.getItems()) {
            if (video.isSelected()) {
                selected++;
            }
        }
        return selected;
    }

    private void deselectAll() {
        for (Video video : adapter.getItems()) {
            video.setSelected(false);
        }
        // Uses a full refresh because any cell may have changed.
        adapter.notifyDataSetChanged();
    }

    private void refreshSelectionUi() {
        int selected = countSelected();
        if (selected > 0) {
            // For example, three selected videos show "3 " followed by the selected string.
            titleView.setText(selected + " " + getResources().getString(R.string.selected));
            moveButton.setVisibility(View.VISIBLE);
        } else {
            titleView.setText(getResources().getString(R.string.tap_to_select_videos));
            moveButton.setVisibility(View.GONE);
        }
    }
}
