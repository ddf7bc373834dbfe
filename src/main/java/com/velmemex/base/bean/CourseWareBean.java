package com.velmemex.base.bean;

import java.util.List;

/**
 * Answer of Course/GetCourseWareList: a course's wares, each with its sections, and the
 * course-wide viewing budget left today.
 */
public class CourseWareBean {
    /**
     * Seconds of viewing left, -1 when the course has no budget.
     */
    private int LimitDuration = -1;
    private List<WareModel> WareList;

    public int getLimitDuration() {
        return LimitDuration;
    }

    public List<WareModel> getWareList() {
        return WareList;
    }

    public static class WareModel {
        private int WareId;
        private String WareName;
        private List<CourseSection> CourseSectionList;

        public int getWareId() {
            return WareId;
        }

        public String getWareName() {
            return WareName;
        }

        public List<CourseSection> getCourseSectionList() {
            return CourseSectionList;
        }
    }

    public static class CourseSection {
        private int SectionId;
        private String SectionName;
        private int VideoId;
        private boolean HasVideo;
        private boolean HasPractice;
        /**
         * A section that accounts without rights may watch.
         */
        private boolean IsAudition;
        private boolean IsFinish;
        /**
         * Whether the first identity check is asked before this section plays.
         */
        private boolean IsPopFaceAtStart;
        /**
         * Last and furthest positions reached, in seconds.
         */
        private int LastStudyTime;
        private int MaxStudyTime;
        private String MP3Path;
        private String PdfH5Url;
        private String ShareLinkUrl;
        private List<VideoUrl> VideoList;
        /**
         * Seconds of viewing left (-1 none), and the learning window as epoch seconds (0 none);
         * an empty LimitDate means the window repeats daily.
         */
        private int LimitDuration = -1;
        private int LimitStartTime;
        private int LimitEndTime;
        private String LimitDate = "";

        public int getSectionId() {
            return SectionId;
        }

        public String getSectionName() {
            return SectionName;
        }

        public int getVideoId() {
            return VideoId;
        }

        public boolean isHasVideo() {
            return HasVideo;
        }

        public boolean isHasPractice() {
            return HasPractice;
        }

        public boolean isAudition() {
            return IsAudition;
        }

        public boolean isFinish() {
            return IsFinish;
        }

        public void setFinish(boolean finish) {
            IsFinish = finish;
        }

        public boolean isPopFaceAtStart() {
            return IsPopFaceAtStart;
        }

        public void setPopFaceAtStart(boolean popFaceAtStart) {
            IsPopFaceAtStart = popFaceAtStart;
        }

        public int getLastStudyTime() {
            return LastStudyTime;
        }

        public void setLastStudyTime(int lastStudyTime) {
            LastStudyTime = lastStudyTime;
        }

        public int getMaxStudyTime() {
            return MaxStudyTime;
        }

        public String getMP3Path() {
            return MP3Path;
        }

        public String getPdfH5Url() {
            return PdfH5Url;
        }

        public String getShareLinkUrl() {
            return ShareLinkUrl;
        }

        public List<VideoUrl> getVideoList() {
            return VideoList;
        }

        public int getLimitDuration() {
            return LimitDuration;
        }

        public void setLimitDuration(int limitDuration) {
            LimitDuration = limitDuration;
        }

        public int getLimitStartTime() {
            return LimitStartTime;
        }

        public int getLimitEndTime() {
            return LimitEndTime;
        }

        public String getLimitDate() {
            return LimitDate;
        }
    }

    /**
     * One definition of a section's video.
     */
    public static class VideoUrl {
        private String DefinitionName;
        private String URL;

        public String getDefinitionName() {
            return DefinitionName;
        }

        public String getURL() {
            return URL;
        }
    }
}
