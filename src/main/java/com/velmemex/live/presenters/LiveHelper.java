/*
 * Joins and leaves the live room through the ILVLiveManager singleton and forwards room events to
 * a LiveView. The constructor registers this object as the manager's message listener. Text
 * messages and enter-live commands are passed on to the view. Enter and exit results go to
 * enterRoomComplete and quiteRoomComplete with the user's id status and a success flag.
 * setRoomMemStatusListener has to be called before startEnterRoom for its listener to be handed to
 * joinRoom. onDestory drops the view and unregisters the message listener only if it is still this
 * object.
 */
package com.velmemex.live.presenters;

import android.content.Context;
import android.util.Log;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveMemStatusLisenter;
import com.tencent.livesdk.ILVLiveManager;
import com.velmemex.base.utils.MySelfInfo;
import com.velmemex.base.utils.UserInfoUtils;
import com.velmemex.live.entity.CurLiveInfo;

/**
 * The live page's link to the room (CurLiveInfo's room number): entering, leaving, and the
 * group's messages, each handed to the LiveView until onDestory.
 */
public class LiveHelper implements ILVLiveManager.ILVLiveMsgListener {
    private static final String TAG = "LiveHelper";
    /**
     * Group command a member sends on entering.
     */
    public static final int AVIMCMD_ENTERLIVE = 1;

    /**
     * Nulled by onDestory; every callback checks it, so room results or messages arriving after
     * the page is gone are dropped.
     */
    private LiveView mLiveView;
    private ILiveMemStatusLisenter mMemStatusLisenter;

    public LiveHelper(Context context, LiveView liveView) {
        mLiveView = liveView;
        ILVLiveManager.getInstance().setLiveMsgListener(this);
    }

    public void setRoomMemStatusListener(ILiveMemStatusLisenter listener) {
        mMemStatusLisenter = listener;
    }

    public void startEnterRoom() {
        // The room number is read from CurLiveInfo at call time, so it must be set before
        // entering; the user's real name is passed to joinRoom with it.
        ILVLiveManager.getInstance().joinRoom(CurLiveInfo.getRoomNum(), UserInfoUtils.getRealName(), mMemStatusLisenter, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.i(TAG, "进入房间成功: " + CurLiveInfo.getRoomNum());
                if (mLiveView != null)
                    mLiveView.enterRoomComplete(MySelfInfo.getInstance().getIdStatus(), true);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.e(TAG, "进入房间失败: " + module + " " + errCode + " " + errMsg);
                if (mLiveView != null)
                    mLiveView.enterRoomComplete(MySelfInfo.getInstance().getIdStatus(), false);
            }
        });
    }

    public void startExitRoom() {
        ILVLiveManager.getInstance().quitRoom(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (mLiveView != null)
                    mLiveView.quiteRoomComplete(MySelfInfo.getInstance().getIdStatus(), true, null);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.e(TAG, "退出房间失败: " + module + " " + errCode + " " + errMsg);
                if (mLiveView != null)
                    mLiveView.quiteRoomComplete(MySelfInfo.getInstance().getIdStatus(), false, null);
            }
        });
    }

    /**
     * Fire-and-forget: success is ignored and failure is only logged, so the caller learns nothing
     * of the outcome.
     */
    public void sendGroupCmd(int cmd, String param) {
        ILVLiveManager.getInstance().sendGroupCmd(cmd, param, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.e(TAG, "发送群指令失败: " + errCode + " " + errMsg);
            }
        });
    }

    @Override
    public void onNewTextMsg(String text, String senderId, String senderName) {
        if (mLiveView != null)
            mLiveView.refreshText(text, senderName);
    }

    @Override
    public void onNewCmdMsg(int cmd, String param, String senderId, String senderName) {
        // Commands other than AVIMCMD_ENTERLIVE are ignored here.
        if (mLiveView != null && cmd == AVIMCMD_ENTERLIVE)
            mLiveView.memberJoin(senderId, senderName);
    }

    public void onDestory() {
        mLiveView = null;
        // The check leaves alone a listener that a newer LiveHelper has registered since, so
        // destroying an old helper cannot silence the new one.
        if (ILVLiveManager.getInstance().getLiveMsgListener() == this)
            ILVLiveManager.getInstance().setLiveMsgListener(null);
    }
}
