/*
 * Abstract binding for the live_course_layout layout that exposes three TextViews, named for a
 * course name, teacher and introduction, plus a slot for a LiveCourseViewModel. The static inflate
 * and bind methods fill in the default DataBindingComponent. They then call ViewDataBinding's
 * inflateInternal or bind with R.layout.live_course_layout and narrow the result to this type.
 * Subclasses decide what setLiveCourseModel does.
 */
package com.velmemex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velmemex.live.R;
import com.velmemex.live.viewmodel.LiveCourseViewModel;

public abstract class LiveCourseLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView liveCourseNameTv;

  @NonNull
  public final TextView liveCourseTeacherTv;

  @NonNull
  public final TextView liveCourseIntroduceTv;

  /**
   * Written by the subclass setter and returned by getLiveCourseModel, and it stays null until a
   * model is set.
   */
  @Bindable
  protected LiveCourseViewModel mLiveCourseModel;

  /**
   * The views are stored in the fields of the same name, so subclasses must pass them in this
   * order.
   */
  protected LiveCourseLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView liveCourseNameTv,
      TextView liveCourseTeacherTv,
      TextView liveCourseIntroduceTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.liveCourseNameTv = liveCourseNameTv;
    this.liveCourseTeacherTv = liveCourseTeacherTv;
    this.liveCourseIntroduceTv = liveCourseIntroduceTv;
  }

  public abstract void setLiveCourseModel(@Nullable LiveCourseViewModel liveCourseModel);

  @Nullable
  public LiveCourseViewModel getLiveCourseModel() {
    return mLiveCourseModel;
  }

  @NonNull
  public static LiveCourseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component so that callers don't have to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LiveCourseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are forwarded unchanged, so they behave as they do with
    // LayoutInflater.inflate.
    return ViewDataBinding.<LiveCourseLayoutBinding>inflateInternal(inflater, R.layout.live_course_layout, root, attachToRoot, component);
  }

  public static LiveCourseLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveCourseLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for an existing view under R.layout.live_course_layout and narrows it
    // to this type.
    return (LiveCourseLayoutBinding)bind(component, view, R.layout.live_course_layout);
  }
}
