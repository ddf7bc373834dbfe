package com.velmemex.base.base;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velmemex.base.global.CommonConstant;
import com.velmemex.base.utils.UserInfoUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.base.AppManager;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 请求结果处理: an answer with Msg true goes to {@link #onSuccess}; any other answer or error shows
 * its message, except ResultCode 20007 (signed in elsewhere), which asks the view model's page to
 * continue here or sign in again. A view model that is an {@link ErrorMessageListener} gets the
 * error code. It takes raw answers too (the services' Observable<BaseResponse>), so its Info
 * reaches onSuccess unchecked.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseObserver<T> implements Observer<BaseResponse> {
    public static final int RESULT_CODE_LOGIN_ELSEWHERE = 20007;

    private final BaseViewModel viewModel;

    public BaseObserver(BaseViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public abstract void onSuccess(T t);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse response) {
        if (response.isMsg()) {
            onSuccess((T) response.getInfo());
            return;
        }
        KLog.e("请求失败:" + response.getResultCode() + " " + response.getMessage());
        if (response.getResultCode() == RESULT_CODE_LOGIN_ELSEWHERE && viewModel != null) {
            viewModel.reLoginDialog((dialog, which) -> {
                dialog.dismiss();
                switch (which) {
                    case POSITIVE:
                        Messenger.getDefault().sendNoMsg(CommonConstant.CONTINUE_LOGIN_KEY);
                        break;
                    case NEGATIVE:
                        UserInfoUtils.setToken("");
                        AppManager.getAppManager().finishAllActivity();
                        ARouter.getInstance().build("/main/Login").navigation();
                        break;
                    default:
                        break;
                }
            });
        } else {
            ToastUtils.showShort(response.getMessage());
        }
        sendErrorCode(response.getResultCode());
    }

    @Override
    public void onError(Throwable e) {
        ResponseThrowable throwable = ResponseThrowable.of(e);
        KLog.e("请求异常:" + e);
        ToastUtils.showShort(throwable.message);
        sendErrorCode(throwable.code);
    }

    @Override
    public void onComplete() {
    }

    private void sendErrorCode(int code) {
        if (viewModel instanceof ErrorMessageListener) {
            ((ErrorMessageListener) viewModel).SendErrorMessage(code);
        }
    }

    public interface ErrorMessageListener {
        void SendErrorMessage(int ErrorCode);
    }
}
