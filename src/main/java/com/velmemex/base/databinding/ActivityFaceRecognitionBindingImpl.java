/*
 * Concrete binding that maps the layout's six bound views, including an included photo_label
 * layout, and pushes the view model into them. Setting the view model or calling invalidateAll
 * sets a dirty bit and requests a rebind. executeBindings then copies and clears the bits under
 * the lock. It reads the model's cancelBtn and uploadPhoto commands and attaches them as click
 * commands to the text view and the photo button. It also hands the model to the included binding.
 * The included binding shares the lifecycle owner, invalidation and pending-binding checks with
 * this one.
 */
package com.velmemex.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velmemex.base.BR;
import com.velmemex.base.R;

public class ActivityFaceRecognitionBindingImpl extends ActivityFaceRecognitionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots, read by the constructor's casts: 0 root layout, 1 button, 2 text view, 3
        // included photo_label binding, 4 texture view, 5 surface view. The include sits at slot 3
        // under the root at slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"photo_label"},
            new int[] {3},
            new int[] {R.layout.photo_label});
        // Views found only through their ids are mapped to slots 4 and 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.texture_view, 4);
        sViewsWithIds.put(R.id.facing_surface_view, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView01;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final com.velmemex.base.databinding.PhotoLabelBinding mboundView0;

    public ActivityFaceRecognitionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree from root and fills the six-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityFaceRecognitionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.SurfaceView) bindings[5]
            , (android.widget.Button) bindings[1]
            , (com.velmemex.base.view.AutoFitTextureView) bindings[4]
            );
        this.mboundView0 = (com.velmemex.base.databinding.PhotoLabelBinding) bindings[3];
        // Registers the included binding as a child, so it is tied to this binding's updates.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags drops the binding markers used while mapping views.
        this.mboundView01.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.takePhoto.setTag(null);
        setRootTag(root);
        // Schedules the first full binding pass, so the views get their click commands even before
        // a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the flag mapped to "null", the full-refresh bit. It overwrites rather
                // than ORs, and it still falls inside the 0x3 mask checked in executeBindings.
                mDirtyFlags = 0x2L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the included layout also counts as pending here.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.faceNewViewModel == variableId) {
            setFaceNewViewModel((com.velmemex.base.viewModel.FaceRecognitionViewModel) variable);
        }
        else {
            // Any other variable id is refused and reported as not set.
            variableSet = false;
        }
            return variableSet;
    }

    public void setFaceNewViewModel(@Nullable com.velmemex.base.viewModel.FaceRecognitionViewModel FaceNewViewModel) {
        this.mFaceNewViewModel = FaceNewViewModel;
        synchronized(this) {
            // OR keeps any bit already waiting for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.faceNewViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so field changes never
        // trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are copied and cleared under the lock, so a setter running during this pass
            // marks a bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velmemex.base.viewModel.FaceRecognitionViewModel faceNewViewModel = mFaceNewViewModel;
        me.goldze.mvvmhabit.binding.command.BindingCommand cancelBtnOnClickCommand = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand faceNewViewModelUploadPhotoViewModelVoidBindingCommand = null;

        // Both flag bits lie inside 0x3. For example, after only setFaceNewViewModel the flags are
        // 0x1, and 0x1 & 0x3 is nonzero, so the commands are read again. With a null model both
        // commands stay null and are passed on as null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (faceNewViewModel != null) {
                    // read faceNewViewModel.uploadPhoto
                    faceNewViewModelUploadPhotoViewModelVoidBindingCommand = faceNewViewModel.uploadPhoto;
                    // read faceNewViewModel.cancelBtn
                    cancelBtnOnClickCommand = faceNewViewModel.cancelBtn;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setFaceNewViewModel(faceNewViewModel);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, cancelBtnOnClickCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.takePhoto, faceNewViewModelUploadPhotoViewModelVoidBindingCommand, false);
        }
        // The included binding runs its own pass after it has received the model above.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): faceNewViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
