/*
 * Connects this module's layouts to their binding classes for the androidx data binding library. A
 * resource id is first turned into a small local constant through a static table. A switch on that
 * constant checks the root view's tag and builds the matching binding. getLayoutId maps a tag
 * string back to a resource id, and convertBrIdToString maps a binding variable id to its name.
 * collectDependencies hands the library the mappers of other modules so it can consult them too.
 * Every table is filled once when its class loads and is only read afterwards.
 */
package com.velmemex.live;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velmemex.live.databinding.EvaluationItemBindingImpl;
import com.velmemex.live.databinding.EvaluationTitleItemBindingImpl;
import com.velmemex.live.databinding.LiveAskLayoutBindingImpl;
import com.velmemex.live.databinding.LiveCourseLayoutBindingImpl;
import com.velmemex.live.databinding.LivePlay2LayoutBindingImpl;
import com.velmemex.live.databinding.LivePlayChatBindingImpl;
import com.velmemex.live.databinding.LivePlayEavBindingImpl;
import com.velmemex.live.databinding.LivePptLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * These constants serve only as switch keys, so the gaps between them do not matter; each must
   * be positive and distinct, because a missing key reads back as 0, which getDataBinder treats as
   * "not a layout of this module".
   */
  private static final int LAYOUT_EVALUATIONITEM = 2;

  private static final int LAYOUT_EVALUATIONTITLEITEM = 3;

  private static final int LAYOUT_LIVEASKLAYOUT = 7;

  private static final int LAYOUT_LIVECOURSELAYOUT = 8;

  private static final int LAYOUT_LIVEPLAY2LAYOUT = 10;

  private static final int LAYOUT_LIVEPLAYCHAT = 11;

  private static final int LAYOUT_LIVEPLAYEAV = 13;

  private static final int LAYOUT_LIVEPPTLAYOUT = 15;

  /**
   * 15 is only an initial capacity; eight entries are put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Adding a layout here also needs a case in getDataBinder and an entry in InnerLayoutIdLookup,
    // or the tag check and the reverse lookup will not match.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.evaluation_item, LAYOUT_EVALUATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.evaluation_title_item, LAYOUT_EVALUATIONTITLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_ask_layout, LAYOUT_LIVEASKLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_course_layout, LAYOUT_LIVECOURSELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_play2_layout, LAYOUT_LIVEPLAY2LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_play_chat, LAYOUT_LIVEPLAYCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_play_eav, LAYOUT_LIVEPLAYEAV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_ppt_layout, LAYOUT_LIVEPPTLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so a layout id from another module fails the
    // > 0 test and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag must be present before the switch runs: a null tag throws RuntimeException, while
      // a non-null tag of the wrong value throws IllegalArgumentException naming the layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_EVALUATIONITEM: {
          // Only the "_0" tag string is accepted, so each layout here maps to exactly one binding
          // class; a view inflated from a layout whose root tag differs is rejected.
          if("layout/evaluation_item_0".equals(tag)) {
            return new EvaluationItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for evaluation_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EVALUATIONTITLEITEM: {
          if("layout/evaluation_title_item_0".equals(tag)) {
            return new EvaluationTitleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for evaluation_title_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEASKLAYOUT: {
          if("layout/live_ask_layout_0".equals(tag)) {
            return new LiveAskLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_ask_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVECOURSELAYOUT: {
          if("layout/live_course_layout_0".equals(tag)) {
            return new LiveCourseLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_course_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEPLAY2LAYOUT: {
          if("layout/live_play2_layout_0".equals(tag)) {
            return new LivePlay2LayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_play2_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEPLAYCHAT: {
          if("layout/live_play_chat_0".equals(tag)) {
            return new LivePlayChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_play_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEPLAYEAV: {
          if("layout/live_play_eav_0".equals(tag)) {
            return new LivePlayEavBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_play_eav is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEPPTLAYOUT: {
          if("layout/live_ppt_layout_0".equals(tag)) {
            return new LivePptLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_ppt_layout is invalid. Received: " + tag);
        }
      }
    }
    // Every constant in the lookup table has a case that either returns or throws, so this line is
    // reached only when the layout id is unknown, that is when localizedLayoutId is 0.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always in bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the tag's presence is checked; whether the layout id is known or
    // not, a non-null tag ends in null, since no case here builds a binding from several root
    // views.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as an unknown tag, so callers see a single "not found"
    // value.
    if (tag == null) {
      return 0;
    }
    // Lookup is by exact string, e.g. "layout/live_ppt_layout_0" yields R.layout.live_ppt_layout;
    // the null check on tmpVal keeps an absent tag from throwing while being unboxed to int.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key, so ids outside 0 to 41 give null; for
    // example id 25 gives "livePPTModel".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velmemex.base.DataBinderMapperImpl());
    result.add(new com.velmemex.course.DataBinderMapperImpl());
    result.add(new com.velmemex.res.DataBinderMapperImpl());
    result.add(new me.goldze.mvvmhabit.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class, so Java initializes this table only on the first access to it, not when
   * the outer mapper loads.
   */
  private static class InnerBrLookup {
    /**
     * Keys run 0 to 41 with no gaps, forty-two entries; key 0 maps to "_all".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(42);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "catalogViewModel");
      sKeys.put(2, "courseChapterNullViewModel");
      sKeys.put(3, "courseChapterPlayNullViewModel");
      sKeys.put(4, "courseChapterViewModel");
      sKeys.put(5, "courseDetailViewModel");
      sKeys.put(6, "courseDownloadViewModel");
      sKeys.put(7, "courseNameViewModel");
      sKeys.put(8, "coursePlayChapterItemViewModel");
      sKeys.put(9, "coursePlayLectureItemViewModel");
      sKeys.put(10, "coursePlayPracticeItemViewModel");
      sKeys.put(11, "coursePlaySectionViewModel");
      sKeys.put(12, "coursePlayViewModel");
      sKeys.put(13, "courseSectionViewModel");
      sKeys.put(14, "courseViewModel");
      sKeys.put(15, "downloadChildrenModel");
      sKeys.put(16, "downloadGroupViewModel");
      sKeys.put(17, "evaluationItemViewModel");
      sKeys.put(18, "evaluationTitleItemViewModel");
      sKeys.put(19, "evalutationDialogViewModel");
      sKeys.put(20, "faceNewViewModel");
      sKeys.put(21, "h5ActivityViewModel");
      sKeys.put(22, "lectureViewModel");
      sKeys.put(23, "liveAskModel");
      sKeys.put(24, "liveCourseModel");
      sKeys.put(25, "livePPTModel");
      sKeys.put(26, "livePlay2ViewModel");
      sKeys.put(27, "livePlayChatViewModel");
      sKeys.put(28, "livePlayDetailViewModel");
      sKeys.put(29, "livePlayEavViewModel");
      sKeys.put(30, "livePlayViewModel");
      sKeys.put(31, "liveViewModel");
      sKeys.put(32, "moreCourseItemViewModel");
      sKeys.put(33, "moreCourseViewModel");
      sKeys.put(34, "playActivityViewModel");
      sKeys.put(35, "practiceViewModel");
      sKeys.put(36, "sameAskModel");
      sKeys.put(37, "shareItemViewModel");
      sKeys.put(38, "shareViewModel");
      sKeys.put(39, "submitAskDialogModel");
      sKeys.put(40, "topBarViewModel");
      sKeys.put(41, "videoListItem");
    }
  }

  /**
   * Holds the same eight layouts as INTERNAL_LAYOUT_ID_LOOKUP, keyed by the tag strings that
   * getDataBinder compares against.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap keys are compared with String.equals, so a tag differing in case or suffix (for
     * example "_1" instead of "_0") is not found.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      sKeys.put("layout/evaluation_item_0", com.velmemex.live.R.layout.evaluation_item);
      sKeys.put("layout/evaluation_title_item_0", com.velmemex.live.R.layout.evaluation_title_item);
      sKeys.put("layout/live_ask_layout_0", com.velmemex.live.R.layout.live_ask_layout);
      sKeys.put("layout/live_course_layout_0", com.velmemex.live.R.layout.live_course_layout);
      sKeys.put("layout/live_play2_layout_0", com.velmemex.live.R.layout.live_play2_layout);
      sKeys.put("layout/live_play_chat_0", com.velmemex.live.R.layout.live_play_chat);
      sKeys.put("layout/live_play_eav_0", com.velmemex.live.R.layout.live_play_eav);
      sKeys.put("layout/live_ppt_layout_0", com.velmemex.live.R.layout.live_ppt_layout);
    }
  }
}
