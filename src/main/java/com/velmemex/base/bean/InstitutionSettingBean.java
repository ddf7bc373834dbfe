package com.velmemex.base.bean;

/**
 * Answer of Training/GetSchoolConfig: the school's switches for the course player.
 */
public class InstitutionSettingBean {
    /**
     * When true, finished sections do not use up the viewing-time budget.
     */
    private boolean RemoveRepeatByIsFinished;
    /**
     * Whether students may download videos.
     */
    private boolean IsDownloadVideo;

    public boolean isRemoveRepeatByIsFinished() {
        return RemoveRepeatByIsFinished;
    }

    public boolean isDownloadVideo() {
        return IsDownloadVideo;
    }
}
