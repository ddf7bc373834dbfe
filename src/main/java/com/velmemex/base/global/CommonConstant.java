/*
 * Gathers the integer codes and string names that the app shares: paper and video type codes,
 * paging defaults, configuration field names and status values for study records. All fields are
 * compile-time constants, so their values are inlined wherever they are used and never change at
 * run time. Several codes from different groups share the same number, so a value only has meaning
 * together with the field it was read from.
 */
package com.velmemex.base.global;

/**
 * @描述: 基础常量数据配置类
 */
public class CommonConstant {

    /**
     * This has the same text as SPKeyGlobal.USER_TOKEN, so either constant gives the identical key
     * "UserToken".
     */
    public static final String USER_TOKEN = "UserToken";

    /**
     * 考试详情中的type
     */
    public static final int KEY_OF_NORMAL_PAPER_TYPE = -1;
    public static final int KEY_OF_MOCK_PAPER_TYPE = 1;
    public static final int KEY_OF_TEST_PAPER_TYPE = 2;

    // 继续登录的key
    public static final String CONTINUE_LOGIN_KEY = "continue_login_key";
    public static final int DEFAULT_PAGE = 1;
    public static final int DEFAULT_PAGE_SIZE = 6;
    public static final String DEFAULT_DEFINITION_NAME = "高清";//默认清晰度名称
    /**
     * video type key  SectionType
     */
    public static final int VIDEO_TYPE_LIVE = 1;//直播
    public static final int VIDEO_TYPE_VOD = 2;//点播

    /**
     * 二次认证的直播和点播类型
     * 此处1和2值与直播和点播一致
     */
    public static final int VIDEO_TYPE_LIVE_POP_WINDOW = 1;
    public static final int VIDEO_TYPE_VOD_NORMAL_POP_WINDOW = 2;
    /* 点播二次认证的类型 */
    public static final int VIDEO_TYPE_VOD_ONLINE_POP_FACE = 3;
    /**
     * This shares the value 3 with VIDEO_TYPE_VOD_ONLINE_POP_FACE, so the two cannot be told apart
     * by value. A switch that lists both as case labels fails to compile because the labels are
     * duplicates.
     */
    public static final int VIDEO_TYPE_VOD_ONLINE_POP_WINDOW = 3;
    /**
     * 配置字段名
     */
    public static final String Field_Http_Token_Str = "HttpTokenStr";
    public static final String Field_Application_Id = "APPLICATION_ID";
    public static final String Field_Agreement = "AgreementUrl";
    public static final String Field_Privacy_Policy = "PrivacyPolicyUrl";
    public static final String Field_About_Us = "AboutUs";
    public static final String Field_Share_Logo = "ShareLogo";
    public static final String Field_Sdk_App_Id = "SdkAppId";
    public static final String Field_IsCustomized = "IsCustomized";
    //点播二次认证
    public static final String Field_Vod_Online_Check = "VodOnlineCheck";
    public static final String Field_Account_Type = "AccountType";
    public static final String Field_Multiple = "Multiple";
    public static final String Field_Base_Url = "BaseUrl";
    public static final String Field_KnowledgeUrl = "KnowledgeUrl";
    public static final String Field_H5_Material_Url = "H5MaterialUrl";
    public static final String Field_H5_Questions_Url = "H5QuestionsUrl";
    public static final String Field_H5_Intro_Exam_Url = "H5IntroExamUrl";
    public static final String Field_H5_Section_Exam_Url = "H5SectionExamUrl";
    public static final String Field_H5_News_Url = "H5NewsUrl";
    public static final String BASIC_SERVER_BASE_URL = "您自己换取userSig的业务服务器地址";
    /**
     * @use:本地配置信息
     */
    public static final String BuildConfigPath = "com.velmemex.educationapp.BuildConfig";

    public static final int NUMBER_ZERO = 0;
    public static final int NUMBER_ONE = 1;
    public static final int NUMBER_TWO = 2;
    public static final int NUMBER_THREE = 3;
    public static final int NUMBER_FOUR = 4;
    public static final int MessageType = 11;
    public static final int LOCATION_HANDLER_MSG = 0;

    /**
     * @use 学习记录状态，0为未完成，1为完成
     */
    public static final int VIEW_VIDEO_NOT_END = 0;
    /**
     * These 0/1 study-record codes overlap the 1–3 database codes below (VIEW_VIDEO_END and
     * VIEW_AUDIO_TYPE are both 1), so compare a field only against its own group.
     */
    public static final int VIEW_VIDEO_END = 1;

    /**
     * @use 数据库中状态，1为至少播放了一次，2为播放完了，3为下载完毕
     */
    public static final int VIEW_AUDIO_TYPE = 1;
    public static final int VIEW_VIDEO_TYPE = 2;
    public static final int VIEW_DOWNLOAD_TYPE = 3;
}
