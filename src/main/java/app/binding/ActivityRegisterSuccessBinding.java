/*
 * Binds the views of the register-success layout into one object so callers reach them as fields;
 * the layout has two text views under a linear layout root. Either inflate overload creates the
 * layout and hands its root to bind. bind looks up both children and fails with the name of the
 * first absent id.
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

public final class ActivityRegisterSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView resendEmail;

  @NonNull
  public final TextView signIn;

  private ActivityRegisterSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull TextView resendEmail, @NonNull TextView signIn) {
    this.rootView = rootView;
    this.resendEmail = resendEmail;
    this.signIn = signIn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the parent only supplies layout parameters.
    // The attach is done by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_register_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterSuccessBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that was not
    // found, and the code after the block turns it into a resource name for the message.
    missingId: {
      id = R.id.txtResendEmail;
      TextView resendEmail = ViewBindings.findChildViewById(rootView, id);
      if (resendEmail == null) {
        break missingId;
      }

      id = R.id.txtSignIn;
      TextView signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      return new ActivityRegisterSuccessBinding((LinearLayout) rootView, resendEmail, signIn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
