/*
 * Holds typed references to the settings layout's RelativeLayout root and to 87 views below it, so
 * callers reach each widget through a final field instead of repeated id lookups. inflate and
 * inflateAndAttach build the view tree from the settings layout resource and pass its root to
 * bind, and bind can also be called on a tree that already exists. bind looks up each view by id
 * in a fixed order. It stops at the first one it cannot find and throws a NullPointerException
 * naming that id, so any binding it returns has every field set. The instance keeps no other
 * state, and its fields never change once the private constructor assigns them.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.lanbenix.adsmodule.MyBannerView;
import com.lanbenix.lededge.views.EdgeLightView;

/**
 * Implements ViewBinding, whose one required member here is getRoot; every other member is a view
 * field or a static factory. Instances come only from bind, since the constructor is private and
 * both inflate methods end in bind.
 */
public final class SettingsBinding implements ViewBinding {
    /**
     * The view that bind was given, cast to RelativeLayout; it is private so that callers reach it
     * only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Looked up first in bind, so when several views are missing and bannerView is one of them,
     * its id is the one reported. The lookup is generic and Java casts the result to MyBannerView
     * on assignment, so a view of another class under this id ends bind with a ClassCastException
     * instead of the missing-view error.
     */
    @NonNull
    public final MyBannerView bannerView;

    /**
     * First of four check boxes, found in number order right after imageView1 and before
     * constraintLayout. The field order in this class does not follow the lookup order, so read
     * bind when working out which missing id will be reported.
     */
    @NonNull
    public final CheckBox checkBox1;

    @NonNull
    public final CheckBox checkBox2;

    @NonNull
    public final CheckBox checkBox3;

    @NonNull
    public final CheckBox checkBox4;

    /**
     * The only ConstraintLayout reference, looked up after checkBox4 and before edgeLightView.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * Looked up after constraintLayout. The same cast on assignment applies, so the layout must
     * declare this id on an EdgeLightView or on a subclass of it.
     */
    @NonNull
    public final EdgeLightView edgeLightView;

    /**
     * imageView1 is fetched second, straight after bannerView, while imageView2 to imageView4 are
     * fetched only after edgeLightView. If both imageView1 and imageView3 are absent, the error
     * names imageView1.
     */
    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ImageView imageView4;

    /**
     * Eleven linear layouts, looked up in order from one to eleven after imageView4. Being final,
     * these fields point at the views present when bind ran; views added or replaced in the tree
     * later are not reflected here.
     */
    @NonNull
    public final LinearLayout linearLayout1;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final LinearLayout linearLayout3;

    @NonNull
    public final LinearLayout linearLayout4;

    @NonNull
    public final LinearLayout linearLayout5;

    @NonNull
    public final LinearLayout linearLayout6;

    @NonNull
    public final LinearLayout linearLayout7;

    @NonNull
    public final LinearLayout linearLayout8;

    @NonNull
    public final LinearLayout linearLayout9;

    @NonNull
    public final LinearLayout linearLayout10;

    @NonNull
    public final LinearLayout linearLayout11;

    /**
     * Thirteen radio buttons, all looked up before radioGroup1. Each is found by its own id, and
     * bind makes no link between a button and a group, so group membership is set by the layout
     * alone.
     */
    @NonNull
    public final RadioButton radioButton1;

    @NonNull
    public final RadioButton radioButton2;

    @NonNull
    public final RadioButton radioButton3;

    @NonNull
    public final RadioButton radioButton4;

    @NonNull
    public final RadioButton radioButton5;

    @NonNull
    public final RadioButton radioButton6;

    @NonNull
    public final RadioButton radioButton7;

    @NonNull
    public final RadioButton radioButton8;

    @NonNull
    public final RadioButton radioButton9;

    @NonNull
    public final RadioButton radioButton10;

    @NonNull
    public final RadioButton radioButton11;

    @NonNull
    public final RadioButton radioButton12;

    @NonNull
    public final RadioButton radioButton13;

