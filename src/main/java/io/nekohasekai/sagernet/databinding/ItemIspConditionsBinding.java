/*
 * Declares the typed binding for the item_isp_conditions layout. It holds the single TextView
 * tvIspName and the bound IspBean, and offers static factories that either inflate that layout or
 * attach to a view that is already inflated. The factories without a component argument fetch
 * DataBindingUtil's default component and pass it to the deprecated overloads, which give the
 * layout id to ViewDataBinding so it builds the concrete subclass. setIsp is abstract so the
 * subclass can mark its state dirty and schedule a rebind, while getIsp only reads the stored
 * field.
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
import io.nekohasekai.sagernet.logic.model.IspBean;

public abstract class ItemIspConditionsBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvIspName;

    @Bindable
    protected IspBean mIsp;

    public ItemIspConditionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView tvIspName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvIspName = tvIspName;
    }

    public abstract void setIsp(@Nullable IspBean mIsp);

    @Nullable
    public IspBean getIsp() {
        return mIsp;
    }

    @NonNull
    public static ItemIspConditionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemIspConditionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // view tree itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemIspConditionsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemIspConditionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemIspConditionsBinding>inflateInternal(inflater, R.layout.item_isp_conditions, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemIspConditionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ItemIspConditionsBinding>inflateInternal(inflater, R.layout.item_isp_conditions, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ItemIspConditionsBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from item_isp_conditions, because bind picks the binding class by
        // that layout id before this cast.
        return (ItemIspConditionsBinding)bind(component, view, R.layout.item_isp_conditions);
    }
}
