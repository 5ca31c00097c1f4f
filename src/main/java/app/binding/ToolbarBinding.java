/*
 * Wraps the toolbar layout so screens can reach its back image and title, either by inflating
 * layout_toolbar themselves or by binding an included copy found in their own layout. bind
 * requires both imgBack and txtTitle and throws naming the first one missing. The back image is
 * stored in four fields that all refer to the same view.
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

/**
 * Holds the views of layout_toolbar, the screen toolbar that other layouts include: a back button
 * and a title.
 */
public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView txtTitle;

  /** The back view under the other names screens read it by. */
  @NonNull
  public final ImageView ivBack, btnBack, backButton;

  /**
   * Takes a single back view and fans it out to the alias fields, so callers cannot make them
   * differ.
   */
  private ToolbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBack,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    // Chained assignment runs right to left, so imgBack, ivBack, btnBack and backButton all end up
    // referring to the one ImageView passed in.
    this.imgBack = ivBack = btnBack = backButton = imgBack;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Both lookups share the labelled block; a break leaves id on the failed one for the error
      // message.
      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; including the toolbar under another root type makes
      // this cast throw.
      return new ToolbarBinding((RelativeLayout) rootView, imgBack, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
