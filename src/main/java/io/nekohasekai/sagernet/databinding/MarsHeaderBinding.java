/*
 * Binds the mars_header layout to an ImageView, a ProgressBar, a LinearLayout and two TextViews
 * found by ID under a LinearLayout root. The inflate overloads create the view tree and call bind.
 * bind checks the five IDs in a fixed order and builds the binding only when every one resolves,
 * so holders can update any field without null checks.
 */
package io.nekohasekai.sagernet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.nekohasekai.sagernet.R;

public final class MarsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView defaultHeaderArrow;

  @NonNull
  public final ProgressBar defaultHeaderProgressbar;

  /**
   * Typed as a LinearLayout container, unlike the two TextView fields below.
   */
  @NonNull
  public final LinearLayout defaultHeaderText;

  @NonNull
  public final TextView defaultHeaderTime;

  @NonNull
  public final TextView defaultHeaderTitle;

  private MarsHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView defaultHeaderArrow,
      @NonNull ProgressBar defaultHeaderProgressbar, @NonNull LinearLayout defaultHeaderText,
      @NonNull TextView defaultHeaderTime, @NonNull TextView defaultHeaderTitle) {
    this.rootView = rootView;
    this.defaultHeaderArrow = defaultHeaderArrow;
    this.defaultHeaderProgressbar = defaultHeaderProgressbar;
    this.defaultHeaderText = defaultHeaderText;
    this.defaultHeaderTime = defaultHeaderTime;
    this.defaultHeaderTitle = defaultHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; addView below does so on request and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.mars_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarsHeaderBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. For example, if default_header_time is missing, the block
    // is left there, the exception names that ID, and default_header_title stays unchecked.
    int id;
    missingId: {
      id = R.id.default_header_arrow;
      ImageView defaultHeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (defaultHeaderArrow == null) {
        break missingId;
      }

      id = R.id.default_header_progressbar;
      ProgressBar defaultHeaderProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (defaultHeaderProgressbar == null) {
        break missingId;
      }

      id = R.id.default_header_text;
      LinearLayout defaultHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (defaultHeaderText == null) {
        break missingId;
      }

      id = R.id.default_header_time;
      TextView defaultHeaderTime = ViewBindings.findChildViewById(rootView, id);
      if (defaultHeaderTime == null) {
        break missingId;
      }

      id = R.id.default_header_title;
      TextView defaultHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (defaultHeaderTitle == null) {
        break missingId;
      }

      // Only here is the root cast to LinearLayout, after all five children were found; any other
      // root type throws ClassCastException.
      return new MarsHeaderBinding((LinearLayout) rootView, defaultHeaderArrow,
          defaultHeaderProgressbar, defaultHeaderText, defaultHeaderTime, defaultHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
