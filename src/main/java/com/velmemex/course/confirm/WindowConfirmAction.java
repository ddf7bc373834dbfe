/*
 * Asks the student to confirm being present in a dialog that only confirming can close, then
 * submits the confirmation and reports the server's answer to the callback with this action's tag.
 * startConfirm shows the dialog, and its positive button calls submit. submit builds one of two
 * requests from the bundle. subscribe turns the response or error into one success or failure
 * callback.
 */
package com.velmemex.course.confirm;

import android.app.Activity;
import android.os.Bundle;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.velmemex.base.utils.RetrofitClient;
import com.velmemex.base.utils.UserInfoUtils;
import com.velmemex.course.R;
import com.velmemex.course.request.SubmitPopWindowRequest;
import com.velmemex.course.request.SubmitVodOnlineCheckRequest;
import com.velmemex.course.service.CourseService;

import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * Pop-up window check: the student confirms being present, and the confirmation is submitted,
 * as an online check (User/SubmitVodOnlineCheck) when the bundle's submit type is 3, else as a
 * check pop-up (System/SubmitPopWindow). The server's answer decides success or failure.
 */
public class WindowConfirmAction extends BaseConfirmAction {
    /**
     * Value of "bundle_key_submit_type" that selects the online check request; it is also sent as
     * that request's type.
     */
    private static final int SUBMIT_TYPE_ONLINE = 3;

    public WindowConfirmAction(int tag, Activity activity, IConfirmAction callback) {
        super(tag, activity, callback);
    }

    @Override
    public void startConfirm(Bundle bundle) {
        // A finishing activity gets no dialog, so neither callback method is called for this
        // check.
        if (activity.isFinishing()) {
            return;
        }
        // Not cancelable by back or by an outside touch, so confirming is the only way to dismiss
        // it.
        new MaterialDialog.Builder(activity)
                .title(R.string.confirm_window_title)
                .titleGravity(GravityEnum.CENTER)
                .positiveText(R.string.global_sure)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                    submit(bundle);
                })
                .show();
    }

    private void submit(Bundle bundle) {
        CourseService service = RetrofitClient.getInstance().create(CourseService.class);
        // Bundle.getInt yields 0 for a missing key, so a bundle without a submit type takes the
        // pop-up branch.
        if (bundle.getInt("bundle_key_submit_type") == SUBMIT_TYPE_ONLINE) {
            SubmitVodOnlineCheckRequest request = new SubmitVodOnlineCheckRequest();
            request.setToken(UserInfoUtils.getToken());
            request.setCheckId(bundle.getInt("bundle_key_video_online_check_id"));
            request.setSchoolId(bundle.getInt("bundle_key_school_id"));
            request.setClassId(bundle.getInt("classId"));
            request.setCourseId(bundle.getInt("CourseId"));
            request.setSectionId(bundle.getInt("sectionId"));
            request.setType(SUBMIT_TYPE_ONLINE);
            request.setVideoRecordTime(bundle.getInt("bundle_key_video_record_time"));
            subscribe(service.SubmitVodOnlineCheck(request));
        } else {
            SubmitPopWindowRequest request = new SubmitPopWindowRequest();
            request.setToken(UserInfoUtils.getToken());
            request.setTrainingId(bundle.getInt("bundle_key_school_id"));
            request.setSchoolId(bundle.getInt("bundle_key_school_id"));
            request.setClassId(bundle.getInt("classId"));
            request.setCourseId(bundle.getInt("CourseId"));
            request.setSectionId(bundle.getInt("sectionId"));
            // The pop-up request's type comes from the bundle's video type, while the online
            // request's type is fixed.
            request.setType(bundle.getInt("bundle_key_video_type"));
            subscribe(service.SubmitPopWindow(request));
        }
    }

    /**
     * Runs the request on RxUtils' schedulers. A response whose isMsg is true counts as success;
     * otherwise its message is toasted and the check fails. A request error logs, toasts a network
     * hint and also fails.
     */
    private <T> void subscribe(Observable<BaseResponse<T>> observable) {
        observable.compose(RxUtils.schedulersTransformer())
                .subscribe(response -> {
                    if (response.isMsg()) {
                        KLog.e("提交弹窗验证成功");
                        callback.onConfirmSuccess(tag);
                    } else {
                        ToastUtils.showShort(response.getMessage());
                        callback.onConfirmFailed(tag);
                    }
                }, throwable -> {
                    KLog.e("提交弹窗验证失败:" + throwable);
                    ToastUtils.showShort("验证提交失败,请检查网络");
                    callback.onConfirmFailed(tag);
                });
    }
}
