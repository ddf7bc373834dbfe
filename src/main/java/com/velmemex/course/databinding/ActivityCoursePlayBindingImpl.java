/*
 * Keeps the course player's views in step with a CoursePlayActivityViewModel through dirty bits.
 * The constructor collects the layout's views into a 29-slot array, hands them to the parent and
 * requests a full bind. Setting the model, or a change in one of five observed fields, sets a bit
 * and requests a rebind. executeBindings then takes and clears the bits under a lock and reruns
 * only the view updates whose mask matches. It re-registers each observable so that its next
 * change comes back through onFieldChange.
 */
package com.velmemex.course.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velmemex.course.BR;
import com.velmemex.course.R;
import com.velmemex.course.viewModel.course.CoursePlayActivityViewModel;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

/**
 * Binds the course player to CoursePlayActivityViewModel. Dirty bits: 0x1 showMP3, 0x2
 * controllerBarVisible, 0x4 halfScreen, 0x8 currentPlayTime, 0x10 totalTime, 0x20 view model
 * replaced, 0x40 full rebind requested.
 */
public class ActivityCoursePlayBindingImpl extends ActivityCoursePlayBinding  {

    /**
     * No included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps views that have an id but no binding expression to slots 14–28 of the bindings
        // array; slots 0–13 are views found by their binding tags, which the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_play_view, 14);
        sViewsWithIds.put(R.id.video_course_logo, 15);
        sViewsWithIds.put(R.id.audio_mode_background_iv, 16);
        sViewsWithIds.put(R.id.audio_mode_view, 17);
        sViewsWithIds.put(R.id.video_audio_mode_course_image, 18);
        sViewsWithIds.put(R.id.play_tip, 19);
        sViewsWithIds.put(R.id.audition_tips, 20);
        sViewsWithIds.put(R.id.video_replay_image, 21);
        sViewsWithIds.put(R.id.gesture_player_volume_rl, 22);
        sViewsWithIds.put(R.id.gesture_player_volume_iv, 23);
        sViewsWithIds.put(R.id.gesture_volume_percentage_tv, 24);
        sViewsWithIds.put(R.id.gesture_player_bright_rl, 25);
        sViewsWithIds.put(R.id.gesture_bright_percentage_tv, 26);
        sViewsWithIds.put(R.id.video_play_pause_image, 27);
        sViewsWithIds.put(R.id.video_progress_seek_bar, 28);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mboundView1 and mboundView4 are both shown or hidden by controllerBarVisible; mboundView2
     * and mboundView3 carry the back and share commands.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    /**
     * mboundView5 and mboundView6 show currentPlayTime and totalTime; mboundView9 runs
     * halfOrFullScreen and mboundView10 runs changeVideoMode.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView9;
    @NonNull
    private final android.widget.TextView mboundView10;

    public ActivityCoursePlayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is the slot count, one for each index from 0 to 28 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityCoursePlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed fields, local ids 0 to 4 in onFieldChange and
        // executeBindings. changeAudio (slot 8) and videoSpeedTv (slot 7) have binding
        // expressions, so they come from tagged slots, not from sViewsWithIds.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[26]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[19]
            , (androidx.viewpager.widget.ViewPager) bindings[13]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[15]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ImageView) bindings[27]
            , (com.tencent.rtmp.ui.TXCloudVideoView) bindings[14]
            , (android.widget.SeekBar) bindings[28]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[7]
            );
        // The tags used to find views 0–13 are cleared once each view is held.
        this.changeAudio.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.test.setTag(null);
        this.videoPlayMagicIndicator.setTag(null);
        this.videoPlayParentView.setTag(null);
        this.videoSpeedTv.setTag(null);
        setRootTag(root);
        // The first bind happens through this full invalidation, so every view gets its initial
        // state and every observable is registered.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs 0x40: every mask in executeBindings includes 0x40, so
                // all update groups rerun and any narrower pending bits are covered.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is still waiting for executeBindings.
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
        // Only the view model variable is accepted; any other id leaves the state unchanged and
        // returns false.
        if (BR.playActivityViewModel == variableId) {
            setPlayActivityViewModel((CoursePlayActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPlayActivityViewModel(@Nullable CoursePlayActivityViewModel PlayActivityViewModel) {
        // The field is set outside the lock; only the dirty bit is guarded. Every mask includes
        // 0x20, so a new model reruns all groups and rebinds all observables and commands.
        this.mPlayActivityViewModel = PlayActivityViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Notifies listeners of the @Bindable property before scheduling the rebind.
        notifyPropertyChanged(BR.playActivityViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids are the first argument of the updateRegistration calls in executeBindings, and each
        // maps to the dirty bit 1 << id.
        if (localFieldId >= 0 && localFieldId <= 4 && fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            // Returning true tells ViewDataBinding to schedule a rebind; only BR._all changes
            // count, which is the id ObservableBoolean and ObservableField use when they are set.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits under the lock means a change arriving during this pass
            // sets fresh bits for the next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass uses one model even if setPlayActivityViewModel runs
        // meanwhile.
        CoursePlayActivityViewModel playActivityViewModel = mPlayActivityViewModel;
        ObservableBoolean playActivityViewModelShowMP3 = null;
        ObservableBoolean playActivityViewModelControllerBarVisible = null;
        ObservableBoolean playActivityViewModelHalfScreen = null;
        ObservableField<String> playActivityViewModelCurrentPlayTime = null;
        ObservableField<String> playActivityViewModelTotalTime = null;
        BindingCommand playActivityViewModelBackCommand = null;
        BindingCommand playActivityViewModelShareCommand = null;
        BindingCommand playActivityViewModelChangeSpeed = null;
        BindingCommand playActivityViewModelChangeMP3Mode = null;
        BindingCommand playActivityViewModelChangeVideoMode = null;
        BindingCommand playActivityViewModelHalfOrFullScreen = null;
        BindingCommand playActivityViewModelShowBarCommand = null;

        // A null model leaves every local null, so the flags read false, the texts become null and
        // the commands passed on are null.
        if (playActivityViewModel != null) {
            playActivityViewModelShowMP3 = playActivityViewModel.showMP3;
            playActivityViewModelControllerBarVisible = playActivityViewModel.controllerBarVisible;
            playActivityViewModelHalfScreen = playActivityViewModel.halfScreen;
            playActivityViewModelCurrentPlayTime = playActivityViewModel.currentPlayTime;
            playActivityViewModelTotalTime = playActivityViewModel.totalTime;
            playActivityViewModelBackCommand = playActivityViewModel.backCommand;
            playActivityViewModelShareCommand = playActivityViewModel.shareCommand;
            playActivityViewModelChangeSpeed = playActivityViewModel.changeSpeed;
            playActivityViewModelChangeMP3Mode = playActivityViewModel.changeMP3Mode;
            playActivityViewModelChangeVideoMode = playActivityViewModel.changeVideoMode;
            playActivityViewModelHalfOrFullScreen = playActivityViewModel.halfOrFullScreen;
            playActivityViewModelShowBarCommand = playActivityViewModel.showBarCommand;
        }

        // 0x61 is showMP3's 0x1 plus 0x20 and 0x40. Example: setting showMP3 to true sets only
        // 0x1, so this block runs alone and changeAudio becomes visible while the other groups are
        // skipped.
        if ((dirtyFlags & 0x61L) != 0) {
            // Re-registering against the model's current observable drops any listener on the
            // previous one and keeps local id 0 routed to onFieldChange.
            updateRegistration(0, playActivityViewModelShowMP3);
            boolean showMP3 = playActivityViewModelShowMP3 != null && playActivityViewModelShowMP3.get();
            this.changeAudio.setVisibility(showMP3 ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            updateRegistration(1, playActivityViewModelControllerBarVisible);
            boolean barVisible = playActivityViewModelControllerBarVisible != null && playActivityViewModelControllerBarVisible.get();
            this.mboundView1.setVisibility(barVisible ? View.VISIBLE : View.GONE);
            this.mboundView4.setVisibility(barVisible ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            updateRegistration(2, playActivityViewModelHalfScreen);
            boolean halfScreen = playActivityViewModelHalfScreen != null && playActivityViewModelHalfScreen.get();
            // In half screen the button shows course_play_full_screen; otherwise it shows
            // course_play_half_screen.
            TextViewBindingAdapter.setText(this.mboundView9, halfScreen
                    ? mboundView9.getResources().getString(R.string.course_play_full_screen)
                    : mboundView9.getResources().getString(R.string.course_play_half_screen));
            // The indicator and the pager show only in half screen and are gone in full screen.
            this.videoPlayMagicIndicator.setVisibility(halfScreen ? View.VISIBLE : View.GONE);
            this.test.setVisibility(halfScreen ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            updateRegistration(3, playActivityViewModelCurrentPlayTime);
            // The text is null when no model is set.
            TextViewBindingAdapter.setText(this.mboundView5, playActivityViewModelCurrentPlayTime != null ? playActivityViewModelCurrentPlayTime.get() : null);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            updateRegistration(4, playActivityViewModelTotalTime);
            TextViewBindingAdapter.setText(this.mboundView6, playActivityViewModelTotalTime != null ? playActivityViewModelTotalTime.get() : null);
        }
        // Commands are plain fields, not observed, so they are re-attached only when the model is
        // replaced or all bindings are invalidated; replacing a command inside the same model
        // takes effect at the next such rebind.
        if ((dirtyFlags & 0x60L) != 0) {
            ViewAdapter.onClickCommand(this.mboundView2, playActivityViewModelBackCommand, false);
            ViewAdapter.onClickCommand(this.mboundView3, playActivityViewModelShareCommand, false);
            ViewAdapter.onClickCommand(this.videoSpeedTv, playActivityViewModelChangeSpeed, false);
            ViewAdapter.onClickCommand(this.changeAudio, playActivityViewModelChangeMP3Mode, false);
            ViewAdapter.onClickCommand(this.mboundView10, playActivityViewModelChangeVideoMode, false);
            ViewAdapter.onClickCommand(this.mboundView9, playActivityViewModelHalfOrFullScreen, false);
            ViewAdapter.onClickCommand(this.videoPlayParentView, playActivityViewModelShowBarCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): playActivityViewModel.showMP3
        flag 1 (0x2L): playActivityViewModel.controllerBarVisible
        flag 2 (0x4L): playActivityViewModel.halfScreen
        flag 3 (0x8L): playActivityViewModel.currentPlayTime
        flag 4 (0x10L): playActivityViewModel.totalTime
        flag 5 (0x20L): playActivityViewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
