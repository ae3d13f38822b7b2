/*
 * Turns a layout resource id plus its inflated root view into the matching binding object, and
 * answers the reverse lookups the binding runtime asks for. getDataBinder maps the resource id
 * through INTERNAL_LAYOUT_ID_LOOKUP to a local code from 1 to 23, then checks the root view's tag
 * against an expected string before it constructs the binding class; ids not in the table give
 * null. getLayoutId goes from a tag string back to a resource id, and convertBrIdToString from a
 * property id to its name, each through its own nested table. All tables are filled in static
 * initialisers and only read afterwards.
 */
package com.zaltevia.app;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.zaltevia.app.databinding.ActivityFindPwdBindingImpl;
import com.zaltevia.app.databinding.ActivityLoginBindingImpl;
import com.zaltevia.app.databinding.ActivityRegBindingImpl;
import com.zaltevia.app.databinding.ActivitySetBindingImpl;
import com.zaltevia.app.databinding.ActivityUpdateEmailBindingImpl;
import com.zaltevia.app.databinding.ActivityUpdatePhone2pwdBindingImpl;
import com.zaltevia.app.databinding.ActivityUpdatePhoneBindingImpl;
import com.zaltevia.app.databinding.ActivityUpdatePwdBindingImpl;
import com.zaltevia.app.databinding.ActivityUserSpaceBindingImpl;
import com.zaltevia.app.databinding.ActivityWelcomeBindingImpl;
import com.zaltevia.app.databinding.FragmentHomeBindingImpl;
import com.zaltevia.app.databinding.FragmentNoticeBindingImpl;
import com.zaltevia.app.databinding.FragmentRelateUserBindingImpl;
import com.zaltevia.app.databinding.FragmentTrendBindingImpl;
import com.zaltevia.app.databinding.FragmentUserAlbumBindingImpl;
import com.zaltevia.app.databinding.FragmentUserDiaryBindingImpl;
import com.zaltevia.app.databinding.FragmentUserInfoBindingImpl;
import com.zaltevia.app.databinding.FragmentUserTrendBindingImpl;
import com.zaltevia.app.databinding.ViewMainLeftUserBindingImpl;
import com.zaltevia.app.databinding.ViewMainTabBindingImpl;
import com.zaltevia.app.databinding.ViewMoreActionItemBindingImpl;
import com.zaltevia.app.databinding.ViewNoticeItemBindingImpl;
import com.zaltevia.app.databinding.ViewRegUseNameItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each supported layout is recorded in four places that have to agree: a LAYOUT_ constant, a put
 * into INTERNAL_LAYOUT_ID_LOOKUP, a case in getDataBinder with its tag literal, and an entry in
 * InnerLayoutIdLookup keyed by that same literal. Leaving one out gives null from getDataBinder, 0
 * from getLayoutId, or a thrown tag error.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold, and getDataBinder treats 0 as not one of this module's layouts, so a code of 0 would
   * make its layout unreachable. Codes must also stay distinct, since each selects one switch
   * case.
   */
  private static final int LAYOUT_ACTIVITYFINDPWD = 1;

  private static final int LAYOUT_ACTIVITYLOGIN = 2;

  private static final int LAYOUT_ACTIVITYREG = 3;

  private static final int LAYOUT_ACTIVITYSET = 4;

  private static final int LAYOUT_ACTIVITYUPDATEEMAIL = 5;

  private static final int LAYOUT_ACTIVITYUPDATEPHONE = 6;

  private static final int LAYOUT_ACTIVITYUPDATEPHONE2PWD = 7;

  private static final int LAYOUT_ACTIVITYUPDATEPWD = 8;

  private static final int LAYOUT_ACTIVITYUSERSPACE = 9;

  private static final int LAYOUT_ACTIVITYWELCOME = 10;

  private static final int LAYOUT_FRAGMENTHOME = 11;

  private static final int LAYOUT_FRAGMENTNOTICE = 12;

  private static final int LAYOUT_FRAGMENTRELATEUSER = 13;

  private static final int LAYOUT_FRAGMENTTREND = 14;

  private static final int LAYOUT_FRAGMENTUSERALBUM = 15;

  private static final int LAYOUT_FRAGMENTUSERDIARY = 16;

  private static final int LAYOUT_FRAGMENTUSERINFO = 17;

  private static final int LAYOUT_FRAGMENTUSERTREND = 18;

  private static final int LAYOUT_VIEWMAINLEFTUSER = 19;

  private static final int LAYOUT_VIEWMAINTAB = 20;

  private static final int LAYOUT_VIEWMOREACTIONITEM = 21;

  private static final int LAYOUT_VIEWNOTICEITEM = 22;

  private static final int LAYOUT_VIEWREGUSENAMEITEM = 23;

  /**
   * Keyed by the app's R.layout resource id and valued by the local code above, so the switch in
   * getDataBinder works on the small codes 1 to 23 rather than on the resource ids; the capacity
   * of 23 equals the number of entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

  static {
    // Runs once when the class is initialised, so the table is complete before any getDataBinder
    // call can read it; nothing in the class writes to it afterwards.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaltevia.app.R.layout.activity_find_pwd, LAYOUT_ACTIVITYFINDPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaltevia.app.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaltevia.app.R.layout.activity_reg, LAYOUT_ACTIVITYREG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaltevia.app.R.layout.activity_set, LAYOUT_ACTIVITYSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaltevia.app.R.layout.activity_update_email, LAYOUT_ACTIVITYUPDATEEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaltevia.app.R.layout.activity_update_phone, LAYOUT_ACTIVITYUPDATEPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaltevia.app.R.layout.activity_update_phone2pwd, LAYOUT_ACTIVITYUPDATEPHONE2PWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaltevia.app.R.layout.activity_update_pwd, LAYOUT_ACTIVITYUPDATEPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaltevia.app.R.layout.activity_user_space, LAYOUT_ACTIVITYUSERSPACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaltevia.app.R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaltevia.app.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaltevia.app.R.layout.fragment_notice, LAYOUT_FRAGMENTNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaltevia.app.R.layout.fragment_relate_user, LAYOUT_FRAGMENTRELATEUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaltevia.app.R.layout.fragment_trend, LAYOUT_FRAGMENTTREND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaltevia.app.R.layout.fragment_user_album, LAYOUT_FRAGMENTUSERALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaltevia.app.R.layout.fragment_user_diary, LAYOUT_FRAGMENTUSERDIARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaltevia.app.R.layout.fragment_user_info, LAYOUT_FRAGMENTUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaltevia.app.R.layout.fragment_user_trend, LAYOUT_FRAGMENTUSERTREND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaltevia.app.R.layout.view_main_left_user, LAYOUT_VIEWMAINLEFTUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaltevia.app.R.layout.view_main_tab, LAYOUT_VIEWMAINTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaltevia.app.R.layout.view_more_action_item, LAYOUT_VIEWMOREACTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaltevia.app.R.layout.view_notice_item, LAYOUT_VIEWNOTICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zaltevia.app.R.layout.view_reg_use_name_item, LAYOUT_VIEWREGUSENAMEITEM);
  }

  /**
   * Single-root case: returns a new binding for a known layout whose root carries the right tag,
   * null for a layout id the table does not hold, and throws for a known layout with a missing or
   * wrong tag. A new binding object is built on every call; nothing is cached here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: R.layout.activity_login yields 2, while any resource id absent from the table
    // yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero skips the tag check and falls through to return null, so layouts outside this table
    // never throw here.
    if(localizedLayoutId > 0) {
      // The tag is read once before the switch because every case compares it; a null tag is
      // rejected for all known layouts with the same RuntimeException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFINDPWD: {
          // Calling equals on the literal rather than on the tag means a tag of another type, such
          // as an Integer, simply compares false. Trace: code 1 with tag
          // "layout/activity_find_pwd_0" builds ActivityFindPwdBindingImpl; code 1 with tag
          // "layout/activity_login_0" reaches the throw below.
          if ("layout/activity_find_pwd_0".equals(tag)) {
            return new ActivityFindPwdBindingImpl(bindingComponent, view);
          }
          // A known layout with the wrong tag throws instead of returning null, so the caller sees
          // the mismatch and the received tag in the message rather than a silently missing
          // binding.
          throw new IllegalArgumentException("The tag for activity_find_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREG: {
          if ("layout/activity_reg_0".equals(tag)) {
            return new ActivityRegBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_reg is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSET: {
          if ("layout/activity_set_0".equals(tag)) {
            return new ActivitySetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPDATEEMAIL: {
          if ("layout/activity_update_email_0".equals(tag)) {
            return new ActivityUpdateEmailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_update_email is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPDATEPHONE: {
          if ("layout/activity_update_phone_0".equals(tag)) {
            return new ActivityUpdatePhoneBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_update_phone is invalid. Received: " + tag);
        }
        // The tag literal keeps the digit 2 as in the resource name, and must match the key in
        // InnerLayoutIdLookup character for character.
        case  LAYOUT_ACTIVITYUPDATEPHONE2PWD: {
          if ("layout/activity_update_phone2pwd_0".equals(tag)) {
            return new ActivityUpdatePhone2pwdBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_update_phone2pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPDATEPWD: {
          if ("layout/activity_update_pwd_0".equals(tag)) {
            return new ActivityUpdatePwdBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_update_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERSPACE: {
          if ("layout/activity_user_space_0".equals(tag)) {
            return new ActivityUserSpaceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_space is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTICE: {
          if ("layout/fragment_notice_0".equals(tag)) {
            return new FragmentNoticeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRELATEUSER: {
          if ("layout/fragment_relate_user_0".equals(tag)) {
            return new FragmentRelateUserBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_relate_user is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTREND: {
          if ("layout/fragment_trend_0".equals(tag)) {
            return new FragmentTrendBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trend is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERALBUM: {
          if ("layout/fragment_user_album_0".equals(tag)) {
            return new FragmentUserAlbumBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_album is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERDIARY: {
          if ("layout/fragment_user_diary_0".equals(tag)) {
            return new FragmentUserDiaryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_diary is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERINFO: {
          if ("layout/fragment_user_info_0".equals(tag)) {
            return new FragmentUserInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERTREND: {
          if ("layout/fragment_user_trend_0".equals(tag)) {
            return new FragmentUserTrendBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_trend is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMAINLEFTUSER: {
          if ("layout/view_main_left_user_0".equals(tag)) {
            return new ViewMainLeftUserBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_main_left_user is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMAINTAB: {
          if ("layout/view_main_tab_0".equals(tag)) {
            return new ViewMainTabBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_main_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMOREACTIONITEM: {
          if ("layout/view_more_action_item_0".equals(tag)) {
            return new ViewMoreActionItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_more_action_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNOTICEITEM: {
          if ("layout/view_notice_item_0".equals(tag)) {
            return new ViewNoticeItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_notice_item is invalid. Received: " + tag);
        }
        // Last of the 23 cases; every local code in the table has a case, so for codes 1 to 23 the
        // switch always returns or throws.
        case  LAYOUT_VIEWREGUSENAMEITEM: {
          if ("layout/view_reg_use_name_item_0".equals(tag)) {
            return new ViewRegUseNameItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_reg_use_name_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, since each nonzero code in the table ends in a return
    // or throw inside the switch.
    return null;
  }

  /**
   * Several-roots variant. A null or empty array gives null before any lookup; for a known layout
   * whose first view has no tag it throws; every other input ends in null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload; an unknown id skips the tag check and goes
    // straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; tags on the remaining views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder: maps a root tag string to its R.layout id, or to 0
   * when the tag is null or unknown, so 0 is the not-found value callers must test for.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null is answered before the map is touched, with the same 0 as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys triggers that class's static initialiser, so
    // this table is built on the first getLayoutId call. Example: "layout/fragment_home_0" returns
    // R.layout.fragment_home, while "layout/fragment_home_1" finds no key and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check guards the unboxing; returning a null Integer as int would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a property id to its name using the values from BR, e.g. 3 gives "action" and 1 gives
   * "tabModel"; an id not in the table, such as 5, comes back as null because SparseArray.get
   * returns null for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh one-element list on each call, holding a new instance of the mapper from the
   * library's baseAdapters package, so this mapper declares exactly one dependency.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Held in a nested class so the name table is built only when convertBrIdToString first reads
   * sKeys, not when the outer mapper class is loaded.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Entries mirror the constants in BR one for one, ids 0 to 4; if a BR value changes, the
      // matching key here has to change with it or ids and names will disagree.
      sKeys.put(0, "_all");
      sKeys.put(1, "tabModel");
      sKeys.put(2, "param");
      sKeys.put(3, "action");
      sKeys.put(4, "notice");
    }
  }

  /**
   * Keys are the same tag literals that getDataBinder compares against, values the matching
   * R.layout ids; a key that differs from the literal in the switch makes getLayoutId return 0 for
   * a tag that getDataBinder accepts.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(23);

    static {
      // Every key has the form "layout/" plus the resource name plus "_0", the same form as the
      // tags checked in getDataBinder.
      sKeys.put("layout/activity_find_pwd_0", com.zaltevia.app.R.layout.activity_find_pwd);
      sKeys.put("layout/activity_login_0", com.zaltevia.app.R.layout.activity_login);
      sKeys.put("layout/activity_reg_0", com.zaltevia.app.R.layout.activity_reg);
      sKeys.put("layout/activity_set_0", com.zaltevia.app.R.layout.activity_set);
      sKeys.put("layout/activity_update_email_0", com.zaltevia.app.R.layout.activity_update_email);
      sKeys.put("layout/activity_update_phone_0", com.zaltevia.app.R.layout.activity_update_phone);
      sKeys.put("layout/activity_update_phone2pwd_0", com.zaltevia.app.R.layout.activity_update_phone2pwd);
      sKeys.put("layout/activity_update_pwd_0", com.zaltevia.app.R.layout.activity_update_pwd);
      sKeys.put("layout/activity_user_space_0", com.zaltevia.app.R.layout.activity_user_space);
      sKeys.put("layout/activity_welcome_0", com.zaltevia.app.R.layout.activity_welcome);
      sKeys.put("layout/fragment_home_0", com.zaltevia.app.R.layout.fragment_home);
      sKeys.put("layout/fragment_notice_0", com.zaltevia.app.R.layout.fragment_notice);
      sKeys.put("layout/fragment_relate_user_0", com.zaltevia.app.R.layout.fragment_relate_user);
      sKeys.put("layout/fragment_trend_0", com.zaltevia.app.R.layout.fragment_trend);
      sKeys.put("layout/fragment_user_album_0", com.zaltevia.app.R.layout.fragment_user_album);
      sKeys.put("layout/fragment_user_diary_0", com.zaltevia.app.R.layout.fragment_user_diary);
      sKeys.put("layout/fragment_user_info_0", com.zaltevia.app.R.layout.fragment_user_info);
      sKeys.put("layout/fragment_user_trend_0", com.zaltevia.app.R.layout.fragment_user_trend);
      sKeys.put("layout/view_main_left_user_0", com.zaltevia.app.R.layout.view_main_left_user);
      sKeys.put("layout/view_main_tab_0", com.zaltevia.app.R.layout.view_main_tab);
      sKeys.put("layout/view_more_action_item_0", com.zaltevia.app.R.layout.view_more_action_item);
      sKeys.put("layout/view_notice_item_0", com.zaltevia.app.R.layout.view_notice_item);
      sKeys.put("layout/view_reg_use_name_item_0", com.zaltevia.app.R.layout.view_reg_use_name_item);
    }
  }
}
