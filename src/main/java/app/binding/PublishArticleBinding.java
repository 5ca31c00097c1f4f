/*
 * Maps the article-editor layout to typed fields: two EditTexts and three ImageViews under a
 * LinearLayout root. inflate creates fragment_publish_article and hands the root to bind. bind
 * checks each view by id in a fixed order and constructs the binding only when all five are
 * present. Otherwise it throws a NullPointerException naming the first missing id. Callers read
 * and write the editor through these fields after a successful bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;

/**
 * Holds the views of fragment_publish_article, the article editor: title, body, cover and the
 * writer's avatar.
 */
public final class PublishArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtDescriptions;

  @NonNull
  public final EditText edtTitle;

  @NonNull
  public final ImageView imgPost;

  @NonNull
  public final ImageView imgRemove;

  @NonNull
  public final ImageView imgUser;

  /**
   * Reached only from bind, once every view has been found, so no argument here is null.
   */
  private PublishArticleBinding(@NonNull LinearLayout rootView, @NonNull EditText edtDescriptions,
      @NonNull EditText edtTitle, @NonNull ImageView imgPost, @NonNull ImageView imgRemove,
      @NonNull ImageView imgUser) {
    this.rootView = rootView;
    this.edtDescriptions = edtDescriptions;
    this.edtTitle = edtTitle;
    this.imgPost = imgPost;
    this.imgRemove = imgRemove;
    this.imgUser = imgUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublishArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublishArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned root as the inflated layout itself; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_publish_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublishArticleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and id is updated before each one, so a break reports the
    // first missing view in this order; for example, if both edtTitle and imgUser are missing,
    // edtTitle is named.
    missingId: {
      id = R.id.edtDescriptions;
      EditText edtDescriptions = ViewBindings.findChildViewById(rootView, id);
      if (edtDescriptions == null) {
        break missingId;
      }

      id = R.id.edtTitle;
      EditText edtTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtTitle == null) {
        break missingId;
      }

      id = R.id.imgPost;
      ImageView imgPost = ViewBindings.findChildViewById(rootView, id);
      if (imgPost == null) {
        break missingId;
      }

      id = R.id.imgRemove;
      ImageView imgRemove = ViewBindings.findChildViewById(rootView, id);
      if (imgRemove == null) {
        break missingId;
      }

      id = R.id.imgUser;
      ImageView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      // The root view is cast to LinearLayout, so binding a tree whose root has another type
      // throws ClassCastException.
      return new PublishArticleBinding((LinearLayout) rootView, edtDescriptions, edtTitle, imgPost,
          imgRemove, imgUser);
    }
    // The integer id is turned back into its full resource name so the exception says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
