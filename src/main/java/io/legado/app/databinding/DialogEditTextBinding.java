/*
 * Binds the dialog_edit_text layout. inflate builds the layout, and bind finds its edit_view child
 * once and keeps it with the root, so callers reach both without further lookups. A layout that
 * lacks that child fails at bind time, naming the missing id's resource, rather than failing
 * later.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;

public final class DialogEditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editView;

  private DialogEditTextBinding(@NonNull LinearLayout rootView, @NonNull EditText editView) {
    this.rootView = rootView;
    this.editView = editView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, so the layout's own root comes back and is then added by hand.
    // Passing attachToParent as true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditTextBinding bind(@NonNull View rootView) {
    int id = R.id.edit_view;
    EditText editView = ViewBindings.findChildViewById(rootView, id);
    if (editView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The layout's root must be a LinearLayout, or this cast throws.
    return new DialogEditTextBinding((LinearLayout) rootView, editView);
  }
}
