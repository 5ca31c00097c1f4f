/*
 * Binds the activity_set_event_notificaion layout, rooted in a LinearLayout, to two text buttons,
 * a date image and text, and a nested NotificationToolbarBinding. inflate builds the tree and
 * calls bind, which checks children in order. For the id layout_toolbar, bind delegates to
 * NotificationToolbarBinding.bind, which throws its own NullPointerException if one of the
 * toolbar's four children is missing. Otherwise all parts go to the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;

public final class SetEventNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnSave;

  /**
   * Filled from the child whose id is imgDt.
   */
  @NonNull
  public final ImageView imgDate;

  /**
   * Nested binding over the child with id layout_toolbar; its four views are reached through this
   * field.
   */
  @NonNull
  public final NotificationToolbarBinding toolbarLayout;

  @NonNull
  public final TextView txtDate;

  private SetEventNotificationBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnSave, @NonNull ImageView imgDate,
      @NonNull NotificationToolbarBinding toolbarLayout, @NonNull TextView txtDate) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.imgDate = imgDate;
    this.toolbarLayout = toolbarLayout;
    this.txtDate = txtDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetEventNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetEventNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_set_event_notificaion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetEventNotificationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.imgDt;
      ImageView imgDate = ViewBindings.findChildViewById(rootView, id);
      if (imgDate == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      View layout_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (layout_toolbar == null) {
        break missingId;
      }
      // If this nested bind throws, the message names the toolbar's missing child, not
      // layout_toolbar, and txtDate has not yet been checked.
      NotificationToolbarBinding binding_toolbarLayout = NotificationToolbarBinding.bind(layout_toolbar);

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      return new SetEventNotificationBinding((LinearLayout) rootView, btnCancel, btnSave, imgDate,
          binding_toolbarLayout, txtDate);
    }
    // Reached only for this layout's own ids; e.g. if txtDate is absent after the toolbar has
    // bound, id holds R.id.txtDate at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
