package com.velmemex.live.entity;

/**
 * Answer of Evaluation/GetCourseEvaluationList.
 */
public class EvaluationListEntity {
}
