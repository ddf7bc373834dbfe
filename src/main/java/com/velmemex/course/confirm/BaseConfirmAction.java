package com.velmemex.course.confirm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * One identity check (face or pop-up window) for one confirmation tag. It reports the outcome to
 * the callback with its tag.
 */
public abstract class BaseConfirmAction {
    protected final int tag;
    protected final Activity activity;
    protected final IConfirmAction callback;

    public BaseConfirmAction(int tag, Activity activity, IConfirmAction callback) {
        this.tag = tag;
        this.activity = activity;
        this.callback = callback;
    }

    public int getTag() {
        return tag;
    }

    public abstract void startConfirm(Bundle bundle);

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Outcome of a check, with the tag of the check (ConfirmManager.TAG_*).
     */
    public interface IConfirmAction {
        void onConfirmSuccess(int type);

        void onConfirmFailed(int type);
    }
}
