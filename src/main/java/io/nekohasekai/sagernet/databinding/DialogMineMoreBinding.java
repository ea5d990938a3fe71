/*
 * Finds and holds the views of dialog_mine_more through plain view binding, with no data-binding
 * variables and no rebinding. inflate builds the view tree and then always calls bind. bind looks
 * up nine required children by id in a fixed order and casts the root to ConstraintLayout. The
 * first view that is missing ends the search and throws a NullPointerException naming that view's
 * resource, so a binding is never built with a null field.
 */
package io.nekohasekai.sagernet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.hjq.shape.view.ShapeTextView;

import io.nekohasekai.sagernet.R;

public final class DialogMineMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llMoreIps;

  @NonNull
  public final ShapeableImageView sivMoreAvatar;

  @NonNull
  public final ShapeTextView stvMoreRecharge;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvMoreFeedback;

  @NonNull
  public final TextView tvMoreHome;

  @NonNull
  public final TextView tvMoreIps;

  @NonNull
  public final TextView tvMoreLogout;

  @NonNull
  public final TextView tvMoreUsername;

  private DialogMineMoreBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llMoreIps,
      @NonNull ShapeableImageView sivMoreAvatar, @NonNull ShapeTextView stvMoreRecharge,
      @NonNull TextView tvAppVersion, @NonNull TextView tvMoreFeedback,
      @NonNull TextView tvMoreHome, @NonNull TextView tvMoreIps, @NonNull TextView tvMoreLogout,
      @NonNull TextView tvMoreUsername) {
    this.rootView = rootView;
    this.llMoreIps = llMoreIps;
    this.sivMoreAvatar = sivMoreAvatar;
    this.stvMoreRecharge = stvMoreRecharge;
    this.tvAppVersion = tvAppVersion;
    this.tvMoreFeedback = tvMoreFeedback;
    this.tvMoreHome = tvMoreHome;
    this.tvMoreIps = tvMoreIps;
    this.tvMoreLogout = tvMoreLogout;
    this.tvMoreUsername = tvMoreUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMineMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller places the root view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMineMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. The view is
    // added through addView only when attachToParent is true, and that case needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_mine_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMineMoreBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still names the view that was not found.
    int id;
    // A break out of this labelled block skips the constructor and falls through to the error path
    // below.
    missingId: {
      id = R.id.ll_more_ips;
      // findChildViewById searches the descendants of rootView for this id and gives null when
      // none matches.
      LinearLayout llMoreIps = ViewBindings.findChildViewById(rootView, id);
      if (llMoreIps == null) {
        break missingId;
      }

      id = R.id.siv_more_avatar;
      ShapeableImageView sivMoreAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sivMoreAvatar == null) {
        break missingId;
      }

      id = R.id.stv_more_recharge;
      ShapeTextView stvMoreRecharge = ViewBindings.findChildViewById(rootView, id);
      if (stvMoreRecharge == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tv_more_feedback;
      TextView tvMoreFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreFeedback == null) {
        break missingId;
      }

      id = R.id.tv_more_home;
      TextView tvMoreHome = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreHome == null) {
        break missingId;
      }

      id = R.id.tv_more_ips;
      TextView tvMoreIps = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreIps == null) {
        break missingId;
      }

      id = R.id.tv_more_logout;
      TextView tvMoreLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreLogout == null) {
        break missingId;
      }

      id = R.id.tv_more_username;
      TextView tvMoreUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreUsername == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogMineMoreBinding((ConstraintLayout) rootView, llMoreIps, sivMoreAvatar,
          stvMoreRecharge, tvAppVersion, tvMoreFeedback, tvMoreHome, tvMoreIps, tvMoreLogout,
          tvMoreUsername);
    }
    // getResourceName returns the full package:type/entry form, so a missing tv_more_home gives a
    // message ending in id/tv_more_home.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
