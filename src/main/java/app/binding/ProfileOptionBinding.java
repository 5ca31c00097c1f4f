/*
 * Connects the dialog_profile_option layout to typed fields. inflate builds the view tree and
 * passes its root to bind, and bind finds the cancel, remove and upload text views by id and wraps
 * them with the LinearLayout root. If a child is absent, bind throws a NullPointerException that
 * names the first missing id.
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

public final class ProfileOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtRemove;

  @NonNull
  public final TextView txtUpload;

  private ProfileOptionBinding(@NonNull LinearLayout root, @NonNull TextView txtCancel,
      @NonNull TextView txtRemove, @NonNull TextView txtUpload) {
    this.root = root;
    this.txtCancel = txtCancel;
    this.txtRemove = txtRemove;
    this.txtUpload = txtUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfileOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from the parent without
    // attaching the view. The addView below attaches it only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.dialog_profile_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileOptionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. When a break leaves this block, id still holds
    // the view that was not found, and the message below names it.
    missingId: {
      id = R.id.txtCancel;
      TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txtRemove;
      TextView txtRemove = ViewBindings.findChildViewById(rootView, id);
      if (txtRemove == null) {
        break missingId;
      }

      id = R.id.txtUpload;
      TextView txtUpload = ViewBindings.findChildViewById(rootView, id);
      if (txtUpload == null) {
        break missingId;
      }

      return new ProfileOptionBinding((LinearLayout) rootView, txtCancel, txtRemove, txtUpload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
