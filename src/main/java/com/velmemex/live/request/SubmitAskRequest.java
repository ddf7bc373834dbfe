package com.velmemex.live.request;

import com.velmemex.base.base.BaseRequest;

/**
 * Request body for Live/SubmitSameAskContent: a question asked in a live (SectionId).
 */
public class SubmitAskRequest extends BaseRequest {

    private int SectionId;
    private String Content;

    public SubmitAskRequest(String token, int sectionId, String content) {
        super(token);
        SectionId = sectionId;
        Content = content;
    }
}
