/*
 * Binds the notification-settings screen: three checkboxes, a RecyclerView, an included toolbar
 * and a text view, found by id under one LinearLayout root. inflate builds the tree from
 * activity_notification_settings and forwards the root to bind. bind checks the views in a fixed
 * order and stops at the first missing one with a NullPointerException that names it. A successful
 * bind is the only path to the private constructor, so every field refers to a view found in the
 * tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;

/**
 * Holds the views of activity_notification_settings: the three push toggles.
 */
public final class NotificationSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox chkboxFollowers;

  @NonNull
  public final CheckBox chkboxLikes;

  @NonNull
  public final CheckBox chkboxSharing;

  @NonNull
  public final RecyclerView rvMarquee;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView txtAll;

  /**
   * Only bind calls this, after all six lookups have returned non-null views.
   */
  private NotificationSettingsBinding(@NonNull LinearLayout rootView, @NonNull CheckBox chkboxFollowers, @NonNull CheckBox chkboxLikes, @NonNull CheckBox chkboxSharing, @NonNull RecyclerView rvMarquee, @NonNull ToolbarBinding toolbar, @NonNull TextView txtAll) {
    this.rootView = rootView;
    this.chkboxFollowers = chkboxFollowers;
    this.chkboxLikes = chkboxLikes;
    this.chkboxSharing = chkboxSharing;
    this.rvMarquee = rvMarquee;
    this.toolbar = toolbar;
    this.txtAll = txtAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root correct layout params from parent
    // without adding it yet.
    View root = inflater.inflate(R.layout.activity_notification_settings, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so breaking out leaves id on the view that was not found;
    // the order of the checks decides which id is reported when several are missing.
    missingId: {
      id = R.id.chkboxFollowers;
      CheckBox chkboxFollowers = ViewBindings.findChildViewById(rootView, id);
      if (chkboxFollowers == null) {
        break missingId;
      }

      id = R.id.chkboxLikes;
      CheckBox chkboxLikes = ViewBindings.findChildViewById(rootView, id);
      if (chkboxLikes == null) {
        break missingId;
      }

      id = R.id.chkboxSharing;
      CheckBox chkboxSharing = ViewBindings.findChildViewById(rootView, id);
      if (chkboxSharing == null) {
        break missingId;
      }

      id = R.id.rvMarquee;
      RecyclerView rvMarquee = ViewBindings.findChildViewById(rootView, id);
      if (rvMarquee == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is wrapped by ToolbarBinding.bind, which throws on its own if imgBack or
      // txtTitle is missing inside it.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.txtAll;
      TextView txtAll = ViewBindings.findChildViewById(rootView, id);
      if (txtAll == null) {
        break missingId;
      }

      // Casting assumes the layout's root is a LinearLayout; any other root throws
      // ClassCastException.
      return new NotificationSettingsBinding((LinearLayout) rootView, chkboxFollowers, chkboxLikes, chkboxSharing, rvMarquee, binding_toolbar, txtAll);
    }
    // Reached only by a break: the resource name of the last id tried, for example chkboxLikes
    // when that checkbox is absent, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
