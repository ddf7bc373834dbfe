/*
 * Binds an evaluation row in both directions. The view model's name goes to the text view and its
 * observable score to the rating bar, and the bar's rating changes are written back into the
 * score. Bit 0 marks a score change, bit 1 a new view model and bit 2 a full refresh. The name is
 * set only for bits 1 or 2, because it is a plain field that is not observed.
 */
package com.velmemex.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velmemex.live.BR;

public class EvaluationItemBindingImpl extends EvaluationItemBinding  {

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
    private final android.widget.LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener evaluationItemRbandroidRatingAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of evaluationItemViewModel.score.get()
            //         is evaluationItemViewModel.score.set((float) callbackArg_0)
            float callbackArg_0 = evaluationItemRb.getRating();
            com.velmemex.live.viewmodel.EvaluationItemViewModel evaluationItemViewModel = mEvaluationItemViewModel;
            if (evaluationItemViewModel != null) {
                androidx.databinding.ObservableFloat evaluationItemViewModelScore = evaluationItemViewModel.score;
                if (evaluationItemViewModelScore != null) {
                    evaluationItemViewModelScore.set((float) callbackArg_0);
                }
            }
        }
    };

    public EvaluationItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged views are found: the root layout, the name text view and the rating bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private EvaluationItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable field watched here, which is score.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.RatingBar) bindings[2]
            );
        this.evaluationItemNameTv.setTag(null);
        this.evaluationItemRb.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone matches every mask in executeBindings, so the first pass sets the
                // name, the rating and the listener.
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
        if (BR.evaluationItemViewModel == variableId) {
            setEvaluationItemViewModel((com.velmemex.live.viewmodel.EvaluationItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEvaluationItemViewModel(@Nullable com.velmemex.live.viewmodel.EvaluationItemViewModel EvaluationItemViewModel) {
        this.mEvaluationItemViewModel = EvaluationItemViewModel;
        synchronized(this) {
            // Bit 1 re-reads the name and score of the new view model. The listener is not
            // reattached, because only bit 2 does that.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.evaluationItemViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the score registered in executeBindings. A change there marks bit 0.
                return onChangeEvaluationItemViewModelScore((androidx.databinding.ObservableFloat) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEvaluationItemViewModelScore(androidx.databinding.ObservableFloat EvaluationItemViewModelScore, int fieldId) {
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
            // Snapshots and clears the flags under the lock, so changes during the pass are kept
            // for the next one.
            mDirtyFlags = 0;
        }
        com.velmemex.live.viewmodel.EvaluationItemViewModel evaluationItemViewModel = mEvaluationItemViewModel;
        java.lang.String evaluationItemViewModelName = null;
        androidx.databinding.ObservableFloat evaluationItemViewModelScore = null;
        // Defaults to 0, so a missing view model or score sets the bar to zero.
        float evaluationItemViewModelScoreGet = 0f;

        if ((dirtyFlags & 0x7L) != 0) {

            // The name is read only for a new view model or a full refresh. On a score-only change
            // it stays null, and the name view is skipped as well.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (evaluationItemViewModel != null) {
                        // read evaluationItemViewModel.name
                        evaluationItemViewModelName = evaluationItemViewModel.name;
                    }
            }

                if (evaluationItemViewModel != null) {
                    // read evaluationItemViewModel.score
                    evaluationItemViewModelScore = evaluationItemViewModel.score;
                }
                // Registering here follows score to the current view model, and a null score
                // removes the registration.
                updateRegistration(0, evaluationItemViewModelScore);


                if (evaluationItemViewModelScore != null) {
                    // read evaluationItemViewModel.score.get()
                    evaluationItemViewModelScoreGet = evaluationItemViewModelScore.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.evaluationItemNameTv, evaluationItemViewModelName);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.evaluationItemRb, evaluationItemViewModelScoreGet);
        }
        // Attached only on a full refresh (bit 2). It installs the change listener that feeds the
        // reverse binding, with no separate user listener.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.RatingBarBindingAdapter.setListeners(this.evaluationItemRb, (android.widget.RatingBar.OnRatingBarChangeListener)null, evaluationItemRbandroidRatingAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): evaluationItemViewModel.score
        flag 1 (0x2L): evaluationItemViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
