/*
 * Wraps the layout_add_entity layout, whose root is a MaterialCardView; no child views are
 * exposed, so the binding holds only that root. inflate inflates without attaching and adds the
 * card to the parent itself when asked, and then lets bind check for null and cast the root.
 */
package io.nekohasekai.sagernet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.nekohasekai.sagernet.R;

public final class LayoutAddEntityBinding implements ViewBinding {

  @NotNull private final MaterialCardView rootView;

  private LayoutAddEntityBinding(@NotNull MaterialCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NotNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NotNull
  public static LayoutAddEntityBinding inflate(@NotNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NotNull
  public static LayoutAddEntityBinding inflate(@NotNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_add_entity, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NotNull
  public static LayoutAddEntityBinding bind(@NotNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a MaterialCardView.
    return new LayoutAddEntityBinding((MaterialCardView) rootView);
  }
}
