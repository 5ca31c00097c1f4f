/*
 * Gives typed access to the three text views of the payment dialog layout. inflate reads
 * dialog_payment and hands the root to bind, which finds txtClose, txtHeader and txtMessage in
 * that order. If any is missing, bind throws a NullPointerException naming that view's resource id
 * instead of returning an instance with a null field.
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

/**
 * Binding for dialog_payment with a LinearLayout root. All three views are required.
 */
public final class PaymentDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtClose;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView txtMessage;

  private PaymentDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView txtClose, @NonNull TextView txtHeader, @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.txtClose = txtClose;
    this.txtHeader = txtHeader;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentDialogBinding bind(@NonNull View view) {
    int id;
    // The labelled block lets any failed lookup jump straight to one shared error path, with id
    // still set to the id that failed.
    missingId: {
      id = R.id.txtClose;
      TextView txtClose = ViewBindings.findChildViewById(view, id);
      if (txtClose == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = ViewBindings.findChildViewById(view, id);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(view, id);
      if (txtMessage == null) {
        break missingId;
      }

      // The cast requires dialog_payment's root to be a LinearLayout; otherwise a
      // ClassCastException is thrown here.
      return new PaymentDialogBinding((LinearLayout) view, txtClose, txtHeader, txtMessage);
    }
    // For example, if txtHeader is missing, id equals R.id.txtHeader, and its full resource name
    // goes into the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PaymentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching, when asked, is done by addView below, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
