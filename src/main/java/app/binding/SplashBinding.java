/*
 * Binding for a layout with no looked-up children: inflate builds activity_splash, and bind only
 * wraps its root as a FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalvetro.R;

/**
 * Binding for activity_splash: only the FrameLayout root.
 */
public final class SplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SplashBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true, parent must be non-null; with false, parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // No child lookups, so this never throws the missing-view error; it fails only if the root is
    // not a FrameLayout.
    return new SplashBinding((FrameLayout) rootView);
  }
}