    /**
     * Four radio groups, looked up after radioButton13 and before recyclerView1.
     */
    @NonNull
    public final RadioGroup radioGroup1;

    @NonNull
    public final RadioGroup radioGroup2;

    @NonNull
    public final RadioGroup radioGroup3;

    @NonNull
    public final RadioGroup radioGroup4;

    /**
     * Three recycler views, looked up after radioGroup4. bind only finds them and sets nothing on
     * them, so any adapter or layout manager must be attached by the caller.
     */
    @NonNull
    public final RecyclerView recyclerView1;

    @NonNull
    public final RecyclerView recyclerView2;

    @NonNull
    public final RecyclerView recyclerView3;

    /**
     * Declared between the recycler views and the seek bars but looked up after seekBar18 and
     * before switch1, so a missing scrollView is reported only when all eighteen seek bars were
     * found.
     */
    @NonNull
    public final ScrollView scrollView;

    /**
     * Eighteen seek bars, looked up from one to eighteen right after recyclerView3. Their ranges
     * and progress come from the layout and are not touched here.
     */
    @NonNull
    public final SeekBar seekBar1;

    @NonNull
    public final SeekBar seekBar2;

    @NonNull
    public final SeekBar seekBar3;

    @NonNull
    public final SeekBar seekBar4;

    @NonNull
    public final SeekBar seekBar5;

    @NonNull
    public final SeekBar seekBar6;

    @NonNull
    public final SeekBar seekBar7;

    @NonNull
    public final SeekBar seekBar8;

    @NonNull
    public final SeekBar seekBar9;

    @NonNull
    public final SeekBar seekBar10;

    @NonNull
    public final SeekBar seekBar11;

    @NonNull
    public final SeekBar seekBar12;

    @NonNull
    public final SeekBar seekBar13;

    @NonNull
    public final SeekBar seekBar14;

    @NonNull
    public final SeekBar seekBar15;

    @NonNull
    public final SeekBar seekBar16;

    @NonNull
    public final SeekBar seekBar17;

    @NonNull
    public final SeekBar seekBar18;

    /**
     * Four Switch widgets, looked up after scrollView and before the text views.
     */
    @NonNull
    public final Switch switch1;

    @NonNull
    public final Switch switch2;

    @NonNull
    public final Switch switch3;

    @NonNull
    public final Switch switch4;

    /**
     * Twenty-two text views form the last and largest group. textView22 is the final lookup in
     * bind, so its id can be reported only when all 86 earlier views were found.
     */
    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView textView5;

    @NonNull
    public final TextView textView6;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final TextView textView8;

    @NonNull
    public final TextView textView9;

    @NonNull
    public final TextView textView10;

    @NonNull
    public final TextView textView11;

    @NonNull
    public final TextView textView12;

    @NonNull
    public final TextView textView13;

    @NonNull
    public final TextView textView14;

    @NonNull
    public final TextView textView15;

    @NonNull
    public final TextView textView16;

    @NonNull
    public final TextView textView17;

    @NonNull
    public final TextView textView18;

    @NonNull
    public final TextView textView19;

    @NonNull
    public final TextView textView20;

    @NonNull
    public final TextView textView21;

    @NonNull
    public final TextView textView22;

