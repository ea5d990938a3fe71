/*
 * Provides the concrete binding for activity_login. A static table assigns slots 1 to 6 to the
 * view ids, mapBindings fills a seven-slot array from the root, and the private constructor hands
 * the slots to ActivityLoginBinding in field-name order. With no variables or observed fields, the
 * remaining methods only track whether a rebind is pending through mDirtyFlags. invalidateAll sets
 * the flags to 0x1 and executeBindings clears them.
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
public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow the order listed here, not field names. tv_login_tip is slot 2, but its
        // field is the last constructor argument, so bindings[2] is passed last.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_account_logo, 1);
        sViewsWithIds.put(R.id.tv_login_tip, 2);
        sViewsWithIds.put(R.id.set_login_name, 3);
        sViewsWithIds.put(R.id.set_login_password, 4);
        sViewsWithIds.put(R.id.stv_login_submit, 5);
        sViewsWithIds.put(R.id.tv_login_agreement, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityLoginBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots in total: slot 0 for the root ConstraintLayout, and 1 to 6 from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * The local field count is 0, which matches onFieldChange returning false for every call.
     */
    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.hjq.shape.view.ShapeEditText) bindings[3]
            , (com.hjq.shape.view.ShapeEditText) bindings[4]
            , (com.hjq.shape.view.ShapeTextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can be retrieved from the view. invalidateAll
        // comes after it so the first rebind sees every field assigned.
        setRootTag(root);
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

    /**
     * There are no expressions, so executing only clears the flags, and hasPendingBindings then
     * returns false.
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
