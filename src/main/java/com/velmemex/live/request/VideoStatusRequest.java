/*
 * Carries the token, handed to BaseRequest, together with the live's id and the user's training
 * institution and class ids, each set once in the constructor.
 */
package com.velmemex.live.request;

import com.velmemex.base.base.BaseRequest;

/**
 * Request body for Live/CheckVideoState.
 */
public class VideoStatusRequest extends BaseRequest {

    private int LiveId;
    private int TrainingInstitutionId;
    private int ClassId;

    public VideoStatusRequest(String token, int liveId, int trainingInstitutionId, int classId) {
        super(token);
        LiveId = liveId;
        TrainingInstitutionId = trainingInstitutionId;
        ClassId = classId;
    }
}
