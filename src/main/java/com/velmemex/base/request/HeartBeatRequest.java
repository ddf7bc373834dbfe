package com.velmemex.base.request;

import com.velmemex.base.base.BaseRequest;

/**
 * Request body for vod/HeartBeat: one beat of a section's viewing. KeyId is empty on entering and
 * the server's key afterwards; Progress is the position in seconds; SourceType 2 is Android;
 * WatchViewType 1 audio, 2 network video, 3 downloaded video; SubmitType 0 enter or online, 1
 * pause or stop, 2 finished.
 */
public class HeartBeatRequest extends BaseRequest {
    public int ClassId;
    public int CourseId;
    public int SectionId;
    public String KeyId;
    public int Progress;
    public int SourceType;
    public int WatchViewType;
    public int SubmitType;

    public HeartBeatRequest(String token, int classId, int courseId, int sectionId, String keyId, int progress, int sourceType, int watchViewType, int submitType) {
        super(token);
        this.ClassId = classId;
        this.CourseId = courseId;
        this.SectionId = sectionId;
        this.KeyId = keyId;
        this.Progress = progress;
        this.SourceType = sourceType;
        this.WatchViewType = watchViewType;
        this.SubmitType = submitType;
    }
}
