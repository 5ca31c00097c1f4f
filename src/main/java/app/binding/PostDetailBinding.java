/*
 * Gives typed access to the post detail screen. Its RelativeLayout root holds user headers,
 * article, shared-post and content-removed cards, a comment list, a second RecyclerView, a
 * mention-aware comment input and two nested layouts. inflate builds R.layout.fragment_post_detail
 * and calls bind, which looks up every child by id in a fixed order and throws a
 * NullPointerException naming the first absent one; otherwise it passes them all to the private
 * constructor. The views with ids layout_feed and toolbar are found as plain views and wrapped by
 * PostFooterBinding.bind and ToolbarBinding.bind, so the layoutFeed and toolbar fields hold those
 * wrappers, not views.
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
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;
import com.dalvetro.utils.SocialMentionAutoComplete;
import com.dalvetro.utils.SocialMentionTextView;

public final class PostDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to RelativeLayout, so a root of another type
   * fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout closeEditComment;

  @NonNull
  public final LinearLayout commentLayout;

  /**
   * The lookup result is assigned to SocialMentionAutoComplete, so a view of another class under
   * edtAddComment fails with ClassCastException inside bind.
   */
  @NonNull
  public final SocialMentionAutoComplete edtAddComment;

  @NonNull
  public final ImageView imgArticle;

  @NonNull
  public final ImageView imgArticleShare;

  @NonNull
  public final ImageView imgSharedPost;

  @NonNull
  public final ImageView imgUser;

  @NonNull
  public final ImageView imgUser1;

  @NonNull
  public final ImageView imgUserShare;

  /**
   * Holds the PostFooterBinding built from the view with id layout_feed, not that view itself.
   */
  @NonNull
  public final PostFooterBinding layoutFeed;

  @NonNull
  public final CardView llArticle;

  @NonNull
  public final CardView llContentRemoved;

  @NonNull
  public final CardView llShared;

  @NonNull
  public final LinearLayout llSharedUser;

  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final RecyclerView rvCommentsList;

  @NonNull
  public final RecyclerView rvMarquee;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * A ToolbarBinding built from the view with id toolbar; views inside the toolbar are reached
   * through this object rather than through fields of this class.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvShareUserName;

  @NonNull
  public final TextView tvSharedDate;

  @NonNull
  public final TextView tvSharedUser;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView txtArticle;

  @NonNull
  public final TextView txtArticleDesc;

  @NonNull
  public final TextView txtArticleTitle;

  /**
   * txtDesc and txtSharedDesc are typed as SocialMentionTextView, so the layout must declare those
   * ids with that class or bind fails on assignment.
   */
  @NonNull
  public final SocialMentionTextView txtDesc;

  @NonNull
  public final SocialMentionTextView txtSharedDesc;

  /**
   * Private and called only from bind with every argument already checked non-null. It takes the
   * root followed by thirty views or nested bindings, in the same order as the fields.
   */
  private PostDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout closeEditComment, @NonNull LinearLayout commentLayout,
      @NonNull SocialMentionAutoComplete edtAddComment, @NonNull ImageView imgArticle,
      @NonNull ImageView imgArticleShare, @NonNull ImageView imgSharedPost,
      @NonNull ImageView imgUser, @NonNull ImageView imgUser1, @NonNull ImageView imgUserShare,
      @NonNull PostFooterBinding layoutFeed, @NonNull CardView llArticle,
      @NonNull CardView llContentRemoved, @NonNull CardView llShared,
      @NonNull LinearLayout llSharedUser, @NonNull LinearLayout llUser,
      @NonNull RecyclerView rvCommentsList, @NonNull RecyclerView rvMarquee,
      @NonNull NestedScrollView scrollView, @NonNull ToolbarBinding toolbar, @NonNull TextView tvDate,
      @NonNull TextView tvName, @NonNull TextView tvShareUserName, @NonNull TextView tvSharedDate,
      @NonNull TextView tvSharedUser, @NonNull TextView tvUserName, @NonNull TextView txtArticle,
      @NonNull TextView txtArticleDesc, @NonNull TextView txtArticleTitle,
      @NonNull SocialMentionTextView txtDesc, @NonNull SocialMentionTextView txtSharedDesc) {
    this.rootView = rootView;
    this.closeEditComment = closeEditComment;
    this.commentLayout = commentLayout;
    this.edtAddComment = edtAddComment;
    this.imgArticle = imgArticle;
    this.imgArticleShare = imgArticleShare;
    this.imgSharedPost = imgSharedPost;
    this.imgUser = imgUser;
    this.imgUser1 = imgUser1;
    this.imgUserShare = imgUserShare;
    this.layoutFeed = layoutFeed;
    this.llArticle = llArticle;
    this.llContentRemoved = llContentRemoved;
    this.llShared = llShared;
    this.llSharedUser = llSharedUser;
    this.llUser = llUser;
    this.rvCommentsList = rvCommentsList;
    this.rvMarquee = rvMarquee;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvShareUserName = tvShareUserName;
    this.tvSharedDate = tvSharedDate;
    this.tvSharedUser = tvSharedUser;
    this.tvUserName = tvUserName;
    this.txtArticle = txtArticle;
    this.txtArticleDesc = txtArticleDesc;
    this.txtArticleTitle = txtArticleTitle;
    this.txtDesc = txtDesc;
    this.txtSharedDesc = txtSharedDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root has no container layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params because attach is false here; the
    // optional addView below attaches it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_post_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups follow field order from closeEditComment to txtSharedDesc. id is set before each
    // one, so a break always leaves it on the first missing view in that sequence, and later views
    // are never searched.
    missingId: {
      id = R.id.closeEditComment;
      RelativeLayout closeEditComment = ViewBindings.findChildViewById(rootView, id);
      if (closeEditComment == null) {
        break missingId;
      }

      id = R.id.commentLayout;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.edtAddComment;
      SocialMentionAutoComplete edtAddComment = ViewBindings.findChildViewById(rootView, id);
      if (edtAddComment == null) {
        break missingId;
      }

      id = R.id.imgArticle;
      ImageView imgArticle = ViewBindings.findChildViewById(rootView, id);
      if (imgArticle == null) {
        break missingId;
      }

      id = R.id.imgArticleShare;
      ImageView imgArticleShare = ViewBindings.findChildViewById(rootView, id);
      if (imgArticleShare == null) {
        break missingId;
      }

      id = R.id.imgSharedPost;
      ImageView imgSharedPost = ViewBindings.findChildViewById(rootView, id);
      if (imgSharedPost == null) {
        break missingId;
      }

      id = R.id.imgUser;
      ImageView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.imgUser1;
      ImageView imgUser1 = ViewBindings.findChildViewById(rootView, id);
      if (imgUser1 == null) {
        break missingId;
      }

      id = R.id.imgUserShare;
      ImageView imgUserShare = ViewBindings.findChildViewById(rootView, id);
      if (imgUserShare == null) {
        break missingId;
      }

      // The nested footer is looked up as a plain View under the id layout_feed, with an
      // underscore, while the field is named layoutFeed.
      id = R.id.layout_feed;
      View layoutFeed = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeed == null) {
        break missingId;
      }
      // Wrapped right after its null check, so PostFooterBinding.bind runs before the remaining
      // views are checked. Any exception it throws leaves this method instead of the missing-id
      // message built below.
      PostFooterBinding binding_layoutFeed = PostFooterBinding.bind(layoutFeed);

      id = R.id.llArticle;
      CardView llArticle = ViewBindings.findChildViewById(rootView, id);
      if (llArticle == null) {
        break missingId;
      }

      id = R.id.llContentRemoved;
      CardView llContentRemoved = ViewBindings.findChildViewById(rootView, id);
      if (llContentRemoved == null) {
        break missingId;
      }

      id = R.id.llShared;
      CardView llShared = ViewBindings.findChildViewById(rootView, id);
      if (llShared == null) {
        break missingId;
      }

      id = R.id.llSharedUser;
      LinearLayout llSharedUser = ViewBindings.findChildViewById(rootView, id);
      if (llSharedUser == null) {
        break missingId;
      }

      id = R.id.llUser;
      LinearLayout llUser = ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.rvCommentsList;
      RecyclerView rvCommentsList = ViewBindings.findChildViewById(rootView, id);
      if (rvCommentsList == null) {
        break missingId;
      }

      id = R.id.rvMarquee;
      RecyclerView rvMarquee = ViewBindings.findChildViewById(rootView, id);
      if (rvMarquee == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Same pattern for the toolbar: the found view is wrapped by ToolbarBinding.bind and only
      // the wrapper is kept, and an exception from that call also propagates out of bind.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvShareUserName;
      TextView tvShareUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvShareUserName == null) {
        break missingId;
      }

      id = R.id.tvSharedDate;
      TextView tvSharedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSharedDate == null) {
        break missingId;
      }

      id = R.id.tvSharedUser;
      TextView tvSharedUser = ViewBindings.findChildViewById(rootView, id);
      if (tvSharedUser == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.txtArticle;
      TextView txtArticle = ViewBindings.findChildViewById(rootView, id);
      if (txtArticle == null) {
        break missingId;
      }

      id = R.id.txtArticleDesc;
      TextView txtArticleDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtArticleDesc == null) {
        break missingId;
      }

      id = R.id.txtArticleTitle;
      TextView txtArticleTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtArticleTitle == null) {
        break missingId;
      }

      id = R.id.txtDesc;
      SocialMentionTextView txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txtSharedDesc;
      SocialMentionTextView txtSharedDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtSharedDesc == null) {
        break missingId;
      }

      // Reached only when all thirty lookups succeeded; the wrappers, not the raw layout_feed and
      // toolbar views, go into the constructor.
      return new PostDetailBinding((RelativeLayout) rootView, closeEditComment, commentLayout,
          edtAddComment, imgArticle, imgArticleShare, imgSharedPost, imgUser, imgUser1, imgUserShare,
          binding_layoutFeed, llArticle, llContentRemoved, llShared, llSharedUser, llUser,
          rvCommentsList, rvMarquee, scrollView, binding_toolbar, tvDate, tvName, tvShareUserName,
          tvSharedDate, tvSharedUser, tvUserName, txtArticle, txtArticleDesc, txtArticleTitle,
          txtDesc, txtSharedDesc);
    }
    // Reached only by a break. For example, if every view up to rvMarquee is present but
    // scrollView is absent, id is R.id.scrollView and the message ends with its resource name in
    // the form package:id/scrollView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
