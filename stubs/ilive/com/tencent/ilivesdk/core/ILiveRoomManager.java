// Stand-in for the Tencent iLive SDK (not served): this device in a room: entering, leaving, pausing, and what the room tells it.
package com.tencent.ilivesdk.core;

import android.os.Handler;
import android.os.Looper;

import com.tencent.TIMGroupEventListener;
import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMGroupTipsType;
import com.tencent.TIMManager;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveConstants;
import com.tencent.ilivesdk.ILiveMemStatusLisenter;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.livesdk.ILVLiveManager;

import java.util.Map;

public class ILiveRoomManager {
    private static final ILiveRoomManager INSTANCE = new ILiveRoomManager();
    private int roomId = -1;
    private boolean paused;
    private AVRootView rootView;
    private ILiveMemStatusLisenter memStatusLisenter;

    public static ILiveRoomManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnterRoom() {
        return roomId >= 0;
    }

    public void setRootView(AVRootView view) {
        rootView = view;
    }

    /** Stops showing the room's video until onResume. */
    public void onPause() {
        paused = true;
        if (rootView != null)
            rootView.setPaused(true);
    }

    public void onResume() {
        paused = false;
        if (rootView != null)
            rootView.setPaused(false);
    }

    /**
     * Enters the in-process LiveRoom and replays the videos already on as posted member events,
     * whereas the iLive SDK enters rooms through Tencent's service.
     */
    public void joinRoom(int id, String name, ILiveMemStatusLisenter listener, final ILiveCallBack callBack) {
        if (rootView != null) {
            rootView.initSubViews();
            rootView.setPaused(paused);
        }
        final String myId = ILiveLoginManager.getInstance().getMyUserId();
        if (myId == null || isEnterRoom()) {
            post(() -> callBack.onError("ILiveSDK", myId == null ? 8050 : 1003, myId == null ? "未登录" : "已在房间中"));
            return;
        }
        roomId = id;
        memStatusLisenter = listener;
        LiveRoom room = LiveRoom.get(id);
        room.enter(myId, name);
        post(() -> callBack.onSuccess(0));
        for (Map.Entry<String, Integer> video : room.getVideos().entrySet())
            for (int type = ILiveConstants.VIDEO_SRC_TYPE_CAMERA; type <= ILiveConstants.VIDEO_SRC_TYPE_SCREEN; type++)
                if ((video.getValue() & type) != 0)
                    onVideo(id, video.getKey(), type, true);
    }

    public void quitRoom(final ILiveCallBack callBack) {
        final int id = roomId;
        if (id < 0) {
            post(() -> callBack.onError("ILiveSDK", 1004, "不在房间中"));
            return;
        }
        LiveRoom.get(id).leave(ILiveLoginManager.getInstance().getMyUserId());
        roomId = -1;
        memStatusLisenter = null;
        post(() -> {
            if (rootView != null)
                rootView.clearUserView();
            callBack.onSuccess(0);
        });
    }

    /** What this device says to the room's other members. */
    public void sendText(String text, ILiveCallBack callBack) {
        send(room -> room.sendText(ILiveLoginManager.getInstance().getMyUserId(), text), callBack);
    }

    public void sendCmd(int cmd, String param, ILiveCallBack callBack) {
        send(room -> room.sendCmd(ILiveLoginManager.getInstance().getMyUserId(), cmd, param), callBack);
    }

    /**
     * Hands the message straight to the in-process LiveRoom and reports success on the main
     * looper, whereas the SDK sends it through its messaging service.
     */
    private void send(java.util.function.Consumer<LiveRoom> action, ILiveCallBack callBack) {
        if (roomId < 0) {
            post(() -> callBack.onError("ILiveSDK", 1004, "不在房间中"));
            return;
        }
        action.accept(LiveRoom.get(roomId));
        post(() -> callBack.onSuccess(0));
    }

    void onVideo(int id, String member, int srcType, boolean on) {
        post(() -> {
            if (id != roomId)
                return;
            boolean camera = srcType == ILiveConstants.VIDEO_SRC_TYPE_CAMERA;
            if (memStatusLisenter != null)
                memStatusLisenter.onEndpointsUpdateInfo(on
                        ? camera ? ILiveConstants.TYPE_MEMBER_CHANGE_HAS_CAMERA_VIDEO : ILiveConstants.TYPE_MEMBER_CHANGE_HAS_SCREEN_VIDEO
                        : camera ? ILiveConstants.TYPE_MEMBER_CHANGE_NO_CAMERA_VIDEO : ILiveConstants.TYPE_MEMBER_CHANGE_NO_SCREEN_VIDEO,
                        new String[]{member});
            if (rootView != null) {
                if (on)
                    rootView.render(member, srcType);
                else
                    rootView.stopRender(member, srcType);
            }
        });
    }

    void onGroupTips(int id, TIMGroupTipsType type) {
        post(() -> {
            TIMGroupEventListener listener = TIMManager.getInstance().getGroupEventListener();
            if (id == roomId && listener != null)
                listener.onGroupTipsEvent(new TIMGroupTipsElem(type));
        });
    }

    void onText(int id, String member, String name, String text) {
        post(() -> {
            ILVLiveManager.ILVLiveMsgListener listener = ILVLiveManager.getInstance().getLiveMsgListener();
            if (id == roomId && listener != null && !member.equals(ILiveLoginManager.getInstance().getMyUserId()))
                listener.onNewTextMsg(text, member, name);
        });
    }

    void onCmd(int id, String member, String name, int cmd, String param) {
        post(() -> {
            ILVLiveManager.ILVLiveMsgListener listener = ILVLiveManager.getInstance().getLiveMsgListener();
            if (id == roomId && listener != null && !member.equals(ILiveLoginManager.getInstance().getMyUserId()))
                listener.onNewCmdMsg(cmd, param, member, name);
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
