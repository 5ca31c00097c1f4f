/*
 * Wraps the inflated activity_image_zoom tree, whose root must be a FrameLayout, in a binding that
 * holds the close button, the image and the PullBackLayout around it. inflate creates the tree and
 * bind resolves the three children in alphabetical order before casting the root. A missing child
 * throws NullPointerException naming its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.dalvetro.utils.PullBackLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;

/**
 * Holds the views of activity_image_zoom: the image inside a PullBackLayout and a close button.
 */
public final class ActivityImageZoomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgClose;

  /**
   * Declared as a plain ImageView, so any ImageView subclass with this ID passes the cast in bind.
   */
  @NonNull
  public final ImageView photoView;

  /**
   * Typed as the app's own PullBackLayout, so the view with this ID must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final PullBackLayout pullBackLayout;

  private ActivityImageZoomBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgClose, @NonNull ImageView photoView, @NonNull PullBackLayout pullBackLayout) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.photoView = photoView;
    this.pullBackLayout = pullBackLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageZoomBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container layout params and is not attached; adding it
    // somewhere is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_image_zoom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageZoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.photoView;
      ImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.pullBackLayout;
      PullBackLayout pullBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (pullBackLayout == null) {
        break missingId;
      }

      // Reached only if all three lookups found a view; the FrameLayout cast is the last check and
      // throws ClassCastException for any other root class.
      return new ActivityImageZoomBinding((FrameLayout) rootView, imgClose, photoView, pullBackLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
