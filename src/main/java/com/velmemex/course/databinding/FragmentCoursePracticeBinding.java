/*
 * Typed access to the practice layout's BridgeWebView and a practice view model slot; the subclass
 * implements setPracticeViewModel and the binding, and getPracticeViewModel returns the stored
 * model, which is null until set.
 */
package com.velmemex.course.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velmemex.base.jsBridge.BridgeWebView;
import com.velmemex.course.viewModel.course.CoursePracticeViewModel;

public abstract class FragmentCoursePracticeBinding extends ViewDataBinding {
  @NonNull
  public final BridgeWebView coursePracticeWebView;

  @Bindable
  protected CoursePracticeViewModel mPracticeViewModel;

  protected FragmentCoursePracticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BridgeWebView coursePracticeWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned before the subclass constructor body runs, which clears this view's tag right
    // afterwards.
    this.coursePracticeWebView = coursePracticeWebView;
  }

  public abstract void setPracticeViewModel(@Nullable CoursePracticeViewModel practiceViewModel);

  @Nullable
  public CoursePracticeViewModel getPracticeViewModel() {
    return mPracticeViewModel;
  }
}
