/*
 * Binds the activity_promote_post layout to typed fields covering the author and shared-post
 * areas, article card, payment buttons, two lists and a nested toolbar binding. inflate builds the
 * tree under a parent's layout params, attaches it only on request and then passes the root to
 * bind. bind resolves every child in a fixed order and stops at the first missing one. The only
 * exit then is a NullPointerException naming that id, so a returned binding always has every field
 * set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;
import com.dalvetro.utils.SocialMentionTextView;

public final class PromotePostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView btnCoinPayments;

  @NonNull
  public final TextView btnPaypal;

  @NonNull
  public final ImageView imgArticleShare;

  @NonNull
  public final ImageView imgPost;

  @NonNull
  public final ImageView imgSharedPost;

  @NonNull
  public final ImageView imgUser1;

  @NonNull
  public final ImageView imgUserShare;

  @NonNull
  public final CardView llArticle;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final CardView llShared;

  @NonNull
  public final LinearLayout llSharedUser;

  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final RecyclerView rvAmoutList;

  @NonNull
  public final RecyclerView rvMarquee;

  /**
   * Nested binding for the toolbar include. The include's own child views are reached through this
   * object, not through fields of this class.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvDate;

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
  public final TextView txtArticleTitle;

  /**
   * The declared type is the app's SocialMentionTextView, so the view with id txtDesc must be that
   * class or a subclass. Otherwise the assignment from findChildViewById fails with a
   * ClassCastException.
   */
  @NonNull
  public final SocialMentionTextView txtDesc;

  @NonNull
  public final TextView txtSharedDesc;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has
   * succeeded. Its parameter order must match the argument list at the end of bind, because
   * several neighbouring parameters share a type and would not be caught if swapped.
   */
  private PromotePostBinding(@NonNull LinearLayout root, @NonNull TextView btnCoinPayments,
      @NonNull TextView btnPaypal, @NonNull ImageView imgArticleShare, @NonNull ImageView imgPost,
      @NonNull ImageView imgSharedPost, @NonNull ImageView imgUser1, @NonNull ImageView imgUserShare,
      @NonNull CardView llArticle, @NonNull LinearLayout llButton, @NonNull CardView llShared,
      @NonNull LinearLayout llSharedUser, @NonNull LinearLayout llUser,
      @NonNull RecyclerView rvAmoutList, @NonNull RecyclerView rvMarquee,
      @NonNull ToolbarBinding toolbar, @NonNull TextView tvDate, @NonNull TextView tvShareUserName,
      @NonNull TextView tvSharedDate, @NonNull TextView tvSharedUser, @NonNull TextView tvUserName,
      @NonNull TextView txtArticle, @NonNull TextView txtArticleTitle,
      @NonNull SocialMentionTextView txtDesc, @NonNull TextView txtSharedDesc) {
    this.root = root;
    this.btnCoinPayments = btnCoinPayments;
    this.btnPaypal = btnPaypal;
    this.imgArticleShare = imgArticleShare;
    this.imgPost = imgPost;
    this.imgSharedPost = imgSharedPost;
    this.imgUser1 = imgUser1;
    this.imgUserShare = imgUserShare;
    this.llArticle = llArticle;
    this.llButton = llButton;
    this.llShared = llShared;
    this.llSharedUser = llSharedUser;
    this.llUser = llUser;
    this.rvAmoutList = rvAmoutList;
    this.rvMarquee = rvMarquee;
    this.toolbar = toolbar;
    this.tvDate = tvDate;
    this.tvShareUserName = tvShareUserName;
    this.tvSharedDate = tvSharedDate;
    this.tvSharedUser = tvSharedUser;
    this.tvUserName = tvUserName;
    this.txtArticle = txtArticle;
    this.txtArticleTitle = txtArticleTitle;
    this.txtDesc = txtDesc;
    this.txtSharedDesc = txtSharedDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PromotePostBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching is left to the explicit addView,
    // which runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_promote_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotePostBinding bind(@NonNull View rootView) {
    int id;
    // Before each search, id is reassigned, so a break at any step leaves the id of that step for
    // the error message below.
    missingId: {
      id = R.id.btnCoinPayments;
      TextView btnCoinPayments = ViewBindings.findChildViewById(rootView, id);
      if (btnCoinPayments == null) {
        break missingId;
      }

      id = R.id.btnPaypal;
      TextView btnPaypal = ViewBindings.findChildViewById(rootView, id);
      if (btnPaypal == null) {
        break missingId;
      }

      id = R.id.imgArticleShare;
      ImageView imgArticleShare = ViewBindings.findChildViewById(rootView, id);
      if (imgArticleShare == null) {
        break missingId;
      }

      id = R.id.imgPost;
      ImageView imgPost = ViewBindings.findChildViewById(rootView, id);
      if (imgPost == null) {
        break missingId;
      }

      id = R.id.imgSharedPost;
      ImageView imgSharedPost = ViewBindings.findChildViewById(rootView, id);
      if (imgSharedPost == null) {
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

      id = R.id.llArticle;
      CardView llArticle = ViewBindings.findChildViewById(rootView, id);
      if (llArticle == null) {
        break missingId;
      }

      id = R.id.llButton;
      LinearLayout llButton = ViewBindings.findChildViewById(rootView, id);
      if (llButton == null) {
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

      id = R.id.rvAmoutList;
      RecyclerView rvAmoutList = ViewBindings.findChildViewById(rootView, id);
      if (rvAmoutList == null) {
        break missingId;
      }

      id = R.id.rvMarquee;
      RecyclerView rvMarquee = ViewBindings.findChildViewById(rootView, id);
      if (rvMarquee == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is fetched as a plain View because it is the root of an included layout, not
      // one widget. A missing include breaks out here like any other child.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // ToolbarBinding.bind runs as soon as the toolbar is found, before the lookups that follow
      // it.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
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
      TextView txtSharedDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtSharedDesc == null) {
        break missingId;
      }

      // Reached only after all 24 lookups have succeeded. The root is cast to LinearLayout here,
      // so a root of another type throws a ClassCastException instead of the missing-id error.
      return new PromotePostBinding((LinearLayout) rootView, btnCoinPayments, btnPaypal,
          imgArticleShare, imgPost, imgSharedPost, imgUser1, imgUserShare, llArticle, llButton,
          llShared, llSharedUser, llUser, rvAmoutList, rvMarquee, binding_toolbar, tvDate,
          tvShareUserName, tvSharedDate, tvSharedUser, tvUserName, txtArticle, txtArticleTitle,
          txtDesc, txtSharedDesc);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry. If tvDate
    // were the first absent view, for example, the message would end in id/tvDate rather than a
    // raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
