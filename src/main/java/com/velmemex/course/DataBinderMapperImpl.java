/*
 * Lets the data-binding runtime turn a layout of this course module into its binding object.
 * getDataBinder translates the resource id into a local constant, checks the root view's tag
 * against the expected "layout/..._0" string and builds the matching BindingImpl. getLayoutId and
 * convertBrIdToString answer the reverse lookups from the two inner tables. Ids that are not in
 * these tables give null or 0.
 */
package com.velmemex.course;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velmemex.course.databinding.ActivityCoursePlayBindingImpl;
import com.velmemex.course.databinding.FragmentCourseCatalogBindingImpl;
import com.velmemex.course.databinding.FragmentCourseLectureBindingImpl;
import com.velmemex.course.databinding.FragmentCoursePracticeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resources to their binding classes. Layouts from other modules are
 * handled by the mappers listed in collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * "not one of ours".
   */
  private static final int LAYOUT_ACTIVITYCOURSEPLAY = 1;

  private static final int LAYOUT_FRAGMENTCOURSECATALOG = 2;

  private static final int LAYOUT_FRAGMENTCOURSELECTURE = 3;

  private static final int LAYOUT_FRAGMENTCOURSEPRACTICE = 4;

  /**
   * The capacity given is only a starting size; the array grows to hold all four entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velmemex.course.R.layout.activity_course_play, LAYOUT_ACTIVITYCOURSEPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velmemex.course.R.layout.fragment_course_catalog, LAYOUT_FRAGMENTCOURSECATALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velmemex.course.R.layout.fragment_course_lecture, LAYOUT_FRAGMENTCOURSELECTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velmemex.course.R.layout.fragment_course_practice, LAYOUT_FRAGMENTCOURSEPRACTICE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id from another module is absent, so get returns 0, the check below fails
    // and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Each layout handled here needs its root tag to pick a binding, so a missing tag is an
      // error rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCOURSEPLAY: {
          // The "_0" tag must match exactly; any other tag on a known layout throws
          // IllegalArgumentException instead of falling through.
          if ("layout/activity_course_play_0".equals(tag)) {
            return new ActivityCoursePlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_course_play is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSECATALOG: {
          if ("layout/fragment_course_catalog_0".equals(tag)) {
            return new FragmentCourseCatalogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_catalog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSELECTURE: {
          if ("layout/fragment_course_lecture_0".equals(tag)) {
            return new FragmentCourseLectureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_lecture is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSEPRACTICE: {
          if ("layout/fragment_course_practice_0".equals(tag)) {
            return new FragmentCoursePracticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_practice is invalid. Received: " + tag);
        }
      }
    }
    // Reached for ids missing from INTERNAL_LAYOUT_ID_LOOKUP, since each known id either returns
    // or throws above.
    return null;
  }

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
    }
    // Even for a known layout with a tagged first view the result is null; only a missing tag ends
    // differently, with an exception.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Example: "layout/fragment_course_catalog_0" maps to R.layout.fragment_course_catalog; an
    // unknown tag is not in the map and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 2, so unknown ids give null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velmemex.base.DataBinderMapperImpl());
    result.add(new com.velmemex.res.DataBinderMapperImpl());
    result.add(new me.goldze.mvvmhabit.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "catalogViewModel");
      sKeys.put(2, "playActivityViewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_course_play_0", com.velmemex.course.R.layout.activity_course_play);
      sKeys.put("layout/fragment_course_catalog_0", com.velmemex.course.R.layout.fragment_course_catalog);
      sKeys.put("layout/fragment_course_lecture_0", com.velmemex.course.R.layout.fragment_course_lecture);
      sKeys.put("layout/fragment_course_practice_0", com.velmemex.course.R.layout.fragment_course_practice);
    }
  }
}
