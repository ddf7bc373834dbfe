/*
 * Concrete binding that wires LivePlayEavViewModel into the layout. The view model's list and item
 * binding feed a BindingRecyclerViewAdapters adapter, and backClick and submitClick become click
 * commands on the back text and the submit button. Three dirty bits decide what executeBindings
 * redoes: 0x1 when the observed list reports a change, 0x2 when a new view model is set, and 0x4
 * for invalidateAll. Bits are raised under the instance lock and applied on the next rebind.
 */
package com.velmemex.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velmemex.live.BR;
import com.velmemex.live.R;

public class LivePlayEavBindingImpl extends LivePlayEavBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the title bar is found by id. The other three views are reached through the binding
        // tags that views with expressions carry, which is why the constructor clears those tags.
        sViewsWithIds.put(R.id.live_play_eav_title_rl, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LivePlayEavBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, the back text at 1, the list at 2, the submit button at 3 and
        // the title bar at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LivePlayEavBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 tracks the view model's observableList, so changes to the list
        // reach onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            );
        this.livePlayEavBackTv.setTag(null);
        this.livePlayEavRv.setTag(null);
        this.livePlayEavSubmitBtn.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone passes both the 0x7 and the 0x6 masks in executeBindings, so every
                // view is rebound.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.livePlayEavViewModel == variableId) {
            setLivePlayEavViewModel((com.velmemex.live.viewmodel.LivePlayEavViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLivePlayEavViewModel(@Nullable com.velmemex.live.viewmodel.LivePlayEavViewModel LivePlayEavViewModel) {
        this.mLivePlayEavViewModel = LivePlayEavViewModel;
        synchronized(this) {
            // Bit 0x2 forces a full reread of the list, the item binding and both click commands.
            mDirtyFlags |= 0x2L;
        }
        // Notifies property callbacks registered on this binding that the variable changed, before
        // the rebind is scheduled.
        notifyPropertyChanged(BR.livePlayEavViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLivePlayEavViewModelObservableList((androidx.databinding.ObservableList<me.goldze.mvvmhabit.base.ItemViewModel<com.velmemex.live.viewmodel.LivePlayEavViewModel>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLivePlayEavViewModelObservableList(androidx.databinding.ObservableList<me.goldze.mvvmhabit.base.ItemViewModel<com.velmemex.live.viewmodel.LivePlayEavViewModel>> LivePlayEavViewModelObservableList, int fieldId) {
        // Only a change reported as BR._all marks the list dirty and returns true, which lets the
        // runtime schedule a rebind. Any other fieldId is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local. A setter call made during this pass raises its bit
        // again and takes effect on the next pass.
        com.velmemex.live.viewmodel.LivePlayEavViewModel livePlayEavViewModel = mLivePlayEavViewModel;
        androidx.databinding.ObservableList<me.goldze.mvvmhabit.base.ItemViewModel<com.velmemex.live.viewmodel.LivePlayEavViewModel>> livePlayEavViewModelObservableList = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<me.goldze.mvvmhabit.base.ItemViewModel<com.velmemex.live.viewmodel.LivePlayEavViewModel>> livePlayEavViewModelItemBinding = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand livePlayEavViewModelBackClick = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand livePlayEavViewModelSubmitClick = null;

        // 0x7 covers all three bits. For example, a list change alone gives flags 0x1: the list
        // and item binding are reread and the adapter is reset, while 0x1 & 0x6 is 0, so the click
        // commands are left alone.
        if ((dirtyFlags & 0x7L) != 0) {

                if (livePlayEavViewModel != null) {
                    // read livePlayEavViewModel.observableList
                    livePlayEavViewModelObservableList = livePlayEavViewModel.observableList;
                    // read livePlayEavViewModel.itemBinding
                    livePlayEavViewModelItemBinding = livePlayEavViewModel.itemBinding;
                }
                // Moves the list listener to the current list and drops the old one; with a null
                // list nothing is watched afterwards.
                updateRegistration(0, livePlayEavViewModelObservableList);
            // The click commands depend only on the model itself, so they are reread only for bits
            // 0x2 and 0x4.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (livePlayEavViewModel != null) {
                        // read livePlayEavViewModel.backClick
                        livePlayEavViewModelBackClick = livePlayEavViewModel.backClick;
                        // read livePlayEavViewModel.submitClick
                        livePlayEavViewModelSubmitClick = livePlayEavViewModel.submitClick;
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.livePlayEavBackTv, livePlayEavViewModelBackClick, false);
            // Both buttons are rebound together under the same 0x6 test, and they get null
            // commands when there is no model.
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.livePlayEavSubmitBtn, livePlayEavViewModelSubmitClick, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With a null model the adapter receives a null item binding and a null list. The
            // trailing nulls leave the adapter, item ids, view holder factory and diff config
            // unset.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.livePlayEavRv, livePlayEavViewModelItemBinding, livePlayEavViewModelObservableList, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<me.goldze.mvvmhabit.base.ItemViewModel<com.velmemex.live.viewmodel.LivePlayEavViewModel>>) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds<? super me.goldze.mvvmhabit.base.ItemViewModel<com.velmemex.live.viewmodel.LivePlayEavViewModel>>) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null, (androidx.recyclerview.widget.AsyncDifferConfig<me.goldze.mvvmhabit.base.ItemViewModel<com.velmemex.live.viewmodel.LivePlayEavViewModel>>) null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): livePlayEavViewModel.observableList
        flag 1 (0x2L): livePlayEavViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
