/*
 * Typed binding for the message detail layout. It holds the back, title, time and content text
 * views and the bound view model. Setting the view model is left to the implementing class, which
 * records it and schedules a rebind.
 */
package com.velmemex.home.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velmemex.home.viewmodel.MessageDetailViewModel;

public abstract class MessageDetailActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvMessageBack;

  @NonNull
  public final TextView tvMessageContent;

  @NonNull
  public final TextView tvMessageTime;

  @NonNull
  public final TextView tvMessageTitle;

  /**
   * Protected so the subclass can read it on each rebind. It is null until the setter runs, and
   * the getter returns it unchanged.
   */
  @Bindable
  protected MessageDetailViewModel mMessageDetailViewModel;

  protected MessageDetailActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvMessageBack, TextView tvMessageContent, TextView tvMessageTime, TextView tvMessageTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMessageBack = tvMessageBack;
    this.tvMessageContent = tvMessageContent;
    this.tvMessageTime = tvMessageTime;
    this.tvMessageTitle = tvMessageTitle;
  }

  /**
   * Implementations must store the view model, mark it dirty and request a rebind so the views
   * pick up its fields.
   */
  public abstract void setMessageDetailViewModel(@Nullable MessageDetailViewModel messageDetailViewModel);

  @Nullable
  public MessageDetailViewModel getMessageDetailViewModel() {
    return mMessageDetailViewModel;
  }
}
