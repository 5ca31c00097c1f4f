/*
 * Binds the profile fragment layout to typed fields so fragment code can reach its images, text
 * views, layouts, tag container, tab strip and pager without repeated lookups. inflate loads the
 * layout and forwards its root to bind. bind resolves every required child by ID in a fixed order
 * and only then calls the private constructor. A single missing child aborts the whole binding
 * with an exception naming that ID. The resulting object holds references only and adds no
 * behavior of its own.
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

/**
 * All fields are final and set once in the constructor, so a binding always reflects the tree
 * passed to bind. Rebuilding the views needs a new binding.
 */
public final class IcoProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as CoordinatorLayout rather
   * than as a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every public field is annotated NonNull and bind enforces it before construction, so callers
   * can use these views without null checks.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView btnVerifyAccount;

  @NonNull
  public final EditText edDescriptions;

  @NonNull
  public final ImageView imgAddBackground;

  @NonNull
  public final ImageView imgAddProfileImage;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final LinearLayout llFollow;

  @NonNull
  public final LinearLayout llFollowers;

  @NonNull
  public final LinearLayout llFollowing;

  @NonNull
  public final LinearLayout llFollowWrap;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final RelativeLayout rlDesc;

  @NonNull
  public final RelativeLayout rlEditProfile;

  @NonNull
  public final RelativeLayout rlEditProfile1;

  @NonNull
  public final RelativeLayout rlUserBlockUnblock;

  @NonNull
  public final RelativeLayout rledit;

  @NonNull
  public final RecyclerView rvMarquee;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TagContainerLayout tagContainerLayout;

  @NonNull
  public final TextView tvFollowersCount;

  @NonNull
  public final TextView tvFollowingCount;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView txtBlock;

  @NonNull
  public final TextView txtCancelProfile;

  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final TextView txtDescCount;

  @NonNull
  public final TextView txtEditProfile;

  @NonNull
  public final TextView txtFollow;

  @NonNull
  public final TextView txtICO;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtMoreDetail;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtSaleFooter;

  @NonNull
  public final TextView txtSaleHeader;

  @NonNull
  public final TextView txtSaveProfile;

  @NonNull
  public final TextView txtVerify;

  @NonNull
  public final TextView txtVerifyText;

  @NonNull
  public final TextView txtWhitePaper;

  @NonNull
  public final View viewBlock;

  @NonNull
  public final CustomViewPager viewPager;

  /**
   * The constructor is private so instances come only from bind, after every reference has been
   * checked non-null. The parameter order must match the argument list in bind exactly, since many
   * parameters share a type and a swap would still compile.
   */
  private IcoProfileBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull TextView btnVerifyAccount, @NonNull EditText edDescriptions,
      @NonNull ImageView imgAddBackground, @NonNull ImageView imgAddProfileImage,
      @NonNull ImageView imgAvatar, @NonNull ImageView imgBackground, @NonNull LinearLayout llFollow,
      @NonNull LinearLayout llFollowers, @NonNull LinearLayout llFollowing,
      @NonNull LinearLayout llFollowWrap, @NonNull LinearLayout llTab,
      @NonNull RelativeLayout rlDesc, @NonNull RelativeLayout rlEditProfile,
      @NonNull RelativeLayout rlEditProfile1, @NonNull RelativeLayout rlUserBlockUnblock,
      @NonNull RelativeLayout rledit, @NonNull RecyclerView rvMarquee, @NonNull TabLayout tabLayout,
      @NonNull TagContainerLayout tagcontainerLayout, @NonNull TextView tvFollowersCount,
      @NonNull TextView tvFollowingCount, @NonNull TextView tvUserName, @NonNull TextView txtBlock,
      @NonNull TextView txtCancelProfile, @NonNull TextView txtDesc,
      @NonNull TextView txtDescCount, @NonNull TextView txtEditProfile, @NonNull TextView txtFollow,
      @NonNull TextView txtICO, @NonNull TextView txtMessage, @NonNull TextView txtMoreDetail,
      @NonNull TextView txtName, @NonNull TextView txtSaleFooter, @NonNull TextView txtSaleHeader,
      @NonNull TextView txtSaveProfile, @NonNull TextView txtVerify, @NonNull TextView txtVerifyText,
      @NonNull TextView txtWhitePaper, @NonNull View viewBlock, @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnVerifyAccount = btnVerifyAccount;
    this.edDescriptions = edDescriptions;
    this.imgAddBackground = imgAddBackground;
    this.imgAddProfileImage = imgAddProfileImage;
    this.imgAvatar = imgAvatar;
    this.imgBackground = imgBackground;
    this.llFollow = llFollow;
    this.llFollowers = llFollowers;
    this.llFollowing = llFollowing;
    this.llFollowWrap = llFollowWrap;
    this.llTab = llTab;
    this.rlDesc = rlDesc;
    this.rlEditProfile = rlEditProfile;
    this.rlEditProfile1 = rlEditProfile1;
    this.rlUserBlockUnblock = rlUserBlockUnblock;
    this.rledit = rledit;
    this.rvMarquee = rvMarquee;
    this.tabLayout = tabLayout;
    // The parameter spelled tagcontainerLayout, matching the layout ID, fills the field
    // tagContainerLayout.
    this.tagContainerLayout = tagcontainerLayout;
    this.tvFollowersCount = tvFollowersCount;
    this.tvFollowingCount = tvFollowingCount;
    this.tvUserName = tvUserName;
    this.txtBlock = txtBlock;
    this.txtCancelProfile = txtCancelProfile;
    this.txtDesc = txtDesc;
    this.txtDescCount = txtDescCount;
    this.txtEditProfile = txtEditProfile;
    this.txtFollow = txtFollow;
    this.txtICO = txtICO;
    this.txtMessage = txtMessage;
    this.txtMoreDetail = txtMoreDetail;
    this.txtName = txtName;
    this.txtSaleFooter = txtSaleFooter;
    this.txtSaleHeader = txtSaleHeader;
    this.txtSaveProfile = txtSaveProfile;
    this.txtVerify = txtVerify;
    this.txtVerifyText = txtVerifyText;
    this.txtWhitePaper = txtWhitePaper;
    this.viewBlock = viewBlock;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * This form has no parent, so the root is inflated without parent layout params and stays
   * detached. The caller must add it to a hierarchy or use it as content.
   */
  @NonNull
  public static IcoProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IcoProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the inflated root rather than parent, which bind
    // needs. parent still supplies LayoutParams for the root's XML width and height, and attaching
    // is done by the addView below.
    View root = inflater.inflate(R.layout.fragment_ico_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so when attachToParent is true a missing child throws only once
    // the root is already attached to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree carries the expected IDs, such as a root inflated elsewhere.
   * That view is cast to CoordinatorLayout only once all lookups succeed.
   */
  @NonNull
  public static IcoProfileBinding bind(@NonNull View rootView) {
    // id holds the ID currently being searched. It lives outside the labeled block so the error
    // path below can name the view that was not found.
    int id;
    // The labeled block acts as a single exit: any null lookup breaks to the error code after it,
    // and the only other way out is the return inside it.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // the first match in tree order. Its generic result is cast to the declared type on
      // assignment, so an ID that exists on a view of another class throws ClassCastException
      // rather than breaking out.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnVerifyAccount;
      TextView btnVerifyAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyAccount == null) {
        break missingId;
      }

      id = R.id.edDescriptions;
      EditText edDescriptions = ViewBindings.findChildViewById(rootView, id);
      if (edDescriptions == null) {
        break missingId;
      }

      id = R.id.imgAddBackground;
      ImageView imgAddBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgAddBackground == null) {
        break missingId;
      }

      id = R.id.imgAddProfileImage;
      ImageView imgAddProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (imgAddProfileImage == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.llFollow;
      LinearLayout llFollow = ViewBindings.findChildViewById(rootView, id);
      if (llFollow == null) {
        break missingId;
      }

      id = R.id.llFollowers;
      LinearLayout llFollowers = ViewBindings.findChildViewById(rootView, id);
      if (llFollowers == null) {
        break missingId;
      }

      id = R.id.llFollowing;
      LinearLayout llFollowing = ViewBindings.findChildViewById(rootView, id);
      if (llFollowing == null) {
        break missingId;
      }

      // The layout ID here is llFolloww while the field is llFollowWrap. Renaming either side
      // needs this line kept in step.
      id = R.id.llFolloww;
      LinearLayout llFollowWrap = ViewBindings.findChildViewById(rootView, id);
      if (llFollowWrap == null) {
        break missingId;
      }

      id = R.id.llTab;
      LinearLayout llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.rlDesc;
      RelativeLayout rlDesc = ViewBindings.findChildViewById(rootView, id);
      if (rlDesc == null) {
        break missingId;
      }

      id = R.id.rlEditProfile;
      RelativeLayout rlEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (rlEditProfile == null) {
        break missingId;
      }

      id = R.id.rlEditProfile1;
      RelativeLayout rlEditProfile1 = ViewBindings.findChildViewById(rootView, id);
      if (rlEditProfile1 == null) {
        break missingId;
      }

      id = R.id.rlUserBlockUnblock;
      RelativeLayout rlUserBlockUnblock = ViewBindings.findChildViewById(rootView, id);
      if (rlUserBlockUnblock == null) {
        break missingId;
      }

      id = R.id.rledit;
      RelativeLayout rledit = ViewBindings.findChildViewById(rootView, id);
      if (rledit == null) {
        break missingId;
      }

      // rvMarquee and, next, tabLayout are typed with library classes, so the layout must declare
      // a RecyclerView and a material TabLayout (or subclasses) under these IDs.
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

      // The ID tagcontainerLayout must resolve to a TagContainerLayout from the project, so the
      // layout has to declare that exact type or a subclass for the assignment to succeed.
      id = R.id.tagcontainerLayout;
      TagContainerLayout tagcontainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagcontainerLayout == null) {
        break missingId;
      }

      id = R.id.tvFollowersCount;
      TextView tvFollowersCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowersCount == null) {
        break missingId;
      }

      id = R.id.tvFollowingCount;
      TextView tvFollowingCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowingCount == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.txtBlock;
      TextView txtBlock = ViewBindings.findChildViewById(rootView, id);
      if (txtBlock == null) {
        break missingId;
      }

      id = R.id.txtCancelProfile;
      TextView txtCancelProfile = ViewBindings.findChildViewById(rootView, id);
      if (txtCancelProfile == null) {
        break missingId;
      }

      id = R.id.txtDesc;
      TextView txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txtDescCount;
      TextView txtDescCount = ViewBindings.findChildViewById(rootView, id);
      if (txtDescCount == null) {
        break missingId;
      }

      id = R.id.txtEditProfile;
      TextView txtEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (txtEditProfile == null) {
        break missingId;
      }

      id = R.id.txtFollow;
      TextView txtFollow = ViewBindings.findChildViewById(rootView, id);
      if (txtFollow == null) {
        break missingId;
      }

      id = R.id.txtICO;
      TextView txtICO = ViewBindings.findChildViewById(rootView, id);
      if (txtICO == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtMoreDetail;
      TextView txtMoreDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtMoreDetail == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSaleFooter;
      TextView txtSaleFooter = ViewBindings.findChildViewById(rootView, id);
      if (txtSaleFooter == null) {
        break missingId;
      }

      id = R.id.txtSaleHeader;
      TextView txtSaleHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtSaleHeader == null) {
        break missingId;
      }

      id = R.id.txtSaveProfile;
      TextView txtSaveProfile = ViewBindings.findChildViewById(rootView, id);
      if (txtSaveProfile == null) {
        break missingId;
      }

      id = R.id.txtVerify;
      TextView txtVerify = ViewBindings.findChildViewById(rootView, id);
      if (txtVerify == null) {
        break missingId;
      }

      id = R.id.txtVerifyText;
      TextView txtVerifyText = ViewBindings.findChildViewById(rootView, id);
      if (txtVerifyText == null) {
        break missingId;
      }

      id = R.id.txtWhitePaper;
      TextView txtWhitePaper = ViewBindings.findChildViewById(rootView, id);
      if (txtWhitePaper == null) {
        break missingId;
      }

      // viewBlock is typed as plain View, so any widget type carrying this ID satisfies the
      // lookup.
      id = R.id.viewBlock;
      View viewBlock = ViewBindings.findChildViewById(rootView, id);
      if (viewBlock == null) {
        break missingId;
      }

      // viewPager is the last required lookup, so reaching the constructor call below means every
      // earlier check passed.
      id = R.id.viewPager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This return is reached only when no lookup broke out. The cast of rootView to
      // CoordinatorLayout happens here, after all children are resolved, so a wrong root type
      // surfaces only once the children themselves were found.
      return new IcoProfileBinding((CoordinatorLayout) rootView, appBarLayout, btnVerifyAccount,
          edDescriptions, imgAddBackground, imgAddProfileImage, imgAvatar, imgBackground,
          llFollow, llFollowers, llFollowing, llFollowWrap, llTab, rlDesc, rlEditProfile,
          rlEditProfile1, rlUserBlockUnblock, rledit, rvMarquee, tabLayout, tagcontainerLayout,
          tvFollowersCount, tvFollowingCount, tvUserName, txtBlock, txtCancelProfile, txtDesc,
          txtDescCount, txtEditProfile, txtFollow, txtICO, txtMessage, txtMoreDetail, txtName,
          txtSaleFooter, txtSaleHeader, txtSaveProfile, txtVerify, txtVerifyText, txtWhitePaper,
          viewBlock, viewPager);
    }
    // Example: if the root holds every view up to txtMessage but lacks txtMoreDetail, id still
    // equals R.id.txtMoreDetail here, and getResourceName turns it into the
    // package:id/txtMoreDetail form. Later views are not checked, so only the first missing ID in
    // this order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than null returned, so callers never receive a partly bound
    // object whose fields could be null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
