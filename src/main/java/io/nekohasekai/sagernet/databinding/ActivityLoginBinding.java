/*
 * Holds typed references to the six views of the activity_login layout and offers inflate and bind
 * entry points that all end in ViewDataBinding with R.layout.activity_login. The three-argument
 * and one-argument inflate overloads forward to their deprecated counterparts with a null
 * component, and bind does the same for an existing view. ActivityLoginBindingImpl fills the
 * constructor from the views it finds in the layout.
 */
package io.nekohasekai.sagernet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;

import io.nekohasekai.sagernet.R;

@SuppressWarnings("ALL")
public abstract class ActivityLoginBinding extends ViewDataBinding {
    /**
     * Fields are final and set once in the constructor, in field-name order: ivAccountLogo, the
     * two ShapeEditText fields, stvLoginSubmit, then the two TextView fields.
     */
    @NonNull
    public final ImageView ivAccountLogo;

    @NonNull
    public final ShapeEditText setLoginName;

    @NonNull
    public final ShapeEditText setLoginPassword;

    @NonNull
    public final ShapeTextView stvLoginSubmit;

    @NonNull
    public final TextView tvLoginAgreement;

    @NonNull
    public final TextView tvLoginTip;

    /**
     * Two pairs share a type: setLoginName with setLoginPassword, and tvLoginAgreement with
     * tvLoginTip. Swapping either pair at a call still compiles but binds the wrong views.
     */
    public ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ImageView ivAccountLogo, ShapeEditText setLoginName,
                                   ShapeEditText setLoginPassword, ShapeTextView stvLoginSubmit,
                                   TextView tvLoginAgreement, TextView tvLoginTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAccountLogo = ivAccountLogo;
        this.setLoginName = setLoginName;
        this.setLoginPassword = setLoginPassword;
        this.stvLoginSubmit = stvLoginSubmit;
        this.tvLoginAgreement = tvLoginAgreement;
        this.tvLoginTip = tvLoginTip;
    }

    /**
     * Inflates with an optional parent. When attachToRoot is false, the root stays out of the
     * parent, which is still used for layout parameters.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, null);
    }
    @Deprecated
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
    }

    /**
     * No-parent form. It ends in inflateInternal with a null root, attachToRoot false and a null
     * component.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable Object component) {
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
    }

    /**
     * Attaches to a view already inflated from activity_login rather than inflating a new one.
     */
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, null);
    }
    /**
     * Casts the result of ViewDataBinding.bind for R.layout.activity_login to this binding type.
     */
    @Deprecated
    public static ActivityLoginBinding bind(@NonNull View view,
                                            @Nullable Object component) {
        return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
    }
}
