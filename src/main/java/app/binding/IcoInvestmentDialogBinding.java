/*
 * Binds the dialog_ico_investment layout, rooted at a NestedScrollView, to seven EditTexts, a
 * TagContainerLayout and three TextViews. inflate creates the layout and passes its root to bind.
 * bind looks up every child by id in a fixed order and builds the binding only when all are found.
 * Otherwise it throws an exception naming the first id that had no view. The resulting fields are
 * final and non-null, so one binding serves the dialog's whole lifetime.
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

public final class IcoInvestmentDialogBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot with its NestedScrollView type kept.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EditText edAccepting;

  @NonNull
  public final EditText edCountry;

  @NonNull
  public final EditText edHardCap;

  @NonNull
  public final EditText edKYC;

  @NonNull
  public final EditText edRaised;

  @NonNull
  public final EditText edSoftCap;

  @NonNull
  public final EditText edWhitelist;

  /**
   * A TagContainerLayout from the app's utils package. bind finds it like the other children, so
   * the layout must contain a view of that class under skillContainerLayout.
   */
  @NonNull
  public final TagContainerLayout skillContainerLayout;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtSave;

  @NonNull
  public final TextView txtTitle;

  /**
   * Reached only from bind. The seven EditText parameters share one type, so their order must
   * match the call there or fields end up on the wrong inputs.
   */
  private IcoInvestmentDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull EditText edAccepting, @NonNull EditText edCountry, @NonNull EditText edHardCap,
      @NonNull EditText edKYC, @NonNull EditText edRaised, @NonNull EditText edSoftCap,
      @NonNull EditText edWhitelist, @NonNull TagContainerLayout skillContainerLayout,
      @NonNull TextView txtCancel, @NonNull TextView txtSave, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.edAccepting = edAccepting;
    this.edCountry = edCountry;
    this.edHardCap = edHardCap;
    this.edKYC = edKYC;
    this.edRaised = edRaised;
    this.edSoftCap = edSoftCap;
    this.edWhitelist = edWhitelist;
    this.skillContainerLayout = skillContainerLayout;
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
  public static IcoInvestmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false: the root is not attached and gets no params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IcoInvestmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root itself is returned and can be given to bind;
    // parent only shapes layout params.
    View root = inflater.inflate(R.layout.dialog_ico_investment, parent, false);
    // A true flag needs a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IcoInvestmentDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The first null ends the block. If edKYC and txtSave were both missing, the exception would
    // name edKYC and never check txtSave.
    missingId: {
      id = R.id.edAccepting;
      EditText edAccepting = ViewBindings.findChildViewById(rootView, id);
      if (edAccepting == null) {
        break missingId;
      }

      id = R.id.edCountry;
      EditText edCountry = ViewBindings.findChildViewById(rootView, id);
      if (edCountry == null) {
        break missingId;
      }

      id = R.id.edHardCap;
      EditText edHardCap = ViewBindings.findChildViewById(rootView, id);
      if (edHardCap == null) {
        break missingId;
      }

      id = R.id.edKYC;
      EditText edKYC = ViewBindings.findChildViewById(rootView, id);
      if (edKYC == null) {
        break missingId;
      }

      id = R.id.edRaised;
      EditText edRaised = ViewBindings.findChildViewById(rootView, id);
      if (edRaised == null) {
        break missingId;
      }

      id = R.id.edSoftCap;
      EditText edSoftCap = ViewBindings.findChildViewById(rootView, id);
      if (edSoftCap == null) {
        break missingId;
      }

      id = R.id.edWhitelist;
      EditText edWhitelist = ViewBindings.findChildViewById(rootView, id);
      if (edWhitelist == null) {
        break missingId;
      }

      id = R.id.skillContainerLayout;
      // The implicit cast to TagContainerLayout throws ClassCastException if a view of another
      // class carries this id.
      TagContainerLayout skillContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (skillContainerLayout == null) {
        break missingId;
      }

      id = R.id.txtCancel;
      TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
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

      // The root cast runs after all eleven lookups, so it fails only when every child was found
      // but the root is not a NestedScrollView.
      return new IcoInvestmentDialogBinding((NestedScrollView) rootView, edAccepting, edCountry,
          edHardCap, edKYC, edRaised, edSoftCap, edWhitelist, skillContainerLayout, txtCancel,
          txtSave, txtTitle);
    }
    // Turns the id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
