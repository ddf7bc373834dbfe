package com.velmemex.course.request;

import com.velmemex.base.base.BaseRequest;

/**
 * Request body for Course/GetCourseWareList: the wares and sections of a course for a class.
 */
public class CourseWareListRequest extends BaseRequest {
    public int CourseId;
    public int SectionId;
    public int TrainingId;
    public int ClassId;

    public CourseWareListRequest(String token, int courseId, int sectionId, int trainingId, int classId) {
        super(token);
        this.CourseId = courseId;
        this.SectionId = sectionId;
        this.TrainingId = trainingId;
        this.ClassId = classId;
    }
}
