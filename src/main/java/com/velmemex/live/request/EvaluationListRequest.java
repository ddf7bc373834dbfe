package com.velmemex.live.request;

import com.velmemex.base.base.BaseRequest;

/**
 * Request body for Evaluation/GetCourseEvaluationList: the course whose items are listed.
 */
public class EvaluationListRequest extends BaseRequest {

    private int CourseId;

    public EvaluationListRequest(String token, int courseId) {
        super(token);
        this.CourseId = courseId;
    }
}
