/*
 * Typed holder for four views, a back TextView, a RecyclerView, a submit Button and a
 * RelativeLayout title bar, plus the bindable LivePlayEavViewModel. The implementation subclass
 * passes the views in through the constructor and implements the setter. The getter returns
 * whatever was stored last, which is null until the setter runs.
 */
package com.velmemex.live.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velmemex.live.viewmodel.LivePlayEavViewModel;

public abstract class LivePlayEavBinding extends ViewDataBinding {
  @NonNull
  public final TextView livePlayEavBackTv;

  @NonNull
  public final RecyclerView livePlayEavRv;

  @NonNull
  public final Button livePlayEavSubmitBtn;

  @NonNull
  public final RelativeLayout livePlayEavTitleRl;

  @Bindable
  protected LivePlayEavViewModel mLivePlayEavViewModel;

  /**
   * _localFieldCount is the number of observables the subclass watches; the implementation passes
   * 1, for the view model's list.
   */
  protected LivePlayEavBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView livePlayEavBackTv, RecyclerView livePlayEavRv, Button livePlayEavSubmitBtn,
      RelativeLayout livePlayEavTitleRl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.livePlayEavBackTv = livePlayEavBackTv;
    this.livePlayEavRv = livePlayEavRv;
    this.livePlayEavSubmitBtn = livePlayEavSubmitBtn;
    this.livePlayEavTitleRl = livePlayEavTitleRl;
  }

  public abstract void setLivePlayEavViewModel(@Nullable LivePlayEavViewModel livePlayEavViewModel);

  @Nullable
  public LivePlayEavViewModel getLivePlayEavViewModel() {
    return mLivePlayEavViewModel;
  }
}
