/*
 * Receives JPush callbacks and acts on three of them: tag, alias and mobile-number results go to
 * the TagAliasOperatorHelper singleton, an arriving notification whose extras name the logged-in
 * training institution causes a Messenger send, and a tapped notification opens a page chosen by
 * its message type. Both notification paths parse the same notificationExtras JSON into
 * JPushResponse with Gson. A page is opened directly when a process named after the package is
 * listed as running, and through a TaskStackBuilder pending intent otherwise. The other callbacks
 * only call the parent and log.
 */
package com.velmemex.educationapp.jpush;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velmemex.base.utils.UserInfoUtils;
import com.velmemex.home.activity.MessageDetailActivity;
import com.velmemex.live.activity.LivePlayActivity2;

import me.goldze.mvvmhabit.base.AppManager;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.utils.KLog;

/**
 * ***********************************************
 * 包名： com.velmemex.educationapp.jpush
 * <p>
 * 极光推送自带广播回调接收器
 * ************************************************
 */
public class MyJPushMsgReceiver extends JPushMessageReceiver {
    /**
     * Message type codes are compared against the extras' messageType; REMIND and SYSTEM share one
     * detail page, while LIVE has its own.
     */
    private static final String TAG = "MyJPushMsgReceiver";
    private static final int REMIND_MESSAGE_TYPE = 1;
    private static final int LIVE_MESSAGE_TYPE = 2;
    private static final int SYSTEM_MESSAGE_TYPE = 3;

    /**
     * Each of the four operator-result callbacks passes the result to the helper first and only
     * then to the parent implementation.
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        //tag标签设置结果回调
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        //tag校验返回回调
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        //别名设置结果回调
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        //手机号码设置结果回调
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        super.onRegister(context, registrationId);
        KLog.e(TAG, "自带广播注册成功回调");
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        super.onConnected(context, isConnected);
        KLog.e(TAG, "自带广播长连接状态回调[连接状态]:" + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
        KLog.e(TAG, "自带广播注册失败回调");
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        super.onMultiActionClicked(context, intent);

    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        KLog.e(TAG, "自带广播收到通知回调\n" + notificationMessage.toString());
        // notificationExtras holds the JSON extras, whose trainingInstitutionId is compared with
        // the one stored for the logged-in user: extras with 5 while the user's institution is 5
        // lead to the send below, and 7 leads to nothing.
        String json = notificationMessage.notificationExtras;
        Gson gson = new GsonBuilder().create();
        JPushResponse response = gson.fromJson(json, JPushResponse.class);
        //判断接收到的消息是否是当前登录机构发出的
        if (response.getTrainingInstitutionId() == UserInfoUtils.getTrainingInstitutionId()) {
            // The value of SYSTEM_MESSAGE_TYPE is sent together with the string
            // jpush_message_change_refresh, whatever the notification's own messageType is.
            Messenger.getDefault().send(SYSTEM_MESSAGE_TYPE, "jpush_message_change_refresh");
        }
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        startDetailsActivity(context, notificationMessage);
        KLog.e(TAG, "自带广播点击通知回调");
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageDismiss(context, notificationMessage);
        KLog.e(TAG, "自带广播清除通知回调");
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        KLog.e(TAG, "自带广播收到自定义消息回调");

    }

    /**
     * Builds a single Intent from the extras' messageType. Types 3 and 1 go to
     * MessageDetailActivity with MessageId and MessageType. Type 2 goes to LivePlayActivity2 with
     * messageId under both MessageId and LiveId, so {messageType:2, messageId:40} gives
     * MessageId=40 and LiveId=40.
     */
    private void startDetailsActivity(Context context, NotificationMessage message) {
        Gson gson = new GsonBuilder().create();
        JPushResponse response = gson.fromJson(message.notificationExtras, JPushResponse.class);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // NEW_TASK is required because the receiver's context is not an Activity, and Android only
        // starts an activity from outside one with this flag; RESET_TASK_IF_NEEDED asks for the
        // task to be reset when it is brought forward.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        switch (response.getMessageType()) {
            case SYSTEM_MESSAGE_TYPE:
            case REMIND_MESSAGE_TYPE:
                bundle.putInt("MessageId", response.getMessageId());
                bundle.putInt("MessageType", response.getMessageType());
                intent.setClass(context, MessageDetailActivity.class);
                intent.putExtras(bundle);
                break;
            case LIVE_MESSAGE_TYPE:
                bundle.putInt("MessageId", response.getMessageId());
                bundle.putInt("LiveId", response.getMessageId());
                bundle.putBoolean("isFromJPush", true);
                // hasCreate tells the live page whether a LivePlayActivity2 is already recorded by
                // AppManager when this one is launched.
                bundle.putBoolean("hasCreate", checkActivityHasCreate());
                bundle.putString("pushContent", response.getObjectName());
                intent.setClass(context, LivePlayActivity2.class);
                intent.putExtras(bundle);
                break;
            default:
                // No page for this type: nothing opens.
                return;
        }
        //判断app进程是否存活
        if (isProcessRunning(context, context.getPackageName())) {
            context.startActivity(intent);
        } else {
            //进程未启动时，通过任务栈（含消息详情页的父页面）拉起应用
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(MessageDetailActivity.class);
            stackBuilder.addNextIntent(intent);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot and replaces
            // its extras on each call; a failing send(), such as on a cancelled intent, is only
            // logged.
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            try {
                pendingIntent.send();
            } catch (Exception e) {
                KLog.e("调起应用失败" + e.getMessage());
            }
        }
    }

    /**
     * 检查包名app是否已启动
     */
    private static boolean isProcessRunning(Context context, String packageName) {
        //通过ActivityManager的getRunningAppProcesses方法来获取当前正在运行的进程
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns true at the first process whose name equals packageName and false if none
        // matches; an app's default process is named after its package.
        List<ActivityManager.RunningAppProcessInfo> lists = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : lists)
            if (process.processName.equals(packageName)) {
                return true;
            }
        return false;
    }

    /**
     * 检查直播页面是否已启动
     */
    private boolean checkActivityHasCreate() {
        // A non-null lookup in AppManager means a LivePlayActivity2 instance is recorded there;
        // the result becomes the hasCreate extra.
        return AppManager.getAppManager().getActivity(LivePlayActivity2.class) != null;
    }
}
