/*
 * Inflates the fragment_write_post layout and binds its RelativeLayout root with a publish
 * TextView, a SocialMentionAutoComplete description input, post and user images, a remove
 * container, a description counter, a bottom layout and a divider view. inflate hands the new tree
 * to bind, which checks all eight ids in order and constructs the binding only when every one
 * resolves. The first missing id raises a NullPointerException with that id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;
import com.dalvetro.utils.SocialMentionAutoComplete;

public final class WritePostBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final TextView publishButton;

  @NonNull
  public final SocialMentionAutoComplete descriptionInput;

  @NonNull
  public final ImageView postImage;

  @NonNull
  public final RelativeLayout removeLayout;

  @NonNull
  public final ImageView userImage;

  @NonNull
  public final TextView descCount;

  /**
   * Bound from the id view in bind; typed as plain View, so any view class under that id is
   * accepted.
   */
  @NonNull
  public final View divider;

  private WritePostBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull TextView publishButton,
      @NonNull SocialMentionAutoComplete descriptionInput, @NonNull ImageView postImage,
      @NonNull RelativeLayout removeLayout, @NonNull ImageView userImage,
      @NonNull TextView descCount, @NonNull View divider) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.publishButton = publishButton;
    this.descriptionInput = descriptionInput;
    this.postImage = postImage;
    this.removeLayout = removeLayout;
    this.userImage = userImage;
    this.descCount = descCount;
    this.divider = divider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Callers pass the parent, which may be null, and the attach flag explicitly; the inflater
   * itself is never asked to attach.
   */
  @NonNull
  public static WritePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attachment under this method's control while parent still shapes the
    // root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_write_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WritePostBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so breaking out leaves it naming the view that failed;
    // e.g. with imgPost missing, the message names imgPost even if later ids are missing too.
    missingId: {
      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnPublish;
      TextView publishButton = ViewBindings.findChildViewById(rootView, id);
      if (publishButton == null) {
        break missingId;
      }

      id = R.id.edtDescriptions;
      SocialMentionAutoComplete descriptionInput = ViewBindings.findChildViewById(rootView, id);
      if (descriptionInput == null) {
        break missingId;
      }

      id = R.id.imgPost;
      ImageView postImage = ViewBindings.findChildViewById(rootView, id);
      if (postImage == null) {
        break missingId;
      }

      id = R.id.imgRemove;
      // The imgRemove id must hold a RelativeLayout, not an image view; a view of another class
      // there throws ClassCastException at this assignment.
      RelativeLayout removeLayout = ViewBindings.findChildViewById(rootView, id);
      if (removeLayout == null) {
        break missingId;
      }

      id = R.id.imgUser;
      ImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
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

      // The root cast throws ClassCastException if the layout's root is not a RelativeLayout; the
      // local view found under the id view is stored in the divider field.
      return new WritePostBinding((RelativeLayout) rootView, bottomLayout, publishButton,
          descriptionInput, postImage, removeLayout, userImage, descCount, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
