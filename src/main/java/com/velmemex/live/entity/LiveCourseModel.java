/*
 * Read-only carrier of the live: course and class ids, the video url, the name, the time text and
 * an audition flag. There are only getters, so values come only from whatever fills the private
 * fields; unfilled ints read 0, strings null and the flag false.
 */
package com.velmemex.live.entity;

/**
 * The live a push message announces (its pushContent JSON).
 */
public class LiveCourseModel {

    private int CourseId;
    private int ClassId;
    private String LiveVideoUrl;
    private String VideoLiveName;
    private String LiveTime;
    private boolean IsAudition;

    public int getCourseId() {
        return CourseId;
    }

    public int getClassId() {
        return ClassId;
    }

    public String getLiveVideoUrl() {
        return LiveVideoUrl;
    }

    public String getVideoLiveName() {
        return VideoLiveName;
    }

    public String getLiveTime() {
        return LiveTime;
    }

    public boolean isAudition() {
        return IsAudition;
    }
}
