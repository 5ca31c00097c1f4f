/*
 * Binds the events fragment's layout: an add-event control, a TabLayout and a CustomViewPager
 * under a RelativeLayout root. The single inflate method reads R.layout.fragment_events and calls
 * bind. bind finds the three ids in order and throws a NullPointerException naming the first one
 * that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;
import com.dalvetro.customView.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

public final class EventsFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnAddEvent;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CustomViewPager viewPager;

  private EventsFragmentBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout btnAddEvent,
      @NonNull TabLayout tabLayout, @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.btnAddEvent = btnAddEvent;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventsFragmentBinding bind(@NonNull View view) {
    int id;
    // btnAddEvent is checked first, then tabLayout, then viewPager; a null at any step skips the
    // rest and reaches the throw.
    missingId: {
      id = R.id.btnAddEvent;
      RelativeLayout btnAddEvent = ViewBindings.findChildViewById(view, id);
      if (btnAddEvent == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(view, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(view, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new EventsFragmentBinding((RelativeLayout) view, btnAddEvent, tabLayout, viewPager);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Only the three-argument form exists here, so callers pass null and false to inflate without a
   * parent.
   */
  @NonNull
  public static EventsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
