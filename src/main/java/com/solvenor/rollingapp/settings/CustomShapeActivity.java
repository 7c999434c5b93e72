/*
 * Lets the user pick a circle or square shape for launchable apps, photos and videos, grouped in
 * three sections loaded through WallpaperStateHelper. The adapter shows the sections and calls
 * back here to shape a whole section, which changes the item objects in place. Done, or the apply
 * item, saves every section's items and broadcasts "icon_shape_change". Up finishes without
 * saving, so those in-memory changes are dropped.
 */
package com.solvenor.rollingapp.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orm.SugarRecord;
import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.appicon.AppInfo;
import com.solvenor.rollingapp.models.AppChecked;
import com.solvenor.rollingapp.models.Photo;
import com.solvenor.rollingapp.models.Video;
import com.solvenor.rollingapp.ui.BaseActivity;
import com.solvenor.rollingapp.utils.ActivityKtKt;
import com.solvenor.rollingapp.utils.WallpaperStateHelper;

import java.util.ArrayList;
import java.util.List;

public class CustomShapeActivity extends BaseActivity implements ShapeSectionAdapter.SectionActionListener {

    /**
     * These are the section names; loadSections adds them in this order, so apps sit at position
     * 0, photos at 1 and videos at 2.
     */
    public static final String APPS_TYPE = "Apps";
    public static final String PHOTOS_TYPE = "Photos";
    public static final String VIDEOS_TYPE = "Videos";
    private ShapeSectionAdapter adapter;
    /**
     * Filled once by loadSections during onCreate, then handed to the adapter.
     */
    private List<Section> sections = new ArrayList<>();
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_shape);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(getResources().getString(R.string.custom_icon_shape));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActivityKtKt.applyTopInset(this, toolbar);
        setupRecyclerView();
        loadSections();
        findViewById(R.id.btnDone).setOnClickListener(this::onDoneClick);
    }


    /**
     * Replaces the checked-app table: every AppChecked row is deleted, then one new row is built
     * from each AppInfo in the sections. Photo and Video items are saved as they are. A failed
     * delete is ignored, and the saves still run.
     */
    private void saveAndFinish() {
        List<Section> sections = adapter.getItems();
        try {
            SugarRecord.deleteAll(AppChecked.class);
        } catch (Exception ignored) {
        }
        for (Section item : sections) {
            List<Object> sectionItems = item.getItems();
            for (Object sectionItem : sectionItems) {
                if (sectionItem instanceof AppInfo) {
                    AppInfo appInfo = (AppInfo) sectionItem;
                    new AppChecked(appInfo).save();
                } else if (sectionItem instanceof Photo) {
                    ((Photo) sectionItem).save();
                } else if (sectionItem instanceof Video) {
                    ((Video) sectionItem).save();
                }
            }
        }
        // finish only schedules the close, so the broadcast below is still sent.
        finish();
        broadcastShapeChange();
    }

    /**
     * Sets the shape on every AppInfo, Photo and Video in the section at pos and leaves other item
     * types alone. Nothing is stored until saveAndFinish.
     */
    private void setSectionCircleShape(int pos, boolean circleShape) {
        Section section = adapter.getItem(pos);
        for (Object item : section.getItems()) {
            if (item instanceof AppInfo)
                ((AppInfo) item).setCircleShape(circleShape);
            else if (item instanceof Photo)
                ((Photo) item).setCircleShape(circleShape);
            else if (item instanceof Video) {
                ((Video) item).setCircleShape(circleShape);
            }
        }
    }

    private void loadSections() {
        sections.add(new Section(APPS_TYPE, WallpaperStateHelper.getLaunchableApps(this)));
        sections.add(new Section(PHOTOS_TYPE, WallpaperStateHelper.getPhotos()));
        sections.add(new Section(VIDEOS_TYPE, WallpaperStateHelper.getVideos()));
        adapter.setItems(sections);
    }

    private void setupRecyclerView() {
        recyclerView = findViewById(R.id.recyclerTypeIcon);
        adapter = new ShapeSectionAdapter(this);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ActivityKtKt.applyInsetPadding(findViewById(R.id.layoutMain), false, true, false, false, false);
    }

    private void onDoneClick(View view) {
        saveAndFinish();
    }

    /**
     * The intent carries no extras, so receivers learn only that shapes changed.
     */
    private void broadcastShapeChange() {
        Intent intent = new Intent();
        intent.setAction("icon_shape_change");
        sendBroadcast(intent);
    }

    @Override
    public void onCircleAll(int pos) {
        setSectionCircleShape(pos, true);
    }

    @Override
    public void onSquareAll(int pos) {
        setSectionCircleShape(pos, false);
    }

    @Override
    public void onExpandToggled(int pos) {
        // Brings the toggled section into view.
        recyclerView.scrollToPosition(pos);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.item_apply:
                saveAndFinish();
                break;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_custom_shape, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Pairs a name with its item list, which here holds AppInfo, Photo or Video objects. The list
     * given to the constructor is kept as is, not copied.
     */
    public class Section {
        private List<Object> items;
        private String name;

        public Section(String name, List<Object> items) {
            this.name = name;
            this.items = items;
        }

        public List<Object> getItems() {
            return items;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

}
