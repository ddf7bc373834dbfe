/*
 * Sends push-service broadcasts to the app and checks what they do with the school's extras. A
 * received notification for school 1 posts a refresh through Messenger, and one for school 2 posts
 * nothing. An opened notification starts the page for its message type, or nothing for a type
 * without one. Each test gets a fresh school server, with the base URL property pointed at it and
 * a user signed in, so the message and live pages load from it and report to it.
 */
package com.velmemex.educationapp.jpush;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.EncryptUtils;
import com.google.gson.JsonObject;
import com.velmemex.base.request.LoginRequest;
import com.velmemex.base.service.MineBaseService;
import com.velmemex.base.utils.BuildConfigHelper;
import com.velmemex.base.utils.RetrofitClient;
import com.velmemex.base.utils.UserInfoUtils;
import com.velmemex.home.R;
import com.velmemex.home.activity.MessageDetailActivity;
import com.velmemex.live.activity.LivePlayActivity2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.utils.Utils;
import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyJPushMsgReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        Utils.init(app);
        server = new SchoolServer().start(0);
        System.setProperty(BuildConfigHelper.BASE_URL_PROPERTY, server.url());
        LoginRequest login = new LoginRequest("13800000001", EncryptUtils.encryptMD5ToString("123456"));
        // Signs in through the real login call, blocking until the server answers, and saves the
        // user so the receiver and the pages act as that user.
        UserInfoUtils.saveUserInfo(RetrofitClient.getInstance().create(MineBaseService.class).Login(login).blockingFirst().getInfo());
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the property keeps later tests from reaching this stopped server.
        System.clearProperty(BuildConfigHelper.BASE_URL_PROPERTY);
    }

    /** The push service's broadcast of a notification with the school's extras. */
    private Intent push(String action, int schoolId, int messageType, int messageId, String objectName) {
        JsonObject extras = new JsonObject();
        extras.addProperty("TrainingInstitutionId", schoolId);
        extras.addProperty("MessageType", messageType);
        extras.addProperty("MessageId", messageId);
        extras.addProperty("ObjectName", objectName);
        // The extras travel as one JSON string under EXTRA_EXTRA; idling the main looper lets the
        // receiver run before the started activity is read.
        app.sendBroadcast(new Intent(action).putExtra(JPushInterface.EXTRA_EXTRA, extras.toString()));
        shadowOf(Looper.getMainLooper()).idle();
        // Gives null when the broadcast started nothing; the intent returned is taken off
        // Robolectric's list, so the next push sees only what it started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void arrivalForOwnSchoolRefreshesMessages() {
        List<Integer> refreshed = new ArrayList<>();
        Messenger.getDefault().register(this, "jpush_message_change_refresh", Integer.class, refreshed::add);
        // The same message for school 2 posts nothing, while for school 1 it posts the value 3.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 2, 1, 401, "学习提醒");
        assertEquals(Collections.emptyList(), refreshed);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 1, 1, 401, "学习提醒");
        assertEquals(Collections.singletonList(3), refreshed);
    }

    @Test
    public void openingATypeWithoutAPageOpensNothing() {
        // With activity checking on, an intent that resolves to no activity throws when started,
        // so a null result means nothing was started at all.
        shadowOf(app).checkActivities(true);
        assertNull(push(JPushInterface.ACTION_NOTIFICATION_OPENED, 1, 11, 402, "更正"));
    }

    @Test
    public void openingShowsMessageOrLiveClass() throws Exception {
        Intent detail = push(JPushInterface.ACTION_NOTIFICATION_OPENED, 1, 1, 401, "学习提醒");
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        MessageDetailActivity activity = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        TextView content = activity.findViewById(R.id.tv_message_content);
        // The message text comes from the server, so this polls for up to 1000 × 20 ms = 20 s,
        // idling the main looper so the answer reaches the view.
        for (int i = 0; i < 1000 && content.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("本周请完成第一章的学习。", content.getText().toString());

        // A live message's ObjectName is the live's LiveCourseModel as JSON; the page opens from it.
        JsonObject liveCourse = new JsonObject();
        liveCourse.addProperty("CourseId", 101);
        liveCourse.addProperty("ClassId", 11);
        liveCourse.addProperty("VideoLiveName", "安全生产直播课");
        liveCourse.addProperty("LiveTime", "2026-12-01 08:00:00");
        Intent live = push(JPushInterface.ACTION_NOTIFICATION_OPENED, 1, 2, 301, liveCourse.toString());
        assertEquals(LivePlayActivity2.class.getName(), live.getComponent().getClassName());
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The live page is set up on a connected Wi-Fi network, put in place just before setup.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ActivityController<LivePlayActivity2> controller = Robolectric.buildActivity(LivePlayActivity2.class, live).setup();
        TextView name = controller.get().findViewById(com.velmemex.live.R.id.activity_live_tip_tv);
        // The tip shows VideoLiveName taken from the pushed JSON.
        assertEquals("安全生产直播课", name.getText().toString());
        // Polls for up to 1500 × 20 ms = 30 s until the page's enter report reaches the server.
        for (int i = 0; i < 1500 && server.list("LiveReports").size() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JsonObject report = server.list("LiveReports").get(0).getAsJsonObject();
        // LiveId matches the push's MessageId 301, and ClassId the 11 in the JSON.
        assertEquals(301, report.get("LiveId").getAsInt());
        assertEquals(11, report.get("ClassId").getAsInt());
        assertEquals("Enter", report.get("Action").getAsString());
        controller.pause().stop().destroy();
    }
}
