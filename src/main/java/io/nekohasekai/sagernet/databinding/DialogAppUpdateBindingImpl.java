/*
 * Implements the update dialog binding: it finds the layout's views once, then on each rebind
 * formats the bean's show_version into the tv_version_no string and writes the result to
 * tvDialogVersion. Passing a bean through setApp or setVariable sets dirty bit 0x1 and requests a
 * rebind, while invalidateAll sets bit 0x2. executeBindings takes and clears the flags under the
 * lock and refreshes the text if either bit is set. No other view gets data from the bean.
 */
package io.nekohasekai.sagernet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.nekohasekai.sagernet.BR;
import io.nekohasekai.sagernet.R;
import io.nekohasekai.sagernet.logic.model.CheckAppBean;

public class DialogAppUpdateBindingImpl extends DialogAppUpdateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no expressions get fixed slots 2 to 9. Slot 0 is the root and
        // slot 1 is tvDialogVersion, which is found through its binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_app_bg, 2);
        sViewsWithIds.put(R.id.tv_update_title, 3);
        sViewsWithIds.put(R.id.tv_app_content, 4);
        sViewsWithIds.put(R.id.tv_app_commit, 5);
        sViewsWithIds.put(R.id.pb_app_progress, 6);
        sViewsWithIds.put(R.id.tv_app_progress, 7);
        sViewsWithIds.put(R.id.g_app_progress, 8);
        sViewsWithIds.put(R.id.iv_dialog_close, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogAppUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the array size, covering slots 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogAppUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not the slot numbers; for
        // example, slot 1 (tvDialogVersion) is passed second to last.
        super(bindingComponent, root, 0
            , (com.hjq.shape.layout.ShapeConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root and tvDialogVersion are the views located by tag, so their tags are cleared
        // once mapping is done.
        this.tvDialogVersion.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 instead of OR-ing it is enough, because executeBindings tests with
                // mask 0x3 and either bit triggers the same text update.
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
        // Only BR.app is accepted; any other id returns false, which tells the caller the variable
        // does not belong to this layout.
        if (BR.app == variableId) {
            setApp((CheckAppBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setApp(@Nullable CheckAppBean App) {
        this.mApp = App;
        synchronized(this) {
            // OR keeps any 0x2 bit that invalidateAll has already set.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of app before the rebind is scheduled.
        notifyPropertyChanged(BR.app);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, so changes made inside the bean never trigger a rebind; call setApp again
        // to refresh the text.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a setApp that arrives during this
            // run sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CheckAppBean app = mApp;
        java.lang.String appVersion = null;
        java.lang.String tvDialogVersionAndroidStringTvVersionNoAppShow_version = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean, appVersion stays null but getString is still called with it;
                // for example, setApp(null) still rewrites the version text.
                if (app != null) {
                    // read app.show_version
                    appVersion = app.getShow_version();
                }


                // read @string/tv_version_no
                tvDialogVersionAndroidStringTvVersionNoAppShow_version = tvDialogVersion.getResources().getString(R.string.tv_version_no, appVersion);
        }
        // Uses the same 0x3 mask as the block above, so the text is set only when the string was
        // just computed.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDialogVersion, tvDialogVersionAndroidStringTvVersionNoAppShow_version);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): app
        flag 1 (0x2L): null
    flag mapping end*/
}
