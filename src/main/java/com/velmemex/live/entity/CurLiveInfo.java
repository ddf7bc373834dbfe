/*
 * Every field is static, so one value of each is shared by all callers in the process and lasts
 * until it is overwritten. Only roomNum can be read back here; the host id and the three counters
 * can only be written through the setters.
 */
package com.velmemex.live.entity;

/**
 * The room now watched: its host and number, and the counters reset on leaving.
 */
public class CurLiveInfo {

    private static String hostID;
    private static int roomNum;
    private static int members;
    private static int admires;
    private static int currentRequestCount;

    public static void setHostID(String hostID) {
        CurLiveInfo.hostID = hostID;
    }

    /**
     * Returns 0 until setRoomNum has been called.
     */
    public static int getRoomNum() {
        return roomNum;
    }

    public static void setRoomNum(int roomNum) {
        CurLiveInfo.roomNum = roomNum;
    }

    public static void setMembers(int members) {
        CurLiveInfo.members = members;
    }

    public static void setAdmires(int admires) {
        CurLiveInfo.admires = admires;
    }

    public static void setCurrentRequestCount(int currentRequestCount) {
        CurLiveInfo.currentRequestCount = currentRequestCount;
    }
}
