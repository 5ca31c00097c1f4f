/*
 * Holds typed references to the add-investment dialog's views: six text inputs, a tag container
 * and three text views. Both inflate overloads build the tree from R.layout.dialog_add_investment
 * and pass its root to bind. bind looks up every child by id and hands them to the private
 * constructor. bind can also be called on a tree inflated elsewhere, and it throws a
 * NullPointerException naming the first id it cannot find.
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
import com.dalvetro.utils.TagView.TagContainerLayout;

public final class AddInvestmentDialogBinding implements ViewBinding {
  /**
   * getRoot returns this, and it is the same view that was passed to bind, cast to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EditText edDescription;

  @NonNull
  public final EditText edFromYear;

  @NonNull
  public final EditText edName;

  @NonNull
  public final EditText edPhase;

  @NonNull
  public final EditText edQuantity;

  @NonNull
  public final EditText edTag;

  @NonNull
  public final TagContainerLayout tagContainer;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtSave;

  @NonNull
  public final TextView txtTitle;

  private AddInvestmentDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull EditText edDescription, @NonNull EditText edFromYear, @NonNull EditText edName,
      @NonNull EditText edPhase, @NonNull EditText edQuantity, @NonNull EditText edTag,
      @NonNull TagContainerLayout tagcontainerLayout, @NonNull TextView txtCancel,
      @NonNull TextView txtSave, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.edDescription = edDescription;
    this.edFromYear = edFromYear;
    this.edName = edName;
    this.edPhase = edPhase;
    this.edQuantity = edQuantity;
    this.edTag = edTag;
    // The layout id is tagcontainerLayout, but the public field is named tagContainer.
    this.tagContainer = tagcontainerLayout;
    this.txtCancel = txtCancel;
    this.txtSave = txtSave;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddInvestmentDialogBinding bind(@NonNull View view) {
    // Set before each lookup, so after a break it holds the id of the view that was absent.
    int id;
    // Any null lookup breaks out of this labeled block; the return inside runs only when all ten
    // views are found, so the code after the block runs only on failure.
    missingId: {
      id = R.id.edDescription;
      EditText edDescription = ViewBindings.findChildViewById(view, id);
      if (edDescription == null) {
        break missingId;
      }

      id = R.id.edFromYear;
      EditText edFromYear = ViewBindings.findChildViewById(view, id);
      if (edFromYear == null) {
        break missingId;
      }

      id = R.id.edName;
      EditText edName = ViewBindings.findChildViewById(view, id);
      if (edName == null) {
        break missingId;
      }

      id = R.id.edPhase;
      EditText edPhase = ViewBindings.findChildViewById(view, id);
      if (edPhase == null) {
        break missingId;
      }

      id = R.id.edQuantity;
      EditText edQuantity = ViewBindings.findChildViewById(view, id);
      if (edQuantity == null) {
        break missingId;
      }

      id = R.id.edTag;
      EditText edTag = ViewBindings.findChildViewById(view, id);
      if (edTag == null) {
        break missingId;
      }

      id = R.id.tagcontainerLayout;
      TagContainerLayout tagcontainerLayout = ViewBindings.findChildViewById(view, id);
      if (tagcontainerLayout == null) {
        break missingId;
      }

      id = R.id.txtCancel;
      TextView txtCancel = ViewBindings.findChildViewById(view, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txtSave;
      TextView txtSave = ViewBindings.findChildViewById(view, id);
      if (txtSave == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(view, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed in is not a NestedScrollView.
      return new AddInvestmentDialogBinding((NestedScrollView) view, edDescription, edFromYear,
          edName, edPhase, edQuantity, edTag, tagcontainerLayout, txtCancel, txtSave, txtTitle);
    }
    // Example: if edPhase is absent, id still holds R.id.edPhase, so the message ends with its
    // resource name (package:id/edPhase), and the lookups after it never run.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AddInvestmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddInvestmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the root still takes layout parameters from parent, then
    // attaches it separately below.
    View root = inflater.inflate(R.layout.dialog_add_investment, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
