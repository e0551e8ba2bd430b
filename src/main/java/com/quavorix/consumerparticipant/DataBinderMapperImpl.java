/*
 * Connects Android layout resource ids and root-view tags to the generated data-binding classes
 * for seventeen layouts. getDataBinder turns an R.layout id into a small private code through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the expected
 * "layout/<name>_0" string before constructing the matching binding. getLayoutId goes the other
 * way, from a tag back to the resource id, and convertBrIdToString turns binding-variable ids into
 * names. collectDependencies supplies the base-adapters mapper so its layouts can be resolved as
 * well. All lookup tables are static, filled once at class initialization and only read by the
 * methods shown.
 */
package com.quavorix.consumerparticipant;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quavorix.consumerparticipant.databinding.ActivityMenuBindingImpl;
import com.quavorix.consumerparticipant.databinding.ActivityNoNavbarBindingImpl;
import com.quavorix.consumerparticipant.databinding.AppBarMenuBindingImpl;
import com.quavorix.consumerparticipant.databinding.AppNoNavbarBindingImpl;
import com.quavorix.consumerparticipant.databinding.ContentMenuBindingImpl;
import com.quavorix.consumerparticipant.databinding.ContentNoNavbarBindingImpl;
import com.quavorix.consumerparticipant.databinding.CordovaBindingImpl;
import com.quavorix.consumerparticipant.databinding.DialogPermissionsBindingImpl;
import com.quavorix.consumerparticipant.databinding.FragmentBindingImpl;
import com.quavorix.consumerparticipant.databinding.FragmentLfgdialogBindingImpl;
import com.quavorix.consumerparticipant.databinding.FragmentLfgerrorAlertBindingImpl;
import com.quavorix.consumerparticipant.databinding.FragmentLfgpoorNetworkDialogBindingImpl;
import com.quavorix.consumerparticipant.databinding.LfLoadingBindingImpl;
import com.quavorix.consumerparticipant.databinding.LfProgressBindingImpl;
import com.quavorix.consumerparticipant.databinding.LfSplashscreenBindingImpl;
import com.quavorix.consumerparticipant.databinding.NavHeaderMenuBindingImpl;
import com.quavorix.consumerparticipant.databinding.ToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The private layout codes run from 1 to 17 and deliberately skip 0, because SparseIntArray.get
   * returns 0 for a missing key; 0 therefore means "not one of this module's layouts".
   */
  private static final int LAYOUT_ACTIVITYMENU = 1;

  private static final int LAYOUT_ACTIVITYNONAVBAR = 2;

  private static final int LAYOUT_APPBARMENU = 3;

  private static final int LAYOUT_APPNONAVBAR = 4;

  private static final int LAYOUT_CONTENTMENU = 5;

  private static final int LAYOUT_CONTENTNONAVBAR = 6;

  private static final int LAYOUT_CORDOVA = 7;

  private static final int LAYOUT_DIALOGPERMISSIONS = 8;

  private static final int LAYOUT_FRAGMENT = 9;

  private static final int LAYOUT_FRAGMENTLFGDIALOG = 10;

  private static final int LAYOUT_FRAGMENTLFGERRORALERT = 11;

  private static final int LAYOUT_FRAGMENTLFGPOORNETWORKDIALOG = 12;

  private static final int LAYOUT_LFLOADING = 13;

  private static final int LAYOUT_LFPROGRESS = 14;

  private static final int LAYOUT_LFSPLASHSCREEN = 15;

  private static final int LAYOUT_NAVHEADERMENU = 16;

  private static final int LAYOUT_TOOLBAR = 17;

  /**
   * Sized for the seventeen entries put below. Keys are real resource ids, which are large and
   * unrelated, so a sparse array is used instead of a plain array indexed by id.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    // Each resource id must appear once; a repeated put would silently replace the earlier code
    // and route that layout to the wrong case in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_menu, LAYOUT_ACTIVITYMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_no_navbar, LAYOUT_ACTIVITYNONAVBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_menu, LAYOUT_APPBARMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_no_navbar, LAYOUT_APPNONAVBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_menu, LAYOUT_CONTENTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_no_navbar, LAYOUT_CONTENTNONAVBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cordova, LAYOUT_CORDOVA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_permissions, LAYOUT_DIALOGPERMISSIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment, LAYOUT_FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lfgdialog, LAYOUT_FRAGMENTLFGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lfgerror_alert, LAYOUT_FRAGMENTLFGERRORALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lfgpoor_network_dialog, LAYOUT_FRAGMENTLFGPOORNETWORKDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lf_loading, LAYOUT_LFLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lf_progress, LAYOUT_LFPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lf_splashscreen, LAYOUT_LFSPLASHSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_header_menu, LAYOUT_NAVHEADERMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar, LAYOUT_TOOLBAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.toolbar yields 17 and reaches the LAYOUT_TOOLBAR case. An id absent
    // from the table yields 0, skips the whole block and ends in the null return below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is only read once the layout is known to belong here, so views from other modules
      // are never checked or rejected by this mapper.
      final Object tag = view.getTag();
      // A layout this mapper owns but whose root has no tag cannot be matched to a binding, so
      // this fails loudly instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMENU: {
          // Calling equals on the literal means a tag that is not a String, or is a different
          // string, simply fails the test and falls through to the exception rather than throwing
          // a ClassCastException.
          if ("layout/activity_menu_0".equals(tag)) {
            return new ActivityMenuBindingImpl(component, view);
          }
          // The message includes the received tag so a mismatch between the inflated view and the
          // requested layout id can be traced.
          throw new IllegalArgumentException("The tag for activity_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNONAVBAR: {
          if ("layout/activity_no_navbar_0".equals(tag)) {
            return new ActivityNoNavbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_no_navbar is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBARMENU: {
          if ("layout/app_bar_menu_0".equals(tag)) {
            return new AppBarMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_APPNONAVBAR: {
          if ("layout/app_no_navbar_0".equals(tag)) {
            return new AppNoNavbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_no_navbar is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTMENU: {
          if ("layout/content_menu_0".equals(tag)) {
            return new ContentMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTNONAVBAR: {
          if ("layout/content_no_navbar_0".equals(tag)) {
            return new ContentNoNavbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_no_navbar is invalid. Received: " + tag);
        }
        case  LAYOUT_CORDOVA: {
          if ("layout/cordova_0".equals(tag)) {
            return new CordovaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cordova is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPERMISSIONS: {
          if ("layout/dialog_permissions_0".equals(tag)) {
            return new DialogPermissionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_permissions is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT: {
          if ("layout/fragment_0".equals(tag)) {
            return new FragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLFGDIALOG: {
          if ("layout/fragment_lfgdialog_0".equals(tag)) {
            return new FragmentLfgdialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lfgdialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLFGERRORALERT: {
          if ("layout/fragment_lfgerror_alert_0".equals(tag)) {
            return new FragmentLfgerrorAlertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lfgerror_alert is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLFGPOORNETWORKDIALOG: {
          if ("layout/fragment_lfgpoor_network_dialog_0".equals(tag)) {
            return new FragmentLfgpoorNetworkDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lfgpoor_network_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LFLOADING: {
          if ("layout/lf_loading_0".equals(tag)) {
            return new LfLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lf_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_LFPROGRESS: {
          if ("layout/lf_progress_0".equals(tag)) {
            return new LfProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lf_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_LFSPLASHSCREEN: {
          if ("layout/lf_splashscreen_0".equals(tag)) {
            return new LfSplashscreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lf_splashscreen is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVHEADERMENU: {
          if ("layout/nav_header_menu_0".equals(tag)) {
            return new NavHeaderMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nav_header_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBAR: {
          if ("layout/toolbar_0".equals(tag)) {
            return new ToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Null means "not handled here", which lets the caller try other mappers, such as the one
    // returned by collectDependencies.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This variant receives several root views. A null or empty array is treated as "nothing to
    // bind" and returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is checked, so a missing tag on any later view goes
      // unnoticed here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout has a case in this switch, so after the tag check every id, known or not,
      // reaches the null return.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, which no Android resource id uses, so callers can
    // test the result against 0.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/toolbar_0" gives R.layout.toolbar. The null check avoids unboxing a
    // missing entry, which would throw a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ids 0 and 1 have names; SparseArray.get returns null for any other id, and that null is
    // passed straight back.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list and a new base-adapters mapper are built on every call, with capacity 1 matching
    // the single dependency.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for the variable-id names. Its static block runs the first time sKeys is used,
   * under Java class-initialization rules, not when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // The ids used as keys here must match the integer ids the generated bindings pass in.
      sKeys.put(0, "_all");
      sKeys.put(1, "errType");
    }
  }

  /**
   * Holds the reverse of the tag checks in getDataBinder, from tag string to resource id. It is
   * also filled lazily, on the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      // Each key must match exactly the string tested for the same layout in getDataBinder.
      // Otherwise getLayoutId and getDataBinder would disagree about which tag belongs to which
      // layout.
      sKeys.put("layout/activity_menu_0", com.quavorix.consumerparticipant.R.layout.activity_menu);
      sKeys.put("layout/activity_no_navbar_0", com.quavorix.consumerparticipant.R.layout.activity_no_navbar);
      sKeys.put("layout/app_bar_menu_0", com.quavorix.consumerparticipant.R.layout.app_bar_menu);
      sKeys.put("layout/app_no_navbar_0", com.quavorix.consumerparticipant.R.layout.app_no_navbar);
      sKeys.put("layout/content_menu_0", com.quavorix.consumerparticipant.R.layout.content_menu);
      sKeys.put("layout/content_no_navbar_0", com.quavorix.consumerparticipant.R.layout.content_no_navbar);
      sKeys.put("layout/cordova_0", com.quavorix.consumerparticipant.R.layout.cordova);
      sKeys.put("layout/dialog_permissions_0", com.quavorix.consumerparticipant.R.layout.dialog_permissions);
      sKeys.put("layout/fragment_0", com.quavorix.consumerparticipant.R.layout.fragment);
      sKeys.put("layout/fragment_lfgdialog_0", com.quavorix.consumerparticipant.R.layout.fragment_lfgdialog);
      sKeys.put("layout/fragment_lfgerror_alert_0", com.quavorix.consumerparticipant.R.layout.fragment_lfgerror_alert);
      sKeys.put("layout/fragment_lfgpoor_network_dialog_0", com.quavorix.consumerparticipant.R.layout.fragment_lfgpoor_network_dialog);
      sKeys.put("layout/lf_loading_0", com.quavorix.consumerparticipant.R.layout.lf_loading);
      sKeys.put("layout/lf_progress_0", com.quavorix.consumerparticipant.R.layout.lf_progress);
      sKeys.put("layout/lf_splashscreen_0", com.quavorix.consumerparticipant.R.layout.lf_splashscreen);
      sKeys.put("layout/nav_header_menu_0", com.quavorix.consumerparticipant.R.layout.nav_header_menu);
      sKeys.put("layout/toolbar_0", com.quavorix.consumerparticipant.R.layout.toolbar);
    }
  }
}
