/*
 * Binds the add-experience dialog layout to typed fields: company, position and description
 * inputs, spinners for the start and end month and year, and text views for the title, cancel and
 * save actions. inflate creates the views from the layout and routes the root through bind. bind
 * resolves each child by id and throws if any is absent, so a returned instance never holds a null
 * view. The structure matches the education dialog binding, with different inputs and a different
 * layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;

public final class AddExperienceDialogBinding implements ViewBinding {
  /**
   * Dialog root. The cast in bind requires the layout's top element to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the view with id edCompany. The other two inputs likewise come from edDescription
   * and edPosition.
   */
  @NonNull
  public final EditText companyInput;

  @NonNull
  public final EditText descriptionInput;

  @NonNull
  public final EditText positionInput;

  @NonNull
  public final Spinner fromMonthSpinner;

  @NonNull
  public final Spinner fromYearSpinner;

  @NonNull
  public final Spinner toMonthSpinner;

  @NonNull
  public final Spinner toYearSpinner;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final TextView titleText;

  /**
   * Only bind calls this, after all ten lookups have succeeded.
   */
  private AddExperienceDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText edCompany,
      @NonNull EditText edDescription, @NonNull EditText edPosition,
      @NonNull Spinner spinnerFromMonth, @NonNull Spinner spinnerFromYear,
      @NonNull Spinner spinnerToMonth, @NonNull Spinner spinnerToYear, @NonNull TextView txtCancel,
      @NonNull TextView txtSave, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.companyInput = edCompany;
    this.descriptionInput = edDescription;
    this.positionInput = edPosition;
    this.fromMonthSpinner = spinnerFromMonth;
    this.fromYearSpinner = spinnerFromYear;
    this.toMonthSpinner = spinnerToMonth;
    this.toYearSpinner = spinnerToYear;
    this.cancelButton = txtCancel;
    this.saveButton = txtSave;
    this.titleText = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddExperienceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for a standalone dialog view with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddExperienceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand after inflating, so parent must be non-null when it is
    // true. When it is false, parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_add_experience, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddExperienceDialogBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that the code after the labeled block knows which view
    // was missing.
    int id;
    // Leaving this block by break skips the return and reaches the throw. The block itself always
    // ends in a return, so the throw is reached only through a break.
    missingId: {
      id = R.id.edCompany;
      EditText edCompany = ViewBindings.findChildViewById(rootView, id);
      if (edCompany == null) {
        break missingId;
      }

      id = R.id.edDescription;
      EditText edDescription = ViewBindings.findChildViewById(rootView, id);
      if (edDescription == null) {
        break missingId;
      }

      id = R.id.edPosition;
      EditText edPosition = ViewBindings.findChildViewById(rootView, id);
      if (edPosition == null) {
        break missingId;
      }

      id = R.id.spinnerFromMonth;
      Spinner spinnerFromMonth = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFromMonth == null) {
        break missingId;
      }

      id = R.id.spinnerFromYear;
      Spinner spinnerFromYear = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFromYear == null) {
        break missingId;
      }

      id = R.id.spinnerToMonth;
      Spinner spinnerToMonth = ViewBindings.findChildViewById(rootView, id);
      if (spinnerToMonth == null) {
        break missingId;
      }

      id = R.id.spinnerToYear;
      Spinner spinnerToYear = ViewBindings.findChildViewById(rootView, id);
      if (spinnerToYear == null) {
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

      // Arguments follow the constructor order, pairing layout id names here with the public field
      // names in the class.
      return new AddExperienceDialogBinding((LinearLayout) rootView, edCompany, edDescription,
          edPosition, spinnerFromMonth, spinnerFromYear, spinnerToMonth, spinnerToYear, txtCancel,
          txtSave, txtTitle);
    }
    // For example, with edPosition missing, the first two lookups succeed, the third breaks out,
    // and the NullPointerException message ends with the resource name of edPosition.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
