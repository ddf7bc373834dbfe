/*
 * Holds the string keys under which screens put extras into a bundle and read them back, grouped
 * into blocks by the screen or feature they serve. Every field is a public static final String set
 * from a literal, so it is a compile-time constant that Java copies into each class that
 * references it, and changing a value means recompiling those classes. Keys match by exact text,
 * case included, so two fields with the same value would overwrite each other in one bundle.
 */
package com.velmemex.base.global;

/**
 * @描述: Bundle常量
 */
public class BundleKey {
    /**
     * 打开课件的key值
     */
    public static final String BUNDLE_KEY_COURSE_ID = "CourseId";
    public static final String BUNDLE_KEY_SECTION_ID = "sectionId";
    public static final String BUNDLE_KEY_CLASS_ID = "classId";
    public static final String BUNDLE_KEY_TITLE = "title";
    public static final String BUNDLE_KEY_IS_AUDITION = "IsAudition";
    public static final String BUNDLE_KEY_SECTION_NAME = "sectionName";
    public static final String BUNDLE_KEY_SHOW_ANSWER = "showAnswer";

    /*
     * 打开免费图书的key值
     */
    public static final String BUNDLE_KEY_H5_URL = "H5Url";

    /*
     * 打开考试试卷详情的key值
     */
    public static final String BUNDLE_KEY_PAPER_ID = "PaperId";
    public static final String BUNDLE_KEY_SHOW_TYPE = "ShowType";

    /*
     * 打开直播的key值
     */
    public static final String BUNDLE_KEY_LIVE_ID = "LiveId";
    public static final String BUNDLE_KEY_LIVE_TIME = "LiveTime";
    public static final String BUNDLE_KEY_LIVE_NAME = "LiveName";
    public static final String BUNDLE_KEY_LIVE_STATUS = "LiveStatus";
    public static final String BUNDLE_KEY_LIVE_PATH = "LivePath";
    public static final String BUNDLE_KEY_LIVE_PPT_URL = "ppt_url";
    public static final String FLAG = "Flag";
    public static final String STATUS_BAR_COLOR = "status_bar_color";
  public static final String BUNDLE_KEY_BUNDLE = "bundle_key_bundle";
  public static final String BUNDLE_KEY_CALL_PAPER_LIST_TYPE = "paperType";
  public static final String BUNDLE_KEY_QUESTION_TYPE = "QuestionType";

  public static final String BUNDLE_KEY_IS_UNION_LIVE = "IsUnionLive";

  public static final String BUNDLE_KEY_CONTENT_JPUSH = "pushContent";
    /**
     * The plain value "Type" is its own entry, apart from "ShowType", "QuestionType" and
     * "MessageType".
     */
    public static final String BUNDLE_KEY_TYPE = "Type";
    public static final String BUNDLE_KEY_MESSAGE_TYPE = "MessageType";
    public static final String BUNDLE_KEY_MESSAGE_ID = "MessageId";
    public static final String BUNDLE_KEY_MESSAGE_POSITION = "MessagePosition";
    /**
     * The stored text is "isFromJPush", which does not match the field name, so senders and
     * readers must both go through the constant rather than a spelled-out key.
     */
    public static final String BUNDLE_KEY_FROM_JPUSH = "isFromJPush";
    public static final String BUNDLE_KEY_TOP_MESSAGE = "TopMessage";
    public static final String BUNDLE_KEY_TOP_TEACHER_NAME = "TopTeacherName";
    public static final String BUNDLE_KEY_TOP_TEACHER_IMG = "TopTeacherImg";

    /**
     * 在相应路径跳转的时候是否需要创建自己
     */
    public static final String BUNDLE_KEY_HAS_CREATE = "hasCreate";

    public static final String BUNDLE_KEY_SHARE_TITLE = "ShareTitle";
    public static final String BUNDLE_KEY_SHARE_CONTENT = "ShareContent";
    public static final String BUNDLE_KEY_SHARE_LINK = "ShareLink";
    /**
     * The value "ClassId" is a separate key from BUNDLE_KEY_CLASS_ID ("classId") because lookups
     * compare exact text, case included, so an id put under one and read under the other is not
     * found.
     */
    public static final String BUNDLE_KEY_SHARE_CLASS_ID = "ClassId";

    /**
     * jpush bundle
     */
    public static final String JPUSH_BUNDLE_EXTRA = "JPUSH_BUNDLE_EXTRA";
    public static final String JPUSH_RESPONSE = "JPushResponse";

    /**
     * 是否为练习模式
     */
    public static final String BUNDLE_KEY_IS_PRACTICE = "is_practice";

    /**
     * 二维码扫码跳转的Bundle 存储值的string
     */
    public static final String SWEEP_CODE_RESULT_CODE_TYPE = "codeType";
    public static final String SWEEP_CODE_RESULT_FAIL_MSG = "fileMsg";
    /**
     * The SWEEP_CODE_* values do not repeat their constant names (the fail-message key is the text
     * "fileMsg"), so both sides of a transfer must use these constants.
     */
    public static final String SWEEP_CODE_INFO = "sweep_code_info";
    /**
     * 用于标志是否刷新学习记录
     */
    public static final String FRESH_RECENT_STUDY = "fresh_recent_study";
    /**
     * 跳转到H5直接显示该标题
     */
    public static final String BUNDLE_KEY_SHOW_TITLE = "showTitle";
    public static final String BUNDLE_KEY_SKIP_URL = "skip_url";
    public static final String BUNDLE_KEY_SKIP_DAILY = "skip_daily";
    /**
     * The POP_RECOGNITION_WINDOW_* keys use short, generic values such as "tag" and "success", so
     * any other key added with the same text would share their slot in a bundle.
     */
    public static final String POP_RECOGNITION_WINDOW_KEY = "keyId";
    public static final String POP_RECOGNITION_WINDOW_TAG = "tag";
    public static final String POP_RECOGNITION_WINDOW_SUCCESS = "success";
    public static final String POP_RECOGNITION_WINDOW_SUBMITS_KEY = "submits";

    /* 二次认证所需的key值 */
    public static final String BUNDLE_KEY_VIDEO_ONLINE_CHECK_ID = "bundle_key_video_online_check_id";
    public static final String BUNDLE_KEY_VIDEO_RECORD_TIME = "bundle_key_video_record_time";
    public static final String BUNDLE_KEY_VIDEO_TYPE = "bundle_key_video_type";

    /**
     * 提交类型
     */
    public static final String BUNDLE_KEY_SUBMIT_TYPE = "bundle_key_submit_type";


    /*
     * 机构ID的key值
     */
    public static final String BUNDLE_KEY_SCHOOL_ID = "bundle_key_school_id";

}
