/*
 * Names the keys under which user, login, class, playback and institution values are saved and
 * read back, with two nested classes that group the course and settings keys. Every key is a
 * compile-time string constant, and a saved value is found again only under its exact text, so
 * editing a value leaves data saved under the old text out of reach. Nesting changes only the Java
 * name and not the key: Setting.IsPushOn is stored as plain "IsPushOn", so a top-level key with
 * that text would clash with it.
 */
package com.velmemex.base.global;

public class SPKeyGlobal {
	public static final String FIRST_LOGIN = "first_login"; // 登录
	public static final String USER_PASSWORD = "user_password";
	/**
	 * This has the same text as CommonConstant.USER_TOKEN, so both point at the one "UserToken"
	 * entry.
	 */
	public static final String USER_TOKEN = "UserToken";
	public static final String USER_ID = "userId";
	/**
	 * 是否连续登陆
	 */
	public static final String CONTINUE_LOGIN = "continue_login";
	public static final String AGREE_Agreement = "agree_agreement";
	/**
	 * 用户信息的KEY
	 */
  public static final String USER_tLiveSig = "user_tivesig";
	public static final String USER_CardNo = "user_cardno";
	public static final String USER_REAL_NAME = "user_realname";
	public static final String USER_PHONE = "user_phone";
	public static final String USER_PICURL = "user_picurl";
	public static final String USER_SEX = "user_sex";
	public static final String USER_BIRTHDAY = "user_birthday";
	public static final String USER_AGE = "user_age";
	public static final String SCHOOL_NAME = "School_Name";
	/**
	 * Its text is "institution_id", a separate key from TRAINING_INSTITUTION_ID
	 * ("Training_Institution_Id"), so the two ids are stored independently.
	 */
	public static final String USER_CURRENT_TRAINING_ID = "institution_id";

	/**
	 * 当前选择的班级
	 */
	public static final String USER_SELECT_CLASS_NAME = "select_class_name";
	/**
	 * The value ends in a capital "Id", unlike Course.USER_SELECT_COURSE_ID ("select_course_id"),
	 * and case counts in lookups.
	 */
	public static final String USER_SELECT_CLASS_ID = "select_class_Id";
	public static final String USER_POP_WINDOW_LIST = "user_pop_window_list";
	public static final String PLAY_TYPE = "PLAY_TYPE";//视频播放方式
	public static final String PLAY_SPEED = "PLAY_SPEED";//播放速度

	public static final String RELOGIN_FRESH_VIEW_KEY = "RELOGIN_FRESH_VIEW_KEY";
	public static final String USER_ORI_PASSWORD = "user_ori_password";
	/**
	 * 月份变化时刷新数据的key
	 */
	public static final String REFRESH_MONTH_KEY = "month_change";
  public static final String TRAINING_INSTITUTION_ID = "Training_Institution_Id";
  public static final String TRAINING_LOGO = "Training_Logo";
  public static final String TRAINING_WATER_MARKING = "Training_Water_Marking";
  public static final String DAILY_PRACTICE_COURSE_ID = "Daily_practice_course_id";
  /**
   * 储存视频清晰度
   */
  public static final String DEFINITION = "Definiation";
  /*
  清晰度列表
   */
  public static final String DEFINITION_LIST = "Definiation_List";
    /*
    账号禁用的KEY
     */
    public static final String ACCOUNT_INVALIDATION_KEY = "ACCOUNT_INVALIDATION_KEY";

    /**
     * Groups the course-selection keys, which are reached as SPKeyGlobal.Course.<name>, while the
     * stored key is still just the string value.
     */
    public static class Course {
        /**
         * 选择的课件ID
         */
        public static final String USER_SELECT_COURSE_ID = "select_course_id";
        /**
         * 选择的课件Name
         */
        public static final String USER_SELECT_COURSE_NAME = "select_course_name";
        // 统计本地学习的数据
        public static final String USER_LOCAL_STATISTICS = "user_local_statistics";
    }
    /**
     * @描述: Setting界面的key
     */
    public static class Setting {
        /*
         * 是否消息接收
         */
        public static final String IsPushOn = "IsPushOn";
        /*
         * wifi状态下是否自动下载
         */
        public static final String IsWifiDownload = "IsWifiDownload";
        /*
         * 手机网络下是否播放
         */
        public static final String IsMobilePlay = "IsMobilePlay";
        /*
         * 是否跳过片头
         */
        public static final String IsJumpHead = "IsJumpHead";
        /*
         * 是否自动播放
         */
        public static final String IsAutoPlay = "IsAutoPlay";
    }
}
