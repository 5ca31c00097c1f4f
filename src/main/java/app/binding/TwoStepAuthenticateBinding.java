/*
 * Binds the two-step sign-in layout: the code entry field and the recovery-mode text. inflate
 * creates activity_two_step_authenticate and forwards its root to bind. bind finds codeEditText,
 * then recoveryModeText, and throws a NullPointerException naming the first missing id. Only a
 * full success reaches the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;

/**
 * Binding for activity_two_step_authenticate with a LinearLayout root. Both views are required.
 */
public final class TwoStepAuthenticateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText codeEditText;

  @NonNull
  public final TextView recoveryModeText;

  private TwoStepAuthenticateBinding(@NonNull LinearLayout rootView, @NonNull EditText codeEditText,
      @NonNull TextView recoveryModeText) {
    this.rootView = rootView;
    this.codeEditText = codeEditText;
    this.recoveryModeText = recoveryModeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoStepAuthenticateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoStepAuthenticateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so layout params come from parent; the addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_two_step_authenticate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoStepAuthenticateBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was missing;
    // codeEditText is checked first and is reported if both are absent.
    missingId: {
      id = R.id.codeEditText;
      EditText codeEditText = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText == null) {
        break missingId;
      }

      id = R.id.recoveryModeText;
      TextView recoveryModeText = ViewBindings.findChildViewById(rootView, id);
      if (recoveryModeText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException after both
      // lookups have passed.
      return new TwoStepAuthenticateBinding((LinearLayout) rootView, codeEditText, recoveryModeText);
    }
    // For example, a layout without recoveryModeText leaves id at R.id.recoveryModeText, and its
    // resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
