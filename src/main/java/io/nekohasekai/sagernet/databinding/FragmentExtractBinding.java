/*
 * Abstract binding for the fragment_extract layout that exposes its 18 views as public final
 * fields, set once in the constructor. The static bind and inflate methods are the entry points.
 * Each non-deprecated overload passes DataBindingUtil's default component to a deprecated one,
 * which calls ViewDataBinding's bind or inflateInternal with R.layout.fragment_extract and casts
 * the result to this type. Callers get a concrete subclass and reach the views through the fields,
 * without using findViewById.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeTextView;

import io.nekohasekai.sagernet.R;

public abstract class FragmentExtractBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clExtractIps;

  @NonNull
  public final ConstraintLayout clExtractLocalIp;

  @NonNull
  public final ImageView ivExtractRefresh;

  @NonNull
  public final ShapeConstraintLayout sclExtractInfo;

  @NonNull
  public final ShapeConstraintLayout sclExtractLine;

  @NonNull
  public final ShapeTextView stvExtractLine;

  @NonNull
  public final TextView tvExtractBalance;

  @NonNull
  public final TextView tvExtractCity;

  @NonNull
  public final TextView tvExtractCountry;

  @NonNull
  public final TextView tvExtractIps;

  @NonNull
  public final TextView tvExtractIsp;

  @NonNull
  public final TextView tvExtractLoc;

  @NonNull
  public final TextView tvExtractLocalIp;

  @NonNull
  public final TextView tvExtractProxyIp;

  @NonNull
  public final TextView tvExtractProxySetting;

  @NonNull
  public final TextView tvExtractState;

  @NonNull
  public final TextView tvExtractTips;

  @NonNull
  public final TextView tvExtractZone;

  /**
   * The views arrive in the alphabetical order of their field names, and a subclass must pass them
   * in exactly that order, because many parameters share a type and a swap would still compile.
   * _localFieldCount is the number of observable fields the subclass tracks.
   */
  public FragmentExtractBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clExtractIps, ConstraintLayout clExtractLocalIp, ImageView ivExtractRefresh,
      ShapeConstraintLayout sclExtractInfo, ShapeConstraintLayout sclExtractLine,
      ShapeTextView stvExtractLine, TextView tvExtractBalance, TextView tvExtractCity,
      TextView tvExtractCountry, TextView tvExtractIps, TextView tvExtractIsp,
      TextView tvExtractLoc, TextView tvExtractLocalIp, TextView tvExtractProxyIp,
      TextView tvExtractProxySetting, TextView tvExtractState, TextView tvExtractTips,
      TextView tvExtractZone) {
    // The parent must be set up first; it keeps the component and root that the bind and rebind
    // machinery later uses.
    super(_bindingComponent, _root, _localFieldCount);
    this.clExtractIps = clExtractIps;
    this.clExtractLocalIp = clExtractLocalIp;
    this.ivExtractRefresh = ivExtractRefresh;
    this.sclExtractInfo = sclExtractInfo;
    this.sclExtractLine = sclExtractLine;
    this.stvExtractLine = stvExtractLine;
    this.tvExtractBalance = tvExtractBalance;
    this.tvExtractCity = tvExtractCity;
    this.tvExtractCountry = tvExtractCountry;
    this.tvExtractIps = tvExtractIps;
    this.tvExtractIsp = tvExtractIsp;
    this.tvExtractLoc = tvExtractLoc;
    this.tvExtractLocalIp = tvExtractLocalIp;
    this.tvExtractProxyIp = tvExtractProxyIp;
    this.tvExtractProxySetting = tvExtractProxySetting;
    this.tvExtractState = tvExtractState;
    this.tvExtractTips = tvExtractTips;
    this.tvExtractZone = tvExtractZone;
  }

  /**
   * For a view already inflated from fragment_extract; it wraps that view tree and does not
   * inflate a new one.
   */
  public static FragmentExtractBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the returned view is not
   * added to it.
   */
  public static FragmentExtractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentExtractBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding machinery which binding type to build, so the cast matches
    // this class.
    return (FragmentExtractBinding)bind(component, view, R.layout.fragment_extract);
  }

  @Deprecated
  public static FragmentExtractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is passed so the parent inflates fragment_extract and returns its binding; the
    // cast depends on that id matching this class.
    return (FragmentExtractBinding)inflateInternal(inflater, R.layout.fragment_extract, root, attachToRoot, component);
  }

  /**
   * Use this form when no parent exists yet; the view is inflated detached.
   */
  public static FragmentExtractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentExtractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the layout parameters declared on the layout's root are not applied
    // until the view is added somewhere.
    return (FragmentExtractBinding)inflateInternal(inflater, R.layout.fragment_extract, null, false, component);
  }
}
