/*
 * Checks the course-evaluation page end to end. It opens CoursePlayActivity for one section and
 * follows the catalog's evaluation row to the page that row starts. It builds that page as a
 * ContainerActivity from the started intent, rates three items and submits. It then checks the
 * scores the server stored and its refusal of a second submit. The setup happens inside the test:
 * a SchoolServer whose URL becomes the base URL, a login whose user info is saved, and a connected
 * Wi-Fi network. waitFor advances looper time as it polls, so delayed tasks also run.
 */
package com.velmemex.live.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.RatingBar;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.EncryptUtils;
import com.google.gson.JsonObject;
import com.velmemex.base.request.LoginRequest;
import com.velmemex.base.service.MineBaseService;
import com.velmemex.base.utils.BuildConfigHelper;
import com.velmemex.base.utils.RetrofitClient;
import com.velmemex.base.utils.UserInfoUtils;
import com.velmemex.course.activity.CoursePlayActivity;
import com.velmemex.live.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import me.goldze.mvvmhabit.base.ContainerActivity;
import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LivePlayEavFragmentTest {
    /**
     * Set only inside the test. tearDown stops it and clears the base-URL property afterwards.
     */
    private SchoolServer server;

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(BuildConfigHelper.BASE_URL_PROPERTY);
    }

    @Test
    public void evaluationRowListsTheCourseItemsAndSubmitsMarksOnce() throws Exception {
        server = new SchoolServer().start(0);
        System.setProperty(BuildConfigHelper.BASE_URL_PROPERTY, server.url());
        LoginRequest login = new LoginRequest("13800000001", EncryptUtils.encryptMD5ToString("123456"));
        UserInfoUtils.saveUserInfo(RetrofitClient.getInstance().create(MineBaseService.class).Login(login).blockingFirst().getInfo());
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePlayActivity.class)
                .putExtra("courseId", 101).putExtra("chapterId", 1011).putExtra("sectionId", 10111);
        ActivityController<CoursePlayActivity> player = Robolectric.buildActivity(CoursePlayActivity.class, intent).setup();
        SeekBar seekBar = player.get().findViewById(com.velmemex.course.R.id.video_progress_seek_bar);
        // A seek-bar max of 30 is taken as the sign that the player has loaded the section.
        waitFor(() -> seekBar.getMax() == 30);

        // The catalog's evaluation row opens the page with the course's two types and three items.
        player.get().findViewById(com.velmemex.course.R.id.course_evaluation_rl).performClick();
        Intent page = shadowOf(player.get()).getNextStartedActivity();
        // The player is closed before the page is built from the intent it started, so only one
        // activity runs at a time.
        player.pause().stop().destroy();
        ActivityController<ContainerActivity> controller = Robolectric.buildActivity(ContainerActivity.class, page).setup();
        RecyclerView list = controller.get().findViewById(R.id.live_play_eav_rv);
        // Five rows, all bound as children, so that getChildAt reaches rows 1, 2 and 4, the ones
        // that carry rating bars.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5 && list.getChildCount() == 5);

        // Marks given and submitted are stored; a second submit gets the server's refusal.
        ((RatingBar) list.getChildAt(1).findViewById(R.id.evaluation_item_rb)).setRating(5);
        ((RatingBar) list.getChildAt(2).findViewById(R.id.evaluation_item_rb)).setRating(4);
        ((RatingBar) list.getChildAt(4).findViewById(R.id.evaluation_item_rb)).setRating(3);
        controller.get().findViewById(R.id.live_play_eav_submit_btn).performClick();
        waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject scores = server.list("CourseEvaluations").get(0).getAsJsonObject().getAsJsonObject("Scores");
        // Scores are keyed by item in row order: ratings 5, 4 and 3 on rows 1, 2 and 4 are stored
        // as items 1, 2 and 3.
        assertEquals("{\"1\":5,\"2\":4,\"3\":3}", scores.toString());

        controller.get().findViewById(R.id.live_play_eav_submit_btn).performClick();
        waitFor(() -> "您已评价过该课程".equals(ShadowToast.getTextOfLatestToast()));
        controller.pause().stop().destroy();
    }

    /** Lets the player's and the server's threads answer, running the main looper meanwhile. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of 20 ms sleep, each advancing the looper clock by 100 ms: about 5 s
        // of real time and 25 s of looper time.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }
}
