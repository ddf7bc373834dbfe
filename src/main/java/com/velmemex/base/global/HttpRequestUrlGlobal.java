/*
 * Builds the relative request paths for server calls by joining a private segment prefix that ends
 * in "/" with an action name, so ACCOUNT + "Login" gives "Account/Login". Both operands are
 * constant strings, so each join happens at compile time and every public field is a compile-time
 * constant inlined into its callers. The paths carry no host and no leading slash, so they are
 * meant to follow some base address. Segment and action text is kept exactly as written, letter
 * case included.
 */
package com.velmemex.base.global;

/**
 * @描述: 请求URL路径集合
 */
public class HttpRequestUrlGlobal {
	/**
	 * The prefixes are private, so outside code sees only the finished paths. Editing one here
	 * renames the segment of every public path built from it: changing COURSE moves all the
	 * Course/ calls at once.
	 */
	private static final String ACCOUNT = "Account/";
	private static final String USER="User/";
	/**
	 * COURSE also prefixes GET_PRACTICE_AND_EXAM_INDEX, so that paper-count call goes to
	 * "Course/GetPaperCountAndPracticePerDay" and not under TestPaper/.
	 */
	private static final String COURSE="Course/";
	private static final String SYSTEM="System/";
	private static final String LIVE="Live/";
	private static final String EXAM = "Exam/";
	/**
	 * VIDEO ("video/") and VOD ("vod/") are two different segments, and both are lowercase, unlike
	 * most of the others.
	 */
	private static final String VIDEO = "video/";
	private static final String TRAINING = "Training/";
	private static final String USER_CENTER = "UserCenter/";
	private static final String EVALUATION = "Evaluation/";
	/**
	 * PAPER is "TestPaper/", so GET_DAILY_LIST becomes "TestPaper/getDailyPractice", with a
	 * lowercase action.
	 */
	private static final String PAPER = "TestPaper/";
	/**
	 * POST_HEART_BEAT and SYN_LOCAL_STUDY_RECORD spell "vod/" as a literal instead of using this
	 * prefix, so editing VOD does not move them. STUDENT_DOWNLOAD_VIDEO does use the prefix.
	 */
	private static final String VOD = "vod/";
	private static final String SETTING = "Setting/";
	private static final String MESSAGE = "Message/";
	private static final String CLASS = "Class/";
	/**
	 * This is lowercase as well, so SCAN_MESSAGE and SCAN_MESSAGE_SUBMIT resolve to
	 * "attendance/GetCheckInInfo" and "attendance/SubmitCheckInInfo".
	 */
	private static final String ATTENDANCE = "attendance/";

	//登录
	public static final String LOGIN = ACCOUNT+"Login";
	//签到路径
	public static final String SIGN_IN = USER+"SignIn";
  /**
   * This resolves to "Account/GetPhoneIdentifyCode". The action text differs from the field name,
   * so read the server name from the literal.
   */
  public static final String GET_VERIFICATION_CODE = ACCOUNT+"GetPhoneIdentifyCode";
  //重设密码
  public static final String RESET_PASSWORD = ACCOUNT+"UpdatePsw";

	/**
	 * 获取签到数据
	 */
	public static final String GET_USER_SIGN_IN_DATA = USER+"GetSignInData";
	///获取用户所有班级
	public static final String GET_MY_CLASS_LIST = USER+"GetMyClassList";
	///获取班级课程
	public static final String GET_CLASS_COURSE_INFO_BY_CLASS_ID = COURSE+"GetClassCourseInfo";
	///获取班级配置是否隐藏报表
	public static final String GET_CLASS_CONFIG = CLASS +"GetClassConfig";
	// 获取试卷列表
	public static final String GET_PAPER = PAPER+"GetTestPaperList";
	//获取轮播图片
	public static final String GET_APP_BANNER = ACCOUNT+"GetAppBanners";
	//获取首页章节列表
	public static final String GET_APP_INDEX_CHAPTER_LIST_ID =  COURSE+"GetAppIndexChapterList";

