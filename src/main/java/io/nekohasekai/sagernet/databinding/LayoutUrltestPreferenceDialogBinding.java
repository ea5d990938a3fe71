/*
 * Binds the URL-test preference dialog layout, rooted in a ScrollView, to a LinearLayout, two
 * TextInputEditText fields and a TextInputLayout. inflate builds the tree from
 * R.layout.layout_urltest_preference_dialog, and bind resolves the four children in order. A
 * binding is returned only when all of them exist; otherwise bind throws with the name of the
 * first missing ID.
 */
package io.nekohasekai.sagernet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.nekohasekai.sagernet.R;

public final class LayoutUrltestPreferenceDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout concurrentLayout;

  /**
   * Found under the framework ID android.R.id.edit rather than an app ID, so the layout must use
   * that shared ID for this view.
   */
  @NonNull
  public final TextInputEditText edit;

  @NonNull
  public final TextInputEditText editConcurrent;

  @NonNull
  public final TextInputLayout inputLayout;

  private LayoutUrltestPreferenceDialogBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout concurrentLayout, @NonNull TextInputEditText edit,
      @NonNull TextInputEditText editConcurrent, @NonNull TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.concurrentLayout = concurrentLayout;
    this.edit = edit;
    this.editConcurrent = editConcurrent;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUrltestPreferenceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUrltestPreferenceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create matching layout params; attaching is done
    // by addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_urltest_preference_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUrltestPreferenceDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.concurrent_layout;
      LinearLayout concurrentLayout = ViewBindings.findChildViewById(rootView, id);
      if (concurrentLayout == null) {
        break missingId;
      }

      // Because this ID comes from the platform's resources, a miss here is reported under the
      // android package name rather than the app's.
      id = android.R.id.edit;
      TextInputEditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.edit_concurrent;
      TextInputEditText editConcurrent = ViewBindings.findChildViewById(rootView, id);
      if (editConcurrent == null) {
        break missingId;
      }

      id = R.id.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a wrong root type surfaces as
      // ClassCastException only when no child is missing.
      return new LayoutUrltestPreferenceDialogBinding((ScrollView) rootView, concurrentLayout, edit,
          editConcurrent, inputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
