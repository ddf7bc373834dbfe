package com.velmemex.base.bean;

import com.lidroid.xutils.http.HttpHandler;

/**
 * One video download: which video, where its file is saved and how far it got.
 */
public class DownloadInfoBean {
    private int videoId;
    private String fileSavePath;
    private HttpHandler.State state;
    /**
     * Bytes received so far and the file's whole length (-1 while unknown).
     */
    private long progress;
    private long fileLength = -1;

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public HttpHandler.State getState() {
        return state;
    }

    public void setState(HttpHandler.State state) {
        this.state = state;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }
}
