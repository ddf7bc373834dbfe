/*
 * Checks that BaseObserver turns a reply about a replaced session into a re-login event instead of
 * calling onSuccess. The test signs in and saves the token, then signs in again with the same
 * account so the saved token is superseded. It then syncs an empty record list with the old token
 * and waits until the view model's reLoginEvent holds a value.
 */
package com.velmemex.base.base;

import android.os.Looper;

import com.blankj.utilcode.util.EncryptUtils;
import com.velmemex.base.bean.ErrorRecordsBean;
import com.velmemex.base.request.LocalStatisticsRequest;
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

import java.util.Collections;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.Utils;
import schoolserver.SchoolServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        server = new SchoolServer().start(0);
        System.setProperty(BuildConfigHelper.BASE_URL_PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(BuildConfigHelper.BASE_URL_PROPERTY);
    }

    @Test
    public void signInElsewhereAsksToSignInAgain() throws Exception {
        LoginRequest login = new LoginRequest("13800000001", EncryptUtils.encryptMD5ToString("123456"));
        MineBaseService service = RetrofitClient.getInstance().create(MineBaseService.class);
        UserInfoUtils.saveUserInfo(service.Login(login).blockingFirst().getInfo());
        // The second login's info is thrown away, so the saved token is now the older, replaced
        // one.
        service.Login(login).blockingFirst();

        BaseViewModel viewModel = new BaseViewModel(RuntimeEnvironment.getApplication());
        boolean[] succeeded = {false};
        LocalStatisticsRequest request = new LocalStatisticsRequest(UserInfoUtils.getToken());
        // An empty list is enough, since only the token decides the reply.
        request.setRecordList(Collections.emptyList());
        service.SynLocalStudyRecord(request)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseObserver<ErrorRecordsBean>(viewModel) {
                    @Override
                    public void onSuccess(ErrorRecordsBean bean) {
                        succeeded[0] = true;
                    }
                });
        // Polls up to 1000 times with 20 ms sleeps, idling the main looper, because
        // schedulersTransformer delivers results on the main thread.
        for (int i = 0; i < 1000 && viewModel.getUC().reLoginEvent.getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(viewModel.getUC().reLoginEvent.getValue());
        // The replaced session must stop the callback from reaching onSuccess.
        assertFalse(succeeded[0]);
    }
}
