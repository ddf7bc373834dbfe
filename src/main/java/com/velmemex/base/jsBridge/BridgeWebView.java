package com.velmemex.base.jsBridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 带JS桥的X5 WebView. The page calls
 * {@code WebViewJavascriptBridge.callHandler(name, data, function(answer) {...})} (the object is
 * injected by {@link BridgeWebViewClient} when a page has loaded and announced with the document
 * event "WebViewJavascriptBridgeReady"); the handler registered under that name runs on the main
 * thread and its answer reaches the page's function.
 */
public class BridgeWebView extends WebView {
    /** The native side the injected script talks to. */
    static final String NATIVE_NAME = "AndroidBridge";

    static final String BRIDGE_SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var callbacks={},next=0;"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,callback){var id=String(++next);if(callback)callbacks[id]=callback;"
            + NATIVE_NAME + ".send(name,data==null?'':String(data),id);},"
            + "_answer:function(id,data){var callback=callbacks[id];delete callbacks[id];if(callback)callback(data);}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addJavascriptInterface(this, NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /**
     * 注册供js调用的handler; a later one under the same name replaces the earlier.
     */
    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    /**
     * Called by the page (from the JavaScript thread): runs the handler of that name on the main
     * thread; a name without handler gets no answer.
     */
    @JavascriptInterface
    public void send(String name, String data, String callbackId) {
        mainHandler.post(() -> {
            BridgeHandler handler = handlers.get(name);
            if (handler != null) {
                handler.handler(data, answer -> evaluateJavascript("WebViewJavascriptBridge._answer("
                        + JSONObject.quote(callbackId) + "," + JSONObject.quote(answer) + ")", null));
            }
        });
    }
}
