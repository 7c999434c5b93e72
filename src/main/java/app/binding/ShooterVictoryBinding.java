/*
 * Binds view_shooter_victory, a FrameLayout holding a victory card, a reward view and a row of
 * collect, equip and keep buttons. The card has title, subtitle, name, rarity and hint text.
 * inflate builds the tree and passes its root to bind. bind resolves each of the eleven children
 * by id in a fixed order and constructs the binding only once every one is found. The private
 * constructor just stores the references, so every field stays non-null for the binding's
 * lifetime.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;
import com.solvenor.rollingapp.shooter.ShooterRewardView;

public final class ShooterVictoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnVictoryCollect;

  @NonNull
  public final TextView btnVictoryEquip;

  @NonNull
  public final TextView btnVictoryKeep;

  /**
   * Found by id anywhere under the root, like the other fields; bind does not check where in the
   * tree it sits.
   */
  @NonNull
  public final LinearLayout cardShooterVictory;

  @NonNull
  public final LinearLayout layoutVictoryButtons;

  /**
   * Typed lookup: if the view with this id is not a ShooterRewardView, the assignment in bind
   * throws ClassCastException rather than reporting a missing view.
   */
  @NonNull
  public final ShooterRewardView rewardView;

  @NonNull
  public final TextView tvVictoryHint;

  @NonNull
  public final TextView tvVictoryName;

  @NonNull
  public final TextView tvVictoryRarity;

  @NonNull
  public final TextView tvVictorySubtitle;

  @NonNull
  public final TextView tvVictoryTitle;

  private ShooterVictoryBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnVictoryCollect, @NonNull TextView btnVictoryEquip,
      @NonNull TextView btnVictoryKeep, @NonNull LinearLayout cardShooterVictory,
      @NonNull LinearLayout layoutVictoryButtons, @NonNull ShooterRewardView rewardView,
      @NonNull TextView tvVictoryHint, @NonNull TextView tvVictoryName,
      @NonNull TextView tvVictoryRarity, @NonNull TextView tvVictorySubtitle,
      @NonNull TextView tvVictoryTitle) {
    this.rootView = rootView;
    this.btnVictoryCollect = btnVictoryCollect;
    this.btnVictoryEquip = btnVictoryEquip;
    this.btnVictoryKeep = btnVictoryKeep;
    this.cardShooterVictory = cardShooterVictory;
    this.layoutVictoryButtons = layoutVictoryButtons;
    this.rewardView = rewardView;
    this.tvVictoryHint = tvVictoryHint;
    this.tvVictoryName = tvVictoryName;
    this.tvVictoryRarity = tvVictoryRarity;
    this.tvVictorySubtitle = tvVictorySubtitle;
    this.tvVictoryTitle = tvVictoryTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShooterVictoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShooterVictoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params; the root is attached to it below, and only if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_shooter_victory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShooterVictoryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Every lookup first stores its id, so a break leaves id on the first missing view in the
    // order listed. For example, if the three buttons are found but cardShooterVictory is not, the
    // message names cardShooterVictory and the remaining seven views are never searched.
    missingId: {
      id = R.id.btnVictoryCollect;
      TextView btnVictoryCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnVictoryCollect == null) {
        break missingId;
      }

      id = R.id.btnVictoryEquip;
      TextView btnVictoryEquip = ViewBindings.findChildViewById(rootView, id);
      if (btnVictoryEquip == null) {
        break missingId;
      }

      id = R.id.btnVictoryKeep;
      TextView btnVictoryKeep = ViewBindings.findChildViewById(rootView, id);
      if (btnVictoryKeep == null) {
        break missingId;
      }

      id = R.id.cardShooterVictory;
      LinearLayout cardShooterVictory = ViewBindings.findChildViewById(rootView, id);
      if (cardShooterVictory == null) {
        break missingId;
      }

      id = R.id.layoutVictoryButtons;
      LinearLayout layoutVictoryButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutVictoryButtons == null) {
        break missingId;
      }

      id = R.id.rewardView;
      ShooterRewardView rewardView = ViewBindings.findChildViewById(rootView, id);
      if (rewardView == null) {
        break missingId;
      }

      id = R.id.tvVictoryHint;
      TextView tvVictoryHint = ViewBindings.findChildViewById(rootView, id);
      if (tvVictoryHint == null) {
        break missingId;
      }

      id = R.id.tvVictoryName;
      TextView tvVictoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvVictoryName == null) {
        break missingId;
      }

      id = R.id.tvVictoryRarity;
      TextView tvVictoryRarity = ViewBindings.findChildViewById(rootView, id);
      if (tvVictoryRarity == null) {
        break missingId;
      }

      id = R.id.tvVictorySubtitle;
      TextView tvVictorySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVictorySubtitle == null) {
        break missingId;
      }

      id = R.id.tvVictoryTitle;
      TextView tvVictoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVictoryTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type throws ClassCastException here, after all
      // lookups have succeeded.
      return new ShooterVictoryBinding((FrameLayout) rootView, btnVictoryCollect, btnVictoryEquip,
          btnVictoryKeep, cardShooterVictory, layoutVictoryButtons, rewardView, tvVictoryHint,
          tvVictoryName, tvVictoryRarity, tvVictorySubtitle, tvVictoryTitle);
    }
    // Reached only via break. The numeric id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
