/*
 * Wraps an inflated login layout so callers reach its button, remember-me checkbox, two text
 * fields and three text views through typed fields instead of repeated lookups. Either inflate
 * method inflates R.layout.activity_login and passes the root to bind. bind looks up each child by
 * id and stops at the first missing one with a NullPointerException naming it; otherwise it calls
 * the private constructor, so every returned instance holds non-null views. bind can also be
 * called directly on a LinearLayout that already contains these ids.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;

public final class LoginBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to LinearLayout, so a root of any other
   * type fails with ClassCastException before construction.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox chkRemember;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final EditText edtUserName;

  @NonNull
  public final TextView txtBack;

  @NonNull
  public final TextView txtForgotPassword;

  @NonNull
  public final TextView txtSignUp;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup has returned a non-null view.
   */
  private LoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull CheckBox chkRemember, @NonNull EditText edtPassword, @NonNull EditText edtUserName,
      @NonNull TextView txtBack, @NonNull TextView txtForgotPassword, @NonNull TextView txtSignUp) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.chkRemember = chkRemember;
    this.edtPassword = edtPassword;
    this.edtUserName = edtUserName;
    this.txtBack = txtBack;
    this.txtForgotPassword = txtForgotPassword;
    this.txtSignUp = txtSignUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, if given, is passed with attach set to false so the inflater builds layout
    // params matching that parent while attaching is done separately below; with attachToParent
    // true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each step sets id before searching, so on a break id names the view that was missing. Checks
    // run in field order: if btnLogin is present but chkRemember is absent, the message names
    // chkRemember even if later views are also absent.
    missingId: {
      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.chkRemember;
      CheckBox chkRemember = ViewBindings.findChildViewById(rootView, id);
      if (chkRemember == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      EditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edtUserName;
      EditText edtUserName = ViewBindings.findChildViewById(rootView, id);
      if (edtUserName == null) {
        break missingId;
      }

      id = R.id.txtBack;
      TextView txtBack = ViewBindings.findChildViewById(rootView, id);
      if (txtBack == null) {
        break missingId;
      }

      id = R.id.txtForgotPassword;
      TextView txtForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtForgotPassword == null) {
        break missingId;
      }

      id = R.id.txtSignUp;
      TextView txtSignUp = ViewBindings.findChildViewById(rootView, id);
      if (txtSignUp == null) {
        break missingId;
      }

      return new LoginBinding((LinearLayout) rootView, btnLogin, chkRemember, edtPassword,
          edtUserName, txtBack, txtForgotPassword, txtSignUp);
    }
    // Reached only through a break; getResourceName turns the numeric id into the readable form
    // package:type/name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
