/*
 * Binds the notification dialog layout, a LinearLayout holding seven text views: event name, event
 * description, two date fields, month, save and cancel. Inflating R.layout.dialog_notification
 * feeds bind, which looks up each view by id in turn. bind either throws a NullPointerException
 * carrying the first missing id's resource name or constructs the binding. The constructor is
 * private and bind rejects any null, so every public field of a returned instance is set.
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

import com.dalvetro.R;

public final class NotificationDialogBinding implements ViewBinding {
  /**
   * getRoot returns this; bind casts the root to LinearLayout, so any other root type fails with
   * ClassCastException before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dateTop;

  @NonNull
  public final TextView eventDescription;

  @NonNull
  public final TextView eventName;

  @NonNull
  public final TextView month;

  @NonNull
  public final TextView save;

  /**
   * Maps layout ids to public names one to one, for example txtEventDesc becomes eventDescription,
   * txtEventName becomes eventName and txtDateTop becomes dateTop.
   */
  private NotificationDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView txtCancel,
      @NonNull TextView txtDate, @NonNull TextView txtDateTop, @NonNull TextView txtEventDesc,
      @NonNull TextView txtEventName, @NonNull TextView txtMonth, @NonNull TextView txtSave) {
    this.rootView = rootView;
    this.cancel = txtCancel;
    this.date = txtDate;
    this.dateTop = txtDateTop;
    this.eventDescription = txtEventDesc;
    this.eventName = txtEventName;
    this.month = txtMonth;
    this.save = txtSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false: the root is inflated detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create fitting layout params; attaching happens
    // in the addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Order is txtCancel, txtDate, txtDateTop, txtEventDesc, txtEventName, txtMonth, txtSave. id
    // is assigned before each lookup, so a break leaves it on the first missing view in that
    // order.
    missingId: {
      id = R.id.txtCancel;
      TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDateTop;
      TextView txtDateTop = ViewBindings.findChildViewById(rootView, id);
      if (txtDateTop == null) {
        break missingId;
      }

      id = R.id.txtEventDesc;
      TextView txtEventDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtEventDesc == null) {
        break missingId;
      }

      id = R.id.txtEventName;
      TextView txtEventName = ViewBindings.findChildViewById(rootView, id);
      if (txtEventName == null) {
        break missingId;
      }

      id = R.id.txtMonth;
      TextView txtMonth = ViewBindings.findChildViewById(rootView, id);
      if (txtMonth == null) {
        break missingId;
      }

      id = R.id.txtSave;
      TextView txtSave = ViewBindings.findChildViewById(rootView, id);
      if (txtSave == null) {
        break missingId;
      }

      return new NotificationDialogBinding((LinearLayout) rootView, txtCancel, txtDate, txtDateTop,
          txtEventDesc, txtEventName, txtMonth, txtSave);
    }
    // Only reachable by a break; the message holds the resource name rather than the bare integer
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
