/*
 * Declares the typed binding for the item_state_conditions layout. It holds the single TextView
 * tvCountryCode and the bound StateBean, and offers static factories that inflate the layout or
 * attach to an existing view. Factories without a component argument fetch DataBindingUtil's
 * default component and forward to the deprecated overloads, which give the layout id to
 * ViewDataBinding to build the concrete subclass. setState is abstract so the subclass can store
 * the bean, mark it dirty and schedule a rebind.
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

import io.nekohasekai.sagernet.R;
import io.nekohasekai.sagernet.logic.model.StateBean;

public abstract class ItemStateConditionsBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvCountryCode;

    @Bindable
    protected StateBean mState;

    public ItemStateConditionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView tvCountryCode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCountryCode = tvCountryCode;
    }

    public abstract void setState(@Nullable StateBean mState);

    @Nullable
    public StateBean getState() {
        return mState;
    }

    @NonNull
    public static ItemStateConditionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemStateConditionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // view tree itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemStateConditionsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemStateConditionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemStateConditionsBinding>inflateInternal(inflater, R.layout.item_state_conditions, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemStateConditionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemStateConditionsBinding>inflateInternal(inflater, R.layout.item_state_conditions, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ItemStateConditionsBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from item_state_conditions, because the binding class is selected by
        // that layout id before this cast.
        return (ItemStateConditionsBinding)bind(component, view, R.layout.item_state_conditions);
    }
}
