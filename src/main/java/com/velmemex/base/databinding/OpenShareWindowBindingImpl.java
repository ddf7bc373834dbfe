/*
 * Binds the share window's grid: setting the view model or changing its item list raises a dirty
 * flag and asks for a rebind, and executeBindings hands the model's item binding and list to the
 * RecyclerView adapter helper. The list is watched in local slot 0, so adding or removing items
 * also leads to a rebind.
 */
package com.velmemex.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velmemex.base.BR;
import com.velmemex.base.R;

public class OpenShareWindowBindingImpl extends OpenShareWindowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // rel_share_top has an id but no binding expression, so it is found by id into slot 2 and,
        // unlike the other two views, is not given setTag(null) below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rel_share_top, 2);
    }
    // views

    public OpenShareWindowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root RelativeLayout (windowOutRelative), 1 the RecyclerView and 2
        // the top RelativeLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private OpenShareWindowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves the slot for the observed list.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.gridView1.setTag(null);
        this.windowOutRelative.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x4 stands for rebinding everything and lies inside the 0x7 mask, so the
                // first pass sets the adapter even before a model is set.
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
        if (BR.shareViewModel == variableId) {
            setShareViewModel((com.velmemex.base.viewModel.ShareViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setShareViewModel(@Nullable com.velmemex.base.viewModel.ShareViewModel ShareViewModel) {
        this.mShareViewModel = ShareViewModel;
        synchronized(this) {
            // Only flag 0x2 is raised; the list flag 0x1 is not needed because the rebind reads
            // the list afresh from the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.shareViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeShareViewModelObservableList((androidx.databinding.ObservableList<com.velmemex.base.viewModel.ShareItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShareViewModelObservableList(androidx.databinding.ObservableList<com.velmemex.base.viewModel.ShareItemViewModel> ShareViewModelObservableList, int fieldId) {
        // List change callbacks arrive with BR._all, so any insert, removal or move sets flag 0x1;
        // returning true makes the base class request a rebind.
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
            // Copying and zeroing under the lock lets a list change during this pass set 0x1 again
            // and get its own rebind.
            mDirtyFlags = 0;
        }
        com.velmemex.base.viewModel.ShareViewModel shareViewModel = mShareViewModel;
        androidx.databinding.ObservableList<com.velmemex.base.viewModel.ShareItemViewModel> shareViewModelObservableList = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.velmemex.base.viewModel.ShareItemViewModel> shareViewModelItemBinding = null;

        if ((dirtyFlags & 0x7L) != 0) {

                // A null model leaves both the list and the item binding null, and both are still
                // passed on.
                if (shareViewModel != null) {
                    // read shareViewModel.observableList
                    shareViewModelObservableList = shareViewModel.observableList;
                    // read shareViewModel.itemBinding
                    shareViewModelItemBinding = shareViewModel.itemBinding;
                }
                // Registering on every pass moves the watch to the current model's list and drops
                // the old one; with a null model the slot is cleared.
                updateRegistration(0, shareViewModelObservableList);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.gridView1, shareViewModelItemBinding, shareViewModelObservableList, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<com.velmemex.base.viewModel.ShareItemViewModel>) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds<? super com.velmemex.base.viewModel.ShareItemViewModel>) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null, (androidx.recyclerview.widget.AsyncDifferConfig<com.velmemex.base.viewModel.ShareItemViewModel>) null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): shareViewModel.observableList
        flag 1 (0x2L): shareViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
