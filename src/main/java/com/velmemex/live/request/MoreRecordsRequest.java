package com.velmemex.live.request;

import com.velmemex.base.base.BaseRequest;

/**
 * Request body for Live/GetChatMessages: a page of the live's chat history, page 1 the newest.
 */
public class MoreRecordsRequest extends BaseRequest {

    private int LiveId;
    private int PageIndex;
    private int PageSize;

    public MoreRecordsRequest(String token, int liveId, int pageIndex, int pageSize) {
        super(token);
        LiveId = liveId;
        PageIndex = pageIndex;
        PageSize = pageSize;
    }
}
