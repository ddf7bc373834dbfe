package com.velmemex.educationapp;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$course;
import com.alibaba.android.arouter.routes.ARouter$$Group$$live;
import com.alibaba.android.arouter.routes.ARouter$$Group$$main;

/**
 * Robolectric's host runs this in place of EducationApplication (a "Test" class beside the
 * manifest's one). ARouter finds its generated route groups by scanning the APK's dex files, which
 * this host has none of, so the host hands them over as the route map would.
 */
public class TestEducationApplication extends EducationApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$arouter());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$course());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$live());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$main());
    }
}
