package com.velmemex.base.base;

/**
 * 请求基类: every request body carries the signed-in user's token, by which the server knows the
 * user (a wrong or stale token is answered with ResultCode 20007).
 */
public class BaseRequest {

    private String Token;

    public BaseRequest() {
    }

    public BaseRequest(String token) {
        this.Token = token;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        this.Token = token;
    }
}
