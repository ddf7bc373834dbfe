package com.velmemex.base.utils.cameras;

import android.graphics.Bitmap;

/**
 * 相机工具的回调
 */
public interface IMernakeCameraCallback {
    /** 拍到的照片（已按前置摄像头转正） */
    void onPhotoTaken(Bitmap bitmap);

    /** Camera2 找不到可用的摄像头，改用旧相机 */
    void onCameraIdWasNull();
}
