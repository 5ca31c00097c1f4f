/*
 * Binds the three views of dialog_message, a Button and two TextViews, to a LinearLayout root.
 * This binding has a single inflate that never takes a parent, so the root is never attached and
 * gets no container layout params. bind can instead be given a tree inflated elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;

/**
 * Typed references to the views of dialog_message, rooted at a LinearLayout.
 */
public final class DialogMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView txtMessage;

  private DialogMessageBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull TextView txtHeader, @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.txtHeader = txtHeader;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root, so its layout_
    // attributes have no effect until whatever adds the root supplies params.
    return bind(inflater.inflate(R.layout.dialog_message, null, false));
  }

  @NonNull
  public static DialogMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that view's ID. If btnOk is absent, the
    // message names btnOk and the two TextViews are never searched.
    missingId: {
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      return new DialogMessageBinding((LinearLayout) rootView, btnOk, txtHeader, txtMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
