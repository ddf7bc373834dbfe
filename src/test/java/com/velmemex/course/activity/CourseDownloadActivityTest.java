/*
 * Robolectric tests of downloading course video from the player. setUp starts SchoolServer, signs
 * in and reports a connected Wi-Fi network. The first test opens the download page from the
 * player, taps the first section and waits for 已下载. It then checks the single download record and
 * the file's contents, and reopens the player until it logs that local playback is starting. The
 * second test removes the course from the account's class, so the download row shows a toast and
 * starts nothing. waitFor polls each condition while running the main looper.
 */
package com.velmemex.course.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.EncryptUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.velmemex.base.bean.DownloadInfoBean;
import com.velmemex.base.download.DownloadService;
import com.velmemex.base.request.LoginRequest;
import com.velmemex.base.service.MineBaseService;
import com.velmemex.base.utils.BuildConfigHelper;
import com.velmemex.base.utils.RetrofitClient;
import com.velmemex.base.utils.UserInfoUtils;
import com.velmemex.course.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseDownloadActivityTest {
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer().start(0);
        System.setProperty(BuildConfigHelper.BASE_URL_PROPERTY, server.url());
        LoginRequest login = new LoginRequest("13800000001", EncryptUtils.encryptMD5ToString("123456"));
        UserInfoUtils.saveUserInfo(RetrofitClient.getInstance().create(MineBaseService.class).Login(login).blockingFirst().getInfo());
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is reported, so connectivity checks in the pages find the
        // device online.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(BuildConfigHelper.BASE_URL_PROPERTY);
    }

    @Test
    public void downloadsASectionFromThePlayerAndThePlayerThenPlaysItsFile() throws Exception {
        // The catalog's download row opens the download page of the course.
        ActivityController<CoursePlayActivity> player = openPlayer();
        player.get().findViewById(R.id.course_download_mode_rl).performClick();
        // The started intent is kept and used below to build the download page.
        Intent download = shadowOf(player.get()).getNextStartedActivity();
        assertEquals(CourseDownloadActivity.class.getName(), download.getComponent().getClassName());
        // The player is torn down before the download page opens.
        player.pause().stop().destroy();

        // Tapping the first section downloads its video into a file and a record.
        ActivityController<CourseDownloadActivity> page = Robolectric.buildActivity(CourseDownloadActivity.class, download).setup();
        ListView list = page.get().findViewById(R.id.course_download_list);
        // The course's four sections are listed.
        waitFor(() -> list.getCount() == 4);
        shadowOf(list).performItemClick(0);
        waitFor(() -> "已下载".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.download_section_state)).getText()));
        page.pause().stop().destroy();
        // The static downloadManager is cleared, so the records below come from a new manager
        // rather than the one the page used.
        Field field = DownloadService.class.getDeclaredField("downloadManager");
        field.setAccessible(true);
        field.set(null, null);
        List<DownloadInfoBean> records = DownloadService.getDownloadManager(RuntimeEnvironment.getApplication()).getDownloadInfoList();
        assertEquals(1, records.size());
        assertEquals(501, records.get(0).getVideoId());
        assertEquals(HttpHandler.State.SUCCESS, records.get(0).getState());
        // The saved file holds exactly the server's video body, "duration: 30\n".
        assertEquals("duration: 30\n", new String(Files.readAllBytes(Paths.get(records.get(0).getFileSavePath())), StandardCharsets.UTF_8));

        // Reopened on that section, the player plays the file.
        ShadowLog.clear();
        player = openPlayer();
        waitFor(() -> ShadowLog.getLogsForTag("KLog").stream().anyMatch(log -> log.msg.equals("准备开始播放本地视频")));
        player.pause().stop().destroy();
    }

    @Test
    public void anAccountWithoutTheCourseGetsTheToastInsteadOfTheDownloadPage() throws Exception {
        // The lock on the server's data is held while editing it, because the server's threads use
        // the same object.
        synchronized (server.data()) {
            // Drops the first entry of class 11's CourseIds, which this test relies on to leave
            // the account without course 101.
            server.find("Classes", "ClassId", 11).getAsJsonArray("CourseIds").remove(0);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePlayActivity.class)
                .putExtra("courseId", 101).putExtra("chapterId", 1011).putExtra("sectionId", 10111);
        ActivityController<CoursePlayActivity> player = Robolectric.buildActivity(CoursePlayActivity.class, intent).setup();
        View row = player.get().findViewById(R.id.course_download_mode_rl);
        // The row is clicked only after it becomes visible.
        waitFor(() -> row.getVisibility() == View.VISIBLE);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您的账号尚未开通此课程", ShadowToast.getTextOfLatestToast());
        // No page is started, so the toast is all the user gets.
        assertNull(shadowOf(player.get()).getNextStartedActivity());
        player.pause().stop().destroy();
    }

    private ActivityController<CoursePlayActivity> openPlayer() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePlayActivity.class)
                .putExtra("courseId", 101).putExtra("chapterId", 1011).putExtra("sectionId", 10111);
        ActivityController<CoursePlayActivity> player = Robolectric.buildActivity(CoursePlayActivity.class, intent).setup();
        SeekBar seekBar = player.get().findViewById(R.id.video_progress_seek_bar);
        // A seek bar maximum of 30 shows that the player has loaded the section's 30-second
        // duration.
        waitFor(() -> seekBar.getMax() == 30);
        return player;
    }

    /** Lets the server's and the downloads' threads answer, running the main looper meanwhile. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 tries, each sleeping 20 ms and advancing the main looper by 100 ms, about 5
        // seconds of real time. The assert after the loop fails the test if the condition never
        // held.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }
}
