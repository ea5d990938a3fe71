/*
 * Binds the STUN layout, whose root is a CoordinatorLayout, to typed fields for a
 * NestedScrollView, a TextView, an EditText, a Button and a LinearLayout. The inflate overloads
 * create the view tree from R.layout.layout_stun and pass its root to bind. bind looks up five
 * child IDs in a fixed order and throws on the first one missing. Once built, every field is
 * non-null and refers to a view of that one tree.
 */
package io.nekohasekai.sagernet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.nekohasekai.sagernet.R;

public final class LayoutStunBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Refers to the same object as the root, because bind casts rootView for it instead of searching
   * for a child.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final NestedScrollView mainLayout;

  @NonNull
  public final TextView natResult;

  @NonNull
  public final EditText natStunServer;

  @NonNull
  public final Button stunTest;

  @NonNull
  public final LinearLayout waitLayout;

  private LayoutStunBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull NestedScrollView mainLayout,
      @NonNull TextView natResult, @NonNull EditText natStunServer, @NonNull Button stunTest,
      @NonNull LinearLayout waitLayout) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.mainLayout = mainLayout;
    this.natResult = natResult;
    this.natStunServer = natStunServer;
    this.stunTest = stunTest;
    this.waitLayout = waitLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStunBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent only for layout params and is added by hand when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_stun, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStunBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup happens here: a root that is not a CoordinatorLayout fails with
      // ClassCastException before any child is checked.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.main_layout;
      NestedScrollView mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.nat_result;
      TextView natResult = ViewBindings.findChildViewById(rootView, id);
      if (natResult == null) {
        break missingId;
      }

      id = R.id.nat_stun_server;
      EditText natStunServer = ViewBindings.findChildViewById(rootView, id);
      if (natStunServer == null) {
        break missingId;
      }

      id = R.id.stunTest;
      Button stunTest = ViewBindings.findChildViewById(rootView, id);
      if (stunTest == null) {
        break missingId;
      }

      id = R.id.wait_layout;
      LinearLayout waitLayout = ViewBindings.findChildViewById(rootView, id);
      if (waitLayout == null) {
        break missingId;
      }

      return new LayoutStunBinding((CoordinatorLayout) rootView, coordinator, mainLayout, natResult,
          natStunServer, stunTest, waitLayout);
    }
    // id still holds the last ID tried. For example, if nat_stun_server is absent, the message
    // names that resource and the later stunTest and wait_layout lookups never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
