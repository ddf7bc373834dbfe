/*
 * Maps names of data-binding variables and bindable properties to integer ids, numbered
 * consecutively from 0 to 95 in name order. Binding code uses these ids in calls such as
 * setVariable or notifyPropertyChanged to say which variable or property changed, so a layout
 * variable named resetPwdViewModel is addressed by id 75.
 */
package com.velmemex.res;

public class BR {
  /**
   * Id 0 is the data-binding convention for "all properties", telling a binding to refresh every
   * bound expression instead of one.
   */
  public static final int _all = 0;

  public static final int aboutUsViewModel = 1;

  public static final int alertModel = 2;

  public static final int calendarVM = 3;

  public static final int catalogViewModel = 4;

  public static final int changeIdViewModel = 5;

  public static final int changePasswordViewModel = 6;

  public static final int changePhoneViewModel = 7;

  public static final int chapterPracticeViewModel = 8;

  public static final int childrenModel = 9;

  /**
   * The suffix 2 marks a separate variable name that gets its own id; it shares nothing with
   * childrenModel at id 9.
   */
  public static final int childrenModel2 = 10;

  public static final int choosePicViewModel = 11;

  public static final int chooseSchoolViewModel = 12;

  public static final int courseChapterNullViewModel = 13;

  public static final int courseChapterPlayNullViewModel = 14;

  public static final int courseChapterViewModel = 15;

  public static final int courseDetailViewModel = 16;

  public static final int courseDownloadViewModel = 17;

  public static final int courseListViewModel = 18;

  public static final int courseNameViewModel = 19;

  public static final int coursePlayChapterItemViewModel = 20;

  public static final int coursePlayLectureItemViewModel = 21;

  public static final int coursePlayPracticeItemViewModel = 22;

  public static final int coursePlaySectionViewModel = 23;

  public static final int coursePlayViewModel = 24;

  public static final int courseSectionViewModel = 25;

  public static final int courseViewModel = 26;

  public static final int dailyPracticeItemViewModel = 27;

  public static final int dailyPracticeViewModel = 28;

  public static final int downLoadViewModel = 29;

  public static final int downLoadedItemViewModel = 30;

  public static final int downLoadingItemViewModel = 31;

  public static final int downloadChildrenModel = 32;

  public static final int downloadGroupViewModel = 33;

  public static final int evaluationItemViewModel = 34;

  public static final int evaluationTitleItemViewModel = 35;

  public static final int evalutationDialogViewModel = 36;

  public static final int examBankViewModel = 37;

  public static final int examinationViewModel = 38;

  public static final int faceNewViewModel = 39;

  public static final int feedbackViewModel = 40;

  public static final int finishedVideoItemViewModel = 41;

  public static final int finishedVideoViewModel = 42;

  public static final int groupViewModel = 43;

  /**
   * Like childrenModel2, a distinct variable name with its own id, unrelated to groupViewModel at
   * id 43 except by name.
   */
  public static final int groupViewModel2 = 44;

  public static final int h5ActivityViewModel = 45;

  public static final int homeMenuItemViewModel = 46;

  public static final int homeViewModel = 47;

  public static final int itemVm = 48;

  public static final int lectureViewModel = 49;

  public static final int liveAskModel = 50;

  public static final int liveCourseModel = 51;

  public static final int livePPTModel = 52;

  public static final int livePlay2ViewModel = 53;

  public static final int livePlayChatViewModel = 54;

  public static final int livePlayDetailViewModel = 55;

  public static final int livePlayEavViewModel = 56;

  public static final int livePlayViewModel = 57;

  public static final int liveViewModel = 58;

  public static final int loginViewModel = 59;

  public static final int mainViewModel = 60;

  public static final int messageDetailViewModel = 61;

  public static final int messageItemViewModel = 62;

  public static final int messageViewModel = 63;

  public static final int monthViewModel = 64;

  public static final int moreCourseItemViewModel = 65;

  public static final int moreCourseViewModel = 66;

  public static final int netViewModel = 67;

  public static final int pagerItemModel = 68;

  public static final int paperListViewModel = 69;

  public static final int playActivityViewModel = 70;

  public static final int playLocalVideoViewModel = 71;

  public static final int playSettingViewModel = 72;

  public static final int practiceItemModel = 73;

  public static final int practiceViewModel = 74;

  /**
   * Layouts that declare a variable named resetPwdViewModel receive their ViewModel through this
   * id.
   */
  public static final int resetPwdViewModel = 75;

  public static final int sameAskModel = 76;

  public static final int scheduleVM = 77;

  public static final int shareItemViewModel = 78;

  public static final int shareViewModel = 79;

  public static final int statisticsViewModel = 80;

  public static final int submitAskDialogModel = 81;

  public static final int sweepCodeResultVm = 82;

  public static final int systemSettingViewModel = 83;

  public static final int testCourseNameViewModel = 84;

  public static final int testOrMockItemViewModel = 85;

  public static final int testOrMockViewModel = 86;

  public static final int topBarViewModel = 87;

  public static final int unFinishedVideoItemViewModel = 88;

  public static final int unFinishedVideoViewModel = 89;

  public static final int userClassItemViewModel = 90;

  public static final int userClassViewModel = 91;

  public static final int userInfoViewModel = 92;

  public static final int userViewModel = 93;

  public static final int videoListItem = 94;

  /**
   * The highest id; a new bindable name would get a number from its place in name order, which can
   * shift the ids of the names after it.
   */
  public static final int wrongOrCollectionQuestionsViewModel = 95;
}
