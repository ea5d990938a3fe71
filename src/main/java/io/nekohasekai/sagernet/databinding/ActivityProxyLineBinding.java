/*
 * Holds typed references to the thirteen views of the activity_proxy_line layout, including a
 * RecyclerView, a SpringView and a ShapeEditText, plus static inflate and bind entry points. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with R.layout.activity_proxy_line, and
 * the component-free overloads pass null as the component. bind ends in ViewDataBinding.bind with
 * the same id. ActivityProxyLineBindingImpl supplies the views to the constructor, which stores
 * each one once.
 */
package io.nekohasekai.sagernet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeEditText;
import com.liaoinstan.springview.widget.SpringView;

import io.nekohasekai.sagernet.R;

@SuppressWarnings("ALL")
public abstract class ActivityProxyLineBinding extends ViewDataBinding {
    /**
     * Each field is final, marked non-null, and assigned only in the constructor.
     */
    @NonNull
    public final ConstraintLayout clLineTitle;

    @NonNull
    public final ImageView ivLineBack;

    @NonNull
    public final ImageView ivLineClear;

    @NonNull
    public final ImageView ivLineMore;

    @NonNull
    public final ImageView ivLineSearch;

    @NonNull
    public final LinearLayout llLineConditions;

    @NonNull
    public final RecyclerView rvLineList;

    @NonNull
    public final ShapeEditText setLineCode;

    /**
     * Typed as SpringView, so callers reach that widget's own methods through this field without a
     * cast.
     */
    @NonNull
    public final SpringView svLineLoad;

    @NonNull
    public final TextView tvLineCity;

    @NonNull
    public final TextView tvLineCountry;

    @NonNull
    public final TextView tvLineScreen;

    @NonNull
    public final TextView tvLineState;

    /**
     * Parameters follow field-name order after the base arguments. The four ImageView parameters
     * and the four TextView parameters are interchangeable at compile time, so their order alone
     * keeps each view on its own field.
     */
    public ActivityProxyLineBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       ConstraintLayout clLineTitle, ImageView ivLineBack,
                                       ImageView ivLineClear, ImageView ivLineMore, ImageView ivLineSearch,
                                       LinearLayout llLineConditions, RecyclerView rvLineList,
                                       ShapeEditText setLineCode, SpringView svLineLoad, TextView tvLineCity,
                                       TextView tvLineCountry, TextView tvLineScreen, TextView tvLineState) {
        // Java requires the base constructor to run first, before the final fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.clLineTitle = clLineTitle;
        this.ivLineBack = ivLineBack;
        this.ivLineClear = ivLineClear;
        this.ivLineMore = ivLineMore;
        this.ivLineSearch = ivLineSearch;
        this.llLineConditions = llLineConditions;
        this.rvLineList = rvLineList;
        this.setLineCode = setLineCode;
        this.svLineLoad = svLineLoad;
        this.tvLineCity = tvLineCity;
        this.tvLineCountry = tvLineCountry;
        this.tvLineScreen = tvLineScreen;
        this.tvLineState = tvLineState;
    }

    /**
     * Inflates with an optional parent and a null component. When attachToRoot is false, the
     * parent only provides layout parameters.
     */
    @NonNull
    public static ActivityProxyLineBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, null);
    }
    /**
     * Performs the inflation for the three-argument form. It is deprecated in favour of the
     * overloads without a component.
     */
    @Deprecated
    @NonNull
    public static ActivityProxyLineBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityProxyLineBinding>inflateInternal(inflater, R.layout.activity_proxy_line, root, attachToRoot, component);
    }

    /**
     * No-parent form. It passes through the component overload, which uses a null root and
     * attachToRoot false.
     */
    @NonNull
    public static ActivityProxyLineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static ActivityProxyLineBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable Object component) {
        return ViewDataBinding.<ActivityProxyLineBinding>inflateInternal(inflater, R.layout.activity_proxy_line, null, false, component);
    }

    /**
     * Wraps an existing root of activity_proxy_line instead of inflating a new one.
     */
    public static ActivityProxyLineBinding bind(@NonNull View view) {
        return bind(view, null);
    }
    /**
     * Casts the result of ViewDataBinding.bind for this layout id to this binding type.
     */
    @Deprecated
    public static ActivityProxyLineBinding bind(@NonNull View view,
                                                @Nullable Object component) {
        return (ActivityProxyLineBinding)bind(component, view, R.layout.activity_proxy_line);
    }
}
