/*
 * Binds one share row: setting the model raises a dirty flag and asks for a rebind, and
 * executeBindings then reads the model's icon, name and click command and applies them to the
 * image, the text and the whole row.
 */
package com.velmemex.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velmemex.base.BR;

public class ItemShareOpenBindingImpl extends ItemShareOpenBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no views found by id, mapBindings finds all three views by
        // their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemShareOpenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the view count: slot 0 is the root LinearLayout, 1 the icon and 2 the name, in
        // the order the constructor below casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemShareOpenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: no observable field is watched, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The tags used to find the views are cleared once they are mapped.
        this.ivShareIcon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvShareName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 stands for rebinding everything; it lies inside the 0x3 mask of
                // executeBindings, so the first pass applies the views even with no model set.
                mDirtyFlags = 0x2L;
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
        if (BR.shareItemViewModel == variableId) {
            setShareItemViewModel((com.velmemex.base.viewModel.ShareItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setShareItemViewModel(@Nullable com.velmemex.base.viewModel.ShareItemViewModel ShareItemViewModel) {
        this.mShareItemViewModel = ShareItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.shareItemViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step, so a setter that runs during this
        // pass sets its flag afresh and gets its own rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velmemex.base.viewModel.ShareItemViewModel shareItemViewModel = mShareItemViewModel;
        int shareItemViewModelIconRes = 0;
        java.lang.String shareItemViewModelName = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand shareItemViewModelItemClick = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model the views get icon resource 0, a null name and a null click
                // command, so the row is emptied rather than left with old values.
                if (shareItemViewModel != null) {
                    // read shareItemViewModel.iconRes
                    shareItemViewModelIconRes = shareItemViewModel.iconRes;
                    // read shareItemViewModel.name
                    shareItemViewModelName = shareItemViewModel.name;
                    // read shareItemViewModel.itemClick
                    shareItemViewModelItemClick = shareItemViewModel.itemClick;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.ivShareIcon.setImageResource(shareItemViewModelIconRes);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView0, shareItemViewModelItemClick, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvShareName, shareItemViewModelName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): shareItemViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
