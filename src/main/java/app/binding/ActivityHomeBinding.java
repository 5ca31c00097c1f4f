/*
 * Gives typed references to the views of activity_home so callers skip repeated findViewById
 * calls. Both inflate overloads build the tree and pass it to bind, which looks up each required
 * child, casts the root to RelativeLayout and calls the private constructor. bind also works on a
 * tree inflated elsewhere. A missing view stops construction with a NullPointerException naming
 * its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;

/**
 * Holds the views of activity_home: toolbar (back arrow, title, notification count), marquee strip and bottom navigation; the fragments go into frame_container.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationMenu;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RecyclerView rvMarquee;

  @NonNull
  public final TextView txtNotifCount;

  @NonNull
  public final TextView txtTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private ActivityHomeBinding(@NonNull RelativeLayout rootView, @NonNull BottomNavigationView bottomNavigationMenu, @NonNull ImageView imgBack, @NonNull RecyclerView rvMarquee, @NonNull TextView txtNotifCount, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.bottomNavigationMenu = bottomNavigationMenu;
    this.imgBack = imgBack;
    this.rvMarquee = rvMarquee;
    this.txtNotifCount = txtNotifCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because with true the inflater would return the parent rather than the
    // new root, and bind would then cast the parent. The parent still supplies layout params for
    // the root. attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // id is set before each search, so after a break it still holds the ID that was not found.
    // Lookups run in alphabetical order, so if imgBack and txtTitle are both absent the message
    // names imgBack.
    int id;
    missingId: {
      id = R.id.bottomNavigationMenu;
      // The generic result is cast to the declared type on assignment, so a view with this ID but
      // another class throws ClassCastException instead of the missing-view error.
      BottomNavigationView bottomNavigationMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationMenu == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.rvMarquee;
      RecyclerView rvMarquee = ViewBindings.findChildViewById(rootView, id);
      if (rvMarquee == null) {
        break missingId;
      }

      id = R.id.txtNotifCount;
      TextView txtNotifCount = ViewBindings.findChildViewById(rootView, id);
      if (txtNotifCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ActivityHomeBinding((RelativeLayout) rootView, bottomNavigationMenu, imgBack, rvMarquee, txtNotifCount, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