    /**
     * Private, so bind is the one place that builds an instance, after proving each argument
     * non-null. Many parameters share a type, so swapping two of the same type still compiles but
     * binds the wrong views; the call in bind must list its arguments in exactly this order.
     */
    private SettingsBinding(@NonNull RelativeLayout rootView, @NonNull MyBannerView bannerView,
            @NonNull CheckBox checkBox1, @NonNull CheckBox checkBox2, @NonNull CheckBox checkBox3,
            @NonNull CheckBox checkBox4, @NonNull ConstraintLayout constraintLayout,
            @NonNull EdgeLightView edgeLightView, @NonNull ImageView imageView1,
            @NonNull ImageView imageView2, @NonNull ImageView imageView3,
            @NonNull ImageView imageView4, @NonNull LinearLayout linearLayout1,
            @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3,
            @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout5,
            @NonNull LinearLayout linearLayout6, @NonNull LinearLayout linearLayout7,
            @NonNull LinearLayout linearLayout8, @NonNull LinearLayout linearLayout9,
            @NonNull LinearLayout linearLayout10, @NonNull LinearLayout linearLayout11,
            @NonNull RadioButton radioButton1, @NonNull RadioButton radioButton2,
            @NonNull RadioButton radioButton3, @NonNull RadioButton radioButton4,
            @NonNull RadioButton radioButton5, @NonNull RadioButton radioButton6,
            @NonNull RadioButton radioButton7, @NonNull RadioButton radioButton8,
            @NonNull RadioButton radioButton9, @NonNull RadioButton radioButton10,
            @NonNull RadioButton radioButton11, @NonNull RadioButton radioButton12,
            @NonNull RadioButton radioButton13, @NonNull RadioGroup radioGroup1,
            @NonNull RadioGroup radioGroup2, @NonNull RadioGroup radioGroup3,
            @NonNull RadioGroup radioGroup4, @NonNull RecyclerView recyclerView1,
            @NonNull RecyclerView recyclerView2, @NonNull RecyclerView recyclerView3,
            @NonNull ScrollView scrollView, @NonNull SeekBar seekBar1, @NonNull SeekBar seekBar2,
            @NonNull SeekBar seekBar3, @NonNull SeekBar seekBar4, @NonNull SeekBar seekBar5,
            @NonNull SeekBar seekBar6, @NonNull SeekBar seekBar7, @NonNull SeekBar seekBar8,
            @NonNull SeekBar seekBar9, @NonNull SeekBar seekBar10, @NonNull SeekBar seekBar11,
            @NonNull SeekBar seekBar12, @NonNull SeekBar seekBar13, @NonNull SeekBar seekBar14,
            @NonNull SeekBar seekBar15, @NonNull SeekBar seekBar16, @NonNull SeekBar seekBar17,
            @NonNull SeekBar seekBar18, @NonNull Switch switch1, @NonNull Switch switch2,
            @NonNull Switch switch3, @NonNull Switch switch4, @NonNull TextView textView1,
            @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4,
            @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7,
            @NonNull TextView textView8, @NonNull TextView textView9, @NonNull TextView textView10,
            @NonNull TextView textView11, @NonNull TextView textView12, @NonNull TextView textView13,
            @NonNull TextView textView14, @NonNull TextView textView15, @NonNull TextView textView16,
            @NonNull TextView textView17, @NonNull TextView textView18, @NonNull TextView textView19,
            @NonNull TextView textView20, @NonNull TextView textView21, @NonNull TextView textView22) {
        // Each argument is stored as given, with no null check of its own. The @NonNull claims
        // rest on bind breaking out before the constructor for any view it could not find.
        this.rootView = rootView;
        this.bannerView = bannerView;
        this.checkBox1 = checkBox1;
        this.checkBox2 = checkBox2;
        this.checkBox3 = checkBox3;
        this.checkBox4 = checkBox4;
        this.constraintLayout = constraintLayout;
        this.edgeLightView = edgeLightView;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.linearLayout1 = linearLayout1;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.linearLayout4 = linearLayout4;
        this.linearLayout5 = linearLayout5;
        this.linearLayout6 = linearLayout6;
        this.linearLayout7 = linearLayout7;
        this.linearLayout8 = linearLayout8;
        this.linearLayout9 = linearLayout9;
        this.linearLayout10 = linearLayout10;
        this.linearLayout11 = linearLayout11;
        this.radioButton1 = radioButton1;
        this.radioButton2 = radioButton2;
        this.radioButton3 = radioButton3;
        this.radioButton4 = radioButton4;
        this.radioButton5 = radioButton5;
        this.radioButton6 = radioButton6;
        this.radioButton7 = radioButton7;
        this.radioButton8 = radioButton8;
        this.radioButton9 = radioButton9;
        this.radioButton10 = radioButton10;
        this.radioButton11 = radioButton11;
        this.radioButton12 = radioButton12;
        this.radioButton13 = radioButton13;
        this.radioGroup1 = radioGroup1;
        this.radioGroup2 = radioGroup2;
        this.radioGroup3 = radioGroup3;
        this.radioGroup4 = radioGroup4;
        this.recyclerView1 = recyclerView1;
        this.recyclerView2 = recyclerView2;
        this.recyclerView3 = recyclerView3;
        this.scrollView = scrollView;
        this.seekBar1 = seekBar1;
        this.seekBar2 = seekBar2;
        this.seekBar3 = seekBar3;
        this.seekBar4 = seekBar4;
        this.seekBar5 = seekBar5;
        this.seekBar6 = seekBar6;
        this.seekBar7 = seekBar7;
        this.seekBar8 = seekBar8;
        this.seekBar9 = seekBar9;
        this.seekBar10 = seekBar10;
        this.seekBar11 = seekBar11;
        this.seekBar12 = seekBar12;
        this.seekBar13 = seekBar13;
        this.seekBar14 = seekBar14;
        this.seekBar15 = seekBar15;
        this.seekBar16 = seekBar16;
        this.seekBar17 = seekBar17;
        this.seekBar18 = seekBar18;
        this.switch1 = switch1;
        this.switch2 = switch2;
        this.switch3 = switch3;
        this.switch4 = switch4;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.textView16 = textView16;
        this.textView17 = textView17;
        this.textView18 = textView18;
        this.textView19 = textView19;
        this.textView20 = textView20;
        this.textView21 = textView21;
        this.textView22 = textView22;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower RelativeLayout return type, which Java
     * allows for an override, so callers need no cast to use the root as a RelativeLayout.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the stored root; because the field is final, repeated calls return the same
        // object.
        return rootView;
    }

