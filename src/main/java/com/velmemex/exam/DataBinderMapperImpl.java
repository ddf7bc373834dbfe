/*
 * Maps this module's layout resources to their view binding classes and keeps two name tables. The
 * two lookups move through three numbering schemes: getLayoutId turns a tag string such as
 * "layout/fragment_exam_bank_0" into an R.layout id; getDataBinder turns that id into a small
 * local id from 1 to 18 and then checks the view's tag before it builds the matching binding.
 * convertBrIdToString turns numeric binding-variable ids back into names. collectDependencies
 * hands four further mappers to the caller, which can resolve layouts this class returns null for.
 * All tables are static and filled once in static initializers, so instances carry no state of
 * their own.
 */
package com.velmemex.exam;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velmemex.exam.databinding.ActivityExaminationaBindingImpl;
import com.velmemex.exam.databinding.ChapterPracticeFragmentBindingImpl;
import com.velmemex.exam.databinding.DailyPracticeFragmentBindingImpl;
import com.velmemex.exam.databinding.DailyPracticeItemBindingImpl;
import com.velmemex.exam.databinding.ExamItemTestOrMockPaperBindingImpl;
import com.velmemex.exam.databinding.ExamPracticeItemLayoutBindingImpl;
import com.velmemex.exam.databinding.FragmentExamBankBindingImpl;
import com.velmemex.exam.databinding.FragmentExamCalendarLayoutBindingImpl;
import com.velmemex.exam.databinding.FragmentTestOrMockPaperBindingImpl;
import com.velmemex.exam.databinding.FragmentWrongOrCollectionQuestionsBindingImpl;
import com.velmemex.exam.databinding.ItemChildForChapterPractice2BindingImpl;
import com.velmemex.exam.databinding.ItemChildForChapterPracticeBindingImpl;
import com.velmemex.exam.databinding.ItemExamCalendarLayoutBindingImpl;
import com.velmemex.exam.databinding.ItemGroupForChapterPractice2BindingImpl;
import com.velmemex.exam.databinding.ItemGroupForChapterPracticeBindingImpl;
import com.velmemex.exam.databinding.ItemTestOrMockQuestionBindingImpl;
import com.velmemex.exam.databinding.ItemWrongOrCollectionViewPagerBindingImpl;
import com.velmemex.exam.databinding.TestCourseNameItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each of the 18 layouts appears in four places: a LAYOUT_ constant, a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a switch case, and a tag entry in InnerLayoutIdLookup. Adding or
 * renaming a layout means changing all four together, or lookups will miss or throw.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 on purpose, because getDataBinder reads 0 from the lookup as "not one of
   * this module's layouts".
   */
  private static final int LAYOUT_ACTIVITYEXAMINATIONA = 1;

  private static final int LAYOUT_CHAPTERPRACTICEFRAGMENT = 2;

  private static final int LAYOUT_DAILYPRACTICEFRAGMENT = 3;

  private static final int LAYOUT_DAILYPRACTICEITEM = 4;

  private static final int LAYOUT_EXAMITEMTESTORMOCKPAPER = 5;

  private static final int LAYOUT_EXAMPRACTICEITEMLAYOUT = 6;

  private static final int LAYOUT_FRAGMENTEXAMBANK = 7;

  private static final int LAYOUT_FRAGMENTEXAMCALENDARLAYOUT = 8;

  private static final int LAYOUT_FRAGMENTTESTORMOCKPAPER = 9;

  private static final int LAYOUT_FRAGMENTWRONGORCOLLECTIONQUESTIONS = 10;

  private static final int LAYOUT_ITEMCHILDFORCHAPTERPRACTICE = 11;

  private static final int LAYOUT_ITEMCHILDFORCHAPTERPRACTICE2 = 12;

  private static final int LAYOUT_ITEMEXAMCALENDARLAYOUT = 13;

  private static final int LAYOUT_ITEMGROUPFORCHAPTERPRACTICE = 14;

  private static final int LAYOUT_ITEMGROUPFORCHAPTERPRACTICE2 = 15;

  private static final int LAYOUT_ITEMTESTORMOCKQUESTION = 16;

  private static final int LAYOUT_ITEMWRONGORCOLLECTIONVIEWPAGER = 17;

  private static final int LAYOUT_TESTCOURSENAMEITEM = 18;

  /**
   * Sized for exactly 18 entries, one per LAYOUT_ constant. Keys are R.layout resource ids and
   * values are the local ids used by the switch in getDataBinder.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // The resource ids on the left are large and scattered, so they cannot be switched on directly
    // as compact cases; this table maps each one onto its dense local id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_examinationa, LAYOUT_ACTIVITYEXAMINATIONA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chapter_practice_fragment, LAYOUT_CHAPTERPRACTICEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.daily_practice_fragment, LAYOUT_DAILYPRACTICEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.daily_practice_item, LAYOUT_DAILYPRACTICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.exam_item_test_or_mock_paper, LAYOUT_EXAMITEMTESTORMOCKPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.exam_practice_item_layout, LAYOUT_EXAMPRACTICEITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_exam_bank, LAYOUT_FRAGMENTEXAMBANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_exam_calendar_layout, LAYOUT_FRAGMENTEXAMCALENDARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_test_or_mock_paper, LAYOUT_FRAGMENTTESTORMOCKPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wrong_or_collection_questions, LAYOUT_FRAGMENTWRONGORCOLLECTIONQUESTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_child_for_chapter_practice, LAYOUT_ITEMCHILDFORCHAPTERPRACTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_child_for_chapter_practice2, LAYOUT_ITEMCHILDFORCHAPTERPRACTICE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_exam_calendar_layout, LAYOUT_ITEMEXAMCALENDARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_for_chapter_practice, LAYOUT_ITEMGROUPFORCHAPTERPRACTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_for_chapter_practice2, LAYOUT_ITEMGROUPFORCHAPTERPRACTICE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_test_or_mock_question, LAYOUT_ITEMTESTORMOCKQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_wrong_or_collection_view_pager, LAYOUT_ITEMWRONGORCOLLECTIONVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.test_course_name_item, LAYOUT_TESTCOURSENAMEITEM);
  }

  /**
   * Builds the binding for one inflated root view. Example: layoutId R.layout.daily_practice_item
   * maps to 4, so the LAYOUT_DAILYPRACTICEITEM case runs, and the view's tag must equal
   * "layout/daily_practice_item_0" for a DailyPracticeItemBindingImpl to be returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, so an unknown layout id comes back
    // as 0 and not as an exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout id this module does not own skips everything below and falls through to the final
    // return null, so it is never treated as an error here.
    if(localizedLayoutId > 0) {
      // The tag is the only proof of which layout the view was inflated from. A known layout whose
      // root has no tag is an error, not a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // All 18 cases share one pattern: a string compare against the exact tag, then either the
      // binding constructor or an IllegalArgumentException. No case falls through to another.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEXAMINATIONA: {
          // Tags end in "_0", and the compare is exact, so a tag with any other suffix for the
          // same layout name fails here and reaches the throw below.
          if("layout/activity_examinationa_0".equals(tag)) {
            return new ActivityExaminationaBindingImpl(component, view);
          }
          // The message carries the tag that was received, so a mismatch between the view and the
          // layout id shows up directly in the stack trace.
          throw new IllegalArgumentException("The tag for activity_examinationa is invalid. Received: " + tag);
        }
        case  LAYOUT_CHAPTERPRACTICEFRAGMENT: {
          if("layout/chapter_practice_fragment_0".equals(tag)) {
            return new ChapterPracticeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chapter_practice_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DAILYPRACTICEFRAGMENT: {
          if("layout/daily_practice_fragment_0".equals(tag)) {
            return new DailyPracticeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for daily_practice_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DAILYPRACTICEITEM: {
          if("layout/daily_practice_item_0".equals(tag)) {
            return new DailyPracticeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for daily_practice_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EXAMITEMTESTORMOCKPAPER: {
          if("layout/exam_item_test_or_mock_paper_0".equals(tag)) {
            return new ExamItemTestOrMockPaperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for exam_item_test_or_mock_paper is invalid. Received: " + tag);
        }
        case  LAYOUT_EXAMPRACTICEITEMLAYOUT: {
          if("layout/exam_practice_item_layout_0".equals(tag)) {
            return new ExamPracticeItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for exam_practice_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXAMBANK: {
          if("layout/fragment_exam_bank_0".equals(tag)) {
            return new FragmentExamBankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_exam_bank is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXAMCALENDARLAYOUT: {
          if("layout/fragment_exam_calendar_layout_0".equals(tag)) {
            return new FragmentExamCalendarLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_exam_calendar_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTESTORMOCKPAPER: {
          if("layout/fragment_test_or_mock_paper_0".equals(tag)) {
            return new FragmentTestOrMockPaperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_test_or_mock_paper is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWRONGORCOLLECTIONQUESTIONS: {
          if("layout/fragment_wrong_or_collection_questions_0".equals(tag)) {
            return new FragmentWrongOrCollectionQuestionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wrong_or_collection_questions is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHILDFORCHAPTERPRACTICE: {
          if("layout/item_child_for_chapter_practice_0".equals(tag)) {
            return new ItemChildForChapterPracticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_child_for_chapter_practice is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHILDFORCHAPTERPRACTICE2: {
          if("layout/item_child_for_chapter_practice2_0".equals(tag)) {
            return new ItemChildForChapterPractice2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_child_for_chapter_practice2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEXAMCALENDARLAYOUT: {
          if("layout/item_exam_calendar_layout_0".equals(tag)) {
            return new ItemExamCalendarLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_exam_calendar_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROUPFORCHAPTERPRACTICE: {
          if("layout/item_group_for_chapter_practice_0".equals(tag)) {
            return new ItemGroupForChapterPracticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_group_for_chapter_practice is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROUPFORCHAPTERPRACTICE2: {
          if("layout/item_group_for_chapter_practice2_0".equals(tag)) {
            return new ItemGroupForChapterPractice2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_group_for_chapter_practice2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTESTORMOCKQUESTION: {
          if("layout/item_test_or_mock_question_0".equals(tag)) {
            return new ItemTestOrMockQuestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_test_or_mock_question is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWRONGORCOLLECTIONVIEWPAGER: {
          if("layout/item_wrong_or_collection_view_pager_0".equals(tag)) {
            return new ItemWrongOrCollectionViewPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_wrong_or_collection_view_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_TESTCOURSENAMEITEM: {
          if("layout/test_course_name_item_0".equals(tag)) {
            return new TestCourseNameItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for test_course_name_item is invalid. Received: " + tag);
        }
      }
    }
    // Only reached when the layout id maps to 0, i.e. it is not one of the 18 layouts above.
    return null;
  }

  /**
   * Overload for layouts whose binding spans several root views. The code here looks up the layout
   * and checks only the first view's tag; in every case that does not throw, it returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup and same 0-means-unknown rule as in the single-view overload.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is checked. A missing tag on a known layout throws, while tags on later
      // views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for unknown layouts, and also for known layouts whose first view has a tag; no
    // binding object is built on this path.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: a tag string such as
   * "layout/test_course_name_item_0" gives R.layout.test_course_name_item.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null tags return 0, the same value an unknown tag gives, so callers see one result for "no
    // layout".
    if (tag == null) {
      return 0;
    }
    // A HashMap lookup on the full tag string; a missing key gives null, which the next line turns
    // into 0 before unboxing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a numeric binding-variable id, for example 8 gives
   * "examinationViewModel". Ids outside 0 to 23 give null, because SparseArray.get returns null
   * for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers this module's bindings rely on. Layout ids that this class maps to
   * null can then be resolved by one of these.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four adds below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velmemex.base.DataBinderMapperImpl());
    result.add(new com.velmemex.res.DataBinderMapperImpl());
    result.add(new me.goldze.mvvmhabit.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for the id-to-name table. Being a nested static class, it is only initialized
   * when convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    /**
     * Holds 24 entries with keys 0 to 23 and no gaps. The names are in alphabetical order, each id
     * being the name's position in that list.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(24);

    static {
      // Id 0 is kept for "_all", the name for every variable at once, so real variable names start
      // at 1.
      sKeys.put(0, "_all");
      sKeys.put(1, "calendarVM");
      sKeys.put(2, "chapterPracticeViewModel");
      sKeys.put(3, "childrenModel");
      sKeys.put(4, "childrenModel2");
      sKeys.put(5, "dailyPracticeItemViewModel");
      sKeys.put(6, "dailyPracticeViewModel");
      sKeys.put(7, "examBankViewModel");
      sKeys.put(8, "examinationViewModel");
      sKeys.put(9, "faceNewViewModel");
      sKeys.put(10, "groupViewModel");
      sKeys.put(11, "groupViewModel2");
      sKeys.put(12, "h5ActivityViewModel");
      sKeys.put(13, "itemVm");
      sKeys.put(14, "pagerItemModel");
      sKeys.put(15, "paperListViewModel");
      sKeys.put(16, "practiceItemModel");
      sKeys.put(17, "shareItemViewModel");
      sKeys.put(18, "shareViewModel");
      sKeys.put(19, "testCourseNameViewModel");
      sKeys.put(20, "testOrMockItemViewModel");
      sKeys.put(21, "testOrMockViewModel");
      sKeys.put(22, "topBarViewModel");
      sKeys.put(23, "wrongOrCollectionQuestionsViewModel");
    }
  }

  /**
   * Holder class for the tag-to-layout table that getLayoutId reads; it is initialized on first
   * use, the same way as InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Sized 18, one entry per layout. Each key must match, character for character, the tag string
     * that getDataBinder compares against for the same layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      // The "layout/" prefix and "_0" suffix are part of each key. A lookup with only the bare
      // layout name finds nothing and returns 0.
      sKeys.put("layout/activity_examinationa_0", R.layout.activity_examinationa);
      sKeys.put("layout/chapter_practice_fragment_0", R.layout.chapter_practice_fragment);
      sKeys.put("layout/daily_practice_fragment_0", R.layout.daily_practice_fragment);
      sKeys.put("layout/daily_practice_item_0", R.layout.daily_practice_item);
      sKeys.put("layout/exam_item_test_or_mock_paper_0", R.layout.exam_item_test_or_mock_paper);
      sKeys.put("layout/exam_practice_item_layout_0", R.layout.exam_practice_item_layout);
      sKeys.put("layout/fragment_exam_bank_0", R.layout.fragment_exam_bank);
      sKeys.put("layout/fragment_exam_calendar_layout_0", R.layout.fragment_exam_calendar_layout);
      sKeys.put("layout/fragment_test_or_mock_paper_0", R.layout.fragment_test_or_mock_paper);
      sKeys.put("layout/fragment_wrong_or_collection_questions_0", R.layout.fragment_wrong_or_collection_questions);
      sKeys.put("layout/item_child_for_chapter_practice_0", R.layout.item_child_for_chapter_practice);
      sKeys.put("layout/item_child_for_chapter_practice2_0", R.layout.item_child_for_chapter_practice2);
      sKeys.put("layout/item_exam_calendar_layout_0", R.layout.item_exam_calendar_layout);
      sKeys.put("layout/item_group_for_chapter_practice_0", R.layout.item_group_for_chapter_practice);
      sKeys.put("layout/item_group_for_chapter_practice2_0", R.layout.item_group_for_chapter_practice2);
      sKeys.put("layout/item_test_or_mock_question_0", R.layout.item_test_or_mock_question);
      sKeys.put("layout/item_wrong_or_collection_view_pager_0", R.layout.item_wrong_or_collection_view_pager);
      sKeys.put("layout/test_course_name_item_0", R.layout.test_course_name_item);
    }
  }
}
