/*
 * Holds only the class id, written through its setter.
 */
package com.velmemex.course.request;

/**
 * Request body for Class/GetClassConfig.
 */
public class ClassConfigRequest {
    private int ClassId;

    public void setClassId(int classId) {
        ClassId = classId;
    }
}
