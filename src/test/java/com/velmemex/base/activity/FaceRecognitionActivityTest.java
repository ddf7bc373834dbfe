/*
 * Robolectric tests of the face recognition page against a local SchoolServer. setUp starts the
 * server, points BuildConfigHelper's base URL at it, signs in with a test account so requests
 * carry a token, and grants the camera permissions. tearDown stops the server and clears both
 * system properties so the next test starts clean. Each test starts the page with intent extras
 * and sets the camera.frame property to the image the camera should see. It then checks whether
 * the page finished, what result extras it returned and which dialog it showed.
 */
package com.velmemex.base.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.EncryptUtils;
import com.velmemex.base.R;
import com.velmemex.base.request.LoginRequest;
import com.velmemex.base.service.MineBaseService;
import com.velmemex.base.utils.BuildConfigHelper;
import com.velmemex.base.utils.RetrofitClient;
import com.velmemex.base.utils.UserInfoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import me.goldze.mvvmhabit.utils.Utils;
import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceRecognitionActivityTest {
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // Port 0 lets the system choose a free port, and url() reports the address the page must
        // use.
        server = new SchoolServer().start(0);
        System.setProperty(BuildConfigHelper.BASE_URL_PROPERTY, server.url());
        LoginRequest login = new LoginRequest("13800000001", EncryptUtils.encryptMD5ToString("123456"));
        // blockingFirst waits on this thread for the login, so the token is saved before any page
        // starts.
        UserInfoUtils.saveUserInfo(RetrofitClient.getInstance().create(MineBaseService.class).Login(login).blockingFirst().getInfo());
        // The permissions are granted by default, and the permission test revokes them itself.
        shadowOf(app).grantPermissions(FaceRecognitionActivity.CAMERA_PERMISSION);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(BuildConfigHelper.BASE_URL_PROPERTY);
        System.clearProperty("camera.frame");
    }

    /** Starts the page for user 1001, faces the camera with the face file and presses 拍照. */
    private FaceRecognitionActivity pressTakePhoto(String face) throws Exception {
        // The path comes from the test resources; the file name chooses which face the camera
        // shows.
        System.setProperty("camera.frame", getClass().getResource("/schoolserver/faces/" + face).getPath());
        FaceRecognitionActivity activity = Robolectric.buildActivity(FaceRecognitionActivity.class, intent()).setup().get();
        activity.findViewById(R.id.take_photo).performClick();
        // Polls up to 1000 times with 20 ms sleeps, about 20 seconds, and idles the main looper
        // each time so server callbacks run. It stops once the page finishes or enables the button
        // again, which marks the recognition attempt as over.
        for (int i = 0; i < 1000 && !activity.isFinishing() && !activity.findViewById(R.id.take_photo).isEnabled(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static Intent intent() {
        Bundle bundle = new Bundle();
        bundle.putInt("CourseId", 101);
        bundle.putInt("sectionId", 10111);
        // keyId 7 and tag 1 are the values the success test expects to find again in the result.
        return new Intent().putExtra("keyId", 7).putExtra("tag", 1).putExtra("bundle_key_bundle", bundle);
    }

    @Test
    public void permissionsGrantedInTheSettingsShowThePreview() {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are denied before the page starts, so the preview begins hidden.
        shadowOf(app).denyPermissions(FaceRecognitionActivity.CAMERA_PERMISSION);
        // The device is given a camera, so only the missing permission keeps the preview hidden.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        FaceRecognitionActivity activity = Robolectric.buildActivity(FaceRecognitionActivity.class, intent()).setup().get();
        View preview = activity.findViewById(R.id.texture_view);
        // Refused for good: the dialog leads to the app's settings, where the user grants them.
        int[] denied = new int[FaceRecognitionActivity.CAMERA_PERMISSION.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(FaceRecognitionActivity.CAMERA_PERMISSION_R_CODE, FaceRecognitionActivity.CAMERA_PERMISSION, denied);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The intent the positive button started for a result is kept so it can be answered below.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertFalse(preview.getVisibility() == View.VISIBLE);
        shadowOf(app).grantPermissions(FaceRecognitionActivity.CAMERA_PERMISSION);
        // The settings page answers with RESULT_CANCELED, and the preview still shows, so the page
        // checks the permissions again instead of relying on the result code.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, preview.getVisibility());
    }

    @Test
    public void enrolledFaceSucceeds() throws Exception {
        FaceRecognitionActivity activity = pressTakePhoto("1001.jpg");
        ShadowActivity shadow = shadowOf(activity);
        // A match finishes the page with RESULT_OK, success true, and keyId and tag echoed from
        // the intent.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(shadow.getResultIntent().getBooleanExtra("success", false));
        assertEquals(7, shadow.getResultIntent().getIntExtra("keyId", -1));
        assertEquals(1, shadow.getResultIntent().getIntExtra("tag", -1));
    }

    @Test
    public void otherFaceFailsAndQuitReturnsFailure() throws Exception {
        FaceRecognitionActivity activity = pressTakePhoto("other.jpg");
        assertFalse(activity.isFinishing());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // A face that does not match keeps the page open and shows this failure text in a dialog.
        assertEquals("识别人脸失败", ((TextView) dialog.getContentView()).getText().toString());

        // The negative button quits the page, and the result then carries success false.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("success", true));
    }
}
