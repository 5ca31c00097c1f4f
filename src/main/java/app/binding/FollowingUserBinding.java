/*
 * Binds the activity_following_user layout to typed fields. inflate creates the layout and passes
 * its root to bind. bind looks up two RecyclerViews, a SwipeRefreshLayout, the toolbar include and
 * a TextView in that order, then builds the binding. The first absent id stops bind, which throws
 * an exception naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;

public final class FollowingUserBinding implements ViewBinding {
  /**
   * Private root of the layout, returned by getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvMarquee;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * A nested binding made by ToolbarBinding.bind from the child with id toolbar, not a view.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvNodataFound;

  private FollowingUserBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView rvMarquee,
      @NonNull RecyclerView rvSearch, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull ToolbarBinding toolbar, @NonNull TextView tvNodataFound) {
    this.rootView = rootView;
    this.rvMarquee = rvMarquee;
    this.rvSearch = rvSearch;
    this.swipeContainer = swipeContainer;
    this.toolbar = toolbar;
    this.tvNodataFound = tvNodataFound;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowingUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither given params from a container nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowingUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root rather than parent is returned. parent only
    // supplies layout params, and attaching is done on the next lines if asked for.
    View root = inflater.inflate(R.layout.activity_following_user, parent, false);
    // When this flag is true, parent must be non-null. The single-argument overload always passes
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowingUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order decides which id is reported. With swipeContainer and tvNodataFound both missing,
    // only swipeContainer appears in the message.
    missingId: {
      id = R.id.rvMarquee;
      RecyclerView rvMarquee = ViewBindings.findChildViewById(rootView, id);
      if (rvMarquee == null) {
        break missingId;
      }

      id = R.id.rvSearch;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Kept as a View and wrapped on the next step; exceptions from ToolbarBinding.bind propagate
      // unchanged.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvNodataFound;
      TextView tvNodataFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNodataFound == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, but only after all
      // five lookups have succeeded.
      return new FollowingUserBinding((RelativeLayout) rootView, rvMarquee, rvSearch, swipeContainer,
          binding_toolbar, tvNodataFound);
    }
    // Resolves the id of the first failed lookup to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
