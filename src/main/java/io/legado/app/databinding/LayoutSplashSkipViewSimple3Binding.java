/*
 * Wraps a layout whose root is itself a single TextView, so the root and textCountDown are one and
 * the same view object. inflate builds the view from the layout and passes it to bind, which only
 * checks for null and casts.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.legado.app.R;

public final class LayoutSplashSkipViewSimple3Binding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textCountDown;

  private LayoutSplashSkipViewSimple3Binding(@NonNull TextView rootView,
      @NonNull TextView textCountDown) {
    this.rootView = rootView;
    this.textCountDown = textCountDown;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplashSkipViewSimple3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSplashSkipViewSimple3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the root gets layout params that suit that
    // container. Adding the root is left to the next step, and an attachToParent of true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_splash_skip_view_simple3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSplashSkipViewSimple3Binding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a binding holding a null root could be
    // built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with a ClassCastException rather than with a
    // missing-view error.
    TextView textCountDown = (TextView) rootView;

    return new LayoutSplashSkipViewSimple3Binding((TextView) rootView, textCountDown);
  }
}
