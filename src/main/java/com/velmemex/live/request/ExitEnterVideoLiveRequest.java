package com.velmemex.live.request;

import android.os.Build;

import com.velmemex.base.base.BaseRequest;

/**
 * Request body for Live/EnterVideoLive and Live/ExitVideoLive: which live (VideoId) the user
 * enters or leaves, and for an exit its type (1 periodic report, 2 leaving).
 */
public class ExitEnterVideoLiveRequest extends BaseRequest {

    private int VideoId;
    private int ExitType;
    private int ClassId;
    private int TrainingInstitutionId;
    private String Device;

    public void setVideoId(int videoId) {
        VideoId = videoId;
    }

    public void setExitType(int exitType) {
        ExitType = exitType;
    }

    public void setClassId(int classId) {
        ClassId = classId;
    }

    public void setTrainingInstitutionId(int trainingInstitutionId) {
        TrainingInstitutionId = trainingInstitutionId;
    }

    /**
     * 设备信息: the phone's maker and model.
     */
    public void setDevice() {
        Device = Build.MANUFACTURER + " " + Build.MODEL;
    }
}
