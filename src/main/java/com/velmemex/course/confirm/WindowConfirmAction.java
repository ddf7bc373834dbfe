package com.velmemex.course.confirm;

import android.app.Activity;
import android.os.Bundle;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.velmemex.course.R;

/**
 * Pop-up window check: the student confirms being present.
 */
public class WindowConfirmAction extends BaseConfirmAction {

    public WindowConfirmAction(int tag, Activity activity, IConfirmAction callback) {
        super(tag, activity, callback);
    }

    @Override
    public void startConfirm(Bundle bundle) {
        if (activity.isFinishing()) {
            return;
        }
        new MaterialDialog.Builder(activity)
                .title(R.string.confirm_window_title)
                .titleGravity(GravityEnum.CENTER)
                .positiveText(R.string.global_sure)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .onPositive((dialog, which) -> {
                    dialog.dismiss();
                    callback.onConfirmSuccess(tag);
                })
                .show();
    }
}
