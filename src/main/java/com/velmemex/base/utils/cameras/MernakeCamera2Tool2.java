/*
 * Runs a Camera2 preview and still capture for one activity. onResume picks the camera once,
 * starts a background HandlerThread and opens the device, either at once if the TextureView is
 * ready or later from surfaceTextureListener. onPause closes the session and device and stops the
 * thread, so the two calls go in pairs. Opening leads to startPreview, which builds a session over
 * the preview surface and the JPEG ImageReader; takePicture sends a capture to that reader, and
 * onImageAvailable decodes the result and hands it to the callback on the UI thread.
 */
package com.velmemex.base.utils.cameras;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import com.velmemex.base.view.AutoFitTextureView;

import java.nio.ByteBuffer;
import java.util.Arrays;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * Camera2：在AutoFitTextureView上预览前置摄像头并拍照；找不到摄像头时回调onCameraIdWasNull
 */
public class MernakeCamera2Tool2 {

    private static final int MAX_WIDTH = 1920;
    private static final int MAX_HEIGHT = 1080;

    private final AutoFitTextureView textureView;
    private final Activity activity;
    private final IMernakeCameraCallback callback;
    private final CameraManager cameraManager;
    private String cameraId;
    private int sensorOrientation;
    private boolean front;
    private Size previewSize;
    private CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;
    private ImageReader imageReader;
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;

    public MernakeCamera2Tool2(AutoFitTextureView textureView, Activity activity, IMernakeCameraCallback callback) {
        this.textureView = textureView;
        this.activity = activity;
        this.callback = callback;
        this.cameraManager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
    }

    public void onResume() {
        // Once cameraId is set, later resumes skip setUpCamera and reuse the earlier choice and
        // ImageReader.
        if (cameraId == null && !setUpCamera()) {
            // No background thread is started on this path, so onPause then finds backgroundThread
            // null.
            callback.onCameraIdWasNull();
            return;
        }
        // Camera callbacks and capture requests run on this thread's looper rather than on the UI
        // thread.
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
        if (textureView.isAvailable()) {
            openCamera();
        } else {
            textureView.setSurfaceTextureListener(surfaceTextureListener);
        }
    }

    public void onPause() {
        closeCamera();
        if (backgroundThread != null) {
            backgroundThread.quitSafely();
            backgroundThread = null;
            backgroundHandler = null;
        }
    }

    /** 选前置摄像头（没有则第一个），定好预览和拍照尺寸 */
    private boolean setUpCamera() {
        try {
            String[] ids = cameraManager == null ? new String[0] : cameraManager.getCameraIdList();
            StreamConfigurationMap chosen = null;
            for (String id : ids) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                boolean isFront = facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT;
                StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                // The first camera with a stream map is taken. A later one replaces it only when
                // the chosen camera is not front-facing and this one is, so the result is the
                // first front camera with a map, or else the first camera that has one.
                if (map == null || (chosen != null && (front || !isFront))) {
                    continue;
                }
                cameraId = id;
                front = isFront;
                chosen = map;
                Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                sensorOrientation = orientation == null ? 0 : orientation;
            }
            if (chosen != null) {
                previewSize = largest(chosen.getOutputSizes(SurfaceTexture.class));
                Size pictureSize = largest(chosen.getOutputSizes(ImageFormat.JPEG));
                // The reader holds at most two images at once; onImageAvailable closes each image
                // it takes, which frees its slot.
                imageReader = ImageReader.newInstance(pictureSize.getWidth(), pictureSize.getHeight(), ImageFormat.JPEG, 2);
                // A null handler delivers the listener on the looper of the thread that calls this
                // method.
                imageReader.setOnImageAvailableListener(this::onImageAvailable, null);
            }
        } catch (CameraAccessException | RuntimeException e) {
            KLog.e("相机:" + e);
            // Clearing the id on any error makes the method report failure even if a camera had
            // been chosen before the error.
            cameraId = null;
        }
        return cameraId != null;
    }

    private static Size largest(Size[] sizes) {
        // Starts from the first entry and replaces it with each size within 1920x1080 whose area
        // is larger. Example: 640x480, 1920x1080 and 3840x2160 give 1920x1080, because 3840x2160
        // is over the limit and 2,073,600 > 307,200.
        Size best = sizes[0];
        for (Size size : sizes) {
            long area = (long) size.getWidth() * size.getHeight();
            boolean fits = size.getWidth() <= MAX_WIDTH && size.getHeight() <= MAX_HEIGHT;
            if (fits && area > (long) best.getWidth() * best.getHeight()) {
                best = size;
            }
        }
        return best;
    }

    @SuppressLint("MissingPermission")
    private void openCamera() {
        // Width and height are passed swapped, so a 1920x1080 preview asks the view for a
        // 1080:1920 shape.
        textureView.setAspectRatio(previewSize.getHeight(), previewSize.getWidth());
        try {
            // The device can only be used from onOpened on; startPreview needs cameraDevice set
            // first.
            cameraManager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    cameraDevice = camera;
                    startPreview();
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    camera.close();
                    cameraDevice = null;
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    KLog.e("相机:打开失败 " + error);
                    camera.close();
                    cameraDevice = null;
                }
            }, backgroundHandler);
        } catch (CameraAccessException | SecurityException e) {
            KLog.e("相机:" + e);
        }
    }

    private void startPreview() {
        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface surface = new Surface(texture);
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(surface);
            // Both surfaces are listed because a capture can only target surfaces configured in
            // the session, and takePicture's request targets the reader surface.
            cameraDevice.createCaptureSession(Arrays.asList(surface, imageReader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    // The device may have been closed by onPause or a disconnect before
                    // configuration finished; in that case the session is not kept.
                    if (cameraDevice == null) {
                        return;
                    }
                    captureSession = session;
                    try {
                        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                        // The repeating request keeps frames flowing to the TextureView until the
                        // session is closed.
                        session.setRepeatingRequest(builder.build(), null, backgroundHandler);
                    } catch (CameraAccessException e) {
                        KLog.e("相机:" + e);
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    KLog.e("相机:预览配置失败");
                }
            }, backgroundHandler);
        } catch (CameraAccessException e) {
            KLog.e("相机:" + e);
        }
    }

    public void takePicture() {
        // Both are set only after the device has opened and the session is configured, so a call
        // before then, or after onPause, is logged and ignored.
        if (cameraDevice == null || captureSession == null) {
            KLog.e("相机:未打开");
            return;
        }
        try {
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(imageReader.getSurface());
            // The JPEG is tagged with the sensor orientation alone; the display rotation is not
            // added here.
            builder.set(CaptureRequest.JPEG_ORIENTATION, sensorOrientation);
            captureSession.capture(builder.build(), null, backgroundHandler);
        } catch (CameraAccessException e) {
            KLog.e("相机:" + e);
        }
    }

    private void onImageAvailable(ImageReader reader) {
        byte[] bytes;
        // The bytes are copied inside the try so the Image is closed before decoding, which
        // returns its slot to the reader.
        try (Image image = reader.acquireNextImage()) {
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            bytes = new byte[buffer.remaining()];
            buffer.get(bytes);
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // 前置摄像头左右镜像，与预览一致
        Matrix matrix = new Matrix();
        if (front) {
            matrix.postScale(-1, 1);
        }
        Bitmap photo = bitmap == null ? null : Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The callback runs on the UI thread and gets null when decoding failed.
        activity.runOnUiThread(() -> callback.onPhotoTaken(photo));
    }

    private void closeCamera() {
        // The session is closed before the device it belongs to.
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
    }

    private final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            openCamera();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    };
}
