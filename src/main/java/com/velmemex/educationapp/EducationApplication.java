package com.velmemex.educationapp;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velmemex.base.network.NetworkManager;

import me.goldze.mvvmhabit.utils.Utils;

/**
 * The app's start: sets up what the screens rely on.
 */
public class EducationApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        ARouter.init(this);
        NetworkManager.getInstance().init(this);
    }
}
