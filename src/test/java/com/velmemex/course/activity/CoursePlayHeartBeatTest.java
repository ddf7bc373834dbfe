/*
 * Checks the player's heartbeats and its local statistics records against the in-process server.
 * The test expects an entering beat when playback starts, an online beat carrying the progress,
 * and an exiting beat on pause after which the local record goes. It also covers a sign-in
 * elsewhere, and leaving just after preparation, which should send no beat. Beats are read from
 * the server's HeartBeats list and local records from the local_statistics preferences under
 * KEY_RECORD. Because the records count wall-clock time, the helpers advance real time alongside
 * looper time. setUp resets the statistics singleton by reflection, and every activity opened is
 * kept so tearDown can end it.
 */
package com.velmemex.course.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.EncryptUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velmemex.base.bean.StatisticsBean;
import com.velmemex.base.request.LoginRequest;
import com.velmemex.base.service.MineBaseService;
import com.velmemex.base.statistics.LocalStatisticsManager;
import com.velmemex.base.utils.BuildConfigHelper;
import com.velmemex.base.utils.RetrofitClient;
import com.velmemex.base.utils.UserInfoUtils;
import com.velmemex.course.R;
import com.velmemex.main.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.goldze.mvvmhabit.utils.SPUtils;
import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoursePlayHeartBeatTest {
    private SchoolServer server;
    /**
     * Every activity opened, including the reopen in the sign-in test, so tearDown can end them
     * all.
     */
    private final List<ActivityController<CoursePlayActivity>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The statistics manager is a process-wide singleton: each test starts from a new one.
        Field field = LocalStatisticsManager.class.getDeclaredField("manager");
        field.setAccessible(true);
        field.set(null, null);
        server = new SchoolServer().start(0);
        System.setProperty(BuildConfigHelper.BASE_URL_PROPERTY, server.url());
        // signIn only returns the answer; saving the info here is what makes the app signed in.
        UserInfoUtils.saveUserInfo(signIn().getInfo());
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        for (ActivityController<CoursePlayActivity> controller : controllers) {
            controller.pause().stop().destroy();
        }
        server.stop();
        System.clearProperty(BuildConfigHelper.BASE_URL_PROPERTY);
    }

    @Test
    public void playingSendsEnterOnlineAndExitBeatsAndKeepsTheLocalRecord() throws Exception {
        CoursePlayActivity activity = open();
        // Only the entering beat is expected at first.
        waitFor(() -> beats().size() == 1);
        JsonObject enter = beats().get(0);
        assertEquals(10121, enter.get("SectionId").getAsInt());
        // SubmitType is 0 for the entering and online beats and 1 for the exiting one.
        assertEquals(0, enter.get("SubmitType").getAsInt());
        // The local record holds the key the server gave.
        String keyId = enter.get("KeyId").getAsString();
        // The record's key must contain the server's key rather than equal it.
        waitFor(() -> saved().size() == 1 && saved().get(0).getKeyId().contains(keyId));

        // 20 s later the online beat carries the progress; the record's viewing time has grown.
        play(20);
        waitFor(() -> beats().size() == 2);
        JsonObject online = beats().get(1);
        assertEquals(keyId, online.get("KeyId").getAsString());
        assertEquals(0, online.get("SubmitType").getAsInt());
        // At least 19 of the 20 played seconds, allowing one second of slack.
        assertTrue(online.get("Progress").getAsInt() >= 19);
        // About 4 real seconds passed during play(20), so the wall-clock viewing time reaches at
        // least 3.
        assertTrue(saved().get(0).getTimeView() >= 3);

        // Pausing exits with the progress; the server took the viewing, so the record goes.
        activity.findViewById(R.id.video_play_pause_image).performClick();
        // The exiting beat is the third, and the local record is removed once the server took the
        // viewing.
        waitFor(() -> beats().size() == 3 && saved().isEmpty());
        assertEquals(1, beats().get(2).get("SubmitType").getAsInt());
        // The exiting progress may differ from the online one by at most one second.
        assertEquals(online.get("Progress").getAsInt(), beats().get(2).get("Progress").getAsInt(), 1);
        // The server stores the exiting progress as the section's last study time.
        assertEquals(beats().get(2).get("Progress"), server.list("SectionStudy").get(0).getAsJsonObject().get("LastStudyTime"));
    }

    @Test
    public void aSignInElsewhereAsksToContinueOrSignInAgain() throws Exception {
        CoursePlayActivity activity = open();
        SeekBar seekBar = activity.findViewById(R.id.video_progress_seek_bar);
        waitFor(() -> beats().size() == 1);
        // A second login on the same account stands for a sign-in elsewhere; its answer is not
        // saved, so the app keeps its older token.
        signIn();
        play(20);
        MaterialDialog dialog = waitForDialog();
        // The online beat after that sign-in is not recorded by the server, and the local record
        // is kept.
        assertEquals(1, beats().size());
        assertEquals(1, saved().size());

        // Continue: playing again here enters anew and the time runs on.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        activity.findViewById(R.id.video_play_pause_image).performClick();
        waitFor(() -> beats().size() == 2);
        // The new entering beat carries the token the app holds.
        assertEquals(UserInfoUtils.getToken(), beats().get(1).get("Token").getAsString());
        int before = seekBar.getProgress();
        play(5);
        waitFor(() -> seekBar.getProgress() > before);

        // Signed in elsewhere again: pausing is refused, and signing in again opens the sign-in page.
        signIn();
        activity.findViewById(R.id.video_play_pause_image).performClick();
        dialog = waitForDialog();
        // A snapshot of the records still held locally, compared after the next sign-in.
        List<StatisticsBean> held = saved();
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        // The negative choice clears the stored token and finishes the page.
        assertEquals("", UserInfoUtils.getToken());
        assertTrue(activity.isFinishing());
        // The next activity the application started is the sign-in page.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Signed in, the next opening submits the held records and clears them.
        UserInfoUtils.saveUserInfo(signIn().getInfo());
        open();
        waitFor(() -> server.list("StudyRecords").size() == held.size() && held.stream()
                .noneMatch(record -> saved().stream().anyMatch(r -> r.getLocalId().equals(record.getLocalId()))));
    }

    @Test
    public void leavingRightAfterThePlayerIsPreparedSendsNoBeat() throws Exception {
        CoursePlayActivity activity = open();
        // Waits for the KLog message the test takes as the player's prepared event.
        waitFor(() -> ShadowLog.getLogsForTag("KLog").stream().anyMatch(log -> "播放事件准备播放".equals(log.msg)));
        activity.onBackPressed();
        // Removed from the list so tearDown does not end this activity a second time.
        controllers.remove(0).pause().stop().destroy();
        // 50 rounds of 20 ms real and 1 s looper time, 50 s of player clock, long enough for any
        // pending beat to have been sent.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(beats().isEmpty());
    }

    /**
     * Always course 101, chapter 1012, section 10121.
     */
    private CoursePlayActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePlayActivity.class)
                .putExtra("courseId", 101).putExtra("courseName", "安全生产基础")
                .putExtra("chapterId", 1012).putExtra("sectionId", 10121);
        controllers.add(Robolectric.buildActivity(CoursePlayActivity.class, intent).setup());
        return controllers.get(controllers.size() - 1).get();
    }

    private static me.goldze.mvvmhabit.http.BaseResponse<com.velmemex.base.bean.UserInfoBean> signIn() {
        LoginRequest login = new LoginRequest("13800000001", EncryptUtils.encryptMD5ToString("123456"));
        return RetrofitClient.getInstance().create(MineBaseService.class).Login(login).blockingFirst();
    }

    /**
     * Copies the beats under the server's lock so later assertions read a stable list.
     */
    private List<JsonObject> beats() {
        List<JsonObject> beats = new ArrayList<>();
        synchronized (server.data()) {
            for (JsonElement e : server.list("HeartBeats")) {
                beats.add(e.getAsJsonObject());
            }
        }
        return beats;
    }

    private static List<StatisticsBean> saved() {
        List<StatisticsBean> list = new Gson().fromJson(SPUtils.getInstance("local_statistics").getString("KEY_RECORD"),
                new TypeToken<List<StatisticsBean>>() {}.getType());
        // The key is absent when nothing was saved; Gson returns null for a null string, which is
        // turned into an empty list.
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Plays on for the given seconds of the player's clock. The local records count wall-clock
     * time and drop one updated within a second, so each 5 s step waits a real second too.
     */
    private static void play(int seconds) throws InterruptedException {
        // Steps of 5: play(20) runs 4 rounds, play(5) one; a value that is not a multiple of 5
        // rounds up.
        for (int i = 0; i < seconds; i += 5) {
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
    }

    private static MaterialDialog waitForDialog() throws InterruptedException {
        // Looks only at the most recently shown dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Lets the player's and the server's threads answer, the main looper's clock keeping pace with the wall clock. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms real and looper time, about 10 s before the assert fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }
}
