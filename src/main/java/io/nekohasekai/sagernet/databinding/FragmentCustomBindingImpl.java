/*
 * Maps the views of an inflated layout to typed references and keeps a one-bit dirty state for
 * rebinding. A static table gives each view with an id a slot index, and mapBindings fills an
 * 18-slot array from the view tree. The private constructor passes those slots to the parent in
 * the parent's parameter order. The layout has no bound variables, so invalidateAll sets the only
 * flag, executeBindings clears it without touching any view, and hasPendingBindings reports
 * whether it is set.
 */
package io.nekohasekai.sagernet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.nekohasekai.sagernet.R;

public class FragmentCustomBindingImpl extends FragmentCustomBinding  {

    /**
     * Null because the layout embeds no included layouts that would need their own bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root scroll view, so the ids start at 1; the highest index, 17,
        // is why mapBindings is asked for 18 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_custom_info, 1);
        sViewsWithIds.put(R.id.scl_custom_info, 2);
        sViewsWithIds.put(R.id.set_custom_ip, 3);
        sViewsWithIds.put(R.id.set_custom_port, 4);
        sViewsWithIds.put(R.id.set_custom_username, 5);
        sViewsWithIds.put(R.id.set_custom_password, 6);
        sViewsWithIds.put(R.id.cl_custom_local_ip, 7);
        sViewsWithIds.put(R.id.tv_custom_local_ip, 8);
        sViewsWithIds.put(R.id.iv_custom_refresh, 9);
        sViewsWithIds.put(R.id.tv_custom_tips, 10);
        sViewsWithIds.put(R.id.scl_custom_infos, 11);
        sViewsWithIds.put(R.id.tv_custom_country, 12);
        sViewsWithIds.put(R.id.tv_custom_state, 13);
        sViewsWithIds.put(R.id.tv_custom_city, 14);
        sViewsWithIds.put(R.id.tv_custom_isp, 15);
        sViewsWithIds.put(R.id.tv_custom_loc, 16);
        sViewsWithIds.put(R.id.tv_custom_zone, 17);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView scrollView;

    public FragmentCustomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 18 is one slot per index in sViewsWithIds plus slot 0 for the root. The size must
        // grow if a view with a higher index is added to the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentCustomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero means no observable local fields are tracked. The casts follow the parent
        // constructor's order, not slot order: slot 7 (cl_custom_local_ip) comes first and slot 1
        // comes eleventh. If a slot number here disagrees with the table above, the cast fails or
        // the wrong view lands in a field.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[2]
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[11]
            , (com.hjq.shape.view.ShapeEditText) bindings[3]
            , (com.hjq.shape.view.ShapeEditText) bindings[6]
            , (com.hjq.shape.view.ShapeEditText) bindings[4]
            , (com.hjq.shape.view.ShapeEditText) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[17]
            );
        // Slot 0 holds the root NestedScrollView, and its tag is cleared once the view has been
        // mapped.
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        // Storing this binding on the root lets a later lookup on the same view return this
        // instance instead of building a new one.
        setRootTag(root);
        // Runs last so the first scheduled rebind sees every field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this layout has; it replaces the all-ones start value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the writers take, so a flag set on another thread is seen
            // here.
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
            // No view depends on data, so clearing the flag is all a rebind does; after it,
            // hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
