// Stand-in for the Umeng share SDK (not served): delivers the result of the share started by
// ShareAction to its listener when the chooser returns.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    static final int REQUEST_CODE = 0x5e1d;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    void pending(SHARE_MEDIA platform, UMShareListener listener) {
        this.platform = platform;
        this.listener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        UMShareListener l = listener;
        SHARE_MEDIA p = platform;
        pending(null, null);
        // The chooser returns RESULT_OK when an app took the share and RESULT_CANCELED when it was
        // backed out of.
        if (resultCode == Activity.RESULT_OK) {
            l.onResult(p);
        } else {
            l.onCancel(p);
        }
    }
}
