package com.velmemex.base.request;

/**
 * Request body for Account/Login: the phone and the password as the app sends passwords (MD5 hex,
 * EncryptUtils.encryptMD5ToString).
 */
public class LoginRequest {

    private String Phone;
    private String Password;

    public LoginRequest(String phone, String password) {
        this.Phone = phone;
        this.Password = password;
    }
}
