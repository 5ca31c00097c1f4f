/*
 * Gives typed access to the close icon and the camera and gallery options of the image-source
 * dialog. inflate builds dialog_pick_image and passes its root to bind. bind finds imgClose,
 * txtCamera and txtGallery in that order, then constructs the binding. If any is missing, it
 * throws a NullPointerException that names the first absent id.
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

/**
 * Binding for dialog_pick_image with a LinearLayout root. All three views are required.
 */
public final class PickImageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView txtCamera;

  @NonNull
  public final TextView txtGallery;

  private PickImageDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgClose, @NonNull TextView txtCamera, @NonNull TextView txtGallery) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.txtCamera = txtCamera;
    this.txtGallery = txtGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickImageDialogBinding bind(@NonNull View view) {
    int id;
    // A break from this block skips construction and keeps id at the id that failed, which the
    // code after the block reports.
    missingId: {
      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(view, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.txtCamera;
      TextView txtCamera = ViewBindings.findChildViewById(view, id);
      if (txtCamera == null) {
        break missingId;
      }

      id = R.id.txtGallery;
      TextView txtGallery = ViewBindings.findChildViewById(view, id);
      if (txtGallery == null) {
        break missingId;
      }

      // Assumes the dialog layout's root is a LinearLayout; a different root type throws
      // ClassCastException.
      return new PickImageDialogBinding((LinearLayout) view, imgClose, txtCamera, txtGallery);
    }
    // For example, with txtGallery absent, id is R.id.txtGallery, and the exception text carries
    // that id's resource name.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PickImageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickImageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies layout params; when attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.dialog_pick_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
