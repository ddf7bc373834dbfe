// Stand-in for the Tencent iLive SDK (not served): login of the app's user to the live service; the signature cannot be checked here, only that there is one.
package com.tencent.ilivesdk.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;

public class ILiveLoginManager {
    private static final ILiveLoginManager INSTANCE = new ILiveLoginManager();
    private String myUserId;

    public static ILiveLoginManager getInstance() {
        return INSTANCE;
    }

    public void iLiveLogin(final String id, String sig, final ILiveCallBack callBack) {
        final String error = !ILiveSDK.getInstance().isInit() ? "SDK未初始化"
                : TextUtils.isEmpty(id) || TextUtils.isEmpty(sig) ? "账号或签名为空" : null;
        if (error == null)
            myUserId = id;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callBack == null)
                return;
            if (error == null)
                callBack.onSuccess(0);
            else
                callBack.onError("ILiveSDK", 8006, error);
        });
    }

    public boolean isLogin() {
        return myUserId != null;
    }

    public String getMyUserId() {
        return myUserId;
    }
}
