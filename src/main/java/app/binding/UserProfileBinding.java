/*
 * Inflates the fragment_user_profile layout and binds its CoordinatorLayout root, an app bar, a
 * nested toolbar binding, images, follow and edit-profile containers, tabs, a pager, a tag
 * container and many TextViews into final fields. inflate creates the view tree and passes it to
 * bind, which checks each required child by id in a fixed order, delegates the included toolbar to
 * ToolbarBinding.bind, and reuses the root itself as the coordinator field. Construction happens
 * only after every lookup succeeds, so each public field is non-null; the first absent id aborts
 * with a NullPointerException naming that resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;
import com.dalvetro.customView.CustomViewPager;
import com.dalvetro.utils.TagView.TagContainerLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class UserProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final EditText description;

  @NonNull
  public final ImageView addBackground;

  @NonNull
  public final ImageView addProfileImage;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView background;

  /**
   * Holds a child binding instead of a view; the toolbar's own views are reached through this
   * object, whose root is the view found under layout_toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final LinearLayout followLayout;

  @NonNull
  public final LinearLayout followersLayout;

  @NonNull
  public final LinearLayout followingLayout;

  @NonNull
  public final LinearLayout followButtonLayout;

  @NonNull
  public final LinearLayout tabContainer;

  /**
   * Refers to the same object as rootView; bind assigns it by casting the root, not by an id
   * lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RelativeLayout descLayout;

  @NonNull
  public final RelativeLayout editProfileLayout;

  @NonNull
  public final RelativeLayout editProfileAltLayout;

  @NonNull
  public final RelativeLayout blockLayout;

  /**
   * This binding sets no adapter or layout manager on the RecyclerView; it only stores the
   * reference.
   */
  @NonNull
  public final RecyclerView marqueeList;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TagContainerLayout tagContainer;

  @NonNull
  public final TextView followersCount;

  @NonNull
  public final TextView followingCount;

  @NonNull
  public final TextView loginName;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView blockText;

  @NonNull
  public final TextView cancelProfileText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView descCount;

  @NonNull
  public final TextView editProfileText;

  @NonNull
  public final TextView followText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView saveProfileText;

  @NonNull
  public final TextView verifyText;

  @NonNull
  public final View blockView;

  /**
   * The viewPager id must hold a CustomViewPager or a subclass, otherwise the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final CustomViewPager pager;

  /**
   * Private, so every instance comes from bind with all thirty-six arguments already checked or
   * derived from the root.
   */
  private UserProfileBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull EditText description, @NonNull ImageView addBackground,
      @NonNull ImageView addProfileImage, @NonNull ImageView avatar, @NonNull ImageView background,
      @NonNull ToolbarBinding toolbar, @NonNull LinearLayout followLayout,
      @NonNull LinearLayout followersLayout, @NonNull LinearLayout followingLayout,
      @NonNull LinearLayout followButtonLayout, @NonNull LinearLayout tabContainer,
      @NonNull CoordinatorLayout coordinator, @NonNull RelativeLayout descLayout,
      @NonNull RelativeLayout editProfileLayout, @NonNull RelativeLayout editProfileAltLayout,
      @NonNull RelativeLayout blockLayout, @NonNull RecyclerView marqueeList,
      @NonNull TabLayout tabs, @NonNull TagContainerLayout tagContainer,
      @NonNull TextView followersCount, @NonNull TextView followingCount,
      @NonNull TextView loginName, @NonNull TextView userName, @NonNull TextView blockText,
      @NonNull TextView cancelProfileText, @NonNull TextView descText, @NonNull TextView descCount,
      @NonNull TextView editProfileText, @NonNull TextView followText,
      @NonNull TextView messageText, @NonNull TextView saveProfileText,
      @NonNull TextView verifyText, @NonNull View blockView, @NonNull CustomViewPager pager) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.description = description;
    this.addBackground = addBackground;
    this.addProfileImage = addProfileImage;
    this.avatar = avatar;
    this.background = background;
    this.toolbar = toolbar;
    this.followLayout = followLayout;
    this.followersLayout = followersLayout;
    this.followingLayout = followingLayout;
    this.followButtonLayout = followButtonLayout;
    this.tabContainer = tabContainer;
    this.coordinator = coordinator;
    this.descLayout = descLayout;
    this.editProfileLayout = editProfileLayout;
    this.editProfileAltLayout = editProfileAltLayout;
    this.blockLayout = blockLayout;
    this.marqueeList = marqueeList;
    this.tabs = tabs;
    this.tagContainer = tagContainer;
    this.followersCount = followersCount;
    this.followingCount = followingCount;
    this.loginName = loginName;
    this.userName = userName;
    this.blockText = blockText;
    this.cancelProfileText = cancelProfileText;
    this.descText = descText;
    this.descCount = descCount;
    this.editProfileText = editProfileText;
    this.followText = followText;
    this.messageText = messageText;
    this.saveProfileText = saveProfileText;
    this.verifyText = verifyText;
    this.blockView = blockView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root is inflated without container layout parameters and
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent only guides layout parameters, and the
    // addView below attaches when the caller asks.
    View root = inflater.inflate(R.layout.fragment_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns every failed lookup into one exit path; id is reassigned before each
    // lookup, so on break it holds the failed one. For example, if tvUserName and txtVerify are
    // both missing, the exception names tvUserName because it is checked earlier.
    missingId: {
      id = R.id.appBarLayout;
      // ViewBindings.findChildViewById searches the root's child views and their descendants, not
      // the root itself, and yields null when nothing matches.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.edDescriptions;
      EditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.imgAddBackground;
      ImageView addBackground = ViewBindings.findChildViewById(rootView, id);
      if (addBackground == null) {
        break missingId;
      }

      id = R.id.imgAddProfileImage;
      ImageView addProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (addProfileImage == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // The included toolbar must first exist as a plain View under layout_toolbar; only then is
      // it handed to ToolbarBinding.bind to resolve its own children.
      id = R.id.layout_toolbar;
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // Any exception from ToolbarBinding.bind propagates from here, before the remaining ids are
      // checked, and does not pass through the missingId path below.
      ToolbarBinding toolbar = ToolbarBinding.bind(layoutToolbar);

      id = R.id.llFollow;
      LinearLayout followLayout = ViewBindings.findChildViewById(rootView, id);
      if (followLayout == null) {
        break missingId;
      }

      id = R.id.llFollowers;
      LinearLayout followersLayout = ViewBindings.findChildViewById(rootView, id);
      if (followersLayout == null) {
        break missingId;
      }

      id = R.id.llFollowing;
      LinearLayout followingLayout = ViewBindings.findChildViewById(rootView, id);
      if (followingLayout == null) {
        break missingId;
      }

      id = R.id.llFolloww;
      LinearLayout followButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (followButtonLayout == null) {
        break missingId;
      }

      id = R.id.llTab;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      // The coordinator is the root itself, not a child, so it is taken by cast; a lookup would
      // search only below the root. The cast throws ClassCastException if the root is some other
      // layout, and it runs before the later ids are checked.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.rlDesc;
      RelativeLayout descLayout = ViewBindings.findChildViewById(rootView, id);
      if (descLayout == null) {
        break missingId;
      }

      id = R.id.rlEditProfile;
      RelativeLayout editProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (editProfileLayout == null) {
        break missingId;
      }

      // rlEditProfile and rlEditProfile1 are two separate required views, bound to
      // editProfileLayout and editProfileAltLayout respectively.
      id = R.id.rlEditProfile1;
      RelativeLayout editProfileAltLayout = ViewBindings.findChildViewById(rootView, id);
      if (editProfileAltLayout == null) {
        break missingId;
      }

      id = R.id.rlUserBlockUnblock;
      RelativeLayout blockLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockLayout == null) {
        break missingId;
      }

      id = R.id.rvMarquee;
      RecyclerView marqueeList = ViewBindings.findChildViewById(rootView, id);
      if (marqueeList == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tagcontainerLayout;
      // A type mismatch here surfaces as ClassCastException at this assignment, because the
      // lookup's generic return uses an unchecked cast; it does not appear as a null with a
      // missing-id message.
      TagContainerLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.tvFollowersCount;
      TextView followersCount = ViewBindings.findChildViewById(rootView, id);
      if (followersCount == null) {
        break missingId;
      }

      id = R.id.tvFollowingCount;
      TextView followingCount = ViewBindings.findChildViewById(rootView, id);
      if (followingCount == null) {
        break missingId;
      }

      id = R.id.tvLoginName;
      TextView loginName = ViewBindings.findChildViewById(rootView, id);
      if (loginName == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.txtBlock;
      TextView blockText = ViewBindings.findChildViewById(rootView, id);
      if (blockText == null) {
        break missingId;
      }

      id = R.id.txtCancelProfile;
      TextView cancelProfileText = ViewBindings.findChildViewById(rootView, id);
      if (cancelProfileText == null) {
        break missingId;
      }

      id = R.id.txtDesc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.txtDescCount;
      TextView descCount = ViewBindings.findChildViewById(rootView, id);
      if (descCount == null) {
        break missingId;
      }

      id = R.id.txtEditProfile;
      TextView editProfileText = ViewBindings.findChildViewById(rootView, id);
      if (editProfileText == null) {
        break missingId;
      }

      id = R.id.txtFollow;
      TextView followText = ViewBindings.findChildViewById(rootView, id);
      if (followText == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.txtSaveProfile;
      TextView saveProfileText = ViewBindings.findChildViewById(rootView, id);
      if (saveProfileText == null) {
        break missingId;
      }

      id = R.id.txtVerify;
      TextView verifyText = ViewBindings.findChildViewById(rootView, id);
      if (verifyText == null) {
        break missingId;
      }

      id = R.id.viewBlock;
      // viewBlock is looked up as a plain View, so its only requirement is to exist somewhere
      // below the root.
      View blockView = ViewBindings.findChildViewById(rootView, id);
      if (blockView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // This is the last lookup; reaching the constructor call below means every id lookup and the
      // toolbar bind have passed.
      CustomViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root is cast here for the private field and was cast earlier for coordinator, so
      // getRoot and coordinator return the same object.
      return new UserProfileBinding((CoordinatorLayout) rootView, appBar, description, addBackground,
          addProfileImage, avatar, background, toolbar, followLayout, followersLayout,
          followingLayout, followButtonLayout, tabContainer, coordinator, descLayout,
          editProfileLayout, editProfileAltLayout, blockLayout, marqueeList, tabs, tagContainer,
          followersCount, followingCount, loginName, userName, blockText, cancelProfileText,
          descText, descCount, editProfileText, followText, messageText, saveProfileText,
          verifyText, blockView, pager);
    }
    // The numeric id becomes its package:type/entry name, e.g. "Missing required view with ID:
    // com.dalvetro:id/txtVerify".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and escapes through inflate as well, so a layout missing any of
    // these ids fails on first inflation rather than later on field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
