/*
 * Checks the lecture and practice tabs and the share action of the course player. setUp signs in,
 * fakes Wi-Fi, opens section 10111 and waits until the 30 s video is loaded, so every test starts
 * with the player ready. Tabs are switched through the ViewPager with id test. Each page's
 * BridgeWebView is unwrapped to its WebView so Robolectric's ShadowWebView can report the last
 * loaded URL and the last evaluated JavaScript.
 */
package com.velmemex.course.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.SeekBar;

import com.blankj.utilcode.util.EncryptUtils;
import com.velmemex.base.jsBridge.BridgeWebView;
import com.velmemex.base.request.LoginRequest;
import com.velmemex.base.service.MineBaseService;
import com.velmemex.base.share.ShareActivity;
import com.velmemex.base.utils.BuildConfigHelper;
import com.velmemex.base.utils.RetrofitClient;
import com.velmemex.base.utils.UserInfoUtils;
import com.velmemex.course.R;
import com.velmemex.course.activity.CoursePlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseWebTabsTest {
    private SchoolServer server;
    private ActivityController<CoursePlayActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer().start(0);
        System.setProperty(BuildConfigHelper.BASE_URL_PROPERTY, server.url());
        LoginRequest login = new LoginRequest("13800000001", EncryptUtils.encryptMD5ToString("123456"));
        UserInfoUtils.saveUserInfo(RetrofitClient.getInstance().create(MineBaseService.class).Login(login).blockingFirst().getInfo());
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePlayActivity.class)
                .putExtra("courseId", 101).putExtra("chapterId", 1011).putExtra("sectionId", 10111);
        controller = Robolectric.buildActivity(CoursePlayActivity.class, intent).setup();
        SeekBar seekBar = controller.get().findViewById(R.id.video_progress_seek_bar);
        // Both tests need the section loaded; a max of 30 shows the video's length is known.
        waitFor(() -> seekBar.getMax() == 30);
    }

    @After
    public void tearDown() {
        // Always set, since setUp opens the activity.
        controller.pause().stop().destroy();
        server.stop();
        System.clearProperty(BuildConfigHelper.BASE_URL_PROPERTY);
    }

    @Test
    public void lectureAndPracticeTabsShowTheSectionPages() throws Exception {
        CoursePlayActivity activity = controller.get();
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.test)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(server.url() + "lecture/10111.html", web(activity, R.id.course_lecture_web_view).getLastLoadedUrl());
        WebView lecture = (WebView) ((BridgeWebView) activity.findViewById(R.id.course_lecture_web_view)).getView();
        // Mixed content is never allowed on the lecture page.
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, lecture.getSettings().getMixedContentMode());

        ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.test)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ShadowWebView practice = web(activity, R.id.course_practice_web_view);
        // The practice page is the section exam, with the section id used as PaperId.
        assertEquals(server.url() + "h5/SectionExam?&instId=1&CourseId=101&PaperId=10111&ShowType=0&Type=3"
                + "&fromApp=HuiKaoBa&showAnswer=0&ClassId=11&noNavbar=1", practice.getLastLoadedUrl());

        // The page asks for the user through the bridge and gets the signed-in one.
        ((BridgeWebView) practice.getJavascriptInterface("AndroidBridge")).send("getUserData", "", "1");
        // Idle so the bridge's reply is evaluated.
        shadowOf(Looper.getMainLooper()).idle();
        // The reply is a JSON string with token and user id, escaped once as a JS string argument
        // and again as a Java literal.
        assertEquals("WebViewJavascriptBridge._answer(\"1\",\"{\\\"Token\\\":\\\"" + UserInfoUtils.getToken()
                + "\\\",\\\"UserId\\\":1001}\")", practice.getLastEvaluatedJavascript());

        // Leaving the player makes the exam page submit.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("submitTestResult()", practice.getLastEvaluatedJavascript());
    }

    @Test
    public void shareOpensTheSheetWithTheSectionLink() {
        CoursePlayActivity activity = controller.get();
        // Called directly, with no button tap, to reach the share intent.
        activity.share();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        Bundle extras = intent.getExtras();
        // The link carries the section id and the institution id.
        assertEquals(server.url() + "share/section?SectionId=10111&InstitutionId=1", extras.getString("ShareLink"));
        assertEquals("教育", extras.getString("ShareTitle"));
        assertEquals("教育《1.1 法规概述》", extras.getString("ShareContent"));
    }

    /**
     * Unwraps a BridgeWebView by id to the shadow of its inner WebView.
     */
    private static ShadowWebView web(CoursePlayActivity activity, int id) {
        BridgeWebView view = activity.findViewById(id);
        return shadowOf((WebView) view.getView());
    }

    /** Lets the player's and the server's threads answer, running the main looper meanwhile. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of 20 ms sleep and 100 ms of looper time before the assert fails the test.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(condition.getAsBoolean());
    }
}
