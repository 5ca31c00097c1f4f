/*
 * Binds the dialog_share_article layout to typed references for its seven views. inflate builds
 * the tree and passes its root to bind. bind finds each view by id and constructs the binding, or
 * throws NullPointerException naming the first id it cannot find. The result is immutable and
 * exposes its LinearLayout root through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;
import com.dalvetro.utils.SocialMentionAutoComplete;

public final class ShareArticleDialogBinding implements ViewBinding {
  /**
   * The dialog's top view; bind casts the given root to LinearLayout, so the layout root must stay
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's SocialMentionAutoComplete, so the layout must declare that class for this
   * id or bind's assignment fails.
   */
  @NonNull
  public final SocialMentionAutoComplete edtDescriptions;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgMy;

  @NonNull
  public final TextView txtArticleTitle;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtDescCount;

  @NonNull
  public final TextView txtPublish;

  /**
   * Private so instances come only from bind once every view is found; parameters are positional
   * and must match bind's call.
   */
  private ShareArticleDialogBinding(@NonNull LinearLayout rootView,
      @NonNull SocialMentionAutoComplete edtDescriptions, @NonNull ImageView imgBackground,
      @NonNull ImageView imgMy, @NonNull TextView txtArticleTitle, @NonNull TextView txtCancel,
      @NonNull TextView txtDescCount, @NonNull TextView txtPublish) {
    this.rootView = rootView;
    this.edtDescriptions = edtDescriptions;
    this.imgBackground = imgBackground;
    this.imgMy = imgMy;
    this.txtArticleTitle = txtArticleTitle;
    this.txtCancel = txtCancel;
    this.txtDescCount = txtDescCount;
    this.txtPublish = txtPublish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareArticleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareArticleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches: the parent only supplies layout params, and addView below
    // attaches when asked. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_share_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareArticleDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it naming the failed view; if
      // edtDescriptions is absent, the exception names it and none of the other six lookups run.
      id = R.id.edtDescriptions;
      SocialMentionAutoComplete edtDescriptions = ViewBindings.findChildViewById(rootView, id);
      if (edtDescriptions == null) {
        break missingId;
      }

      id = R.id.imgBackground;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.imgMy;
      ImageView imgMy = ViewBindings.findChildViewById(rootView, id);
      if (imgMy == null) {
        break missingId;
      }

      id = R.id.txtArticleTitle;
      TextView txtArticleTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtArticleTitle == null) {
        break missingId;
      }

      id = R.id.txtCancel;
      TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txtDescCount;
      TextView txtDescCount = ViewBindings.findChildViewById(rootView, id);
      if (txtDescCount == null) {
        break missingId;
      }

      id = R.id.txtPublish;
      TextView txtPublish = ViewBindings.findChildViewById(rootView, id);
      if (txtPublish == null) {
        break missingId;
      }

      // Reached only when all seven views were found; a non-LinearLayout root throws
      // ClassCastException here.
      return new ShareArticleDialogBinding((LinearLayout) rootView, edtDescriptions, imgBackground,
          imgMy, txtArticleTitle, txtCancel, txtDescCount, txtPublish);
    }
    // Reached only through a break; getResourceName converts the failing id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
