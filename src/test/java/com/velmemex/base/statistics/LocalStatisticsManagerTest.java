/*
 * Tests how LocalStatisticsManager submits study records stored as a JSON list under KEY_RECORD in
 * the local_statistics preferences. setUp starts SchoolServer, signs in and clears the manager
 * singleton; the helpers build, save and read back records in that store. One test checks that
 * records the server accepts are removed and refused ones stay. The other checks that a wrong
 * token keeps every record and still runs the completion callback.
 */
package com.velmemex.base.statistics;

import android.os.Looper;

import com.blankj.utilcode.util.EncryptUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velmemex.base.bean.StatisticsBean;
import com.velmemex.base.request.LoginRequest;
import com.velmemex.base.service.MineBaseService;
import com.velmemex.base.utils.BuildConfigHelper;
import com.velmemex.base.utils.RetrofitClient;
import com.velmemex.base.utils.UserInfoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;

import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.Utils;
import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalStatisticsManagerTest {
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        server = new SchoolServer().start(0);
        System.setProperty(BuildConfigHelper.BASE_URL_PROPERTY, server.url());
        LoginRequest login = new LoginRequest("13800000001", EncryptUtils.encryptMD5ToString("123456"));
        UserInfoUtils.saveUserInfo(RetrofitClient.getInstance().create(MineBaseService.class).Login(login).blockingFirst().getInfo());
        resetManager();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(BuildConfigHelper.BASE_URL_PROPERTY);
    }

    /** The manager is a process-wide singleton; each test starts from a new one. */
    static void resetManager() throws Exception {
        // Setting the private static field to null makes the next getInstance build a new manager,
        // so no state carries over between tests.
        Field field = LocalStatisticsManager.class.getDeclaredField("manager");
        field.setAccessible(true);
        field.set(null, null);
    }

    static StatisticsBean record(long localId, int userId) {
        StatisticsBean bean = new StatisticsBean();
        bean.setLocalId(BigInteger.valueOf(localId));
        bean.setUserId(userId);
        // The id is placed in the hour, so id 1 runs from 11:00:00 to 11:00:30, which matches the
        // 30 seconds in timeView.
        bean.setStartTime("2026-12-17 1" + localId + ":00:00.000");
        bean.setEndTime("2026-12-17 1" + localId + ":00:30.000");
        bean.setTimeView(30);
        return bean;
    }

    static void save(StatisticsBean... records) {
        // The list is saved under the same preference name and key that saved() reads back.
        SPUtils.getInstance("local_statistics").put("KEY_RECORD", new Gson().toJson(Arrays.asList(records)));
    }

    static List<StatisticsBean> saved() {
        return new Gson().fromJson(SPUtils.getInstance("local_statistics").getString("KEY_RECORD"),
                new TypeToken<List<StatisticsBean>>() {}.getType());
    }

    @Test
    public void exitSyncClearsTheRecordsTheServerTook() throws Exception {
        // Played, then the page closes: the saved records and the new one are submitted. The
        // second saved record is another user's: the server refuses it, so it stays saved.
        save(record(1, UserInfoUtils.getUserId()), record(2, 999));
        LocalStatisticsManager.getInstance().insertRecords(100, 0, false, "课程", "小节", 1, 7, RuntimeEnvironment.getApplication());
        LocalStatisticsManager.getInstance().onDestroy();
        // Waits while more than one record is still saved, idling the main looper so the sync
        // callbacks run.
        for (int i = 0; i < 1000 && saved().size() > 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, saved().size());
        assertEquals(BigInteger.valueOf(2), saved().get(0).getLocalId());
        // The server holds two study records, the accepted saved one and the one added through
        // insertRecords.
        assertEquals(2, server.list("StudyRecords").size());
    }

    @Test
    public void wrongTokenKeepsEveryRecord() throws Exception {
        // The token is overwritten after a good login, so the server refuses the submission.
        UserInfoUtils.setToken("wrong");
        save(record(1, UserInfoUtils.getUserId()));
        boolean[] finished = {false};
        LocalStatisticsManager.getInstance().checkAndSubmitLocalStatistics(() -> finished[0] = true);
        for (int i = 0; i < 1000 && !finished[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The callback runs even when the submission fails.
        assertTrue(finished[0]);
        assertEquals(1, saved().size());
        assertEquals(0, server.list("StudyRecords").size());
    }
}
