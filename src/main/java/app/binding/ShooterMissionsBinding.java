/*
 * Binds view_shooter_missions, a LinearLayout section with a chest button, a missions container, a
 * streak-dot row and two text views. It is used both on its own through inflate and as a nested
 * binding, since CustomizeShooterBinding.bind calls bind here on an included view. bind requires
 * all five children and throws on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvenor.rollingapp.R;

public final class ShooterMissionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOpenChest;

  @NonNull
  public final LinearLayout layoutMissions;

  @NonNull
  public final LinearLayout layoutStreakDots;

  @NonNull
  public final TextView tvChestHint;

  @NonNull
  public final TextView tvMissionStreak;

  private ShooterMissionsBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOpenChest,
      @NonNull LinearLayout layoutMissions, @NonNull LinearLayout layoutStreakDots,
      @NonNull TextView tvChestHint, @NonNull TextView tvMissionStreak) {
    this.rootView = rootView;
    this.btnOpenChest = btnOpenChest;
    this.layoutMissions = layoutMissions;
    this.layoutStreakDots = layoutStreakDots;
    this.tvChestHint = tvChestHint;
    this.tvMissionStreak = tvMissionStreak;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShooterMissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShooterMissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params; the root is added to it below only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_shooter_missions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShooterMissionsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // id is reassigned before each lookup, so after a break it holds the first missing child. For
    // example, if layoutStreakDots is absent, tvChestHint and tvMissionStreak are never searched
    // and the message names layoutStreakDots.
    missingId: {
      id = R.id.btnOpenChest;
      TextView btnOpenChest = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenChest == null) {
        break missingId;
      }

      id = R.id.layoutMissions;
      LinearLayout layoutMissions = ViewBindings.findChildViewById(rootView, id);
      if (layoutMissions == null) {
        break missingId;
      }

      id = R.id.layoutStreakDots;
      LinearLayout layoutStreakDots = ViewBindings.findChildViewById(rootView, id);
      if (layoutStreakDots == null) {
        break missingId;
      }

      id = R.id.tvChestHint;
      TextView tvChestHint = ViewBindings.findChildViewById(rootView, id);
      if (tvChestHint == null) {
        break missingId;
      }

      id = R.id.tvMissionStreak;
      TextView tvMissionStreak = ViewBindings.findChildViewById(rootView, id);
      if (tvMissionStreak == null) {
        break missingId;
      }

      // The root must be a LinearLayout. When this class is bound through an included view, that
      // included view is the root being checked.
      return new ShooterMissionsBinding((LinearLayout) rootView, btnOpenChest, layoutMissions,
          layoutStreakDots, tvChestHint, tvMissionStreak);
    }
    // When called from CustomizeShooterBinding, this exception propagates out of that bind too,
    // naming the inner view rather than shooterMissions.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
