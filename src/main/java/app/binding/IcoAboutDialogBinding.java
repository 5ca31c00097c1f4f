/*
 * Binds the dialog_ico_about layout, whose root is a NestedScrollView, to typed fields for seven
 * EditTexts, one Spinner and three TextViews. inflate creates the layout and hands its root to
 * bind. bind finds each child by id in declaration order and only then constructs the binding. The
 * first id with no matching view ends the search, and bind throws an exception naming that id, so
 * a binding never exists with some fields unset.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;

public final class IcoAboutDialogBinding implements ViewBinding {
  /**
   * Root view, kept private. getRoot returns it as a NestedScrollView, so callers can use scroll
   * methods without a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EditText edCategory;

  @NonNull
  public final EditText edDescription;

  @NonNull
  public final EditText edGithub;

  @NonNull
  public final EditText edMVP;

  @NonNull
  public final EditText edSymbol;

  @NonNull
  public final EditText edVideoLink;

  @NonNull
  public final EditText edWebsites;

  @NonNull
  public final Spinner spinnerLocation;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtSave;

  @NonNull
  public final TextView txtTitle;

  /**
   * Called only from bind, with arguments in field order. Most parameters are EditTexts, so a
   * swapped pair would still compile but would wire fields to the wrong inputs.
   */
  private IcoAboutDialogBinding(@NonNull NestedScrollView rootView, @NonNull EditText edCategory,
      @NonNull EditText edDescription, @NonNull EditText edGithub, @NonNull EditText edMVP,
      @NonNull EditText edSymbol, @NonNull EditText edVideoLink, @NonNull EditText edWebsites,
      @NonNull Spinner spinnerLocation, @NonNull TextView txtCancel, @NonNull TextView txtSave,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.edCategory = edCategory;
    this.edDescription = edDescription;
    this.edGithub = edGithub;
    this.edMVP = edMVP;
    this.edSymbol = edSymbol;
    this.edVideoLink = edVideoLink;
    this.edWebsites = edWebsites;
    this.spinnerLocation = spinnerLocation;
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
  public static IcoAboutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given params from a container; the caller
    // must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IcoAboutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root, which bind needs. parent
    // is passed only to build layout params.
    View root = inflater.inflate(R.layout.dialog_ico_about, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IcoAboutDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups stop at the first null. For example, if edGithub and txtTitle were both missing,
    // only edGithub would be named in the exception.
    missingId: {
      id = R.id.edCategory;
      EditText edCategory = ViewBindings.findChildViewById(rootView, id);
      if (edCategory == null) {
        break missingId;
      }

      id = R.id.edDescription;
      EditText edDescription = ViewBindings.findChildViewById(rootView, id);
      if (edDescription == null) {
        break missingId;
      }

      id = R.id.edGithub;
      EditText edGithub = ViewBindings.findChildViewById(rootView, id);
      if (edGithub == null) {
        break missingId;
      }

      id = R.id.edMVP;
      EditText edMVP = ViewBindings.findChildViewById(rootView, id);
      if (edMVP == null) {
        break missingId;
      }

      id = R.id.edSymbol;
      EditText edSymbol = ViewBindings.findChildViewById(rootView, id);
      if (edSymbol == null) {
        break missingId;
      }

      id = R.id.edVideoLink;
      EditText edVideoLink = ViewBindings.findChildViewById(rootView, id);
      if (edVideoLink == null) {
        break missingId;
      }

      id = R.id.edWebsites;
      EditText edWebsites = ViewBindings.findChildViewById(rootView, id);
      if (edWebsites == null) {
        break missingId;
      }

      id = R.id.spinnerLocation;
      // The lookup result is assigned to Spinner with an implicit cast. A view of a different
      // class under spinnerLocation throws ClassCastException instead of returning null.
      Spinner spinnerLocation = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLocation == null) {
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

      // The NestedScrollView cast runs only after all eleven lookups pass, so a wrongly typed root
      // is reported after any missing child.
      return new IcoAboutDialogBinding((NestedScrollView) rootView, edCategory, edDescription,
          edGithub, edMVP, edSymbol, edVideoLink, edWebsites, spinnerLocation, txtCancel, txtSave,
          txtTitle);
    }
    // id holds the value of the lookup that returned null, resolved here to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
