/*
 * Checks TestLimitActivity's three buttons against the local statistics store, which keeps its
 * records as a JSON array under KEY_RECORD in the "local_statistics" preferences. The test resets
 * LocalStatisticsManager's singleton, seeds one record and inserts the current one. It then
 * presses clear, update and start in turn, reading the store back through saved() after each. The
 * activity's disposable shows whether start's work is running and whether tearing the activity
 * down stops it.
 */
package com.velmemex.course.limit;

import android.view.ViewGroup;
import android.widget.Button;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.velmemex.base.statistics.LocalStatisticsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.math.BigInteger;

import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TestLimitActivityTest {

    /**
     * Parses the stored array again on each call, so every assertion sees what the activity last
     * wrote.
     */
    private static JsonArray saved() {
        return JsonParser.parseString(SPUtils.getInstance("local_statistics").getString("KEY_RECORD")).getAsJsonArray();
    }

    @Test
    public void buttonsTickUpdateTheCurrentRecordAndClearTheFixedId() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        // Clearing the static singleton makes getInstance build a new manager from the record
        // seeded below, not one left over from an earlier test.
        Field field = LocalStatisticsManager.class.getDeclaredField("manager");
        field.setAccessible(true);
        field.set(null, null);
        SPUtils.getInstance("local_statistics").put("KEY_RECORD", "[{\"LocalId\":272671599642552409,\"StartTime\":\"2020-09-09 13:27:00.000\",\"TimeView\":100}]");
        BigInteger current = LocalStatisticsManager.getInstance().insertRecords(100, 0, false, "课程", "小节", 1, 7, RuntimeEnvironment.getApplication());

        ActivityController<TestLimitActivity> controller = Robolectric.buildActivity(TestLimitActivity.class).setup();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        Button start = (Button) buttons.getChildAt(0);
        Button update = (Button) buttons.getChildAt(1);
        Button clear = (Button) buttons.getChildAt(2);
        assertEquals("开始", start.getText().toString());

        // After clear exactly one record remains, and it is the one insertRecords returned, not
        // the seeded one.
        clear.performClick();
        assertEquals(1, saved().size());
        assertEquals(current, saved().get(0).getAsJsonObject().get("LocalId").getAsBigInteger());

        // The first of the five updates comes after 5 s and writes 90 as the record time.
        update.performClick();
        // Polls for up to 40 × 200 ms = 8 s of real time, leaving room past the 5 s wait.
        for (int i = 0; i < 40 && saved().get(0).getAsJsonObject().get("RecordTime").getAsInt() != 90; i++) {
            Thread.sleep(200);
        }
        assertEquals(90, saved().get(0).getAsJsonObject().get("RecordTime").getAsInt());

        start.performClick();
        assertFalse(controller.get().disposable.isDisposed());
        // Destroying the activity must dispose the subscription that start began.
        controller.pause().stop().destroy();
        assertTrue(controller.get().disposable.isDisposed());
    }
}