  //获取每日一练
  public static final String GET_DAILY_LIST = PAPER+"getDailyPractice";
	///获取直播列表
	public static final String GET_COURSE_HAS_LIVE_LIST = COURSE+"GetCourseHasLiveList";
	//根据课件ID获取课件数据列表
	public static final String GET_COURSE_WARE_LIST_BY_COURSE_ID = COURSE+"GetCourseWareList";
	//课件跳转下载或在线观看
	public static final String GET_COURSE_WARE_INFO = COURSE+"GetCourseWareInfo";
	/**
	 * 根据课ID获取课件类别
	 */
	public static final String GET_COURSE_INFO_BY_COURSE_ID = COURSE+"GetCourseInfo";
	/**
	 * 获取首页图标
	 */
	public static final String GET_APP_INDEX_ICONS = ACCOUNT+"GetAppIndexIcons";
	/**
	 * 获取考试安排列表
	 */
	public static final String GET_EXAM_CALENDAR_LIST = EXAM+"GetExamArrangmentList";
	/**
	 * 获取用户收藏和错题
	 */
	public static final String GET_WRONG_OR_COLLECTION = USER+"GetUserCollectAndWrongList";
	/**
	 * 提交反馈信息
	 */
	public static final String INSERT_FEED_BACK = SETTING+"InsertFeedBack";
	/**
	 * 提交用户选择班级信息
	 */
	public static final String SUBMIT_USER_SELECT_CLASS = COURSE + "SubmitSelectedClass";
	/**
	 * 点击某一天，获取课件和直播
	 */
	public static final String GET_COURSE_BY_DATE = COURSE + "GetCourseByDate";
	/**
	 * 获取练习列表
	 */
	public static final String GET_PRACTICE_LIST = PAPER + "GetPracticeList";
	/**
	 * 获取下载视频的接口
	 */
	public static final String DOWNLOAD_VIDEO = VIDEO + "DownLoadVideo";
	/**
	 * 学员获取下载视频的接口
	 */
	public static final String STUDENT_DOWNLOAD_VIDEO = VOD + "StudentDownLoadVideo";
	/**
	 * 进入点播
	 */
	public static final String GET_ENTER_VIDEO_BY_SECTION_ID = VIDEO + "EnterVideo";
	/**
	 * 获取试卷数量和每日一练
	 */
	public static final String GET_PRACTICE_AND_EXAM_INDEX = COURSE+"GetPaperCountAndPracticePerDay";
	/**
	 * 提交点播心跳
	 */
	public static final String POST_HEART_BEAT = "vod/HeartBeat";
	/**
	 * 提交离线记录
	 */
	public static final String SYN_LOCAL_STUDY_RECORD = "vod/SynLocalStudyRecord";
	/**
	 * 提交直播确认
	 */
	public static final String SUBMIT_LIVE_CONFIRM = LIVE+"SubmitLiveConfirm";
	/**
	 * 提交弹窗认证结果
	 */
	public static final String SUBMIT_POP_WINDOW = SYSTEM+"SubmitPopWindow";
	/**
	 * 人脸比对
	 */
	public static final String COMPARE_FACE = SYSTEM+"CompareFace";
	/**
	 * 提交点播二次认证
	 */
	public static final String SUBMIT_VOD_ONLINE_CHECK = USER+"SubmitVodOnlineCheck";
	/**
	 * 根据条件获取一些公告信息
	 */
	public static final String GET_MESSAGE_LIST = MESSAGE  + "GetMessageList";
	/**
	 * 删除消息
	 */
	public static final String DELETE_MESSAGE = MESSAGE + "DeleteMessage";
	/**
	 * 获取公告详情信息
	 */
	public static final String GET_MESSAGE_DETAIL = MESSAGE + "GetMessageDetail";
	/**
	 * 获取错题本消息详情
	 */
	public static final String GET_ERROR_QUESTION_MESSAGE_DETAIL = MESSAGE + "CorrectionMessageDetail";
  /**
   * 获取应用的最新版本的信息进行判断
   */
  public static final String GET_ANDROID_VERSION = SYSTEM + "GetAndroidVersion";
  //上报崩溃信息
  public static final String REPORT_CRASH_TO_DATA_BASE = SYSTEM + "ReportAppCrash";
  /**
   * 退出直播
   */
  public static final String EXIT_VIDEO_LIVE = LIVE + "ExitVideoLive";
  /**
   * 退出点播
   */
  public static final String GET_EXIT_VIDEO_BY_SECTION_ID = VIDEO + "ExitVideo";
  /**
   * 进入直播
   */
  public static final String ENTER_VIDEO_LIVE = LIVE + "EnterVideoLive";
  /**
   * 获得视频支持的清晰度
   */
  public static final String GET_DEFINITION = SYSTEM + "GetVideoDefinition";



