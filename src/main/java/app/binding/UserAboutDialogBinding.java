/*
 * Inflates the dialog_user_about layout and exposes its NestedScrollView root and twelve child
 * views as final fields: five EditText inputs, three TagContainerLayout tag areas, a location
 * Spinner and three TextViews. inflate builds the view tree and hands it to bind, which resolves
 * each child by id in declaration order and constructs the binding only after all twelve succeed.
 * The first missing id ends the search with a NullPointerException carrying that id's resource
 * name, so a partly bound instance never exists.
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
import com.dalvetro.utils.TagView.TagContainerLayout;

public final class UserAboutDialogBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EditText description;

  @NonNull
  public final EditText interestedField;

  @NonNull
  public final EditText languagesField;

  @NonNull
  public final EditText skillsField;

  @NonNull
  public final EditText websitesField;

  /**
   * The three tag containers sit beside the interested, languages and skills EditText fields
   * above; this binding only holds the references and does not link them to each other.
   */
  @NonNull
  public final TagContainerLayout interestedTags;

  @NonNull
  public final TagContainerLayout languagesTags;

  @NonNull
  public final TagContainerLayout skillTags;

  @NonNull
  public final Spinner locationSpinner;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final TextView titleText;

  /**
   * Private and reached only from bind, after every argument has passed its null check.
   */
  private UserAboutDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull EditText description, @NonNull EditText interestedField,
      @NonNull EditText languagesField, @NonNull EditText skillsField,
      @NonNull EditText websitesField, @NonNull TagContainerLayout interestedTags,
      @NonNull TagContainerLayout languagesTags, @NonNull TagContainerLayout skillTags,
      @NonNull Spinner locationSpinner, @NonNull TextView cancelText, @NonNull TextView saveText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.description = description;
    this.interestedField = interestedField;
    this.languagesField = languagesField;
    this.skillsField = skillsField;
    this.websitesField = websitesField;
    this.interestedTags = interestedTags;
    this.languagesTags = languagesTags;
    this.skillTags = skillTags;
    this.locationSpinner = locationSpinner;
    this.cancelText = cancelText;
    this.saveText = saveText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserAboutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach mean the root is inflated without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserAboutDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only contributes layout parameters; the
    // explicit addView below performs the attach when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_user_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserAboutDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming exactly the view that
    // was not found; e.g. if edSkills and txtTitle are both absent, the error names edSkills
    // because it is checked first.
    missingId: {
      id = R.id.edDescription;
      EditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.edInterested;
      EditText interestedField = ViewBindings.findChildViewById(rootView, id);
      if (interestedField == null) {
        break missingId;
      }

      id = R.id.edLanguages;
      EditText languagesField = ViewBindings.findChildViewById(rootView, id);
      if (languagesField == null) {
        break missingId;
      }

      id = R.id.edSkills;
      EditText skillsField = ViewBindings.findChildViewById(rootView, id);
      if (skillsField == null) {
        break missingId;
      }

      id = R.id.edWebsites;
      EditText websitesField = ViewBindings.findChildViewById(rootView, id);
      if (websitesField == null) {
        break missingId;
      }

      id = R.id.interestedContainerLayout;
      // findChildViewById returns its generic type through an unchecked cast, so a view of another
      // class under this id fails here with ClassCastException instead of reaching the null check.
      TagContainerLayout interestedTags = ViewBindings.findChildViewById(rootView, id);
      if (interestedTags == null) {
        break missingId;
      }

      id = R.id.languagesContainerLayout;
      TagContainerLayout languagesTags = ViewBindings.findChildViewById(rootView, id);
      if (languagesTags == null) {
        break missingId;
      }

      id = R.id.skillContainerLayout;
      TagContainerLayout skillTags = ViewBindings.findChildViewById(rootView, id);
      if (skillTags == null) {
        break missingId;
      }

      id = R.id.spinnerLocation;
      Spinner locationSpinner = ViewBindings.findChildViewById(rootView, id);
      if (locationSpinner == null) {
        break missingId;
      }

      id = R.id.txtCancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.txtSave;
      TextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast without a check; a layout whose root is not a NestedScrollView throws
      // ClassCastException at this point, after all child lookups have passed.
      return new UserAboutDialogBinding((NestedScrollView) rootView, description, interestedField,
          languagesField, skillsField, websitesField, interestedTags, languagesTags, skillTags,
          locationSpinner, cancelText, saveText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
