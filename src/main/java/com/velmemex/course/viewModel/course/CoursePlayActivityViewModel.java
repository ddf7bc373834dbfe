/*
 * Holds the observable state of the course play screen: audio mode, total and current time,
 * controller bar visibility and half-screen status. Its commands do not act on the player
 * themselves. Each one forwards the tap to a VideoActionListener that the screen registers with
 * setVideoActionListener. Every command null-checks that listener, so taps made before
 * registration, or after it is cleared, do nothing.
 */
package com.velmemex.course.viewModel.course;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.velmemex.base.bean.CourseWareBean;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * 课程观看页面
 */
public class CoursePlayActivityViewModel extends BaseViewModel {

    private VideoActionListener videoActionListener;
    /**
     * 是否是音频模式
     */
    public ObservableBoolean showMP3 = new ObservableBoolean();

    public ObservableField<CourseWareBean> field = new ObservableField<>();
    /**
     * Both time labels start as "00:00" until the screen writes real values.
     */
    public ObservableField<String> totalTime = new ObservableField<>("00:00");//视频总时长
    public ObservableField<String> currentPlayTime = new ObservableField<>("00:00");//当前播放时长
    /**
     * 控制条是否显示
     */
    public ObservableBoolean controllerBarVisible = new ObservableBoolean(false);
    /**
     * Starts true, so the screen opens in half-screen mode.
     */
    public ObservableBoolean halfScreen = new ObservableBoolean(true);//是否是半屏状态

    /**
     * 点击Mp3改变视频的播放模式
     */
    public BindingCommand changeMP3Mode = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (videoActionListener != null){
                // false asks the listener to switch to audio mode; changeVideoMode passes true for
                // video.
                videoActionListener.changeVideoPlayMode(false);
            }

        }
    });

    /**
     * 点击改变视频播放模式
     */
    public BindingCommand changeVideoMode = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (videoActionListener != null){
                videoActionListener.changeVideoPlayMode(true);
            }
        }
    });

    /**
     * 切换半屏/全屏
     */
    public BindingCommand halfOrFullScreen = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (videoActionListener != null){
                videoActionListener.setHalfOrFullScreen();
            }
        }
    });

    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (videoActionListener != null){
                videoActionListener.backCommand();
            }
        }
    });

    public BindingCommand changeSpeed = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (videoActionListener != null){
                videoActionListener.changeSpeed();
            }
        }
    });

    /**
     * 显示控制条
     */
    public BindingCommand showBarCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (videoActionListener != null){
                videoActionListener.showBarCommand();
            }
        }
    });

    /**
     * 分享
     */
    public BindingCommand shareCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (videoActionListener != null){
                videoActionListener.share();
            }
        }
    });


    public CoursePlayActivityViewModel(Application application) {
        super(application);
    }

    /**
     * Returns whatever was last registered, which may be null.
     */
    public VideoActionListener getVideoActionListener() {
        return videoActionListener;
    }

    /**
     * Replaces any earlier listener. Passing null turns every command into a no-op.
     */
    public void setVideoActionListener(VideoActionListener videoActionListener) {
        this.videoActionListener = videoActionListener;
    }

    /**
     * Implemented by the play screen; each method matches one bound command above, and isVideo
     * tells video mode (true) from audio mode (false).
     */
    public interface VideoActionListener{
        void changeVideoPlayMode(boolean isVideo);                 //改变视频播放模式
        void setHalfOrFullScreen();                         //改变半全屏
        void backCommand();
        void changeSpeed();
        void showBarCommand();                      //显示/隐藏 控制条
        void share();
    }


}
