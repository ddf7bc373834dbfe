package com.velmemex.course.confirm;

import android.content.Intent;
import android.os.Bundle;

/**
 * The check in progress. A null action (an unknown online-check type) asks nothing and counts as
 * untagged.
 */
public class Confirm {
    private final BaseConfirmAction action;

    public Confirm(BaseConfirmAction action) {
        this.action = action;
    }

    public void startConfirm(Bundle bundle) {
        if (action != null) {
            action.startConfirm(bundle);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (action != null) {
            action.onActivityResult(requestCode, resultCode, data);
        }
    }

    public int getActionTag() {
        return action == null ? -1 : action.getTag();
    }
}
