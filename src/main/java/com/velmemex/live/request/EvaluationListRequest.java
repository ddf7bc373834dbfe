package com.velmemex.live.request;

import com.velmemex.base.base.BaseRequest;

/**
 * Request body for Evaluation/GetCourseEvaluationList.
 */
public class EvaluationListRequest extends BaseRequest {
}
