/*
 * Gives typed access to the choose-account screen's views, all found beneath a NestedScrollView
 * root: a next button, company and personal radio buttons, a sign-in text, and a plain view with
 * id view1. bind resolves the five ids in order and throws a NullPointerException naming the first
 * one that is absent. inflate reads R.layout.activity_choose_account and passes the result to
 * bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;

public final class ChooseAccountBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnNext;

  /**
   * This class only holds the two radio buttons. Whether checking one clears the other depends on
   * the layout, not on this code.
   */
  @NonNull
  public final RadioButton rbCompany;

  @NonNull
  public final RadioButton rbPersonal;

  @NonNull
  public final TextView txtSignIn;

  @NonNull
  public final View view1;

  private ChooseAccountBinding(@NonNull NestedScrollView rootView, @NonNull Button btnNext,
      @NonNull RadioButton rbCompany, @NonNull RadioButton rbPersonal, @NonNull TextView txtSignIn,
      @NonNull View view) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.rbCompany = rbCompany;
    this.rbPersonal = rbPersonal;
    this.txtSignIn = txtSignIn;
    // The constructor parameter is named view but is stored in view1, the name of its layout id.
    this.view1 = view;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseAccountBinding bind(@NonNull View view) {
    int id;
    // Any null lookup leaves the block early, so the constructor is reached only when all five
    // children exist.
    missingId: {
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(view, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.rbCompany;
      RadioButton rbCompany = ViewBindings.findChildViewById(view, id);
      if (rbCompany == null) {
        break missingId;
      }

      id = R.id.rbPersonal;
      RadioButton rbPersonal = ViewBindings.findChildViewById(view, id);
      if (rbPersonal == null) {
        break missingId;
      }

      id = R.id.txtSignIn;
      TextView txtSignIn = ViewBindings.findChildViewById(view, id);
      if (txtSignIn == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(view, id);
      if (view1 == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView fails this cast with ClassCastException.
      return new ChooseAccountBinding((NestedScrollView) view, btnNext, rbCompany, rbPersonal,
          txtSignIn, view1);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChooseAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, the call fails at addView. If it is false,
    // attaching is left to the caller.
    View root = inflater.inflate(R.layout.activity_choose_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
