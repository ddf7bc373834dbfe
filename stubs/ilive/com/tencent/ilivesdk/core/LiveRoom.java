// Stand-in for the Tencent iLive / TIM cloud (not served): a room and its IM group (same id), kept in this process.
// The other members (the teacher's devices) act through enter / leave / setVideo / sendText / sendCmd; this device through ILiveRoomManager.
package com.tencent.ilivesdk.core;

import com.tencent.TIMGroupTipsType;
import com.tencent.ilivesdk.ILiveConstants;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LiveRoom {
    private static final Map<Integer, LiveRoom> ROOMS = new HashMap<>();

    private final int roomId;
    private final long createTime = System.currentTimeMillis() / 1000;
    private final Map<String, String> members = new LinkedHashMap<>();
    /** Member id to its video sources (ILiveConstants.VIDEO_SRC_TYPE_* as bits). */
    private final Map<String, Integer> videos = new LinkedHashMap<>();

    private LiveRoom(int roomId) {
        this.roomId = roomId;
    }

    public static synchronized LiveRoom get(int roomId) {
        LiveRoom room = ROOMS.get(roomId);
        if (room == null) {
            room = new LiveRoom(roomId);
            ROOMS.put(roomId, room);
        }
        return room;
    }

    public long getCreateTime() {
        return createTime;
    }

    public synchronized int getMemberNum() {
        return members.size();
    }

    synchronized Map<String, Integer> getVideos() {
        return new LinkedHashMap<>(videos);
    }

    synchronized String getName(String id) {
        return members.get(id);
    }

    public void enter(String id, String name) {
        synchronized (this) {
            members.put(id, name);
        }
        device().onGroupTips(roomId, TIMGroupTipsType.Join);
    }

    public void leave(String id) {
        Integer bits;
        synchronized (this) {
            members.remove(id);
            bits = videos.remove(id);
        }
        for (int type = ILiveConstants.VIDEO_SRC_TYPE_CAMERA; bits != null && type <= ILiveConstants.VIDEO_SRC_TYPE_SCREEN; type++)
            if ((bits & type) != 0)
                device().onVideo(roomId, id, type, false);
        device().onGroupTips(roomId, TIMGroupTipsType.Quit);
    }

    /** A member turns a video source on or off; srcType is ILiveConstants.VIDEO_SRC_TYPE_CAMERA or _SCREEN. */
    public void setVideo(String id, int srcType, boolean on) {
        synchronized (this) {
            int bits = videos.containsKey(id) ? videos.get(id) : 0;
            if (((bits & srcType) != 0) == on)
                return;
            bits = on ? bits | srcType : bits & ~srcType;
            if (bits == 0)
                videos.remove(id);
            else
                videos.put(id, bits);
        }
        device().onVideo(roomId, id, srcType, on);
    }

    public void sendText(String id, String text) {
        device().onText(roomId, id, getName(id), text);
    }

    public void sendCmd(String id, int cmd, String param) {
        device().onCmd(roomId, id, getName(id), cmd, param);
    }

    private static ILiveRoomManager device() {
        return ILiveRoomManager.getInstance();
    }
}
