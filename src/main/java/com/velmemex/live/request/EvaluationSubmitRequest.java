package com.velmemex.live.request;

import com.velmemex.base.base.BaseRequest;

/**
 * Request body for Evaluation/CommitCourseEvaluation.
 */
public class EvaluationSubmitRequest extends BaseRequest {
}
