/*
 * Holds typed references to the six views of the live_play_chat layout and the bindable chat view
 * model, and offers static ways to get an instance. inflate builds the layout through the data
 * binding runtime, and bind wraps a tree already inflated from that layout. The short overloads
 * pass the default binding component to the deprecated overloads, which do the work. The view
 * model is stored by the abstract setter that the subclass supplies and is read back by the
 * getter.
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
import com.velmemex.live.viewmodel.LivePlayChatViewModel;

public abstract class LivePlayChatBinding extends ViewDataBinding {
  @NonNull
  public final TextView liveChatMemberTv;

  @NonNull
  public final TextView liveChatTopTv;

  @NonNull
  public final RecyclerView liveChatRv;

  @NonNull
  public final TextView liveChatNoLiveTv;

  @NonNull
  public final EditText liveChatEt;

  @NonNull
  public final TextView liveChatSendTv;

  /**
   * Set through the implementation's setter and returned as is by the getter below, so it is null
   * until a model has been stored.
   */
  @Bindable
  protected LivePlayChatViewModel mLivePlayChatViewModel;

  protected LivePlayChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView liveChatMemberTv,
      TextView liveChatTopTv,
      RecyclerView liveChatRv,
      TextView liveChatNoLiveTv,
      EditText liveChatEt,
      TextView liveChatSendTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.liveChatMemberTv = liveChatMemberTv;
    this.liveChatTopTv = liveChatTopTv;
    this.liveChatRv = liveChatRv;
    this.liveChatNoLiveTv = liveChatNoLiveTv;
    this.liveChatEt = liveChatEt;
    this.liveChatSendTv = liveChatSendTv;
  }

  public abstract void setLivePlayChatViewModel(@Nullable LivePlayChatViewModel livePlayChatViewModel);

  @Nullable
  public LivePlayChatViewModel getLivePlayChatViewModel() {
    return mLivePlayChatViewModel;
  }

  @NonNull
  public static LivePlayChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LivePlayChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.live_play_chat under root, attaching to it only when attachToRoot is true,
    // and returns the binding the data binding runtime builds for that layout.
    return ViewDataBinding.<LivePlayChatBinding>inflateInternal(inflater, R.layout.live_play_chat, root, attachToRoot, component);
  }

  public static LivePlayChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LivePlayChatBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of a live_play_chat tree, because the layout id tells the runtime
    // which binding to create for it.
    return (LivePlayChatBinding)bind(component, view, R.layout.live_play_chat);
  }
}
