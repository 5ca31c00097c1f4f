/*
 * Binds the team fragment layout to two add controls and two lists, plus the scrolling root
 * itself. inflate loads the layout and hands the root to bind. bind looks up each child by ID,
 * reuses the root as scrollView, and throws naming the first missing ID.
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

public final class IcoTeamBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView linAddAdvisorsMember;

  @NonNull
  public final TextView linAddTeamMember;

  /**
   * Holds the same object as rootView, and is public while rootView is private.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView rvAdvisorList;

  @NonNull
  public final RecyclerView rvTeamMemberList;

  private IcoTeamBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView linAddAdvisorsMember, @NonNull TextView linAddTeamMember,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerView rvAdvisorList,
      @NonNull RecyclerView rvTeamMemberList) {
    this.rootView = rootView;
    this.linAddAdvisorsMember = linAddAdvisorsMember;
    this.linAddTeamMember = linAddTeamMember;
    this.scrollView = scrollView;
    this.rvAdvisorList = rvAdvisorList;
    this.rvTeamMemberList = rvTeamMemberList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists here, so callers always pass a parent or null and an
   * attach flag. With false, a given parent still applies its layout params without the root being
   * added.
   */
  @NonNull
  public static IcoTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ico_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IcoTeamBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.linAddAdvisorsMember;
      TextView linAddAdvisorsMember = ViewBindings.findChildViewById(rootView, id);
      if (linAddAdvisorsMember == null) {
        break missingId;
      }

      id = R.id.linAddTeamMember;
      TextView linAddTeamMember = ViewBindings.findChildViewById(rootView, id);
      if (linAddTeamMember == null) {
        break missingId;
      }

      // The root view itself is the scroll view
      NestedScrollView scrollView = (NestedScrollView) rootView;

      // The scroll view cast above runs before these lookups, so a root of another type throws
      // ClassCastException even if both lists are present.
      id = R.id.rvAdvisorList;
      RecyclerView rvAdvisorList = ViewBindings.findChildViewById(rootView, id);
      if (rvAdvisorList == null) {
        break missingId;
      }

      id = R.id.rvTeamMemberList;
      RecyclerView rvTeamMemberList = ViewBindings.findChildViewById(rootView, id);
      if (rvTeamMemberList == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as scrollView, so both fields point to one
      // NestedScrollView.
      return new IcoTeamBinding((NestedScrollView) rootView, linAddAdvisorsMember, linAddTeamMember,
          scrollView, rvAdvisorList, rvTeamMemberList);
    }
    // id is still the ID of the failed lookup, since the cast above never changes it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
