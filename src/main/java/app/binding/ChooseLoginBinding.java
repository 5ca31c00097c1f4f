/*
 * Gathers the login-choice screen's views into one object, all beneath a ScrollView root: three
 * images, a ConstraintLayout, four LinearLayouts, two text views and a VideoView. inflate reads
 * R.layout.activity_choose_login and hands the tree to bind. bind looks up eleven ids in field
 * order and calls the private constructor only when all are found. A missing id stops binding with
 * a NullPointerException that names it, so a layout that drops any of these views fails at bind
 * time rather than at first use.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;

public final class ChooseLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView imgFaceBook;

  @NonNull
  public final ImageView imgDalvetro;

  @NonNull
  public final ImageView imgGoogle;

  /**
   * Bound to the child with id layout. It is a ConstraintLayout inside the ScrollView root, not
   * the root itself.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final LinearLayout layoutCreateUser;

  @NonNull
  public final LinearLayout layoutFaceBook;

  @NonNull
  public final LinearLayout layoutGoogle;

  @NonNull
  public final LinearLayout layoutUserName;

  @NonNull
  public final TextView textLogin;

  @NonNull
  public final TextView txtInfoAccount;

  /**
   * Only holds the VideoView; setting its source and starting playback are left to code that uses
   * this binding.
   */
  @NonNull
  public final VideoView videoView;

  private ChooseLoginBinding(@NonNull ScrollView rootView, @NonNull ImageView imgFaceBook,
      @NonNull ImageView imgDalvetro, @NonNull ImageView imgGoogle,
      @NonNull ConstraintLayout layout, @NonNull LinearLayout layoutCreateUser,
      @NonNull LinearLayout layoutFaceBook, @NonNull LinearLayout layoutGoogle,
      @NonNull LinearLayout layoutUserName, @NonNull TextView textLogin,
      @NonNull TextView txtInfoAccount, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.imgFaceBook = imgFaceBook;
    this.imgDalvetro = imgDalvetro;
    this.imgGoogle = imgGoogle;
    this.layout = layout;
    this.layoutCreateUser = layoutCreateUser;
    this.layoutFaceBook = layoutFaceBook;
    this.layoutGoogle = layoutGoogle;
    this.layoutUserName = layoutUserName;
    this.textLogin = textLogin;
    this.txtInfoAccount = txtInfoAccount;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseLoginBinding bind(@NonNull View view) {
    int id;
    // The labeled block lets every failed lookup jump to the single throw below. id is reassigned
    // before each lookup, so it names the one that failed.
    missingId: {
      id = R.id.imgFaceBook;
      ImageView imgFaceBook = ViewBindings.findChildViewById(view, id);
      if (imgFaceBook == null) {
        break missingId;
      }

      // The layout ids img_dalvetro and txt_info_account use underscores, while the fields imgDalvetro
      // and txtInfoAccount use camel case. Searching the layout by the field name will not find
      // these ids.
      id = R.id.img_dalvetro;
      ImageView imgDalvetro = ViewBindings.findChildViewById(view, id);
      if (imgDalvetro == null) {
        break missingId;
      }

      id = R.id.imgGoogle;
      ImageView imgGoogle = ViewBindings.findChildViewById(view, id);
      if (imgGoogle == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(view, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layoutCreateUser;
      LinearLayout layoutCreateUser = ViewBindings.findChildViewById(view, id);
      if (layoutCreateUser == null) {
        break missingId;
      }

      id = R.id.layoutFaceBook;
      LinearLayout layoutFaceBook = ViewBindings.findChildViewById(view, id);
      if (layoutFaceBook == null) {
        break missingId;
      }

      id = R.id.layoutGoogle;
      LinearLayout layoutGoogle = ViewBindings.findChildViewById(view, id);
      if (layoutGoogle == null) {
        break missingId;
      }

      id = R.id.layoutUserName;
      LinearLayout layoutUserName = ViewBindings.findChildViewById(view, id);
      if (layoutUserName == null) {
        break missingId;
      }

      id = R.id.textLogin;
      TextView textLogin = ViewBindings.findChildViewById(view, id);
      if (textLogin == null) {
        break missingId;
      }

      id = R.id.txt_info_account;
      TextView txtInfoAccount = ViewBindings.findChildViewById(view, id);
      if (txtInfoAccount == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(view, id);
      if (videoView == null) {
        break missingId;
      }

      // A root of any type other than ScrollView raises ClassCastException here, after all eleven
      // lookups have succeeded.
      return new ChooseLoginBinding((ScrollView) view, imgFaceBook, imgDalvetro, imgGoogle, layout,
          layoutCreateUser, layoutFaceBook, layoutGoogle, layoutUserName, textLogin, txtInfoAccount,
          videoView);
    }
    // Example: if layoutGoogle is missing, the six lookups before it succeed and id holds
    // R.id.layoutGoogle, so the message names that id and layoutUserName and the later views are
    // never looked up.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChooseLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the root receives no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets the root take its layout parameters even though it is not attached here;
    // attachToParent true requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_choose_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
