/*
 * Binds the layout_splash_skip_view_simple1 layout, whose only view is a TextView root reachable
 * through getRoot. No other fields exist. inflate creates and optionally attaches the view, and
 * bind casts and wraps it.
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

public final class LayoutSplashSkipViewSimple1Binding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private LayoutSplashSkipViewSimple1Binding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplashSkipViewSimple1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSplashSkipViewSimple1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false means the call returns the TextView itself, which bind then casts.
    View root = inflater.inflate(R.layout.layout_splash_skip_view_simple1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSplashSkipViewSimple1Binding bind(@NonNull View rootView) {
    // With no child lookup, this check is what keeps a null argument from becoming a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is not a TextView.
    return new LayoutSplashSkipViewSimple1Binding((TextView) rootView);
  }
}
