/*
 * Binds a layout whose root view is itself a VerticalRecyclerView, so bind performs no child
 * lookups and exposes that same object as both the root and recyclerView.
 */
package io.nekohasekai.sagernet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lxj.xpopup.widget.VerticalRecyclerView;

import io.nekohasekai.sagernet.R;

public final class LayoutXpopupRvBinding implements ViewBinding {
  @NonNull
  private final VerticalRecyclerView rootView;

  @NonNull
  public final VerticalRecyclerView recyclerView;

  private LayoutXpopupRvBinding(@NonNull VerticalRecyclerView rootView,
      @NonNull VerticalRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public VerticalRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutXpopupRvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutXpopupRvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_xpopup_rv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutXpopupRvBinding bind(@NonNull View rootView) {
    // With no child IDs to verify, the only checks are this null test and the cast below, which
    // throws ClassCastException for any other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    VerticalRecyclerView recyclerView = (VerticalRecyclerView) rootView;

    return new LayoutXpopupRvBinding((VerticalRecyclerView) rootView, recyclerView);
  }
}
