/*
 * Abstract binding for the live_play2_layout layout that holds a video area, title bar, tip and
 * loading panels, tab TextViews with a cursor, and a ViewPager, plus a slot for a
 * LivePlay2ViewModel. The subclass constructor passes the views in a fixed parameter order, and
 * each is stored in a public final field. The static inflate and bind methods fill in the default
 * DataBindingComponent where the caller gives none. They then go to ViewDataBinding's
 * inflateInternal or bind with R.layout.live_play2_layout and narrow the result to this type.
 * Subclasses implement setLivePlay2ViewModel.
 */
package com.velmemex.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.tencent.ilivesdk.view.AVRootView;
import com.velmemex.live.R;
import com.velmemex.live.viewmodel.LivePlay2ViewModel;

public abstract class LivePlay2LayoutBinding extends ViewDataBinding {
  /**
   * Gets the view model's askClick command as its click handler in the subclass.
   */
  @NonNull
  public final TextView activityAskTableTv;

  /**
   * Gets the view model's courseClick command as its click handler.
   */
  @NonNull
  public final TextView activityCourseTableTv;

  /**
   * AVRootView from the ilivesdk library, held inside activityLiveAvrootviewRl. No expression in
   * the subclass touches it.
   */
  @NonNull
  public final AVRootView activityLiveAvRootView;

  @NonNull
  public final RelativeLayout activityLiveAvrootviewRl;

  /**
   * Gets the view model's backClick command as its click handler.
   */
  @NonNull
  public final TextView activityLiveBackTv;

  @NonNull
  public final LinearLayout activityLiveCursorLl;

  /**
   * Gets the view model's fullScreenClick command as its click handler.
   */
  @NonNull
  public final ImageView activityLiveFullImg;

  @NonNull
  public final LinearLayout activityLiveLoadingLl;

  @NonNull
  public final LinearLayout activityLiveNoVideoLL;

  @NonNull
  public final LinearLayout activityLiveTableLl;

  @NonNull
  public final TextView activityLiveTimeTipTv;

  @NonNull
  public final TextView activityLiveTipTv;

  @NonNull
  public final RelativeLayout activityLiveTitleRl;

  @NonNull
  public final ImageView activityLiveTopTipImg;

  @NonNull
  public final ImageView activityMessageCursorImg;

  /**
   * Gets the view model's pptClick command as its click handler in the subclass.
   */
  @NonNull
  public final TextView activityMessageEvaluationTv;

  /**
   * Gets the view model's chatClick command as its click handler.
   */
  @NonNull
  public final TextView activityMessageTableTv;

  /**
   * Found by id only, so any adapter for it is attached outside this binding.
   */
  @NonNull
  public final ViewPager activityMessageViewpager;

  @NonNull
  public final TextView closeOrOpenWindow;

  @NonNull
  public final LinearLayout liveTipLl;

  @NonNull
  public final RelativeLayout videoBar;

  /**
   * Written by the subclass setter, which also requests a rebind. It is null until set.
   */
  @Bindable
  protected LivePlay2ViewModel mLivePlay2ViewModel;

  /**
   * The parameter order here is fixed, and the subclass casts its bindings slots to match it, so
   * reordering one side breaks the other.
   */
  protected LivePlay2LayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activityAskTableTv,
      TextView activityCourseTableTv,
      AVRootView activityLiveAvRootView,
      RelativeLayout activityLiveAvrootviewRl,
      TextView activityLiveBackTv,
      LinearLayout activityLiveCursorLl,
      ImageView activityLiveFullImg,
      LinearLayout activityLiveLoadingLl,
      LinearLayout activityLiveNoVideoLL,
      LinearLayout activityLiveTableLl,
      TextView activityLiveTimeTipTv,
      TextView activityLiveTipTv,
      RelativeLayout activityLiveTitleRl,
      ImageView activityLiveTopTipImg,
      ImageView activityMessageCursorImg,
      TextView activityMessageEvaluationTv,
      TextView activityMessageTableTv,
      ViewPager activityMessageViewpager,
      TextView closeOrOpenWindow,
      LinearLayout liveTipLl,
      RelativeLayout videoBar) {
    // _localFieldCount sizes the parent's table of observed fields, which the subclass fills
    // through updateRegistration.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityAskTableTv = activityAskTableTv;
    this.activityCourseTableTv = activityCourseTableTv;
    this.activityLiveAvRootView = activityLiveAvRootView;
    this.activityLiveAvrootviewRl = activityLiveAvrootviewRl;
    this.activityLiveBackTv = activityLiveBackTv;
    this.activityLiveCursorLl = activityLiveCursorLl;
    this.activityLiveFullImg = activityLiveFullImg;
    this.activityLiveLoadingLl = activityLiveLoadingLl;
    this.activityLiveNoVideoLL = activityLiveNoVideoLL;
    this.activityLiveTableLl = activityLiveTableLl;
    this.activityLiveTimeTipTv = activityLiveTimeTipTv;
    this.activityLiveTipTv = activityLiveTipTv;
    this.activityLiveTitleRl = activityLiveTitleRl;
    this.activityLiveTopTipImg = activityLiveTopTipImg;
    this.activityMessageCursorImg = activityMessageCursorImg;
    this.activityMessageEvaluationTv = activityMessageEvaluationTv;
    this.activityMessageTableTv = activityMessageTableTv;
    this.activityMessageViewpager = activityMessageViewpager;
    this.closeOrOpenWindow = closeOrOpenWindow;
    this.liveTipLl = liveTipLl;
    this.videoBar = videoBar;
  }

  public abstract void setLivePlay2ViewModel(@Nullable LivePlay2ViewModel livePlay2ViewModel);

  @Nullable
  public LivePlay2ViewModel getLivePlay2ViewModel() {
    return mLivePlay2ViewModel;
  }

  @NonNull
  public static LivePlay2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component so that callers don't have to supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LivePlay2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are forwarded unchanged, so they behave as they do with
    // LayoutInflater.inflate.
    return ViewDataBinding.<LivePlay2LayoutBinding>inflateInternal(inflater, R.layout.live_play2_layout, root, attachToRoot, component);
  }

  @NonNull
  public static LivePlay2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for inflating with no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LivePlay2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view is not attached and gets no layout
    // params from a parent.
    return ViewDataBinding.<LivePlay2LayoutBinding>inflateInternal(inflater, R.layout.live_play2_layout, null, false, component);
  }

  public static LivePlay2LayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LivePlay2LayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for an already inflated view under R.layout.live_play2_layout and
    // narrows it to this type.
    return (LivePlay2LayoutBinding)bind(component, view, R.layout.live_play2_layout);
  }
}
