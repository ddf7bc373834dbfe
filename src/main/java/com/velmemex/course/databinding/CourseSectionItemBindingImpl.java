/*
 * Binds one course-section list row to a CourseSectionViewModel by setting texts, visibility and
 * click commands on eleven child views under a RelativeLayout root. A change reaches the row in
 * one of three ways: a new model passed to setCourseSectionViewModel, or a change to the model's
 * isMaintain or chapterInfo observable. Each of these sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits, and uses masks to refresh only the
 * affected groups: click commands, the views that depend on maintenance, or the section texts and
 * badges. With no model set, the commands are null and every optional badge and label is hidden.
 */
package com.velmemex.course.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velmemex.course.BR;
import com.velmemex.course.bean.AppIndexChapterListBean;
import com.velmemex.course.viewModel.CourseSectionViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Dirty bits: 0x1 means isMaintain changed, 0x2 means chapterInfo changed, 0x4 means the model was
 * replaced, and 0x8 means a full invalidation. The masks 0xc, 0xd and 0xe used in executeBindings
 * each include 0x8, so an invalidation refreshes every group.
 */
public class CourseSectionItemBindingImpl extends CourseSectionItemBinding {

    /**
     * Both of these are null, so mapBindings looks up no included layouts and no extra views by
     * id, and finds the twelve views through their binding tags alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The row's outer container, held here because the base class exposes only the eleven named
     * children.
     */
    @NonNull
    private final RelativeLayout mboundView0;

