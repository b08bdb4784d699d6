/*
 * Binds the item_hot_text layout: a LinearLayout root, exposed both by getRoot and as llParent,
 * and the single TextView text_view below it. inflate creates the tree without attaching, adds it
 * to the parent only when asked, and then passes the root to bind.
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

public final class ItemHotTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final TextView textView;

  private ItemHotTextBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llParent,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.llParent = llParent;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the call returns the inflated root itself, which is what bind needs; the
    // optional addView below does the attaching instead.
    View root = inflater.inflate(R.layout.item_hot_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails here with
      // ClassCastException instead of the missing-ID error.
      LinearLayout llParent = (LinearLayout) rootView;

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ItemHotTextBinding((LinearLayout) rootView, llParent, textView);
    }
    // Only text_view can lead here, since it is the one lookup; id still holds its ID for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
