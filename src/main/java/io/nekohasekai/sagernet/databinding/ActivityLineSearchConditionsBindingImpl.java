/*
 * Supplies the concrete binding for activity_line_search_conditions. A static table maps each view
 * id to a slot number, mapBindings fills a 20-slot array by walking the root, and the private
 * constructor casts each slot into the parent's constructor. The layout has no variables or
 * observed fields, so the remaining methods only track whether a rebind is pending. After
 * construction mDirtyFlags holds 0x1 because invalidateAll runs last. hasPendingBindings then
 * reports true until executeBindings resets the flags to 0, without touching any view.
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

@SuppressWarnings("ALL")
public class ActivityLineSearchConditionsBindingImpl extends ActivityLineSearchConditionsBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers run from 1 to 19. Slot 0 is absent from the table because the constructor
        // reads it as the root ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_set_title, 1);
        sViewsWithIds.put(R.id.iv_line_back, 2);
        sViewsWithIds.put(R.id.stv_search_save, 3);
        sViewsWithIds.put(R.id.tv_search_info, 4);
        sViewsWithIds.put(R.id.set_search_country, 5);
        sViewsWithIds.put(R.id.iv_search_country, 6);
        sViewsWithIds.put(R.id.set_search_state, 7);
        sViewsWithIds.put(R.id.iv_search_state, 8);
        sViewsWithIds.put(R.id.set_search_city, 9);
        sViewsWithIds.put(R.id.iv_search_city, 10);
        sViewsWithIds.put(R.id.set_search_isp, 11);
        sViewsWithIds.put(R.id.iv_search_isp, 12);
        sViewsWithIds.put(R.id.set_search_zip, 13);
        sViewsWithIds.put(R.id.set_search_start, 14);
        sViewsWithIds.put(R.id.set_search_end, 15);
        // For example, R.id.rv_search_country maps to 16, and bindings[16] is passed as the second
        // RecyclerView argument, rvSearchCountry. This happens because the parameters follow
        // field-name order, not slot order.
        sViewsWithIds.put(R.id.rv_search_country, 16);
        sViewsWithIds.put(R.id.rv_search_state, 17);
        sViewsWithIds.put(R.id.rv_search_city, 18);
        sViewsWithIds.put(R.id.rv_search_isp, 19);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * The array size is 20: one slot for the root plus the 19 id-mapped views. It must be at least
     * the highest slot number plus one, or slot 19 would fall outside the array.
     */
    public ActivityLineSearchConditionsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * The local field count is 0 because no observable fields are watched. Each cast must match
     * the view's real type in the layout, otherwise construction fails with a ClassCastException.
     */
    private ActivityLineSearchConditionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (com.hjq.shape.view.ShapeEditText) bindings[9]
            , (com.hjq.shape.view.ShapeEditText) bindings[5]
            , (com.hjq.shape.view.ShapeEditText) bindings[15]
            , (com.hjq.shape.view.ShapeEditText) bindings[11]
            , (com.hjq.shape.view.ShapeEditText) bindings[14]
            , (com.hjq.shape.view.ShapeEditText) bindings[7]
            , (com.hjq.shape.view.ShapeEditText) bindings[13]
            , (com.hjq.shape.view.ShapeTextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the root's tag now that mapping is done. setRootTag then records this binding on
        // the root view so that a later lookup from the view finds this instance.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, so a rebind scheduled from here never sees an
        // unset view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
