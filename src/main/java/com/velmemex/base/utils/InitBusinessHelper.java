package com.velmemex.base.utils;

import android.content.Context;

import com.tencent.ilivesdk.ILiveSDK;

/**
 * Sets up the live SDK with the app's ids from BuildConfig (SdkAppId, AccountType).
 */
public class InitBusinessHelper {

    public static void initApp(Context context) {
        ILiveSDK.getInstance().initSdk(context, BuildConfigHelper.getSdkAppId(), BuildConfigHelper.getAccountType());
    }
}
