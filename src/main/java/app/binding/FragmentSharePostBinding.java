/*
 * Binds the share-post fragment layout into one object with fourteen view fields under a relative
 * layout root, one field being a nested toolbar binding. inflate creates the tree and hands its
 * root to bind. bind looks up thirteen children by id, wraps the toolbar view in ToolbarBinding,
 * and reuses the root itself as the content layout. Any absent child stops binding with an
 * exception naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;
import com.dalvetro.utils.SocialMentionAutoComplete;
import com.dalvetro.utils.SocialMentionTextView;

public final class FragmentSharePostBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final Button publish;

  @NonNull
  public final SocialMentionAutoComplete descriptions;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView user;

  @NonNull
  public final ImageView userShare;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Not a child lookup: bind sets it to the root cast to RelativeLayout, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RecyclerView marquee;

  @NonNull
  public final TextView date;

  @NonNull
  public final SocialMentionTextView mentionDescription;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView descCount;

  /**
   * Taken from the view with id view, which is looked up last; it is typed as plain View, so any
   * widget with that id satisfies it.
   */
  @NonNull
  public final View divider;

  /**
   * All fifteen arguments are positional and several share a type, so the single call in bind must
   * keep exactly this order or fields get swapped silently.
   */
  private FragmentSharePostBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull Button publish,
      @NonNull SocialMentionAutoComplete descriptions, @NonNull ImageView background,
      @NonNull ImageView user, @NonNull ImageView userShare, @NonNull ToolbarBinding toolbar,
      @NonNull RelativeLayout contentLayout, @NonNull RecyclerView marquee, @NonNull TextView date,
      @NonNull SocialMentionTextView mentionDescription, @NonNull TextView userName,
      @NonNull TextView descCount, @NonNull View divider) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.publish = publish;
    this.descriptions = descriptions;
    this.background = background;
    this.user = user;
    this.userShare = userShare;
    this.toolbar = toolbar;
    this.contentLayout = contentLayout;
    this.marquee = marquee;
    this.date = date;
    this.mentionDescription = mentionDescription;
    this.userName = userName;
    this.descCount = descCount;
    this.divider = divider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSharePostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSharePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the parent only supplies layout parameters; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_share_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSharePostBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. contentLayout needs no check because it is the root
    // itself, so id is not changed for it.
    missingId: {
      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnPublish;
      Button publish = ViewBindings.findChildViewById(rootView, id);
      if (publish == null) {
        break missingId;
      }

      id = R.id.edtDescriptions;
      SocialMentionAutoComplete descriptions = ViewBindings.findChildViewById(rootView, id);
      if (descriptions == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.imgUser;
      ImageView user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      id = R.id.imgUserShare;
      ImageView userShare = ViewBindings.findChildViewById(rootView, id);
      if (userShare == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      View layout_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (layout_toolbar == null) {
        break missingId;
      }
      // Bound only after the null check, so ToolbarBinding.bind receives the found view; its
      // result becomes the toolbar field.
      ToolbarBinding toolbar = ToolbarBinding.bind(layout_toolbar);

      // This cast runs before the remaining lookups, so a root that is not a RelativeLayout fails
      // here with ClassCastException even if later children are missing.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.rvMarquee;
      RecyclerView marquee = ViewBindings.findChildViewById(rootView, id);
      if (marquee == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.tvDescriptions;
      SocialMentionTextView mentionDescription = ViewBindings.findChildViewById(rootView, id);
      if (mentionDescription == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.txtDescCount;
      TextView descCount = ViewBindings.findChildViewById(rootView, id);
      if (descCount == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root reaches the constructor twice, once cast as the root and once as contentLayout,
      // so both fields point to one view.
      return new FragmentSharePostBinding((RelativeLayout) rootView, bottomLayout, publish,
          descriptions, background, user, userShare, toolbar, contentLayout, marquee, date,
          mentionDescription, userName, descCount, view);
    }
    // Reached only through a break, when id names the first child not found; a layout missing
    // rvMarquee and txtDescCount reports rvMarquee, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
