/*
 * Implements the proxy line item binding by copying four values from a ProxyLineBean into four
 * text views: country, server IP, info and ISP. Setting the bean or invalidating only sets bits in
 * mDirtyFlags and requests a rebind. executeBindings later snapshots and clears those bits under
 * the lock. If either bit is set, it calls the bean's getters and writes the results. The country
 * image view is mapped but never written here, and a null bean sets every text to null.
 */
package io.nekohasekai.sagernet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import io.nekohasekai.sagernet.BR;
import io.nekohasekai.sagernet.R;

public class ItemProxyLineBindingImpl extends ItemProxyLineBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The country image has no binding tag, so it is found by id and stored at slot 5, one
        // past the tagged views in slots 0 to 4.
        sViewsWithIds.put(R.id.siv_line_country, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemProxyLineBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, 1 to 4 are the tagged text views, and 5 is the image found by
        // id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemProxyLineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 becomes sivLineCountry, slot 2 tvProxyInfo and slot 4 tvProxyIsp; slots 1 and 3
        // are kept in private fields below.
        super(bindingComponent, root, 0
            , (com.google.android.material.imageview.ShapeableImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvProxyInfo.setTag(null);
        this.tvProxyIsp.setTag(null);
        setRootTag(root);
        // Leaves only the 0x2 bit set, so the first pass writes all four texts even before any
        // bean is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops a pending 0x1 bit, which is harmless because executeBindings
                // treats both bits alike through 0x3.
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
        if (BR.line == variableId) {
            setLine((io.nekohasekai.sagernet.logic.model.ProxyLineBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLine(@Nullable io.nekohasekai.sagernet.logic.model.ProxyLineBean Line) {
        this.mLine = Line;
        synchronized(this) {
            // OR keeps a pending invalidation bit; the lock keeps this from racing with
            // executeBindings clearing the mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.line);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are registered and field callbacks
        // never cause a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the mask together means a setLine during the text updates sets a
            // new bit and schedules another pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        io.nekohasekai.sagernet.logic.model.ProxyLineBean line = mLine;
        java.lang.String lineIp = null;
        java.lang.String lineCountry = null;
        java.lang.String lineIsp = null;
        java.lang.String lineInfo = null;

        // Example: a mask of 0x1 after setLine or 0x2 after invalidateAll gives a nonzero result
        // with 0x3, so every getter runs again.
        if ((dirtyFlags & 0x3L) != 0) {

                // All four reads need a non-null bean; with null they stay null and the texts
                // below are cleared.
                if (line != null) {
                    // read line.ip
                    lineIp = line.fetchServerIP();
                    // read line.country
                    lineCountry = line.fetchCountry();
                    // read line.isp
                    lineIsp = line.getIsp();
                    // read line.info
                    lineInfo = line.fetchInfo();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // mboundView1 shows the country and mboundView3 the server IP.
            // TextViewBindingAdapter.setText skips the write when the text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, lineCountry);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, lineIp);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProxyInfo, lineInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProxyIsp, lineIsp);
        }
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): line
        flag 1 (0x2L): null
    flag mapping end*/
}
