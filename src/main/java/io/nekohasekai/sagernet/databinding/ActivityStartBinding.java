/*
 * Binds the activity_start layout without exposing any child view. The class has no fields, so it
 * only carries the root and the inflate and bind entry points, all ending in ViewDataBinding with
 * R.layout.activity_start.
 */
package io.nekohasekai.sagernet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.nekohasekai.sagernet.R;

@SuppressWarnings("ALL")
public abstract class ActivityStartBinding extends ViewDataBinding {

    /**
     * Only forwards the three base arguments, since there are no view fields to store.
     */
    public ActivityStartBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Inflates with an optional parent. When attachToRoot is false, the root stays detached from
     * it.
     */
    @NonNull
    public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, null);
    }
    @Deprecated
    @NonNull
    public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityStartBinding>inflateInternal(inflater, R.layout.activity_start, root, attachToRoot, component);
    }

    /**
     * No-parent form. It uses a null root and attachToRoot false by way of the component overload.
     */
    @NonNull
    public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable Object component) {
        return ViewDataBinding.<ActivityStartBinding>inflateInternal(inflater, R.layout.activity_start, null, false, component);
    }

    /**
     * Wraps an existing root of activity_start instead of inflating a new one.
     */
    public static ActivityStartBinding bind(@NonNull View view) {
        return bind(view, null);
    }
    @Deprecated
    public static ActivityStartBinding bind(@NonNull View view,
                                            @Nullable Object component) {
        return (ActivityStartBinding)bind(component, view, R.layout.activity_start);
    }
}
