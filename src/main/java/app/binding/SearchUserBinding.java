/*
 * Binds the activity_search_user layout, rooted in a LinearLayout, to a search icon, a result
 * list, a SearchView and a nested toolbar binding. The one-argument inflate forwards to the
 * three-argument form with no parent. That form inflates, optionally attaches, and calls bind.
 * bind finds each child, throws a NullPointerException naming the first missing id, and otherwise
 * returns the filled object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;

public final class SearchUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final SearchView searchView;

  /**
   * Nested binding built by ToolbarBinding.bind from the child whose id is toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  private SearchUserBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgSearch,
      @NonNull RecyclerView rvSearch, @NonNull SearchView searchView,
      @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.imgSearch = imgSearch;
    this.rvSearch = rvSearch;
    this.searchView = searchView;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root is not attached, and the layout attributes on the layout's root
   * element are not resolved against any parent.
   */
  @NonNull
  public static SearchUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchUserBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.imgSearch;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.rvSearch;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Called only once the toolbar view is known to be non-null.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new SearchUserBinding((LinearLayout) rootView, imgSearch, rvSearch, searchView,
          binding_toolbar);
    }
    // Example: if searchView is absent, imgSearch and rvSearch were found, id holds
    // R.id.searchView at the break, and the toolbar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
