/*
 * Holds typed references to the id-bearing views of the activity_coins_profile layout, so callers
 * reach them without repeated id lookups. Either inflate overload builds the view tree and passes
 * its root to bind. bind finds each required child by id and stops at the first one that is
 * missing. When all are found, it hands them to the private constructor, which only stores them.
 * Every field is final and set once, so the object reflects the tree it was bound to and never
 * queries it again. The included toolbar is exposed through its own ToolbarBinding rather than as
 * a raw view.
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
 * Implements ViewBinding, so code that works with any binding can ask it for its root through
 * getRoot; here that root must be a CoordinatorLayout.
 */
public final class ActivityCoinsProfileBinding implements ViewBinding {
    /**
     * Root of the bound tree. bind casts the view it is given to CoordinatorLayout, so a tree
     * whose root is another type fails with ClassCastException, and only after every child lookup
     * has already succeeded.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final TextView btnVerifyAccount;

    /**
     * Several public fields are named differently from the ids they are read from. This one holds
     * the view with id edDescriptions, and the constructor parameter keeps the id's name, so
     * searching the layout for the field name will not find it.
     */
    @NonNull
    public final EditText descriptionsInput;

    @NonNull
    public final ImageView imgAddBackground;

    @NonNull
    public final ImageView imgAddProfileImage;

    /**
     * Read from id imgAvatar; backgroundImage below is read from id imgBackground.
     */
    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final ImageView backgroundImage;

    /**
     * Not a view but a nested binding built from the view found under id layout_toolbar, so the
     * toolbar's children are reached through this binding's own fields.
     */
    @NonNull
    public final ToolbarBinding layoutToolbar;

    /**
     * Read from id llFollow. It is a different view from llFolloww below, which has its own id and
     * its own lookup in bind.
     */
    @NonNull
    public final LinearLayout followLayout;

    @NonNull
    public final LinearLayout llFollowers;

    @NonNull
    public final LinearLayout llFollowing;

    @NonNull
    public final LinearLayout llFolloww;

    @NonNull
    public final LinearLayout llTab;

    /**
     * Read from id rlDesc; editProfileLayout and editProfile1Layout come from rlEditProfile and
     * rlEditProfile1, which are two separate ids.
     */
    @NonNull
    public final RelativeLayout descLayout;

    @NonNull
    public final RelativeLayout editProfileLayout;

    @NonNull
    public final RelativeLayout editProfile1Layout;

    @NonNull
    public final RelativeLayout rlUserBlockUnblock;

    @NonNull
    public final RelativeLayout rledit;

    /**
     * Read from id rvMarquee.
     */
    @NonNull
    public final RecyclerView marqueeList;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Read from id tagcontainerLayout. The element with that id must be a TagContainerLayout or a
     * subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final TagContainerLayout tagContainer;

    @NonNull
    public final TextView tvFollowersCount;

    @NonNull
    public final TextView tvFollowingCount;

    /**
     * Read from id tvLoginName; userNameText below comes from tvUserName.
     */
    @NonNull
    public final TextView loginNameText;

    @NonNull
    public final TextView userNameText;

    @NonNull
    public final TextView txtBlock;

    /**
     * Read from id txtCancelProfile; descText below comes from txtDesc, while txtDescCount keeps
     * its id's name.
     */
    @NonNull
    public final TextView cancelProfileText;

    @NonNull
    public final TextView descText;

    @NonNull
    public final TextView txtDescCount;

    /**
     * Read from id txtEditProfile; followText below comes from txtFollow.
     */
    @NonNull
    public final TextView editProfileText;

    @NonNull
    public final TextView followText;

    @NonNull
    public final TextView txtICO;

    @NonNull
    public final TextView txtMessage;

    /**
     * Read from id txtSaveProfile. verifyText comes from txtVerify, which is a different id from
     * txtVerifyText.
     */
    @NonNull
    public final TextView saveProfileText;

    @NonNull
    public final TextView verifyText;

    @NonNull
    public final TextView txtVerifyText;

    /**
     * Typed as plain View, so a view of any class under id viewBlock satisfies bind.
     */
    @NonNull
    public final View viewBlock;

    /**
     * The element with id viewPager must be a CustomViewPager or a subclass; otherwise bind fails
     * with ClassCastException rather than the missing-view exception.
     */
    @NonNull
    public final CustomViewPager viewPager;

