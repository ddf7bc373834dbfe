/*
 * Exercises the confirm checks that gate playback of section 10111. The first test covers a window
 * check at start, answered into the server's PopWindows, and a window check pushed over the course
 * web socket, answered into VodOnlineChecks. The second covers a face check that opens the face
 * recognition page and asks again after a failure. The third covers the spread of the random check
 * time for a short video. open signs in with the given phone number before launching the player,
 * so each test's account selects its check class. The socket service is built by hand from the
 * intent the activity started, since Robolectric records started services without running them.
 */
package com.velmemex.course.confirm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.EncryptUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velmemex.base.activity.FaceRecognitionActivity;
import com.velmemex.base.request.LoginRequest;
import com.velmemex.base.service.MineBaseService;
import com.velmemex.base.utils.BuildConfigHelper;
import com.velmemex.base.utils.RetrofitClient;
import com.velmemex.base.utils.UserInfoUtils;
import com.velmemex.course.R;
import com.velmemex.course.activity.CoursePlayActivity;
import com.velmemex.course.service.CourseWebSocketService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfirmActionTest {
    private SchoolServer server;
    private ActivityController<CoursePlayActivity> controller;
    /**
     * Set only in the window-check test; tearDown destroys it before the activity.
     */
    private ServiceController<CourseWebSocketService> socketService;

    @Before
    public void setUp() throws Exception {
        // No sign-in here: each test signs in through open with the account that selects its check
        // class.
        server = new SchoolServer().start(0);
        System.setProperty(BuildConfigHelper.BASE_URL_PROPERTY, server.url());
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        if (socketService != null) {
            socketService.destroy();
        }
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
        System.clearProperty(BuildConfigHelper.BASE_URL_PROPERTY);
    }

    @Test
    public void windowChecksAreSubmittedFirstAsPopWindowThenAsTheServersOnlineCheck() throws Exception {
        // Class 13: window checks, first at start.
        CoursePlayActivity activity = open("13800000003");
        // The replay image is visible while playback is held and gone while it plays.
        View replay = activity.findViewById(R.id.video_replay_image);
        // Null accepts any confirm dialog that is showing.
        MaterialDialog first = waitForDialog(null);
        assertEquals(View.VISIBLE, replay.getVisibility());
        first.getActionButton(DialogAction.POSITIVE).performClick();
        JsonArray popWindows = server.list("PopWindows");
        // Polled until the confirmation has been stored by the server.
        waitFor(() -> popWindows.size() == 1);
        JsonObject record = popWindows.get(0).getAsJsonObject();
        // The start-of-play window check is stored as type 2 for the section being played.
        assertEquals(2, record.get("Type").getAsInt());
        assertEquals(10111, record.get("SectionId").getAsInt());
        // The server's answer reaches the confirm manager, then playing resumes.
        waitFor(() -> ShadowLog.getLogsForTag("KLog").stream().anyMatch(log -> "验证成功".equals(log.msg)));
        replay.performClick();
        assertEquals(View.GONE, replay.getVisibility());

        // The socket the activity started: the server's window check pauses and asks again.
        Intent start = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        // startCommand with flags 0 and start id 1 runs the service as if the system had started
        // it.
        socketService = Robolectric.buildService(CourseWebSocketService.class, start).create().startCommand(0, 1);
        JsonObject sent = new JsonObject();
        // Posting repeats until the server reports the socket open; once sent holds CheckId, has()
        // short-circuits so no second check is sent.
        waitFor(() -> sent.has("CheckId") || post("System/SendVodOnlineCheck", "{\"UserId\":1003,\"Type\":1}", sent));
        // Skips the first dialog, which may still be among the shown dialogs.
        MaterialDialog online = waitForDialog(first);
        assertEquals(View.VISIBLE, replay.getVisibility());
        online.getActionButton(DialogAction.POSITIVE).performClick();
        JsonObject check = server.find("VodOnlineChecks", "CheckId", sent.get("CheckId").getAsInt());
        // Passed appears once the app's answer reaches the server.
        waitFor(() -> check.has("Passed"));
        assertEquals(10111, check.get("SectionId").getAsInt());
        // The pushed check is answered apart from PopWindows, so that list still holds one record.
        assertEquals(1, popWindows.size());
    }

    @Test
    public void aFirstFaceCheckGatesPlaybackAndAFailureAsksAgain() throws Exception {
        // Class 12: a face check before the section plays.
        CoursePlayActivity activity = open("13800000002");
        ShadowActivity shadow = shadowOf(activity);
        View replay = activity.findViewById(R.id.video_replay_image);
        // The face check is launched for a result before anything plays.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult face = shadow.getNextStartedActivityForResult();
        assertEquals(FaceRecognitionActivity.class.getName(), face.intent.getComponent().getClassName());
        // The section id travels inside a bundle stored under bundle_key_bundle.
        assertEquals(10111, face.intent.getBundleExtra("bundle_key_bundle").getInt("sectionId"));
        assertEquals(View.VISIBLE, replay.getVisibility());

        // Refused: playing asks for the face again and the video stays paused.
        shadow.receiveResult(face.intent, Activity.RESULT_OK, new Intent().putExtra("success", false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        replay.performClick();
        // Playing again must launch a second face request, and the video stays held.
        ShadowActivity.IntentForResult again = shadow.getNextStartedActivityForResult();
        assertNotNull(again);
        assertEquals(View.VISIBLE, replay.getVisibility());

        // Passed: playing resumes.
        shadow.receiveResult(again.intent, Activity.RESULT_OK, new Intent().putExtra("success", true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        replay.performClick();
        assertEquals(View.GONE, replay.getVisibility());
        // After a pass, no further face request is queued.
        assertFalse(shadow.peekNextStartedActivityForResult() != null);
    }

    @Test
    public void aShortVideosRandomCheckFallsEitherSideOfItsMiddle() {
        ConfirmManager manager = new ConfirmManager();
        // Only the random one-time window style is set; no context or listener is given.
        manager.init(null, ConfirmManager.POP_STYLE_WINDOW_RANDOM_ONE_TIME, null);
        boolean before = false;
        boolean after = false;
        for (int i = 0; i < 200; i++) {
            // For a 600 s video each offset must stay within 300 s of the middle, and 200 draws
            // must land on both sides of it.
            int offset = manager.getRandomT(600)[0];
            assertTrue(Math.abs(offset) < 300);
            before |= offset < 0;
            after |= offset > 0;
        }
        assertTrue(before && after);
    }

    private CoursePlayActivity open(String phone) throws Exception {
        LoginRequest login = new LoginRequest(phone, EncryptUtils.encryptMD5ToString("123456"));
        // The phone number picks the account, and with it the check class the player applies.
        UserInfoUtils.saveUserInfo(RetrofitClient.getInstance().create(MineBaseService.class).Login(login).blockingFirst().getInfo());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePlayActivity.class)
                .putExtra("courseId", 101).putExtra("chapterId", 1011).putExtra("sectionId", 10111);
        controller = Robolectric.buildActivity(CoursePlayActivity.class, intent).setup();
        return controller.get();
    }

    /** The check dialog showing, other than the one given. */
    private static MaterialDialog waitForDialog(MaterialDialog previous) throws InterruptedException {
        // A one-element array, so the lambda can store the match.
        MaterialDialog[] found = new MaterialDialog[1];
        waitFor(() -> {
            // Later matches overwrite earlier ones, so the last showing match in the list wins.
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof MaterialDialog && d != previous && d.isShowing() && RuntimeEnvironment.getApplication()
                        .getString(R.string.confirm_window_title).equals(((MaterialDialog) d).getTitleView().getText().toString())) {
                    found[0] = (MaterialDialog) d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Asks the server to send an online check; true (its id in sent) once the socket is open. */
    private boolean post(String path, String body, JsonObject sent) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            JsonObject answer = JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            // Msg is true once the server could push the check over the socket; Info then holds
            // the check id.
            if (answer.get("Msg").getAsBoolean()) {
                sent.add("CheckId", answer.get("Info"));
            }
            return answer.get("Msg").getAsBoolean();
        } catch (java.io.IOException e) {
            // Wrapped unchecked so the method can be called inside the waitFor lambda.
            throw new IllegalStateException(e);
        }
    }

    /** Lets the player's, the socket's and the server's threads answer, running the main looper meanwhile. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps 20 ms but advances the looper 100 ms: about 5 s real and 25 s of
        // looper time at most.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }
}
