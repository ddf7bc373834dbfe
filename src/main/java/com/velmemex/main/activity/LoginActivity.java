/*
 * Signs the user in from a phone and password form. onCreate fills the phone field from the saved
 * user info and wires the button to login. login rejects blank input and sends the phone with the
 * MD5 hex of the password. On success it saves the returned user info, broadcasts
 * RELOGIN_FRESH_VIEW_KEY with no payload and finishes.
 */
package com.velmemex.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.EncryptUtils;
import com.velmemex.base.base.BaseObserver;
import com.velmemex.base.bean.UserInfoBean;
import com.velmemex.base.global.SPKeyGlobal;
import com.velmemex.base.request.LoginRequest;
import com.velmemex.base.service.MineBaseService;
import com.velmemex.base.utils.RetrofitClient;
import com.velmemex.base.utils.UserInfoUtils;
import com.velmemex.main.R;

import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 登录: signs in with phone and password, keeps the session where UserInfoUtils reads it, tells
 * the pages waiting for a new sign-in and closes.
 */
@Route(path = "/main/Login")
public class LoginActivity extends AppCompatActivity {
    private EditText phoneEdit;
    private EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        phoneEdit = findViewById(R.id.login_phone);
        passwordEdit = findViewById(R.id.login_password);
        phoneEdit.setText(UserInfoUtils.getPhone());
        findViewById(R.id.login_button).setOnClickListener(v -> login());
    }

    private void login() {
        // The phone is trimmed but the password is not, so spaces typed in the password count.
        String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            ToastUtils.showShort(R.string.login_input_empty);
            return;
        }
        RetrofitClient.getInstance()
                .create(MineBaseService.class)
                .Login(new LoginRequest(phone, EncryptUtils.encryptMD5ToString(password)))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseObserver<UserInfoBean>(null) {
                    @Override
                    public void onSuccess(UserInfoBean info) {
                        // The info is saved before the broadcast, so pages that refresh on the
                        // message read the new session from UserInfoUtils.
                        UserInfoUtils.saveUserInfo(info);
                        Messenger.getDefault().sendNoMsg(SPKeyGlobal.RELOGIN_FRESH_VIEW_KEY);
                        finish();
                    }
                });
    }
}
