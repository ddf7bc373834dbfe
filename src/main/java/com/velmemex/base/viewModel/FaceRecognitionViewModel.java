/*
 * Holds the face-recognition page's two button commands; the photo command reaches the page only
 * through the ActionListener that the page registers with setActionListener.
 */
package com.velmemex.base.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * 人脸识别页：拍照按钮交给页面拍照，取消按钮关闭页面
 */
public class FaceRecognitionViewModel extends BaseViewModel {

    public interface ActionListener {
        void takePhoto();
    }

    /**
     * Null until setActionListener is called; passing null clears it again.
     */
    private ActionListener actionListener;

    public FaceRecognitionViewModel(@NonNull Application application) {
        super(application);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    //拍照
    public BindingCommand uploadPhoto = new BindingCommand(() -> {
        // With no listener registered, a click does nothing.
        if (actionListener != null) {
            actionListener.takePhoto();
        }
    });

    //取消
    public BindingCommand cancelBtn = new BindingCommand(() -> finish());
}
