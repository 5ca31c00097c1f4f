/*
 * Inflates the activity_reset_password layout and holds its root RelativeLayout with a button, a
 * password EditText and a back TextView as final fields. Both inflate overloads end in bind, which
 * looks each child up by id and builds an instance only when all three are found; otherwise it
 * throws a NullPointerException naming the first id that was missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;

public final class ResetPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final EditText passwordField;

  @NonNull
  public final TextView backText;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private ResetPasswordBinding(@NonNull RelativeLayout rootView, @NonNull Button resetButton,
      @NonNull EditText passwordField, @NonNull TextView backText) {
    this.rootView = rootView;
    this.resetButton = resetButton;
    this.passwordField = passwordField;
    this.backText = backText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent forced to false still lets parent supply the root's layout
    // parameters; when asked, attaching is then a separate addView step.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out here with id still set to the view that failed, so the message
    // reports the first missing id in lookup order; e.g. with edtPassword and txtBack both absent,
    // it names edtPassword.
    missingId: {
      id = R.id.btnReset;
      Button resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      EditText passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      id = R.id.txtBack;
      TextView backText = ViewBindings.findChildViewById(rootView, id);
      if (backText == null) {
        break missingId;
      }

      return new ResetPasswordBinding((RelativeLayout) rootView, resetButton, passwordField,
          backText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
