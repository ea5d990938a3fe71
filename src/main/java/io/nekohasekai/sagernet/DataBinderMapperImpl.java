/*
 * Maps Android layout resource ids to their generated binding classes for the data binding
 * runtime. A static table turns each resource id into a local number from 1 to 14, and
 * getDataBinder switches on that number, checks the root view's tag string and constructs the
 * matching binding. getLayoutId goes the other way, from tag string to resource id, and
 * convertBrIdToString turns the numbers in BR into property names. The tables are filled once in
 * static initializers and only read afterwards.
 */
package io.nekohasekai.sagernet;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.nekohasekai.sagernet.databinding.ActivityLineSearchConditionsBindingImpl;
import io.nekohasekai.sagernet.databinding.ActivityLoginBindingImpl;
import io.nekohasekai.sagernet.databinding.ActivityProxyLineBindingImpl;
import io.nekohasekai.sagernet.databinding.ActivityStartBindingImpl;
import io.nekohasekai.sagernet.databinding.DialogAppUpdateBindingImpl;
import io.nekohasekai.sagernet.databinding.DialogFeedbackBindingImpl;
import io.nekohasekai.sagernet.databinding.FragmentCustomBindingImpl;
import io.nekohasekai.sagernet.databinding.FragmentExtractBindingImpl;
import io.nekohasekai.sagernet.databinding.ItemCityConditionsBindingImpl;
import io.nekohasekai.sagernet.databinding.ItemCountryConditionsBindingImpl;
import io.nekohasekai.sagernet.databinding.ItemIspConditionsBindingImpl;
import io.nekohasekai.sagernet.databinding.ItemProxyLineBindingImpl;
import io.nekohasekai.sagernet.databinding.ItemStateConditionsBindingImpl;
import io.nekohasekai.sagernet.databinding.LayoutMainV2BindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * must stay free to mean a layout this mapper does not know; each number must also be unique and
   * match its case in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYLINESEARCHCONDITIONS = 1;

  private static final int LAYOUT_ACTIVITYLOGIN = 2;

  private static final int LAYOUT_ACTIVITYPROXYLINE = 3;

  private static final int LAYOUT_ACTIVITYSTART = 4;

  private static final int LAYOUT_DIALOGAPPUPDATE = 5;

  private static final int LAYOUT_DIALOGFEEDBACK = 6;

  private static final int LAYOUT_FRAGMENTCUSTOM = 7;

  private static final int LAYOUT_FRAGMENTEXTRACT = 8;

  private static final int LAYOUT_ITEMCITYCONDITIONS = 9;

  private static final int LAYOUT_ITEMCOUNTRYCONDITIONS = 10;

  private static final int LAYOUT_ITEMISPCONDITIONS = 11;

  private static final int LAYOUT_ITEMPROXYLINE = 12;

  private static final int LAYOUT_ITEMSTATECONDITIONS = 13;

  private static final int LAYOUT_LAYOUTMAINV2 = 14;

  /**
   * Resource id to local number; the initial capacity of 14 matches the fourteen entries put in
   * the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Adding a layout needs an entry here, a case in getDataBinder and a tag in
    // InnerLayoutIdLookup; a layout missing from this table makes getDataBinder return null for
    // it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.nekohasekai.sagernet.R.layout.activity_line_search_conditions, LAYOUT_ACTIVITYLINESEARCHCONDITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.nekohasekai.sagernet.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.nekohasekai.sagernet.R.layout.activity_proxy_line, LAYOUT_ACTIVITYPROXYLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.nekohasekai.sagernet.R.layout.activity_start, LAYOUT_ACTIVITYSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.nekohasekai.sagernet.R.layout.dialog_app_update, LAYOUT_DIALOGAPPUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.nekohasekai.sagernet.R.layout.dialog_feedback, LAYOUT_DIALOGFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.nekohasekai.sagernet.R.layout.fragment_custom, LAYOUT_FRAGMENTCUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.nekohasekai.sagernet.R.layout.fragment_extract, LAYOUT_FRAGMENTEXTRACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.nekohasekai.sagernet.R.layout.item_city_conditions, LAYOUT_ITEMCITYCONDITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.nekohasekai.sagernet.R.layout.item_country_conditions, LAYOUT_ITEMCOUNTRYCONDITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.nekohasekai.sagernet.R.layout.item_isp_conditions, LAYOUT_ITEMISPCONDITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.nekohasekai.sagernet.R.layout.item_proxy_line, LAYOUT_ITEMPROXYLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.nekohasekai.sagernet.R.layout.item_state_conditions, LAYOUT_ITEMSTATECONDITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(io.nekohasekai.sagernet.R.layout.layout_main_v2, LAYOUT_LAYOUTMAINV2);
  }

  /**
   * Returns the two library mappers that this app's bindings depend on, building a new instance of
   * each on every call; this mapper itself answers only for the layouts in its own tables.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Looks the id up in InnerBrLookup, so 3 gives "country", matching BR.country; an id not in the
   * table gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Resolves a single-root layout: a resource id not in INTERNAL_LAYOUT_ID_LOOKUP reads as 0 and
   * falls through to null, meaning this mapper does not handle it. For a known id the root view
   * must carry a tag equal to the expected string; for example activity_login maps to 2 and needs
   * the tag "layout/activity_login_0" to build an ActivityLoginBindingImpl, while any other tag
   * throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view without a tag cannot be checked against the expected layout string, so it fails at
      // once with a RuntimeException rather than an IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with the layout name wrapped in the "layout/" prefix and "_0"
      // suffix; equals is called on the literal, so a tag that is not a String simply fails the
      // comparison.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLINESEARCHCONDITIONS: {
          if("layout/activity_line_search_conditions_0".equals(tag)) {
            return new ActivityLineSearchConditionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_line_search_conditions is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROXYLINE: {
          if("layout/activity_proxy_line_0".equals(tag)) {
            return new ActivityProxyLineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_proxy_line is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTART: {
          if("layout/activity_start_0".equals(tag)) {
            return new ActivityStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_start is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAPPUPDATE: {
          if("layout/dialog_app_update_0".equals(tag)) {
            return new DialogAppUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_app_update is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFEEDBACK: {
          if("layout/dialog_feedback_0".equals(tag)) {
            return new DialogFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCUSTOM: {
          if("layout/fragment_custom_0".equals(tag)) {
            return new FragmentCustomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_custom is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXTRACT: {
          if("layout/fragment_extract_0".equals(tag)) {
            return new FragmentExtractBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_extract is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCITYCONDITIONS: {
          if("layout/item_city_conditions_0".equals(tag)) {
            return new ItemCityConditionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_city_conditions is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOUNTRYCONDITIONS: {
          if("layout/item_country_conditions_0".equals(tag)) {
            return new ItemCountryConditionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_country_conditions is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMISPCONDITIONS: {
          if("layout/item_isp_conditions_0".equals(tag)) {
            return new ItemIspConditionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_isp_conditions is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROXYLINE: {
          if("layout/item_proxy_line_0".equals(tag)) {
            return new ItemProxyLineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_proxy_line is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTATECONDITIONS: {
          if("layout/item_state_conditions_0".equals(tag)) {
            return new ItemStateConditionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_state_conditions is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMAINV2: {
          if("layout/layout_main_v2_0".equals(tag)) {
            return new LayoutMainV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_main_v2 is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is unknown to this mapper, since every known case either
    // returns a binding or throws.
    return null;
  }

  /**
   * Reverse of the tag check: maps a tag string such as "layout/item_isp_conditions_0" to
   * R.layout.item_isp_conditions through InnerLayoutIdLookup. A null tag, or one not in the table,
   * gives 0, the same not-found value that INTERNAL_LAYOUT_ID_LOOKUP uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check guards the unboxing, which would throw NullPointerException on a missing key.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Multi-root variant: a null or empty array gives null before any lookup, and for a known layout
   * the first view must have a tag. No layout is matched after that check, so every path ends in
   * null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is read; the other roots are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Property id to name, the inverse of the BR constants; the ids 0 to 6 here must stay in step
   * with BR, or convertBrIdToString returns the wrong name.
   */
  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "app");
      sKeys.put(2, "city");
      sKeys.put(3, "country");
      sKeys.put(4, "isp");
      sKeys.put(5, "line");
      sKeys.put(6, "state");
    }

    /**
     * Private constructor, as the class only holds the static table.
     */
    private InnerBrLookup() {}
  }

  /**
   * Tag string to layout resource id, read only by getLayoutId; the keys are the same strings that
   * getDataBinder compares view tags against.
   */
  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/activity_line_search_conditions_0", io.nekohasekai.sagernet.R.layout.activity_line_search_conditions);
      sKeys.put("layout/activity_login_0", io.nekohasekai.sagernet.R.layout.activity_login);
      sKeys.put("layout/activity_proxy_line_0", io.nekohasekai.sagernet.R.layout.activity_proxy_line);
      sKeys.put("layout/activity_start_0", io.nekohasekai.sagernet.R.layout.activity_start);
      sKeys.put("layout/dialog_app_update_0", io.nekohasekai.sagernet.R.layout.dialog_app_update);
      sKeys.put("layout/dialog_feedback_0", io.nekohasekai.sagernet.R.layout.dialog_feedback);
      sKeys.put("layout/fragment_custom_0", io.nekohasekai.sagernet.R.layout.fragment_custom);
      sKeys.put("layout/fragment_extract_0", io.nekohasekai.sagernet.R.layout.fragment_extract);
      sKeys.put("layout/item_city_conditions_0", io.nekohasekai.sagernet.R.layout.item_city_conditions);
      sKeys.put("layout/item_country_conditions_0", io.nekohasekai.sagernet.R.layout.item_country_conditions);
      sKeys.put("layout/item_isp_conditions_0", io.nekohasekai.sagernet.R.layout.item_isp_conditions);
      sKeys.put("layout/item_proxy_line_0", io.nekohasekai.sagernet.R.layout.item_proxy_line);
      sKeys.put("layout/item_state_conditions_0", io.nekohasekai.sagernet.R.layout.item_state_conditions);
      sKeys.put("layout/layout_main_v2_0", io.nekohasekai.sagernet.R.layout.layout_main_v2);
    }

    private InnerLayoutIdLookup() {}
  }
}
