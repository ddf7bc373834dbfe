/*
 * Declares the typed handles to the course fragment layout's views, and leaves variable binding to
 * a subclass that implements setCourseViewModel. The static inflate methods create
 * R.layout.fragment_course, and bind attaches to a view that already exists. When no component is
 * passed, each of these uses the component from DataBindingUtil.getDefaultComponent().
 */
package com.velmemex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velmemex.course.R;
import com.velmemex.course.viewModel.CourseViewModel;

import org.kymjs.kjframe.widget.RoundImageView;

public abstract class FragmentCourseBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout allRefresh;

  @NonNull
  public final SmartRefreshLayout courseFresh;

  @NonNull
  public final TextView courseIntroduceTitle;

  @NonNull
  public final ImageView gotoMore;

  @NonNull
  public final CardView introduceLayout;

  @NonNull
  public final RecyclerView moreChapterRecycler;

  @NonNull
  public final ImageView moreCourseIcon;

  @NonNull
  public final RecyclerView moreCourseRecycler;

  @NonNull
  public final RoundImageView teacherIcon;

  @NonNull
  public final TextView teacherName;

  /**
   * This holds the last model given to the subclass's setter, and getCourseViewModel returns it as
   * is.
   */
  @Bindable
  protected CourseViewModel mCourseViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks. Each view reference is
   * stored once here and never reassigned.
   */
  protected FragmentCourseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout allRefresh, SmartRefreshLayout courseFresh, TextView courseIntroduceTitle,
      ImageView gotoMore, CardView introduceLayout, RecyclerView moreChapterRecycler,
      ImageView moreCourseIcon, RecyclerView moreCourseRecycler, RoundImageView teacherIcon,
      TextView teacherName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allRefresh = allRefresh;
    this.courseFresh = courseFresh;
    this.courseIntroduceTitle = courseIntroduceTitle;
    this.gotoMore = gotoMore;
    this.introduceLayout = introduceLayout;
    this.moreChapterRecycler = moreChapterRecycler;
    this.moreCourseIcon = moreCourseIcon;
    this.moreCourseRecycler = moreCourseRecycler;
    this.teacherIcon = teacherIcon;
    this.teacherName = teacherName;
  }

  /**
   * An implementation is expected to store the model in mCourseViewModel and schedule a rebind.
   */
  public abstract void setCourseViewModel(@Nullable CourseViewModel courseViewModel);

  @Nullable
  public CourseViewModel getCourseViewModel() {
    return mCourseViewModel;
  }

  @NonNull
  public static FragmentCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root and attaches it only when attachToRoot is
    // true.
    return ViewDataBinding.<FragmentCourseBinding>inflateInternal(inflater, R.layout.fragment_course, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated with no parent and is not attached, so the caller has to add the
    // returned root to a parent.
    return ViewDataBinding.<FragmentCourseBinding>inflateInternal(inflater, R.layout.fragment_course, null, false, component);
  }

  @NonNull
  public static FragmentCourseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCourseBinding bind(@NonNull View view, @Nullable Object component) {
    // This binds an existing view that was already inflated from fragment_course and casts the
    // result to this type.
    return (FragmentCourseBinding)bind(component, view, R.layout.fragment_course);
  }
}
