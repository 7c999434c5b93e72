/*
 * Runs the screen where the user edits an edge-light border and previews it on binding.i: border
 * mode and gradient, width, speed, corner radii, one cutout shape (notch, hole or infinity), a
 * color palette and an icon shape. onCreate measures the display first. loadSettings then restores
 * values from PrefsHelper, or from a theme chosen by screen size, writes them all back and sets
 * the controls before any seek-bar or cutout toggle listener exists. After that, each control
 * change updates a field, stores it through PrefsHelper, redraws binding.i and may broadcast a
 * window-manager change through LocalBroadcastManager. On stop or back, saveFinishSettings copies
 * the stored values under finish_ keys.
 */
package com.lanbenix.lededge.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbenix.adsmodule.InterstitialAdManager;
import com.lanbenix.lededge.models.ColorSet;
import com.lanbenix.lededge.models.HoleShape;
import com.lanbenix.lededge.models.Icon;
import com.lanbenix.lededge.models.IconCategory;
import com.lanbenix.lededge.models.InfinityShape;
import com.lanbenix.lededge.models.LogInfo;
import com.lanbenix.lededge.models.LogTheme;
import com.lanbenix.lededge.models.Theme;
import com.lanbenix.lededge.ui.adapter.CategoryAdapter;
import com.lanbenix.lededge.ui.adapter.ColorSetAdapter;
import com.lanbenix.lededge.ui.adapter.IconAdapter;
import com.lanbenix.lededge.ultis.ColorSetRepository;
import com.lanbenix.lededge.ultis.IconUtils;
import com.lanbenix.lededge.ultis.PrefsHelper;
import com.lanbenix.lededge.ultis.ThemeHelper;

import v2.R;
import app.ui.layout.ActivityPreviewBinding;
import app.ui.helpers.ViewExtensionsKtKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The shape, size and color fields mirror PrefsHelper keys with similar names. saveAllSettings
 * writes them all at once, and each control listener rewrites only its own key.
 */
public class PreviewActivity extends AppCompatActivity {

