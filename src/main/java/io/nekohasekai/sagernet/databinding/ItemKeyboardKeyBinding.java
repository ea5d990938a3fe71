/*
 * Wraps the item_keyboard_key layout, whose root is itself a single TextView, so getRoot() and
 * itemTitle are the same view object. inflate always inflates without attaching, adds the view to
 * the parent itself when asked, and then lets bind cast the root.
 */
package io.nekohasekai.sagernet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.nekohasekai.sagernet.R;

public final class ItemKeyboardKeyBinding implements ViewBinding {

  @NotNull private final TextView rootView;

  @NotNull public final TextView itemTitle;

  private ItemKeyboardKeyBinding(@NotNull TextView rootView, @NotNull TextView itemTitle) {
    this.rootView = rootView;
    this.itemTitle = itemTitle;
  }

  @Override
  @NotNull
  public TextView getRoot() {
    return rootView;
  }

  @NotNull
  public static ItemKeyboardKeyBinding inflate(@NotNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NotNull
  public static ItemKeyboardKeyBinding inflate(@NotNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_keyboard_key, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NotNull
  public static ItemKeyboardKeyBinding bind(@NotNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a TextView, since the layout's root is
    // expected to be the title itself.
    TextView rootView_ = (TextView) rootView;
    TextView itemTitle = rootView_;

    return new ItemKeyboardKeyBinding((TextView) rootView, itemTitle);
  }
}
