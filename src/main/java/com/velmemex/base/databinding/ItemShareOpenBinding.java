/*
 * Holds the views of one share item, an icon and a name, and the ShareItemViewModel they show;
 * ItemShareOpenBindingImpl stores the model through setShareItemViewModel and copies its icon,
 * name and click command onto the views.
 */
package com.velmemex.base.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velmemex.base.viewModel.ShareItemViewModel;

public abstract class ItemShareOpenBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivShareIcon;

  @NonNull
  public final TextView tvShareName;

  @Bindable
  protected ShareItemViewModel mShareItemViewModel;

  protected ItemShareOpenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivShareIcon, TextView tvShareName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivShareIcon = ivShareIcon;
    this.tvShareName = tvShareName;
  }

  /**
   * Implementations must also mark the binding dirty and request a rebind, or the views keep
   * showing the old item.
   */
  public abstract void setShareItemViewModel(@Nullable ShareItemViewModel shareItemViewModel);

  @Nullable
  public ShareItemViewModel getShareItemViewModel() {
    return mShareItemViewModel;
  }
}
