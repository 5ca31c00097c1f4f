/*
 * Binds the dialog_report_user_success layout. inflate builds the tree, attaches it only if asked
 * and passes the root to bind. bind looks up the done button and the message text by id and wraps
 * them with the LinearLayout root. If either child is absent, bind throws a NullPointerException
 * naming the first missing id.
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

public final class ReportUserSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final TextView txtMsg;

  private ReportUserSuccessBinding(@NonNull LinearLayout root, @NonNull TextView btnDone,
      @NonNull TextView txtMsg) {
    this.root = root;
    this.btnDone = btnDone;
    this.txtMsg = txtMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ReportUserSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportUserSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below through addView, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_report_user_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportUserSuccessBinding bind(@NonNull View rootView) {
    int id;
    // The two lookups run in order: btnDone is checked before txtMsg.
    missingId: {
      id = R.id.btnDone;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.txtMsg;
      TextView txtMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtMsg == null) {
        break missingId;
      }

      return new ReportUserSuccessBinding((LinearLayout) rootView, btnDone, txtMsg);
    }
    // Reached only through a break, with id still holding the lookup that failed. If btnDone is
    // found but txtMsg is absent, for example, the message names txtMsg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
