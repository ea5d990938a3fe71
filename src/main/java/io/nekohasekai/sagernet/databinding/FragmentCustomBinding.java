/*
 * Holds typed references to the seventeen views of fragment_custom: four ShapeEditText inputs, two
 * ShapeConstraintLayout containers, a ConstraintLayout, an ImageView and nine TextViews. The class
 * declares no variables and no abstract methods; a concrete binding comes from
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_custom, and all the static
 * overloads end in one of those two. The overloads without a component pass null for it. Filling
 * the text views and reading the inputs are left to whoever holds the binding.
 */
package io.nekohasekai.sagernet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import io.nekohasekai.sagernet.R;

public abstract class FragmentCustomBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clCustomLocalIp;
    @NonNull
    public final ImageView ivCustomRefresh;
    @NonNull
    public final com.hjq.shape.layout.ShapeConstraintLayout sclCustomInfo;
    @NonNull
    public final com.hjq.shape.layout.ShapeConstraintLayout sclCustomInfos;
    @NonNull
    public final com.hjq.shape.view.ShapeEditText setCustomIp;
    @NonNull
    public final com.hjq.shape.view.ShapeEditText setCustomPassword;
    @NonNull
    public final com.hjq.shape.view.ShapeEditText setCustomPort;
    @NonNull
    public final com.hjq.shape.view.ShapeEditText setCustomUsername;
    @NonNull
    public final TextView tvCustomCity;
    @NonNull
    public final TextView tvCustomCountry;
    @NonNull
    public final TextView tvCustomInfo;
    @NonNull
    public final TextView tvCustomIsp;
    @NonNull
    public final TextView tvCustomLoc;
    @NonNull
    public final TextView tvCustomLocalIp;
    @NonNull
    public final TextView tvCustomState;
    @NonNull
    public final TextView tvCustomTips;
    @NonNull
    public final TextView tvCustomZone;

    /**
     * The parameter order must match the order in which the concrete binding passes its mapped
     * views. Two views of the same type swapped here, such as setCustomIp and setCustomPort, would
     * still compile but would bind the wrong widget.
     */
    public FragmentCustomBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout clCustomLocalIp, ImageView ivCustomRefresh
        , com.hjq.shape.layout.ShapeConstraintLayout sclCustomInfo
        , com.hjq.shape.layout.ShapeConstraintLayout sclCustomInfos
        , com.hjq.shape.view.ShapeEditText setCustomIp
        , com.hjq.shape.view.ShapeEditText setCustomPassword
        , com.hjq.shape.view.ShapeEditText setCustomPort
        , com.hjq.shape.view.ShapeEditText setCustomUsername, TextView tvCustomCity
        , TextView tvCustomCountry, TextView tvCustomInfo, TextView tvCustomIsp
        , TextView tvCustomLoc, TextView tvCustomLocalIp, TextView tvCustomState
        , TextView tvCustomTips, TextView tvCustomZone) {
        // The base class keeps the root and the count of observable fields it must track.
        super(_bindingComponent, _root, _localFieldCount);
        this.clCustomLocalIp = clCustomLocalIp;
        this.ivCustomRefresh = ivCustomRefresh;
        this.sclCustomInfo = sclCustomInfo;
        this.sclCustomInfos = sclCustomInfos;
        this.setCustomIp = setCustomIp;
        this.setCustomPassword = setCustomPassword;
        this.setCustomPort = setCustomPort;
        this.setCustomUsername = setCustomUsername;
        this.tvCustomCity = tvCustomCity;
        this.tvCustomCountry = tvCustomCountry;
        this.tvCustomInfo = tvCustomInfo;
        this.tvCustomIsp = tvCustomIsp;
        this.tvCustomLoc = tvCustomLoc;
        this.tvCustomLocalIp = tvCustomLocalIp;
        this.tvCustomState = tvCustomState;
        this.tvCustomTips = tvCustomTips;
        this.tvCustomZone = tvCustomZone;
    }

    @NonNull
    public static FragmentCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with a null component.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static FragmentCustomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // With attachToRoot true the inflated root is added to root; with false, root only
        // supplies layout params.
        return ViewDataBinding.<FragmentCustomBinding>inflateInternal(inflater, R.layout.fragment_custom, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCustomBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the returned root is not attached anywhere.
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static FragmentCustomBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<FragmentCustomBinding>inflateInternal(inflater, R.layout.fragment_custom, null, false, component);
    }

    public static FragmentCustomBinding bind(@NonNull View view) {
        // Wraps a view of this layout that is already inflated instead of inflating a new one.
        return bind(view, null);
    }

    @Deprecated
    public static FragmentCustomBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the general ViewDataBinding returned by the base bind to this layout's
        // type.
        return (FragmentCustomBinding)bind(component, view, R.layout.fragment_custom);
    }
}
