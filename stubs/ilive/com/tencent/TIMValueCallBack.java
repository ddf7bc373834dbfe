// Stand-in for the Tencent TIM SDK (not served): the answer to a query.
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T data);
}
