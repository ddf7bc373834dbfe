/*
 * Typed binding for a layout with no named views. It holds only an EvaluationTitleItemViewModel,
 * and setting it is left to the implementing class.
 */
package com.velmemex.live.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velmemex.live.viewmodel.EvaluationTitleItemViewModel;

public abstract class EvaluationTitleItemBinding extends ViewDataBinding {
  /**
   * Null until the setter runs. The getter returns it as stored.
   */
  @Bindable
  protected EvaluationTitleItemViewModel mEvaluationTitleItemViewModel;

  /**
   * No views are passed, so only the root and the count of watched fields reach the base binding.
   */
  protected EvaluationTitleItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setEvaluationTitleItemViewModel(@Nullable EvaluationTitleItemViewModel evaluationTitleItemViewModel);

  @Nullable
  public EvaluationTitleItemViewModel getEvaluationTitleItemViewModel() {
    return mEvaluationTitleItemViewModel;
  }
}
