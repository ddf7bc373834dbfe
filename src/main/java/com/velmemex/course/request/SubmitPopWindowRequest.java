package com.velmemex.course.request;

import com.velmemex.base.base.BaseRequest;

/**
 * Request body for System/SubmitPopWindow: the student confirmed a check pop-up while watching a
 * section or live (Type 1 live, as CommonConstant.VIDEO_TYPE_LIVE_POP_WINDOW).
 */
public class SubmitPopWindowRequest extends BaseRequest {

    private int TrainingId;
    private int SchoolId;
    private int ClassId;
    private int SectionId;
    private int CourseId;
    private int Type;

    public void setTrainingId(int trainingId) {
        TrainingId = trainingId;
    }

    public void setSchoolId(int schoolId) {
        SchoolId = schoolId;
    }

    public void setClassId(int classId) {
        ClassId = classId;
    }

    public void setSectionId(int sectionId) {
        SectionId = sectionId;
    }

    public void setCourseId(int courseId) {
        CourseId = courseId;
    }

    public void setType(int type) {
        Type = type;
    }
}
