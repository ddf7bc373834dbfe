/*
 * Typed access to the lecture layout's BridgeWebView and a lecture view model slot; the subclass
 * implements the setter and does the binding, while getLectureViewModel returns the stored model
 * or null.
 */
package com.velmemex.course.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velmemex.base.jsBridge.BridgeWebView;
import com.velmemex.course.viewModel.course.CourseLectureViewModel;

public abstract class FragmentCourseLectureBinding extends ViewDataBinding {
  @NonNull
  public final BridgeWebView courseLectureWebView;

  @Bindable
  protected CourseLectureViewModel mLectureViewModel;

  protected FragmentCourseLectureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BridgeWebView courseLectureWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned here, before the subclass constructor body runs and works on this view.
    this.courseLectureWebView = courseLectureWebView;
  }

  public abstract void setLectureViewModel(@Nullable CourseLectureViewModel lectureViewModel);

  @Nullable
  public CourseLectureViewModel getLectureViewModel() {
    return mLectureViewModel;
  }
}
