/*
 * Read-only holder of the status answer; every field has only a getter. Unfilled ints and longs
 * read 0, strings null and booleans false, so an unfilled LiveStatus reads as the not-started code
 * 0.
 */
package com.velmemex.live.entity;

/**
 * Answer of Live/CheckVideoState. LiveStatus: 0 and 2 not started, 1 live, 3 ended, 4 the teacher
 * is coming, 5 paused. RealStartTime is in seconds, 0 before the live starts.
 */
public class LiveStatusEntity {

    private int LiveStatus;
    private int LiveId;
    private String LiveName;
    private int CourseId;
    private String LiveTime;
    /**
     * In seconds, so it must be multiplied by 1000 before comparing with millisecond clocks; for
     * example, 120 becomes 120000 ms.
     */
    private long RealStartTime;
    private boolean IsPopWindow;
    private boolean IsAudition;
    private String ShareLinkUrl;
    private String PdfUrl;
    private String TeacherName;
    private String TeacherImg;
    private String Content;

    public int getLiveStatus() {
        return LiveStatus;
    }

    public int getLiveId() {
        return LiveId;
    }

    public String getLiveName() {
        return LiveName;
    }

    public int getCourseId() {
        return CourseId;
    }

    public String getLiveTime() {
        return LiveTime;
    }

    public long getRealStartTime() {
        return RealStartTime;
    }

    public boolean isPopWindow() {
        return IsPopWindow;
    }

    public boolean isAudition() {
        return IsAudition;
    }

    public String getShareLinkUrl() {
        return ShareLinkUrl;
    }

    public String getPdfUrl() {
        return PdfUrl;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public String getTeacherImg() {
        return TeacherImg;
    }

    public String getContent() {
        return Content;
    }
}
