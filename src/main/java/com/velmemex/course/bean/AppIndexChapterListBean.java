/*
 * Holds a chapter list in which each chapter has an id, a name and a list of sections. Each
 * section carries a name, learned and total hours, several content flags and an optional
 * learning-time window. The capitalized field names stand as they are and are read and written
 * only through the getters and setters. The class only holds data: nothing here validates,
 * converts or derives values.
 */
package com.velmemex.course.bean;

import java.util.List;

public class AppIndexChapterListBean {
    List<CChapterList> ChapterList;

    public List<CChapterList> getChapterList() {
        return ChapterList;
    }

    public void setChapterList(List<CChapterList> chapterList) {
        ChapterList = chapterList;
    }

    /**
     * One chapter; SectionList stays null until set, since no default is given.
     */
    public static class CChapterList {
        int ChapterId;
        String ChapterName;

        List<CSectionList> SectionList;

        public int getChapterId() {
            return ChapterId;
        }

        public void setChapterId(int chapterId) {
            ChapterId = chapterId;
        }

        public String getChapterName() {
            return ChapterName;
        }

        public void setChapterName(String chapterName) {
            ChapterName = chapterName;
        }

        public List<CSectionList> getSectionList() {
            return SectionList;
        }

        public void setSectionList(List<CSectionList> sectionList) {
            SectionList = sectionList;
        }
    }

    /**
     * One section of a chapter; unlike the other fields, the limit fields get explicit defaults
     * instead of Java's zero values.
     */
    public static class CSectionList {
        int SectionId;
        String SectionName;
        String LearnedHour;
        boolean HasLecture;
        boolean HasPractice;
        boolean HasKnowledgePoints;
        boolean IsNew;
        String TotalLearnHour;
        int LimitDuration = -1;//默认-1
        /**
         * A start or end of 0 is the input getLimitLearnTime in the course adapter turns into an
         * empty string, so these defaults produce no learning-time text through that method.
         */
        int LimitStartTime = 0;//有效学习时间 开始时间戳
        int LimitEndTime = 0;//有效学习时间 结束时间戳
        /**
         * getLimitDate returns this empty default until it is set; getLimitLearnTime shows hour
         * and minute only, with the 每天 prefix, for an empty value instead of full dates.
         */
        String LimitDate = "";//有效日期 空字符串表示 每日

        public String getLimitDate() {
            return LimitDate;
        }

        public void setLimitDate(String limitDate) {
            LimitDate = limitDate;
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

        public void setLimitStartTime(int limitStartTime) {
            LimitStartTime = limitStartTime;
        }

        public int getLimitEndTime() {
            return LimitEndTime;
        }

        public void setLimitEndTime(int limitEndTime) {
            LimitEndTime = limitEndTime;
        }

        public int getSectionId() {
            return SectionId;
        }

        public void setSectionId(int sectionId) {
            SectionId = sectionId;
        }

        public String getSectionName() {
            return SectionName;
        }

        public void setSectionName(String sectionName) {
            SectionName = sectionName;
        }

        public String getLearnedHour() {
            return LearnedHour;
        }

        public void setLearnedHour(String learnedHour) {
            LearnedHour = learnedHour;
        }

        public boolean isHasLecture() {
            return HasLecture;
        }

        public void setHasLecture(boolean hasLecture) {
            HasLecture = hasLecture;
        }

        public boolean isHasPractice() {
            return HasPractice;
        }

        public void setHasPractice(boolean hasPractice) {
            HasPractice = hasPractice;
        }

        /**
         * The accessor names drop the field's Is prefix: isNew and setNew read and write IsNew.
         */
        public boolean isNew() {
            return IsNew;
        }

        public void setNew(boolean aNew) {
            IsNew = aNew;
        }

        public String getTotalLearnHour() {
            return TotalLearnHour;
        }

        public void setTotalLearnHour(String totalLearnHour) {
            TotalLearnHour = totalLearnHour;
        }

        public boolean isHasKnowledgePoints() {
            return HasKnowledgePoints;
        }

        public void setHasKnowledgePoints(boolean hasKnowledgePoints) {
            HasKnowledgePoints = hasKnowledgePoints;
        }
    }
}
