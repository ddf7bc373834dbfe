/*
 * Maps layout resource ids and layout tags to binding classes for four layouts, and lists the
 * mappers that handle other modules. getDataBinder translates a resource id through
 * INTERNAL_LAYOUT_ID_LOOKUP into a local constant, checks the root view's tag and constructs the
 * matching binding. getLayoutId runs the reverse path, from tag to resource id. All lookup tables
 * are filled in static initialisers and only read afterwards.
 */
package com.velmemex.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velmemex.base.databinding.ActivityFaceRecognitionBindingImpl;
import com.velmemex.base.databinding.ItemShareOpenBindingImpl;
import com.velmemex.base.databinding.OpenShareWindowBindingImpl;
import com.velmemex.base.databinding.PhotoLabelBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 so that SparseIntArray.get's default of 0 for a missing key
   * can mean the layout does not belong here.
   */
  private static final int LAYOUT_ACTIVITYFACERECOGNITION = 1;

  private static final int LAYOUT_ACTIVITYH5 = 2;

  private static final int LAYOUT_ITEMSHAREOPEN = 3;

  private static final int LAYOUT_OPENSHAREWINDOW = 4;

  private static final int LAYOUT_PHOTOLABEL = 5;

  private static final int LAYOUT_TOPBARVIEW = 6;

  /**
   * Keyed by R.layout resource id and valued by a LAYOUT_ constant; the constructor argument only
   * sizes the initial storage.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velmemex.base.R.layout.activity_face_recognition, LAYOUT_ACTIVITYFACERECOGNITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velmemex.base.R.layout.item_share_open, LAYOUT_ITEMSHAREOPEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velmemex.base.R.layout.open_share_window, LAYOUT_OPENSHAREWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velmemex.base.R.layout.photo_label, LAYOUT_PHOTOLABEL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a resource id not in the table, get returns 0, which skips the switch and reaches the
    // final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched to a binding, so it throws instead
      // of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFACERECOGNITION: {
          // The tag must equal layout/activity_face_recognition_0 exactly; a tag that is not that
          // string makes equals false and reaches the exception, whose message includes the tag's
          // toString.
          if ("layout/activity_face_recognition_0".equals(tag)) {
            return new ActivityFaceRecognitionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_face_recognition is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHAREOPEN: {
          if ("layout/item_share_open_0".equals(tag)) {
            return new ItemShareOpenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_share_open is invalid. Received: " + tag);
        }
        case  LAYOUT_OPENSHAREWINDOW: {
          if ("layout/open_share_window_0".equals(tag)) {
            return new OpenShareWindowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for open_share_window is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTOLABEL: {
          if ("layout/photo_label_0".equals(tag)) {
            return new PhotoLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for photo_label is invalid. Received: " + tag);
        }
      }
    }
    // Returning null tells the caller that this mapper has no binding for the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before any lookup, so views[0] is read only when at least one
    // view exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; for a layout in the table, an untagged first view
      // throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0, the same result as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, so a missing key yields 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id not stored, such as 6 or a negative id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 matches the three mappers added below, one per dependency module.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velmemex.res.DataBinderMapperImpl());
    result.add(new me.goldze.mvvmhabit.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder class, it is initialised only when sKeys is first read, on the first
   * convertBrIdToString call.
   */
  private static class InnerBrLookup {
    /**
     * Ids 0 to 5 follow the alphabetical order of the six names this mapper knows, and they match
     * BR's values only for _all.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "faceNewViewModel");
      sKeys.put(2, "h5ActivityViewModel");
      sKeys.put(3, "shareItemViewModel");
      sKeys.put(4, "shareViewModel");
      sKeys.put(5, "topBarViewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The reverse of INTERNAL_LAYOUT_ID_LOOKUP: it maps a tag string to its R.layout id and holds
     * the same four layouts, read by getLayoutId.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_face_recognition_0", com.velmemex.base.R.layout.activity_face_recognition);
      sKeys.put("layout/item_share_open_0", com.velmemex.base.R.layout.item_share_open);
      sKeys.put("layout/open_share_window_0", com.velmemex.base.R.layout.open_share_window);
      sKeys.put("layout/photo_label_0", com.velmemex.base.R.layout.photo_label);
    }
  }
}