    /**
     * Private, so instances come only from bind, which makes sure every argument is non-null.
     * Parameters follow the id order used in bind. When adding a view, change this list and the
     * call at the end of bind together.
     */
    private ActivityCoinsProfileBinding(@NonNull CoordinatorLayout rootView,
                                        @NonNull AppBarLayout appBarLayout, @NonNull TextView btnVerifyAccount,
                                        @NonNull EditText edDescriptions, @NonNull ImageView imgAddBackground,
                                        @NonNull ImageView imgAddProfileImage, @NonNull ImageView imgAvatar,
                                        @NonNull ImageView imgBackground, @NonNull ToolbarBinding layoutToolbar, @NonNull LinearLayout llFollow,
                                        @NonNull LinearLayout llFollowers, @NonNull LinearLayout llFollowing, @NonNull LinearLayout llFolloww,
                                        @NonNull LinearLayout llTab, @NonNull RelativeLayout rlDesc,
                                        @NonNull RelativeLayout rlEditProfile, @NonNull RelativeLayout rlEditProfile1,
                                        @NonNull RelativeLayout rlUserBlockUnblock, @NonNull RelativeLayout rledit,
                                        @NonNull RecyclerView rvMarquee, @NonNull TabLayout tabLayout,
                                        @NonNull TagContainerLayout tagcontainerLayout, @NonNull TextView tvFollowersCount,
                                        @NonNull TextView tvFollowingCount, @NonNull TextView tvLoginName, @NonNull TextView tvUserName,
                                        @NonNull TextView txtBlock, @NonNull TextView txtCancelProfile, @NonNull TextView txtDesc,
                                        @NonNull TextView txtDescCount, @NonNull TextView txtEditProfile,
                                        @NonNull TextView txtFollow, @NonNull TextView txtICO, @NonNull TextView txtMessage,
                                        @NonNull TextView txtSaveProfile, @NonNull TextView txtVerify,
                                        @NonNull TextView txtVerifyText, @NonNull View viewBlock,
                                        @NonNull CustomViewPager viewPager) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.btnVerifyAccount = btnVerifyAccount;
        this.descriptionsInput = edDescriptions;
        this.imgAddBackground = imgAddBackground;
        this.imgAddProfileImage = imgAddProfileImage;
        this.avatarImage = imgAvatar;
        this.backgroundImage = imgBackground;
        this.layoutToolbar = layoutToolbar;
        this.followLayout = llFollow;
        this.llFollowers = llFollowers;
        this.llFollowing = llFollowing;
        this.llFolloww = llFolloww;
        this.llTab = llTab;
        this.descLayout = rlDesc;
        this.editProfileLayout = rlEditProfile;
        this.editProfile1Layout = rlEditProfile1;
        this.rlUserBlockUnblock = rlUserBlockUnblock;
        this.rledit = rledit;
        this.marqueeList = rvMarquee;
        this.tabLayout = tabLayout;
        this.tagContainer = tagcontainerLayout;
        this.tvFollowersCount = tvFollowersCount;
        this.tvFollowingCount = tvFollowingCount;
        this.loginNameText = tvLoginName;
        this.userNameText = tvUserName;
        this.txtBlock = txtBlock;
        this.cancelProfileText = txtCancelProfile;
        this.descText = txtDesc;
        this.txtDescCount = txtDescCount;
        this.editProfileText = txtEditProfile;
        this.followText = txtFollow;
        this.txtICO = txtICO;
        this.txtMessage = txtMessage;
        this.saveProfileText = txtSaveProfile;
        this.verifyText = txtVerify;
        this.txtVerifyText = txtVerifyText;
        this.viewBlock = viewBlock;
        this.viewPager = viewPager;
    }

    /**
     * Returns the same root instance that bind received; this is the view to display or attach,
     * and all bound children sit beneath it.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout root gets no parent-derived layout params and stays
     * detached; the caller must attach getRoot itself.
     */
    @NonNull
    public static ActivityCoinsProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCoinsProfileBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and adds the root by hand only when asked, so
        // the returned root is the layout's own root and never the parent. A given parent only
        // supplies layout params. When attachToParent is true, parent must be non-null or addView
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_coins_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required view beneath rootView in a fixed order. A failed lookup breaks out of
     * the labeled block straight to the error path, so only a complete set of hits reaches the
     * constructor. For example, if rlEditProfile is absent, the lookups stop there and the
     * exception names rlEditProfile; the views after it are never searched.
     */
    @NonNull
    public static ActivityCoinsProfileBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, after a break, it still holds the id of exactly the view
        // that failed.
        int id;
        missingId: {
            id = R.id.appBarLayout;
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

            // The include's root is found like any other view, then wrapped by
            // ToolbarBinding.bind; the constructor receives that binding, not the view.
            id = R.id.layout_toolbar;
            View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
            if (layoutToolbar == null) {
                break missingId;
            }
            ToolbarBinding binding_layoutToolbar = ToolbarBinding.bind(layoutToolbar);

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

            id = R.id.llFolloww;
            LinearLayout llFolloww = ViewBindings.findChildViewById(rootView, id);
            if (llFolloww == null) {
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

            id = R.id.tvLoginName;
            TextView tvLoginName = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginName == null) {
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

            id = R.id.viewBlock;
            View viewBlock = ViewBindings.findChildViewById(rootView, id);
            if (viewBlock == null) {
                break missingId;
            }

            id = R.id.viewPager;
            CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Argument order must match the constructor exactly. Many neighbours share a type, for
            // example the long run of TextViews, so a swap would compile and silently bind the
            // wrong view to a field.
            return new ActivityCoinsProfileBinding((CoordinatorLayout) rootView, appBarLayout,
                    btnVerifyAccount, edDescriptions, imgAddBackground, imgAddProfileImage,
                    imgAvatar, imgBackground, binding_layoutToolbar, llFollow, llFollowers,
                    llFollowing, llFolloww, llTab, rlDesc, rlEditProfile, rlEditProfile1,
                    rlUserBlockUnblock, rledit, rvMarquee, tabLayout, tagcontainerLayout,
                    tvFollowersCount, tvFollowingCount, tvLoginName, tvUserName, txtBlock,
                    txtCancelProfile, txtDesc, txtDescCount, txtEditProfile, txtFollow, txtICO,
                    txtMessage, txtSaveProfile, txtVerify, txtVerifyText, viewBlock, viewPager);
        }
        // Reached only through a break. The numeric id is turned into its resource name, in
        // package:id/entry form, so the message ends with, for example, id/viewPager. The error is
        // thrown as NullPointerException, so handlers for that type also catch a layout mismatch.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
