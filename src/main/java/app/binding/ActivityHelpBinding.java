/*
 * Binds activity_help's two RelativeLayout rows and its included toolbar. inflate builds the
 * layout detached and passes the root to bind. bind looks up rlPrivacyPolicy, rlTerms and toolbar
 * in that order and throws a NullPointerException naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvetro.R;

/**
 * Holds the views of activity_help: the toolbar and the privacy policy and terms rows.
 */
public final class ActivityHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlPrivacyPolicy;

  @NonNull
  public final RelativeLayout rlTerms;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private, built only by bind once all three views are found.
   */
  private ActivityHelpBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlPrivacyPolicy, @NonNull RelativeLayout rlTerms, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.rlPrivacyPolicy = rlPrivacyPolicy;
    this.rlTerms = rlTerms;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added by hand when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    // id keeps the last id tried so the exception can name it.
    int id;
    missingId: {
      id = R.id.rlPrivacyPolicy;
      RelativeLayout rlPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.rlTerms;
      RelativeLayout rlTerms = ViewBindings.findChildViewById(rootView, id);
      if (rlTerms == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar include is fetched as a plain View and then wrapped in ToolbarBinding.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The cast requires the root of activity_help to be a LinearLayout.
      return new ActivityHelpBinding((LinearLayout) rootView, rlPrivacyPolicy, rlTerms, binding_toolbar);
    }
    // For example, a missing rlTerms gives a message ending in :id/rlTerms.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
