/*
 * Typed binding for one evaluation row. It holds a name text view, a rating bar and the row's view
 * model. The implementing class keeps the bar and the view model's score in step in both
 * directions.
 */
package com.velmemex.live.databinding;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velmemex.live.viewmodel.EvaluationItemViewModel;

public abstract class EvaluationItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView evaluationItemNameTv;

  @NonNull
  public final RatingBar evaluationItemRb;

  /**
   * Null until the setter runs. The subclass reads it on each rebind and inside the rating bar's
   * change listener.
   */
  @Bindable
  protected EvaluationItemViewModel mEvaluationItemViewModel;

  protected EvaluationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView evaluationItemNameTv, RatingBar evaluationItemRb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.evaluationItemNameTv = evaluationItemNameTv;
    this.evaluationItemRb = evaluationItemRb;
  }

  public abstract void setEvaluationItemViewModel(@Nullable EvaluationItemViewModel evaluationItemViewModel);

  @Nullable
  public EvaluationItemViewModel getEvaluationItemViewModel() {
    return mEvaluationItemViewModel;
  }
}
