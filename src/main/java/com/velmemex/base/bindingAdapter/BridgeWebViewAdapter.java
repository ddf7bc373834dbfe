/*
 * Data binding adapters that set up a BridgeWebView from layout attributes. One adapter applies
 * the WebView settings and then loads a URL. Another installs a bridge client. A third registers a
 * JavaScript handler that answers with a bound string. The last runs a page script unless the
 * bound type is "undone".
 */
package com.velmemex.base.bindingAdapter;

import android.graphics.Bitmap;
import android.os.Build;

import androidx.databinding.BindingAdapter;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.velmemex.base.jsBridge.BridgeHandler;
import com.velmemex.base.jsBridge.BridgeWebView;
import com.velmemex.base.jsBridge.BridgeWebViewClient;
import com.velmemex.base.jsBridge.CallBackFunction;

public class BridgeWebViewAdapter {

    /**
     * Turns on JavaScript, DOM storage, zoom without on-screen buttons, geolocation and a hardware
     * layer, and turns off file access. It is called on every URL binding, so the settings are
     * applied again before each load.
     */
    private static void initOptions(BridgeWebView webView) {
        WebSettings webSettings = webView.getSettings();
//允许JavaScript执行
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport together with overview mode makes a page start out fitted to the view's
        // width.
        webSettings.setUseWideViewPort(true);
//允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
//不限制缓存大小
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setLoadWithOverviewMode(true);
// 支持缩放
        webSettings.setSupportZoom(true);

        //启用缩放功能。
        webSettings.setBuiltInZoomControls(true);
        //启用缩放功能后，是否显示缩放按钮
        webSettings.setDisplayZoomControls(false);
        // A size cap is set above, but the app cache itself is switched off here; LOAD_DEFAULT
        // leaves ordinary HTTP caching in place.
        webSettings.setAppCacheEnabled(false);
// 渲染优先级
        WebSettings.RenderPriority renderPriority = WebSettings.RenderPriority.HIGH;
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setRenderPriority(renderPriority);
//允许SessionStorage/LocalStorage存储
        webSettings.setDomStorageEnabled(true);
        //自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setGeolocationEnabled(true);
//硬件加速开启
        webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);

//禁止文件访问
        webSettings.setAllowFileAccess(false);

        //禁止在file URL环境从文件系统任意地址加载其它的本地文件。
        webSettings.setAllowFileAccessFromFileURLs(false);
        //禁止在file URL环境从任意源加载内容，包含从文件系统中任意URL。
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // MIXED_CONTENT_NEVER_ALLOW only exists from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 安全页面中不加载http混合内容
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

    }


    @BindingAdapter("base_binding_load_url")
    public static void setUrl(final BridgeWebView webView, String urlString) {
        // Settings come first so they are in effect when the first page starts loading.
        initOptions(webView);

        webView.loadUrl(urlString);
    }

    @BindingAdapter("base_binding_webview_client")
    public static void setWebViewClient(final BridgeWebView webView, String urlString) {


        // The onPageStarted override only calls super, so page handling stays with
        // BridgeWebViewClient.
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    @BindingAdapter("base_binding_webview_getUserData")
    public static void setGetUserData(final BridgeWebView webView, final String value) {
// 注册handler，供js获取用户数据
        webView.registerHandler("getUserData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                function.onCallBack(value);
            }
        });
    }


    @BindingAdapter("base_binding_Construction_exercise")
    public static void submitTestResult(BridgeWebView webView, String type) {
        // Any value other than "undone" calls the page's global submitTestResult(), and the
        // script's result is dropped.
        if (type.equals("undone")) return;

        webView.evaluateJavascript("submitTestResult()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {

            }
        });

    }


}
