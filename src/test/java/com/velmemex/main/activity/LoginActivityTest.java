/*
 * Signs in through LoginActivity against a SchoolServer whose URL becomes the app's base URL. A
 * wrong password must show the server's error toast and keep the activity open. The right one must
 * finish the activity and store the token that the server's Users row holds.
 */
package com.velmemex.main.activity;

import android.os.Looper;
import android.widget.EditText;

import com.velmemex.base.utils.BuildConfigHelper;
import com.velmemex.base.utils.UserInfoUtils;
import com.velmemex.main.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer().start(0);
        System.setProperty(BuildConfigHelper.BASE_URL_PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(BuildConfigHelper.BASE_URL_PROPERTY);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndTheRightOneSignsIn() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.login_phone)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.login_password)).setText("654321");
        activity.findViewById(R.id.login_button).performClick();
        // Any toast ends the wait. The next line checks its text, so a different toast fails that
        // assert rather than the wait.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.login_password)).setText("123456");
        activity.findViewById(R.id.login_button).performClick();
        waitFor(activity::isFinishing);
        // The saved token must equal the one the server keeps for user 1001, the account these
        // credentials sign in as.
        assertEquals(server.find("Users", "UserId", 1001).get("Token").getAsString(), UserInfoUtils.getToken());
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of 20 ms, about 20 s. idle runs only tasks already due.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
