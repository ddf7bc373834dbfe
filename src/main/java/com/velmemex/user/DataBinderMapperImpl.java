/*
 * Turns the root view of an inflated layout into the typed binding object for one of fourteen
 * layouts in this user module, and answers the reverse lookups a DataBinderMapper must provide. A
 * layout resource id is first mapped to a small local number through INTERNAL_LAYOUT_ID_LOOKUP.
 * The switch in getDataBinder then checks the view's tag against the exact tag string for that
 * layout and builds the matching binding. getLayoutId goes the other way, from tag string to
 * resource id, and convertBrIdToString turns a variable id into its name. The two nested holder
 * classes fill their tables on first use, and collectDependencies returns the four other mappers
 * listed there.
 */
package com.velmemex.user;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velmemex.user.databinding.AboutUsFragmentBindingImpl;
import com.velmemex.user.databinding.ChangeIdFragmentBindingImpl;
import com.velmemex.user.databinding.ChangePasswordFragmentBindingImpl;
import com.velmemex.user.databinding.ChangePhoneFragmentBindingImpl;
import com.velmemex.user.databinding.ChoosePicFragmentBindingImpl;
import com.velmemex.user.databinding.ChooseSchoolFragmentBindingImpl;
import com.velmemex.user.databinding.FeedbackFragmentBindingImpl;
import com.velmemex.user.databinding.FragmentUserBindingImpl;
import com.velmemex.user.databinding.PlaySettingFragmentBindingImpl;
import com.velmemex.user.databinding.StudyStatisticsFragmentBindingImpl;
import com.velmemex.user.databinding.SystemSettingFragmentBindingImpl;
import com.velmemex.user.databinding.UserClassFragmentBindingImpl;
import com.velmemex.user.databinding.UserClassItemLayoutBindingImpl;
import com.velmemex.user.databinding.UserInfoFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All state is in static tables filled once by static initializers, and instances carry no fields
 * of their own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1, not 0, because SparseIntArray.get returns 0 for a key it
   * lacks. A result of 0 therefore has to mean "not a layout of this module".
   */
  private static final int LAYOUT_ABOUTUSFRAGMENT = 1;

  private static final int LAYOUT_CHANGEIDFRAGMENT = 2;

  private static final int LAYOUT_CHANGEPASSWORDFRAGMENT = 3;

  private static final int LAYOUT_CHANGEPHONEFRAGMENT = 4;

  private static final int LAYOUT_CHOOSEPICFRAGMENT = 5;

  private static final int LAYOUT_CHOOSESCHOOLFRAGMENT = 6;

  private static final int LAYOUT_FEEDBACKFRAGMENT = 7;

  private static final int LAYOUT_FRAGMENTUSER = 8;

  private static final int LAYOUT_PLAYSETTINGFRAGMENT = 9;

  private static final int LAYOUT_STUDYSTATISTICSFRAGMENT = 10;

  private static final int LAYOUT_SYSTEMSETTINGFRAGMENT = 11;

  private static final int LAYOUT_USERCLASSFRAGMENT = 12;

  private static final int LAYOUT_USERCLASSITEMLAYOUT = 13;

  private static final int LAYOUT_USERINFOFRAGMENT = 14;

  /**
   * Initial capacity 14 matches the fourteen layouts put in below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Keys are this module's R.layout resource ids and values are the local numbers above. The
    // switch in getDataBinder reaches a layout only if that layout is entered here with its own
    // number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.about_us_fragment, LAYOUT_ABOUTUSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.change_id_fragment, LAYOUT_CHANGEIDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.change_password_fragment, LAYOUT_CHANGEPASSWORDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.change_phone_fragment, LAYOUT_CHANGEPHONEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.choose_pic_fragment, LAYOUT_CHOOSEPICFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.choose_school_fragment, LAYOUT_CHOOSESCHOOLFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feedback_fragment, LAYOUT_FEEDBACKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user, LAYOUT_FRAGMENTUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.play_setting_fragment, LAYOUT_PLAYSETTINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.study_statistics_fragment, LAYOUT_STUDYSTATISTICSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.system_setting_fragment, LAYOUT_SYSTEMSETTINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_class_fragment, LAYOUT_USERCLASSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_class_item_layout, LAYOUT_USERCLASSITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_info_fragment, LAYOUT_USERINFOFRAGMENT);
  }

  /**
   * Returns a binding for a single-root view. A layout not in the table gives null, a known layout
   * whose view has no tag throws RuntimeException, and a tag other than the expected string throws
   * IllegalArgumentException quoting the received tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For example, R.layout.feedback_fragment gives 7, while a layout id from another module gives
    // the default 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is compared as a string inside the switch, so a null tag is rejected first, with
      // one plain RuntimeException that is the same for all fourteen layouts.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ABOUTUSFRAGMENT: {
          // The constant is on the left of equals, so a tag that is not a String simply fails the
          // match and reaches the throw below instead of causing a cast error.
          if ("layout/about_us_fragment_0".equals(tag)) {
            return new AboutUsFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for about_us_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CHANGEIDFRAGMENT: {
          if ("layout/change_id_fragment_0".equals(tag)) {
            return new ChangeIdFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for change_id_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CHANGEPASSWORDFRAGMENT: {
          if ("layout/change_password_fragment_0".equals(tag)) {
            return new ChangePasswordFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for change_password_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CHANGEPHONEFRAGMENT: {
          if ("layout/change_phone_fragment_0".equals(tag)) {
            return new ChangePhoneFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for change_phone_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CHOOSEPICFRAGMENT: {
          if ("layout/choose_pic_fragment_0".equals(tag)) {
            return new ChoosePicFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for choose_pic_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CHOOSESCHOOLFRAGMENT: {
          if ("layout/choose_school_fragment_0".equals(tag)) {
            return new ChooseSchoolFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for choose_school_fragment is invalid. Received: " + tag);
        }
        // Every case has this shape: localizedLayoutId 7 together with the tag
        // "layout/feedback_fragment_0" builds a FeedbackFragmentBindingImpl on the given view.
        case  LAYOUT_FEEDBACKFRAGMENT: {
          if ("layout/feedback_fragment_0".equals(tag)) {
            return new FeedbackFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for feedback_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSER: {
          if ("layout/fragment_user_0".equals(tag)) {
            return new FragmentUserBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYSETTINGFRAGMENT: {
          if ("layout/play_setting_fragment_0".equals(tag)) {
            return new PlaySettingFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for play_setting_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_STUDYSTATISTICSFRAGMENT: {
          if ("layout/study_statistics_fragment_0".equals(tag)) {
            return new StudyStatisticsFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for study_statistics_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SYSTEMSETTINGFRAGMENT: {
          if ("layout/system_setting_fragment_0".equals(tag)) {
            return new SystemSettingFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for system_setting_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_USERCLASSFRAGMENT: {
          if ("layout/user_class_fragment_0".equals(tag)) {
            return new UserClassFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_class_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_USERCLASSITEMLAYOUT: {
          if ("layout/user_class_item_layout_0".equals(tag)) {
            return new UserClassItemLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_class_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_USERINFOFRAGMENT: {
          if ("layout/user_info_fragment_0".equals(tag)) {
            return new UserInfoFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for user_info_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, since the table holds just the values 1 to 14 and each
    // of those cases returns or throws inside the switch.
    return null;
  }

  /**
   * Multi-root variant: a null or empty array gives null, and a known layout whose first view has
   * no tag throws. Every other input also ends in null, so no binding is ever built from a view
   * array here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the rest of the array is never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverses the tag check in getDataBinder: "layout/user_info_fragment_0" yields
   * R.layout.user_info_fragment, and a null or unknown tag yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing because HashMap.get returns null for an absent key, and
    // unboxing null would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Any id outside 0 to 19 gives null, because SparseArray.get returns null for a missing key; for
   * instance 13 gives "statisticsViewModel".
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four mappers added, and each call builds a fresh list with new mapper
    // instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velmemex.base.DataBinderMapperImpl());
    result.add(new com.velmemex.res.DataBinderMapperImpl());
    result.add(new me.goldze.mvvmhabit.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeping the table in a nested class means Java fills it on the first access to sKeys, from
   * convertBrIdToString, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Twenty entries with ids 0 through 19 and no gaps, in sorted order of name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(20);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "aboutUsViewModel");
      sKeys.put(2, "changeIdViewModel");
      sKeys.put(3, "changePasswordViewModel");
      sKeys.put(4, "changePhoneViewModel");
      sKeys.put(5, "choosePicViewModel");
      sKeys.put(6, "chooseSchoolViewModel");
      sKeys.put(7, "faceNewViewModel");
      sKeys.put(8, "feedbackViewModel");
      sKeys.put(9, "h5ActivityViewModel");
      sKeys.put(10, "playSettingViewModel");
      sKeys.put(11, "shareItemViewModel");
      sKeys.put(12, "shareViewModel");
      sKeys.put(13, "statisticsViewModel");
      sKeys.put(14, "systemSettingViewModel");
      sKeys.put(15, "topBarViewModel");
      sKeys.put(16, "userClassItemViewModel");
      sKeys.put(17, "userClassViewModel");
      sKeys.put(18, "userInfoViewModel");
      sKeys.put(19, "userViewModel");
    }
  }

  /**
   * Filled lazily in the same way, on the first getLayoutId call that gets past its null check.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      // Each tag string here must equal the one tested in the matching case of getDataBinder, or
      // the two methods would map the same layout differently.
      sKeys.put("layout/about_us_fragment_0", com.velmemex.user.R.layout.about_us_fragment);
      sKeys.put("layout/change_id_fragment_0", com.velmemex.user.R.layout.change_id_fragment);
      sKeys.put("layout/change_password_fragment_0", com.velmemex.user.R.layout.change_password_fragment);
      sKeys.put("layout/change_phone_fragment_0", com.velmemex.user.R.layout.change_phone_fragment);
      sKeys.put("layout/choose_pic_fragment_0", com.velmemex.user.R.layout.choose_pic_fragment);
      sKeys.put("layout/choose_school_fragment_0", com.velmemex.user.R.layout.choose_school_fragment);
      sKeys.put("layout/feedback_fragment_0", com.velmemex.user.R.layout.feedback_fragment);
      sKeys.put("layout/fragment_user_0", com.velmemex.user.R.layout.fragment_user);
      sKeys.put("layout/play_setting_fragment_0", com.velmemex.user.R.layout.play_setting_fragment);
      sKeys.put("layout/study_statistics_fragment_0", com.velmemex.user.R.layout.study_statistics_fragment);
      sKeys.put("layout/system_setting_fragment_0", com.velmemex.user.R.layout.system_setting_fragment);
      sKeys.put("layout/user_class_fragment_0", com.velmemex.user.R.layout.user_class_fragment);
      sKeys.put("layout/user_class_item_layout_0", com.velmemex.user.R.layout.user_class_item_layout);
      sKeys.put("layout/user_info_fragment_0", com.velmemex.user.R.layout.user_info_fragment);
    }
  }
}
