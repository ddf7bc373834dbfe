/*
 * Keeps the lecture web view's URL in step with the view model's url observable. Replacing the
 * view model or changing url sets a dirty flag and requests a rebind. executeBindings then reads
 * the current url, moves the observer to that field and passes the string to
 * BridgeWebViewAdapter.setUrl. The constructor ends with invalidateAll, so the first pass always
 * runs.
 */
package com.velmemex.course.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velmemex.course.BR;

public class FragmentCourseLectureBindingImpl extends FragmentCourseLectureBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentCourseLectureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two mapped views: index 0 is the FrameLayout root and index 1 is the web view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentCourseLectureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot; slot 0 watches lectureViewModel.url.
        super(bindingComponent, root, 1
            , (com.velmemex.base.jsBridge.BridgeWebView) bindings[1]
            );
        this.courseLectureWebView.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.lectureViewModel == variableId) {
            setLectureViewModel((com.velmemex.course.viewModel.course.CourseLectureViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLectureViewModel(@Nullable com.velmemex.course.viewModel.course.CourseLectureViewModel LectureViewModel) {
        this.mLectureViewModel = LectureViewModel;
        synchronized(this) {
            // OR rather than assign, so a url change that is already pending is kept in the same
            // pass.
            mDirtyFlags |= 0x2L;
        }
        // Tells listeners on this binding's lectureViewModel property about the change before the
        // rebind is scheduled.
        notifyPropertyChanged(BR.lectureViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLectureViewModelUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLectureViewModelUrl(androidx.databinding.ObservableField<java.lang.String> LectureViewModelUrl, int fieldId) {
        // Only a whole-value change, the BR._all that ObservableField.set reports, marks the url
        // dirty; other ids are ignored and return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: url.set("a") arrives as onFieldChange(0, field, BR._all) and sets 0x1. On the next
     * pass 0x1 & 0x7 is non-zero, so setUrl receives "a". With a null model or a null url, setUrl
     * receives null.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velmemex.course.viewModel.course.CourseLectureViewModel lectureViewModel = mLectureViewModel;
        androidx.databinding.ObservableField<java.lang.String> lectureViewModelUrl = null;
        java.lang.String lectureViewModelUrlGet = null;

        // 0x7 covers all three flags, so a url change, a new view model or invalidateAll each
        // cause the url to be read again.
        if ((dirtyFlags & 0x7L) != 0) {

                if (lectureViewModel != null) {
                    // read lectureViewModel.url
                    lectureViewModelUrl = lectureViewModel.url;
                }
                // Moves observer slot 0 to the current model's url field and drops the old one;
                // with a null model the slot is cleared.
                updateRegistration(0, lectureViewModelUrl);


                if (lectureViewModelUrl != null) {
                    // read lectureViewModel.url.get()
                    lectureViewModelUrlGet = lectureViewModelUrl.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            com.velmemex.base.bindingAdapter.BridgeWebViewAdapter.setUrl(this.courseLectureWebView, lectureViewModelUrlGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): lectureViewModel.url
        flag 1 (0x2L): lectureViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
