/*
 * Typed access to the course catalog layout: an expandable list, two relative layouts and a
 * catalog view model slot. The static inflate and bind methods create or attach a binding for
 * fragment_course_catalog. The overloads without a component pass DataBindingUtil's default
 * component to the component-taking overloads, which call into ViewDataBinding. The concrete
 * subclass supplies setCatalogViewModel and the binding work.
 */
package com.velmemex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velmemex.course.R;
import com.velmemex.course.viewModel.course.CourseCatalogViewModel;

public abstract class FragmentCourseCatalogBinding extends ViewDataBinding {
  /**
   * Views found in the layout by id, handed in once by the subclass constructor and never
   * reassigned.
   */
  @NonNull
  public final ExpandableListView courseCatalogExpandableList;

  @NonNull
  public final RelativeLayout courseDownloadModeRl;

  @NonNull
  public final RelativeLayout courseEvaluationRl;

  /**
   * Written only by the subclass setter and read back by getCatalogViewModel, which returns null
   * until it is set.
   */
  @Bindable
  protected CourseCatalogViewModel mCatalogViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; it goes straight to
   * ViewDataBinding.
   */
  protected FragmentCourseCatalogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExpandableListView courseCatalogExpandableList,
      RelativeLayout courseDownloadModeRl,
      RelativeLayout courseEvaluationRl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.courseCatalogExpandableList = courseCatalogExpandableList;
    this.courseDownloadModeRl = courseDownloadModeRl;
    this.courseEvaluationRl = courseEvaluationRl;
  }

  public abstract void setCatalogViewModel(@Nullable CourseCatalogViewModel catalogViewModel);

  @Nullable
  public CourseCatalogViewModel getCatalogViewModel() {
    return mCatalogViewModel;
  }

  @NonNull
  public static FragmentCourseCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCourseCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the catalog layout into root, attaching it only when attachToRoot
    // is true, and returns its binding.
    return ViewDataBinding.<FragmentCourseCatalogBinding>inflateInternal(inflater, R.layout.fragment_course_catalog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCourseCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCourseCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must add the returned root view to a hierarchy
    // itself.
    return ViewDataBinding.<FragmentCourseCatalogBinding>inflateInternal(inflater, R.layout.fragment_course_catalog, null, false, component);
  }

  public static FragmentCourseCatalogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCourseCatalogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts what ViewDataBinding.bind returns for this layout, so view is expected to be the root
    // of an inflated catalog layout.
    return (FragmentCourseCatalogBinding)bind(component, view, R.layout.fragment_course_catalog);
  }
}
