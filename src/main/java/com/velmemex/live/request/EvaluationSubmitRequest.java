package com.velmemex.live.request;

import com.velmemex.base.base.BaseRequest;
import com.velmemex.live.entity.EvaluationListEntity;

import java.util.List;

/**
 * Request body for Evaluation/CommitCourseEvaluation: the course and the student's mark on each
 * item (ItemId and Score).
 */
public class EvaluationSubmitRequest extends BaseRequest {

    private int CourseId;
    private List<EvaluationListEntity.EvaluationItem> ItemList;

    public EvaluationSubmitRequest(String token, int courseId, List<EvaluationListEntity.EvaluationItem> itemList) {
        super(token);
        this.CourseId = courseId;
        this.ItemList = itemList;
    }
}
