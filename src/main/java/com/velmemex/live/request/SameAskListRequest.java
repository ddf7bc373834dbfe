package com.velmemex.live.request;

import com.velmemex.base.base.BaseRequest;

/**
 * Request body for Live/SameAsks: the questions asked in a live (SectionId).
 */
public class SameAskListRequest extends BaseRequest {

    private int SectionId;

    public SameAskListRequest(String token, int sectionId) {
        super(token);
        SectionId = sectionId;
    }
}
