/*
 * Request body naming one course by id, with the login token carried by the base request;
 * LiveService.GetCourseInfo posts it.
 */
package com.velmemex.live.request;

import com.velmemex.base.base.BaseRequest;

public class LiveCourseInfoRequest extends BaseRequest {

    public int CourseId;


    public LiveCourseInfoRequest(String token, int CourseId){
        super(token);
        this.CourseId = CourseId;
    }


    public int getCourseId() {
        return CourseId;
    }

    public void setCourseId(int CourseId) {
        this.CourseId = CourseId;
    }
}
