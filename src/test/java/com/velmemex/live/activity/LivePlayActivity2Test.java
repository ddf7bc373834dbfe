/*
 * Drives LivePlayActivity2 under Robolectric against a SchoolServer that setUp starts, points the
 * app's base URL at, and logs a user in to. Each test first edits the server's rows for a live if
 * it needs to, starts the activity, and then polls with waitUntil until the server's LiveReports
 * list or the activity's views reach the expected state, because results reach the activity
 * asynchronously. LiveRoom acts as the other members of a room, who enter, turn video on and send
 * text. Every controller that start builds is kept, so tearDown can close each activity before the
 * server stops.
 */
package com.velmemex.live.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.EncryptUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.ilivesdk.ILiveConstants;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.LiveRoom;
import com.tencent.ilivesdk.view.AVRootView;
import com.velmemex.base.activity.FaceRecognitionActivity;
import com.velmemex.base.network.NetType;
import com.velmemex.base.request.LoginRequest;
import com.velmemex.base.share.ShareActivity;
import com.velmemex.base.service.MineBaseService;
import com.velmemex.base.utils.BuildConfigHelper;
import com.velmemex.base.utils.RetrofitClient;
import com.velmemex.base.utils.UserInfoUtils;
import com.velmemex.live.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.goldze.mvvmhabit.utils.Utils;
import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LivePlayActivity2Test {
    /**
     * A new server for each test. Every read or change of its rows here holds the lock of
     * server.data().
     */
    private SchoolServer server;
    /**
     * Filled by start in build order. tearDown walks the list so that no activity outlives the
     * server it talks to.
     */
    private final List<ActivityController<LivePlayActivity2>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Hands the mvvmhabit utilities the application before any app code uses them.
        Utils.init(RuntimeEnvironment.getApplication());
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports connected Wi-Fi, so the activity starts on Wi-Fi rather than mobile data. The
        // first test switches to mobile only through onMobileChanged.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        server = new SchoolServer().start(0);
        // Must be set before RetrofitClient is used just below, so that the login and all later
        // calls go to this server.
        System.setProperty(BuildConfigHelper.BASE_URL_PROPERTY, server.url());
        LoginRequest login = new LoginRequest("13800000001", EncryptUtils.encryptMD5ToString("123456"));
        // blockingFirst waits for the login reply. Saving its info makes every activity start as a
        // signed-in user.
        UserInfoUtils.saveUserInfo(RetrofitClient.getInstance().create(MineBaseService.class).Login(login).blockingFirst().getInfo());
    }

    @After
    public void tearDown() {
        for (ActivityController<LivePlayActivity2> controller : started) {
            // Closes the activity in Android's order of pause, stop and destroy.
            controller.pause().stop().destroy();
        }
        server.stop();
        // Cleared so that a later test class does not inherit this server's URL.
        System.clearProperty(BuildConfigHelper.BASE_URL_PROPERTY);
    }

    @Test
    public void liveOnJoinsAndReportsEnterThenExit() throws Exception {
        // The test expects live 301 to be under way, so the activity joins at once and reports
        // Enter without any change to the server's rows.
        LivePlayActivity2 activity = start(301).get();
        waitUntil(() -> reported(301, "Enter"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_bar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.activity_live_no_video_LL).getVisibility());
        // Another member enters and turns on camera video. The wait that follows holds until the
        // AVRootView's first view carries that member's id.
        LiveRoom.get(301).enter("t1", "王建国");
        LiveRoom.get(301).setVideo("t1", ILiveConstants.VIDEO_SRC_TYPE_CAMERA, true);
        AVRootView video = activity.findViewById(R.id.activity_live_av_root_view);
        waitUntil(() -> "t1".equals(video.getViewByIndex(0).getIdentifier()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.close_or_open_window).getVisibility());
        // Mobile data pauses the room; continuing resumes the room already joined.
        activity.onMobileChanged(NetType.MOBILE);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // ILiveRoomManager keeps paused only as a private field, so it is read by reflection.
        Field paused = ILiveRoomManager.class.getDeclaredField("paused");
        paused.setAccessible(true);
        assertFalse(paused.getBoolean(ILiveRoomManager.getInstance()));
        LiveRoom.get(301).leave("t1");

        activity.share();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // Plain concatenation, so the match needs server.url() to end in a slash: live 301 gives
        // the base URL followed by live/share/301.
        assertEquals(server.url() + "live/share/301", share.getStringExtra("ShareLink"));

        activity.fullScreen();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        // The first back press only leaves full screen and returns to portrait. The second one,
        // below, leaves the live, and the Exit report is awaited before isFinishing is checked.
        activity.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        waitUntil(() -> reported(301, "Exit"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void teacherComingThenLiveWhenItsTimeComes() throws Exception {
        // A start five minutes ahead keeps the activity out of the room, showing the
        // teacher-coming image instead.
        setLive(302, "StartTime", LocalDateTime.now().plusMinutes(5));
        LivePlayActivity2 activity = start(302).get();
        waitUntil(() -> tipImage(activity) == R.drawable.live_teacher_coming);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.video_bar).getVisibility());

        setLive(302, "StartTime", LocalDateTime.now());
        // Advancing the main looper's clock by 10 s runs delayed tasks due within that time, so
        // the activity can see the new start time and join.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitUntil(() -> reported(302, "Enter"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_bar).getVisibility());
    }

    @Test
    public void notStartedAndEndedLivesShowTheirState() throws Exception {
        // Unlike the previous test, 302's start time is left as the server holds it. That is
        // expected to give the not-started image rather than the teacher-coming one.
        LivePlayActivity2 notStarted = start(302).get();
        waitUntil(() -> tipImage(notStarted) == R.drawable.icon_live_notstart);
        LivePlayActivity2 ended = start(303).get();
        waitUntil(() -> tipImage(ended) == R.drawable.icon_live_end);
        assertEquals(View.INVISIBLE, ended.findViewById(R.id.video_bar).getVisibility());
        // Neither state may enter the room.
        assertFalse(reported(302, "Enter") || reported(303, "Enter"));
    }

    @Test
    public void expiredPassShowsTheExpiryDialog() throws Exception {
        // The school row is changed before start, so the activity's first checks already see the
        // new pass end date.
        synchronized (server.data()) {
            server.find("Schools", "SchoolId", 1).addProperty("PassEndDate", "2026-01-01");
        }
        start(301);
        // Any dialog that is showing ends the wait. The test only checks that one shows and that
        // live 301 is never entered.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(reported(301, "Enter"));
    }

    @Test
    public void tabsShowChatHistoryTheGroupsMessagesTheCourseAndTheSlides() throws Exception {
        LivePlayActivity2 activity = start(301).get();
        // The chat list is looked up only after joining, and only once its view exists.
        waitUntil(() -> reported(301, "Enter") && activity.findViewById(R.id.live_chat_rv) != null);
        RecyclerView chat = activity.findViewById(R.id.live_chat_rv);
        // Two rows are expected from the chat history the server holds for live 301.
        waitUntil(() -> chat.getAdapter().getItemCount() == 2);
        TextView top = activity.findViewById(R.id.live_chat_top_tv);
        assertEquals("讲师：王建国：请大家准备好笔记本。", top.getText().toString());

        LiveRoom.get(301).enter("t1", "王建国");
        // A JSON text of Type 4 is expected to replace the top line with sender and message
        // without adding a row. The plain text adds one row, so the count goes from 2 to 3.
        LiveRoom.get(301).sendText("t1", "{\"Type\":\"4\",\"Message\":\"下课前请签到\",\"NickName\":\"王建国\"}");
        LiveRoom.get(301).sendText("t1", "大家好");
        waitUntil(() -> top.getText().toString().equals("王建国：下课前请签到") && chat.getAdapter().getItemCount() == 3);
        // Two people online: this device and the member who just entered.
        assertEquals("在线人数：2", ((TextView) activity.findViewById(R.id.live_chat_member_tv)).getText().toString());
        ((EditText) activity.findViewById(R.id.live_chat_et)).setText("收到");
        // ILiveRoomManager.onText drops any text from this device's own user id, so the fourth row
        // has to be added by the activity itself and not echoed back by the room.
        activity.findViewById(R.id.live_chat_send_tv).performClick();
        waitUntil(() -> chat.getAdapter().getItemCount() == 4);
        LiveRoom.get(301).leave("t1");

        assertEquals("安全生产基础", ((TextView) activity.findViewById(R.id.live_course_name_tv)).getText().toString());
        // Same slash rule as the share link: the slides are the base URL followed by
        // live/ppt/301.pdf.
        assertEquals(server.url() + "live/ppt/301.pdf", shadowOf((WebView) activity.findViewById(R.id.live_ppt_web)).getLastLoadedUrl());
    }

    @Test
    public void askingAddsAQuestionAndMeTooRaisesItsCount() throws Exception {
        LivePlayActivity2 activity = start(301).get();
        waitUntil(() -> activity.findViewById(R.id.live_ask_rv) != null);
        RecyclerView asks = activity.findViewById(R.id.live_ask_rv);
        // One question already exists before asking.
        waitUntil(() -> asks.getAdapter().getItemCount() == 1);
        ((EditText) activity.findViewById(R.id.live_ask_et)).setText("复习范围是什么？");
        activity.findViewById(R.id.live_ask_submit_tv).performClick();
        waitUntil(() -> asks.getAdapter().getItemCount() == 2);

        asks.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        // Measuring and laying out by hand makes the list bind its rows now, so getChildAt(1), the
        // new question, exists. 1080 by 1200 px leaves room for both rows.
        asks.layout(0, 0, 1080, 1200);
        TextView count = asks.getChildAt(1).findViewById(R.id.live_ask_item_count_tv);
        assertEquals("同问 1", count.getText().toString());
        count.performClick();
        // The list is loaded anew after the answer: the question may be in any row by then.
        waitUntil(() -> {
            // Each poll lays the list out again, because the reload rebinds the rows. It then
            // scans every child for a count of 2.
            asks.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
            asks.layout(0, 0, 1080, 1200);
            for (int i = 0; i < asks.getChildCount(); i++) {
                if (((TextView) asks.getChildAt(i).findViewById(R.id.live_ask_item_count_tv)).getText().toString().equals("同问 2")) return true;
            }
            return false;
        });
    }

    @Test
    public void faceCheckGatesJoiningAndThePunchPopUpSubmits() throws Exception {
        // Live 304 is expected to ask for a face check before joining. Its start, five minutes
        // ahead, keeps it waiting at first.
        setLive(304, "StartTime", LocalDateTime.now().plusMinutes(5));
        ActivityController<LivePlayActivity2> controller = start(304);
        LivePlayActivity2 activity = controller.get();
        // Window focus plus a task list whose top activity is this one means that code asking
        // ActivityManager for the top task finds this activity.
        controller.windowFocusChanged(true);
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        shadowOf(manager).setTasks(Collections.singletonList(task));
        waitUntil(() -> tipImage(activity) == R.drawable.live_teacher_coming);
        // The live starts now as if 5 minutes ago less 3 s: the first punch pop-up is due in 3 s.
        LocalDateTime punchAt = LocalDateTime.now().plusSeconds(3);
        setLive(304, "StartTime", punchAt.minusMinutes(5));
        // 10 s of looper time lets the activity's delayed tasks see the new start and launch face
        // recognition for a result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent face = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FaceRecognitionActivity.class.getName(), face.getComponent().getClassName());
        // Joining waits on the face result.
        assertFalse(reported(304, "Enter"));

        // RESULT_OK carrying success=true is the answer that lets the activity join.
        shadowOf(activity).receiveResult(face, Activity.RESULT_OK, new Intent().putExtra("success", true));
        waitUntil(() -> reported(304, "Enter"));

        // Waits in real time, not looper time, until half a second past punchAt. With 1.2 s left
        // the sleep is 1.7 s; if punchAt has already passed, max(0, …) skips the sleep.
        Thread.sleep(Math.max(0, Duration.between(LocalDateTime.now(), punchAt).toMillis() + 500));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog punch = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The activity is expected to report Exit while the pop-up shows. The NEUTRAL button then
        // stores exactly one PopWindows row and closes the pop-up.
        waitUntil(() -> reported(304, "Exit"));
        punch.getActionButton(DialogAction.NEUTRAL).performClick();
        waitUntil(() -> {
            synchronized (server.data()) {
                return server.list("PopWindows").size() == 1;
            }
        });
        assertFalse(punch.isShowing());
    }

    /**
     * setup() runs create, start, resume and visible with the live id and class id 11. The
     * controller is recorded so that tearDown closes it.
     */
    private ActivityController<LivePlayActivity2> start(int liveId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePlayActivity2.class)
                .putExtra("LiveId", liveId).putExtra("ClassId", 11);
        ActivityController<LivePlayActivity2> controller = Robolectric.buildActivity(LivePlayActivity2.class, intent).setup();
        started.add(controller);
        return controller;
    }

    /**
     * Rewrites one time column of the matching Lives row, under the data lock, in the yyyy-MM-dd
     * HH:mm:ss text form.
     */
    private void setLive(int liveId, String field, LocalDateTime time) {
        synchronized (server.data()) {
            server.find("Lives", "LiveId", liveId).addProperty(field, time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        }
    }

    /**
     * True as soon as any LiveReports row has this live id and this action. Rows for other lives
     * or other actions are skipped.
     */
    private boolean reported(int liveId, String action) {
        synchronized (server.data()) {
            for (JsonElement e : server.list("LiveReports")) {
                JsonObject report = e.getAsJsonObject();
                if (report.get("LiveId").getAsInt() == liveId && report.get("Action").getAsString().equals(action)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int tipImage(LivePlayActivity2 activity) {
        ImageView image = activity.findViewById(R.id.activity_live_top_tip_img);
        // Gives 0 when no drawable is set. Since resource ids are never 0, a poll made before the
        // image loads never matches.
        return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /**
     * Polls up to 1500 rounds of a 20 ms sleep plus a main-looper idle, about 30 s at most, and
     * then fails on the final assert if the condition still does not hold. idle runs only tasks
     * already due; delayed ones need idleFor.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
