/*
 * Binds the item_source_more layout, whose root is a ShadowLayout holding three LinearLayouts:
 * ll_bottom, ll_delete and ll_top. inflate builds the tree and hands it to bind, which finds each
 * child in that order and throws on the first one missing. The root is exposed both through
 * getRoot and as slBottom, so those two refer to the same view.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;

import io.legado.app.R;

public final class ItemSourceMoreBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final ShadowLayout slBottom;

  private ItemSourceMoreBinding(@NonNull ShadowLayout rootView, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llDelete, @NonNull LinearLayout llTop,
      @NonNull ShadowLayout slBottom) {
    this.rootView = rootView;
    this.llBottom = llBottom;
    this.llDelete = llDelete;
    this.llTop = llTop;
    this.slBottom = slBottom;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSourceMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSourceMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call returns the inflated ShadowLayout itself because attach is false; the parent is
    // still used for layout params.
    View root = inflater.inflate(R.layout.item_source_more, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSourceMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order bottom, delete, top. For example, with ll_delete absent, id ends
      // at R.id.ll_delete and ll_top is never searched.
      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      // The root is cast after the three lookups, so a missing child is reported before a root
      // that is not a ShadowLayout.
      ShadowLayout slBottom = (ShadowLayout) rootView;

      return new ItemSourceMoreBinding((ShadowLayout) rootView, llBottom, llDelete, llTop,
          slBottom);
    }
    // Reached only through a break; getResourceName turns the stored ID into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
