// Stand-in for the Tencent TIM SDK (not served): a group notice, such as a member joining.
package com.tencent;

public class TIMGroupTipsElem {
    private final TIMGroupTipsType tipsType;
    private final String groupId;
    private final String opUser;

    public TIMGroupTipsElem(TIMGroupTipsType tipsType, String groupId, String opUser) {
        this.tipsType = tipsType;
        this.groupId = groupId;
        this.opUser = opUser;
    }

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getOpUser() {
        return opUser;
    }
}
