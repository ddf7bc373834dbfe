/*
 * Holds the extra fields a push notification carries, parsed from its JSON. The class has only
 * getters, so no code here sets the fields.
 */
package com.velmemex.educationapp.jpush;

/**
 * 极光推送通知附带的字段（notificationExtras 的 JSON）
 */
public class JPushResponse {

    /** 发出消息的机构 */
    private int TrainingInstitutionId;
    /** 消息id，直播消息时为直播id */
    private int MessageId;
    /** 1 提醒消息，2 直播消息，3 系统消息 */
    private int MessageType;
    /** 消息对象的名称；直播消息时为该直播的 LiveCourseModel JSON（课程id、班级id、直播名称、时间等），直播页由此读取 */
    private String ObjectName;

    public int getTrainingInstitutionId() {
        return TrainingInstitutionId;
    }

    public int getMessageId() {
        return MessageId;
    }

    /**
     * Compare against 1, 2 or 3 as listed on the field. For 2, getObjectName holds a live course
     * JSON rather than a plain name.
     */
    public int getMessageType() {
        return MessageType;
    }

    public String getObjectName() {
        return ObjectName;
    }
}
