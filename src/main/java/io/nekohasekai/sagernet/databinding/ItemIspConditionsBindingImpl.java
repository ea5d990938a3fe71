/*
 * Implements the ISP item binding with a two-bit dirty mask: bit 0x1 means the IspBean changed and
 * bit 0x2 means a full invalidation. Either bit causes the bean's name to be copied into
 * tvIspName's hint. setIsp and invalidateAll only set bits and call requestRebind. executeBindings
 * later takes and clears the mask under the lock and then updates the view, so a null bean writes
 * a null hint.
 */
package io.nekohasekai.sagernet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import io.nekohasekai.sagernet.BR;

public class ItemIspConditionsBindingImpl extends ItemIspConditionsBinding  {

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

    public ItemIspConditionsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are collected: index 0 is the ConstraintLayout root and index 1 is tvIspName;
        // nothing is looked up by id because sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemIspConditionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvIspName.setTag(null);
        setRootTag(root);
        // Leaves only the 0x2 bit set, so the first executeBindings writes the hint even if setIsp
        // has not been called yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending 0x1 bit, which is harmless because
                // executeBindings tests both bits together with 0x3.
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
        // Any other id is ignored and returns false.
        if (BR.isp == variableId) {
            setIsp((io.nekohasekai.sagernet.logic.model.IspBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsp(@Nullable io.nekohasekai.sagernet.logic.model.IspBean Isp) {
        this.mIsp = Isp;
        synchronized(this) {
            // OR keeps a pending invalidation bit; the lock stops executeBindings from clearing
            // the mask while this bit is added.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isp);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are tracked and change callbacks
        // never mark anything dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing the mask in one locked step means a setIsp during the view
            // update sets a fresh bit and causes another pass instead of being lost.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        io.nekohasekai.sagernet.logic.model.IspBean isp = mIsp;
        java.lang.String isp1Name = null;

        // Example: after invalidateAll the mask is 0x2, 0x2 & 0x3 is nonzero, so the hint is
        // refreshed; after only setIsp it is 0x1 with the same result.
        if ((dirtyFlags & 0x3L) != 0) {

                if (isp != null) {
                    // read isp.name
                    isp1Name = isp.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.tvIspName.setHint(isp1Name);
        }
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isp
        flag 1 (0x2L): null
    flag mapping end*/
}
