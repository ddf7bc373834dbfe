// Stand-in for the Tencent iLive SDK (not served): set up once with the app's ids; its AV context exists once logged in.
package com.tencent.ilivesdk;

import android.content.Context;

import com.tencent.ilivesdk.core.ILiveLoginManager;

public class ILiveSDK {
    private static final ILiveSDK INSTANCE = new ILiveSDK();
    private Context appContext;

    public static ILiveSDK getInstance() {
        return INSTANCE;
    }

    /** The app's ids are the live service's business: the stand-in only needs to be set up. */
    public void initSdk(Context context, int appId, int accountType) {
        this.appContext = context.getApplicationContext();
    }

    public boolean isInit() {
        return appContext != null;
    }

    /** The audio-video context: here the SDK itself, while a user is logged in. */
    public Object getAVContext() {
        return ILiveLoginManager.getInstance().isLogin() ? this : null;
    }
}
