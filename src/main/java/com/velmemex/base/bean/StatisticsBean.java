/*
 * Holds one viewing record as plain fields: the player side fills it through setters, heartbeat
 * answers add their keys through addKeyId, and the app reads back only the local id, section,
 * start and end times, watched seconds and keys. No field is checked or derived here, so every
 * value is kept exactly as it was set.
 */
package com.velmemex.base.bean;

import android.text.TextUtils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：一条本地学习统计记录,保存在本地并通过 vod/SynLocalStudyRecord 提交。
 * Times are "yyyy-MM-dd HH:mm:ss.SSS" text, TimeView is the watched seconds, KeyId holds the
 * heartbeat keys the server gave while this record was current.
 */
public class StatisticsBean {
    /**
     * Same type as the SuccessRecords of ErrorRecordsBean, whose answer lists the LocalIds the
     * server took; BigInteger holds ids of any size.
     */
    private BigInteger LocalId;
    private int UserId;
    private String UserName;
    private String Phone;
    private int ClassId;
    private String ClassName;
    private int CourseId;
    private String CourseName;
    private int CourseSectionId;
    private String CourseSectionName;
    private int VideoId;
    private int ViewWay;
    private int RecordTime;
    private int FromRecordTime;
    private int IsFinished;
    /**
     * StartTime and EndTime are plain text, so nothing here checks their format or that EndTime
     * comes after StartTime.
     */
    private String StartTime;
    private String EndTime;
    private int TimeView;
    private String Edition;
    private String DeviceType;
    private String DeviceSystemEdition;
    private String IpAddress;
    /**
     * Starts empty rather than null, so addKeyId and getKeyId work on a fresh record.
     */
    private List<String> KeyId = new ArrayList<>();

    /**
     * Adds a heartbeat key once. Returns false for an empty key or one already held.
     */
    public boolean addKeyId(String keyId) {
        // TextUtils.isEmpty rejects both null and "", and contains compares by equals, so adding
        // "k1" twice leaves one entry and the second call returns false.
        if (TextUtils.isEmpty(keyId) || KeyId.contains(keyId)) {
            return false;
        }
        // The key is appended at the end, so the list keeps the order in which keys arrived.
        KeyId.add(keyId);
        return true;
    }

    /**
     * Returns the held list itself, not a copy, so a caller that adds to it bypasses the empty and
     * duplicate checks of addKeyId.
     */
    public List<String> getKeyId() {
        return KeyId;
    }

    public BigInteger getLocalId() {
        return LocalId;
    }

    public void setLocalId(BigInteger localId) {
        LocalId = localId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setClassId(int classId) {
        ClassId = classId;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public void setCourseId(int courseId) {
        CourseId = courseId;
    }

    public void setCourseName(String courseName) {
        CourseName = courseName;
    }

    public int getCourseSectionId() {
        return CourseSectionId;
    }

    public void setCourseSectionId(int courseSectionId) {
        CourseSectionId = courseSectionId;
    }

    public void setCourseSectionName(String courseSectionName) {
        CourseSectionName = courseSectionName;
    }

    public void setVideoId(int videoId) {
        VideoId = videoId;
    }

    public void setViewWay(int viewWay) {
        ViewWay = viewWay;
    }

    public void setRecordTime(int recordTime) {
        RecordTime = recordTime;
    }

    public void setFromRecordTime(int fromRecordTime) {
        FromRecordTime = fromRecordTime;
    }

    public void setIsFinished(int isFinished) {
        IsFinished = isFinished;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public int getTimeView() {
        return TimeView;
    }

    public void setTimeView(int timeView) {
        TimeView = timeView;
    }

    public void setEdition(String edition) {
        Edition = edition;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public void setDeviceSystemEdition(String deviceSystemEdition) {
        DeviceSystemEdition = deviceSystemEdition;
    }

    public void setIpAddress(String ipAddress) {
        IpAddress = ipAddress;
    }

    @Override
    public String toString() {
        // Prints only the id, section, record and finish fields, times, watched seconds, keys and
        // IP address; user, class, course and device fields are left out.
        return "StatisticsBean{LocalId=" + LocalId + ", CourseSectionId=" + CourseSectionId
                + ", CourseSectionName=" + CourseSectionName + ", RecordTime=" + RecordTime
                + ", IsFinished=" + IsFinished + ", StartTime=" + StartTime + ", EndTime=" + EndTime
                + ", TimeView=" + TimeView + ", KeyId=" + KeyId + ", IpAddress=" + IpAddress + "}";
    }
}
