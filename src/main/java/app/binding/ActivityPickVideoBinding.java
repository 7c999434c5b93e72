/*
 * Binds the activity_pick_video layout, whose root is a RelativeLayout. That root is also exposed
 * as the container field. inflate creates the tree and passes its root to bind. bind looks up five
 * children by id and returns a binding with every field set, or throws naming the first child it
 * could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.MyBannerView;
import com.solvenor.rollingapp.R;

public final class ActivityPickVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final MyBannerView lnAds;

  @NonNull
  public final RecyclerView recyclerVideo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvMove;

  @NonNull
  public final TextView tvTitle;

  private ActivityPickVideoBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout container, @NonNull MyBannerView lnAds,
      @NonNull RecyclerView recyclerVideo, @NonNull Toolbar toolbar, @NonNull TextView tvMove,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.container = container;
    this.lnAds = lnAds;
    this.recyclerVideo = recyclerVideo;
    this.toolbar = toolbar;
    this.tvMove = tvMove;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityPickVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added by addView when requested. attachToParent true with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_pick_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickVideoBinding bind(@NonNull View rootView) {
    // A missing required child breaks out of the block with its id set.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a RelativeLayout throws ClassCastException
      // before any child is searched.
      RelativeLayout container = (RelativeLayout) rootView;

      // This layout's banner uses the id lnAds, while ActivityMainBinding looks up ln_ads. The two
      // names are not interchangeable.
      id = R.id.lnAds;
      // A view found under this id but of another class throws ClassCastException on assignment.
      MyBannerView lnAds = ViewBindings.findChildViewById(rootView, id);
      if (lnAds == null) {
        break missingId;
      }

      id = R.id.recyclerVideo;
      RecyclerView recyclerVideo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerVideo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvMove;
      TextView tvMove = ViewBindings.findChildViewById(rootView, id);
      if (tvMove == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is passed as both root and container, so the two fields are one view.
      return new ActivityPickVideoBinding((RelativeLayout) rootView, container, lnAds,
          recyclerVideo, toolbar, tvMove, tvTitle);
    }
    // id still holds the lookup that failed. If tvMove alone were absent, the message would end
    // with the resource name for id/tvMove.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
