/*
 * Abstract binding for the item_country_conditions layout, exposing an image view, a text view and
 * a bindable CountryBean. A concrete subclass implements setCountry and fills the views from the
 * bean, and getCountry returns the last value set. The static bind and inflate overloads pass
 * DataBindingUtil's default component to deprecated forms, which call the parent with
 * R.layout.item_country_conditions and cast the result to this type.
 */
package io.nekohasekai.sagernet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.nekohasekai.sagernet.R;
import io.nekohasekai.sagernet.logic.model.CountryBean;

public abstract class ItemCountryConditionsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCountryImg;

  @NonNull
  public final TextView tvCountryCode;

  /**
   * The bound country is null until setCountry runs, and it can be set back to null.
   */
  @Bindable
  protected CountryBean mCountry;

  /**
   * The views are taken in field-name order, image first and then text; a subclass must pass them
   * in that order.
   */
  public ItemCountryConditionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCountryImg, TextView tvCountryCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCountryImg = ivCountryImg;
    this.tvCountryCode = tvCountryCode;
  }

  /**
   * Implementations record the bean and schedule a rebind; the views change only when the bindings
   * next execute.
   */
  public abstract void setCountry(@Nullable CountryBean country);

  @Nullable
  public CountryBean getCountry() {
    // Returns the stored reference unchanged, or null if nothing has been set.
    return mCountry;
  }

  /**
   * Takes a view already inflated from item_country_conditions and wraps it without inflating
   * again.
   */
  public static ItemCountryConditionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemCountryConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCountryConditionsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCountryConditionsBinding)bind(component, view, R.layout.item_country_conditions);
  }

  @Deprecated
  public static ItemCountryConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing this layout id makes the parent build the matching binding, which keeps the cast
    // valid.
    return (ItemCountryConditionsBinding)inflateInternal(inflater, R.layout.item_country_conditions, root, attachToRoot, component);
  }

  public static ItemCountryConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCountryConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root's layout parameters stay unapplied until the view is
    // attached.
    return (ItemCountryConditionsBinding)inflateInternal(inflater, R.layout.item_country_conditions, null, false, component);
  }
}
