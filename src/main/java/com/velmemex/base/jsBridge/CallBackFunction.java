package com.velmemex.base.jsBridge;

/**
 * 回调H5页面: hands a handler's answer to the page's callback.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
