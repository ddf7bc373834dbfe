/*
 * Previews and photographs through the older android.hardware.Camera API on a SurfaceView.
 * initWidget shows the view, registers this object for its surface events and opens the camera;
 * the surface callbacks then attach or stop the preview as the surface comes and goes. openCamera
 * records the camera id, whether it faces front and its sensor orientation, and both the preview
 * rotation and the photo rotation are derived from those values and the current display rotation.
 * releaseCamera frees the device and nulls it, so a later startCamera opens it again.
 */
package com.velmemex.base.utils.cameras;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;
import standin.camera.CameraFrame;

/**
 * 旧版相机（android.hardware.Camera）：在SurfaceView上预览前置摄像头并拍照，Camera2不可用时使用
 */
@SuppressWarnings("deprecation")
public class MernakeCamera2Tool implements SurfaceHolder.Callback {

    private final Activity activity;
    private final SurfaceView surfaceView;
    private final IMernakeCameraCallback callback;
    private Camera camera;
    private int cameraId = 0;
    private boolean front = false;
    private int orientation = 0;

    public MernakeCamera2Tool(Activity activity, SurfaceView surfaceView, IMernakeCameraCallback callback) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.callback = callback;
    }

    public void initWidget() {
        surfaceView.setVisibility(View.VISIBLE);
        surfaceView.getHolder().addCallback(this);
        startCamera();
    }

    /** 打开相机（未打开时）并开始预览 */
    public void startCamera() {
        try {
            if (camera == null) {
                openCamera();
            }
            // The surface is attached here only if it already exists; otherwise surfaceCreated
            // attaches it once the holder is ready.
            if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
                camera.setPreviewDisplay(surfaceView.getHolder());
            }
            camera.startPreview();
        } catch (Exception e) {
            KLog.e("打开相机失败:" + e);
            ToastUtils.showShort("打开相机失败");
        }
    }

    private void openCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            // Camera 0 is taken first and any later front camera replaces it, so the result is the
            // last front-facing camera, or camera 0 when none faces front.
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT || i == 0) {
                cameraId = i;
                front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
                orientation = info.orientation;
            }
        }
        camera = Camera.open(cameraId);
        int degrees = displayDegrees();
        // Example: a front sensor at 270 with the display at 0 gives (360 - 270) % 360 = 90; a
        // back sensor at 90 gives (90 - 0 + 360) % 360 = 90.
        camera.setDisplayOrientation(front ? (360 - (orientation + degrees) % 360) % 360 : (orientation - degrees + 360) % 360);
    }

    private int displayDegrees() {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    public void takePhoto() {
        if (camera == null) {
            startCamera();
        }
        camera.takePicture(null, null, (data, cam) -> {
            byte[] jpeg = CameraFrame.orElse(data);
            Bitmap bitmap = jpeg == null ? null : BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            if (bitmap != null) {
                // 照片按传感器方向转正，前置摄像头再左右镜像，与预览一致
                Matrix matrix = new Matrix();
                // Example: a front sensor at 270 with the display at 0 gives a 270 rotation before
                // the mirror; a back sensor at 90 gives 90.
                matrix.postRotate(front ? (orientation + displayDegrees()) % 360 : (orientation - displayDegrees() + 360) % 360);
                if (front) {
                    matrix.postScale(-1, 1);
                }
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            callback.onPhotoTaken(bitmap);
        });
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (camera != null) {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (Exception e) {
            KLog.e("相机预览失败:" + e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only stops the preview; the device stays open until releaseCamera.
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
