/*
 * Abstract binding for the item_city_conditions layout, holding one text view and one bindable
 * CityBean. The concrete subclass implements setCity and fills the view from the bean; getCity
 * returns whatever was last set. The static bind and inflate overloads pass DataBindingUtil's
 * default component to deprecated forms, which call the parent with R.layout.item_city_conditions
 * and cast the result.
 */
package io.nekohasekai.sagernet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.nekohasekai.sagernet.R;
import io.nekohasekai.sagernet.logic.model.CityBean;

public abstract class ItemCityConditionsBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCityCode;

  /**
   * The bound city is null until setCity runs, and it may be null afterwards too, since setCity
   * accepts null.
   */
  @Bindable
  protected CityBean mCity;

  public ItemCityConditionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCityCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCityCode = tvCityCode;
  }

  /**
   * Implementations store the bean and schedule a rebind; the view is not updated inside this
   * call.
   */
  public abstract void setCity(@Nullable CityBean city);

  @Nullable
  public CityBean getCity() {
    // Returns the stored reference as it is, which is null before any setCity call.
    return mCity;
  }

  /**
   * Wraps a view already inflated from item_city_conditions rather than inflating a new one.
   */
  public static ItemCityConditionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemCityConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCityConditionsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCityConditionsBinding)bind(component, view, R.layout.item_city_conditions);
  }

  @Deprecated
  public static ItemCityConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which binding is built, so the cast matches this class.
    return (ItemCityConditionsBinding)inflateInternal(inflater, R.layout.item_city_conditions, root, attachToRoot, component);
  }

  public static ItemCityConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCityConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the layout root's layout parameters are not
    // applied yet.
    return (ItemCityConditionsBinding)inflateInternal(inflater, R.layout.item_city_conditions, null, false, component);
  }
}