  /**
   * 获取用户所在培训机构所有的机构信息
   */
  public static final String GET_ALL_INSTITUTION = TRAINING + "GetUserTrainingInstitution";
  /**
   * This resolves to "Training/SubmitUserChoosedInstitution", the submit counterpart of
   * GET_ALL_INSTITUTION.
   */
  public static final String SUBMIT_USER_INSTITUTION = TRAINING+"SubmitUserChoosedInstitution";
  /**
   * 获取机构设置信息
   */
  public static final String GET_INSTITUTION_SETTING = TRAINING+"GetSchoolConfig";
 /**
  * 获取直播视频列表
  */
  public static final String GET_LIVE_VIDEO_LIST = LIVE + "GetVideos";
  /**
   * 获取更多聊天记录
   */
  public static final String GET_MORE_RECORDS = LIVE + "GetChatMessages";
  /**
   * This reads "Live/SameAsks". GET_SAME_ASK, SUBMIT_SAME_ASK_CONTENT and SUBMIT_SAME_ASK_COUNT
   * are three separate actions under the same Live/ segment.
   */
  public static final String GET_SAME_ASK = LIVE +"SameAsks";

  public static final String SUBMIT_SAME_ASK_CONTENT = LIVE + "SubmitSameAskContent";

  /**
   * 获取VAS状态
   */
  public static final String GET_VAS_STATUS = TRAINING + "GetVASStatus";
  /**
   * 提交同问数
   */
  public static final String SUBMIT_SAME_ASK_COUNT = LIVE + "SubmitSameAskCount";
  /**
   * 获取课程权限
   */
  public static final String GET_COURSE_PERMISSION = USER + "GetCoursePermission";
  /**
   * 学习曲线
   */
  public static final String GET_MY_STUDY_STATISTICS = USER_CENTER + "GetLearnCurves";
  /**
   * 获取机构LOGO和水印配置
   */
  public static final String GET_TRAINING_LOGO_AND_WATERMARKING = TRAINING + "GetTrainingLogo";
  /**
   * 课件评价列表和提交
   */
  public static final String GET_EVALUATION_LIST = EVALUATION + "GetCourseEvaluationList";
  /**
   * This resolves to "Evaluation/CommitCourseEvaluation".
   */
  public static final String SUBMIT_EVALUATION = EVALUATION + "CommitCourseEvaluation";

  /**
   * 获取最近考试和学习记录
   */
	public static final String GET_RECENT_EXAM = EXAM + "GetRecentExamForApp";
	/**
	 * Exam and study history come from different segments: this path is
	 * "User/GetRecentStudyForApp", while GET_RECENT_EXAM is "Exam/GetRecentExamForApp".
	 */
	public static final String GET_RECENT_STUDY = USER + "GetRecentStudyForApp";
	public static final String SCAN_MESSAGE = ATTENDANCE + "GetCheckInInfo";
  public static final String SCAN_MESSAGE_SUBMIT = ATTENDANCE + "SubmitCheckInInfo";
    /**
     * 提交消息状态
     */
    public static final String SUBMIT_STATUS = MESSAGE + "SubmitStatus";
    /**
     * 删除公告
     */
    public static final String DELETE_SYSTEM_MESSAGE = MESSAGE + "DeleteSystemMessage";
}
