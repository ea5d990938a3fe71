/*
 * Provides the concrete binding for activity_proxy_line. A static table gives thirteen view ids
 * slots 1 to 13, mapBindings fills a fourteen-slot array from the root, and the private
 * constructor casts those slots into ActivityProxyLineBinding. The layout holds no variables or
 * observed fields, so the remaining methods only manage mDirtyFlags. invalidateAll sets the flags
 * to 0x1, which makes hasPendingBindings true, and executeBindings clears them to 0 without
 * updating any view.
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
public class ActivityProxyLineBindingImpl extends ActivityProxyLineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the order listed here. For example, R.id.iv_line_clear gets 6, and
        // bindings[6] is passed third, as ivLineClear, because the parent's parameters go by field
        // name.
        sViewsWithIds.put(R.id.cl_line_title, 1);
        sViewsWithIds.put(R.id.iv_line_back, 2);
        sViewsWithIds.put(R.id.iv_line_search, 3);
        sViewsWithIds.put(R.id.iv_line_more, 4);
        sViewsWithIds.put(R.id.set_line_code, 5);
        sViewsWithIds.put(R.id.iv_line_clear, 6);
        sViewsWithIds.put(R.id.ll_line_conditions, 7);
        sViewsWithIds.put(R.id.tv_line_country, 8);
        sViewsWithIds.put(R.id.tv_line_state, 9);
        sViewsWithIds.put(R.id.tv_line_city, 10);
        sViewsWithIds.put(R.id.tv_line_screen, 11);
        sViewsWithIds.put(R.id.sv_line_load, 12);
        sViewsWithIds.put(R.id.rv_line_list, 13);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityProxyLineBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: the root at 0 plus the 13 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityProxyLineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed. Each cast must match the real
        // view type, or construction throws a ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (com.hjq.shape.view.ShapeEditText) bindings[5]
            , (com.liaoinstan.springview.widget.SpringView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the root tag is set and every field is assigned, so the first scheduled
        // rebind sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are written under the lock because hasPendingBindings and executeBindings also
        // touch them under it.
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

    /**
     * Executing only resets the flags, since there are no expressions to apply to views.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
