/*
 * Declares the typed binding for the item_proxy_line layout, exposing a country image view, two
 * text views and the bound ProxyLineBean. Static inflate and bind factories without a component
 * argument fetch DataBindingUtil's default component and route to the deprecated overloads. Those
 * overloads pass the layout id to ViewDataBinding so it creates the concrete subclass. setLine is
 * abstract: the subclass stores the bean, marks it dirty and schedules a rebind, while getLine
 * returns whatever was last stored.
 */
package io.nekohasekai.sagernet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import io.nekohasekai.sagernet.R;
import io.nekohasekai.sagernet.logic.model.ProxyLineBean;

public abstract class ItemProxyLineBinding extends ViewDataBinding {

    @NonNull
    public final ShapeableImageView sivLineCountry;

    @NonNull
    public final TextView tvProxyInfo;

    @NonNull
    public final TextView tvProxyIsp;

    @Bindable
    protected ProxyLineBean mLine;

    public ItemProxyLineBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ShapeableImageView sivLineCountry, TextView tvProxyInfo, TextView tvProxyIsp) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sivLineCountry = sivLineCountry;
        this.tvProxyInfo = tvProxyInfo;
        this.tvProxyIsp = tvProxyIsp;
    }

    public abstract void setLine(@Nullable ProxyLineBean mLine);

    @Nullable
    public ProxyLineBean getLine() {
        return mLine;
    }

    @NonNull
    public static ItemProxyLineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated root is added to root, so root must then be a real
        // parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemProxyLineBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // view tree itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemProxyLineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemProxyLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemProxyLineBinding>inflateInternal(inflater, R.layout.item_proxy_line, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemProxyLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemProxyLineBinding>inflateInternal(inflater, R.layout.item_proxy_line, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ItemProxyLineBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from item_proxy_line, since the binding class is chosen by that
        // layout id before the cast.
        return (ItemProxyLineBinding)bind(component, view, R.layout.item_proxy_line);
    }
}