    public CourseSectionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 12 views, where index 0 is the root and indexes 1 to 11
        // are the children handed to the base constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private CourseSectionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: slot 0 holds isMaintain and slot 1 holds
        // chapterInfo, and these match the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (TextView) bindings[10]
            , (ImageView) bindings[2]
            , (TextView) bindings[11]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[9]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (RelativeLayout) bindings[8]
            , (TextView) bindings[5]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the tags removes the layout markers that mapBindings used to find each view, so
        // they don't stay on the live views.
        this.mboundView0.setTag(null);
        this.sectionExercise.setTag(null);
        this.sectionIsNew.setTag(null);
        this.sectionKnowledgePoints.setTag(null);
        this.sectionLayout.setTag(null);
        this.sectionLecture.setTag(null);
        this.sectionLimitTime.setTag(null);
        this.sectionMaintain.setTag(null);
        this.sectionMoreLayout.setTag(null);
        this.sectionName.setTag(null);
        this.sectionPlay.setTag(null);
        this.sectionTime.setTag(null);
        // Links the root view to this binding so that a later lookup on the root returns this
        // instance.
        setRootTag(root);
        // Schedules the first executeBindings pass, so the row shows its default state even before
        // a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment rather than an OR is enough, because bit 0x8 already falls
                // inside every mask that executeBindings tests.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true whenever any bit is set, including bits set during construction that
            // have not yet been flushed by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the courseSectionViewModel id is accepted; any other id returns false and leaves
        // the binding unchanged.
        if (BR.courseSectionViewModel == variableId) {
            setCourseSectionViewModel((CourseSectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCourseSectionViewModel(@Nullable CourseSectionViewModel courseSectionViewModel) {
        // The field is written before the dirty bit is set, so the pass that 0x4 triggers reads
        // the new model.
        this.mCourseSectionViewModel = courseSectionViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that its model variable changed; requestRebind then
        // schedules the refresh.
        notifyPropertyChanged(BR.courseSectionViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId is the slot number passed to updateRegistration in executeBindings: 0
        // for isMaintain and 1 for chapterInfo.
        switch (localFieldId) {
            case 0 :
                return onChangeCourseSectionViewModelIsMaintain((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeCourseSectionViewModelChapterInfo((ObservableField<AppIndexChapterListBean.CSectionList>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCourseSectionViewModelIsMaintain(ObservableBoolean CourseSectionViewModelIsMaintain, int fieldId) {
        switch (fieldId) {
            // Only BR._all is handled, which is the id sent when the observable's whole value is
            // set. Any other field id returns false and marks nothing dirty.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCourseSectionViewModelChapterInfo(ObservableField<AppIndexChapterListBean.CSectionList> CourseSectionViewModelChapterInfo, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change that arrives while binding
        // is in progress sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so the whole pass works with one consistent instance even if
        // setCourseSectionViewModel runs at the same time.
        CourseSectionViewModel courseSectionViewModel = mCourseSectionViewModel;
        // These defaults are what the views receive when the model or chapterInfo is null: null
        // texts and commands, false flags, and visibility 0 until a branch computes it.
        String courseSectionViewModelGetLimitLearnTime = null;
        int courseSectionViewModelChapterInfoLimitStartTime = 0;
        BindingCommand courseSectionViewModelKnowledgeCommand = null;
        BindingCommand courseSectionViewModelPracticeCommand = null;
        BindingCommand courseSectionViewModelLectureCommand = null;
        BindingCommand courseSectionViewModelStartPlayCommand = null;
        BindingCommand courseSectionViewModelChapterCommand = null;
        boolean courseSectionViewModelChapterInfoHasLecture = false;
        boolean courseSectionViewModelChapterInfoHasPractice = false;
        boolean courseSectionViewModelChapterInfoHasKnowledgePoints = false;
        String courseSectionViewModelChapterInfoSectionName = null;
        String courseSectionViewModelChapterInfoLearnedHour = null;
        int courseSectionViewModelShowLimitViewVISIBLEViewGONE = 0;
        int courseSectionViewModelChapterInfoIsNewViewVISIBLEViewINVISIBLE = 0;
        int courseSectionViewModelChapterInfoHasLectureViewVISIBLEViewGONE = 0;
        int courseSectionViewModelIsMaintainViewVISIBLEViewGONE = 0;
        int courseSectionViewModelChapterInfoHasKnowledgePointsViewVISIBLEViewGONE = 0;
        int courseSectionViewModelChapterInfoHasPracticeViewVISIBLEViewGONE = 0;
        int courseSectionViewModelIsMaintainViewINVISIBLEViewVISIBLE = 0;
        int courseSectionViewModelChapterInfoIsMoreViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0xfL) != 0) {


            // The click commands are fetched only when the model was replaced (0x4) or everything
            // was invalidated (0x8), because they are plain fields and not observables.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (courseSectionViewModel != null) {
                        courseSectionViewModelKnowledgeCommand = courseSectionViewModel.knowledgeCommand;
                        courseSectionViewModelPracticeCommand = courseSectionViewModel.practiceCommand;
                        courseSectionViewModelLectureCommand = courseSectionViewModel.lectureCommand;
                        courseSectionViewModelStartPlayCommand = courseSectionViewModel.startPlayCommand;
                        courseSectionViewModelChapterCommand = courseSectionViewModel.chapterCommand;
                    }
            }

            // The mask 0xd covers an isMaintain change, a model swap or an invalidation; a
            // chapterInfo change alone (0x2) skips this block.
            if ((dirtyFlags & 0xdL) != 0) {

                        ObservableBoolean CourseSectionViewModelIsMaintain = null;
                        if (courseSectionViewModel != null) {
                            CourseSectionViewModelIsMaintain = courseSectionViewModel.isMaintain;
                        }
                // Registers a listener on the current isMaintain in slot 0 and drops the one on
                // any earlier object. With a null model, null is registered and the slot is
                // cleared.
                updateRegistration(0, CourseSectionViewModelIsMaintain);


                        boolean courseSectionViewModelIsMaintainGet = false;
                        if (CourseSectionViewModelIsMaintain != null) {
                            courseSectionViewModelIsMaintainGet = CourseSectionViewModelIsMaintain.get();
                        }

                if((dirtyFlags & 0xdL) != 0) {
                    // These extra bits set on the local copy record which branch was taken; the
                    // views are set from the visibility values computed next.
                    if(courseSectionViewModelIsMaintainGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                        boolean courseSectionViewModelIsMaintainGet_ = !courseSectionViewModelIsMaintainGet;
                        // For example, when isMaintain is true, sectionMaintain becomes VISIBLE,
                        // while the negated flag below makes sectionPlay and sectionTime
                        // INVISIBLE, so they keep their space in the layout.
                        courseSectionViewModelIsMaintainViewVISIBLEViewGONE = ((courseSectionViewModelIsMaintainGet) ? (View.VISIBLE) : (View.GONE));

                if((dirtyFlags & 0xdL) != 0) {
                    if(courseSectionViewModelIsMaintainGet_) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                        courseSectionViewModelIsMaintainViewINVISIBLEViewVISIBLE = ((courseSectionViewModelIsMaintainGet_) ? (View.VISIBLE) : (View.INVISIBLE));
            }

            // The mask 0xe covers a chapterInfo change, a model swap or an invalidation, and
            // refreshes every value taken from the section data.
            if ((dirtyFlags & 0xeL) != 0) {

                        ObservableField<AppIndexChapterListBean.CSectionList> courseSectionViewModelChapterInfo1 = null;
                        if (courseSectionViewModel != null) {
                            courseSectionViewModelChapterInfo1 = courseSectionViewModel.chapterInfo;
                        }
                // Slot 1 tracks the current chapterInfo field, so a later set() on it reaches
                // onFieldChange case 1 and sets bit 0x2.
                updateRegistration(1, courseSectionViewModelChapterInfo1);


                        AppIndexChapterListBean.CSectionList courseSectionViewModelChapterInfo = null;
                        if (courseSectionViewModelChapterInfo1 != null) {
                            courseSectionViewModelChapterInfo = courseSectionViewModelChapterInfo1.get();
                        }

                int courseSectionViewModelChapterInfoLimitEndTime = 0;
                String courseSectionViewModelChapterInfoLimitDate = null;
                boolean courseSectionViewModelChapterInfoIsNew = false;
                // When chapterInfo is null, the flags stay false and the limit times stay 0, so
                // the lecture, practice and knowledge views end up GONE and the isNew badge ends
                // up INVISIBLE.
                if (courseSectionViewModelChapterInfo != null) {
                    courseSectionViewModelChapterInfoLimitEndTime = courseSectionViewModelChapterInfo.getLimitEndTime();
                    courseSectionViewModelChapterInfoHasLecture = courseSectionViewModelChapterInfo.isHasLecture();
                    courseSectionViewModelChapterInfoSectionName = courseSectionViewModelChapterInfo.getSectionName();
                    courseSectionViewModelChapterInfoHasKnowledgePoints = courseSectionViewModelChapterInfo.isHasKnowledgePoints();
                    courseSectionViewModelChapterInfoLimitStartTime = courseSectionViewModelChapterInfo.getLimitStartTime();
                    courseSectionViewModelChapterInfoLearnedHour = courseSectionViewModelChapterInfo.getLearnedHour();
                    courseSectionViewModelChapterInfoLimitDate = courseSectionViewModelChapterInfo.getLimitDate();
                    courseSectionViewModelChapterInfoHasPractice = courseSectionViewModelChapterInfo.isHasPractice();
                    courseSectionViewModelChapterInfoIsNew = courseSectionViewModelChapterInfo.isNew();
                }
                if((dirtyFlags & 0xeL) != 0) {
                    if(courseSectionViewModelChapterInfoHasLecture) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x40000L;
                    }
                }

                if((dirtyFlags & 0xeL) != 0) {
                    if(courseSectionViewModelChapterInfoHasKnowledgePoints) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                if((dirtyFlags & 0xeL) != 0) {
                    if(courseSectionViewModelChapterInfoHasPractice) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                if((dirtyFlags & 0xeL) != 0) {
                    if(courseSectionViewModelChapterInfoIsNew) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }

                        courseSectionViewModelChapterInfoHasLectureViewVISIBLEViewGONE = ((courseSectionViewModelChapterInfoHasLecture) ? (View.VISIBLE) : (View.GONE));
                        courseSectionViewModelChapterInfoHasKnowledgePointsViewVISIBLEViewGONE = ((courseSectionViewModelChapterInfoHasKnowledgePoints) ? (View.VISIBLE) : (View.GONE));
                        courseSectionViewModelChapterInfoHasPracticeViewVISIBLEViewGONE = ((courseSectionViewModelChapterInfoHasPractice) ? (View.VISIBLE) : (View.GONE));
                        // isNew uses INVISIBLE rather than GONE, so the badge's space is kept and
                        // the row layout does not shift between new and old sections.
                        courseSectionViewModelChapterInfoIsNewViewVISIBLEViewINVISIBLE = ((courseSectionViewModelChapterInfoIsNew) ? (View.VISIBLE) : (View.INVISIBLE));
                    boolean CourseSectionViewModelShowLimitVar = false;
                    if (courseSectionViewModel != null) {
                        // Both limit values come from the model, computed from the section's limit
                        // start and end times and its limit date. With a null model, the limit
                        // view stays GONE and its text is null.
                        CourseSectionViewModelShowLimitVar = courseSectionViewModel.isShowLimit(courseSectionViewModelChapterInfoLimitStartTime, courseSectionViewModelChapterInfoLimitEndTime);
                        courseSectionViewModelGetLimitLearnTime = courseSectionViewModel.getLimitLearnTime(courseSectionViewModelChapterInfoLimitStartTime, courseSectionViewModelChapterInfoLimitEndTime, courseSectionViewModelChapterInfoLimitDate);
                    }
                if((dirtyFlags & 0xeL) != 0) {
                    if(CourseSectionViewModelShowLimitVar) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                        // The limit text and its visibility are decided separately, so
                        // sectionLimitTime can receive text even while it is hidden.
                        courseSectionViewModelShowLimitViewVISIBLEViewGONE = ((CourseSectionViewModelShowLimitVar) ? (View.VISIBLE) : (View.GONE));
            }
        }

        // the "more" layout is shown when the section has a lecture, a practice or knowledge points
        boolean courseSectionViewModelChapterInfoHasLectureOrPractice = false;
        if ((dirtyFlags & 0xeL) != 0) {

                // The flags are combined in two steps. For example, if hasLecture is false,
                // hasPractice is false and hasKnowledgePoints is true, this step gives false and
                // the next one gives true, so sectionMoreLayout becomes VISIBLE.
                courseSectionViewModelChapterInfoHasLectureOrPractice = courseSectionViewModelChapterInfoHasLecture || courseSectionViewModelChapterInfoHasPractice;
            if((dirtyFlags & 0xeL) != 0) {
                if(courseSectionViewModelChapterInfoHasLectureOrPractice) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

                // This is the final flag that drives sectionMoreLayout's visibility.
                boolean courseSectionViewModelChapterInfoIsMore = courseSectionViewModelChapterInfoHasLectureOrPractice || courseSectionViewModelChapterInfoHasKnowledgePoints;
            if((dirtyFlags & 0xeL) != 0) {
                if(courseSectionViewModelChapterInfoIsMore) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
                courseSectionViewModelChapterInfoIsMoreViewVISIBLEViewGONE = ((courseSectionViewModelChapterInfoIsMore) ? (View.VISIBLE) : (View.GONE));
        }
        // All the section-data views are written together under the same 0xe mask that produced
        // their values, so no view keeps a value from an older chapterInfo.
        if ((dirtyFlags & 0xeL) != 0) {

            this.sectionExercise.setVisibility(courseSectionViewModelChapterInfoHasPracticeViewVISIBLEViewGONE);
            this.sectionIsNew.setVisibility(courseSectionViewModelChapterInfoIsNewViewVISIBLEViewINVISIBLE);
            this.sectionKnowledgePoints.setVisibility(courseSectionViewModelChapterInfoHasKnowledgePointsViewVISIBLEViewGONE);
            this.sectionLecture.setVisibility(courseSectionViewModelChapterInfoHasLectureViewVISIBLEViewGONE);
            this.sectionLimitTime.setVisibility(courseSectionViewModelShowLimitViewVISIBLEViewGONE);
            // The text is passed through TextViewBindingAdapter.setText, so a null value arrives
            // as null text on the view.
            TextViewBindingAdapter.setText(this.sectionLimitTime, courseSectionViewModelGetLimitLearnTime);
            this.sectionMoreLayout.setVisibility(courseSectionViewModelChapterInfoIsMoreViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.sectionName, courseSectionViewModelChapterInfoSectionName);
            TextViewBindingAdapter.setText(this.sectionTime, courseSectionViewModelChapterInfoLearnedHour);
        }
        // The click handlers are rebound only under mask 0xc, which matches the condition under
        // which the commands were fetched above.
        if ((dirtyFlags & 0xcL) != 0) {

            ViewAdapter.onClickCommand(this.sectionExercise, courseSectionViewModelPracticeCommand, false);
            ViewAdapter.onClickCommand(this.sectionKnowledgePoints, courseSectionViewModelKnowledgeCommand, false);
            // Tapping the whole row (sectionLayout) runs startPlayCommand, while the sectionPlay
            // view runs chapterCommand.
            ViewAdapter.onClickCommand(this.sectionLayout, courseSectionViewModelStartPlayCommand, false);
            ViewAdapter.onClickCommand(this.sectionLecture, courseSectionViewModelLectureCommand, false);
            ViewAdapter.onClickCommand(this.sectionPlay, courseSectionViewModelChapterCommand, false);
        }
        // The maintenance state toggles three views: sectionMaintain goes between VISIBLE and
        // GONE, while sectionPlay and sectionTime go between VISIBLE and INVISIBLE.
        if ((dirtyFlags & 0xdL) != 0) {

            this.sectionMaintain.setVisibility(courseSectionViewModelIsMaintainViewVISIBLEViewGONE);
            this.sectionPlay.setVisibility(courseSectionViewModelIsMaintainViewINVISIBLEViewVISIBLE);
            this.sectionTime.setVisibility(courseSectionViewModelIsMaintainViewINVISIBLEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
