/*
 * Abstract binding for the live_ask_layout layout that exposes four views: a RecyclerView, an
 * empty-state TextView, an EditText and a submit TextView, plus a slot for a LiveAskViewModel. The
 * static inflate and bind methods pass the default DataBindingComponent to the overloads that take
 * a component. Those overloads call ViewDataBinding's inflateInternal or bind with
 * R.layout.live_ask_layout and narrow the result to this type. Subclasses decide what
 * setLiveAskModel does with the model.
 */
package com.velmemex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velmemex.live.R;
import com.velmemex.live.viewmodel.LiveAskViewModel;

public abstract class LiveAskLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView liveAskRv;

  @NonNull
  public final TextView liveAskEmptyTv;

  @NonNull
  public final EditText liveAskEt;

  @NonNull
  public final TextView liveAskSubmitTv;

  /**
   * Written by the subclass setter and returned by getLiveAskModel, and it stays null until a
   * model is set.
   */
  @Bindable
  protected LiveAskViewModel mLiveAskModel;

  /**
   * Each view argument is stored in the public final field of the same name, so subclasses must
   * pass them in this order.
   */
  protected LiveAskLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView liveAskRv,
      TextView liveAskEmptyTv,
      EditText liveAskEt,
      TextView liveAskSubmitTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.liveAskRv = liveAskRv;
    this.liveAskEmptyTv = liveAskEmptyTv;
    this.liveAskEt = liveAskEt;
    this.liveAskSubmitTv = liveAskSubmitTv;
  }

  public abstract void setLiveAskModel(@Nullable LiveAskViewModel liveAskModel);

  @Nullable
  public LiveAskViewModel getLiveAskModel() {
    return mLiveAskModel;
  }

  @NonNull
  public static LiveAskLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component so that callers don't have to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LiveAskLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are forwarded unchanged, so they behave as they do with
    // LayoutInflater.inflate.
    return ViewDataBinding.<LiveAskLayoutBinding>inflateInternal(inflater, R.layout.live_ask_layout, root, attachToRoot, component);
  }

  public static LiveAskLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LiveAskLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for an already inflated view under R.layout.live_ask_layout and narrows
    // it to this type.
    return (LiveAskLayoutBinding)bind(component, view, R.layout.live_ask_layout);
  }
}
