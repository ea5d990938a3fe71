package io.nekohasekai.sagernet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.nekohasekai.sagernet.BR;
import io.nekohasekai.sagernet.R;

/**
 * Binds a CountryBean's fetchCountry() result to the hint of a text view and keeps an image view
 * reference that no expression updates. Two dirty bits drive this: 0x1 is set by setCountry and
 * 0x2 by invalidateAll. setCountry stores the bean, sets its bit, notifies listeners and asks for
 * a rebind. executeBindings then takes and clears the flags under the lock and rewrites the hint
 * when either bit is set.
 */
public class ItemCountryConditionsBindingImpl extends ItemCountryConditionsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the image view needs an id entry, at slot 2; the text view in slot 1 is found by
        // its binding tag because an expression binds it.
        sViewsWithIds.put(R.id.iv_country_img, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemCountryConditionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root layout at 0, the text view at 1 and the image view at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemCountryConditionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order matches the parent constructor, image then text, which is the reverse of their
        // slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Only the tag-located views have their tags cleared; the image view was found by id, so
        // it has no tag to clear here.
        this.tvCountryCode.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 forces the next executeBindings to write the hint even if setCountry was
                // never called.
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
        // Becomes false only when the id is not the country variable.
        boolean variableSet = true;
        // Any other id returns false.
        if (BR.country == variableId) {
            setCountry((io.nekohasekai.sagernet.logic.model.CountryBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCountry(@Nullable io.nekohasekai.sagernet.logic.model.CountryBean Country) {
        this.mCountry = Country;
        synchronized(this) {
            // ORed so that a pending full refresh bit is kept alongside the country bit.
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of country before the rebind is scheduled.
        notifyPropertyChanged(BR.country);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy-and-clear under the lock means a setCountry call made during this pass re-marks
            // the binding and triggers another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        io.nekohasekai.sagernet.logic.model.CountryBean country = mCountry;
        java.lang.String countryFetchCountry = null;

        // Masks both bits. For example, a fresh binding with flags 0x2 gives 0x2 & 0x3 = 0x2, so
        // fetchCountry() is called if a country is present.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no country, the hint is set to null instead of an exception being thrown.
                if (country != null) {
                    // read country.fetchCountry()
                    countryFetchCountry = country.fetchCountry();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The hint is written and the text is left alone; the image view is never changed
            // here.
            this.tvCountryCode.setHint(countryFetchCountry);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): country
        flag 1 (0x2L): null
    flag mapping end*/
}
