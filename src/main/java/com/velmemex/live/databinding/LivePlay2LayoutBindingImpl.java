/*
 * Connects a LivePlay2ViewModel to live_play2_layout. It sets seven click commands on views and
 * shows or hides two views according to the model's isAudition and visibility ObservableBooleans.
 * setLivePlay2ViewModel marks bit 0x4, a change in either observable arrives through onFieldChange
 * as bit 0x1 or 0x2, and invalidateAll marks bit 0x8. executeBindings takes and clears the flag
 * word under the lock and re-registers listeners on the current observables. It then applies only
 * the groups whose masks meet the flags. The flag word is guarded by synchronizing on this.
 */
package com.velmemex.live.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velmemex.live.BR;
import com.velmemex.live.R;

public class LivePlay2LayoutBindingImpl extends LivePlay2LayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views without expressions are mapped by id, in slots 10 to 24. Slots 0 to 9 are
        // filled by mapBindings for the root and the nine views that carry click or visibility
        // bindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_live_avrootview_rl, 10);
        sViewsWithIds.put(R.id.activity_live_av_root_view, 11);
        sViewsWithIds.put(R.id.activity_live_no_video_LL, 12);
        sViewsWithIds.put(R.id.activity_live_top_tip_img, 13);
        sViewsWithIds.put(R.id.live_tip_ll, 14);
        sViewsWithIds.put(R.id.activity_live_tip_tv, 15);
        sViewsWithIds.put(R.id.activity_live_time_tip_tv, 16);
        sViewsWithIds.put(R.id.activity_live_loading_ll, 17);
        sViewsWithIds.put(R.id.activity_live_title_rl, 18);
        sViewsWithIds.put(R.id.video_bar, 19);
        sViewsWithIds.put(R.id.close_or_open_window, 20);
        sViewsWithIds.put(R.id.activity_live_table_ll, 21);
        sViewsWithIds.put(R.id.activity_live_cursor_ll, 22);
        sViewsWithIds.put(R.id.activity_message_cursor_img, 23);
        sViewsWithIds.put(R.id.activity_message_viewpager, 24);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Shown when isAudition is true and gone otherwise.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Holds only the shareClick command.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Shown when the visibility observable is true and gone otherwise.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView4;

    public LivePlay2LayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 25 slots, indexes 0 to 24, covering the root, nine bound views and fifteen
        // id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private LivePlay2LayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves observer slots 0 (isAudition) and 1 (visibility), the same ids used by
        // updateRegistration and onFieldChange. The casts follow the parent's parameter order, not
        // slot order, so for example activityAskTableTv comes from slot 6.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.tencent.ilivesdk.view.AVRootView) bindings[11]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (androidx.viewpager.widget.ViewPager) bindings[24]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[19]
            );
        // Clears the tags on the views that carry expressions, which the root tag set by
        // setRootTag does not cover.
        this.activityAskTableTv.setTag(null);
        this.activityCourseTableTv.setTag(null);
        this.activityLiveBackTv.setTag(null);
        this.activityLiveFullImg.setTag(null);
        this.activityMessageEvaluationTv.setTag(null);
        this.activityMessageTableTv.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings (0xf, 0xd, 0xe and 0xc) contains 0x8, so
                // this bit alone re-reads and reapplies everything.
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
        if (BR.livePlay2ViewModel == variableId) {
            setLivePlay2ViewModel((com.velmemex.live.viewmodel.LivePlay2ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLivePlay2ViewModel(@Nullable com.velmemex.live.viewmodel.LivePlay2ViewModel LivePlay2ViewModel) {
        this.mLivePlay2ViewModel = LivePlay2ViewModel;
        synchronized(this) {
            // Bit 0x4 is in every group mask, because a new model can bring new observables and
            // new commands.
            mDirtyFlags |= 0x4L;
        }
        // Notifies listeners of this binding that the variable changed before the rebind is
        // requested.
        notifyPropertyChanged(BR.livePlay2ViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration. The casts hold because only
        // ObservableBoolean values are registered in slots 0 and 1.
        switch (localFieldId) {
            case 0 :
                return onChangeLivePlay2ViewModelIsAudition((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeLivePlay2ViewModelVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLivePlay2ViewModelIsAudition(androidx.databinding.ObservableBoolean LivePlay2ViewModelIsAudition, int fieldId) {
        // ObservableBoolean.set reports its change with BR._all, so only that id marks bit 0x1 and
        // returns true to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLivePlay2ViewModelVisibility(androidx.databinding.ObservableBoolean LivePlay2ViewModelVisibility, int fieldId) {
        // Same rule for slot 1, and it marks bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset in one locked step, so a change that arrives during the
        // pass sets fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.velmemex.live.viewmodel.LivePlay2ViewModel livePlay2ViewModel = mLivePlay2ViewModel;
        androidx.databinding.ObservableBoolean livePlay2ViewModelIsAudition = null;
        boolean livePlay2ViewModelIsAuditionGet = false;
        androidx.databinding.ObservableBoolean livePlay2ViewModelVisibility = null;
        boolean livePlay2ViewModelVisibilityGet = false;
        me.goldze.mvvmhabit.binding.command.BindingCommand livePlay2ViewModelBackClick = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand livePlay2ViewModelShareClick = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand livePlay2ViewModelFullScreenClick = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand livePlay2ViewModelAskClick = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand livePlay2ViewModelCourseClick = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand livePlay2ViewModelChatClick = null;
        me.goldze.mvvmhabit.binding.command.BindingCommand livePlay2ViewModelPptClick = null;

        // 0xf is the union of all four bits, so any pending change enters this block.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1, 0x4 and 0x8. Example: if only visibility toggled, the flags are 0x2, and
            // 0x2 & 0xd is 0, so isAudition is neither re-read nor re-registered.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (livePlay2ViewModel != null) {
                        // read livePlay2ViewModel.isAudition
                        livePlay2ViewModelIsAudition = livePlay2ViewModel.isAudition;
                    }
                    // Moves the slot 0 listener to the current observable. With no model, null is
                    // passed and the slot no longer watches the old one.
                    updateRegistration(0, livePlay2ViewModelIsAudition);


                    // With no model or no observable, the value stays false, which hides
                    // mboundView2.
                    if (livePlay2ViewModelIsAudition != null) {
                        // read livePlay2ViewModel.isAudition.get()
                        livePlay2ViewModelIsAuditionGet = livePlay2ViewModelIsAudition.get();
                    }
            }
            // 0xe is 0x2, 0x4 and 0x8, so the visibility group reacts to its own observable, a new
            // model or a full refresh.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (livePlay2ViewModel != null) {
                        // read livePlay2ViewModel.visibility
                        livePlay2ViewModelVisibility = livePlay2ViewModel.visibility;
                    }
                    // Moves the slot 1 listener to the current visibility observable, or clears it
                    // when there is none.
                    updateRegistration(1, livePlay2ViewModelVisibility);


                    if (livePlay2ViewModelVisibility != null) {
                        // read livePlay2ViewModel.visibility.get()
                        livePlay2ViewModelVisibilityGet = livePlay2ViewModelVisibility.get();
                    }
            }
            // 0xc is 0x4 and 0x8. The commands are plain fields and are not observed, so they are
            // read again only when the model is replaced or everything is invalidated.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (livePlay2ViewModel != null) {
                        // read livePlay2ViewModel.backClick ...
                        livePlay2ViewModelBackClick = livePlay2ViewModel.backClick;
                        livePlay2ViewModelShareClick = livePlay2ViewModel.shareClick;
                        livePlay2ViewModelFullScreenClick = livePlay2ViewModel.fullScreenClick;
                        livePlay2ViewModelAskClick = livePlay2ViewModel.askClick;
                        livePlay2ViewModelCourseClick = livePlay2ViewModel.courseClick;
                        livePlay2ViewModelChatClick = livePlay2ViewModel.chatClick;
                        livePlay2ViewModelPptClick = livePlay2ViewModel.pptClick;
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.activityLiveBackTv, livePlay2ViewModelBackClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, livePlay2ViewModelShareClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.activityLiveFullImg, livePlay2ViewModelFullScreenClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.activityAskTableTv, livePlay2ViewModelAskClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.activityCourseTableTv, livePlay2ViewModelCourseClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.activityMessageTableTv, livePlay2ViewModelChatClick, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.activityMessageEvaluationTv, livePlay2ViewModelPptClick, false);
        }
        // Example: if isAudition changes to true, its listener sets 0x1, and 0x1 & 0xd is
        // non-zero, so mboundView2 becomes VISIBLE.
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            this.mboundView2.setVisibility(livePlay2ViewModelIsAuditionGet ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // Same rule for mboundView4 and the visibility observable, which sets bit 0x2.
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            this.mboundView4.setVisibility(livePlay2ViewModelVisibilityGet ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): livePlay2ViewModel.isAudition
        flag 1 (0x2L): livePlay2ViewModel.visibility
        flag 2 (0x4L): livePlay2ViewModel
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
