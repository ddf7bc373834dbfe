// Stand-in for the Tencent TIM SDK (not served): what a group holds, as TIMGroupManager reads it from the room.
package com.tencent;

public class TIMGroupDetailInfo {
    private final String groupId;
    private final long memberNum;
    private final long createTime;

    public TIMGroupDetailInfo(String groupId, long memberNum, long createTime) {
        this.groupId = groupId;
        this.memberNum = memberNum;
        this.createTime = createTime;
    }

    public String getGroupId() {
        return groupId;
    }

    /** The room's group has no name of its own: its id. */
    public String getGroupName() {
        return groupId;
    }

    public String getGroupOwner() {
        return "";
    }

    public long getCreateTime() {
        return createTime;
    }

    /** The room keeps no history: 0. */
    public long getLastInfoTime() {
        return 0;
    }

    public long getLastMsgTime() {
        return 0;
    }

    public long getMemberNum() {
        return memberNum;
    }
}
