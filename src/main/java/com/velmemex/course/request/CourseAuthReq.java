package com.velmemex.course.request;

import com.velmemex.base.base.BaseRequest;

/**
 * Request body for User/GetCoursePermission: the account's rights on one course of a class.
 */
public class CourseAuthReq extends BaseRequest {
    private int ClassId;
    private int CourseId;

    public void setClassId(int classId) {
        ClassId = classId;
    }

    public void setCourseId(int courseId) {
        CourseId = courseId;
    }
}
