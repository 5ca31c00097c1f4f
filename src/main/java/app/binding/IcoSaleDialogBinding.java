/*
 * Binds the sale dialog layout, rooted in a NestedScrollView, to typed fields for its four
 * EditTexts and five TextViews. inflate loads the layout and passes its root to bind. bind finds
 * each child by ID in order and constructs the binding only when all are present. Otherwise it
 * throws, naming the first absent ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;

public final class IcoSaleDialogBinding implements ViewBinding {
  /**
   * The NestedScrollView root is kept private and handed out through getRoot with its concrete
   * type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EditText edBounses;

  @NonNull
  public final EditText edMaxInvestment;

  @NonNull
  public final EditText edMinInvestment;

  @NonNull
  public final EditText edPrice;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtPreSaleEndDt;

  @NonNull
  public final TextView txtPreSaleStartDt;

  @NonNull
  public final TextView txtSave;

  @NonNull
  public final TextView txtTitle;

  private IcoSaleDialogBinding(@NonNull NestedScrollView rootView, @NonNull EditText edBounses,
      @NonNull EditText edMaxInvestment, @NonNull EditText edMinInvestment,
      @NonNull EditText edPrice, @NonNull TextView txtCancel, @NonNull TextView txtPreSaleEndDt,
      @NonNull TextView txtPreSaleStartDt, @NonNull TextView txtSave, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.edBounses = edBounses;
    this.edMaxInvestment = edMaxInvestment;
    this.edMinInvestment = edMinInvestment;
    this.edPrice = edPrice;
    this.txtCancel = txtCancel;
    this.txtPreSaleEndDt = txtPreSaleEndDt;
    this.txtPreSaleStartDt = txtPreSaleStartDt;
    this.txtSave = txtSave;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static IcoSaleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and no addView
    // runs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IcoSaleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the root itself for bind. parent only supplies layout params,
    // and attaching is done by the addView below when requested.
    View root = inflater.inflate(R.layout.dialog_ico_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IcoSaleDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID before searching, so breaking out of this block leaves id on the
    // first missing view. For example, with edPrice absent, id is R.id.edPrice and the later views
    // are not looked at.
    missingId: {
      id = R.id.edBounses;
      // The result is cast to EditText on assignment, so a view of another class under this ID
      // throws ClassCastException instead of breaking out.
      EditText edBounses = ViewBindings.findChildViewById(rootView, id);
      if (edBounses == null) {
        break missingId;
      }

      id = R.id.edMaxInvestment;
      EditText edMaxInvestment = ViewBindings.findChildViewById(rootView, id);
      if (edMaxInvestment == null) {
        break missingId;
      }

      id = R.id.edMinInvestment;
      EditText edMinInvestment = ViewBindings.findChildViewById(rootView, id);
      if (edMinInvestment == null) {
        break missingId;
      }

      id = R.id.edPrice;
      EditText edPrice = ViewBindings.findChildViewById(rootView, id);
      if (edPrice == null) {
        break missingId;
      }

      id = R.id.txtCancel;
      TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txtPreSaleEndDt;
      TextView txtPreSaleEndDt = ViewBindings.findChildViewById(rootView, id);
      if (txtPreSaleEndDt == null) {
        break missingId;
      }

      id = R.id.txtPreSaleStartDt;
      TextView txtPreSaleStartDt = ViewBindings.findChildViewById(rootView, id);
      if (txtPreSaleStartDt == null) {
        break missingId;
      }

      id = R.id.txtSave;
      TextView txtSave = ViewBindings.findChildViewById(rootView, id);
      if (txtSave == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView only after all lookups succeed.
      return new IcoSaleDialogBinding((NestedScrollView) rootView, edBounses, edMaxInvestment,
          edMinInvestment, edPrice, txtCancel, txtPreSaleEndDt, txtPreSaleStartDt, txtSave,
          txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed text with the resource name from getResourceName, which has the
    // package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