    /**
     * Checked maps to border mode 1 and unchecked to 0. Both the flag and the mode are stored, and
     * the change is broadcast with ControlWindow Border without the ACTIVE_FLAG test that
     * notifyBorderChanged applies.
     */
    private final CompoundButton.OnCheckedChangeListener borderCheckListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        borderMode = 1;
                    } else {
                        borderMode = 0;
                    }
                    PrefsHelper.setBorderChecked(PreviewActivity.this, isChecked);
                    PrefsHelper.setBorderMode(PreviewActivity.this, borderMode);
                    binding.i.setBorderMode(borderMode);
                    // This action string is the same one held in ACTION_CHANGE_WINDOW_MANAGER,
                    // written out in full.
                    Intent intent = new Intent("com.cutestudio.edge.lighting.colors.actionChangeWindowManager");
                    intent.putExtra("ControlWindow", "Border");
                    LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(intent);
                }
            };
    /**
     * Maps the four ids of group L to border modes 2 to 5 and stores the result as both border
     * mode and border style. Group M is cleared with its listener detached first, so L and M act
     * as one choice spread over two groups and the clear does not call back into
     * notchStyleListener.
     */
    private final RadioGroup.OnCheckedChangeListener notchModeListener =
            new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // clearCheck on a group reports -1. That callback carries no selection, so it
                    // is ignored here instead of storing a mode.
                    if (checkedId != -1) {
                        binding.M.setOnCheckedChangeListener(null);
                        binding.M.clearCheck();
                        binding.M.setOnCheckedChangeListener(notchStyleListener);
                        // An id other than these four leaves borderMode as it was, and that
                        // unchanged value is still stored and broadcast below.
                        if (checkedId == R.id.s7) {
                            borderMode = 2;
                        } else if (checkedId == R.id.t7) {
                            borderMode = 3;
                        } else if (checkedId == R.id.m7) {
                            borderMode = 4;
                        } else if (checkedId == R.id.l7) {
                            borderMode = 5;
                        }
                        PrefsHelper.setBorderMode(PreviewActivity.this, borderMode);
                        PrefsHelper.setBorderStyle(PreviewActivity.this, borderMode);
                        binding.i.setBorderMode(borderMode);
                        Intent intent = new Intent("com.cutestudio.edge.lighting.colors.actionChangeWindowManager");
                        intent.putExtra("ControlWindow", "Border");
                        LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(intent);
                    }
                }
            };
    /**
     * Counterpart of notchModeListener for group M: its four ids map to modes 6 to 9, and group L
     * is cleared with its listener detached so the two groups stay exclusive.
     */
    private final RadioGroup.OnCheckedChangeListener notchStyleListener =
            new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId != -1) {
                        binding.L.setOnCheckedChangeListener(null);
                        binding.L.clearCheck();
                        binding.L.setOnCheckedChangeListener(notchModeListener);
                        if (checkedId == R.id.u7) {
                            borderMode = 6;
                        } else if (checkedId == R.id.n7) {
                            borderMode = 7;
                        } else if (checkedId == R.id.o7) {
                            borderMode = 8;
                        } else if (checkedId == R.id.q7) {
                            borderMode = 9;
                        }
                        PrefsHelper.setBorderMode(PreviewActivity.this, borderMode);
                        PrefsHelper.setBorderStyle(PreviewActivity.this, borderMode);
                        binding.i.setBorderMode(borderMode);
                        Intent intent = new Intent("com.cutestudio.edge.lighting.colors.actionChangeWindowManager");
                        intent.putExtra("ControlWindow", "Border");
                        LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(intent);
                    }
                }
            };
    /**
     * Inflated in onCreate. Every other method dereferences it, so none of them may run before
     * inflation.
     */
    public ActivityPreviewBinding binding;
    /**
     * Static, so it reflects whichever instance was last resumed or paused. It is true only
     * between onResume and onPause.
     */
    public static boolean isActivityResumed;
    /**
     * Six colors read from custom_color_1 to custom_color_6, each falling back to the matching
     * entry of colors. In the theme branch of loadSettings it is the same array object as colors.
     */
    private int customColors[];
    private String backgroundColor;
    /**
     * True only while setProgressSilently moves a bar. The notch top and bottom listeners return
     * early on it, so a clamp's own correction of a bar does not re-run the clamp.
     */
    private boolean isUpdatingSeekBar = false;
    private String backgroundLink;
    private String holeShape;
    /**
     * 0 or 1 for the plain border with its check off or on. 2 to 5 come from group L and 6 to 9
     * from group M. selectGradientRadio maps each value back to buttons.
     */
    private int borderMode;
    private int checkBackground;
    private int cornerTop;
    private String infinityShape;
    private int cornerBottom;
    private int size;
    private ColorSetAdapter adapter;
    private int speed;
    private int notchTop;
    private int notchRadiusTop;
    private String unusedText = "";
    private int notchRadiusBottom;
    private int notchBottom;
    private int notchHeight;
    private boolean notchCheck = false;
    private boolean unusedFlag = false;
    /**
     * Filled once by initColorSets from three palettes. Its positions are the grid's click
     * positions.
     */
    private List<ColorSet> colorSets = new ArrayList<>();
    private int colors[];
    private int singleColor;
    /**
     * Shorter and longer display side in pixels, set by setupWindow. Both are 0 until then, which
     * the label code guards against before dividing.
     */
    private int screenMinSize = 0;
    private int screenMaxSize = 0;
    private int infinityHeight;
    private int infinityRadiusBottom;
    private int infinityRadiusTop;
    private int infinityWidth;
    private int holeCorner;
    private int holeRadiusX;
    private int holeRadiusY;
    private int holeX;
    private int holeY;
    private int unusedCounter = 0;
    private boolean unusedFlag2 = false;
    /**
     * Holds "line", a category-icon pair built by applyIconSelection, or a value starting with
     * "text" that scrollToSelection handles separately. It is stored under the "shape" key.
     */
    public String iconShape;
    private IconAdapter iconAdapter;
    private CategoryAdapter categoryAdapter;
    public int iconScale;
    private String pendingName;
    /**
     * Floors used by clampNotchTop and clampNotchBottom. The bottom value is additionally capped
     * by the current top.
     */
    private static final int MIN_NOTCH_TOP = 55;
    private static final int MIN_NOTCH_BOTTOM = 50;

    /**
     * Broadcast actions sent through LocalBroadcastManager. They reach only receivers registered
     * in this app's process.
     */
    private static final String ACTION_CHANGE_WINDOW_MANAGER = "com.cutestudio.edge.lighting.colors.actionChangeWindowManager";
    private static final String ACTION_STOP_LIVE_WALLPAPER = "com.cutestudio.edge.lighting.colors.actionStopLiveWallpaper";
    private static final String ACTION_SET_LIVE_WALLPAPER = "com.cutestudio.edge.lighting.colors.actionSetLiveWallpaper";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must follow setContentView, since it acts on a view of the inflated binding.
        ViewExtensionsKtKt.setInsetPadding(binding.m, false, true, true, true, false);
        // setupWindow must run first: loadSettings passes screenMinSize to ThemeHelper, and the
        // hole and notch sliders take their maxima from the screen sizes.
        setupWindow();
        // loadSettings sets every bar and cutout toggle before the bind methods below attach their
        // listeners. Restoring those positions therefore neither writes PrefsHelper nor
        // broadcasts.
        loadSettings();
        initColorSets();
        bindCornerClicks();
        bindNotchListeners();
        bindHoleListeners();
        bindInfinityListeners();
        bindSizeSliders();
        reservedHook2();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set after super so the flag turns true only once the activity has actually resumed.
        isActivityResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityResumed = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop, not only when finishing, so the finish_ snapshot is refreshed
        // whenever the screen stops.
        saveFinishSettings();
        // The extra is keyed by the stop action's string and carries "run". Only receivers
        // registered for the set-wallpaper action get it.
        Intent i = new Intent(ACTION_SET_LIVE_WALLPAPER);
        i.putExtra(ACTION_STOP_LIVE_WALLPAPER, "run");
        LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(i);
    }

    private void reservedHook() {
    }

    private void reservedHook2() {
    }

    private void bindCornerClicks() {
        // Routes the on-screen back view through onBackClicked, and so through the dispatcher,
        // like the system back button.
        binding.v.setOnClickListener(v -> onBackClicked(v));
    }

    private void bindNotchListeners() {
        // The notch switch m0. Its handler turns off the hole and infinity toggles when the notch
        // is turned on.
        binding.m0.setOnCheckedChangeListener((v, c) -> onNotchCheckToggled(v, c));
        // Notch top bar: any move first stores NO_SHAPE as hole_sharp, then clampNotchTop applies
        // the floor and keeps the bottom width within the top.
        binding.i0.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Skips the callback caused by setProgressSilently; otherwise the bar's own
                // correction would run the clamp and its writes a second time.
                if (isUpdatingSeekBar) return;
                PrefsHelper.putString(PreviewActivity.this, "hole_sharp", HoleShape.NO_SHAPE.getValue());
                clampNotchTop(progress);
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        binding.h0.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (isUpdatingSeekBar) return;
                PrefsHelper.putString(PreviewActivity.this, "hole_sharp", HoleShape.NO_SHAPE.getValue());
                clampNotchBottom(progress);
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        // Notch height bar, with a max of 150 set in updateNotchUi. Its value is stored as given,
        // without clamping.
        binding.T.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PrefsHelper.putString(PreviewActivity.this, "hole_sharp", HoleShape.NO_SHAPE.getValue());
                PrefsHelper.putInt("notch_height", progress, PreviewActivity.this);
                notchHeight = progress;
                binding.i.setNotchShape(notchCheck, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);
                notifyNotchChanged();
                binding.B0.setText(String.valueOf(notchHeight));
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        binding.c0.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PrefsHelper.putString(PreviewActivity.this, "hole_sharp", HoleShape.NO_SHAPE.getValue());
                PrefsHelper.putInt("notch_radius_top", progress, PreviewActivity.this);
                notchRadiusTop = progress;
                binding.i.setNotchShape(notchCheck, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);
                notifyNotchChanged();
                binding.D0.setText(String.valueOf(notchRadiusTop));
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        // This bar holds notchBottom minus the bottom radius, as set in updateNotchUi, so the
        // radius is recovered as notchBottom - progress. With notchBottom 80 and progress 30 the
        // radius is 50. Progress above notchBottom would give a negative radius, so such moves
        // store nothing and only the label changes.
        binding.b0.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PrefsHelper.putString(PreviewActivity.this, "hole_sharp", HoleShape.NO_SHAPE.getValue());
                if (progress <= notchBottom) {
                    int value = notchBottom - progress;
                    if (value >= 0) {
                        PrefsHelper.putInt("notch_radius_bottom", value, PreviewActivity.this);
                        notchRadiusBottom = value;
                        binding.i.setNotchShape(notchCheck, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);
                        notifyNotchChanged();
                    }
                }
                binding.C0.setText(String.valueOf(progress));
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    private void bindHoleListeners() {
        // The hole toggle k0. d and g below are wired to clicks, not check changes, so setChecked
        // calls elsewhere never run selectCircleHole or selectRoundHole.
        binding.k0.setOnCheckedChangeListener((v, c) -> onNotchToggled(v, c));
        binding.d.setOnClickListener(v -> selectCircleHole(v));
        binding.g.setOnClickListener(v -> selectRoundHole(v));
        binding.R.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PrefsHelper.putInt("hole_x", progress, PreviewActivity.this);
                holeX = progress;
                binding.i.setHoleShape(holeShape, holeX, holeY, holeRadiusX, holeRadiusY, holeCorner);
                notifyNotchChanged();
                // Shows holeX as a percentage of the shorter screen side: 540 on a 1080 side gives
                // 50%. The guard avoids dividing by zero before setupWindow has measured.
                if (screenMinSize > 0) {
                    binding.q0.setText(Math.round(holeX * 1.0f / screenMinSize * 100) + "%");
                } else {
                    binding.q0.setText(String.valueOf(holeX));
                }
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        binding.S.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PrefsHelper.putInt("hole_y", progress, PreviewActivity.this);
                holeY = progress;
                binding.i.setHoleShape(holeShape, holeX, holeY, holeRadiusX, holeRadiusY, holeCorner);
                notifyNotchChanged();
                // Scales holeY against a sixth of the longer side, which is this bar's max in
                // initHoleControls. With 2400 that is 400, so holeY 100 reads 25. This label
                // carries no percent sign.
                if (screenMaxSize > 0) {
                    binding.r0.setText(String.valueOf(Math.round(holeY * 1.0f / (screenMaxSize / 6.0f) * 100)));
                } else {
                    binding.r0.setText(String.valueOf(holeY));
                }
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        // V writes hole_radius, which holeRadiusX holds; W below writes the separate
        // hole_radius_y.
        binding.V.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PrefsHelper.putInt("hole_radius", progress, PreviewActivity.this);
                holeRadiusX = progress;
                binding.i.setHoleShape(holeShape, holeX, holeY, holeRadiusX, holeRadiusY, holeCorner);
                notifyNotchChanged();
                binding.u0.setText(String.valueOf(holeRadiusX));
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        binding.W.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PrefsHelper.putInt("hole_radius_y", progress, PreviewActivity.this);
                holeRadiusY = progress;
                binding.i.setHoleShape(holeShape, holeX, holeY, holeRadiusX, holeRadiusY, holeCorner);
                notifyNotchChanged();
                binding.v0.setText(String.valueOf(holeRadiusY));
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        binding.U.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PrefsHelper.putInt("hole_corner", progress, PreviewActivity.this);
                holeCorner = progress;
                binding.i.setHoleShape(holeShape, holeX, holeY, holeRadiusX, holeRadiusY, holeCorner);
                notifyNotchChanged();
                binding.t0.setText(String.valueOf(holeCorner));
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    private void bindInfinityListeners() {
        // The infinity toggle l0. e and f pick the U and V forms through click listeners, like the
        // hole buttons.
        binding.l0.setOnCheckedChangeListener((v, c) -> onInfinityToggled(v, c));
        binding.e.setOnClickListener(v -> selectInfinityU(v));
        binding.f.setOnClickListener(v -> selectInfinityV(v));
        // Each infinity bar stores its value and redraws with all four current values. It then
        // notifies with ControlWindow Notch, the same channel the notch and hole controls use.
        binding.a0.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PrefsHelper.putInt("infinity_width", progress, PreviewActivity.this);
                infinityWidth = progress;
                binding.i.setInfinityShape(infinityShape, infinityWidth, infinityHeight, infinityRadiusTop, infinityRadiusBottom);
                notifyNotchChanged();
                binding.A0.setText(String.valueOf(infinityWidth));
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        binding.X.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PrefsHelper.putInt("infinity_height", progress, PreviewActivity.this);
                infinityHeight = progress;
                binding.i.setInfinityShape(infinityShape, infinityWidth, infinityHeight, infinityRadiusTop, infinityRadiusBottom);
                notifyNotchChanged();
                binding.w0.setText(String.valueOf(infinityHeight));
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        binding.Y.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PrefsHelper.putInt("infinity_radius", progress, PreviewActivity.this);
                infinityRadiusTop = progress;
                binding.i.setInfinityShape(infinityShape, infinityWidth, infinityHeight, infinityRadiusTop, infinityRadiusBottom);
                notifyNotchChanged();
                binding.x0.setText(String.valueOf(infinityRadiusTop));
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        binding.Z.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PrefsHelper.putInt("infinity_radius_b", progress, PreviewActivity.this);
                infinityRadiusBottom = progress;
                binding.i.setInfinityShape(infinityShape, infinityWidth, infinityHeight, infinityRadiusTop, infinityRadiusBottom);
                notifyNotchChanged();
                binding.z0.setText(String.valueOf(infinityRadiusBottom));
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    private void bindSizeSliders() {
        // Speed, width and corner bars notify through notifyBorderChanged, so their broadcast
        // carries ControlWindow Border instead of Notch.
        binding.g0.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PrefsHelper.putInt("speed", progress, PreviewActivity.this);
                speed = progress;
                binding.i.setSpeed(speed);
                notifyBorderChanged();
                binding.J0.setText(String.valueOf(speed));
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        binding.f0.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PrefsHelper.putInt("size", progress, PreviewActivity.this);
                size = progress;
                binding.i.setBorderWidth(size);
                notifyBorderChanged();
                binding.p0.setText(String.valueOf(size));
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        binding.e0.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PrefsHelper.putInt("top", progress, PreviewActivity.this);
                cornerTop = progress;
                // setBorderCorners takes both corners, so each corner bar passes the other one's
                // current field unchanged.
                binding.i.setBorderCorners(cornerTop, cornerBottom);
                notifyBorderChanged();
                binding.H0.setText(String.valueOf(cornerTop));
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        binding.d0.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PrefsHelper.putInt("bottom", progress, PreviewActivity.this);
                cornerBottom = progress;
                binding.i.setBorderCorners(cornerTop, cornerBottom);
                notifyBorderChanged();
                binding.G0.setText(String.valueOf(cornerBottom));
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    /**
     * Calling the dispatcher makes the on-screen back view take the same path as system back: the
     * callback registered in loadSettings shows the interstitial, then saves and finishes.
     */
    private void onBackClicked(View view) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Turning the hole on switches the notch and infinity off, shows panel p and keeps round if g
     * is already checked, else falls back to circle. Turning it off hides p and stores NO_SHAPE.
     * Either way binding.i is redrawn and a Notch change is sent.
     */
    private void onNotchToggled(CompoundButton button, boolean checked) {
        if (checked) {
            if (binding.m0.isChecked()) {
                binding.r.setVisibility(View.GONE);
                // Unchecking m0 also runs onNotchCheckToggled with false, which hides r, stores
                // check_notch and notifies before the lines after this repeat that state.
                binding.m0.setChecked(false);
                PrefsHelper.putBoolean("check_notch", false, this);
                notchCheck = false;
                binding.i.setNotchShape(false, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);
            }
            if (binding.l0.isChecked()) {
                // Unchecking l0 runs onInfinityToggled with false as well, which hides q and
                // stores NO_INFINITY before these lines do the same.
                binding.l0.setChecked(false);
                binding.q.setVisibility(View.GONE);
                PrefsHelper.putString(PreviewActivity.this, "infinity_sharp", InfinityShape.NO_INFINITY.getValue());
                infinityShape = InfinityShape.NO_INFINITY.getValue();
                binding.i.setInfinityShape(infinityShape, infinityWidth, infinityHeight, infinityRadiusTop, infinityRadiusBottom);
            }
            binding.p.setVisibility(View.VISIBLE);
            // Round is kept only when g is already checked. Otherwise d is checked, which does not
            // run selectCircleHole because d reacts to clicks, so this branch sets the circle
            // state itself.
            if (binding.g.isChecked()) {
                binding.g.setChecked(true);
                binding.w.setVisibility(View.VISIBLE);
                binding.s0.setVisibility(View.VISIBLE);
                binding.U.setVisibility(View.VISIBLE);
                binding.I0.setText(getString(R.string.W0));
                PrefsHelper.putString(PreviewActivity.this, "hole_sharp", HoleShape.ROUND.getValue());
                holeShape = HoleShape.ROUND.getValue();
            } else {
                binding.d.setChecked(true);
                binding.w.setVisibility(View.GONE);
                binding.I0.setText(getString(R.string.r4));
                PrefsHelper.putString(PreviewActivity.this, "hole_sharp", HoleShape.CIRCLE.getValue());
                holeShape = HoleShape.CIRCLE.getValue();
            }
        } else {
            binding.p.setVisibility(View.GONE);
            PrefsHelper.putString(PreviewActivity.this, "hole_sharp", HoleShape.NO_SHAPE.getValue());
            holeShape = HoleShape.NO_SHAPE.getValue();
        }
        // Runs after both branches so binding.i always receives the final holeShape together with
        // the current hole geometry.
        binding.i.setHoleShape(holeShape, holeX, holeY, holeRadiusX, holeRadiusY, holeCorner);
        notifyNotchChanged();
    }

    /**
     * Turning infinity on switches the notch and hole off and shows panel q. It keeps V if f is
     * already checked, else stores U and checks e. Turning it off hides q and stores NO_INFINITY.
     */
    private void onInfinityToggled(CompoundButton button, boolean checked) {
        if (checked) {
            if (binding.m0.isChecked()) {
                binding.r.setVisibility(View.GONE);
                binding.m0.setChecked(false);
                PrefsHelper.putBoolean("check_notch", false, this);
                notchCheck = false;
                binding.i.setNotchShape(false, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);
            }
            if (binding.k0.isChecked()) {
                // Unchecking k0 fires onNotchToggled with false, which also stores NO_SHAPE and
                // notifies before this block repeats it.
                binding.k0.setChecked(false);
                binding.p.setVisibility(View.GONE);
                PrefsHelper.putString(PreviewActivity.this, "hole_sharp", HoleShape.NO_SHAPE.getValue());
                binding.p.setVisibility(View.GONE);
                holeShape = HoleShape.NO_SHAPE.getValue();
                binding.i.setHoleShape(holeShape, holeX, holeY, holeRadiusX, holeRadiusY, holeCorner);
            }
            binding.q.setVisibility(View.VISIBLE);
            if (binding.f.isChecked()) {
                binding.f.setChecked(true);
                PrefsHelper.putString(PreviewActivity.this, "infinity_sharp", InfinityShape.INFINITY_V.getValue());
                infinityShape = InfinityShape.INFINITY_V.getValue();
            } else {
                PrefsHelper.putString(PreviewActivity.this, "infinity_sharp", InfinityShape.INFINITY_U.getValue());
                binding.e.setChecked(true);
                infinityShape = InfinityShape.INFINITY_U.getValue();
            }
        } else {
            binding.q.setVisibility(View.GONE);
            PrefsHelper.putString(PreviewActivity.this, "infinity_sharp", InfinityShape.NO_INFINITY.getValue());
            infinityShape = InfinityShape.NO_INFINITY.getValue();
        }
        binding.i.setInfinityShape(infinityShape, infinityWidth, infinityHeight, infinityRadiusTop, infinityRadiusBottom);
        notifyNotchChanged();
    }

    /**
     * Checking the notch switch unchecks the hole and infinity toggles, whose own listeners then
     * store their off values too, and shows panel r. Unchecking only hides r. Both paths store
     * check_notch and redraw with the new flag.
     */
    private void onNotchCheckToggled(CompoundButton button, boolean checked) {
        if (checked) {
            if (binding.k0.isChecked()) {
                binding.k0.setChecked(false);
                binding.p.setVisibility(View.GONE);
                PrefsHelper.putString(PreviewActivity.this, "hole_sharp", HoleShape.NO_SHAPE.getValue());
                holeShape = HoleShape.NO_SHAPE.getValue();
                binding.i.setHoleShape(holeShape, holeX, holeY, holeRadiusX, holeRadiusY, holeCorner);
            }
            if (binding.l0.isChecked()) {
                binding.q.setVisibility(View.GONE);
                binding.l0.setChecked(false);
                PrefsHelper.putString(PreviewActivity.this, "infinity_sharp", InfinityShape.NO_INFINITY.getValue());
                infinityShape = InfinityShape.NO_INFINITY.getValue();
                binding.i.setInfinityShape(infinityShape, infinityWidth, infinityHeight, infinityRadiusTop, infinityRadiusBottom);
            }
            binding.r.setVisibility(View.VISIBLE);
        } else {
            binding.r.setVisibility(View.GONE);
        }
        PrefsHelper.putBoolean("check_notch", checked, this);
        notchCheck = checked;
        binding.i.setNotchShape(notchCheck, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);
        notifyNotchChanged();
    }

    /**
     * Raises progress to at least 55, pulls notchBottom down if it now exceeds the top, then keeps
     * the bottom radius within the bottom. With notchBottom 80, a move to 60 stores top 60 and
     * bottom 60. A move to 30 stores top 55, lowers the bottom to 55 and snaps the bar back to 55.
     */
    private void clampNotchTop(int progress) {
        int top = Math.max(progress, MIN_NOTCH_TOP);
        PrefsHelper.putInt("notch_top", top, this);
        notchTop = top;
        if (notchBottom > notchTop) {
            notchBottom = notchTop;
            PrefsHelper.putInt("notch_bottom", notchBottom, this);
            // Moved silently so the bottom bar's listener does not run clampNotchBottom for this
            // correction.
            setProgressSilently(binding.h0, notchBottom);
            binding.E0.setText(String.valueOf(notchBottom));
        }
        clampNotchRadiusBottom();
        // Moves the top bar back up to the floor when progress was below it. When the values are
        // equal, setProgressSilently returns at once.
        setProgressSilently(binding.i0, notchTop);
        binding.F0.setText(String.valueOf(notchTop));
        binding.i.setNotchShape(notchCheck, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);
        notifyNotchChanged();
    }

    /**
     * Holds the bottom between 50 and the current top: with notchTop 100, progress 40 gives 50 and
     * 120 gives 100. If notchTop itself is below 50, the min wins and the bottom equals the top.
     */
    private void clampNotchBottom(int progress) {
        int bottom = Math.min(Math.max(progress, MIN_NOTCH_BOTTOM), notchTop);
        PrefsHelper.putInt("notch_bottom", bottom, this);
        notchBottom = bottom;
        clampNotchRadiusBottom();
        setProgressSilently(binding.h0, notchBottom);
        binding.E0.setText(String.valueOf(notchBottom));
        binding.i.setNotchShape(notchCheck, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);
        notifyNotchChanged();
    }

    /**
     * Keeps the bottom radius no larger than the bottom width, writing only when it has to shrink:
     * with bottom 55 and radius 70 it becomes 55.
     */
    private void clampNotchRadiusBottom() {
        if (notchRadiusBottom > notchBottom) {
            notchRadiusBottom = notchBottom;
            PrefsHelper.putInt("notch_radius_bottom", notchRadiusBottom, this);
        }
    }

    /**
     * SeekBar.setProgress calls onProgressChanged synchronously when the value changes, so the
     * flag is raised around that call. Only the notch top and bottom listeners read the flag.
     */
    private void setProgressSilently(SeekBar seekBar, int progress) {
        if (seekBar.getProgress() == progress) return;
        isUpdatingSeekBar = true;
        seekBar.setProgress(progress);
        isUpdatingSeekBar = false;
    }

    /**
     * Drops the alpha byte and pads to six uppercase hex digits: 0xFF00A0B1 becomes #00A0B1, and
     * 0x0000000F becomes #00000F.
     */
    private String toHexColor(int color) {
        return "#" + String.format("%06X", color & 0xFFFFFF);
    }

    /**
     * Broadcasts only when PrefsHelper reports ACTIVE_FLAG as true. Otherwise the change is stored
     * and drawn, but no broadcast is sent.
     */
    private void notifyNotchChanged() {
        if (PrefsHelper.getBoolean(PrefsHelper.ACTIVE_FLAG, this)) {
            Intent intent = new Intent(ACTION_CHANGE_WINDOW_MANAGER);
            intent.putExtra("ControlWindow", "Notch");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    /**
     * Same gate as notifyNotchChanged, with ControlWindow set to Border.
     */
    private void notifyBorderChanged() {
        if (PrefsHelper.getBoolean(PrefsHelper.ACTIVE_FLAG, this)) {
            Intent intent = new Intent(ACTION_CHANGE_WINDOW_MANAGER);
            intent.putExtra("ControlWindow", "Border");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    /**
     * Switches panels n and o between the plain border (id r7) and the gradient choices. Leaving a
     * gradient for the plain border rebuilds mode 0 or 1 from the stored border check. Entering
     * the gradient from the plain border loads PrefsHelper's default gradient.
     */
    private void onGradientChanged(RadioGroup group, int checkedId) {
        if (checkedId != -1) {
            if (checkedId == R.id.r7) {
                binding.n.setVisibility(View.GONE);
                binding.o.setVisibility(View.VISIBLE);
                // Only a switch away from a gradient mode (2 to 9) is handled here. If the mode is
                // already 0 or 1, nothing is stored or sent.
                if (borderMode != 0 && borderMode != 1) {
                    boolean isChecked = PrefsHelper.isBorderChecked(PreviewActivity.this);
                    if (isChecked) {
                        borderMode = 1;
                    } else {
                        borderMode = 0;
                    }
                    PrefsHelper.setBorderChecked(PreviewActivity.this, isChecked);
                    PrefsHelper.setBorderMode(PreviewActivity.this, borderMode);
                    binding.i.setBorderMode(borderMode);
                    Intent i = new Intent(ACTION_CHANGE_WINDOW_MANAGER);
                    i.putExtra("ControlWindow", "Border");
                    LocalBroadcastManager.getInstance(PreviewActivity.this).sendBroadcast(i);
                    // Each listener is detached around its update, so setting n0 and clearing L
                    // and M does not run borderCheckListener or the group listeners again.
                    binding.n0.setOnCheckedChangeListener(null);
                    binding.n0.setChecked(isChecked);
                    binding.n0.setOnCheckedChangeListener(borderCheckListener);
                    binding.L.setOnCheckedChangeListener(null);
                    binding.L.clearCheck();
                    binding.L.setOnCheckedChangeListener(notchModeListener);
                    binding.M.setOnCheckedChangeListener(null);
                    binding.M.clearCheck();
                    binding.M.setOnCheckedChangeListener(notchStyleListener);
                }
            } else {
                binding.n.setVisibility(View.VISIBLE);
                binding.o.setVisibility(View.GONE);
                // borderMode gets the default gradient but is not stored here. selectGradientRadio
                // only checks buttons, and any storing happens in listeners those checks reach.
                if (borderMode == 0 || borderMode == 1) {
                    borderMode = PrefsHelper.getDefaultGradient(PreviewActivity.this);
                    selectGradientRadio();
                }
            }
        }
    }

    /**
     * k7 stores radio mode 2, j7 mode 1, and any other real id mode 0. setColors is then called
     * with the current colors, so binding.i is redrawn after each mode change.
     */
    private void onBorderModeChanged(RadioGroup group, int checkedId) {
        if (checkedId != -1) {
            if (checkedId == R.id.k7) {
                PrefsHelper.setRadioMode(PreviewActivity.this, 2);
            } else if (checkedId == R.id.j7) {
                PrefsHelper.setRadioMode(PreviewActivity.this, 1);
            } else {
                PrefsHelper.setRadioMode(PreviewActivity.this, 0);
            }
            binding.i.setColors(this, colors);
        }
    }

    /**
     * d and g are kept exclusive by hand. Selecting circle unchecks g, hides w, which only round
     * shows, and stores CIRCLE before redrawing.
     */
    private void selectCircleHole(View view) {
        if (binding.g.isChecked()) {
            binding.g.setChecked(false);
        }
        binding.w.setVisibility(View.GONE);
        binding.I0.setText(getString(R.string.r4));
        PrefsHelper.putString(PreviewActivity.this, "hole_sharp", HoleShape.CIRCLE.getValue());
        holeShape = HoleShape.CIRCLE.getValue();
        binding.i.setHoleShape(holeShape, holeX, holeY, holeRadiusX, holeRadiusY, holeCorner);
        notifyNotchChanged();
    }

    /**
     * Round unchecks d and shows w, s0 and U (the hole_corner bar), which initHoleControls hides
     * for circle. It then stores ROUND and redraws.
     */
    private void selectRoundHole(View view) {
        if (binding.d.isChecked()) {
            binding.d.setChecked(false);
        }
        binding.w.setVisibility(View.VISIBLE);
        binding.s0.setVisibility(View.VISIBLE);
        binding.U.setVisibility(View.VISIBLE);
        binding.I0.setText(getString(R.string.W0));
        PrefsHelper.putString(PreviewActivity.this, "hole_sharp", HoleShape.ROUND.getValue());
        holeShape = HoleShape.ROUND.getValue();
        binding.i.setHoleShape(holeShape, holeX, holeY, holeRadiusX, holeRadiusY, holeCorner);
        notifyNotchChanged();
    }

    /**
     * U hides y0, z0 and Z, where Z is the infinity_radius_b bar and z0 its value label.
     * selectInfinityV shows them again. e and f are kept exclusive by hand, like d and g.
     */
    private void selectInfinityU(View view) {
        if (binding.f.isChecked()) {
            binding.f.setChecked(false);
        }
        binding.y0.setVisibility(View.GONE);
        binding.z0.setVisibility(View.GONE);
        binding.Z.setVisibility(View.GONE);
        PrefsHelper.putString(PreviewActivity.this, "infinity_sharp", InfinityShape.INFINITY_U.getValue());
        infinityShape = InfinityShape.INFINITY_U.getValue();
        binding.i.setInfinityShape(infinityShape, infinityWidth, infinityHeight, infinityRadiusTop, infinityRadiusBottom);
        notifyNotchChanged();
    }

    private void selectInfinityV(View view) {
        if (binding.e.isChecked()) {
            binding.e.setChecked(false);
        }
        binding.y0.setVisibility(View.VISIBLE);
        binding.z0.setVisibility(View.VISIBLE);
        binding.Z.setVisibility(View.VISIBLE);
        PrefsHelper.putString(PreviewActivity.this, "infinity_sharp", InfinityShape.INFINITY_V.getValue());
        infinityShape = InfinityShape.INFINITY_V.getValue();
        binding.i.setInfinityShape(infinityShape, infinityWidth, infinityHeight, infinityRadiusTop, infinityRadiusBottom);
        notifyNotchChanged();
    }

    /**
     * Takes the min and max of width and height, so both sizes are independent of orientation:
     * 1080 x 2400 gives 1080 and 2400 either way round.
     */
    private void setupWindow() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenMinSize = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        screenMaxSize = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        binding.i.setLockPortrait(true);
        // Tints l, j and k with the same color resource. SRC_ATOP keeps each drawable's own shape
        // and alpha.
        binding.l.setColorFilter(ContextCompat.getColor(PreviewActivity.this, R.color.Se), PorterDuff.Mode.SRC_ATOP);
        binding.j.setColorFilter(ContextCompat.getColor(PreviewActivity.this, R.color.Se), PorterDuff.Mode.SRC_ATOP);
        binding.k.setColorFilter(ContextCompat.getColor(PreviewActivity.this, R.color.Se), PorterDuff.Mode.SRC_ATOP);
    }

    private void loadSettings() {
        String colorApp = PrefsHelper.getString("color1", this);
        // A stored color1 is taken to mean settings were saved before. saveColorSet writes it, so
        // until a palette is picked this method takes the theme branch. Color.parseColor throws
        // IllegalArgumentException on a stored string it cannot parse.
        if (colorApp != null) {
            notchCheck = PrefsHelper.getBoolean("check_notch", PreviewActivity.this);
            notchTop = PrefsHelper.loadInt("notch_top", PreviewActivity.this);
            notchBottom = PrefsHelper.loadInt("notch_bottom", PreviewActivity.this);
            notchRadiusTop = PrefsHelper.loadInt("notch_radius_top", PreviewActivity.this);
            notchRadiusBottom = PrefsHelper.loadInt("notch_radius_bottom", PreviewActivity.this);
            notchHeight = PrefsHelper.loadInt("notch_height", PreviewActivity.this);
            holeShape = PrefsHelper.getStringValue("hole_sharp", PreviewActivity.this);
            holeX = PrefsHelper.loadInt("hole_x", PreviewActivity.this);
            holeY = PrefsHelper.loadInt("hole_y", PreviewActivity.this);
            holeRadiusX = PrefsHelper.loadInt("hole_radius", PreviewActivity.this);
            holeRadiusY = PrefsHelper.loadInt("hole_radius_y", PreviewActivity.this);
            holeCorner = PrefsHelper.loadInt("hole_corner", PreviewActivity.this);
            infinityShape = PrefsHelper.getStringValue("infinity_sharp", PreviewActivity.this);
            infinityWidth = PrefsHelper.loadInt("infinity_width", PreviewActivity.this);
            infinityHeight = PrefsHelper.loadInt("infinity_height", PreviewActivity.this);
            infinityRadiusTop = PrefsHelper.loadInt("infinity_radius", PreviewActivity.this);
            infinityRadiusBottom = PrefsHelper.loadInt("infinity_radius_b", PreviewActivity.this);
            size = PrefsHelper.loadInt("size", PreviewActivity.this);
            speed = PrefsHelper.loadInt("speed", PreviewActivity.this);
            cornerTop = PrefsHelper.loadInt("top", PreviewActivity.this);
            cornerBottom = PrefsHelper.loadInt("bottom", PreviewActivity.this);
            String color1 = PrefsHelper.getString("color1", PreviewActivity.this);
            String color2 = PrefsHelper.getString("color2", PreviewActivity.this);
            String color3 = PrefsHelper.getString("color3", PreviewActivity.this);
            String color4 = PrefsHelper.getString("color4", PreviewActivity.this);
            String color5 = PrefsHelper.getString("color5", PreviewActivity.this);
            String color6 = PrefsHelper.getString("color6", PreviewActivity.this);
            // Each missing color gets a fixed fallback. saveFinishSettings applies the same six
            // values.
            if (color1 == null) color1 = "#EB1111";
            if (color2 == null) color2 = "#1A11EB";
            if (color3 == null) color3 = "#EB11DA";
            if (color4 == null) color4 = "#11D6EB";
            if (color5 == null) color5 = "#EBDA11";
            if (color6 == null) color6 = "#11EB37";
            colors = new int[]{Color.parseColor(color1), Color.parseColor(color2), Color.parseColor(color3), Color.parseColor(color4), Color.parseColor(color5), Color.parseColor(color6)};
            iconShape = PrefsHelper.getString("shape", PreviewActivity.this);
            checkBackground = PrefsHelper.loadInt("background", PreviewActivity.this);
            backgroundColor = PrefsHelper.getString("background_color", PreviewActivity.this);
            backgroundLink = PrefsHelper.getString("background_link", PreviewActivity.this);
            // borderMode is read here through getGradient, while the listeners write it through
            // setBorderMode and setBorderStyle.
            borderMode = PrefsHelper.getGradient(PreviewActivity.this);
            String singleColorValue = PrefsHelper.getString("single_color", PreviewActivity.this);
            // Without a stored single_color, the first palette color is used.
            singleColor = singleColorValue != null ? Color.parseColor(singleColorValue) : Color.parseColor(color1);

            // Each unset custom color falls back to the matching current color.
            String custom1 = PrefsHelper.getString("custom_color_1", PreviewActivity.this);
            String custom2 = PrefsHelper.getString("custom_color_2", PreviewActivity.this);
            String custom3 = PrefsHelper.getString("custom_color_3", PreviewActivity.this);
            String custom4 = PrefsHelper.getString("custom_color_4", PreviewActivity.this);
            String custom5 = PrefsHelper.getString("custom_color_5", PreviewActivity.this);
            String custom6 = PrefsHelper.getString("custom_color_6", PreviewActivity.this);
            if (custom1 == null) custom1 = color1;
            if (custom2 == null) custom2 = color2;
            if (custom3 == null) custom3 = color3;
            if (custom4 == null) custom4 = color4;
            if (custom5 == null) custom5 = color5;
            if (custom6 == null) custom6 = color6;
            customColors = new int[]{
                    Color.parseColor(custom1), Color.parseColor(custom2), Color.parseColor(custom3),
                    Color.parseColor(custom4), Color.parseColor(custom5), Color.parseColor(custom6)
            };
        } else {
            // Theme defaults are picked by the shorter screen side, which is why setupWindow has
            // to run before this method.
            Theme theme = ThemeHelper.getTheme(screenMinSize);
            notchCheck = theme.isNotchCheck();
            notchTop = theme.getNotchTop();
            notchBottom = theme.getNotchBottom();
            notchRadiusTop = theme.getNotchRadiusTop();
            notchRadiusBottom = theme.getNotchRadiusBottom();
            notchHeight = theme.getNotchHeight();
            holeShape = theme.getHoleShape();
            holeX = theme.getHoleX();
            holeY = theme.getHoleY();
            holeRadiusX = theme.getHoleRadiusX();
            holeRadiusY = theme.getHoleRadiusY();
            holeCorner = theme.getHoleCorner();
            infinityShape = theme.getInfinityShape();
            infinityWidth = theme.getInfinityWidth();
            infinityHeight = theme.getInfinityHeight();
            infinityRadiusTop = theme.getInfinityRadiusTop();
            infinityRadiusBottom = theme.getInfinityRadiusBottom();
            size = theme.getSize();
            speed = theme.getSpeed();
            cornerTop = theme.getCornerTop();
            cornerBottom = theme.getCornerBottom();
            colors = theme.getColor();
            iconShape = theme.getShape();
            checkBackground = theme.getCheckBackground();
            backgroundColor = theme.getColorBg();
            backgroundLink = theme.getLinkBg();
            borderMode = theme.getGradient();
            // The first theme color stands in for the single color, and the custom colors are the
            // theme colors themselves.
            singleColor = colors[0];
            // This is the same array object, so changing an element through one name would show
            // through the other.
            customColors = colors;
        }
        // resolveShapeName runs before saving, so a name such as "sun" is stored as "Default-15".
        iconShape = resolveShapeName();
        // Writing everything back makes the theme defaults persistent on the first run, and fills
        // the value labels before the controls are set. Colors and border mode are not written
        // here.
        saveAllSettings();
        // Order matters: initNotchControls attaches the mode and gradient listeners before
        // selecting the stored mode, while the later calls set bars and toggles that have no
        // listeners yet.
        initNotchControls();
        bindBorderRadios();
        updateNotchUi();
        initHoleControls();
        updateInfinityUi();
        pushSliderValues();
        initIconPickers();
        // Every back press, including onBackClicked, reaches this callback, so leaving through
        // back always passes through the interstitial first.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // finish happens only in the completion passed to showInterstitial, so the screen
                // stays open until that completion runs.
                InterstitialAdManager.getInstance()
                        .showInterstitial(PreviewActivity.this, () -> proceedAndFinish());
            }

            private void proceedAndFinish() {
                saveFinishSettings();
                finish();
            }
        });
    }

    /**
     * Runs inside loadSettings before bindSizeSliders, so setting these bars does not run their
     * listeners. binding.i is therefore given the same values directly.
     */
    private void pushSliderValues() {
        binding.f0.setProgress(size);
        binding.g0.setProgress(speed);
        binding.e0.setProgress(cornerTop);
        binding.d0.setProgress(cornerBottom);
        binding.i.setBorderWidth(size);
        binding.i.setSpeed(speed);
        binding.i.setBorderCorners(cornerTop, cornerBottom);
    }

    /**
     * Draws the icon border from iconShape, stores that name under "shape" and sends a Border
     * change.
     */
    private void applyIconShape(Icon icon) {
        binding.i.showIconBorder(this, iconShape, icon);
        PrefsHelper.putString(this, "shape", iconShape);
        notifyBorderChanged();
    }

    /**
     * Draws the text shape with iconScale, and stores the text itself as "shape".
     */
    private void applyTextShape(String text) {
        binding.i.setTextShape(this, text, iconScale);
        PrefsHelper.putString(this, "shape", text);
        notifyBorderChanged();
    }

    /**
     * Builds the stored name: "line" stays as it is, and any other icon becomes category-icon, so
     * icon "07" in category "Default" gives "Default-07". With no selected category, or a null
     * name, nothing changes.
     */
    private void applyIconSelection(Icon icon) {
        String name = icon.getName();
        if (name != null) {
            if (name.equals("line")) {
                iconShape = name;
                applyIconShape(icon);
                return;
            }
            IconCategory category = categoryAdapter.getSelectedCategory();
            if (category != null && category.getName() != null) {
                iconShape = category.getName() + "-" + name;
                applyIconShape(icon);
            }
        }
    }

    /**
     * Highlights the saved icon only when the shown category matches the first part of iconShape,
     * and clears the highlight otherwise, so switching categories does not keep a mark from
     * another one. Fewer than two parts, or no selected category, leaves the selection as it is.
     */
    private void syncCategorySelection() {
        String[] parts = IconUtils.INSTANCE.splitTypeParts(iconShape);
        if (parts.length < 2) return;
        if (categoryAdapter.getSelectedCategory() == null) return;
        if (parts[0].equals(categoryAdapter.getSelectedCategory().getName())) {
            iconAdapter.selectIconByName(parts[1]);
        } else {
            iconAdapter.clearSelection();
        }
    }

    /**
     * Text shapes select the category named by R.string.y4. Other names select the category and
     * icon from the split parts and scroll lists Q and P to them. An index of -1 skips the scroll.
     */
    private void scrollToSelection() {
        if (iconShape.startsWith("text")) {
            String catName = getString(R.string.y4);
            categoryAdapter.selectCategoryByName(catName);
            int catPos = categoryAdapter.getSelectedIndex();
            if (catPos != -1) binding.Q.smoothScrollToPosition(catPos);
        } else {
            String[] parts = IconUtils.INSTANCE.splitTypeParts(iconShape);
            if (parts.length < 2) return;
            String catName = parts[0];
            String iconName = parts[1];
            categoryAdapter.selectCategoryByName(catName);
            iconAdapter.selectIconByName(iconName);
            int catPos = categoryAdapter.getSelectedIndex();
            int iconPos = iconAdapter.getSelectedIndex();
            if (catPos != -1) binding.Q.smoothScrollToPosition(catPos);
            if (iconPos != -1) binding.P.smoothScrollToPosition(iconPos);
        }
    }

    /**
     * Maps shape names to the category-icon form: any name starting with "emoji" becomes "line",
     * five fixed names map to Default entries, and every other name passes through unchanged.
     */
    private String resolveShapeName() {
        if (iconShape.startsWith("emoji")) return "line";
        switch (iconShape) {
            case "sun":   return "Default-15";
            case "moon":  return "Default-07";
            case "snow":  return "Default-13";
            case "heart": return "Default-01";
            case "dot":   return "Default-05";
            default:      return iconShape;
        }
    }

    /**
     * Sets each bar's max before its progress, since SeekBar clamps progress to the current max.
     * The notch width bars reach half the shorter side minus 200, which is 340 on a 1080 side. b0
     * gets notchBottom minus the radius, the inverse of its listener's mapping.
     */
    private void updateNotchUi() {
        binding.m0.setChecked(notchCheck);
        binding.r.setVisibility(View.VISIBLE);
        int notchSeekMax = (screenMinSize / 2) - 200;
        binding.i0.setMax(notchSeekMax);
        binding.h0.setMax(notchSeekMax);
        binding.T.setMax(150);
        binding.i0.setProgress(notchTop);
        binding.h0.setProgress(notchBottom);
        binding.c0.setProgress(notchRadiusTop);
        binding.b0.setProgress(notchBottom - notchRadiusBottom);
        binding.T.setProgress(notchHeight);
        if (!notchCheck) {
            binding.r.setVisibility(View.GONE);
        } else {
            binding.r.setVisibility(View.VISIBLE);
        }
        binding.i.setNotchShape(notchCheck, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);
    }

    /**
     * The listener is attached first, so any check change these calls cause in group N reaches
     * onBorderModeChanged. Stored values other than 0, 1 and 2 check nothing.
     */
    private void bindBorderRadios() {
        int radioModeValue = PrefsHelper.getRadioMode(PreviewActivity.this);
        binding.N.setOnCheckedChangeListener((group, checkedId) -> onBorderModeChanged(group, checkedId));
        switch (radioModeValue) {
            case 0: binding.x.setChecked(true); break;
            case 1: binding.y.setChecked(true); break;
            case 2: binding.z.setChecked(true); break;
        }
    }

    /**
     * Both adapters must exist before scrollToSelection, which drives each of them. Categories are
     * set before the adapter is attached to Q.
     */
    private void initIconPickers() {
        List<IconCategory> categories = IconUtils.INSTANCE.loadIconCategories(this);
        iconAdapter = new IconAdapter(this::onIconSelected);
        binding.P.setAdapter(iconAdapter);
        categoryAdapter = new CategoryAdapter(this::onCategorySelected);
        categoryAdapter.setCategories(categories);
        binding.Q.setAdapter(categoryAdapter);
        scrollToSelection();
    }

    /**
     * A null stored shape counts as NO_SHAPE, and the NO_SHAPE comparison lowercases holeShape
     * first. CIRCLE hides w, s0 and U; ROUND shows them.
     */
    private void initHoleControls() {
        if (holeShape == null) {
            holeShape = HoleShape.NO_SHAPE.getValue();
        }
        if (holeShape.toLowerCase().equals(HoleShape.NO_SHAPE.getValue())) {
            binding.k0.setChecked(false);
            binding.p.setVisibility(View.GONE);
            if (binding.g.isChecked()) binding.g.setChecked(true);
            else {
                binding.d.setChecked(true);
                binding.w.setVisibility(View.GONE);
            }
        } else {
            binding.k0.setChecked(true);
            binding.p.setVisibility(View.VISIBLE);
            if (holeShape.equals(HoleShape.CIRCLE.getValue())) {
                binding.I0.setText(getResources().getString(R.string.r4));
                binding.d.setChecked(true);
                binding.g.setChecked(false);
                binding.w.setVisibility(View.GONE);
                binding.s0.setVisibility(View.GONE);
                binding.U.setVisibility(View.GONE);
            } else if (holeShape.equals(HoleShape.ROUND.getValue())) {
                binding.I0.setText(getResources().getString(R.string.W0));
                binding.w.setVisibility(View.VISIBLE);
                binding.s0.setVisibility(View.VISIBLE);
                binding.U.setVisibility(View.VISIBLE);
                binding.d.setChecked(false);
                binding.g.setChecked(true);
            }
        }
        // X spans the whole shorter side, and Y a sixth of the longer side, which is 400 on a 2400
        // side. The radii go up to 200 and the corner up to 70, and each max is set before its
        // progress.
        binding.R.setMax(screenMinSize);
        binding.R.setProgress(holeX);
        int yMax = screenMaxSize / 6;
        binding.S.setMax(yMax);
        binding.S.setProgress(holeY);
        binding.V.setMax(200);
        binding.W.setMax(200);
        binding.W.setProgress(holeRadiusY);
        binding.V.setProgress(holeRadiusX);
        binding.U.setMax(70);
        binding.U.setProgress(holeCorner);
        binding.i.setHoleShape(holeShape, holeX, holeY, holeRadiusX, holeRadiusY, holeCorner);
    }

    /**
     * A null shape counts as NO_INFINITY. In that case l0 is off and e is checked, so turning
     * infinity on later starts from U.
     */
    private void updateInfinityUi() {
        if (infinityShape == null) {
            infinityShape = InfinityShape.NO_INFINITY.getValue();
        }
        if (infinityShape.equals(InfinityShape.NO_INFINITY.getValue())) {
            binding.l0.setChecked(false);
            binding.q.setVisibility(View.GONE);
            if (binding.f.isChecked()) binding.f.setChecked(false);
            binding.e.setChecked(true);
        } else {
            binding.l0.setChecked(true);
            binding.q.setVisibility(View.VISIBLE);
            if (infinityShape.equals(InfinityShape.INFINITY_U.getValue())) {
                binding.y0.setVisibility(View.GONE);
                binding.Z.setVisibility(View.GONE);
                binding.z0.setVisibility(View.GONE);
                binding.e.setChecked(true);
                binding.f.setChecked(false);
            } else if (infinityShape.equals(InfinityShape.INFINITY_V.getValue())) {
                binding.e.setChecked(false);
                binding.f.setChecked(true);
                binding.y0.setVisibility(View.VISIBLE);
                binding.z0.setVisibility(View.VISIBLE);
                binding.Z.setVisibility(View.VISIBLE);
            }
        }
        // Each max precedes its progress so stored values up to 150 or 100 are not clamped by a
        // smaller earlier max.
        binding.a0.setMax(150);
        binding.X.setMax(100);
        binding.Y.setMax(100);
        binding.Z.setMax(100);
        binding.a0.setProgress(infinityWidth);
        binding.X.setProgress(infinityHeight);
        binding.Y.setProgress(infinityRadiusTop);
        binding.Z.setProgress(infinityRadiusBottom);
        binding.i.setInfinityShape(infinityShape, infinityWidth, infinityHeight, infinityRadiusTop, infinityRadiusBottom);
    }

    /**
     * Writes every restored shape, size, icon and background value under the keys the listeners
     * use, then fills the value labels. Hole X is shown as a percent of the shorter side and hole
     * Y scaled against a sixth of the longer side; the others show raw values.
     */
    private void saveAllSettings() {
        PrefsHelper.putInt("size", size, this);
        PrefsHelper.putInt("top", cornerTop, this);
        PrefsHelper.putInt("bottom", cornerBottom, this);
        PrefsHelper.putInt("notch_top", notchTop, this);
        PrefsHelper.putInt("notch_radius_top", notchRadiusTop, this);
        PrefsHelper.putInt("notch_radius_bottom", notchRadiusBottom, this);
        PrefsHelper.putInt("notch_bottom", notchBottom, this);
        PrefsHelper.putInt("notch_height", notchHeight, this);
        PrefsHelper.putInt("hole_x", holeX, this);
        PrefsHelper.putInt("hole_y", holeY, this);
        PrefsHelper.putInt("hole_radius", holeRadiusX, this);
        PrefsHelper.putInt("hole_radius_y", holeRadiusY, this);
        PrefsHelper.putInt("hole_corner", holeCorner, this);
        PrefsHelper.putInt("infinity_width", infinityWidth, this);
        PrefsHelper.putInt("infinity_height", infinityHeight, this);
        PrefsHelper.putInt("infinity_radius", infinityRadiusTop, this);
        PrefsHelper.putInt("infinity_radius_b", infinityRadiusBottom, this);
        PrefsHelper.putString(PreviewActivity.this, "hole_sharp", holeShape);
        PrefsHelper.putString(PreviewActivity.this, "infinity_sharp", infinityShape);
        PrefsHelper.putInt("speed", speed, this);
        PrefsHelper.putBoolean("check_notch", notchCheck, this);
        PrefsHelper.putString(PreviewActivity.this, "shape", iconShape);
        PrefsHelper.putInt("background", checkBackground, this);
        PrefsHelper.putString(PreviewActivity.this, "background_color", backgroundColor);
        PrefsHelper.putString(PreviewActivity.this, "background_link", backgroundLink);
        binding.J0.setText(String.valueOf(speed));
        binding.p0.setText(String.valueOf(size));
        binding.H0.setText(String.valueOf(cornerTop));
        binding.G0.setText(String.valueOf(cornerBottom));
        binding.F0.setText(String.valueOf(notchTop));
        binding.E0.setText(String.valueOf(notchBottom));
        binding.B0.setText(String.valueOf(notchHeight));
        binding.D0.setText(String.valueOf(notchRadiusTop));
        binding.C0.setText(String.valueOf(notchRadiusBottom));
        if (screenMinSize > 0) {
            binding.q0.setText(Math.round(holeX * 1.0f / screenMinSize * 100) + "%");
        } else {
            binding.q0.setText(String.valueOf(holeX));
        }
        if (screenMaxSize > 0) {
            binding.r0.setText(String.valueOf(Math.round(holeY * 1.0f / (screenMaxSize / 6f) * 100)));
        } else {
            binding.r0.setText(String.valueOf(holeY));
        }
        binding.u0.setText(String.valueOf(holeRadiusX));
        binding.v0.setText(String.valueOf(holeRadiusY));
        binding.t0.setText(String.valueOf(holeCorner));
        binding.A0.setText(String.valueOf(infinityWidth));
        binding.w0.setText(String.valueOf(infinityHeight));
        binding.x0.setText(String.valueOf(infinityRadiusTop));
        binding.z0.setText(String.valueOf(infinityRadiusBottom));
    }

    /**
     * Checks G for modes 0 and 1, plus n0 for 1. Modes 2 to 9 check E and one further button each,
     * and any other value checks nothing. Checking n0 runs borderCheckListener, which is attached
     * by then.
     */
    private void selectGradientRadio() {
        switch (borderMode) {
            case 0: binding.G.setChecked(true); break;
            case 1: binding.G.setChecked(true); binding.n0.setChecked(true); break;
            case 2: binding.E.setChecked(true); binding.H.setChecked(true); break;
            case 3: binding.E.setChecked(true); binding.I.setChecked(true); break;
            case 4: binding.E.setChecked(true); binding.B.setChecked(true); break;
            case 5: binding.E.setChecked(true); binding.A.setChecked(true); break;
            case 6: binding.E.setChecked(true); binding.J.setChecked(true); break;
            case 7: binding.E.setChecked(true); binding.C.setChecked(true); break;
            case 8: binding.E.setChecked(true); binding.D.setChecked(true); break;
            case 9: binding.E.setChecked(true); binding.F.setChecked(true); break;
        }
    }

    /**
     * L and M are cleared before their listeners are attached, so the clears call nothing. The n0
     * and K listeners are attached before selectGradientRadio, so any listener its checks reach is
     * already in place.
     */
    private void initNotchControls() {
        binding.i.setBorderMode(borderMode);
        binding.L.clearCheck();
        binding.M.clearCheck();
        binding.L.setOnCheckedChangeListener(notchModeListener);
        binding.M.setOnCheckedChangeListener(notchStyleListener);
        binding.n0.setOnCheckedChangeListener(borderCheckListener);
        binding.K.setOnCheckedChangeListener((group, checkedId) -> onGradientChanged(group, checkedId));
        selectGradientRadio();
    }

    /**
     * The grid holds the three palettes; the set named by the stored color_set_name shows
     * selected.
     */
    private void initColorSets() {
        // The three palettes are joined in a fixed order, and grid positions index this combined
        // list.
        colorSets.addAll(ColorSetRepository.getPalette1());
        colorSets.addAll(ColorSetRepository.getPalette2());
        colorSets.addAll(ColorSetRepository.getPalette3());
        // With no saved name, savedName is null and equals returns false for every set, so none
        // shows as selected.
        String savedName = PrefsHelper.getString("color_set_name", this);
        for (ColorSet set : colorSets) {
            set.setSelected(set.getName().equals(savedName));
        }
        adapter = new ColorSetAdapter(colorSets);
        binding.O.setAdapter(adapter);
        // Passes 3 as the column count that setGridHeight divides by to get the number of rows.
        setGridHeight(binding.O, 3);
        // The click position indexes colorSets directly, which relies on the adapter showing the
        // list in the same order.
        binding.O.setOnItemClickListener((parent, view, position, id) -> onColorSetSelected(colorSets.get(position)));
    }

    /**
     * Saves the tapped set, draws its colors in the preview and sends them to the running
     * wallpaper, which reads color1..color6.
     */
    private void onColorSetSelected(ColorSet selected) {
        // Compares by reference, so only the tapped object is marked even if two sets share a
        // name.
        for (ColorSet set : colorSets) {
            set.setSelected(set == selected);
        }
        // Redraws the grid so the selection marks match the flags just set.
        adapter.notifyDataSetChanged();
        saveColorSet(selected);
        // The tapped set's colors replace colors for later setColors calls, including the one in
        // onBorderModeChanged.
        colors = selected.toArray();
        binding.i.setColors(this, colors);
        notifyBorderChanged();
    }

    /**
     * Writing color1 also makes later loadSettings calls take the stored branch instead of the
     * theme defaults.
     */
    private void saveColorSet(ColorSet set) {
        PrefsHelper.putString(PreviewActivity.this, "color1", set.getColor1());
        PrefsHelper.putString(PreviewActivity.this, "color2", set.getColor2());
        PrefsHelper.putString(PreviewActivity.this, "color3", set.getColor3());
        PrefsHelper.putString(PreviewActivity.this, "color4", set.getColor4());
        PrefsHelper.putString(PreviewActivity.this, "color5", set.getColor5());
        PrefsHelper.putString(PreviewActivity.this, "color6", set.getColor6());
        PrefsHelper.putString(PreviewActivity.this, "color6", set.getColor6());
        PrefsHelper.putString(PreviewActivity.this, "color_set_name", set.getName());
    }

    /**
     * Copies a logged cutout geometry only when its model string equals Build.MODEL. Only fields
     * change: nothing is written through PrefsHelper or redrawn. Any exception, such as from a
     * null model or theme, is caught and printed, and fields already assigned keep their new
     * values.
     */
    private void applyLogInfo(LogInfo info) {
        try {
            if (info.getModel().equals(Build.MODEL)) {
                LogTheme logTheme = info.getLogTheme();
                cornerTop = logTheme.getCornerTop();
                cornerBottom = logTheme.getCornerBottom();
                holeCorner = logTheme.getHoleCorner();
                holeRadiusX = logTheme.getHoleRadiusX();
                holeRadiusY = logTheme.getHoleRadiusY();
                holeShape = logTheme.getHoleShape();
                holeX = logTheme.getHoleX();
                holeY = logTheme.getHoleY();
                infinityHeight = logTheme.getInfinityHeight();
                infinityRadiusBottom = logTheme.getInfinityRadiusBottom();
                infinityRadiusTop = logTheme.getInfinityRadiusTop();
                infinityShape = logTheme.getInfinityShape();
                infinityWidth = logTheme.getInfinityWidth();
                notchBottom = logTheme.getNotchBottom();
                notchCheck = logTheme.isNotchCheck();
                notchHeight = logTheme.getNotchHeight();
                notchRadiusBottom = logTheme.getNotchRadiusBottom();
                notchRadiusTop = logTheme.getNotchRadiusTop();
                notchTop = logTheme.getNotchTop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns Unit.INSTANCE because the adapter takes a Kotlin function. The category named by
     * R.string.y4 hides the icon grid P and shows h instead. Other categories show P and resync
     * the icon mark.
     */
    private Unit onCategorySelected(IconCategory category, Integer integer) {
        iconAdapter.setIcons(category.getIcons());
        if (category.getName() != null && category.getName().equals(getString(R.string.y4))) {
            binding.P.setVisibility(View.GONE);
            binding.h.setVisibility(View.VISIBLE);
        } else {
            binding.P.setVisibility(View.VISIBLE);
            binding.h.setVisibility(View.GONE);
            syncCategorySelection();
        }
        return Unit.INSTANCE;
    }

    private Unit onIconSelected(Icon icon, Integer integer) {
        applyIconSelection(icon);
        return Unit.INSTANCE;
    }

    /**
     * Sizes the grid so that every row shows without scrolling. Only the first item is measured,
     * with 0 as MeasureSpec.UNSPECIFIED for both sides, and every row is taken to be that tall. A
     * null adapter leaves the height unchanged.
     */
    public void setGridHeight(GridView gridView, int size) {
        Adapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        int items = adapter.getCount();
        View listItem = adapter.getView(0, null, gridView);
        listItem.measure(0, 0);
        totalHeight = listItem.getMeasuredHeight();
        if (items > size) {
            // The row count is items / size rounded up: 10 items in 4 columns gives 3 rows, and 12
            // gives 3. With items <= size the grid is one row high.
            int y = (items + size - 1) / size;
            totalHeight = totalHeight * y;
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // The height is set in pixels, the unit getMeasuredHeight returns.
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

    /**
     * Copies what PrefsHelper currently holds, not the fields, into finish_ keys, with the same
     * color fallbacks as loadSettings and NO_SHAPE for a missing hole shape. infinity_sharp is
     * copied as read, even when it is null. Only iconShape comes from a field. onStop and the back
     * callback both call it.
     */
    public void saveFinishSettings() {
        String color1 = PrefsHelper.getString("color1", PreviewActivity.this);
        String color2 = PrefsHelper.getString("color2", PreviewActivity.this);
        String color3 = PrefsHelper.getString("color3", PreviewActivity.this);
        String color4 = PrefsHelper.getString("color4", PreviewActivity.this);
        String color5 = PrefsHelper.getString("color5", PreviewActivity.this);
        String color6 = PrefsHelper.getString("color6", PreviewActivity.this);
        if (color1 == null) color1 = "#EB1111";
        if (color2 == null) color2 = "#1A11EB";
        if (color3 == null) color3 = "#EB11DA";
        if (color4 == null) color4 = "#11D6EB";
        if (color5 == null) color5 = "#EBDA11";
        if (color6 == null) color6 = "#11EB37";
        int speed = PrefsHelper.readInt("speed", PreviewActivity.this);
        int size = PrefsHelper.readInt("size", PreviewActivity.this);
        int top = PrefsHelper.readInt("top", PreviewActivity.this);
        int bottom = PrefsHelper.readInt("bottom", PreviewActivity.this);
        boolean notchCheck = PrefsHelper.getBoolean("check_notch", PreviewActivity.this);
        int notchTop = PrefsHelper.readInt("notch_top", PreviewActivity.this);
        int notchRadiusTop = PrefsHelper.readInt("notch_radius_top", PreviewActivity.this);
        int notchRadiusBottom = PrefsHelper.readInt("notch_radius_bottom", PreviewActivity.this);
        int notchBottom = PrefsHelper.readInt("notch_bottom", PreviewActivity.this);
        int notchHeight = PrefsHelper.readInt("notch_height", PreviewActivity.this);
        // hole_sharp is read as a raw string so a missing value can be replaced before copying.
        String holeSharp = PrefsHelper.getString("hole_sharp", PreviewActivity.this);
        if (holeSharp == null) holeSharp = HoleShape.NO_SHAPE.getValue();
        int holeX = PrefsHelper.readInt("hole_x", PreviewActivity.this);
        int holeY = PrefsHelper.readInt("hole_y", PreviewActivity.this);
        int holeRadius = PrefsHelper.readInt("hole_radius", PreviewActivity.this);
        int holeRadiusY = PrefsHelper.readInt("hole_radius_y", PreviewActivity.this);
        int holeCorner = PrefsHelper.readInt("hole_corner", PreviewActivity.this);
        String infinitySharp = PrefsHelper.getString("infinity_sharp", PreviewActivity.this);
        int infinityWidth = PrefsHelper.readInt("infinity_width", PreviewActivity.this);
        int infinityHeight = PrefsHelper.readInt("infinity_height", PreviewActivity.this);
        int infinityRadius = PrefsHelper.readInt("infinity_radius", PreviewActivity.this);
        int infinityRadiusB = PrefsHelper.readInt("infinity_radius_b", PreviewActivity.this);
        PrefsHelper.putInt("finish_size", size, this);
        PrefsHelper.putInt("finish_top", top, this);
        PrefsHelper.putInt("finish_bottom", bottom, this);
        PrefsHelper.putInt("finish_notch_top", notchTop, this);
        PrefsHelper.putInt("finish_notch_radius_top", notchRadiusTop, this);
        PrefsHelper.putInt("finish_notch_radius_bottom", notchRadiusBottom, this);
        PrefsHelper.putInt("finish_notch_bottom", notchBottom, this);
        PrefsHelper.putInt("finish_notch_height", notchHeight, this);
        PrefsHelper.putInt("finish_hole_x", holeX, this);
        PrefsHelper.putInt("finish_holey", holeY, this);
        PrefsHelper.putInt("finish_hole_radius", holeRadius, this);
        PrefsHelper.putInt("finish_hole_radius_y", holeRadiusY, this);
        PrefsHelper.putInt("finish_hole_corner", holeCorner, this);
        PrefsHelper.putInt("finish_infinity_width", infinityWidth, this);
        PrefsHelper.putInt("finish_infinity_height", infinityHeight, this);
        PrefsHelper.putInt("finish_infinity_radius", infinityRadius, this);
        PrefsHelper.putInt("finish_infinity_radius_b", infinityRadiusB, this);
        PrefsHelper.putString(PreviewActivity.this, "finish_color1", color1);
        PrefsHelper.putString(PreviewActivity.this, "finish_color2", color2);
        PrefsHelper.putString(PreviewActivity.this, "finish_color3", color3);
        PrefsHelper.putString(PreviewActivity.this, "finish_color4", color4);
        PrefsHelper.putString(PreviewActivity.this, "finish_color5", color5);
        PrefsHelper.putString(PreviewActivity.this, "finish_color6", color6);
        PrefsHelper.putString(PreviewActivity.this, "finish_hole_sharp", holeSharp);
        PrefsHelper.putString(PreviewActivity.this, "finish_infinity_sharp", infinitySharp);
        PrefsHelper.putInt("finish_speed", speed, this);
        PrefsHelper.putBoolean("finish_check_notch", notchCheck, this);
        PrefsHelper.putString(PreviewActivity.this, "finish_shape", iconShape);
    }
}
