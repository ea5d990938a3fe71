/*
 * Wraps the layout_about layout, whose root is a LinearLayout, and exposes three required
 * children: a CoordinatorLayout holder, a license TextView and a title card. inflate inflates
 * without attaching, adds the root to the parent only when asked, and then calls bind. bind looks
 * up each child by id in turn and fails with the missing child's resource name if any lookup
 * returns null.
 */
package io.nekohasekai.sagernet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.nekohasekai.sagernet.R;

public final class LayoutAboutBinding implements ViewBinding {

  @NotNull private final LinearLayout rootView;

  @NotNull public final CoordinatorLayout aboutFragmentHolder;

  @NotNull public final TextView license;

  @NotNull public final MaterialCardView titleCard;

  private LayoutAboutBinding(@NotNull LinearLayout rootView,
      @NotNull CoordinatorLayout aboutFragmentHolder, @NotNull TextView license,
      @NotNull MaterialCardView titleCard) {
    this.rootView = rootView;
    this.aboutFragmentHolder = aboutFragmentHolder;
    this.license = license;
    this.titleCard = titleCard;
  }

  @Override
  @NotNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NotNull
  public static LayoutAboutBinding inflate(@NotNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NotNull
  public static LayoutAboutBinding inflate(@NotNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_about, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NotNull
  public static LayoutAboutBinding bind(@NotNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the child that was not
    // found, and the message below reports exactly that one.
    missingId: {
      id = R.id.about_fragment_holder;
      CoordinatorLayout aboutFragmentHolder = ViewBindings.findChildViewById(rootView, id);
      if (aboutFragmentHolder == null) {
        break missingId;
      }

      id = R.id.license;
      TextView license = ViewBindings.findChildViewById(rootView, id);
      if (license == null) {
        break missingId;
      }

      id = R.id.title_card;
      MaterialCardView titleCard = ViewBindings.findChildViewById(rootView, id);
      if (titleCard == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the given view is not a LinearLayout.
      return new LayoutAboutBinding((LinearLayout) rootView, aboutFragmentHolder, license,
          titleCard);
    }
    // Turns the numeric id into its resource name for the exception, for example the name of
    // R.id.license when that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
