/*
 * Fills the fields of the extract-screen binding from an inflated view tree and tracks a single
 * dirty flag. A static table assigns each view with an id a slot from 1 to 18, and mapBindings
 * returns a 19-slot array with the root scroll view in slot 0. The private constructor casts and
 * reorders those slots into the parent's alphabetical parameter order, then tags the root and
 * schedules a first rebind. The layout declares no variables, so executeBindings only clears the
 * flag and leaves the views untouched.
 */
package io.nekohasekai.sagernet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.nekohasekai.sagernet.R;

public class FragmentExtractBindingImpl extends FragmentExtractBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because the layout embeds no included layouts.
        sIncludes = null;
        // Slot indices follow the views' order in the layout; slot 0 is left for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_extract_ips, 1);
        sViewsWithIds.put(R.id.tv_extract_balance, 2);
        sViewsWithIds.put(R.id.tv_extract_ips, 3);
        sViewsWithIds.put(R.id.scl_extract_line, 4);
        sViewsWithIds.put(R.id.tv_extract_proxy_setting, 5);
        sViewsWithIds.put(R.id.stv_extract_line, 6);
        sViewsWithIds.put(R.id.tv_extract_proxy_ip, 7);
        sViewsWithIds.put(R.id.cl_extract_local_ip, 8);
        sViewsWithIds.put(R.id.tv_extract_local_ip, 9);
        sViewsWithIds.put(R.id.iv_extract_refresh, 10);
        sViewsWithIds.put(R.id.tv_extract_tips, 11);
        sViewsWithIds.put(R.id.scl_extract_info, 12);
        sViewsWithIds.put(R.id.tv_extract_country, 13);
        sViewsWithIds.put(R.id.tv_extract_state, 14);
        sViewsWithIds.put(R.id.tv_extract_city, 15);
        sViewsWithIds.put(R.id.tv_extract_isp, 16);
        sViewsWithIds.put(R.id.tv_extract_loc, 17);
        sViewsWithIds.put(R.id.tv_extract_zone, 18);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView scrollView;

    public FragmentExtractBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 19 is the highest index in the table (18) plus the root slot. Any new view with an
        // id needs both a table entry and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentExtractBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero means no observable fields are tracked. The parameters are ordered by field
        // name, not by slot: scl_extract_info in slot 12 comes fourth, and slot 2
        // (tv_extract_balance) comes seventh. Each slot number here must match the table, or the
        // cast fails or a field receives the wrong view.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[12]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[4]
            , (com.hjq.shape.view.ShapeTextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[18]
            );
        // Slot 0 is the root NestedScrollView; its tag is cleared once it has been mapped.
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        // Attaching this binding to the root lets a later lookup on that view return this
        // instance.
        setRootTag(root);
        // Called after every field is assigned so the scheduled rebind never runs on a half-built
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag, so this both marks the binding pending and drops the
                // all-ones start value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Locks the same monitor that writers use, so the check sees a flag set on another
            // thread.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no bound data, clearing the flag is the whole rebind, and hasPendingBindings
            // returns false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
