/*
 * Binds the views of activity_article_detail to typed fields in one pass. inflate builds the
 * layout and hands the root to bind, which looks up each required id in turn and creates the
 * instance only when all are found. The first absent id stops the search and raises a
 * NullPointerException naming it. A layout change that drops or renames any of these views
 * therefore fails at bind time, not later when the field is used.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.dalvetro.R;
import com.dalvetro.utils.SocialMentionAutoComplete;

/**
 * Holds the views of activity_article_detail. feedLayout and toolbar are the included footer and
 * toolbar layouts, exposed as their own bindings.
 */
public final class ActivityArticleDetailBinding implements ViewBinding {
  /**
   * The layout's root. bind casts it to RelativeLayout, so the root element must stay a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under id edtAddComment. Field names here differ from the layout ids, and bind maps them
   * one to one.
   */
  @NonNull
  public final SocialMentionAutoComplete addCommentEditText;

  @NonNull
  public final ImageView articleImage;

  @NonNull
  public final ImageView userImage;

  /**
   * Bound to imgUser1, a separate view from userImage's imgUser.
   */
  @NonNull
  public final ImageView userImage1;

  /**
   * Wraps the view with id layout_feed through PostFooterBinding instead of exposing it as a plain
   * View.
   */
  @NonNull
  public final PostFooterBinding feedLayout;

  @NonNull
  public final LinearLayout alreadyTipLayout;

  @NonNull
  public final LinearLayout showSeekbarLayout;

  @NonNull
  public final RecyclerView commentsRecyclerView;

  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final RecyclerView marqueeRecyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * A CrystalSeekbar bound from id seekBar.
   */
  @NonNull
  public final CrystalSeekbar seekBar;

  /**
   * Wraps the included view with id toolbar through ToolbarBinding.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView articleEarningText;

  @NonNull
  public final TextView articleTitleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView editEventText;

  @NonNull
  public final TextView followText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView articleSeekBarText;

  @NonNull
  public final TextView stopEarningsText;

  @NonNull
  public final TextView userNameText;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private ActivityArticleDetailBinding(@NonNull RelativeLayout rootView, @NonNull
      SocialMentionAutoComplete addCommentEditText, @NonNull ImageView articleImage, @NonNull
      ImageView userImage, @NonNull ImageView userImage1, @NonNull PostFooterBinding feedLayout,
      @NonNull LinearLayout alreadyTipLayout, @NonNull LinearLayout showSeekbarLayout, @NonNull
      RecyclerView commentsRecyclerView, @NonNull RecyclerView contentRecyclerView, @NonNull
      RecyclerView marqueeRecyclerView, @NonNull NestedScrollView scrollView, @NonNull
      CrystalSeekbar seekBar, @NonNull ToolbarBinding toolbar, @NonNull TextView
      articleEarningText, @NonNull TextView articleTitleText, @NonNull TextView dateText, @NonNull
      TextView editEventText, @NonNull TextView followText, @NonNull TextView nameText, @NonNull
      TextView articleSeekBarText, @NonNull TextView stopEarningsText, @NonNull TextView
      userNameText) {
    this.rootView = rootView;
    this.addCommentEditText = addCommentEditText;
    this.articleImage = articleImage;
    this.userImage = userImage;
    this.userImage1 = userImage1;
    this.feedLayout = feedLayout;
    this.alreadyTipLayout = alreadyTipLayout;
    this.showSeekbarLayout = showSeekbarLayout;
    this.commentsRecyclerView = commentsRecyclerView;
    this.contentRecyclerView = contentRecyclerView;
    this.marqueeRecyclerView = marqueeRecyclerView;
    this.scrollView = scrollView;
    this.seekBar = seekBar;
    this.toolbar = toolbar;
    this.articleEarningText = articleEarningText;
    this.articleTitleText = articleTitleText;
    this.dateText = dateText;
    this.editEventText = editEventText;
    this.followText = followText;
    this.nameText = nameText;
    this.articleSeekBarText = articleSeekBarText;
    this.stopEarningsText = stopEarningsText;
    this.userNameText = userNameText;
  }

  /**
   * Returns the same RelativeLayout that bind received, typed so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the root itself when asked. parent may be null only when
    // attachToParent is false, since addView is called on it otherwise.
    View root = inflater.inflate(R.layout.activity_article_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does the lookups, so inflate and bind fail the same way on a missing view.
    return bind(root);
  }

  @NonNull
  public static ActivityArticleDetailBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Labelled block: each failed lookup breaks out past the return, straight to the throw below.
    missingId: {
      id = R.id.edtAddComment;
      // findChildViewById searches the root's descendants, so the view may sit at any depth below
      // the root.
      SocialMentionAutoComplete addCommentEditText = ViewBindings.findChildViewById(rootView, id);
      if (addCommentEditText == null) {
        break missingId;
      }

      id = R.id.imgArticle;
      ImageView articleImage = ViewBindings.findChildViewById(rootView, id);
      if (articleImage == null) {
        break missingId;
      }

      id = R.id.imgUser;
      ImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.imgUser1;
      ImageView userImage1 = ViewBindings.findChildViewById(rootView, id);
      if (userImage1 == null) {
        break missingId;
      }

      id = R.id.layout_feed;
      // An included layout is first found as a plain View and then bound; a missing include stops
      // here with id layout_feed.
      View feedLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (feedLayoutView == null) {
        break missingId;
      }
      PostFooterBinding feedLayout = PostFooterBinding.bind(feedLayoutView);

      id = R.id.llAlreadyTip;
      LinearLayout alreadyTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (alreadyTipLayout == null) {
        break missingId;
      }

      id = R.id.llShowSeekbar;
      LinearLayout showSeekbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (showSeekbarLayout == null) {
        break missingId;
      }

      id = R.id.rvComments;
      RecyclerView commentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView contentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      id = R.id.rvMarquee;
      RecyclerView marqueeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (marqueeRecyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.seekBar;
      CrystalSeekbar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);

      id = R.id.txtArticleEarning;
      TextView articleEarningText = ViewBindings.findChildViewById(rootView, id);
      if (articleEarningText == null) {
        break missingId;
      }

      id = R.id.txtArticleTitle;
      TextView articleTitleText = ViewBindings.findChildViewById(rootView, id);
      if (articleTitleText == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.txtEditEvent;
      TextView editEventText = ViewBindings.findChildViewById(rootView, id);
      if (editEventText == null) {
        break missingId;
      }

      id = R.id.txtFollow;
      TextView followText = ViewBindings.findChildViewById(rootView, id);
      if (followText == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.txtSeekBar;
      TextView articleSeekBarText = ViewBindings.findChildViewById(rootView, id);
      if (articleSeekBarText == null) {
        break missingId;
      }

      id = R.id.txtStopEarnings;
      TextView stopEarningsText = ViewBindings.findChildViewById(rootView, id);
      if (stopEarningsText == null) {
        break missingId;
      }

      id = R.id.txtUserName;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded. The cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new ActivityArticleDetailBinding((RelativeLayout) rootView, addCommentEditText,
          articleImage, userImage, userImage1, feedLayout, alreadyTipLayout, showSeekbarLayout,
          commentsRecyclerView, contentRecyclerView, marqueeRecyclerView, scrollView, seekBar,
          toolbar, articleEarningText, articleTitleText, dateText, editEventText, followText,
          nameText, articleSeekBarText, stopEarningsText, userNameText);
    }
    // getResourceName returns package:type/entry, so a missing imgUser1 gives a message ending in
    // :id/imgUser1. The lookups run in the order above, so only the first absent view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
