/*
 * Wraps the snake customization layout in typed public fields, including two nested bindings for
 * included sub-layouts. Callers get an instance from inflate or inflateInto, which inflate
 * R.layout.activity_customize_snake and hand the root to bind, or they call bind on a root they
 * already hold. bind resolves twenty-nine child ids one after another and throws at the first that
 * is missing, so a returned instance has every field set. The two included sub-layouts are
 * resolved as plain views and then wrapped by their own bind methods, which apply their own
 * required-view checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbenix.adsmodule.MyBannerView;
import com.solvenor.rollingapp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CustomizeSnakeBinding implements ViewBinding {
    /**
     * Held privately and exposed only through getRoot. bind fills it by casting the root it was
     * given, and that cast runs only after every child has been found.
     */
    private final LinearLayout rootView;

    /**
     * Declared as TextView, so the cast in bind accepts any TextView subclass in the layout, for
     * example a Button. Callers can rely only on TextView behaviour here.
     */
    public final TextView btnNext;

    public final TextView btnSeeAllHeads;

    public final TextView btnSeeAllSkins;

    public final ImageView imgHeadLarge;

    public final ImageView imgHeadSmall;

    public final LinearLayout layoutSnakeAppearance;

    public final LinearLayout layoutSnakeSkinList;

    /**
     * bind only checks that this view exists and casts it. It does not load, start or configure
     * anything on it.
     */
    public final MyBannerView lnAds;

    public final ProgressBar pbSnakeHeads;

    /**
     * bind looks up this group and the RadioButton fields separately, each from the root. It does
     * not check which group a given button belongs to, so a button that is moved keeps binding as
     * long as its id stays.
     */
    public final RadioGroup radioSnakeControlStyle;

    public final RadioButton radioSnakeDpad;

    public final RadioButton radioSnakeFast;

    public final RadioButton radioSnakeJoystick;

    public final RadioButton radioSnakeNormal;

    public final RadioButton radioSnakeSlow;

    /**
     * The second RadioGroup, bound the same way as radioSnakeControlStyle. Checking a button is
     * left to the caller, since bind changes no view state.
     */
    public final RadioGroup radioSnakeSpeed;

    /**
     * bind attaches no adapter or layout manager, so the caller must set both before the list
     * shows any items.
     */
    public final RecyclerView rvSnakeHeads;

    public final ScrollView scrollContent;

    /**
     * The three SeekBars keep whatever range and progress the layout declares. bind registers no
     * listeners on them.
     */
    public final SeekBar seekBarSnakeHeadSize;

    public final SeekBar seekBarSnakeOpacity;

    public final SeekBar seekBarSnakeSize;

    /**
     * This is a binding object, not a view. snakeShowcase.getRoot() returns the included view, and
     * its fields give the controller, dpad, joystick and showcase children.
     */
    public final ViewSnakeShowcaseBinding snakeShowcase;

    /**
     * Also a nested binding, built by SnakeTrailPickerBinding.bind on the included view. Its
     * children are reached through this object, not through fields of the outer class.
     */
    public final SnakeTrailPickerBinding snakeTrailPicker;

    public final SwitchCompat switchSnakeController;

    public final Toolbar toolbar;

    public final TextView tvSnakeHeadSize;

    public final TextView tvSnakeHeadsError;

    public final TextView tvSnakeOpacity;

    public final TextView tvSnakeSize;

    /**
     * Private, so bind is the only way to create an instance. Many parameters share a type (nine
     * TextView and five RadioButton), so swapping two of them still compiles but wires the wrong
     * view to a field. The argument order in bind must match this order exactly.
     */
    private CustomizeSnakeBinding(LinearLayout rootView, TextView btnNext, TextView btnSeeAllHeads,
            TextView btnSeeAllSkins, ImageView imgHeadLarge, ImageView imgHeadSmall,
            LinearLayout layoutSnakeAppearance, LinearLayout layoutSnakeSkinList, MyBannerView lnAds,
            ProgressBar pbSnakeHeads, RadioGroup radioSnakeControlStyle, RadioButton radioSnakeDpad,
            RadioButton radioSnakeFast, RadioButton radioSnakeJoystick, RadioButton radioSnakeNormal,
            RadioButton radioSnakeSlow, RadioGroup radioSnakeSpeed, RecyclerView rvSnakeHeads,
            ScrollView scrollContent, SeekBar seekBarSnakeHeadSize, SeekBar seekBarSnakeOpacity, SeekBar seekBarSnakeSize,
            ViewSnakeShowcaseBinding snakeShowcase,
            SnakeTrailPickerBinding snakeTrailPicker, SwitchCompat switchSnakeController,
            Toolbar toolbar, TextView tvSnakeHeadSize, TextView tvSnakeHeadsError, TextView tvSnakeOpacity,
            TextView tvSnakeSize) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.btnSeeAllHeads = btnSeeAllHeads;
        this.btnSeeAllSkins = btnSeeAllSkins;
        this.imgHeadLarge = imgHeadLarge;
        this.imgHeadSmall = imgHeadSmall;
        this.layoutSnakeAppearance = layoutSnakeAppearance;
        this.layoutSnakeSkinList = layoutSnakeSkinList;
        this.lnAds = lnAds;
        this.pbSnakeHeads = pbSnakeHeads;
        this.radioSnakeControlStyle = radioSnakeControlStyle;
        this.radioSnakeDpad = radioSnakeDpad;
        this.radioSnakeFast = radioSnakeFast;
        this.radioSnakeJoystick = radioSnakeJoystick;
        this.radioSnakeNormal = radioSnakeNormal;
        this.radioSnakeSlow = radioSnakeSlow;
        this.radioSnakeSpeed = radioSnakeSpeed;
        this.rvSnakeHeads = rvSnakeHeads;
        this.scrollContent = scrollContent;
        this.seekBarSnakeHeadSize = seekBarSnakeHeadSize;
        this.seekBarSnakeOpacity = seekBarSnakeOpacity;
        this.seekBarSnakeSize = seekBarSnakeSize;
        this.snakeShowcase = snakeShowcase;
        this.snakeTrailPicker = snakeTrailPicker;
        this.switchSnakeController = switchSnakeController;
        this.toolbar = toolbar;
        this.tvSnakeHeadSize = tvSnakeHeadSize;
        this.tvSnakeHeadsError = tvSnakeHeadsError;
        this.tvSnakeOpacity = tvSnakeOpacity;
        this.tvSnakeSize = tvSnakeSize;
    }

    /**
     * Performs a depth-first chain of lookups in the order of the fields. Each lookup runs only if
     * the previous one succeeded, so at most one missing child is reported per call.
     */
    public static CustomizeSnakeBinding bind(View view) {
        // id always holds the id of the lookup in progress. When a lookup returns null, control
        // falls out of every enclosing if to the throw, and the message names that id.
        int id = R.id.btnNext;
        TextView btnNext = (TextView) ViewBindings.findChildViewById(view, R.id.btnNext);
        if (btnNext != null) {
            id = R.id.btnSeeAllHeads;
            TextView btnSeeAllHeads = (TextView) ViewBindings.findChildViewById(view, R.id.btnSeeAllHeads);
            if (btnSeeAllHeads != null) {
                id = R.id.btnSeeAllSkins;
                TextView btnSeeAllSkins = (TextView) ViewBindings.findChildViewById(view, R.id.btnSeeAllSkins);
                if (btnSeeAllSkins != null) {
                    id = R.id.imgHeadLarge;
                    ImageView imgHeadLarge = (ImageView) ViewBindings.findChildViewById(view, R.id.imgHeadLarge);
                    if (imgHeadLarge != null) {
                        id = R.id.imgHeadSmall;
                        ImageView imgHeadSmall = (ImageView) ViewBindings.findChildViewById(view, R.id.imgHeadSmall);
                        if (imgHeadSmall != null) {
                            id = R.id.layoutSnakeAppearance;
                            LinearLayout layoutSnakeAppearance = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layoutSnakeAppearance);
                            if (layoutSnakeAppearance != null) {
                                id = R.id.layoutSnakeSkinList;
                                LinearLayout layoutSnakeSkinList = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layoutSnakeSkinList);
                                if (layoutSnakeSkinList != null) {
                                    id = R.id.lnAds;
                                    MyBannerView lnAds = (MyBannerView) ViewBindings.findChildViewById(view, R.id.lnAds);
                                    if (lnAds != null) {
                                        id = R.id.pbSnakeHeads;
                                        ProgressBar pbSnakeHeads = (ProgressBar) ViewBindings.findChildViewById(view, R.id.pbSnakeHeads);
                                        if (pbSnakeHeads != null) {
                                            id = R.id.radioSnakeControlStyle;
                                            RadioGroup radioSnakeControlStyle = (RadioGroup) ViewBindings.findChildViewById(view, R.id.radioSnakeControlStyle);
                                            if (radioSnakeControlStyle != null) {
                                                id = R.id.radioSnakeDpad;
                                                RadioButton radioSnakeDpad = (RadioButton) ViewBindings.findChildViewById(view, R.id.radioSnakeDpad);
                                                if (radioSnakeDpad != null) {
                                                    id = R.id.radioSnakeFast;
                                                    RadioButton radioSnakeFast = (RadioButton) ViewBindings.findChildViewById(view, R.id.radioSnakeFast);
                                                    if (radioSnakeFast != null) {
                                                        id = R.id.radioSnakeJoystick;
                                                        RadioButton radioSnakeJoystick = (RadioButton) ViewBindings.findChildViewById(view, R.id.radioSnakeJoystick);
                                                        if (radioSnakeJoystick != null) {
                                                            id = R.id.radioSnakeNormal;
                                                            RadioButton radioSnakeNormal = (RadioButton) ViewBindings.findChildViewById(view, R.id.radioSnakeNormal);
                                                            if (radioSnakeNormal != null) {
                                                                id = R.id.radioSnakeSlow;
                                                                RadioButton radioSnakeSlow = (RadioButton) ViewBindings.findChildViewById(view, R.id.radioSnakeSlow);
                                                                if (radioSnakeSlow != null) {
                                                                    id = R.id.radioSnakeSpeed;
                                                                    RadioGroup radioSnakeSpeed = (RadioGroup) ViewBindings.findChildViewById(view, R.id.radioSnakeSpeed);
                                                                    if (radioSnakeSpeed != null) {
                                                                        id = R.id.rvSnakeHeads;
                                                                        RecyclerView rvSnakeHeads = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rvSnakeHeads);
                                                                        if (rvSnakeHeads != null) {
                                                                            id = R.id.scrollContent;
                                                                            ScrollView scrollContent = (ScrollView) ViewBindings.findChildViewById(view, R.id.scrollContent);
                                                                            if (scrollContent != null) {
                                                                                id = R.id.seekBarSnakeHeadSize;
                                                                                SeekBar seekBarSnakeHeadSize = (SeekBar) ViewBindings.findChildViewById(view, R.id.seekBarSnakeHeadSize);
                                                                                if (seekBarSnakeHeadSize != null) {
                                                                                    id = R.id.seekBarSnakeOpacity;
                                                                                    SeekBar seekBarSnakeOpacity = (SeekBar) ViewBindings.findChildViewById(view, R.id.seekBarSnakeOpacity);
                                                                                    if (seekBarSnakeOpacity != null) {
                                                                                        id = R.id.seekBarSnakeSize;
                                                                                        SeekBar seekBarSnakeSize = (SeekBar) ViewBindings.findChildViewById(view, R.id.seekBarSnakeSize);
                                                                                        if (seekBarSnakeSize != null) {
                                                                                            id = R.id.snakeShowcase;
                                                                                            // Looked up as a plain View because it is not stored
                                                                                            // itself. It is handed to the nested binding, which
                                                                                            // validates its own children.
                                                                                            View snakeShowcase = ViewBindings.findChildViewById(view, R.id.snakeShowcase);
                                                                                            if (snakeShowcase != null) {
                                                                                                // The nested bind can throw its own
                                                                                                // NullPointerException naming a child of the
                                                                                                // included layout. In that case the outer message
                                                                                                // below is never built, even though id still points
                                                                                                // at R.id.snakeShowcase.
                                                                                                ViewSnakeShowcaseBinding snakeShowcaseBinding = ViewSnakeShowcaseBinding.bind(snakeShowcase);
                                                                                                // id moves on only after the nested binding has
                                                                                                // succeeded, so a failure reported from here on
                                                                                                // refers to the trail picker or a later child.
                                                                                                id = R.id.snakeTrailPicker;
                                                                                                View snakeTrailPicker = ViewBindings.findChildViewById(view, R.id.snakeTrailPicker);
                                                                                                if (snakeTrailPicker != null) {
                                                                                                    // Same pattern as the showcase. A missing child
                                                                                                    // inside the included picker is reported by
                                                                                                    // SnakeTrailPickerBinding, not by this method.
                                                                                                    SnakeTrailPickerBinding snakeTrailPickerBinding = SnakeTrailPickerBinding.bind(snakeTrailPicker);
                                                                                                    id = R.id.switchSnakeController;
                                                                                                    SwitchCompat switchSnakeController = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.switchSnakeController);
                                                                                                    if (switchSnakeController != null) {
                                                                                                        id = R.id.toolbar;
                                                                                                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                                                                                        if (toolbar != null) {
                                                                                                            id = R.id.tvSnakeHeadSize;
                                                                                                            TextView tvSnakeHeadSize = (TextView) ViewBindings.findChildViewById(view, R.id.tvSnakeHeadSize);
                                                                                                            if (tvSnakeHeadSize != null) {
                                                                                                                id = R.id.tvSnakeHeadsError;
                                                                                                                TextView tvSnakeHeadsError = (TextView) ViewBindings.findChildViewById(view, R.id.tvSnakeHeadsError);
                                                                                                                if (tvSnakeHeadsError != null) {
                                                                                                                    id = R.id.tvSnakeOpacity;
                                                                                                                    TextView tvSnakeOpacity = (TextView) ViewBindings.findChildViewById(view, R.id.tvSnakeOpacity);
                                                                                                                    if (tvSnakeOpacity != null) {
                                                                                                                        id = R.id.tvSnakeSize;
                                                                                                                        TextView tvSnakeSize = (TextView) ViewBindings.findChildViewById(view, R.id.tvSnakeSize);
                                                                                                                        if (tvSnakeSize != null) {
                                                                                                                            // The root is cast to LinearLayout only here, after
                                                                                                                            // all twenty-nine lookups. A root of the wrong type
                                                                                                                            // with every child present therefore fails with
                                                                                                                            // ClassCastException, not with the missing-view
                                                                                                                            // message.
                                                                                                                            return new CustomizeSnakeBinding((LinearLayout) view, btnNext, btnSeeAllHeads, btnSeeAllSkins, imgHeadLarge, imgHeadSmall, layoutSnakeAppearance, layoutSnakeSkinList, lnAds, pbSnakeHeads, radioSnakeControlStyle, radioSnakeDpad, radioSnakeFast, radioSnakeJoystick, radioSnakeNormal, radioSnakeSlow, radioSnakeSpeed, rvSnakeHeads, scrollContent, seekBarSnakeHeadSize, seekBarSnakeOpacity, seekBarSnakeSize, snakeShowcaseBinding, snakeTrailPickerBinding, switchSnakeController, toolbar, tvSnakeHeadSize, tvSnakeHeadsError, tvSnakeOpacity, tvSnakeSize);
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if every child exists except tvSnakeSize, all earlier checks pass and id is
        // left at R.id.tvSnakeSize, so the message ends with that resource's name. Because lookups
        // run in order, a layout missing several views reports only the earliest one.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the root gets no container layout params and is attached
     * nowhere. This suits a root that is set as an activity's content.
     */
    public static CustomizeSnakeBinding inflate(LayoutInflater layoutInflater) {
        return inflateInto(layoutInflater, null, false);
    }

    /**
     * All instances built from a layout pass through here and then bind. A layout missing any
     * required id fails at inflation time rather than later, when a field is used.
     */
    public static CustomizeSnakeBinding inflateInto(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed with attach false so the inflater can derive layout params from it.
        // Attaching is done by hand below, which keeps the inflated root as the value handed to
        // bind.
        View inflate = layoutInflater.inflate(R.layout.activity_customize_snake, viewGroup, false);
        // viewGroup must be non-null when attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Returns the stored root that bind cast, narrowed to LinearLayout so callers need no cast of
     * their own.
     */
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
