/*
 * Captures a face photo, sends it to a comparison service as a Base64 JPEG and finishes with the
 * outcome for the caller. initData checks for a camera and the four permissions, shows the texture
 * preview once all are granted and creates MernakeCamera2Tool2. If that helper reports no camera
 * id, onCameraIdWasNull swaps in MernakeCamera2Tool on a surface view and nulls the first helper,
 * so later calls reach only the fallback. A capture runs takePhoto, then the helper, then
 * onPhotoTaken, then compareFace, and ends in setResultIntent(true) or the retry/quit failure
 * dialog. Denied permissions lead to a dialog that opens app settings, and onActivityResult
 * rechecks them on return.
 */
package com.velmemex.base.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.blankj.utilcode.util.AppUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.velmemex.base.BR;
import com.velmemex.base.R;
import com.velmemex.base.databinding.ActivityFaceRecognitionBinding;
import com.velmemex.base.global.CommonConstant;
import com.velmemex.base.request.CompareFaceRequest;
import com.velmemex.base.service.MineBaseService;
import com.velmemex.base.utils.RetrofitClient;
import com.velmemex.base.utils.UserInfoUtils;
import com.velmemex.base.utils.cameras.IMernakeCameraCallback;
import com.velmemex.base.utils.cameras.MernakeCamera2Tool;
import com.velmemex.base.utils.cameras.MernakeCamera2Tool2;
import com.velmemex.base.viewModel.FaceRecognitionViewModel;

import java.io.ByteArrayOutputStream;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 人脸识别
 */
