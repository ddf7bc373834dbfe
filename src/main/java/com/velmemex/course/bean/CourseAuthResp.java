package com.velmemex.course.bean;

/**
 * Answer of User/GetCoursePermission. AccountStatus: 1 opened, 2 not opened, 3 expired.
 */
public class CourseAuthResp {
    private int AccountStatus;

    public int getAccountStatus() {
        return AccountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        AccountStatus = accountStatus;
    }
}
