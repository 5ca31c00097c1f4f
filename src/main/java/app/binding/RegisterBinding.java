/*
 * Binds the activity_register layout to typed references for its views. inflate builds the view
 * tree and passes its root to bind. bind finds each required child by id and hands them all to the
 * private constructor. bind also works on a tree inflated elsewhere. It throws
 * NullPointerException naming the first id it cannot find, so every binding it returns has all
 * fields set, and none of them change afterwards.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the root and one final reference per required view, all assigned once by the constructor
 * that bind calls.
 */
public final class RegisterBinding implements ViewBinding {
  /**
   * The layout's top view, reachable only through getRoot; bind casts the given root to
   * NestedScrollView, so a tree with another root type fails at that cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final CheckBox chkBoxTerms;

  @NonNull
  public final EditText edCEmail;

  @NonNull
  public final EditText edEmail;

  @NonNull
  public final EditText edName;

  @NonNull
  public final EditText edPassword;

  @NonNull
  public final EditText edUserName;

  @NonNull
  public final TextView txtAdmin;

  @NonNull
  public final TextView txtBack;

  @NonNull
  public final TextInputLayout txtInputEmail;

  @NonNull
  public final TextInputLayout txtInputUsername;

  @NonNull
  public final TextView txtNameCount;

  @NonNull
  public final TextView txtPolicyText;

  @NonNull
  public final TextView txtUserNameCount;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded; the parameter
   * order must match the argument order in bind's constructor call.
   */
  private RegisterBinding(@NonNull NestedScrollView rootView, @NonNull Button btnNext,
      @NonNull CheckBox chkBoxTerms, @NonNull EditText edCEmail, @NonNull EditText edEmail,
      @NonNull EditText edName, @NonNull EditText edPassword, @NonNull EditText edUserName,
      @NonNull TextView txtAdmin, @NonNull TextView txtBack, @NonNull TextInputLayout txtInputEmail,
      @NonNull TextInputLayout txtInputUsername, @NonNull TextView txtNameCount,
      @NonNull TextView txtPolicyText, @NonNull TextView txtUserNameCount) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.chkBoxTerms = chkBoxTerms;
    this.edCEmail = edCEmail;
    this.edEmail = edEmail;
    this.edName = edName;
    this.edPassword = edPassword;
    this.edUserName = edUserName;
    this.txtAdmin = txtAdmin;
    this.txtBack = txtBack;
    this.txtInputEmail = txtInputEmail;
    this.txtInputUsername = txtInputUsername;
    this.txtNameCount = txtNameCount;
    this.txtPolicyText = txtPolicyText;
    this.txtUserNameCount = txtUserNameCount;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no layout params from a container and is attached nowhere; the
   * caller decides where it goes.
   */
  @NonNull
  public static RegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent only supplies layout params;
    // attaching is done by addView below, so the same root reaches bind either way. With
    // attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the views under rootView by id, one at a time in field order, and stops at the first
   * one absent.
   */
  @NonNull
  public static RegisterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it holding the id that failed; if btnNext
      // is found but chkBoxTerms is not, the exception names chkBoxTerms and no later lookup runs.
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.chkBoxTerms;
      CheckBox chkBoxTerms = ViewBindings.findChildViewById(rootView, id);
      if (chkBoxTerms == null) {
        break missingId;
      }

      id = R.id.edCEmail;
      EditText edCEmail = ViewBindings.findChildViewById(rootView, id);
      if (edCEmail == null) {
        break missingId;
      }

      id = R.id.edEmail;
      EditText edEmail = ViewBindings.findChildViewById(rootView, id);
      if (edEmail == null) {
        break missingId;
      }

      id = R.id.edName;
      EditText edName = ViewBindings.findChildViewById(rootView, id);
      if (edName == null) {
        break missingId;
      }

      id = R.id.edPassword;
      EditText edPassword = ViewBindings.findChildViewById(rootView, id);
      if (edPassword == null) {
        break missingId;
      }

      id = R.id.edUserName;
      EditText edUserName = ViewBindings.findChildViewById(rootView, id);
      if (edUserName == null) {
        break missingId;
      }

      id = R.id.txtAdmin;
      TextView txtAdmin = ViewBindings.findChildViewById(rootView, id);
      if (txtAdmin == null) {
        break missingId;
      }

      id = R.id.txtBack;
      TextView txtBack = ViewBindings.findChildViewById(rootView, id);
      if (txtBack == null) {
        break missingId;
      }

      id = R.id.txtInputEmail;
      TextInputLayout txtInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtInputEmail == null) {
        break missingId;
      }

      id = R.id.txtInputUsername;
      TextInputLayout txtInputUsername = ViewBindings.findChildViewById(rootView, id);
      if (txtInputUsername == null) {
        break missingId;
      }

      id = R.id.txtNameCount;
      TextView txtNameCount = ViewBindings.findChildViewById(rootView, id);
      if (txtNameCount == null) {
        break missingId;
      }

      id = R.id.txtPolicyText;
      TextView txtPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (txtPolicyText == null) {
        break missingId;
      }

      id = R.id.txtUserNameCount;
      TextView txtUserNameCount = ViewBindings.findChildViewById(rootView, id);
      if (txtUserNameCount == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; a root that is not a NestedScrollView
      // throws ClassCastException here rather than the missing-view exception.
      return new RegisterBinding((NestedScrollView) rootView, btnNext, chkBoxTerms, edCEmail,
          edEmail, edName, edPassword, edUserName, txtAdmin, txtBack, txtInputEmail,
          txtInputUsername, txtNameCount, txtPolicyText, txtUserNameCount);
    }
    // Reached only through a break, so id is the failing one; getResourceName turns the number
    // into its package:type/entry name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
