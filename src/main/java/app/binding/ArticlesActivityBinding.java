/*
 * Holds the views of the articles activity layout: a RecyclerView, a TabLayout, a custom view
 * pager and an included toolbar. The toolbar is wrapped in its own ToolbarBinding rather than
 * exposed as a plain view. bind resolves the children in order and throws, naming the first
 * missing id. inflate creates the layout and delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;
import com.dalvetro.customView.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

public final class ArticlesActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMarquee;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Nested binding for the included toolbar layout; its child views are reached through this
   * object.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final CustomViewPager viewPager;

  private ArticlesActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvMarquee, @NonNull TabLayout tabLayout,
      @NonNull ToolbarBinding toolbar, @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.rvMarquee = rvMarquee;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticlesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticlesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_articles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticlesActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvMarquee;
      RecyclerView rvMarquee = ViewBindings.findChildViewById(rootView, id);
      if (rvMarquee == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because the toolbar is handed to its own binding rather than
      // stored directly.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Bound here, before the view pager lookup, so the constructor receives the toolbar's
      // binding instead of its root view.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.viewPager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ArticlesActivityBinding((LinearLayout) rootView, rvMarquee, tabLayout,
          binding_toolbar, viewPager);
    }
    // Reached only by a break, at which point id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
