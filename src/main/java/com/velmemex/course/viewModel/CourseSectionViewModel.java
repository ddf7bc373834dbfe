/*
 * Backs one section row in a course chapter list. The constructor takes the section bean and the
 * course and chapter ids, and marks the row as under maintenance when its learn-hour text equals a
 * string resource. The bound commands open the play screen on a given page or a knowledge web
 * page. The play-screen commands first run isNeedLimitDialog, which either shows a limit toast and
 * stops the navigation or lets it go on. getLimitLearnTime and isShowLimit turn the section's
 * limit timestamps into display text and a visibility flag.
 */
package com.velmemex.course.viewModel;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velmemex.base.activity.H5Activity;
import com.velmemex.base.utils.BuildConfigHelper;
import com.velmemex.course.R;
import com.velmemex.course.bean.AppIndexChapterListBean;
import com.velmemex.course.limit.VodLimitManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 课程章节
 */
public class CourseSectionViewModel<VM extends CourseBaseViewModel> extends MultiItemViewModel {

    /**
     * Format for the limit banner; getLimitLearnTime fills both %s placeholders, for example
     * "学习时间：每天09:30至17:30".
     */
    private static final String FORMAT_LIMIT_LEARN_TIME = "学习时间：%s至%s";

    public CourseBaseViewModel mViewModel;
    /**
     * Set once in the constructor; of the commands, only startPlayCommand checks it.
     */
    public ObservableBoolean isMaintain = new ObservableBoolean(false);
    public ObservableField<AppIndexChapterListBean.CSectionList> chapterInfo = new ObservableField<>();
    private Context context;
    private int capterPosition;

    /**
     * 课程id
     */
    private int mCourseId;
    /**
     * 章节id
     */
    private int mChapterId;

    /**
     * 播放视频
     */
    public BindingCommand chapterCommand = new BindingCommand(new BindingAction() {
        // Opens the play route on page index 0. lectureCommand and practiceCommand use the same
        // bundle with index 1 and 2.
        @Override
        public void call() {
            if (isNeedLimitDialog()) {
                return;
            }
            Bundle bundle = new Bundle();

            bundle.putInt("KEY_COURSE_ID", mCourseId);
            bundle.putInt("KEY_CHAPTER_ID", mChapterId);
            // The section id is read when the command runs, so the row must still hold its bean at
            // that time; requireNonNull throws otherwise.
            bundle.putInt("KEY_SECTION_ID", Objects.requireNonNull(chapterInfo.get()).getSectionId());
            // mCourseName is declared after the commands but is assigned in the constructor, so it
            // is already set when any command can run.
            bundle.putString("KEY_COURSE_NAME", mCourseName);
            bundle.putInt("KEY_COURSE_PAGE_INDEX", 0);
            ARouter.getInstance().build("/course/coursePlay").with(bundle).navigation();
        }
    });

    /**
     * 打开讲义
     */
    public BindingCommand lectureCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (isNeedLimitDialog()) {
                return;
            }
            Bundle bundle = new Bundle();

