/*
 * Wraps the inflated notification-list screen so callers reach its six child views through typed
 * fields instead of repeated lookups. Both inflate overloads build the tree from
 * activity_notification_new and pass the root to bind. bind looks up each required child by id,
 * wraps the two included layouts in their own binding objects, and throws on the first id it
 * cannot find. Instances come only from bind, after every lookup has succeeded.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;

/**
 * Holds the views of activity_notification_new, the notification list.
 */
public final class NotificationNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerViewBinding layoutRcv;

  @NonNull
  public final RecyclerView rvMarquee;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvNodataFound;

  @NonNull
  public final TextView txtMarkAllRead;

  /**
   * Private so the only way to get an instance is through bind, which has already checked every
   * view.
   */
  private NotificationNewBinding(@NonNull LinearLayout rootView, @NonNull RecyclerViewBinding layoutRcv, @NonNull RecyclerView rvMarquee, @NonNull SwipeRefreshLayout swipeContainer, @NonNull ToolbarBinding toolbar, @NonNull TextView tvNodataFound, @NonNull TextView txtMarkAllRead) {
    this.rootView = rootView;
    this.layoutRcv = layoutRcv;
    this.rvMarquee = rvMarquee;
    this.swipeContainer = swipeContainer;
    this.toolbar = toolbar;
    this.tvNodataFound = tvNodataFound;
    this.txtMarkAllRead = txtMarkAllRead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params come from the layout file alone and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params here; the explicit addView below then attaches the root and keeps the returned view
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_notification_new, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, because addView is called on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationNewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break out of this block leaves it holding exactly
    // the id that failed; the code after the block uses it for the error message.
    missingId: {
      id = R.id.layout_rcv;
      View layout_rcv = ViewBindings.findChildViewById(rootView, id);
      if (layout_rcv == null) {
        break missingId;
      }
      // The included layout is checked for presence first, then handed to its own binding class,
      // which does its own child lookups.
      RecyclerViewBinding binding_layout_rcv = RecyclerViewBinding.bind(layout_rcv);

      id = R.id.rvMarquee;
      RecyclerView rvMarquee = ViewBindings.findChildViewById(rootView, id);
      if (rvMarquee == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // ToolbarBinding.bind throws its own missing-view error if the included toolbar lacks
      // imgBack or txtTitle, so this step can fail even though the toolbar view itself was found.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvNodataFound;
      TextView tvNodataFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNodataFound == null) {
        break missingId;
      }

      id = R.id.txtMarkAllRead;
      TextView txtMarkAllRead = ViewBindings.findChildViewById(rootView, id);
      if (txtMarkAllRead == null) {
        break missingId;
      }

      // The root must really be a LinearLayout; any other root type throws ClassCastException
      // here.
      return new NotificationNewBinding((LinearLayout) rootView, binding_layout_rcv, rvMarquee, swipeContainer, binding_toolbar, tvNodataFound, txtMarkAllRead);
    }
    // For example, if rvMarquee is absent, id still equals R.id.rvMarquee, and the message carries
    // that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
