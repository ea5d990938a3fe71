/*
 * Gives typed access to the views of the activity_line_search_conditions layout and provides
 * static entry points that create or attach such an object. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.activity_line_search_conditions, and every bind
 * overload ends in ViewDataBinding.bind with the same layout id. The caller gets one object
 * holding nineteen final view references, which the constructor stores once. The subclass
 * ActivityLineSearchConditionsBindingImpl decides which located view goes into which constructor
 * parameter. No variables or observed data live here, so the fields are the whole public surface.
 */
package io.nekohasekai.sagernet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;

import io.nekohasekai.sagernet.R;

@SuppressWarnings("ALL")
public abstract class ActivityLineSearchConditionsBinding extends ViewDataBinding {
    /**
     * Each view field is final and assigned only in the constructor. A field is non-null as long
     * as the caller passed a real view for it. Parameter order, not position in the layout, fixes
     * which view lands in which field.
     */
    @NonNull
    public final ConstraintLayout clSetTitle;

    @NonNull
    public final ImageView ivLineBack;

    @NonNull
    public final ImageView ivSearchCity;

    @NonNull
    public final ImageView ivSearchCountry;

    @NonNull
    public final ImageView ivSearchIsp;

    @NonNull
    public final ImageView ivSearchState;

    /**
     * The four RecyclerView fields follow the same city, country, isp, state order as the
     * ImageView group above, because all fields are sorted by name.
     */
    @NonNull
    public final RecyclerView rvSearchCity;

    @NonNull
    public final RecyclerView rvSearchCountry;

    @NonNull
    public final RecyclerView rvSearchIsp;

    @NonNull
    public final RecyclerView rvSearchState;

    /**
     * The seven ShapeEditText fields are sorted by name. That puts setSearchEnd and setSearchStart
     * between setSearchCountry and setSearchIsp rather than beside each other.
     */
    @NonNull
    public final ShapeEditText setSearchCity;

    @NonNull
    public final ShapeEditText setSearchCountry;

    @NonNull
    public final ShapeEditText setSearchEnd;

    @NonNull
    public final ShapeEditText setSearchIsp;

    @NonNull
    public final ShapeEditText setSearchStart;

    @NonNull
    public final ShapeEditText setSearchState;

    @NonNull
    public final ShapeEditText setSearchZip;

    @NonNull
    public final ShapeTextView stvSearchSave;

    @NonNull
    public final TextView tvSearchInfo;

    /**
     * After the three ViewDataBinding arguments, the views arrive in field-name order. Any
     * subclass must keep that order. Swapping two arguments of the same type, such as ivSearchCity
     * and ivSearchCountry, still compiles but wires the wrong views.
     */
    public ActivityLineSearchConditionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                  ConstraintLayout clSetTitle, ImageView ivLineBack,
                                                  ImageView ivSearchCity, ImageView ivSearchCountry, ImageView ivSearchIsp,
                                                  ImageView ivSearchState, RecyclerView rvSearchCity,
                                                  RecyclerView rvSearchCountry, RecyclerView rvSearchIsp,
                                                  RecyclerView rvSearchState, ShapeEditText setSearchCity,
                                                  ShapeEditText setSearchCountry, ShapeEditText setSearchEnd,
                                                  ShapeEditText setSearchIsp, ShapeEditText setSearchStart,
                                                  ShapeEditText setSearchState, ShapeEditText setSearchZip,
                                                  ShapeTextView stvSearchSave, TextView tvSearchInfo) {
        // The base constructor has to run first, as Java requires, before the final fields can be
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.clSetTitle = clSetTitle;
        this.ivLineBack = ivLineBack;
        this.ivSearchCity = ivSearchCity;
        this.ivSearchCountry = ivSearchCountry;
        this.ivSearchIsp = ivSearchIsp;
        this.ivSearchState = ivSearchState;
        this.rvSearchCity = rvSearchCity;
        this.rvSearchCountry = rvSearchCountry;
        this.rvSearchIsp = rvSearchIsp;
        this.rvSearchState = rvSearchState;
        this.setSearchCity = setSearchCity;
        this.setSearchCountry = setSearchCountry;
        this.setSearchEnd = setSearchEnd;
        this.setSearchIsp = setSearchIsp;
        this.setSearchStart = setSearchStart;
        this.setSearchState = setSearchState;
        this.setSearchZip = setSearchZip;
        this.stvSearchSave = stvSearchSave;
        this.tvSearchInfo = tvSearchInfo;
    }

    /**
     * Inflates with an optional parent and a null component. When attachToRoot is false, the
     * parent only supplies layout parameters and the returned root is not added to it.
     */
    @NonNull
    public static ActivityLineSearchConditionsBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, null);
    }
    /**
     * Performs the inflation for the three-argument form by handing the layout id, parent, attach
     * flag and component to inflateInternal. It is marked deprecated in favour of the
     * component-free overloads.
     */
    @Deprecated
    @NonNull
    public static ActivityLineSearchConditionsBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityLineSearchConditionsBinding>inflateInternal(inflater, R.layout.activity_line_search_conditions, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent by routing through the two-argument overload with a null component.
     * That overload then passes a null root and attachToRoot false.
     */
    @NonNull
    public static ActivityLineSearchConditionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null);
    }

    /**
     * With a null root, layout attributes on the layout's top element are not resolved against any
     * container, so the caller must supply layout parameters if it adds the view somewhere.
     */
    @NonNull
    @Deprecated
    public static ActivityLineSearchConditionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityLineSearchConditionsBinding>inflateInternal(inflater, R.layout.activity_line_search_conditions, null, false, component);
    }

    /**
     * Wraps a view that was already inflated, instead of inflating a new one. The view is expected
     * to be the root of activity_line_search_conditions.
     */
    public static ActivityLineSearchConditionsBinding bind(@NonNull View view) {
        return bind(view, null);
    }
    /**
     * Casts whatever ViewDataBinding.bind returns for this layout id to this binding type.
     */
    @Deprecated
    public static ActivityLineSearchConditionsBinding bind(@NonNull View view,
                                                           @Nullable Object component) {
        return (ActivityLineSearchConditionsBinding)bind(component, view, R.layout.activity_line_search_conditions);
    }
}
