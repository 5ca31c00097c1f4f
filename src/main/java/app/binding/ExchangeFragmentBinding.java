/*
 * Binds the exchange list screen: a ProgressBar and a RecyclerView found under a NestedScrollView
 * root, which is also exposed as nsvList. inflate reads R.layout.fragment_exchange and calls bind,
 * which throws a NullPointerException naming either of the two ids if it cannot be found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;

public final class ExchangeFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Refers to the same object as rootView, so scrolling nsvList scrolls the whole fragment root.
   */
  @NonNull
  public final NestedScrollView nsvList;

  @NonNull
  public final ProgressBar progessBar;

  @NonNull
  public final RecyclerView rvExchangeList;

  private ExchangeFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView nsvList, @NonNull ProgressBar progessBar,
      @NonNull RecyclerView rvExchangeList) {
    this.rootView = rootView;
    this.nsvList = nsvList;
    this.progessBar = progessBar;
    this.rvExchangeList = rvExchangeList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExchangeFragmentBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // nsvList is taken as the root itself rather than looked up, so it can never be the missing
      // view. A root that is not a NestedScrollView fails this cast with ClassCastException.
      NestedScrollView nsvList = (NestedScrollView) view;
      id = R.id.progessBar;
      ProgressBar progessBar = ViewBindings.findChildViewById(view, id);
      if (progessBar == null) {
        break missingId;
      }

      id = R.id.rvExchangeList;
      RecyclerView rvExchangeList = ViewBindings.findChildViewById(view, id);
      if (rvExchangeList == null) {
        break missingId;
      }

      // Passing nsvList twice makes rootView and nsvList the same reference.
      return new ExchangeFragmentBinding(nsvList, nsvList, progessBar, rvExchangeList);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ExchangeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
