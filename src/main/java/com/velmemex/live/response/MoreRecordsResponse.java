package com.velmemex.live.response;

import com.velmemex.live.entity.MessageModel;

import java.util.List;

/**
 * Answer of Live/GetChatMessages: one page of messages, oldest first.
 */
public class MoreRecordsResponse {

    private List<MessageModel> Messages;

    public List<MessageModel> getMessages() {
        return Messages;
    }
}
