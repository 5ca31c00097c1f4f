/*
 * Collects the views of dialog_ico_token (two CheckBoxes, six EditTexts and two TextViews) into
 * one object. bind checks the IDs in alphabetical order and stops at the first absent one. Only
 * when all are present does it cast the root to LinearLayout and build the binding. Both inflate
 * overloads create the tree and route through bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;

/**
 * Binding for dialog_ico_token with a LinearLayout root. All ten views are required.
 */
public final class DialogIcoTokenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox chkSecurityToken;

  @NonNull
  public final CheckBox chkUtilityToken;

  /**
   * The binding never re-resolves its references: it keeps the views found at bind time, so a
   * re-inflated layout needs a new bind call.
   */
  @NonNull
  public final EditText edBounty;

  @NonNull
  public final EditText edForSale;

  @NonNull
  public final EditText edOther;

  @NonNull
  public final EditText edPlatform;

  @NonNull
  public final EditText edTeamAdvisor;

  @NonNull
  public final EditText edToken;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtSave;

  /**
   * Parameter order matches the alphabetical lookup order in bind. Swapping two EditText arguments
   * would still compile but would attach fields to the wrong views.
   */
  private DialogIcoTokenBinding(@NonNull LinearLayout rootView, @NonNull CheckBox chkSecurityToken, @NonNull CheckBox chkUtilityToken, @NonNull EditText edBounty, @NonNull EditText edForSale, @NonNull EditText edOther, @NonNull EditText edPlatform, @NonNull EditText edTeamAdvisor, @NonNull EditText edToken, @NonNull TextView txtCancel, @NonNull TextView txtSave) {
    this.rootView = rootView;
    this.chkSecurityToken = chkSecurityToken;
    this.chkUtilityToken = chkUtilityToken;
    this.edBounty = edBounty;
    this.edForSale = edForSale;
    this.edOther = edOther;
    this.edPlatform = edPlatform;
    this.edTeamAdvisor = edTeamAdvisor;
    this.edToken = edToken;
    this.txtCancel = txtCancel;
    this.txtSave = txtSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIcoTokenBinding bind(@NonNull View view) {
    // Holds the ID of the current lookup so the error path below can name the first view not
    // found. With only txtSave missing, all nine earlier lookups succeed and the message names
    // txtSave.
    int id;
    missingId: {
      id = R.id.chkSecurityToken;
      // A found view whose class differs from the declared type fails with ClassCastException at
      // this assignment, not with the missing-view error.
      CheckBox chkSecurityToken = ViewBindings.findChildViewById(view, id);
      if (chkSecurityToken == null) {
        break missingId;
      }

      id = R.id.chkUtilityToken;
      CheckBox chkUtilityToken = ViewBindings.findChildViewById(view, id);
      if (chkUtilityToken == null) {
        break missingId;
      }

      id = R.id.edBounty;
      EditText edBounty = ViewBindings.findChildViewById(view, id);
      if (edBounty == null) {
        break missingId;
      }

      id = R.id.edForSale;
      EditText edForSale = ViewBindings.findChildViewById(view, id);
      if (edForSale == null) {
        break missingId;
      }

      id = R.id.edOther;
      EditText edOther = ViewBindings.findChildViewById(view, id);
      if (edOther == null) {
        break missingId;
      }

      id = R.id.edPlatform;
      EditText edPlatform = ViewBindings.findChildViewById(view, id);
      if (edPlatform == null) {
        break missingId;
      }

      id = R.id.edTeamAdvisor;
      EditText edTeamAdvisor = ViewBindings.findChildViewById(view, id);
      if (edTeamAdvisor == null) {
        break missingId;
      }

      id = R.id.edToken;
      EditText edToken = ViewBindings.findChildViewById(view, id);
      if (edToken == null) {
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

      // The root is cast last: a root that is not a LinearLayout throws ClassCastException even
      // though every child was found.
      return new DialogIcoTokenBinding((LinearLayout) view, chkSecurityToken, chkUtilityToken, edBounty, edForSale, edOther, edPlatform, edTeamAdvisor, edToken, txtCancel, txtSave);
    }
    // getResourceName gives the ID's full resource name, so the message names the view instead of
    // showing a raw integer.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogIcoTokenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIcoTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the inflated root. With true the inflater would
    // return parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.dialog_ico_token, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
