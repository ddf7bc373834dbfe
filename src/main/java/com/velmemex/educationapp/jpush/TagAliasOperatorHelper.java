/*
 * Logs the results of push tag, alias and mobile-number operations. One shared instance receives
 * each result callback and turns it into a single error-level log line. The line gives success or
 * the error code, the sequence number and, where there is one, the tags or alias involved.
 */
package com.velmemex.educationapp.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import me.goldze.mvvmhabit.utils.KLog;

/**
 * 处理极光推送标签、别名、手机号设置的结果
 */
public class TagAliasOperatorHelper {
    private static final String TAG = "TagAliasOperatorHelper";
    /**
     * Created eagerly with the class, so getInstance returns the same object on every call.
     */
    private static final TagAliasOperatorHelper INSTANCE = new TagAliasOperatorHelper();

    public static TagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        log("标签设置", jPushMessage, "tags=" + jPushMessage.getTags());
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        log("标签校验", jPushMessage, "tags=" + jPushMessage.getTags());
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        log("别名设置", jPushMessage, "alias=" + jPushMessage.getAlias());
    }

    /**
     * Mobile-number results pass no detail, so the line ends after the sequence number.
     */
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        log("手机号码设置", jPushMessage, "");
    }

    /**
     * An error code of 0 reads as success, and any other value is printed after the failure text.
     * KLog.e is used for both outcomes, so successes also log at error level.
     */
    private void log(String operation, JPushMessage message, String detail) {
        KLog.e(TAG, operation + (message.getErrorCode() == 0 ? "成功" : "失败，错误码:" + message.getErrorCode())
                + " sequence=" + message.getSequence() + " " + detail);
    }
}
