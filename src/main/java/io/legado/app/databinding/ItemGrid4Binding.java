/*
 * Binds the item_grid_4 layout to typed fields so callers can fill it without their own lookups.
 * inflate builds the view tree and hands its root to bind. bind finds a NiceImageView and three
 * TextViews below the root and stores them. The ConstraintLayout root is exposed both through
 * getRoot and as llParent4, so those two are the same object.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;
import io.legado.app.ui.widget.NiceImageView;

public final class ItemGrid4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NiceImageView ivZaikanCover4;

  @NonNull
  public final ConstraintLayout llParent4;

  @NonNull
  public final TextView tvRandomNum4;

  @NonNull
  public final TextView tvZaikanTag4;

  @NonNull
  public final TextView tvZaikanTitle4;

  private ItemGrid4Binding(@NonNull ConstraintLayout rootView,
      @NonNull NiceImageView ivZaikanCover4, @NonNull ConstraintLayout llParent4,
      @NonNull TextView tvRandomNum4, @NonNull TextView tvZaikanTag4,
      @NonNull TextView tvZaikanTitle4) {
    this.rootView = rootView;
    this.ivZaikanCover4 = ivZaikanCover4;
    this.llParent4 = llParent4;
    this.tvRandomNum4 = tvRandomNum4;
    this.tvZaikanTag4 = tvZaikanTag4;
    this.tvZaikanTitle4 = tvZaikanTitle4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGrid4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGrid4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets its layout params shape the root, while attach stays false so the
    // call returns the new root itself rather than the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_grid_4, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGrid4Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so a break leaves id holding the first
    // view not found. For example, if tv_random_num4 is absent, the loop never reaches
    // tv_zaikan_tag4, and the exception below names tv_random_num4.
    missingId: {
      id = R.id.iv_zaikan_cover4;
      NiceImageView ivZaikanCover4 = ViewBindings.findChildViewById(rootView, id);
      if (ivZaikanCover4 == null) {
        break missingId;
      }

      // llParent4 is the root cast rather than a child lookup, so the layout's root must be a
      // ConstraintLayout or this throws ClassCastException.
      ConstraintLayout llParent4 = (ConstraintLayout) rootView;

      id = R.id.tv_random_num4;
      TextView tvRandomNum4 = ViewBindings.findChildViewById(rootView, id);
      if (tvRandomNum4 == null) {
        break missingId;
      }

      id = R.id.tv_zaikan_tag4;
      TextView tvZaikanTag4 = ViewBindings.findChildViewById(rootView, id);
      if (tvZaikanTag4 == null) {
        break missingId;
      }

      id = R.id.tv_zaikan_title4;
      TextView tvZaikanTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (tvZaikanTitle4 == null) {
        break missingId;
      }

      return new ItemGrid4Binding((ConstraintLayout) rootView, ivZaikanCover4, llParent4,
          tvRandomNum4, tvZaikanTag4, tvZaikanTitle4);
    }
    // Reached only through a break. The missing view's ID is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
