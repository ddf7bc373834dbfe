package com.velmemex.course.request;

import com.velmemex.base.base.BaseRequest;

/**
 * Request body for User/SubmitVodOnlineCheck: the student answered the online check (CheckId) the
 * server sent over the web socket while a section played (Type 3, the online check).
 */
public class SubmitVodOnlineCheckRequest extends BaseRequest {

    private int CheckId;
    private int SchoolId;
    private int ClassId;
    private int CourseId;
    private int SectionId;
    private int Type;
    private int VideoRecordTime;

    public void setCheckId(int checkId) {
        CheckId = checkId;
    }

    public void setSchoolId(int schoolId) {
        SchoolId = schoolId;
    }

    public void setClassId(int classId) {
        ClassId = classId;
    }

    public void setCourseId(int courseId) {
        CourseId = courseId;
    }

    public void setSectionId(int sectionId) {
        SectionId = sectionId;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setVideoRecordTime(int videoRecordTime) {
        VideoRecordTime = videoRecordTime;
    }
}
