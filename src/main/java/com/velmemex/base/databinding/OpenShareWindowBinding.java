/*
 * Holds the views of the share window, a RecyclerView of share items inside two RelativeLayouts,
 * and the ShareViewModel that feeds it; inflate and bind build it for the open_share_window
 * layout, and OpenShareWindowBindingImpl fills the list.
 */
package com.velmemex.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velmemex.base.R;
import com.velmemex.base.viewModel.ShareViewModel;

public abstract class OpenShareWindowBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView gridView1;

  @NonNull
  public final RelativeLayout relShareTop;

  @NonNull
  public final RelativeLayout windowOutRelative;

  /**
   * The subclass reads its observableList and itemBinding on each rebind.
   */
  @Bindable
  protected ShareViewModel mShareViewModel;

  protected OpenShareWindowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView gridView1, RelativeLayout relShareTop, RelativeLayout windowOutRelative) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gridView1 = gridView1;
    this.relShareTop = relShareTop;
    this.windowOutRelative = windowOutRelative;
  }

  public abstract void setShareViewModel(@Nullable ShareViewModel shareViewModel);

  @Nullable
  public ShareViewModel getShareViewModel() {
    return mShareViewModel;
  }

  @NonNull
  public static OpenShareWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates open_share_window with the default binding component; with attachToRoot false the
    // parent only supplies layout parameters and the root is not added to it.
    return ViewDataBinding.<OpenShareWindowBinding>inflateInternal(inflater, R.layout.open_share_window, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static OpenShareWindowBinding bind(@NonNull View view) {
    // The cast assumes the view's layout is open_share_window; the layout id tells the mapper
    // which binding class to build.
    return (OpenShareWindowBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.open_share_window);
  }
}
