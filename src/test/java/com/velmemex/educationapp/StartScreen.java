package com.velmemex.educationapp;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.blankj.utilcode.util.EncryptUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velmemex.base.request.LoginRequest;
import com.velmemex.base.service.MineBaseService;
import com.velmemex.base.utils.BuildConfigHelper;
import com.velmemex.base.utils.RetrofitClient;
import com.velmemex.base.utils.UserInfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import me.goldze.mvvmhabit.utils.SPUtils;

import schoolserver.SchoolServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command, not part of the plain test run (its name matches no test pattern):
 * mvn -q test -Dtest=StartScreen -Dscreen=CLASS [-Dextras="k=v;bundle.k=v"] [-Dclicks="text or id;..."]
 * [-Dseconds=N] [-Dshot=FILE.png] [-Duser=PHONE] [-Dsignin=false] [-Dmobile=true] [-Dpermissions=deny]
 * [-Dsettings="IsAutoPlay=true;..."]
 * It puts the device on Wi-Fi (mobile data with -Dmobile=true), starts the school server
 * replacement, signs in as its first user (or the one with the phone given), launches the screen with the
 * extras (numbers as int, true/false as boolean, "a.b=v" puts b into the bundle extra a), presses
 * the views named in clicks one after another, lets the screen run for the given seconds of its
 * clock, then prints the texts it shows and saves a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        if (!"true".equals(System.getProperty("mobile"))) {
            ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        }
        SchoolServer server = new SchoolServer().start(0);
        System.setProperty(BuildConfigHelper.BASE_URL_PROPERTY, server.url());
        if (!"false".equals(System.getProperty("signin"))) {
            JsonObject user = server.list("Users").get(0).getAsJsonObject();
            for (JsonElement each : server.list("Users")) {
                if (each.getAsJsonObject().get("Phone").getAsString().equals(System.getProperty("user"))) user = each.getAsJsonObject();
            }
            LoginRequest login = new LoginRequest(user.get("Phone").getAsString(),
                    EncryptUtils.encryptMD5ToString(user.get("Password").getAsString()));
            UserInfoUtils.saveUserInfo(RetrofitClient.getInstance().create(MineBaseService.class).Login(login).blockingFirst().getInfo());
        }
        Intent intent = new Intent().setComponent(new ComponentName("com.velmemex.educationapp", System.getProperty("screen")));
        String extras = System.getProperty("extras", "");
        for (String pair : extras.split(";")) {
            if (!pair.contains("=")) continue;
            String key = pair.substring(0, pair.indexOf('=')).trim();
            String value = pair.substring(pair.indexOf('=') + 1).trim();
            Bundle target = intent.getExtras() == null ? new Bundle() : intent.getExtras();
            if (key.contains(".")) {
                String outer = key.substring(0, key.indexOf('.'));
                Bundle inner = target.getBundle(outer) == null ? new Bundle() : target.getBundle(outer);
                put(inner, key.substring(key.indexOf('.') + 1), value);
                target.putBundle(outer, inner);
            } else {
                put(target, key, value);
            }
            intent.replaceExtras(target);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(System.getProperty("screen"));
        for (String setting : System.getProperty("settings", "").split(";")) {
            if (!setting.contains("=")) continue;
            String key = setting.substring(0, setting.indexOf('=')).trim();
            String value = setting.substring(setting.indexOf('=') + 1).trim();
            Object typed = typed(value);
            if (typed instanceof Integer) SPUtils.getInstance().put(key, (int) typed);
            else if (typed instanceof Boolean) SPUtils.getInstance().put(key, (boolean) typed);
            else SPUtils.getInstance().put(key, value);
        }
        boolean deny = "deny".equals(System.getProperty("permissions"));
        if (deny) {
            // A device with a camera whose user refuses the permissions the screen asks for.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(controller.get()).getLastRequestedPermission();
        if (deny && asked != null) {
            int[] refused = new int[asked.requestedPermissions.length];
            Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
            controller.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        }
        // As on a device, the screen has the window's focus and tops the running task.
        controller.windowFocusChanged(true);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = controller.get().getComponentName();
        shadowOf(controller.get().getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        // Frames follow the clock, one each 16 ms as on a device: a screen that lays itself out again
        // after each layout (the live class in full screen) would else loop without end.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        idle(1);
        for (String click : System.getProperty("clicks", "").split(";")) {
            if (click.trim().isEmpty()) continue;
            Dialog dialog = ShadowDialog.getLatestDialog();
            View view = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), click.trim(), controller.get()) : null;
            if (view == null) view = find(controller.get().getWindow().getDecorView(), click.trim(), controller.get());
            System.out.println(view == null ? "no view " + click : "pressed " + click + ": " + press(view));
            idle(1);
        }
        idle(Integer.parseInt(System.getProperty("seconds", "3")));
        Activity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        System.out.println("screen " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        printTexts(root);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog");
            printTexts(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("shot", "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }

    /** Numbers as int, true/false as boolean, anything else as text. */
    private static Object typed(String value) {
        if (value.matches("-?\\d{1,9}")) return Integer.parseInt(value);
        if (value.equals("true") || value.equals("false")) return Boolean.parseBoolean(value);
        return value;
    }

    private static void put(Bundle bundle, String key, String value) {
        Object typed = typed(value);
        if (typed instanceof Integer) bundle.putInt(key, (int) typed);
        else if (typed instanceof Boolean) bundle.putBoolean(key, (boolean) typed);
        else bundle.putString(key, value);
    }

    /** Moves the screen's clock on in steps at the pace of real time, as the player's once-a-second redraw and the app's threads go by it. */
    private static void idle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Clicks the view or the nearest of its parents that takes clicks; a list row is clicked as the list's item. */
    private static boolean press(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                return list.performItemClick(v, position, list.getItemIdAtPosition(position));
            }
            if (v.hasOnClickListeners()) return v.performClick();
        }
        return false;
    }

    private static View find(View view, String name, Activity activity) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && name.contentEquals(((TextView) view).getText())) return view;
        try {
            if (view.getId() > 0 && name.equals(activity.getResources().getResourceEntryName(view.getId()))) return view;
        } catch (Resources.NotFoundException generatedId) {
            // a view id made at run time has no name
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), name, activity);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