    /**
     * Builds a detached tree. With no parent, the inflater cannot create layout params for the
     * root, so layout_ attributes on the root element are dropped, and the caller must attach the
     * result itself.
     */
    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, which skips the addView branch,
        // so the null parent is never dereferenced.
        return inflateAndAttach(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, since the true branch calls
     * parent.addView without a check.
     */
    @NonNull
    public static SettingsBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching. The parent still lets the inflater
        // build fitting layout params for the root, and inflate then returns the layout root
        // itself; passing true would make it return parent, which bind would then search and cast
        // instead.
        View root = inflater.inflate(res.AppResources.LayoutIds.settings, parent, false);
        // Attaching by hand keeps root as the inflated view rather than the parent, and addView
        // uses the layout params the inflater already set on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // The view is added to parent before bind runs, so if bind throws for a missing view, the
        // inflated tree is already attached.
        return bind(root);
    }

    /**
     * Accepts any View, not only one from this class's inflate methods. It must have every
     * required id below it and must itself be a RelativeLayout, and the type is checked only at
     * the very end.
     */
    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id, which is reported below.
        int id;
        // A labeled block, not a loop: each break missingId leaves it and skips the return, so the
        // code after the block runs only after a failed lookup, and the return is the only normal
        // exit.
        missingId: {
            // id is set before each lookup rather than after, so at any break it still holds the
            // id of the view that was absent. This first assignment also satisfies definite
            // assignment for the read after the block.
            id = res.AppResources.IdRes.bannerView;
            // findChildViewById searches the subtrees of rootView's children in child order and
            // returns the first match, never rootView itself. It returns null at once when
            // rootView is not a ViewGroup, in which case this first lookup fails and bannerView's
            // id is reported.
            MyBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
            if (bannerView == null) {
                break missingId;
            }

            // If the same id appears under two children, the match from the earlier child wins,
            // and the later duplicate is never seen.
            id = res.AppResources.IdRes.imageView1;
            ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
            if (imageView1 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.checkBox1;
            CheckBox checkBox1 = ViewBindings.findChildViewById(rootView, id);
            if (checkBox1 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.checkBox2;
            CheckBox checkBox2 = ViewBindings.findChildViewById(rootView, id);
            if (checkBox2 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.checkBox3;
            CheckBox checkBox3 = ViewBindings.findChildViewById(rootView, id);
            if (checkBox3 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.checkBox4;
            CheckBox checkBox4 = ViewBindings.findChildViewById(rootView, id);
            if (checkBox4 == null) {
                break missingId;
            }

            // From here the order runs constraintLayout, edgeLightView, the remaining image views,
            // then each numbered group in turn.
            id = res.AppResources.IdRes.constraintLayout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.edgeLightView;
            EdgeLightView edgeLightView = ViewBindings.findChildViewById(rootView, id);
            if (edgeLightView == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.imageView3;
            ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.imageView4;
            ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
            if (imageView4 == null) {
                break missingId;
            }

            // Every lookup in this run repeats three steps: set id, fetch, break on null. A view
            // added to the layout needs these three steps plus a field, a constructor parameter
            // and a matching argument at the return.
            id = res.AppResources.IdRes.linearLayout1;
            LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout1 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.linearLayout2;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.linearLayout3;
            LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout3 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.linearLayout4;
            LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout4 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.linearLayout5;
            LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout5 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.linearLayout6;
            LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout6 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.linearLayout7;
            LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout7 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.linearLayout8;
            LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout8 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.linearLayout9;
            LinearLayout linearLayout9 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout9 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.linearLayout10;
            LinearLayout linearLayout10 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout10 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.linearLayout11;
            LinearLayout linearLayout11 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout11 == null) {
                break missingId;
            }

            // Radio buttons come before the radio groups in lookup order, so a layout missing both
            // a button and a group reports the button.
            id = res.AppResources.IdRes.radioButton1;
            RadioButton radioButton1 = ViewBindings.findChildViewById(rootView, id);
            if (radioButton1 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.radioButton2;
            RadioButton radioButton2 = ViewBindings.findChildViewById(rootView, id);
            if (radioButton2 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.radioButton3;
            RadioButton radioButton3 = ViewBindings.findChildViewById(rootView, id);
            if (radioButton3 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.radioButton4;
            RadioButton radioButton4 = ViewBindings.findChildViewById(rootView, id);
            if (radioButton4 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.radioButton5;
            RadioButton radioButton5 = ViewBindings.findChildViewById(rootView, id);
            if (radioButton5 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.radioButton6;
            RadioButton radioButton6 = ViewBindings.findChildViewById(rootView, id);
            if (radioButton6 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.radioButton7;
            RadioButton radioButton7 = ViewBindings.findChildViewById(rootView, id);
            if (radioButton7 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.radioButton8;
            RadioButton radioButton8 = ViewBindings.findChildViewById(rootView, id);
            if (radioButton8 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.radioButton9;
            RadioButton radioButton9 = ViewBindings.findChildViewById(rootView, id);
            if (radioButton9 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.radioButton10;
            RadioButton radioButton10 = ViewBindings.findChildViewById(rootView, id);
            if (radioButton10 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.radioButton11;
            RadioButton radioButton11 = ViewBindings.findChildViewById(rootView, id);
            if (radioButton11 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.radioButton12;
            RadioButton radioButton12 = ViewBindings.findChildViewById(rootView, id);
            if (radioButton12 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.radioButton13;
            RadioButton radioButton13 = ViewBindings.findChildViewById(rootView, id);
            if (radioButton13 == null) {
                break missingId;
            }

            // Reached only once all thirteen radio buttons were found.
            id = res.AppResources.IdRes.radioGroup1;
            RadioGroup radioGroup1 = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup1 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.radioGroup2;
            RadioGroup radioGroup2 = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup2 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.radioGroup3;
            RadioGroup radioGroup3 = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup3 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.radioGroup4;
            RadioGroup radioGroup4 = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup4 == null) {
                break missingId;
            }

            // A view nested deep inside another container is still found, since the search
            // descends through every child subtree.
            id = res.AppResources.IdRes.recyclerView1;
            RecyclerView recyclerView1 = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView1 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.recyclerView2;
            RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView2 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.recyclerView3;
            RecyclerView recyclerView3 = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView3 == null) {
                break missingId;
            }

            // Example: if the layout lacks seekBar7 and textView3, lookups pass seekBar1 to
            // seekBar6, and the seekBar7 check breaks with id holding IdRes.seekBar7. textView3 is
            // never looked up, and the error names seekBar7's resource.
            id = res.AppResources.IdRes.seekBar1;
            SeekBar seekBar1 = ViewBindings.findChildViewById(rootView, id);
            if (seekBar1 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.seekBar2;
            SeekBar seekBar2 = ViewBindings.findChildViewById(rootView, id);
            if (seekBar2 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.seekBar3;
            SeekBar seekBar3 = ViewBindings.findChildViewById(rootView, id);
            if (seekBar3 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.seekBar4;
            SeekBar seekBar4 = ViewBindings.findChildViewById(rootView, id);
            if (seekBar4 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.seekBar5;
            SeekBar seekBar5 = ViewBindings.findChildViewById(rootView, id);
            if (seekBar5 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.seekBar6;
            SeekBar seekBar6 = ViewBindings.findChildViewById(rootView, id);
            if (seekBar6 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.seekBar7;
            SeekBar seekBar7 = ViewBindings.findChildViewById(rootView, id);
            if (seekBar7 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.seekBar8;
            SeekBar seekBar8 = ViewBindings.findChildViewById(rootView, id);
            if (seekBar8 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.seekBar9;
            SeekBar seekBar9 = ViewBindings.findChildViewById(rootView, id);
            if (seekBar9 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.seekBar10;
            SeekBar seekBar10 = ViewBindings.findChildViewById(rootView, id);
            if (seekBar10 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.seekBar11;
            SeekBar seekBar11 = ViewBindings.findChildViewById(rootView, id);
            if (seekBar11 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.seekBar12;
            SeekBar seekBar12 = ViewBindings.findChildViewById(rootView, id);
            if (seekBar12 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.seekBar13;
            SeekBar seekBar13 = ViewBindings.findChildViewById(rootView, id);
            if (seekBar13 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.seekBar14;
            SeekBar seekBar14 = ViewBindings.findChildViewById(rootView, id);
            if (seekBar14 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.seekBar15;
            SeekBar seekBar15 = ViewBindings.findChildViewById(rootView, id);
            if (seekBar15 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.seekBar16;
            SeekBar seekBar16 = ViewBindings.findChildViewById(rootView, id);
            if (seekBar16 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.seekBar17;
            SeekBar seekBar17 = ViewBindings.findChildViewById(rootView, id);
            if (seekBar17 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.seekBar18;
            SeekBar seekBar18 = ViewBindings.findChildViewById(rootView, id);
            if (seekBar18 == null) {
                break missingId;
            }

            // Checked only after all eighteen seek bars, even though its field sits before them.
            id = res.AppResources.IdRes.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // The declared type is android.widget.Switch, so the layout must use that widget or a
            // subclass of it for these ids, or the assignment cast fails.
            id = res.AppResources.IdRes.switch1;
            Switch switch1 = ViewBindings.findChildViewById(rootView, id);
            if (switch1 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.switch2;
            Switch switch2 = ViewBindings.findChildViewById(rootView, id);
            if (switch2 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.switch3;
            Switch switch3 = ViewBindings.findChildViewById(rootView, id);
            if (switch3 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.switch4;
            Switch switch4 = ViewBindings.findChildViewById(rootView, id);
            if (switch4 == null) {
                break missingId;
            }

            // Each of these searches starts again from rootView's children and nothing is cached
            // between lookups, so the cost of bind grows with both the number of ids and the size
            // of the tree.
            id = res.AppResources.IdRes.textView1;
            TextView textView1 = ViewBindings.findChildViewById(rootView, id);
            if (textView1 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.textView4;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.textView5;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.textView6;
            TextView textView6 = ViewBindings.findChildViewById(rootView, id);
            if (textView6 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.textView7;
            TextView textView7 = ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.textView8;
            TextView textView8 = ViewBindings.findChildViewById(rootView, id);
            if (textView8 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.textView9;
            TextView textView9 = ViewBindings.findChildViewById(rootView, id);
            if (textView9 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.textView10;
            TextView textView10 = ViewBindings.findChildViewById(rootView, id);
            if (textView10 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.textView11;
            TextView textView11 = ViewBindings.findChildViewById(rootView, id);
            if (textView11 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.textView12;
            TextView textView12 = ViewBindings.findChildViewById(rootView, id);
            if (textView12 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.textView13;
            TextView textView13 = ViewBindings.findChildViewById(rootView, id);
            if (textView13 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.textView14;
            TextView textView14 = ViewBindings.findChildViewById(rootView, id);
            if (textView14 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.textView15;
            TextView textView15 = ViewBindings.findChildViewById(rootView, id);
            if (textView15 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.textView16;
            TextView textView16 = ViewBindings.findChildViewById(rootView, id);
            if (textView16 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.textView17;
            TextView textView17 = ViewBindings.findChildViewById(rootView, id);
            if (textView17 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.textView18;
            TextView textView18 = ViewBindings.findChildViewById(rootView, id);
            if (textView18 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.textView19;
            TextView textView19 = ViewBindings.findChildViewById(rootView, id);
            if (textView19 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.textView20;
            TextView textView20 = ViewBindings.findChildViewById(rootView, id);
            if (textView20 == null) {
                break missingId;
            }

            id = res.AppResources.IdRes.textView21;
            TextView textView21 = ViewBindings.findChildViewById(rootView, id);
            if (textView21 == null) {
                break missingId;
            }

            // Last lookup; getting past this check means all 87 views were found.
            id = res.AppResources.IdRes.textView22;
            TextView textView22 = ViewBindings.findChildViewById(rootView, id);
            if (textView22 == null) {
                break missingId;
            }

            // The cast to RelativeLayout happens only here, after every lookup succeeded, so a
            // root of another class fails with ClassCastException, not the missing-view error. The
            // argument list must follow the constructor's parameter order, which differs from the
            // lookup order above.
            return new SettingsBinding((RelativeLayout) rootView, bannerView, checkBox1, checkBox2,
                    checkBox3, checkBox4, constraintLayout, edgeLightView, imageView1, imageView2,
                    imageView3, imageView4, linearLayout1, linearLayout2, linearLayout3,
                    linearLayout4, linearLayout5, linearLayout6, linearLayout7, linearLayout8,
                    linearLayout9, linearLayout10, linearLayout11, radioButton1, radioButton2,
                    radioButton3, radioButton4, radioButton5, radioButton6, radioButton7,
                    radioButton8, radioButton9, radioButton10, radioButton11, radioButton12,
                    radioButton13, radioGroup1, radioGroup2, radioGroup3, radioGroup4, recyclerView1,
                    recyclerView2, recyclerView3, scrollView, seekBar1, seekBar2, seekBar3,
                    seekBar4, seekBar5, seekBar6, seekBar7, seekBar8, seekBar9, seekBar10,
                    seekBar11, seekBar12, seekBar13, seekBar14, seekBar15, seekBar16, seekBar17,
                    seekBar18, switch1, switch2, switch3, switch4, textView1, textView2, textView3,
                    textView4, textView5, textView6, textView7, textView8, textView9, textView10,
                    textView11, textView12, textView13, textView14, textView15, textView16,
                    textView17, textView18, textView19, textView20, textView21, textView22);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // resource name, of the form package:type/entry, so the message names the view by its
        // layout id rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException upholds the @NonNull promise on the fields, since no binding is
        // built with a view missing. In the seekBar7 example above, the message is the fixed
        // prefix followed by seekBar7's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
