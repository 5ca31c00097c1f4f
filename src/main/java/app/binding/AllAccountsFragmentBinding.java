/*
 * Binds the fragment_all_accounts layout, whose root must be a RelativeLayout, to five typed
 * fields. One of those fields is a nested binding built from an included layout rather than a
 * view. inflate produces the tree and calls bind, which finds each required child by id, throws a
 * NullPointerException at the first missing one, and otherwise builds the object through the
 * private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;

public final class AllAccountsFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding, not a view: built by RecyclerViewBinding.bind from the child with id
   * layout_rcv, so the included layout's own views are reached through this field.
   */
  @NonNull
  public final RecyclerViewBinding layoutRecycler;

  @NonNull
  public final LinearLayout llProgressBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView tvNoDataFound;

  private AllAccountsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerViewBinding layoutRecycler, @NonNull LinearLayout llProgressBar,
      @NonNull ProgressBar progressBar, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull TextView tvNoDataFound) {
    this.rootView = rootView;
    this.layoutRecycler = layoutRecycler;
    this.llProgressBar = llProgressBar;
    this.progressBar = progressBar;
    this.swipeContainer = swipeContainer;
    this.tvNoDataFound = tvNoDataFound;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false and adds the root to parent only when attachToParent is true,
   * which then needs a non-null parent; either way bind receives the layout's root, not parent.
   */
  @NonNull
  public static AllAccountsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_all_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllAccountsFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.layout_rcv;
      View layout_rcv = ViewBindings.findChildViewById(rootView, id);
      if (layout_rcv == null) {
        break missingId;
      }
      // Runs only after the null check above, so the included view it receives is never null.
      RecyclerViewBinding binding_layoutRecycler = RecyclerViewBinding.bind(layout_rcv);

      // The ids llProgressbar and tvNodataFound differ only in letter case from the fields they
      // fill, llProgressBar and tvNoDataFound.
      id = R.id.llProgressbar;
      LinearLayout llProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (llProgressBar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.tvNodataFound;
      TextView tvNoDataFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataFound == null) {
        break missingId;
      }

      return new AllAccountsFragmentBinding((RelativeLayout) rootView, binding_layoutRecycler,
          llProgressBar, progressBar, swipeContainer, tvNoDataFound);
    }
    // Example: if swipeContainer is absent, the included binding and the two earlier lookups
    // succeed, id holds R.id.swipeContainer at the break, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
