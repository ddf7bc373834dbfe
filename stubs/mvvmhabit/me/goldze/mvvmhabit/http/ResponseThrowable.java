// Replacement for me.goldze.mvvmhabit (customised variant, not served): a failed request in readable form.
package me.goldze.mvvmhabit.http;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class ResponseThrowable extends Exception {
    public int code;
    public String message;

    public ResponseThrowable(Throwable cause, int code, String message) {
        super(message, cause);
        this.code = code;
        this.message = message;
    }

    /**
     * Turns any error of a request into a ResponseThrowable with a message fit for a toast.
     */
    public static ResponseThrowable of(Throwable e) {
        if (e instanceof ResponseThrowable) {
            return (ResponseThrowable) e;
        }
        if (e instanceof HttpException) {
            return new ResponseThrowable(e, ((HttpException) e).code(), "网络错误");
        }
        if (e instanceof SocketTimeoutException) {
            return new ResponseThrowable(e, 1006, "网络连接超时");
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ResponseThrowable(e, 1002, "连接失败");
        }
        if (e instanceof JsonParseException) {
            return new ResponseThrowable(e, 1001, "解析错误");
        }
        return new ResponseThrowable(e, 1000, "未知错误");
    }
}
