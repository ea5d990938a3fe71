package io.nekohasekai.sagernet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.nekohasekai.sagernet.BR;

/**
 * Binds a CityBean's code to a single text view's hint, using two dirty bits: 0x1 when the city
 * changes and 0x2 for a full invalidation. setCity stores the bean, sets 0x1, notifies listeners
 * and requests a rebind. executeBindings then takes and clears the flags under the lock and, if
 * either bit is set, reads the code and writes it as the hint.
 */
public class ItemCityConditionsBindingImpl extends ItemCityConditionsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because the one bound view is found through its binding tag, not its id, so no id
        // table is needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemCityConditionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root layout in slot 0 and the city text view in slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemCityConditionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The text view was located by its binding tag, which is cleared now that it has been
        // mapped.
        this.tvCityCode.setTag(null);
        setRootTag(root);
        // Called after the fields are assigned so the first rebind sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit, so the next executeBindings updates the hint even
                // if setCity was never called.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Starts true and is set to false only when the id is not the city variable.
        boolean variableSet = true;
        // Any other id returns false, telling the caller this layout has no such variable.
        if (BR.city == variableId) {
            setCity((io.nekohasekai.sagernet.logic.model.CityBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCity(@Nullable io.nekohasekai.sagernet.logic.model.CityBean City) {
        this.mCity = City;
        synchronized(this) {
            // ORed in, not assigned, so a pending full refresh (0x2) is not lost.
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of city before the rebind is scheduled.
        notifyPropertyChanged(BR.city);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setCity call made during this pass
            // sets a new bit and schedules another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.nekohasekai.sagernet.logic.model.CityBean city = mCity;
        java.lang.String cityCodeCity = null;

        // 0x3 covers both bits. For example, with only setCity pending, 0x1 & 0x3 = 0x1, so the
        // code is read.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null city leaves the string null, so the hint is cleared rather than an
                // exception being thrown.
                if (city != null) {
                    // read city.code
                    cityCodeCity = city.getCode();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The code goes into the hint, not the text, so anything the user has typed is left
            // alone.
            this.tvCityCode.setHint(cityCodeCity);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): city
        flag 1 (0x2L): null
    flag mapping end*/
}
