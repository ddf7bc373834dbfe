package com.velmemex.base.request;

import com.velmemex.base.base.BaseRequest;

/**
 * Request body for System/CompareFace: the token goes to BaseRequest, Img is the Base64 JPEG of
 * the photo taken, the rest tells which study the check belongs to.
 */
public class CompareFaceRequest extends BaseRequest {

    private String Img;
    private int SchoolId;
    private int ClassId;
    private int CourseId;
    private int SectionId;
    private int Type;
    private int CheckId;

    public void setImg(String img) {
        Img = img;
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

    public int getSectionId() {
        return SectionId;
    }

    public void setSectionId(int sectionId) {
        SectionId = sectionId;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setCheckId(int checkId) {
        CheckId = checkId;
    }

    @Override
    public String toString() {
        return "CompareFaceRequest{SchoolId=" + SchoolId + ", ClassId=" + ClassId + ", CourseId=" + CourseId
                + ", SectionId=" + SectionId + ", Type=" + Type + ", CheckId=" + CheckId
                + ", Img=" + (Img == null ? 0 : Img.length()) + " chars}";
    }
}
