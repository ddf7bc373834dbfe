/*
 * Typed holder for the slide layout's WebView and empty-state TextView plus the bindable
 * LivePPTViewModel, with static helpers to get an instance. inflate builds the live_ppt_layout
 * tree through the data binding runtime, and bind wraps a tree already inflated from that layout.
 * The short overloads pass the default binding component to the deprecated overloads, which do the
 * work.
 */
package com.velmemex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velmemex.live.R;
import com.velmemex.live.viewmodel.LivePPTViewModel;

public abstract class LivePptLayoutBinding extends ViewDataBinding {
  @NonNull
  public final WebView livePptWeb;

  @NonNull
  public final TextView livePptEmptyTv;

  /**
   * Stored by the subclass's setter; it stays null until a model is set.
   */
  @Bindable
  protected LivePPTViewModel mLivePPTModel;

  protected LivePptLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView livePptWeb,
      TextView livePptEmptyTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.livePptWeb = livePptWeb;
    this.livePptEmptyTv = livePptEmptyTv;
  }

  public abstract void setLivePPTModel(@Nullable LivePPTViewModel livePPTModel);

  @Nullable
  public LivePPTViewModel getLivePPTModel() {
    return mLivePPTModel;
  }

  @NonNull
  public static LivePptLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LivePptLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated tree to root only when attachToRoot is true.
    return ViewDataBinding.<LivePptLayoutBinding>inflateInternal(inflater, R.layout.live_ppt_layout, root, attachToRoot, component);
  }

  public static LivePptLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LivePptLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of a live_ppt_layout tree, because the layout id tells the runtime
    // which binding to create for it.
    return (LivePptLayoutBinding)bind(component, view, R.layout.live_ppt_layout);
  }
}
