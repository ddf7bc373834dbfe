// Stand-in for the Tencent TIM SDK (not served): a group notice, such as a member joining.
package com.tencent;

public class TIMGroupTipsElem {
    private final TIMGroupTipsType tipsType;

    public TIMGroupTipsElem(TIMGroupTipsType tipsType) {
        this.tipsType = tipsType;
    }

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }
}
