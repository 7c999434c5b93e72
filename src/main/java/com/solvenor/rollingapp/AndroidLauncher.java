package com.solvenor.rollingapp;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.solvenor.rollingapp.model.Icon;
import com.solvenor.rollingapp.appicon.AppInfo;
import com.solvenor.rollingapp.models.Photo;
import com.solvenor.rollingapp.models.SelectedEmoji;
import com.solvenor.rollingapp.models.Video;
import com.solvenor.rollingapp.services.RollingLiveWallpaperServices;
import com.solvenor.rollingapp.shooter.GameOverOverlay;
import com.solvenor.rollingapp.shooter.RewardCatalog;
import com.solvenor.rollingapp.shooter.ShooterChooseActivity;
import com.solvenor.rollingapp.shooter.ShooterHudLayout;
import com.solvenor.rollingapp.shooter.ShooterMissionManager;
import com.solvenor.rollingapp.shooter.ShooterRenderer;
import com.solvenor.rollingapp.shooter.ShooterSettings;
import com.solvenor.rollingapp.shooter.VictoryOverlay;
import com.solvenor.rollingapp.snake.SnakeControls;
import com.solvenor.rollingapp.snake.SnakeDpadView;
import com.solvenor.rollingapp.snake.SnakeHeadStorage;
import com.solvenor.rollingapp.snake.SnakeJoystickView;
import com.solvenor.rollingapp.snake.TrailItem;
import com.solvenor.rollingapp.utils.AppDataManager;
import com.solvenor.rollingapp.utils.AppListLoader;
import com.solvenor.rollingapp.utils.AppSettings;
import com.solvenor.rollingapp.utils.BitmapLoader;
import com.solvenor.rollingapp.utils.WallpaperChecker;
import com.solvenor.rollingapp.utils.WallpaperStateHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AndroidLauncher extends AndroidApplication {
    private static final String TAG = AndroidLauncher.class.getName();
    private static final int LIVE_WALLPAPER_REQUEST_CODE = 2001;
    private static final long LAYOUT_REFRESH_DELAY_MS = 1000L;
    private static final long SHOOTER_REFRESH_DELAY_MS = 1600L;
    final List<Object> appItems = new ArrayList<>();
    private View snakeControllerView;
    private View shooterChooseView;
    private View shipUnlockView;
    private int pendingGameMode;
    /**
     * Last special-charge value from the shooter, replayed into the HUD when the controller view
     * is built.
     */
    private float controllerScale = 0f;
    private int screenHeight = 0;
    /**
     * Despite their names, screenWidth and screenHeight hold the last level and shot count
     * reported by handleProgress. They seed the round text before the first report arrives.
     */
    private int screenWidth = 1;
    private int selectedShipIndex = 1;
    private boolean returnFromShooter = false;
    /**
     * Kept as fields so removeCallbacks can cancel an earlier post. A fresh method reference would
     * be a different object and would not match.
     */
    private final Runnable chooseShipRunnable = this::showShooterChooseDialog;
    private final Runnable unlockShipRunnable = this::showShipUnlockDialog;
    private WallpaperChecker.WallpaperSnapshot liveWallpaperRequest;
    LauncherCallbacks launcherCallbacks;
    ApplicationListener game;

    private void setupPreviewControls() {
        View preview = findViewById(R.id.layoutPreviewControls);
        ViewCompat.setOnApplyWindowInsetsListener(preview, (v, insets) -> {
            // Pads the preview controls by the combined inset types so buttons stay clear of
            // system UI.
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
        findViewById(R.id.btnPreviewBack).setOnClickListener(this::onPreviewBackClicked);
        findViewById(R.id.btnPreviewApply).setOnClickListener(this::onPreviewApplyClicked);
        setupSnakeController((FrameLayout) preview);
    }

    private void setupSnakeController(FrameLayout parent) {
        snakeControllerView = LayoutInflater.from(this).inflate(R.layout.view_snake_controller, parent, false);
        snakeControllerView.findViewById(R.id.btnSnakeMove).setVisibility(View.GONE);
        snakeControllerView.findViewById(R.id.btnSnakeCollapse).setVisibility(View.GONE);
        ((SnakeDpadView) snakeControllerView.findViewById(R.id.snakeDpad)).setOnDirectionListener(this::onSnakeDirectionChanged);
        ((SnakeJoystickView) snakeControllerView.findViewById(R.id.snakeJoystick)).setOnAngleListener(this::onSnakeAngleChanged);
        ShooterHudLayout.INSTANCE.bindControls(snakeControllerView, new ShooterHudLayout.ShooterControlListener() {
            @Override
            public void onDrag(float dx, float dy) {
                // Reads game into a local once, so the null check and the call see the same
                // reference.
                ApplicationListener eventListener = game;
                if (eventListener != null) {
                    ((RollingWallpaperConfig) eventListener).setShooterAim(dx, dy);
                }
            }

            @Override
            public void onFire() {
                ApplicationListener eventListener = game;
                if (eventListener != null) {
                    ((RollingWallpaperConfig) eventListener).setTouchHeld(true);
                }
            }

            @Override
            public void onVector(int state, float offsetX, float offsetY) {
                ApplicationListener eventListener = game;
                if (eventListener != null) {
                    ((RollingWallpaperConfig) eventListener).fireShooter(state, offsetX, offsetY);
                }
            }

            @Override
            public void onRelease() {
                ApplicationListener eventListener = game;
                if (eventListener != null) {
                    ((RollingWallpaperConfig) eventListener).setTouchHeld(false);
                }
            }
        });
        // Restores the HUD to values received before this view existed.
        ShooterHudLayout.INSTANCE.updateSpecialCharge(snakeControllerView, controllerScale);
        ShooterHudLayout.INSTANCE.updateRoundText(snakeControllerView, screenWidth, screenHeight);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END
        );
        // Margins are in dp: at density 2.75, 16 dp becomes 44 px and 96 dp becomes 264 px.
        float density = getResources().getDisplayMetrics().density;
        params.rightMargin = (int) (16 * density);
        params.bottomMargin = (int) (96 * density);
        parent.addView(snakeControllerView, params);
        updateSnakeControllerVisibility();
    }

    private void showShooterChooseDialog() {
        // Only one overlay at a time, and only on pager page 4 (shooter). Because this runs from a
        // delayed post, it also bails once the activity is finishing.
        if (isFinishing() || shooterChooseView != null || shipUnlockView != null || WallpaperStateHelper.getPagerPosition() != 4) {
            return;
        }
        // The overlay is added to gameContainer's parent at full size, so it covers the whole game
        // area.
        shooterChooseView = GameOverOverlay.inflateGameOver(this, pendingGameMode, R.string.shooter_choose_ship, this::onChooseShipPlay, R.string.shooter_play_again, this::onPlayAgain);
        ((ViewGroup) findViewById(R.id.gameContainer).getParent()).addView(shooterChooseView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
    }

    private void showShipUnlockDialog() {
        if (isFinishing() || shipUnlockView != null || shooterChooseView != null || WallpaperStateHelper.getPagerPosition() != 4) {
            return;
        }
        // selectedShipIndex is the index from the most recent onVictory.
        RewardCatalog.Reward reward = RewardCatalog.INSTANCE.rewardForWin(selectedShipIndex);
        shipUnlockView = VictoryOverlay.createVictoryView(this, reward, unlocked -> onUnlockShipResult(reward, unlocked), () -> onUnlockShipDeclined(reward));
        ((ViewGroup) findViewById(R.id.gameContainer).getParent()).addView(shipUnlockView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
    }

    private void updateSnakeControllerVisibility() {
        if (snakeControllerView == null) {
            return;
        }
        int page = WallpaperStateHelper.getPagerPosition();
        // Page 3 is the penguin game and page 4 the shooter. Only those two show the controller.
        boolean isPenguin = page == 3;
        boolean isShooter = page == 4;
        snakeControllerView.setVisibility(isPenguin || isShooter ? View.VISIBLE : View.GONE);
        if (isShooter) {
            ShooterHudLayout.INSTANCE.showShooterControls(snakeControllerView);
        } else {
            SnakeControls.applyToRoot(snakeControllerView);
        }
        ApplicationListener eventListener = game;
        if (eventListener != null) {
            ((RollingWallpaperConfig) eventListener).setTouchHeld(isPenguin || isShooter);
        }
    }

    private void launchLiveWallpaperPicker() {
        try {
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(this, RollingLiveWallpaperServices.class));
            // The snapshot is taken before leaving, so onActivityResult can compare against the
            // wallpaper as it was.
            MainApplication.Companion.setSkipOpenAd(true);
            liveWallpaperRequest = WallpaperChecker.captureWallpaperState(this);
            startActivityForResult(intent, LIVE_WALLPAPER_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * State is restored and the rolling view unhidden before the broadcasts, so receivers react to
     * the new settings. Receivers must use these exact action strings.
     */
    private void onWallpaperSet(boolean successToast) {
        WallpaperStateHelper.restoreState();
        SnakeHeadStorage.broadcastChange(this);
        AppSettings.setRollingHide(false);
        sendBroadcast(new Intent("show_rolling"));
        sendBroadcast(new Intent("box_change"));
        sendBroadcast(new Intent("wallpaper_mode_change"));
        sendBroadcast(new Intent("page_change"));
        if (successToast) {
            Toast.makeText(this, R.string.msg_set_wallpaper_success, Toast.LENGTH_SHORT).show();
        }
    }

    private void removeShooterChooseView() {
        if (shooterChooseView == null) {
            return;
        }
        ((ViewGroup) shooterChooseView.getParent()).removeView(shooterChooseView);
        // Clearing the field lets the show* guards accept the next overlay.
        shooterChooseView = null;
    }

    private void removeShipUnlockView() {
        if (shipUnlockView == null) {
            return;
        }
        ((ViewGroup) shipUnlockView.getParent()).removeView(shipUnlockView);
        shipUnlockView = null;
    }

    private void applyShooterState(WallpaperStateHelper.PagerTitles titles) {
        ApplicationListener eventListener = game;
        if (eventListener == null) {
            return;
        }
        // A true result means the selection changed, so the item list is reloaded.
        if (((RollingWallpaperConfig) eventListener).applySelection(titles)) {
            launcherCallbacks.onSceneReady();
        }
    }

    private void onPreviewBackClicked(View view) {
        finish();
    }

    private void onPreviewApplyClicked(View view) {
        launchLiveWallpaperPicker();
    }

    private void onSnakeDirectionChanged(int direction) {
        ApplicationListener eventListener = game;
        if (eventListener != null) {
            ((RollingWallpaperConfig) eventListener).setSteerDirection(direction);
        }
    }

    private void onSnakeAngleChanged(float angle) {
        ApplicationListener eventListener = game;
        if (eventListener != null) {
            ((RollingWallpaperConfig) eventListener).setSteerAngle(angle);
        }
    }

    private void onChooseShipPlay() {
        removeShooterChooseView();
        // Makes the next onResume reset the shooter through onPlayAgain.
        returnFromShooter = true;
        startActivity(ShooterChooseActivity.Companion.createIntent(this, 0));
    }

    private void onUnlockShipResult(RewardCatalog.Reward reward, Boolean unlocked) {
        removeShipUnlockView();
        // unlocked is unboxed here, so it must be non-null.
        if (unlocked && reward != null) {
            RewardCatalog.INSTANCE.grantReward(this, reward);
            ApplicationListener eventListener = game;
            if (eventListener != null) {
                ((RollingWallpaperConfig) eventListener).setTheme(ShooterSettings.createState(this, true));
                ((RollingWallpaperConfig) game).restartShooter();
            }
        }
        // The chooser opens for any non-null reward, unlocked or not.
        if (reward != null) {
            startActivity(ShooterChooseActivity.createIntentForOption(this, reward));
        }
    }

    private void onUnlockShipDeclined(RewardCatalog.Reward reward) {
        removeShipUnlockView();
        if (reward == null) {
            return;
        }
        // Declining still grants the reward, then opens the chooser with the buy flag set.
        RewardCatalog.INSTANCE.grantReward(this, reward);
        startActivity(ShooterChooseActivity.createIntentForOptionAndBuy(this, reward, true));
    }

    private void onPlayAgain() {
        removeShooterChooseView();
        ApplicationListener eventListener = game;
        if (eventListener != null) {
            ((RollingWallpaperConfig) eventListener).setShooterValue(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != LIVE_WALLPAPER_REQUEST_CODE) {
            return;
        }
        // The snapshot is consumed once, so a later result cannot reuse it.
        WallpaperChecker.WallpaperSnapshot snapshot = liveWallpaperRequest;
        liveWallpaperRequest = null;
        // If nothing changed, the cached path is dropped and no broadcasts go out.
        if (!WallpaperChecker.isWallpaperChanged(this, snapshot, resultCode)) {
            WallpaperStateHelper.clearCachedWallpaperPath();
            return;
        }
        // A changed wallpaper is still applied when the snapshot is null, but without the success
        // toast.
        boolean isLiveWallpaper = snapshot != null && snapshot.isLive();
        onWallpaperSet(isLiveWallpaper);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useGyroscope = true;
        config.getTouchEventsForLiveWallpaper = true;
        launcherCallbacks = new LauncherCallbacks() {
            private void onIconsReady(ArrayList<Icon> iconRegions) {
                ApplicationListener eventListener = game;
                if (eventListener != null) {
                    ((RollingWallpaperConfig) eventListener).replaceIcons(iconRegions);
                }
            }

            private void onItemsLoaded(List<?> items) {
                // appItems is replaced wholesale. The indices passed to openItem and
                // isItemAvailable refer to this list.
                appItems.clear();
                appItems.addAll(items);
                // postRunnable queues work on the libGDX render thread, where GL textures may be
                // created.
                AppListLoader.load(
                        AndroidLauncher.this,
                        AndroidLauncher.this.appItems,
                        runnable -> postRunnable(runnable),
                        this::onIconsReady);
            }

            @Override // com.solvenor.rollingapp.LauncherCallbacks
            public void onSceneReady() {
                AppDataManager.INSTANCE.getListAsync(AndroidLauncher.this, this::onItemsLoaded);
            }

            @Override // com.solvenor.rollingapp.LauncherCallbacks
            public void launchIcon(int index) {
                // index must be within appItems, or get throws.
                Object item = appItems.get(index);
                if (item instanceof AppInfo) {
                    ResolveInfo resolveInfo = (AppInfo) item;
                    Intent launchIntent = new Intent(Intent.ACTION_MAIN);
                    launchIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(launchIntent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (item instanceof Photo) {
                    Photo photo = (Photo) item;
                    File file = new File(photo.getPath());
                    if (!file.exists()) {
                        // A missing file drops the item, shifting later indices down by one, and
                        // nothing is opened.
                        appItems.remove(item);
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // The authority is the package name plus ".provider" and must match the
                    // declared FileProvider.
                    Uri photoUri = FileProvider.getUriForFile(AndroidLauncher.this, getPackageName() + ".provider", file);
                    // Without the read grant, the viewing app could not open the content URI.
                    intent.setDataAndType(photoUri, "image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (item instanceof Video) {
                    Video video = (Video) item;
                    File file = new File(video.path);
                    if (!file.exists()) {
                        appItems.remove(item);
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri videoUri = FileProvider.getUriForFile(AndroidLauncher.this, getPackageName() + ".provider", file);
                    intent.setDataAndType(videoUri, "video/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (item instanceof SelectedEmoji) {
                    SelectedEmoji emoji = (SelectedEmoji) item;
                    if (!emoji.hasLinkedApp()) {
                        try {
                            // An emoji with no linked app relaunches this app. SplashActivity is
                            // the fallback when no launch intent exists.
                            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                            if (launchIntent == null) {
                                launchIntent = new Intent(AndroidLauncher.this, SplashActivity.class);
                            }
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(launchIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Intent launchIntent = new Intent(Intent.ACTION_MAIN);
                        launchIntent.setClassName(emoji.getLinkedPackageName(), emoji.getLinkedActivityName());
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(launchIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override // com.solvenor.rollingapp.LauncherCallbacks
            public boolean canLaunchIcon(int index) {
                // AppInfo and any type other than Photo or Video count as available. A missing
                // photo or video is deleted and removed from appItems as a side effect.
                Object item = appItems.get(index);
                if (item instanceof AppInfo) {
                    return true;
                }
                if (item instanceof Photo) {
                    Photo photo = (Photo) item;
                    boolean exists = new File(photo.getPath()).exists();
                    if (!exists) {
                        photo.delete();
                        appItems.remove(item);
                    }
                    return exists;
                } else if (!(item instanceof Video)) {
                    return true;
                } else {
                    Video video = (Video) item;
                    boolean exists = new File(video.getPath()).exists();
                    if (!exists) {
                        video.delete();
                        appItems.remove(item);
                    }
                    return exists;
                }
            }

            @Override // com.solvenor.rollingapp.LauncherCallbacks
            public void onIconRemoved(String imagePath) {
                Intent splashIntent = new Intent(AndroidLauncher.this, SplashActivity.class);
                splashIntent.putExtra("show_image_not_found_dialog", imagePath);
                splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(splashIntent);
            }

            @Override // com.solvenor.rollingapp.LauncherCallbacks
            public Sprite getBackgroundSprite() {
                // A null bitmap yields an empty region instead of a texture.
                Bitmap bitmap = BitmapLoader.getInstance().toBitmap(WallpaperStateHelper.loadCachedDrawable(getBaseContext(), true));
                if (bitmap == null) {
                    return new Sprite();
                }
                // Upload the bitmap into a fresh GL texture of the same size
                Texture texture = new Texture(bitmap.getWidth(), bitmap.getHeight(), Pixmap.Format.RGBA8888);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.getTextureObjectHandle());
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                return new Sprite(texture);
            }
        };

        // Settings are read once here. After creation, only the shooter controller is refreshed in
        // onResume.
        boolean userDrag = AppSettings.isEnableTouch();
        boolean hasMagnification = AppSettings.isEnableDrag();
        boolean boxVisible = AppSettings.isBoxVisible();
        WallpaperStateHelper.WallpaperSettings settings = WallpaperStateHelper.getSettings();
        String positionString = AppSettings.getBoxColor();
        float angle = AppSettings.getIconRestitution();
        boolean hasPerspectiveTransform = AppSettings.isSound();
        boolean explosion = AppSettings.isExplosion();
        WallpaperStateHelper.PagerTitles titles = WallpaperStateHelper.getPagerTitles();
        int visiblePageCount = titles.count;
        ArrayList<String> pagerTitles = new ArrayList<>(titles.titles);
        game = new RollingWallpaperConfig(launcherCallbacks, userDrag, hasMagnification, settings.mode, settings.scale, settings.shift, settings.count, boxVisible, positionString, angle, hasPerspectiveTransform, explosion, visiblePageCount, pagerTitles, AppSettings.getBorderWidth());
        ((RollingWallpaperConfig) game).setMode(WallpaperStateHelper.getPagerPosition());
        ((RollingWallpaperConfig) game).setHeadImage(
                SnakeHeadStorage.getLocalPath(this, true),
                SnakeHeadStorage.getVersion(true)
        );
        ((RollingWallpaperConfig) game).setTrailStyle(TrailItem.resolveTrailId(true));
        ((RollingWallpaperConfig) game).setSpeedFactor(getResources().getDisplayMetrics().density);
        ((RollingWallpaperConfig) game).setTheme(ShooterSettings.createState(this, true));
        ((RollingWallpaperConfig) game).setShooterActive(true);
        ((RollingWallpaperConfig) game).setShooterValue(0);
        ((RollingWallpaperConfig) game).setShooterLevel(ShooterSettings.getLevel(), ShooterSettings.getGoalLeft());
        ((RollingWallpaperConfig) game).setShooterListener(new ShooterRenderer.ShooterListener() {
            // Progress is saved and cached for a HUD built later.
            private void handleProgress(int level, int shots) {
                ShooterSettings.saveProgress(level, shots);
                screenWidth = level;
                screenHeight = shots;
                if (snakeControllerView != null) {
                    ShooterHudLayout.INSTANCE.updateRoundText(snakeControllerView, level, shots);
                }
            }

            private void handleGameOver(int value) {
                pendingGameMode = value;
                View gameView = findViewById(R.id.gameContainer);
                // Remove-then-post debounces: repeated game-overs leave one dialog, shown 1000 ms
                // after the last.
                gameView.removeCallbacks(chooseShipRunnable);
                gameView.postDelayed(chooseShipRunnable, LAYOUT_REFRESH_DELAY_MS);
            }

            private void handleMultiplier(float value) {
                controllerScale = value;
                if (snakeControllerView != null) {
                    ShooterHudLayout.INSTANCE.updateSpecialCharge(snakeControllerView, value);
                }
            }

            private void handleVictory(int unlockedShipIndex) {
                selectedShipIndex = unlockedShipIndex;
                ShooterMissionManager.INSTANCE.advanceLevelCleared();
                View gameView = findViewById(R.id.gameContainer);
                // Same debounce for victory, with a 1600 ms delay.
                gameView.removeCallbacks(unlockShipRunnable);
                gameView.postDelayed(unlockShipRunnable, SHOOTER_REFRESH_DELAY_MS);
            }

            // These callbacks come from the game side. Each hops to the UI thread before touching
            // views or the fields the UI reads. round is not used.
            @Override
            public void onProgress(int width, int height, int round) {
                runOnUiThread(() -> handleProgress(width, height));
            }

            @Override
            public void onShockwave() {
                runOnUiThread(() -> ShooterMissionManager.INSTANCE.advanceNovaCollected());
            }

            @Override
            public void onChargeChanged(float value) {
                runOnUiThread(() -> handleMultiplier(value));
            }

            @Override
            public void onVictory(int unlockedShipIndex) {
                runOnUiThread(() -> handleVictory(unlockedShipIndex));
            }

            @Override
            public void onShipDestroyed(int score) {
                runOnUiThread(() -> handleGameOver(score));
            }

            @Override
            public void onEnemyKilled() {
                runOnUiThread(() -> ShooterMissionManager.INSTANCE.advanceShip(ShooterSettings.getShip(true).getId()));
            }
        });
        // Window flags are set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        setContentView(R.layout.activity_android_launcher);
        // Must follow setContentView, since the view goes into gameContainer from that layout.
        View gameView = initializeForView(game, config);
        FrameLayout gameContainer = findViewById(R.id.gameContainer);
        gameContainer.addView(gameView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        setupPreviewControls();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Titles are read on the UI thread now and applied later on the render thread.
        WallpaperStateHelper.PagerTitles titles = WallpaperStateHelper.getPagerTitles();
        updateSnakeControllerVisibility();
        if (game != null) {
            ((RollingWallpaperConfig) game).setTheme(ShooterSettings.createState(this, true));
        }
        // Resets only once after returning from the ship chooser.
        if (returnFromShooter) {
            returnFromShooter = false;
            onPlayAgain();
        }
        // Queued on the render thread because applyShooterState drives game.
        postRunnable(() -> applyShooterState(titles));
    }
}
