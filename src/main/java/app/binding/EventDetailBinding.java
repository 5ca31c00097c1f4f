/*
 * Binds the event detail layout to typed fields, so callers reach its views without repeated
 * lookups. Either inflate overload creates the activity_event_detail layout and hands its root to
 * bind. bind looks up every required child by id in a fixed order, wraps the feed footer and
 * toolbar includes in their own binding classes, and passes everything to the private constructor.
 * All fields are final, so the binding is filled once and then only read. A missing child makes
 * bind throw instead of returning a partly filled binding.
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

import com.dalvetro.R;
import com.dalvetro.utils.SocialMentionAutoComplete;

/**
 * Each public field is non-null after construction, because bind calls the constructor only once
 * every lookup has succeeded.
 */
public final class EventDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is kept private and returned by getRoot, so the ViewBinding
   * contract hands out the same object the fields were found under.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnWatching;

  @NonNull
  public final RelativeLayout closeEditComment;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final SocialMentionAutoComplete edtAddComment;

  @NonNull
  public final ImageView imgUser;

  @NonNull
  public final ImageView imgUser1;

  /**
   * Holds a nested binding rather than a view: bind passes the child with id layout_feed to
   * PostFooterBinding.bind, and that child's inner views are reached through this field.
   */
  @NonNull
  public final PostFooterBinding layoutFeed;

  @NonNull
  public final LinearLayout llNotification;

  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final RecyclerView rvCommentsList;

  @NonNull
  public final RecyclerView rvMarquee;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Also a nested binding, built by passing the child with id toolbar to ToolbarBinding.bind.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView txtBellIcon;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtDateDetail;

  @NonNull
  public final TextView txtEventDesc;

  @NonNull
  public final TextView txtEventName;

  @NonNull
  public final TextView txtLocation;

  @NonNull
  public final TextView txtMonth;

  @NonNull
  public final TextView txtNotifDate;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtTimeCreated;

  @NonNull
  public final TextView txtUserName;

  @NonNull
  public final TextView txtWatchCount;

  /**
   * Only bind calls this constructor. Many parameters share the TextView type, so swapping two
   * arguments would still compile but would wire a field to the wrong view; keep the order in step
   * with the call in bind.
   */
  private EventDetailBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnWatching,
      @NonNull RelativeLayout closeEditComment, @NonNull LinearLayout commentLayout,
      @NonNull SocialMentionAutoComplete edtAddComment, @NonNull ImageView imgUser,
      @NonNull ImageView imgUser1, @NonNull PostFooterBinding layoutFeed,
      @NonNull LinearLayout llNotification, @NonNull LinearLayout llUser,
      @NonNull RecyclerView rvCommentsList, @NonNull RecyclerView rvMarquee,
      @NonNull NestedScrollView scrollView, @NonNull ToolbarBinding toolbar,
      @NonNull TextView txtBellIcon, @NonNull TextView txtDate, @NonNull TextView txtDateDetail,
      @NonNull TextView txtEventDesc, @NonNull TextView txtEventName,
      @NonNull TextView txtLocation, @NonNull TextView txtMonth, @NonNull TextView txtNotifDate,
      @NonNull TextView txtTime, @NonNull TextView txtTimeCreated, @NonNull TextView txtUserName,
      @NonNull TextView txtWatchCount) {
    this.rootView = rootView;
    this.btnWatching = btnWatching;
    this.closeEditComment = closeEditComment;
    this.commentLayout = commentLayout;
    this.edtAddComment = edtAddComment;
    this.imgUser = imgUser;
    this.imgUser1 = imgUser1;
    this.layoutFeed = layoutFeed;
    this.llNotification = llNotification;
    this.llUser = llUser;
    this.rvCommentsList = rvCommentsList;
    this.rvMarquee = rvMarquee;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.txtBellIcon = txtBellIcon;
    this.txtDate = txtDate;
    this.txtDateDetail = txtDateDetail;
    this.txtEventDesc = txtEventDesc;
    this.txtEventName = txtEventName;
    this.txtLocation = txtLocation;
    this.txtMonth = txtMonth;
    this.txtNotifDate = txtNotifDate;
    this.txtTime = txtTime;
    this.txtTimeCreated = txtTimeCreated;
    this.txtUserName = txtUserName;
    this.txtWatchCount = txtWatchCount;
  }

  /**
   * Returns the RelativeLayout root given to bind, typed more narrowly than the View that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout attributes get no container to form params
   * for, and the root is not attached; the caller must add getRoot() to the view tree itself.
   */
  @NonNull
  public static EventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent. The parent is still passed so that the root's layout attributes become params for
    // that parent.
    View root = inflater.inflate(R.layout.activity_event_detail, parent, false);
    // Attaching is done by hand after inflation. A true flag with a null parent fails here with a
    // NullPointerException, so any caller that attaches must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Works on any already inflated root, not only one from inflate. rootView must be a
   * RelativeLayout, or the final cast throws a ClassCastException after all lookups pass.
   */
  @NonNull
  public static EventDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in the order below, and the first null stops them, so the message names only
    // one id. For example, if both btnWatching and txtDate were absent, only btnWatching would be
    // reported.
    missingId: {
      id = R.id.btnWatching;
      // ViewBindings.findChildViewById searches below rootView and returns null when nothing
      // matches. Its generic result is assigned to the declared type with an implicit cast, so a
      // view of another class under this id throws ClassCastException here rather than being
      // reported as missing.
      TextView btnWatching = ViewBindings.findChildViewById(rootView, id);
      if (btnWatching == null) {
        break missingId;
      }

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

      id = R.id.layout_feed;
      // Kept as a plain View because the include root is handed to PostFooterBinding.bind next,
      // not stored directly.
      View layoutFeed = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeed == null) {
        break missingId;
      }
      // Reached only once the include exists; anything PostFooterBinding.bind throws passes
      // straight out of this method.
      PostFooterBinding binding_layoutFeed = PostFooterBinding.bind(layoutFeed);

      id = R.id.llNotification;
      LinearLayout llNotification = ViewBindings.findChildViewById(rootView, id);
      if (llNotification == null) {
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
      // Same pattern as layout_feed: the include root is found as a View and then wrapped by
      // ToolbarBinding.bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.txtBellIcon;
      TextView txtBellIcon = ViewBindings.findChildViewById(rootView, id);
      if (txtBellIcon == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtDateDetail;
      TextView txtDateDetail = ViewBindings.findChildViewById(rootView, id);
      if (txtDateDetail == null) {
        break missingId;
      }

      id = R.id.txtEventDesc;
      TextView txtEventDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtEventDesc == null) {
        break missingId;
      }

      id = R.id.txtEventName;
      TextView txtEventName = ViewBindings.findChildViewById(rootView, id);
      if (txtEventName == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      TextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtMonth;
      TextView txtMonth = ViewBindings.findChildViewById(rootView, id);
      if (txtMonth == null) {
        break missingId;
      }

      id = R.id.txtNotifDate;
      TextView txtNotifDate = ViewBindings.findChildViewById(rootView, id);
      if (txtNotifDate == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtTimeCreated;
      TextView txtTimeCreated = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeCreated == null) {
        break missingId;
      }

      id = R.id.txtUserName;
      TextView txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      id = R.id.txtWatchCount;
      TextView txtWatchCount = ViewBindings.findChildViewById(rootView, id);
      if (txtWatchCount == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, which is what lets each field be
      // declared NonNull.
      return new EventDetailBinding((RelativeLayout) rootView, btnWatching, closeEditComment,
          commentLayout, edtAddComment, imgUser, imgUser1, binding_layoutFeed, llNotification,
          llUser, rvCommentsList, rvMarquee, scrollView, binding_toolbar, txtBellIcon, txtDate,
          txtDateDetail, txtEventDesc, txtEventName, txtLocation, txtMonth, txtNotifDate, txtTime,
          txtTimeCreated, txtUserName, txtWatchCount);
    }
    // id still holds the value set just before the failing lookup. getResourceName turns it into
    // its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is an unchecked NullPointerException, so callers are not forced to handle it
    // at compile time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
