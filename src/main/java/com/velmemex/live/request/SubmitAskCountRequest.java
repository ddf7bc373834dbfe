package com.velmemex.live.request;

import com.velmemex.base.base.BaseRequest;

/**
 * Request body for Live/SubmitSameAskCount: "me too" on a question.
 */
public class SubmitAskCountRequest extends BaseRequest {

    private int AskId;

    public SubmitAskCountRequest(String token, int askId) {
        super(token);
        AskId = askId;
    }
}