            bundle.putInt("KEY_COURSE_ID", mCourseId);
            bundle.putInt("KEY_CHAPTER_ID", mChapterId);
            bundle.putInt("KEY_SECTION_ID", Objects.requireNonNull(chapterInfo.get()).getSectionId());
            bundle.putString("KEY_COURSE_NAME", mCourseName);
            bundle.putInt("KEY_COURSE_PAGE_INDEX", 1);
            ARouter.getInstance().build("/course/coursePlay").with(bundle).navigation();

        }
    });


    /**
     * 打开后进入练习页面
     */
    public BindingCommand practiceCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (isNeedLimitDialog()) {
                return;
            }
            Bundle bundle = new Bundle();

            bundle.putInt("KEY_COURSE_ID", mCourseId);
            bundle.putInt("KEY_CHAPTER_ID", mChapterId);
            bundle.putInt("KEY_SECTION_ID", Objects.requireNonNull(chapterInfo.get()).getSectionId());
            bundle.putString("KEY_COURSE_NAME", mCourseName);
            bundle.putInt("KEY_COURSE_PAGE_INDEX", 2);
            ARouter.getInstance().build("/course/coursePlay").with(bundle).navigation();
        }
    });

    /**
     * 在知识点页面打开H5页面
     */
    public BindingCommand knowledgeCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The institution id comes from shared preferences and defaults to 0 when it was never
            // stored. Unlike the play commands, this path skips the limit check.
            int instId = SPUtils.getInstance().getInt("Training_Institution_Id", 0);
            String name = context == null ? "" : context.getResources().getString(R.string.app_name);
            // Only the section name is URI-encoded; the app name and the numeric ids go into the
            // query string as they are.
            String url = String.format("%s?sectionId=%s&title=%s&instId=%s&fromApp=%s&noNavbar=1", BuildConfigHelper.getKnowledgeUrl(), Objects.requireNonNull(chapterInfo.get()).getSectionId(), Uri.encode(Objects.requireNonNull(chapterInfo.get()).getSectionName()), instId, name);


            Bundle bundle = new Bundle();
            bundle.putString("H5Url", url);
            // Starts the web page through the inherited viewModel rather than through ARouter.
            viewModel.startActivity(H5Activity.class, bundle);

        }
    });

    public BindingCommand startPlayCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // A section under maintenance ignores this tap before the limit check runs.
            if (isMaintain.get()) return;
            if (isNeedLimitDialog()) {
                return;
            }

            Bundle bundle = new Bundle();

            bundle.putInt("KEY_COURSE_ID", mCourseId);
            bundle.putInt("KEY_CHAPTER_ID", mChapterId);
            bundle.putInt("KEY_SECTION_ID", Objects.requireNonNull(chapterInfo.get()).getSectionId());
            bundle.putString("KEY_COURSE_NAME", mCourseName);
            bundle.putInt("KEY_COURSE_PAGE_INDEX", 0);
            ARouter.getInstance().build("/course/coursePlay").with(bundle).navigation();
        }
    });
    private String mCourseName;

    /**
     * @param viewmodel
     * @param info        小节标题等信息
     */
    public CourseSectionViewModel(VM viewmodel, Context context, AppIndexChapterListBean.CSectionList info, int mCousId, int chapterId, int capterPosition, String courseName) {
        super(viewmodel);
        // The constructor calls context.getString directly, so a null context throws here, even
        // though knowledgeCommand later guards against null.
        chapterInfo.set(info);
        this.context = context;
        // Maintenance is detected by comparing the display text of the learn hours with the
        // course_video_maintain resource, not by a flag on the bean.
        if (TextUtils.equals(info.getTotalLearnHour(), context.getString(R.string.course_video_maintain))) {
            isMaintain.set(true);
        }

        this.capterPosition = capterPosition;

        this.mCourseId = mCousId;
        this.mChapterId = chapterId;
        this.mViewModel = viewmodel;

        mCourseName = courseName;
    }


    public int getCapterPosition() {
        return capterPosition;
    }


    public int getmCourseId() {
        return mCourseId;
    }

    public void setmCourseId(int mCourseId) {
        this.mCourseId = mCourseId;
    }

    public int getmChapterId() {
        return mChapterId;
    }

    public void setmChapterId(int mChapterId) {
        this.mChapterId = mChapterId;
    }

    /**
     * 生成限制学习时间 如：每天09:30至17:30 或 yyyy年MM月dd日 09:30至17:30
     *
     * @param startTime 开始时间 输入时间戳 单位秒
     * @param endTime   结束时间 输入时间戳 单位秒
     * @param desc      为空则展示每天的时间段 不为空则开始时间带年月日
     * @return 标题字符串
     */
    public String getLimitLearnTime(int startTime, int endTime, String desc) {
        // A zero timestamp on either side, or a start after the end, produces an empty string
        // instead of a range.
        if (startTime == 0 || endTime == 0) {
            return "";
        } else {
            if (startTime > endTime) {
                return "";
            }
        }

        String startTimeStr;
        String endTimeStr;
        if (TextUtils.isEmpty(desc)) {
            // Uses the device's default time zone. startTime * 1000L is computed in long, so
            // second-based ints convert to milliseconds without int overflow.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            // With an empty desc, both ends show only the time, and the start gets the "every day"
            // prefix, for example "每天09:30" and "17:30".
            startTimeStr = "每天" + simpleDateFormat.format(new Date(startTime * 1000L));
            endTimeStr = simpleDateFormat.format(new Date(endTime * 1000L));
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            startTimeStr = simpleDateFormat.format(new Date(startTime * 1000L));
            endTimeStr = simpleDateFormat.format(new Date(endTime * 1000L));
            //结束时间只显示 HH:mm
            // The date prefix "yyyy年MM月dd日 " is 12 characters (4 year digits, 年, 2, 月, 2, 日,
            // space), so substring(12) keeps only "HH:mm". This holds only while the year has four
            // digits.
            endTimeStr = endTimeStr.substring(12);
        }
        // With a desc, the start keeps its full date and the end has been cut to HH:mm, for
        // example "yyyy年MM月dd日 09:30" and "17:30".
        return String.format(FORMAT_LIMIT_LEARN_TIME, startTimeStr, endTimeStr);
    }

    /**
     * 判断课程是否需要限制学习 是则展示提示 不是继续执行代码
     *
     * @return true 需要限制 false不需要
     */
    private boolean isNeedLimitDialog() {
        // The field is initialised at declaration, so this check only covers a null field; a null
        // bean inside it would throw on the next line.
        if (chapterInfo == null) {
            return false;
        }
        //是否需要显示限制时长
        if (chapterInfo.get().getLimitDuration() == 0) {
            //展示限制时长提示
            showLimitToast(1, "");
            // A zero limit duration blocks playback outright with the type 1 message.
            return true;
        }

        // leftTime of 0 means the current moment gives no watch time under the start/end window,
        // so the navigation is stopped with the window text. Any other value lets the caller go
        // on.
        int leftTime = VodLimitManager.getLeftTime(chapterInfo.get().getLimitStartTime(), chapterInfo.get().getLimitEndTime());
        //表示需要限制
        if (leftTime == 0) {
            String desc = VodLimitManager.getStringTimeDuration(chapterInfo.get().getLimitStartTime(), chapterInfo.get().getLimitEndTime());
            KLog.e("限制:可观看时间段是:" + desc);
            //展示限制时间段提示
            showLimitToast(2, desc);
            return true;
        } else {
            return false;
        }
    }


    /**
     * 展示限制播放的提示
     *
     * @param limitType 限制播放类型 1:限制时长问题  2:限制可播放时间段问题
     * @param desc      提示描述语
     */
    private void showLimitToast(int limitType, String desc) {
        String title = "";
        if (limitType == 1) {
            title = context.getResources().getString(R.string.limit_time_duration_dialog_title);
        } else {
            // Expects desc to contain "##" and an end part of at least 11 characters; otherwise
            // the indexing or substring throws.
            String[] split = desc.split("##");
            //此处是:开始时间##结束时间
            //结束时间去掉前 11 个字符
            split[1] = split[1].substring(11);
            // The resource string must hold two placeholders, for the start and the trimmed end.
            title = String.format(context.getResources().getString(R.string.limit_time_clock_dialog_title), split[0], split[1]);
        }
        ToastUtils.showShort(title);
    }


    public boolean isShowLimit(int limitStartTime, int limitEndTime) {
        // Returns true only for a well-formed window. (0,0) gives false, (100,200) gives true, and
        // (200,100) or (0,200) give false.
        if (limitStartTime == 0 && limitEndTime == 0) {
            return false;
        } else if (limitStartTime > 0 && limitEndTime > 0 && limitEndTime > limitStartTime) {
            return true;
        } else {
            return false;
        }
    }
}
