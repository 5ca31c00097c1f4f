/*
 * Gives typed access to the views of the add-education dialog layout: three text inputs, four
 * spinners for the start and end month and year, and three text views for the title, cancel and
 * save actions. The inflate overloads build the view tree from that layout and pass its root to
 * bind. bind looks up each required child by id and either returns a fully populated instance or
 * throws. Callers read the public fields and use getRoot as the dialog content.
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

public final class AddEducationDialogBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the given view to LinearLayout, so a layout with any
   * other root type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText fieldInput;

  @NonNull
  public final EditText schoolInput;

  @NonNull
  public final EditText typeInput;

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
   * Private, so every instance comes from bind, where each argument has already passed a null
   * check.
   */
  private AddEducationDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText edField,
      @NonNull EditText edSchool, @NonNull EditText edType, @NonNull Spinner spinnerFromMonth,
      @NonNull Spinner spinnerFromYear, @NonNull Spinner spinnerToMonth,
      @NonNull Spinner spinnerToYear, @NonNull TextView txtCancel, @NonNull TextView txtSave,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.fieldInput = edField;
    this.schoolInput = edSchool;
    this.typeInput = edType;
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
  public static AddEducationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddEducationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. Attaching happens afterwards with addView, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_add_education, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddEducationDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it identifies exactly the view that
    // was not found.
    int id;
    missingId: {
      // Layout ids are looked up in this fixed order and stored under differently named fields;
      // for example, edField becomes fieldInput and txtSave becomes saveButton.
      id = R.id.edField;
      EditText edField = ViewBindings.findChildViewById(rootView, id);
      if (edField == null) {
        break missingId;
      }

      id = R.id.edSchool;
      EditText edSchool = ViewBindings.findChildViewById(rootView, id);
      if (edSchool == null) {
        break missingId;
      }

      id = R.id.edType;
      EditText edType = ViewBindings.findChildViewById(rootView, id);
      if (edType == null) {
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

      return new AddEducationDialogBinding((LinearLayout) rootView, edField, edSchool, edType,
          spinnerFromMonth, spinnerFromYear, spinnerToMonth, spinnerToYear, txtCancel, txtSave,
          txtTitle);
    }
    // Converts the numeric id into its resource name for the message. If only spinnerToYear were
    // absent, the first six lookups would succeed, the seventh would break out, and the exception
    // would name that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
