/*
 * Gives typed access to the three text views of the dialog_event_action layout, whose root is a
 * LinearLayout. inflate creates the tree from that layout and hands its root to bind. bind
 * resolves txtCancel, txtDelete and txtEdit in that order and returns a binding only when all
 * three are found; otherwise it throws with the first missing id's resource name.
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

/** DialogEventActionBinding binding class. */
public final class DialogEventActionBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView cancelText;

  @NonNull public final TextView deleteText;

  @NonNull public final TextView editText;

  private DialogEventActionBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelText,
      @NonNull TextView deleteText, @NonNull TextView editText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.deleteText = deleteText;
    this.editText = editText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEventActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEventActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so the value bind searches is the
    // layout's own root. The parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.dialog_event_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEventActionBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it at the failing id. For example, a
    // layout lacking txtDelete yields a message ending in that id's resource name, and txtEdit is
    // never checked.
    missingId: {
      id = R.id.txtCancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.txtDelete;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.txtEdit;
      TextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      return new DialogEventActionBinding((LinearLayout) rootView, cancelText, deleteText, editText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
