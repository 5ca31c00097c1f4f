/*
 * Exposes the block-user dialog's yes and no buttons, close image and title as typed fields. bind
 * builds them by looking up four ids under the given root. The inflate overloads read
 * R.layout.dialog_block_user and delegate to bind, which throws a NullPointerException naming any
 * id it cannot find.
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

public final class BlockUserDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * These field names differ from the layout ids: noButton, yesButton and crossImage are bound to
   * btnNo, btnYes and imgCross.
   */
  @NonNull
  public final TextView noButton;

  @NonNull
  public final TextView yesButton;

  @NonNull
  public final ImageView crossImage;

  @NonNull
  public final TextView txtTitle;

  private BlockUserDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNo,
      @NonNull TextView btnYes, @NonNull ImageView imgCross, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.noButton = btnNo;
    this.yesButton = btnYes;
    this.crossImage = imgCross;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockUserDialogBinding bind(@NonNull View view) {
    int id;
    // Lookups run in the order btnNo, btnYes, imgCross, txtTitle; the first null exits the block
    // with id still set to that lookup.
    missingId: {
      id = R.id.btnNo;
      TextView btnNo = ViewBindings.findChildViewById(view, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      TextView btnYes = ViewBindings.findChildViewById(view, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.imgCross;
      ImageView imgCross = ViewBindings.findChildViewById(view, id);
      if (imgCross == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(view, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The layout's top view must be a LinearLayout; any other type raises ClassCastException.
      return new BlockUserDialogBinding((LinearLayout) view, btnNo, btnYes, imgCross, txtTitle);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BlockUserDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockUserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout parameters. Attaching happens in the next step, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_block_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
