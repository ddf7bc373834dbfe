package com.velmemex.live.request;

import com.velmemex.base.base.BaseRequest;

/**
 * Request body for Training/GetVASStatus: the school (TrainingId) whose pass is checked, and the
 * class.
 */
public class InstitutionRequest extends BaseRequest {

    private int ClassId;
    private int TrainingId;

    public InstitutionRequest(String token, int classId, int trainingId) {
        super(token);
        ClassId = classId;
        TrainingId = trainingId;
    }
}
