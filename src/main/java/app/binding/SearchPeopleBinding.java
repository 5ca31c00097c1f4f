/*
 * Binds the fragment_search_people layout, whose root is a NestedScrollView, to typed fields for a
 * people search form. The form has name, country and skills inputs, an experience checkbox, a
 * search button, a tag container, a results list and a results label. inflate, offered only with a
 * parent argument, builds the tree and passes its root to bind. bind looks up nine children in
 * order, and reuses the root itself as scrollView. A missing child ends binding with a
 * NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;
import com.dalvetro.utils.TagView.TagContainerLayout;

public final class SearchPeopleBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final CheckBox chkExperience;

  @NonNull
  public final EditText edCountry;

  @NonNull
  public final EditText edName;

  @NonNull
  public final EditText edSkills;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView rvSearch;

  /**
   * The same object as root. bind casts the root view to obtain it rather than searching the
   * children.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TagContainerLayout tagContainer;

  @NonNull
  public final TextView txtResults;

  /**
   * Private, so instances come only from bind. The argument order at the end of bind must match
   * these parameters, including the three EditTexts, which a swap would not reveal.
   */
  private SearchPeopleBinding(@NonNull NestedScrollView root, @NonNull Button btnSearch,
      @NonNull CheckBox chkExperience, @NonNull EditText edCountry, @NonNull EditText edName,
      @NonNull EditText edSkills, @NonNull LinearLayout llSearch, @NonNull RecyclerView rvSearch,
      @NonNull NestedScrollView scrollView, @NonNull TagContainerLayout tagContainer,
      @NonNull TextView txtResults) {
    this.root = root;
    this.btnSearch = btnSearch;
    this.chkExperience = chkExperience;
    this.edCountry = edCountry;
    this.edName = edName;
    this.edSkills = edSkills;
    this.llSearch = llSearch;
    this.rvSearch = rvSearch;
    this.scrollView = scrollView;
    this.tagContainer = tagContainer;
    this.txtResults = txtResults;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static SearchPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root the parent's layout params without attaching it.
    // The addView below attaches only when asked.
    View root = inflater.inflate(R.layout.fragment_search_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPeopleBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so breaking out leaves the id of the first absent
    // view for the exception.
    missingId: {
      id = R.id.btnSearch;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.chkExperience;
      CheckBox chkExperience = ViewBindings.findChildViewById(rootView, id);
      if (chkExperience == null) {
        break missingId;
      }

      id = R.id.edCountry;
      EditText edCountry = ViewBindings.findChildViewById(rootView, id);
      if (edCountry == null) {
        break missingId;
      }

      id = R.id.edName;
      EditText edName = ViewBindings.findChildViewById(rootView, id);
      if (edName == null) {
        break missingId;
      }

      id = R.id.edSkills;
      EditText edSkills = ViewBindings.findChildViewById(rootView, id);
      if (edSkills == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rvSearch;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      // The root cannot be found by findChildViewById, which searches only beneath it, so it is
      // cast directly. A root of another type throws a ClassCastException here rather than the
      // missing-id error.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      // Looked up by the id tagcontainerLayout, whose spelling differs from the field name
      // tagContainer.
      id = R.id.tagcontainerLayout;
      TagContainerLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.txtResults;
      TextView txtResults = ViewBindings.findChildViewById(rootView, id);
      if (txtResults == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed.
      return new SearchPeopleBinding((NestedScrollView) rootView, btnSearch, chkExperience,
          edCountry, edName, edSkills, llSearch, rvSearch, scrollView, tagContainer, txtResults);
    }
    // Converts the failing id to its package:id/entry resource name. A missing edSkills, for
    // instance, is reported by name and not as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