public class FaceRecognitionActivity extends BaseActivity<ActivityFaceRecognitionBinding, FaceRecognitionViewModel>
        implements FaceRecognitionViewModel.ActionListener, IMernakeCameraCallback {

    /**
     * Request code for the app-details settings screen opened from the permission dialog;
     * onActivityResult matches it to recheck permissions.
     */
    public static final int GO_TO_DETAILS_REQUEST_CODE = 10001;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    public static final int CAMERA_PERMISSION_R_CODE = 10000;
    /**
     * All four entries must be granted before the preview is shown; permissionAllGranted checks
     * them in this order and stops at the first missing one.
     */
    public static String[] CAMERA_PERMISSION = new String[]{"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"
    };
    public NBSTraceUnit _nbs_trace;
    /**
     * Fallback helper drawing on facingSurfaceView; it is created only in onCameraIdWasNull, so it
     * stays null while the texture-view helper works.
     */
    private MernakeCamera2Tool mernakeCamera2Tool;
    /**
     * Primary helper bound to textureView; it is set in initData and cleared when the fallback
     * takes over, which is why takePhoto, onResume and onPause test it first.
     */
    private MernakeCamera2Tool2 mernakeCamera2Tool2;
    /**
     * keyId and tag stay -1 when the starting intent lacks them; both are echoed back in the
     * result intent, and tag 4 also forces the request type in compareFace.
     */
    private int keyId = -1;
    private int tag = -1;
    /**
     * Course context for the comparison request; when it is null, compareFace sends only the token
     * and the image.
     */
    private Bundle bundle = null;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_face_recognition;
    }

    @Override
    public int initVariableId() {
        return BR.faceNewViewModel;
    }

    @Override
    public void initParam() {
        super.initParam();
        Intent intent = getIntent();
        if (intent != null) {
            keyId = intent.getIntExtra("keyId", -1);
            tag = intent.getIntExtra("tag", -1);
            // Holds the school, class, course, section, video type and check id ints that
            // compareFace reads.
            bundle = intent.getBundleExtra("bundle_key_bundle");
        }
    }

    @Override
    public void initData() {
        super.initData();
        //判断是否有摄像头
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            // When permissions are missing, initPermission starts the system request and returns
            // false; the preview then becomes visible from onRequestPermissionsResult instead.
            boolean isHavePermission = initPermission();
            if (isHavePermission) {
                //已有权限
                binding.textureView.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtils.showShort("未找到相机");
        }
        // Registers this activity so the view model can call takePhoto.
        viewModel.setActionListener(this);
        ((ImageView) findViewById(R.id.iv_app_icon)).setImageDrawable(AppUtils.getAppIcon());
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.color_black)
                .init();
        // This activity is the helper's callback, so the helper reports back through onPhotoTaken
        // or onCameraIdWasNull.
        mernakeCamera2Tool2=new MernakeCamera2Tool2(binding.textureView,this,this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        // Reapplies the black status bar each time focus returns, for example after the permission
        // dialog or the settings screen.
        super.onWindowFocusChanged(hasFocus);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.color_black)
                .init();
    }

    /**
     * Returns true only if every permission is already held; otherwise it fires an asynchronous
     * request whose outcome arrives in onRequestPermissionsResult.
     */
    private boolean initPermission() {

        boolean isHavePermission = permissionAllGranted(CAMERA_PERMISSION);
        if (!isHavePermission) {
            //进入到这里代表没有权限.
            ActivityCompat.requestPermissions(this, CAMERA_PERMISSION, CAMERA_PERMISSION_R_CODE);
            return false;
        }
        return true;
    }

    // 参数 permissions 传入你请求的权限数组, 判断是否获取到所有权限.
    private boolean permissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array is ignored, leaving the preview hidden.
        if (requestCode == CAMERA_PERMISSION_R_CODE && grantResults.length > 0) {

            // Counts denials; for example results {granted, granted, denied, granted} give 1, so
            // the preview stays hidden and the rationale checks run.
            int deniedCount = 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedCount++;
                }
            }
            KLog.e("deniedCount=" + deniedCount);
            if (deniedCount == 0) {
                KLog.e("同意了权限申请");
                binding.textureView.setVisibility(View.VISIBLE);
            } else {
                boolean writeExternalStorage = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                boolean readExternalStorage = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                boolean camera = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);

                // 有权限不再提示时，弹窗引导用户去设置中开启
                if (!(writeExternalStorage && readExternalStorage && camera)) {
                    showPermissionDialog();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any request code, so other results pass through untouched.
        super.onActivityResult(requestCode, resultCode, data);
        // After the user returns from the app settings page, permissions are checked again and
        // requested if still missing; held ones show the preview.
        if (requestCode == GO_TO_DETAILS_REQUEST_CODE) {
            //再次检测是否获得权限
            if (initPermission()) {
                binding.textureView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void takePhoto() {
        // Prefers the texture helper; the fallback is used only after onCameraIdWasNull has nulled
        // it. Disabling the button blocks a second capture until compareFace's callbacks or the
        // retry button re-enable it. If both helpers are null, nothing happens.
        if (mernakeCamera2Tool2 != null) {
            showLoadingDialog();
            binding.takePhoto.setEnabled(false);
            mernakeCamera2Tool2.takePicture();
        } else if (mernakeCamera2Tool != null) {
            showLoadingDialog();
            binding.takePhoto.setEnabled(false);
            mernakeCamera2Tool.takePhoto();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 展示一个弹窗
     */
    private void showPermissionDialog() {
        // Any button press dismisses the dialog. The positive button opens this app's settings
        // page for a result. The negative button finishes the screen without calling setResult.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(R.string.title_tips)
                .titleGravity(GravityEnum.CENTER)
                .content("为保证程序正常运行，请开启存储和相机权限。")
                .positiveText(R.string.go_to_open)
                .theme(Theme.LIGHT)
                .negativeText(R.string.do_not_open_it_for_now)
                .buttonsGravity(GravityEnum.CENTER)
                .onAny((dialog1, which) -> {  //监听所有按钮点击
                    switch (which) {
                        case POSITIVE:  //跳转到应用设置页
                            try {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                // The result comes back with GO_TO_DETAILS_REQUEST_CODE so that
                                // onActivityResult can recheck permissions.
                                startActivityForResult(intent, GO_TO_DETAILS_REQUEST_CODE);
                            } catch (Exception e) {
                                // If settings cannot be opened, the failure is only logged; the
                                // dialog still closes and the preview stays hidden.
                                KLog.e("跳转权限设置界面失败：" + e.toString());
                            }
                            break;
                        case NEGATIVE:  //拒绝开启，退出页面
                            finish();
                            ToastUtils.showLong("您拒绝开启权限，将无法进行人脸识别");
                            break;
                        default:
                            break;
                    }
                    dialog1.dismiss();
                })
                .build();

        dialog.show();
    }

    /**
     * Builds the request from the token, the Base64 image and the bundle ints; a key missing from
     * the bundle reads as 0 through getInt.
     */
    private void compareFace(String photoBase64) {

        CompareFaceRequest request = new CompareFaceRequest();
        request.setToken(UserInfoUtils.getToken());
        request.setImg(photoBase64);
        if (bundle != null) {
            request.setSchoolId(bundle.getInt("bundle_key_school_id"));
            request.setClassId(bundle.getInt("classId"));
            request.setCourseId(bundle.getInt("CourseId"));
            request.setSectionId(bundle.getInt("sectionId"));
            request.setType(bundle.getInt("bundle_key_video_type"));
            // Tag 4 overrides the type read from the bundle with the pop-up face type.
            if (tag == 4) {
                request.setType(CommonConstant.VIDEO_TYPE_VOD_ONLINE_POP_FACE);
            }
            request.setCheckId(bundle.getInt("bundle_key_video_online_check_id"));
            printPlayInfo("提交人脸识别结果", request);
        }

        KLog.e(request.toString());

        // Both callbacks restart the fallback camera (the texture helper is not touched),
        // re-enable the button and hide the loading dialog before choosing an outcome. isMsg()
        // true finishes with success, while false or any error shows the failure dialog.
        RetrofitClient.getInstance().create(MineBaseService.class).CompareFace(request)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(response -> {
                    if (mernakeCamera2Tool != null) {
                        mernakeCamera2Tool.startCamera();
                    }
                    binding.takePhoto.setEnabled(true);
                    dismissLoadingDialog();
                    ToastUtils.showShort(response.getMessage());
                    if (response.isMsg()) {
                        setResultIntent(true);
                    } else {
                        showRecognitionFail();
                    }
                }, throwable -> {
                    if (mernakeCamera2Tool != null) {
                        mernakeCamera2Tool.startCamera();
                    }
                    binding.takePhoto.setEnabled(true);
                    //异常了也是验证失败
                    dismissLoadingDialog();
                    showRecognitionFail();
                });
    }

    /**
     * Retry re-enables capture and restarts the fallback camera, and quit returns success=false.
     * The dialog is not shown once the activity is finishing, for example after setResultIntent.
     */
    private void showRecognitionFail() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(R.string.title_tips)
                .titleGravity(GravityEnum.CENTER)
                .content("识别人脸失败")
                .positiveText(R.string.try_again)
                .theme(Theme.LIGHT)
                .negativeText(R.string.quit)
                .buttonsGravity(GravityEnum.CENTER)
                .onAny((dialog1, which) -> {  //监听所有按钮点击
                    switch (which) {
                        case POSITIVE:  //重试，重新打开相机
                            dialog1.dismiss();
                            binding.takePhoto.setEnabled(true);
                            if (mernakeCamera2Tool != null) {
                                mernakeCamera2Tool.startCamera();
                            }
                            break;
                        case NEGATIVE:  //退出，返回识别失败结果
                            dialog1.dismiss();
                            setResultIntent(false);
                            break;
                        default:
                            break;
                    }
                    // dismiss is called here again after each branch has already dismissed the
                    // dialog, and is skipped when the activity is finishing.
                    if (!isFinishing()) {
                        dialog1.dismiss();
                    }
                })
                .build();
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * The result code is always RESULT_OK; the caller tells the outcome from the "success" extra
     * and uses keyId and tag to match the request.
     */
    private void setResultIntent(boolean success) {
        Intent intent = new Intent();
        intent.putExtra("keyId", keyId);
        intent.putExtra("tag", tag);
        intent.putExtra("success", success);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onStop() {
        // The fallback helper releases its camera on stop and is re-initialised in onRestart; the
        // texture helper is driven by onResume and onPause instead.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
        if (mernakeCamera2Tool != null) {
            mernakeCamera2Tool.releaseCamera();
        }
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        if (mernakeCamera2Tool != null) {
            mernakeCamera2Tool.initWidget();
        }
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        if (mernakeCamera2Tool2 != null){
            mernakeCamera2Tool2.onResume();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        if (mernakeCamera2Tool2 != null) {
            // The helper is paused before super.onPause, so camera work stops while the activity
            // is still in its resumed state.
            mernakeCamera2Tool2.onPause();
        }
        super.onPause();
    }

    /**
     * Logs only the section id, framed by start and end markers using the given reason.
     */
    private void printPlayInfo(String breakReason, CompareFaceRequest request) {
        if (request == null) {
            return;
        }
        KLog.e("===============" + breakReason + "打印开始===============");
        KLog.e(breakReason + "小节名称是:" + request.getSectionId());
        KLog.e("===============" + breakReason + "打印结束===============");
    }

    @Override
    public void onPhotoTaken(Bitmap bitmap) {

        KLog.e("相机:"+bitmap);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Only bitmaps taller than 400 px are centre-cropped and scaled to 300x400. For example,
        // 1080x1920 becomes 300x400, while 240x320 is sent as is.
        Bitmap photo = (bitmap != null && bitmap.getHeight()>400? ThumbnailUtils.extractThumbnail(bitmap,300,400):bitmap) ;
        photo.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
        // Base64.DEFAULT inserts line breaks into the encoded JPEG (quality 90) that goes into the
        // request.
        String photoBase64 = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);//保存Bitmap为jpg图片
        compareFace(photoBase64);
    }

    @Override
    public void onCameraIdWasNull() {
        // Hides the texture preview and switches to the fallback helper on facingSurfaceView;
        // clearing mernakeCamera2Tool2 sends takePhoto and the lifecycle calls to the fallback
        // from now on.
        KLog.e("相机:"+"camera id was null,  change camera1.");
        binding.textureView.setVisibility(View.GONE);

        mernakeCamera2Tool2=null;
        mernakeCamera2Tool=new MernakeCamera2Tool(this,binding.facingSurfaceView,this);
        mernakeCamera2Tool.initWidget();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing calls bracket the lifecycle super calls here and in onStart, onStop, onRestart
        // and onResume; they do not touch camera state.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
