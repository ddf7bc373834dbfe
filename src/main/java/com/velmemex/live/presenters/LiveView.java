/*
 * Callbacks a live page implements to hear about its room. LiveHelper calls enterRoomComplete and
 * quiteRoomComplete with the user's id status and a success flag. It calls refreshText with each
 * chat text and sender name, and memberJoin when a member announces entering.
 */
package com.velmemex.live.presenters;

import com.tencent.ilivesdk.data.ILivePushRes;
import com.velmemex.live.entity.LiveInfoJson;
import com.velmemex.live.entity.MemberID;

import java.util.ArrayList;
import java.util.List;

/**
 * What LiveHelper tells the live page of the room.
 */
public interface LiveView {

    void enterRoomComplete(int id_status, boolean isSucc);

    /**
     * LiveHelper always passes null for liveInfo.
     */
    void quiteRoomComplete(int id_status, boolean isSucc, LiveInfoJson liveInfo);

    void showInviteDialog();

    void refreshText(String text, String name);

    void refreshThumbUp();

    boolean showInviteView(String id);

    /**
     * Receives the sender's id and name from an enter-live group command.
     */
    void memberJoin(String id, String name);

    void hideInviteDialog();

    void pushStreamSucc(ILivePushRes ilivePushRes);

    void stopStreamSucc();

    void startRecordCallback(boolean code);

    void stopRecordCallback(boolean code, List<String> files);

    void hostLeave(String id, String name);

    void hostBack(String id, String name);

    void refreshMember(ArrayList<MemberID> list);

    void cancelInviteView(String id);

    void cancelMemberView(String id);

    void changeCtrlView(boolean needCreate);

    void linkRoomReq(String id, String name);

    void linkRoomAccept(String id, String name);
}
