/*
 * Drives the practice web view from the view model: url loads a page, userData is handed to the
 * page, and a change of testState submits a test result. The two observable fields (url in slot 0,
 * testState in slot 1) and the view model itself each own a dirty flag, and flag 3 means
 * invalidate-all. executeBindings reads again only the values whose flags are set and calls only
 * their adapters, in the order setUrl, setGetUserData, submitTestResult.
 */
package com.velmemex.course.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velmemex.course.BR;

public class FragmentCoursePracticeBindingImpl extends FragmentCoursePracticeBinding  {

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

    public FragmentCoursePracticeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentCoursePracticeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots: 0 for url and 1 for testState.
        super(bindingComponent, root, 2
            , (com.velmemex.base.jsBridge.BridgeWebView) bindings[1]
            );
        this.coursePracticeWebView.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 3 alone; every mask in executeBindings includes it, so the first pass reads
                // and applies all three values.
                mDirtyFlags = 0x8L;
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
        if (BR.practiceViewModel == variableId) {
            setPracticeViewModel((com.velmemex.course.viewModel.course.CoursePracticeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPracticeViewModel(@Nullable com.velmemex.course.viewModel.course.CoursePracticeViewModel PracticeViewModel) {
        this.mPracticeViewModel = PracticeViewModel;
        synchronized(this) {
            // Flag 2, a new view model, is part of all three masks, so each value is read again
            // from the new model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.practiceViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings, 0 for url and 1 for
        // testState; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangePracticeViewModelUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangePracticeViewModelTestState((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePracticeViewModelUrl(androidx.databinding.ObservableField<java.lang.String> PracticeViewModelUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePracticeViewModelTestState(androidx.databinding.ObservableField<java.lang.String> PracticeViewModelTestState, int fieldId) {
        // Marks flag 1 only, so the next pass skips the url and the user data and only submits the
        // test state again.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: testState.set("done") sets 0x2. Both 0x2 & 0xd and 0x2 & 0xc are zero, so setUrl
     * and setGetUserData are skipped. 0x2 & 0xe is non-zero, so submitTestResult receives "done".
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velmemex.course.viewModel.course.CoursePracticeViewModel practiceViewModel = mPracticeViewModel;
        androidx.databinding.ObservableField<java.lang.String> practiceViewModelUrl = null;
        java.lang.String practiceViewModelUrlGet = null;
        androidx.databinding.ObservableField<java.lang.String> practiceViewModelTestState = null;
        java.lang.String practiceViewModelTestStateGet = null;
        java.lang.String practiceViewModelUserData = null;

        // 0xf means any flag at all; with no flag set, nothing is read or applied.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is flags 0, 2 and 3: the url is read again when it changed, the model was
            // replaced or everything was invalidated, but not when only testState changed.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (practiceViewModel != null) {
                        // read practiceViewModel.url
                        practiceViewModelUrl = practiceViewModel.url;
                    }
                    updateRegistration(0, practiceViewModelUrl);


                    if (practiceViewModelUrl != null) {
                        // read practiceViewModel.url.get()
                        practiceViewModelUrlGet = practiceViewModelUrl.get();
                    }
            }
            // 0xe is flags 1, 2 and 3, the same rule applied to testState.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (practiceViewModel != null) {
                        // read practiceViewModel.testState
                        practiceViewModelTestState = practiceViewModel.testState;
                    }
                    // Points slot 1 at the current testState field, or clears it when there is no
                    // model.
                    updateRegistration(1, practiceViewModelTestState);


                    if (practiceViewModelTestState != null) {
                        // read practiceViewModel.testState.get()
                        practiceViewModelTestStateGet = practiceViewModelTestState.get();
                    }
            }
            // 0xc is flags 2 and 3 only: userData is a plain field with no observer, so changing
            // it on the same model is not picked up until the model is set again or invalidateAll
            // runs.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (practiceViewModel != null) {
                        // read practiceViewModel.userData
                        practiceViewModelUserData = practiceViewModel.userData;
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            com.velmemex.base.bindingAdapter.BridgeWebViewAdapter.setUrl(this.coursePracticeWebView, practiceViewModelUrlGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            com.velmemex.base.bindingAdapter.BridgeWebViewAdapter.setGetUserData(this.coursePracticeWebView, practiceViewModelUserData);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            com.velmemex.base.bindingAdapter.BridgeWebViewAdapter.submitTestResult(this.coursePracticeWebView, practiceViewModelTestStateGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): practiceViewModel.url
        flag 1 (0x2L): practiceViewModel.testState
        flag 2 (0x4L): practiceViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
