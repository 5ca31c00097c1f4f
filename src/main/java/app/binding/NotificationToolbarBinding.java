/*
 * Binds an already inflated toolbar view, with a RelativeLayout root, to four typed child fields.
 * The class has bind but no inflate, so the view must come from elsewhere.
 * SetEventNotificationBinding.bind supplies it by calling bind on its child with id
 * layout_toolbar. bind throws a NullPointerException naming the first absent child.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;

public final class NotificationToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView txtNotification;

  @NonNull
  public final TextView txtSetting;

  @NonNull
  public final TextView txtTitle;

  private NotificationToolbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBack,
      @NonNull TextView txtNotification, @NonNull TextView txtSetting, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.txtNotification = txtNotification;
    this.txtSetting = txtSetting;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a RelativeLayout, since it is cast at the return. The four ids are searched
   * in the order imgBack, txtNotification, txtSetting, txtTitle, and that order decides which id
   * is named when several are absent.
   */
  @NonNull
  public static NotificationToolbarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.txtNotification;
      TextView txtNotification = ViewBindings.findChildViewById(rootView, id);
      if (txtNotification == null) {
        break missingId;
      }

      id = R.id.txtSetting;
      TextView txtSetting = ViewBindings.findChildViewById(rootView, id);
      if (txtSetting == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new NotificationToolbarBinding((RelativeLayout) rootView, imgBack, txtNotification,
          txtSetting, txtTitle);
    }
    // Example: with both txtSetting and txtTitle absent, the break happens at txtSetting, so only
    // that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
