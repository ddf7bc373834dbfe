// Stand-in for the Tencent TIM SDK (not served): holds the group notice listener.
package com.tencent;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    private TIMGroupEventListener groupEventListener;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void setGroupEventListener(TIMGroupEventListener listener) {
        groupEventListener = listener;
    }

    public TIMGroupEventListener getGroupEventListener() {
        return groupEventListener;
    }
}
