/*
 * Binds a footer view with a LinearLayout root to typed fields for its counts and labels; six
 * children are required and one, viewCount, is optional. Only bind is offered, so callers pass an
 * already inflated footer. bind checks the required ids in order and throws a NullPointerException
 * naming the first absent one. The optional child is looked up last and stored even when null.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;
import com.dalvetro.utils.EqualWidthHeightTextView;

public final class PostFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * tvLikeCount, txtCommentCount and txtShareCount are EqualWidthHeightTextView. The typed
   * assignment in bind casts to that class, so a plain TextView under one of these ids throws
   * ClassCastException.
   */
  @NonNull
  public final EqualWidthHeightTextView tvLikeCount;

  @NonNull
  public final TextView tvLikeUser;

  @NonNull
  public final TextView txtComment;

  @NonNull
  public final EqualWidthHeightTextView txtCommentCount;

  @NonNull
  public final TextView txtShare;

  @NonNull
  public final EqualWidthHeightTextView txtShareCount;

  /** The event footer's view counter; absent from the post footer. */
  @Nullable
  public final TextView viewCount;

  /**
   * viewCount is the only argument that may be null; the other six have been null-checked by bind
   * before this runs.
   */
  private PostFooterBinding(@NonNull LinearLayout rootView,
      @NonNull EqualWidthHeightTextView tvLikeCount, @NonNull TextView tvLikeUser,
      @NonNull TextView txtComment, @NonNull EqualWidthHeightTextView txtCommentCount,
      @NonNull TextView txtShare, @NonNull EqualWidthHeightTextView txtShareCount,
      @Nullable TextView viewCount) {
    this.rootView = rootView;
    this.tvLikeCount = tvLikeCount;
    this.tvLikeUser = tvLikeUser;
    this.txtComment = txtComment;
    this.txtCommentCount = txtCommentCount;
    this.txtShare = txtShare;
    this.txtShareCount = txtShareCount;
    this.viewCount = viewCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a LinearLayout, cast at the return; a missing required id stops the method
   * before that cast.
   */
  @NonNull
  public static PostFooterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tvLikeCount;
      EqualWidthHeightTextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tvLikeUser;
      TextView tvLikeUser = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeUser == null) {
        break missingId;
      }

      id = R.id.txtComment;
      TextView txtComment = ViewBindings.findChildViewById(rootView, id);
      if (txtComment == null) {
        break missingId;
      }

      id = R.id.txtCommentCount;
      EqualWidthHeightTextView txtCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCommentCount == null) {
        break missingId;
      }

      id = R.id.txtShare;
      TextView txtShare = ViewBindings.findChildViewById(rootView, id);
      if (txtShare == null) {
        break missingId;
      }

      id = R.id.txtShareCount;
      EqualWidthHeightTextView txtShareCount = ViewBindings.findChildViewById(rootView, id);
      if (txtShareCount == null) {
        break missingId;
      }

      // viewCount is looked up inline with no null check, so a footer without that id still binds
      // and leaves the field null; callers must test it before use.
      return new PostFooterBinding((LinearLayout) rootView, tvLikeCount, tvLikeUser, txtComment,
          txtCommentCount, txtShare, txtShareCount,
          ViewBindings.<TextView>findChildViewById(rootView, R.id.viewCount));
    }
    // Reached only when one of the six required ids is missing, never because viewCount is absent;
    // e.g. a missing txtShare leaves id at R.id.txtShare.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
