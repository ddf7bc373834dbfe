// Stand-in for the Tencent TIM SDK (not served): hears group notices.
package com.tencent;

public interface TIMGroupEventListener {
    void onGroupTipsEvent(TIMGroupTipsElem elem);
}
