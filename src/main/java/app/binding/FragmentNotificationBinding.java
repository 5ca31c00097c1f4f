/*
 * Binds fragment_notification's marquee list, tab strip, included toolbar and pager to a
 * LinearLayout root. The toolbar include is found as a plain View and turned into a ToolbarBinding
 * during bind, so its inner views are reached through that nested binding. The other views are
 * looked up directly in alphabetical ID order, and the first absent one aborts bind with its ID in
 * the message.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dalvetro.customView.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;

/**
 * Holds the views of fragment_notification, the tabbed notifications screen.
 */
public final class FragmentNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMarquee;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Typed as the app's CustomViewPager, so the view with this ID must be that class or a subclass
   * for the cast in bind to pass.
   */
  @NonNull
  public final CustomViewPager viewPager;

  private FragmentNotificationBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvMarquee, @NonNull TabLayout tabLayout, @NonNull ToolbarBinding toolbar, @NonNull CustomViewPager viewPager) {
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
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvMarquee;
      RecyclerView rvMarquee = ViewBindings.findChildViewById(rootView, id);
      if (rvMarquee == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // If tabLayout is absent the remaining lookups are skipped, so only the first missing ID is
      // reported even when several are gone.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception from ToolbarBinding.bind propagates unchanged; it is not turned into this
      // method's missing-view error.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.viewPager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentNotificationBinding((LinearLayout) rootView, rvMarquee, tabLayout, binding_toolbar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
