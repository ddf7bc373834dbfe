/*
 * Declares the data-binding class for the activity_course_play layout: the views it exposes as
 * final fields and the CoursePlayActivityViewModel variable. ActivityCoursePlayBindingImpl
 * supplies the views to the constructor and implements the setter and the rebinding. The static
 * inflate and bind methods create an instance for this layout through ViewDataBinding and
 * DataBindingUtil, using the default binding component unless one is passed.
 */
package com.velmemex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.velmemex.course.R;
import com.velmemex.course.viewModel.course.CoursePlayActivityViewModel;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Abstract; ActivityCoursePlayBindingImpl holds the dirty flags and the executeBindings that keep
 * these views in step with the model.
 */
public abstract class ActivityCoursePlayBinding extends ViewDataBinding {
  @NonNull
  public final ImageView audioModeBackgroundIv;

  @NonNull
  public final LinearLayout audioModeView;

  @NonNull
  public final TextView auditionTips;

  @NonNull
  public final TextView changeAudio;

  @NonNull
  public final TextView gestureBrightPercentageTv;

  @NonNull
  public final RelativeLayout gesturePlayerBrightRl;

  @NonNull
  public final ImageView gesturePlayerVolumeIv;

  @NonNull
  public final RelativeLayout gesturePlayerVolumeRl;

  @NonNull
  public final TextView gestureVolumePercentageTv;

  @NonNull
  public final TextView playTip;

  /**
   * Pager shown only in half-screen mode, together with videoPlayMagicIndicator.
   */
  @NonNull
  public final ViewPager test;

  @NonNull
  public final ImageView videoAudioModeCourseImage;

  @NonNull
  public final ImageView videoCourseLogo;

  @NonNull
  public final MagicIndicator videoPlayMagicIndicator;

  @NonNull
  public final ConstraintLayout videoPlayParentView;

  @NonNull
  public final ImageView videoPlayPauseImage;

  /**
   * Tencent TXCloudVideoView that the video is drawn in.
   */
  @NonNull
  public final TXCloudVideoView videoPlayView;

  @NonNull
  public final SeekBar videoProgressSeekBar;

  @NonNull
  public final ImageView videoReplayImage;

  @NonNull
  public final TextView videoSpeedTv;

  @Bindable
  protected CoursePlayActivityViewModel mPlayActivityViewModel;

  /**
   * The view arguments must come in the order of the fields they fill; _localFieldCount is how
   * many observables the implementation tracks, 5 there.
   */
  protected ActivityCoursePlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView audioModeBackgroundIv,
      LinearLayout audioModeView,
      TextView auditionTips,
      TextView changeAudio,
      TextView gestureBrightPercentageTv,
      RelativeLayout gesturePlayerBrightRl,
      ImageView gesturePlayerVolumeIv,
      RelativeLayout gesturePlayerVolumeRl,
      TextView gestureVolumePercentageTv,
      TextView playTip,
      ViewPager test,
      ImageView videoAudioModeCourseImage,
      ImageView videoCourseLogo,
      MagicIndicator videoPlayMagicIndicator,
      ConstraintLayout videoPlayParentView,
      ImageView videoPlayPauseImage,
      TXCloudVideoView videoPlayView,
      SeekBar videoProgressSeekBar,
      ImageView videoReplayImage,
      TextView videoSpeedTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioModeBackgroundIv = audioModeBackgroundIv;
    this.audioModeView = audioModeView;
    this.auditionTips = auditionTips;
    this.changeAudio = changeAudio;
    this.gestureBrightPercentageTv = gestureBrightPercentageTv;
    this.gesturePlayerBrightRl = gesturePlayerBrightRl;
    this.gesturePlayerVolumeIv = gesturePlayerVolumeIv;
    this.gesturePlayerVolumeRl = gesturePlayerVolumeRl;
    this.gestureVolumePercentageTv = gestureVolumePercentageTv;
    this.playTip = playTip;
    this.test = test;
    this.videoAudioModeCourseImage = videoAudioModeCourseImage;
    this.videoCourseLogo = videoCourseLogo;
    this.videoPlayMagicIndicator = videoPlayMagicIndicator;
    this.videoPlayParentView = videoPlayParentView;
    this.videoPlayPauseImage = videoPlayPauseImage;
    this.videoPlayView = videoPlayView;
    this.videoProgressSeekBar = videoProgressSeekBar;
    this.videoReplayImage = videoReplayImage;
    this.videoSpeedTv = videoSpeedTv;
  }

  /**
   * Implemented to store the model and schedule a full rebind; null is allowed and turns the views
   * bound to its flags to GONE.
   */
  public abstract void setPlayActivityViewModel(@Nullable CoursePlayActivityViewModel playActivityViewModel);

  @Nullable
  public CoursePlayActivityViewModel getPlayActivityViewModel() {
    // Returns null until a model has been set.
    return mPlayActivityViewModel;
  }

  @NonNull
  public static ActivityCoursePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCoursePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_course_play into root, attaching it only when attachToRoot is true, and
    // returns the binding built for that layout.
    return ViewDataBinding.<ActivityCoursePlayBinding>inflateInternal(inflater, R.layout.activity_course_play, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCoursePlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless variant: the layout is inflated without a root and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCoursePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCoursePlayBinding>inflateInternal(inflater, R.layout.activity_course_play, null, false, component);
  }

  public static ActivityCoursePlayBinding bind(@NonNull View view) {
    // Binds a view already inflated from activity_course_play, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCoursePlayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout id and casts it to this type.
    return (ActivityCoursePlayBinding)bind(component, view, R.layout.activity_course_play);
  }
}
