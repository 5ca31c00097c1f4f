/*
 * Binds the forgot-password screen's layout to typed fields. inflate loads the layout and hands
 * its root to bind, which looks up each required child by ID once and passes the results to the
 * private constructor. Callers then reach the views through the public final fields instead of
 * repeated lookups, and getRoot returns the top LinearLayout for use as content.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;

public final class ForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final EditText edtEmailId;

  @NonNull
  public final TextView txtBack;

  @NonNull
  public final TextView txtSignIn;

  private ForgotPasswordBinding(@NonNull LinearLayout rootView, @NonNull Button btnReset,
      @NonNull EditText edtEmailId, @NonNull TextView txtBack, @NonNull TextView txtSignIn) {
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.edtEmailId = edtEmailId;
    this.txtBack = txtBack;
    this.txtSignIn = txtSignIn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the inflated root rather than parent, which bind
    // needs. The parent still supplies layout params for the root's XML width and height, and
    // attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labeled block
    // leaves id naming the first missing view in this order.
    missingId: {
      id = R.id.btnReset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.edtEmailId;
      EditText edtEmailId = ViewBindings.findChildViewById(rootView, id);
      if (edtEmailId == null) {
        break missingId;
      }

      id = R.id.txtBack;
      TextView txtBack = ViewBindings.findChildViewById(rootView, id);
      if (txtBack == null) {
        break missingId;
      }

      id = R.id.txtSignIn;
      TextView txtSignIn = ViewBindings.findChildViewById(rootView, id);
      if (txtSignIn == null) {
        break missingId;
      }

      // This line is reached only when all four children were found. The root itself is cast here,
      // so a root that is not a LinearLayout fails with a ClassCastException.
      return new ForgotPasswordBinding((LinearLayout) rootView, btnReset, edtEmailId, txtBack,
          txtSignIn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
