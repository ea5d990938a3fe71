/*
 * Concrete binding that finds the views of layout_main_v2 once and hands them to the superclass.
 * The static table maps each view id to a slot, and mapBindings walks the inflated tree to fill an
 * eight-element array. The private constructor then casts each slot to its field's type. With no
 * variables, the dirty flags track only one pending rebind, which executeBindings clears without
 * touching any view.
 */
package io.nekohasekai.sagernet.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.nekohasekai.sagernet.R;

/**
 * Concrete binding for layout_main_v2. It has no variables or expressions.
 */
@SuppressWarnings("ALL")
public class LayoutMainV2BindingImpl extends LayoutMainV2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no include tags.
        sIncludes = null;
        // Maps view ids to slots, with slot 0 as the root: 7 ids plus the root give 8 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_main_title, 1);
        sViewsWithIds.put(R.id.iv_main_more, 2);
        sViewsWithIds.put(R.id.stl_proxy_tab, 3);
        sViewsWithIds.put(R.id.nvp_proxy_bottom, 4);
        sViewsWithIds.put(R.id.cl_main_proxy, 5);
        sViewsWithIds.put(R.id.tv_main_proxy_status, 6);
        sViewsWithIds.put(R.id.stv_main_proxy, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public LayoutMainV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 must be one more than the largest slot number. An id added with a higher slot and no
        // larger count would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutMainV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow superclass parameter order.
        super(bindingComponent, root, 0
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            , (com.flyco.tablayout.SlidingTabLayout) bindings[3]
            , (com.hjq.shape.view.ShapeTextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // Slot 0 is always the root and has no entry in the id table.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's layout tag, and setRootTag then ties the root view to this binding so
        // it can be found from the view again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, even though nothing is bound in it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single "rebind everything" flag. hasPendingBindings reports true
                // until executeBindings clears it.
                mDirtyFlags = 0x1L;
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
            // The layout has no variables, so every id is accepted and ignored.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock is all the binding pass does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
