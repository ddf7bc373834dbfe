package com.velmemex.educationapp;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$course;
import com.alibaba.android.arouter.routes.ARouter$$Group$$live;
import com.alibaba.android.arouter.routes.ARouter$$Group$$main;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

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
        // ARouter sets itself up once a JVM, but this host makes an application a test: point it at
        // this one and fetch its interceptor service anew, now that its route group is there.
        try {
            Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
            Field context = router.getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, this);
            Method afterInit = router.getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
