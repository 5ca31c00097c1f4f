/*
 * Binds the fragment_ico_milestone layout, whose root is itself a NestedScrollView, to a
 * RecyclerView and a TextView found below it. Unlike the other bindings, it offers only the
 * three-argument inflate, and two field names differ from the ids they are filled from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;

public final class IcoMilestoneFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The same object as rootView: bind casts the root itself rather than looking up a child.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Filled from the view with id rvMileStone; the lookup depends on that id, not on this field's
   * name.
   */
  @NonNull
  public final RecyclerView milestonesList;

  /**
   * Filled from the view with id txtAddMilstone, as spelled in the lookup in bind.
   */
  @NonNull
  public final TextView addMilestone;

  private IcoMilestoneFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerView rvMileStone,
      @NonNull TextView txtAddMilestone) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.milestonesList = rvMileStone;
    this.addMilestone = txtAddMilestone;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static IcoMilestoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned for bind; parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_ico_milestone, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IcoMilestoneFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type throws ClassCastException at
      // once instead of reporting a missing view.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.rvMileStone;
      RecyclerView rvMileStone = ViewBindings.findChildViewById(rootView, id);
      if (rvMileStone == null) {
        break missingId;
      }

      id = R.id.txtAddMilstone;
      TextView txtAddMilestone = ViewBindings.findChildViewById(rootView, id);
      if (txtAddMilestone == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as scrollView.
      return new IcoMilestoneFragmentBinding((NestedScrollView) rootView, scrollView, rvMileStone,
          txtAddMilestone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
