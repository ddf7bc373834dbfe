package com.velmemex.base.utils;

import android.content.Context;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import me.goldze.mvvmhabit.utils.KLog;

/**
 * Logs the user in to the live SDK with the id and signature the school's server gave at sign-in.
 */
public class ILiveLoginHelper {

    public ILiveLoginHelper(Context context) {
    }

    public void iLiveLogin(final String id, String sig) {
        ILiveLoginManager.getInstance().iLiveLogin(id, sig, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                KLog.i("ILiveLoginHelper", "直播登录成功: " + id);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                KLog.e("直播登录失败: " + module + " " + errCode + " " + errMsg);
            }
        });
    }
}
