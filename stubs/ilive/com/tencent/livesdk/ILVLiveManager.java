// Stand-in for the Tencent iLive live SDK (not served): the live room calls a viewer makes, over ILiveRoomManager.
package com.tencent.livesdk;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveMemStatusLisenter;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;

public class ILVLiveManager {
    private static final ILVLiveManager INSTANCE = new ILVLiveManager();
    private ILVLiveMsgListener liveMsgListener;

    /** Group messages from the room's other members. */
    public interface ILVLiveMsgListener {
        void onNewTextMsg(String text, String senderId, String senderName);

        void onNewCmdMsg(int cmd, String param, String senderId, String senderName);
    }

    public static ILVLiveManager getInstance() {
        return INSTANCE;
    }

    public void setAvVideoView(AVRootView view) {
        ILiveRoomManager.getInstance().setRootView(view);
    }

    public void setLiveMsgListener(ILVLiveMsgListener listener) {
        liveMsgListener = listener;
    }

    public ILVLiveMsgListener getLiveMsgListener() {
        return liveMsgListener;
    }

    public void joinRoom(int roomId, String name, ILiveMemStatusLisenter memStatusLisenter, ILiveCallBack callBack) {
        ILiveRoomManager.getInstance().joinRoom(roomId, name, memStatusLisenter, callBack);
    }

    public void quitRoom(ILiveCallBack callBack) {
        ILiveRoomManager.getInstance().quitRoom(callBack);
    }

    public void sendGroupTextMsg(String text, ILiveCallBack callBack) {
        ILiveRoomManager.getInstance().sendText(text, callBack);
    }

    public void sendGroupCmd(int cmd, String param, ILiveCallBack callBack) {
        ILiveRoomManager.getInstance().sendCmd(cmd, param, callBack);
    }
}
