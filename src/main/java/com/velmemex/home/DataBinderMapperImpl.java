/*
 * Maps this module's layout ids, layout tags and variable ids for data binding, and lists the
 * mappers of other modules it depends on. A layout id is first turned into a small local number,
 * and the root view's tag is checked before a binding is built. Two lazily filled nested holders
 * answer the reverse lookups, tag to layout id and variable id to name, and each gives 0 or null
 * for anything it does not know.
 */
package com.velmemex.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velmemex.home.databinding.MessageDetailActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1. SparseIntArray.get returns 0 for an absent key, so 0 has to
   * mean the layout is not one handled here.
   */
  private static final int LAYOUT_ACTIVITYLOCALPLAY = 1;

  private static final int LAYOUT_ACTIVITYSCHEDULE = 2;

  private static final int LAYOUT_ACTIVITYSWEEPCODEALERT = 3;

  private static final int LAYOUT_ACTIVITYSWEEPCODERESULT = 4;

  private static final int LAYOUT_DOWNLOADEDITEM = 5;

  private static final int LAYOUT_DOWNLOADINGITEM = 6;

  private static final int LAYOUT_DOWNLOADFRAGMENT = 7;

  private static final int LAYOUT_FINISHEDVIDEOFRAGMENT = 8;

  private static final int LAYOUT_FINISHEDVIDEOITEM = 9;

  private static final int LAYOUT_FRAGMENTHOME = 10;

  private static final int LAYOUT_ITEMHOMEMENU = 11;

  private static final int LAYOUT_ITEMMONTHVIEW = 12;

  private static final int LAYOUT_ITEMSCHEDULECOURSELIST = 13;

  private static final int LAYOUT_MESSAGEDETAILACTIVITY = 14;

  private static final int LAYOUT_MESSAGEFRAGMENT = 15;

  private static final int LAYOUT_MESSAGEITEM = 16;

  private static final int LAYOUT_NETFRAGMENT = 17;

  private static final int LAYOUT_PLAYLOCALVIDEOFRAGMENT = 18;

  private static final int LAYOUT_UNFINISHEDVIDEOFRAGMENT = 19;

  private static final int LAYOUT_UNFINISHEDVIDEOITEM = 20;

  /**
   * Each key is an R.layout id and each value is one of the LAYOUT_ constants above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // This is the only entry, mapping R.layout.message_detail_activity to 14. Every other layout
    // id, including those matching the other LAYOUT_ constants, reads back as 0 and is not bound
    // here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velmemex.home.R.layout.message_detail_activity, LAYOUT_MESSAGEDETAILACTIVITY);
  }

  /**
   * Returns null for an unregistered layout. For a registered one, the view must carry a tag equal
   * to the exact expected string; otherwise the method throws instead of building a binding on the
   * wrong view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, message_detail_activity gives 14, which passes the > 0 test, while an unknown
    // id gives 0 and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MESSAGEDETAILACTIVITY: {
          // This tag string, including its _0 suffix, is also the key in InnerLayoutIdLookup, so
          // the two must change together.
          if ("layout/message_detail_activity_0".equals(tag)) {
            return new MessageDetailActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_detail_activity is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Reads the tag from views[0] only, and a null or empty array returns null first. The switch has
   * no cases, so a registered layout with a tagged first view still ends in null, while an
   * untagged one throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The tag "layout/message_detail_activity_0" yields R.layout.message_detail_activity. An
    // unknown tag gets null from the map and is reported as 0, the same as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for ids outside 0 to 45. For example, 29 yields
    // "messageDetailViewModel".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five mappers added below, and each call builds fresh instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velmemex.base.DataBinderMapperImpl());
    result.add(new com.velmemex.course.DataBinderMapperImpl());
    result.add(new com.velmemex.res.DataBinderMapperImpl());
    result.add(new me.goldze.mvvmhabit.DataBinderMapperImpl());
    return result;
  }

  /**
   * Because the table sits in a nested class, its static block runs only when sKeys is first read,
   * not when the outer mapper loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(46);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "alertModel");
      sKeys.put(2, "catalogViewModel");
      sKeys.put(3, "courseChapterNullViewModel");
      sKeys.put(4, "courseChapterPlayNullViewModel");
      sKeys.put(5, "courseChapterViewModel");
      sKeys.put(6, "courseDetailViewModel");
      sKeys.put(7, "courseDownloadViewModel");
      sKeys.put(8, "courseListViewModel");
      sKeys.put(9, "courseNameViewModel");
      sKeys.put(10, "coursePlayChapterItemViewModel");
      sKeys.put(11, "coursePlayLectureItemViewModel");
      sKeys.put(12, "coursePlayPracticeItemViewModel");
      sKeys.put(13, "coursePlaySectionViewModel");
      sKeys.put(14, "coursePlayViewModel");
      sKeys.put(15, "courseSectionViewModel");
      sKeys.put(16, "courseViewModel");
      sKeys.put(17, "downLoadViewModel");
      sKeys.put(18, "downLoadedItemViewModel");
      sKeys.put(19, "downLoadingItemViewModel");
      sKeys.put(20, "downloadChildrenModel");
      sKeys.put(21, "downloadGroupViewModel");
      sKeys.put(22, "faceNewViewModel");
      sKeys.put(23, "finishedVideoItemViewModel");
      sKeys.put(24, "finishedVideoViewModel");
      sKeys.put(25, "h5ActivityViewModel");
      sKeys.put(26, "homeMenuItemViewModel");
      sKeys.put(27, "homeViewModel");
      sKeys.put(28, "lectureViewModel");
      sKeys.put(29, "messageDetailViewModel");
      sKeys.put(30, "messageItemViewModel");
      sKeys.put(31, "messageViewModel");
      sKeys.put(32, "monthViewModel");
      sKeys.put(33, "moreCourseItemViewModel");
      sKeys.put(34, "moreCourseViewModel");
      sKeys.put(35, "netViewModel");
      sKeys.put(36, "playActivityViewModel");
      sKeys.put(37, "playLocalVideoViewModel");
      sKeys.put(38, "practiceViewModel");
      sKeys.put(39, "scheduleVM");
      sKeys.put(40, "shareItemViewModel");
      sKeys.put(41, "shareViewModel");
      sKeys.put(42, "sweepCodeResultVm");
      sKeys.put(43, "topBarViewModel");
      sKeys.put(44, "unFinishedVideoItemViewModel");
      sKeys.put(45, "unFinishedVideoViewModel");
    }
  }

  /**
   * This holder follows the same lazy pattern and holds just the one tag that getDataBinder
   * accepts.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(20);

    static {
      sKeys.put("layout/message_detail_activity_0", com.velmemex.home.R.layout.message_detail_activity);
    }
  }
}
