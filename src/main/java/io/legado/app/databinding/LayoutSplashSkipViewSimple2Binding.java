/*
 * Binds the layout_splash_skip_view_simple2 layout: a LinearLayout root, available only through
 * getRoot, and a TextView time below it. inflate builds the tree, optionally adds it to a parent,
 * and calls bind, which finds time and throws if it is absent.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;

public final class LayoutSplashSkipViewSimple2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView time;

  private LayoutSplashSkipViewSimple2Binding(@NonNull LinearLayout rootView, @NonNull TextView time) {
    this.rootView = rootView;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplashSkipViewSimple2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSplashSkipViewSimple2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the LinearLayout root rather than the parent, so bind
    // receives this layout's own views.
    View root = inflater.inflate(R.layout.layout_splash_skip_view_simple2, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSplashSkipViewSimple2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // time is the sole lookup, so it is the only ID the exception below can name.
      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // The root is cast only after time is found, so a missing child is reported before a wrong
      // root type.
      return new LayoutSplashSkipViewSimple2Binding((LinearLayout) rootView, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
