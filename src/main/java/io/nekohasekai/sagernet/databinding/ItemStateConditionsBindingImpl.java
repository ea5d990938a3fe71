/*
 * Implements the state item binding: the bean's code is written into tvCountryCode as a hint, not
 * as text. mDirtyFlags holds bit 0x1 for a new StateBean and bit 0x2 for a full invalidation.
 * setState and invalidateAll only set bits and request a rebind. executeBindings then takes and
 * clears the mask under the lock and refreshes the hint when either bit was set, so a null bean
 * gives a null hint.
 */
package io.nekohasekai.sagernet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import io.nekohasekai.sagernet.BR;

public class ItemStateConditionsBindingImpl extends ItemStateConditionsBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemStateConditionsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the ConstraintLayout root and index 1 is tvCountryCode; no id
        // lookups are needed because sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemStateConditionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCountryCode.setTag(null);
        setRootTag(root);
        // Leaves only the 0x2 bit set, so the first executeBindings writes the hint even without a
        // bean.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces a pending 0x1 bit, which is harmless since both bits are
                // tested together with 0x3.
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
        boolean variableSet = true;
        // Any other id returns false.
        if (BR.state == variableId) {
            setState((io.nekohasekai.sagernet.logic.model.StateBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(@Nullable io.nekohasekai.sagernet.logic.model.StateBean State) {
        this.mState = State;
        synchronized(this) {
            // OR keeps a pending invalidation bit; the lock stops executeBindings from clearing
            // the mask while this bit is added.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable fields exist, so this never requests a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset happen in one locked step, so a setState during the update sets a
            // fresh bit and triggers another pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        io.nekohasekai.sagernet.logic.model.StateBean state = mState;
        java.lang.String stateCode = null;

        // Example: mask 0x1 after setState, or 0x2 after invalidateAll, gives a nonzero result
        // with 0x3, so the code is read again.
        if ((dirtyFlags & 0x3L) != 0) {

                if (state != null) {
                    // read state.code
                    stateCode = state.getCode();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.tvCountryCode.setHint(stateCode);
        }
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): state
        flag 1 (0x2L): null
    flag mapping end*/
}
