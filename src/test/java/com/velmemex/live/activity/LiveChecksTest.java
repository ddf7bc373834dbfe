/*
 * Opens the live page for live 304 with a signed-in user on Wi-Fi, against a fresh school server,
 * and checks two of the ways it can end. In one, the page starts the face check for a result; the
 * face screen is fed a picture of another face, its dialog is declined, and its result is handed
 * back. In the other, share is pressed before the server has answered the status request. Every
 * test must call open(), since tearDown destroys the controller it sets.
 */
package com.velmemex.live.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.EncryptUtils;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.velmemex.base.activity.FaceRecognitionActivity;
import com.velmemex.base.request.LoginRequest;
import com.velmemex.base.service.MineBaseService;
import com.velmemex.base.utils.BuildConfigHelper;
import com.velmemex.base.utils.RetrofitClient;
import com.velmemex.base.utils.UserInfoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import me.goldze.mvvmhabit.utils.Utils;
import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live 304 is on and asks for the face check (IsPopWindow); the status answer gives its share link. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveChecksTest {
    private SchoolServer server;
    /**
     * Set only by open() and destroyed in tearDown.
     */
    private ActivityController<LivePlayActivity2> controller;

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        server = new SchoolServer().start(0);
        System.setProperty(BuildConfigHelper.BASE_URL_PROPERTY, server.url());
        LoginRequest login = new LoginRequest("13800000001", EncryptUtils.encryptMD5ToString("123456"));
        UserInfoUtils.saveUserInfo(RetrofitClient.getInstance().create(MineBaseService.class).Login(login).blockingFirst().getInfo());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
        System.clearProperty(BuildConfigHelper.BASE_URL_PROPERTY);
        // The face test sets camera.frame; clearing it keeps that picture from reaching later
        // tests.
        System.clearProperty("camera.frame");
    }

    private LivePlayActivity2 open() {
        Intent intent = new Intent().putExtra("LiveId", 304).putExtra("ClassId", 11);
        controller = Robolectric.buildActivity(LivePlayActivity2.class, intent).setup();
        return controller.get();
    }

    @Test
    public void anotherFaceOnTheFaceScreenLeavesWithoutJoining() throws Exception {
        LivePlayActivity2 activity = open();
        // The face screen is started without blocking setup, so this waits until a request for a
        // result appears.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FaceRecognitionActivity.class.getName(), started.intent.getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FaceRecognitionActivity.CAMERA_PERMISSION);
        // Points camera.frame at the other.jpg test resource, the picture the face screen is given
        // as its frame.
        System.setProperty("camera.frame", getClass().getResource("/schoolserver/faces/other.jpg").getPath());
        FaceRecognitionActivity face = Robolectric.buildActivity(FaceRecognitionActivity.class, started.intent).setup().get();
        View takePhoto = face.findViewById(com.velmemex.base.R.id.take_photo);
        takePhoto.performClick();
        // The wait ends when take_photo is enabled again after the check.
        waitFor(takePhoto::isEnabled);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // With the dialog's negative button pressed above, the face screen's result code and
        // intent are delivered to the live page as its activity result.
        shadowOf(activity).receiveResult(started.intent, shadowOf(face).getResultCode(), shadowOf(face).getResultIntent());

        // Declining leaves the page finishing, without entering the room or sending any report to
        // the server.
        assertTrue(activity.isFinishing());
        assertFalse(ILiveRoomManager.getInstance().isEnterRoom());
        assertTrue(server.list("LiveReports").isEmpty());
    }

    @Test
    public void shareBeforeTheStatusAnswerShowsTheTip() {
        LivePlayActivity2 activity;
        // The server answers under its data's lock: held, nothing has answered when share is pressed.
        synchronized (server.data()) {
            activity = open();
            ArrayList<View> share = new ArrayList<>();
            activity.getWindow().getDecorView().findViewsWithText(share, "分享", View.FIND_VIEWS_WITH_TEXT);
            // Pressed while the lock is held, so the tap runs before any status answer could bring
            // its link.
            share.get(0).performClick();
        }
        // With no link yet, only the tip toast appears and nothing is started.
        assertEquals("暂无分享链接，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    /** Lets the network threads answer and the main looper run their results, until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Tries for up to 1500 × 20 ms = 30 s; the final assertion fails the test if the condition
        // never held.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
