package com.velmemex.base.jsBridge;

/**
 * 供H5页面调用的原生方法: registered on a {@link BridgeWebView} under a name; data is what the page
 * sent, and the answer goes back through the function.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
