package com.velmemex.live.entity;

/**
 * Answer of Course/GetCourseInfo for the live's course tab.
 */
public class LiveCourseEntity {

    private String CourseName;
    private String TeacherName;
    private String Introduce;

    public String getCourseName() {
        return CourseName;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public String getIntroduce() {
        return Introduce;
    }
}
