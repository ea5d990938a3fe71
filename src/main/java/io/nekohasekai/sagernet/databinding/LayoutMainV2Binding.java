/*
 * Abstract binding for the layout_main_v2 layout. It holds the seven views that have ids as final
 * fields and offers static inflate and bind helpers. LayoutMainV2BindingImpl finds those views in
 * the inflated tree and passes them to this constructor in parameter order. Every inflate overload
 * ends in ViewDataBinding.inflateInternal, with a null component unless one is given. bind hands
 * the view and layout id to the base class, which produces the binding for that root.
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
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;

import io.nekohasekai.sagernet.R;

/**
 * Binding for R.layout.layout_main_v2. Each public field is one of the layout's views with an id.
 */
@SuppressWarnings("ALL")
public abstract class LayoutMainV2Binding extends ViewDataBinding {
    @NonNull
    public final ShapeConstraintLayout clMainProxy;

    @NonNull
    public final ConstraintLayout clMainTitle;

    @NonNull
    public final ImageView ivMainMore;

    @NonNull
    public final ViewPager nvpProxyBottom;

    @NonNull
    public final SlidingTabLayout stlProxyTab;

    @NonNull
    public final ShapeTextView stvMainProxy;

    @NonNull
    public final TextView tvMainProxyStatus;

    /**
     * Parameter order is fixed by LayoutMainV2BindingImpl, which passes slots by position.
     */
    public LayoutMainV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
                               ShapeConstraintLayout clMainProxy, ConstraintLayout clMainTitle,
                               ImageView ivMainMore, ViewPager nvpProxyBottom, SlidingTabLayout stlProxyTab,
                               ShapeTextView stvMainProxy, TextView tvMainProxyStatus) {
        // LayoutMainV2BindingImpl passes 0 as the local field count, since the layout observes no
        // fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.clMainProxy = clMainProxy;
        this.clMainTitle = clMainTitle;
        this.ivMainMore = ivMainMore;
        this.nvpProxyBottom = nvpProxyBottom;
        this.stlProxyTab = stlProxyTab;
        this.stvMainProxy = stvMainProxy;
        this.tvMainProxyStatus = tvMainProxyStatus;
    }

    @NonNull
    public static LayoutMainV2Binding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot) {
        // A null component means the default binding component is used.
        return inflate(inflater, root, attachToRoot, null);
    }
    @Deprecated
    @NonNull
    public static LayoutMainV2Binding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The result is created through the registered mapper for this layout id, so it is a
        // LayoutMainV2BindingImpl.
        return ViewDataBinding.<LayoutMainV2Binding>inflateInternal(inflater, R.layout.layout_main_v2, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutMainV2Binding inflate(@NonNull LayoutInflater inflater) {
        // This resolves to the overload taking a component, so the view is inflated with no parent
        // and is not attached.
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static LayoutMainV2Binding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable Object component) {
        // With no parent, the layout params of the root view are not applied until a caller adds
        // the view to a container.
        return ViewDataBinding.<LayoutMainV2Binding>inflateInternal(inflater, R.layout.layout_main_v2, null, false, component);
    }

    /**
     * view must be the root of a layout_main_v2 layout.
     */
    public static LayoutMainV2Binding bind(@NonNull View view) {
        // Uses the default component, the same as the inflate helpers.
        return bind(view, null);
    }
    @Deprecated
    public static LayoutMainV2Binding bind(@NonNull View view,
                                           @Nullable Object component) {
        // The cast expects the base class to return the binding class for layout_main_v2.
        return (LayoutMainV2Binding)bind(component, view, R.layout.layout_main_v2);
    }
}
