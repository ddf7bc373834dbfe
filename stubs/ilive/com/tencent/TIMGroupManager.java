// Stand-in for the Tencent TIM SDK (not served): group queries, answered from the rooms (a room's group has the room's id).
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.LiveRoom;

import java.util.ArrayList;
import java.util.List;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /**
     * Member count and creation time come from the in-process LiveRoom with the same numeric id,
     * whereas the TIM SDK fetches group details from its server.
     */
    public void getGroupDetailInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfo>> callBack) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (!ILiveLoginManager.getInstance().isLogin()) {
            handler.post(() -> callBack.onError(6014, "未登录"));
            return;
        }
        List<TIMGroupDetailInfo> infos = new ArrayList<>();
        for (String groupId : groupIds) {
            try {
                LiveRoom room = LiveRoom.get(Integer.parseInt(groupId));
                infos.add(new TIMGroupDetailInfo(groupId, room.getMemberNum(), room.getCreateTime()));
            } catch (NumberFormatException e) {
                handler.post(() -> callBack.onError(10010, "群组不存在: " + groupId));
                return;
            }
        }
        handler.post(() -> callBack.onSuccess(infos));
    }
}
