/*
 * Backs a password-reset screen: phone, code and two password fields, a countdown label for
 * requesting an SMS code, and a submit action. Tapping get-code checks the phone number, starts a
 * one-second Handler countdown and sends the code request; a successful reply sets isGetCode.
 * Submit checks the fields in a fixed order, requires isGetCode, sends an MD5 hash of the new
 * password, and on success clears the token and finishes. The countdown state (mTime plus pending
 * handler messages) is shared by the handler, the get-code guard, SendErrorMessage and onDestroy.
 */
package com.velmemex.main.viewmodel;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.velmemex.base.base.BaseObserver;
import com.velmemex.base.utils.EncryptUtils;
import com.velmemex.base.utils.RetrofitClient;
import com.velmemex.base.utils.UserInfoUtils;
import com.velmemex.main.R;
import com.velmemex.main.request.GetVerificationCodeRequest;
import com.velmemex.main.request.ResetPassWordRequest;
import com.velmemex.main.service.ApiService;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.RegexUtils;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.StringUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class ResetPasswordViewModel extends BaseViewModel implements BaseObserver.ErrorMessageListener {
    /**
     * Length of the countdown in seconds and the value mTime returns to whenever a countdown ends
     * or is cancelled; the get-code guard treats mTime == COUNT as idle.
     */
    private static final int COUNT = 60;
    public ObservableField<String> codeCountDown = new ObservableField<>("");
    private static final int MESSAGE_COUNT_DOWN = 1;

    private int mTime = COUNT;
    /**
     * Accepts six to eighteen letters or digits; the 18 upper bound matches the length cap the
     * password callbacks enforce while typing.
     */
    private String REGEX_NUM_LETTER = "[A-Za-z0-9]{6,18}$";
    //用来记录验证码是否已经获取
    private boolean isGetCode;

    /**
     * Each tick shows mTime, schedules the next tick one second later and then decrements, so the
     * label reads 60, 59, … 1; on the tick where mTime has reached 0 the label reverts to the
     * retry text and mTime goes back to 60.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_COUNT_DOWN) {
                if (mTime > 0) {
                    codeCountDown.set(mTime + "秒后重新获取");
                    // Rescheduling keeps a message pending for the whole countdown, which is what
                    // makes hasMessages block new requests in getCode.
                    sendEmptyMessageDelayed(MESSAGE_COUNT_DOWN, 1000);
                    mTime--;
                } else {
                    codeCountDown.set(mApplication.getString(R.string.get_verification_code_again));
                    mTime = COUNT;
                    mHandler.removeMessages(MESSAGE_COUNT_DOWN);
                }
            }
        }
    };

    public ObservableField<String> phone = new ObservableField<>("");
    public ObservableField<String> code = new ObservableField<>("");
    public ObservableField<String> newPassword = new ObservableField<>("");
    public ObservableField<String> confirmPassword = new ObservableField<>("");
    /**
     * Drives the visibility of the phone field's clear button only; the password clear commands
     * have no matching flag.
     */
    public ObservableInt isClearShow = new ObservableInt(View.INVISIBLE);
    /**
     * Last accepted value of each password field, restored when an edit would push the field past
     * 18 characters.
     */
    private String newValue;
    private String confirmValue;

    public BindingCommand clearPhoneOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //点击清空按钮要做的操作
            phone.set("");
        }
    });

    public BindingCommand clearNewCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //点击清空按钮要做的操作
            newPassword.set("");
        }
    });

    public BindingCommand clearSureCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //点击清空按钮要做的操作
            confirmPassword.set("");
        }
    });

    private Application mApplication;

    public ResetPasswordViewModel(Application application) {
        super(application);
        mApplication = application;
        codeCountDown.set(mApplication.getString(R.string.get_verification_code));
        phone.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Clear button shows for any non-empty phone text, including text that is only
                // spaces.
                if (phone.get().length() > 0) {
                    isClearShow.set(View.VISIBLE);
                } else {
                    isClearShow.set(View.INVISIBLE);
                }
            }
        });

        newPassword.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (newPassword == null) {
                    return;
                }
                // Typing a 19th character sets the field back to the stored 18-character value;
                // that set fires this callback again, which takes the else branch and stores the
                // same value.
                if (newPassword.get().length() > 18) {
                    newPassword.set(newValue);
                } else {
                    newValue = newPassword.get();
                }
            }
        });

        confirmPassword.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (confirmPassword.get().length() > 18) {
                    confirmPassword.set(confirmValue);
                } else {
                    confirmValue = confirmPassword.get();
                }
            }
        });

    }

    public View.OnClickListener getCode = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Requests a code only while the countdown is idle, so repeated taps during the 60
            // seconds do nothing.
            if (mTime == COUNT && !mHandler.hasMessages(MESSAGE_COUNT_DOWN)) {
                getVerificationCode();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    private void getVerificationCode() {
        // Spaces are stripped so numbers typed with grouping spaces still pass the mobile-number
        // check.
        String phoneValue = phone.get().replaceAll(" ", "");
        if (StringUtils.isEmpty(phoneValue)) {
            ToastUtils.showShort(R.string.phone_number_can_not_be_empty);
            return;
        }
        if (!RegexUtils.isMobileSimple(phoneValue)) {
            ToastUtils.showShort(R.string.please_enter_the_correct_cell_phone_number);
            return;
        }
        // The countdown starts before the network call; the ViewModel is handed to BaseObserver as
        // its error listener, so SendErrorMessage can cancel the countdown if the request fails.
        mHandler.sendEmptyMessageDelayed(MESSAGE_COUNT_DOWN, 1000);
        GetVerificationCodeRequest request = new GetVerificationCodeRequest(phoneValue, "0", 11);
        RetrofitClient.getInstance().create(ApiService.class).GetVerificationCode(request)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onSuccess(Object data) {
                        // Stays true for the rest of this ViewModel's life; submit refuses to
                        // proceed until at least one code request has succeeded.
                        isGetCode = true;
                        ToastUtils.showShort(R.string.verification_code_has_send);
                    }
                });
    }

    //修改密码
    public View.OnClickListener submit = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);

            // Checks run in order (phone, format, code, code requested, new password,
            // confirmation, pattern, match), and every early return pairs its toast with
            // onClickEventExit so enter and exit calls stay balanced.
            String phoneValue = phone.get().replaceAll(" ", "");
            String codeValue = code.get();
            String newPasswordValue = newPassword.get();
            String confirmPasswordValue = confirmPassword.get();
            if (StringUtils.isEmpty(phoneValue)) {
                ToastUtils.showShort(R.string.phone_number_can_not_be_empty);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (!RegexUtils.isMobileSimple(phoneValue)) {
                ToastUtils.showShort(R.string.please_enter_the_correct_cell_phone_number);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (StringUtils.isEmpty(codeValue)) {
                ToastUtils.showShort(R.string.please_enter_the_verification_code);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (!isGetCode) {
                ToastUtils.showShort(R.string.please_get_the_verification_code);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (StringUtils.isEmpty(newPasswordValue)) {
                ToastUtils.showShort(R.string.please_enter_a_new_password);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (StringUtils.isEmpty(confirmPasswordValue)) {
                ToastUtils.showShort(R.string.please_enter_a_sure_password);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Only the new password is checked against the pattern; the confirmation is covered by
            // the equality check after it.
            if (!RegexUtils.isMatch(REGEX_NUM_LETTER, newPassword.get())) {
                ToastUtils.showShort(R.string.mine_change_password_error);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (!newPasswordValue.equals(confirmPasswordValue)) {
                ToastUtils.showShort(R.string.entered_passwords_differ);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // The new password is sent as an MD5 string, never as the typed text.
            submitChangePwd(phoneValue, codeValue, EncryptUtils.encryptMD5ToString(newPasswordValue));

            NBSActionInstrumentation.onClickEventExit();

        }
    };

    /**
     * 修改密码
     */
    private void submitChangePwd(final String phoneValue, String codeValue, final String newPasswordValue) {
        // The request takes phone, password, code, which differs from this method's parameter
        // order of phone, code, password.
        ResetPassWordRequest request = new ResetPassWordRequest(phoneValue, newPasswordValue, codeValue);
        RetrofitClient.getInstance().create(ApiService.class).UpdatePassword(request)
                .compose(RxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseObserver(this) {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtils.showShort(R.string.reset_password_success);
                        //修改完成之后重新登录
                        UserInfoUtils.setToken(null);
                        finish();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the pending tick stops the handler from updating fields after the ViewModel is
        // destroyed.
        mHandler.removeMessages(MESSAGE_COUNT_DOWN);
    }

    @Override
    public void SendErrorMessage(int ErrorCode) {
        // Any error except login-elsewhere resets the countdown so the user can request again at
        // once; this also runs for failed submit calls, since submitChangePwd passes this
        // ViewModel to BaseObserver as well.
        if (ErrorCode != BaseObserver.RESULT_CODE_LOGIN_ELSEWHERE) {
            codeCountDown.set(mApplication.getString(R.string.get_verification_code_again));
            mTime = COUNT;
            mHandler.removeMessages(MESSAGE_COUNT_DOWN);
        }
    }
}
