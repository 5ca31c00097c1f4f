/*
 * Gives typed access to the milestone dialog layout: a checkbox, a description field, and date,
 * title, save and cancel text views under a NestedScrollView root. inflate builds
 * R.layout.dialog_milestone and hands the root to bind. bind finds each child by its id and throws
 * a NullPointerException naming the first absent one; otherwise it builds the binding through the
 * private constructor. Public field names differ from the layout ids, for example mileStoneCheck
 * holds the view with id chkMileStone and cancel holds txtCancel.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;

public final class MilestoneDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to NestedScrollView, so the layout root must be
   * of that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CheckBox mileStoneCheck;

  @NonNull
  public final EditText description;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView title;

  /**
   * Parameters arrive under their layout id names and are stored under the shorter public names,
   * one to one in the order listed, so edDescription becomes description and txtSave becomes save.
   */
  private MilestoneDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull CheckBox chkMileStone, @NonNull EditText edDescription, @NonNull TextView txtCancel,
      @NonNull TextView txtDate, @NonNull TextView txtSave, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.mileStoneCheck = chkMileStone;
    this.description = edDescription;
    this.cancel = txtCancel;
    this.date = txtDate;
    this.save = txtSave;
    this.title = txtTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MilestoneDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MilestoneDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the parent only supplies layout params; the optional addView below
    // does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_milestone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MilestoneDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Checks run chkMileStone, edDescription, txtCancel, txtDate, txtSave, txtTitle. Because id is
    // updated before each search, a layout lacking both txtDate and txtTitle reports txtDate.
    missingId: {
      id = R.id.chkMileStone;
      CheckBox chkMileStone = ViewBindings.findChildViewById(rootView, id);
      if (chkMileStone == null) {
        break missingId;
      }

      id = R.id.edDescription;
      EditText edDescription = ViewBindings.findChildViewById(rootView, id);
      if (edDescription == null) {
        break missingId;
      }

      id = R.id.txtCancel;
      TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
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

      return new MilestoneDialogBinding((NestedScrollView) rootView, chkMileStone, edDescription,
          txtCancel, txtDate, txtSave, txtTitle);
    }
    // Reached only by a break; the numeric id is converted to its resource name so the message
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
