/*
 * Binds the recovery-code layout, which has one required EditText under a LinearLayout root;
 * inflate builds activity_two_step_recovery_code and bind finds that field or throws naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;

/**
 * Binding for activity_two_step_recovery_code with a LinearLayout root and the code field.
 */
public final class TwoStepRecoveryCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText codeEditText;

  private TwoStepRecoveryCodeBinding(@NonNull LinearLayout rootView, @NonNull EditText codeEditText) {
    this.rootView = rootView;
    this.codeEditText = codeEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoStepRecoveryCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoStepRecoveryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_two_step_recovery_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoStepRecoveryCodeBinding bind(@NonNull View rootView) {
    // With a single required view, a plain if replaces the labelled block used where several
    // lookups share one error path.
    int id = R.id.codeEditText;
    EditText codeEditText = ViewBindings.findChildViewById(rootView, id);
    if (codeEditText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
    return new TwoStepRecoveryCodeBinding((LinearLayout) rootView, codeEditText);
  }
}
