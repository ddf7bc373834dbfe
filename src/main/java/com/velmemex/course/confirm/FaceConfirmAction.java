package com.velmemex.course.confirm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velmemex.base.activity.FaceRecognitionActivity;

/**
 * Face check: opens the face recognition screen with the check's bundle and tag (the screen
 * submits the photo with them) and reads its "success" result. A screen closed without a result
 * counts as failed.
 */
public class FaceConfirmAction extends BaseConfirmAction {
    public static final int REQUEST_CODE_FACE = 1001;

    public FaceConfirmAction(int tag, Activity activity, IConfirmAction callback) {
        super(tag, activity, callback);
    }

    @Override
    public void startConfirm(Bundle bundle) {
        Intent intent = new Intent(activity, FaceRecognitionActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("bundle_key_bundle", bundle);
        activity.startActivityForResult(intent, REQUEST_CODE_FACE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_FACE) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("success", false)) {
            callback.onConfirmSuccess(tag);
        } else {
            callback.onConfirmFailed(tag);
        }
    }
}
