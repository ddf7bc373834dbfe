/*
 * Drives a course playback screen. On open it checks course permission, then loads class settings,
 * the courseware catalog and institution settings in a chained sequence. A chosen section then
 * plays as an MP3, a downloaded file or an online video through one TXVodPlayer. Player events,
 * seek-bar drags and touch gestures update shared progress fields. Those fields feed study
 * heartbeats to the server, a local statistics record, random identity confirmations and
 * viewing-time limits. isCanSubmit gates every heartbeat; each new start clears it, and it is
 * re-enabled once the start-of-play checks pass. A tabbed pager hosts catalog, lecture and
 * practice pages, and a web-socket service broadcasts online check requests into the screen.
 */
package com.velmemex.course.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lidroid.xutils.http.HttpHandler;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.velmemex.base.base.BaseObserver;
import com.velmemex.base.bean.CourseWareBean;
import com.velmemex.base.bean.DownloadInfoBean;
import com.velmemex.base.bean.HeartBeatBean;
import com.velmemex.base.bean.InstitutionSettingBean;
import com.velmemex.base.download.DownloadService;
import com.velmemex.base.global.CommonConstant;
import com.velmemex.base.network.NetType;
import com.velmemex.base.network.Network;
import com.velmemex.base.network.NetworkManager;
import com.velmemex.base.request.HeartBeatRequest;
import com.velmemex.base.service.MineBaseService;
import com.velmemex.base.share.ShareActivity;
import com.velmemex.base.statistics.LocalStatisticsManager;
import com.velmemex.base.utils.BuildConfigHelper;
import com.velmemex.base.utils.DensityUtil;
import com.velmemex.base.utils.Internet;
import com.velmemex.base.utils.RetrofitClient;
import com.velmemex.base.utils.SettingUtils;
import com.velmemex.base.utils.UserClassInfoUtils;
import com.velmemex.base.utils.UserInfoUtils;
import com.velmemex.course.BR;
import com.velmemex.course.R;
import com.velmemex.course.Utils.CourseUtils;
import com.velmemex.course.bean.ClassConfigResponse;
import com.velmemex.course.bean.CourseAuthResp;
import com.velmemex.course.confirm.BaseConfirmAction;
import com.velmemex.course.confirm.ConfirmManager;
import com.velmemex.course.databinding.ActivityCoursePlayBinding;
import com.velmemex.course.fragment.CourseCatalogFragment;
import com.velmemex.course.fragment.CourseLectureFragment;
import com.velmemex.course.fragment.CoursePracticeFragment;
import com.velmemex.course.limit.IVodLimitCallback;
import com.velmemex.course.limit.TimeClockLimit;
import com.velmemex.course.limit.TimeDurationLimit;
import com.velmemex.course.limit.VodLimitManager;
import com.velmemex.course.request.ClassConfigRequest;
import com.velmemex.course.request.CourseAuthReq;
import com.velmemex.course.request.CourseWareListRequest;
import com.velmemex.course.request.GetInstitutionSetting;
import com.velmemex.course.service.CourseService;
import com.velmemex.course.service.CourseWebSocketService;
import com.velmemex.course.viewModel.course.CoursePlayActivityViewModel;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.base.AppManager;
import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.MaterialDialogUtils;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.StringUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 课程播放页面
 */
@Route(path = "/course/coursePlay")
public class CoursePlayActivity extends BaseActivity<ActivityCoursePlayBinding, CoursePlayActivityViewModel> implements CourseCatalogFragment.ActionListener, ITXVodPlayListener, CoursePlayActivityViewModel.VideoActionListener, GestureDetector.OnGestureListener, View.OnTouchListener {

    public NBSTraceUnit _nbs_trace;

    /**
     * Pager fragments. initFragment creates them, and they are addressed by the PAGE_INDEX_*
     * constants in the order chapter, lecture, practice.
     */
    CourseCatalogFragment catalogFragment;
    CourseLectureFragment lectureFragment;
    CoursePracticeFragment practiceFragment;
    ViewPager viewPager;
    /**
     * Section being played or shown. startPlayWithAuth sets it, startPlayWithNoAuth sets it for a
     * locked section, and showCanNotPlayUI clears it. Heartbeat, limit and share paths return
     * early while it is null; getBundle reads it without a check.
     */
    CourseWareBean.CourseSection currentSection;

    private static final String TAG = "NewCoursePlayActivity";

    /**
     * Tab titles, in the same order as the fragments list and the PAGE_INDEX_* constants. The
     * navigator adapter takes its tab count from this array's length.
     */
    private final int[] title = {R.string.course_section_chapter, R.string.course_section_lecture, R.string.course_section_exercise};
    private static final int PAGE_INDEX_CHAPTER = 0;
    private static final int PAGE_INDEX_LECTURE = 1;
    private static final int PAGE_INDEX_PRACTICE = 2;
    /**
     * Route extras filled by the ARouter inject call in initLocalData. pageIndex picks the
     * starting tab and is negated by showCanNotPlayUI. sectionId and chapterId are handed to the
     * catalog and to the courseware request.
     */
    @Autowired
    public int pageIndex;
    @Autowired
    public int courseId;
    @Autowired
    public String courseName;
    @Autowired
    public int sectionId;
    @Autowired
    public int chapterId;

    private static final int MESSAGE_ENTER_VIDEO = 1;
    private static final int MESSAGE_ONLINE_VIDEO = 2;
    private static final int MESSAGE_EXIT_VIDEO = 3;
    private static final int MESSAGE_VISIBLE_BAR = 4;
    private static final int MESSAGE_INVISIBLE_BAR = 5;

    private static final int MESSAGE_SHOW_SOCKET_WINDOW = 6;
    /**
     * Milliseconds between online heartbeats, so one request goes out about every 20 seconds while
     * the chain runs.
     */
    private static final int VIDEO_HEART_BEAT_INTERVAL = 20000;
    /**
     * Class id captured once in initLocalData and sent with every heartbeat. The permission,
     * config and bundle code reads the stored selection afresh instead.
     */
    private int userSelectedClassId;
    /**
     * Catalog indices of the current section inside modelList. Only changeSection writes them.
     * They locate the entry whose last study time, finish flag and face flag are updated on
     * completion or on switching.
     */
    private int currentGroupPosition;
    private int currentChildPosition;
    private List<Fragment> fragments = new ArrayList<>();
    private MaterialDialogUtils dialogUtils;
    /**
     * True for video mode, false for audio (MP3) mode. It is seeded from the saved user preference
     * in initLocalData and changed by changeVideoPlayMode.
     */
    private boolean isCurrentVideoPlayMode = true;
    /**
     * Set once the user agrees to keep playing over mobile data. After that, neither the
     * play-start check nor the network observer shows the mobile-data dialog again.
     */
    private boolean continuePlayWhenMobile = false;

    /**
     * Chapters with their sections, appended once by getCourseCatalog. The catalog fragment
     * receives this same list, so the group and child indices used here must match the catalog's
     * order.
     */
    private List<CourseWareBean.WareModel> modelList = new ArrayList<>();
    private Animation mp3Animation;
    /**
     * Account status from the permission check, matched against the ACCOUNT_AUTH_* values. It
     * starts at 0, which matches none, so startPlayWithDifferentAuth starts nothing until the
     * check has answered.
     */
    private int  permissionType= 0;
    private static final int ACCOUNT_AUTH_NORMAL = 1;
    private static final int ACCOUNT_AUTH_NONE = 2;
    private static final int ACCOUNT_AUTH_OUT_OF_DATE = 3;
    TXVodPlayer vodPlayer;
    /**
     * checkId from the last web-socket pop-window broadcast. getBundle passes it to the
     * confirmation screen.
     */
    private int vodOnlineCheckId;
    private int maxVolume;
    private int currentVolume;
    private static final float STEP_VOLUME = 2f;// 音量滑动的步长
    private static final float STEP_PROGRESS = 2f;// 进度滑动的步长
    /**
     * Last known play position in seconds, as the time formatting treats it. Heartbeats, local
     * records and getBundle send it, and it is saved back as a section's last study time.
     */
    private int currentProgress;
    private int videoTotalTime;
    private String mHeartBeatKeyId;
    private boolean isSeekFromView;
    private int watchViewType;
    /**
     * Furthest position reached in the section, seeded from its max study time and raised by
     * progress events. When free dragging is off, forward seeks by seek bar or gesture may not go
     * past it.
     */
    private int maxProgress;
    /**
     * Set when a section starts with saved progress above zero. jump2LastPosition consumes it on
     * the first prepared event, so the resume seek happens once per start.
     */
    private boolean needSeek;
    private boolean playerIsPlaying;
    /**
     * Which adjustment the current touch gesture performs. The first scroll of a touch chooses it,
     * and onTouch resets it to 0 on finger lift.
     */
    private int GESTURE_FLAG = 0;// 手势标识
    private static final int GESTURE_MODIFY_VOLUME = 1;// 滑动调节音乐大小
    private static final int GESTURE_MODIFY_BRIGHT = 2;// 滑动调节亮度大小
    private static final int GESTURE_MODIFY_PROGRESS = 3;// 滑动调节视频进度
    private static final int CONTROL_BAR_AUTO_DISAPPEAR_TIME = 5000;
    /**
     * Window brightness from 0.01 to 1.0. The value -1 means it has not yet been read from the
     * system setting; the first brightness gesture reads it.
     */
    private float mBrightness = -1f;
    private AudioManager audioManager;
    private boolean firstScroll = false;
    private GestureDetector gestureDetector;
    private boolean onTouch = false;
    private boolean isCanDragProgress = false;//是否可以点击拖动
    /**
     * Current playback rate. startPlayWithAuth loads it from the user preference, and changeSpeed
     * cycles it.
     */
    private float playSpeed;
    private boolean isFull = false;
    private boolean isPaused = false;
    /**
     * Time of the last progress redraw or seek-bar release. Progress events arriving within 1000
     * ms of it skip the on-screen refresh and the confirmation check.
     */
    private long mTrackingTouchTS = 0;
    private int popWindowStyle = 0;
    private HashMap<Integer, List<Integer>> popMap = new HashMap<>();
    private boolean isComplete = false;
    /**
     * Gate for all three heartbeat kinds. resetPlayerDataAndUI clears it on every new start.
     * dealEventAtPlayStart re-enables it, as do a successful confirmation, the continue choice in
     * the mobile-data dialog and the continue choice in the re-login dialog. While it is false,
     * pause and stop send no exit beat.
     */
    private boolean isCanSubmit = false;
    private boolean isReplay;
    /**
     * Set after a network disconnect. A later play/pause tap then restarts the section instead of
     * toggling.
     */
    private boolean isError = false;
    private boolean isDealWithLogin = false;
    private ConfirmManager confirmManager = new ConfirmManager();
    private Handler uiHandler = new Handler();
    /**
     * Hides the control bar. autoDisappearControlBar posts it with a 5000 ms delay, and
     * showOrHideControlBar cancels it.
     */
    private Runnable autoDisappearRunnable = () -> showOrHideControlBar(false);

    /**
     * Shows the control bar and schedules its hiding after 5000 ms. The pending runnable is
     * removed first, so repeated calls push the deadline back instead of stacking several hides.
     */
    private void autoDisappearControlBar() {
        viewModel.controllerBarVisible.set(true);
        uiHandler.removeCallbacks(autoDisappearRunnable);
        uiHandler.postDelayed(autoDisappearRunnable, CONTROL_BAR_AUTO_DISAPPEAR_TIME);
    }

    /**
     * Cancels any pending auto-hide, so an explicit show (for example on pause) stays visible,
     * then sets the bar state directly.
     */
    private void showOrHideControlBar(boolean isShow) {
        uiHandler.removeCallbacks(autoDisappearRunnable);
        viewModel.controllerBarVisible.set(isShow);
    }

    /**
     * Non-null once the catalog has been requested. getCourseCatalog uses it to run only once per
     * activity, so a repeated permission check after re-login does not append to modelList a
     * second time.
     */
    private CourseWareListRequest wareListRequest = null;
    private boolean isSeeking = false;
    /**
     * Whether the user had paused before the activity lost the foreground. dealWithOnResume uses
     * it to avoid auto-resuming a video the user stopped.
     */
    private boolean isPausedBeforeOnPause = false;
    /**
     * True until the first changeSection call. It makes that first call skip saving progress into
     * the section at the default indices 0 and 0.
     */
    private boolean isFirstCallChangeSection = true;
    /**
     * Id returned by the local statistics insert at the last entry heartbeat. After a successful
     * exit sent while not paused, it is passed to deleteCurrentRecord; a paused exit passes -1
     * instead.
     */
    private BigInteger lastInsideId = BigInteger.valueOf(-1);

    private static final int SOURCE_TYPE_PLATFORM_ANDROID = 2;
    /**
     * Heartbeat submit types: 0 for entry and online beats, 1 for an exit by stop or pause, 2 for
     * an exit after the section has completed.
     */
    private static final int SUBMIT_TYPE_NORMAL = 0;
    private static final int SUBMIT_TYPE_STOP_OR_PAUSE = 1;
    private static final int SUBMIT_TYPE_COMPLETE = 2;

    //验证结果回调,决定是否可以提交心跳
    private BaseConfirmAction.IConfirmAction callback = new BaseConfirmAction.IConfirmAction() {
        @Override
        public void onConfirmSuccess(int type) {
            isCanSubmit = true;
        }

        @Override
        public void onConfirmFailed(int type) {
            isCanSubmit = false;
        }
    };
    /**
     * Main-thread handler shared by the online heartbeat, the local statistics tick, the delayed
     * play-start check, the click debounce and delayed confirmation results. onDestroy clears
     * every callback on it.
     */
    private Handler heartBeatHandler = new Handler();
    /**
     * Self-rescheduling online heartbeat. Each run sends one request and posts itself again after
     * 20000 ms until stopOnlineHeartBeat removes it. If onlineVideoRequest returns early at its
     * section or submit gate, the chain still keeps ticking.
     */
    private Runnable onlineRunnable = new Runnable() {
        @Override
        public void run() {
            onlineVideoRequest();
            heartBeatHandler.postDelayed(onlineRunnable, VIDEO_HEART_BEAT_INTERVAL);
        }
    };
    private boolean isOnMultiLogin = false;

    /**
     * Offsets for random confirmation points. The first progress event of a section asks
     * ConfirmManager for them based on the duration, and changeSection clears them.
     * popWindowInProgress reads one or two entries.
     */
    private int[] randomT = null;
    /**
     * Seek-bar position when the user started dragging. onStopTrackingTouch compares it with the
     * release position to tell a backward drag from a forward one.
     */
    private int startTrackingTouchProgress = 0;

    private SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int currentPosition, boolean fromUser) {
            // Only user drags update the time label here. The actual seek waits until the finger
            // is released.
            if (fromUser) {
                //根据拖动的进度改变主播放器的进度条
                setPlayTimeShow(currentPosition);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            startTrackingTouchProgress = seekBar.getProgress();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (vodPlayer != null) {
                // Example with free dragging off, maxProgress 300 and a drag starting at 120:
                // release at 250 seeks there; release at 100 is a backward drag and is ignored;
                // release at 350 is past maxProgress and does nothing.
                if (!isCanDragProgress) {
                    //不能自由拖动时,只能在最大学习进度内向右拖动
                    if (seekBar.getProgress() <= maxProgress) {
                        if (startTrackingTouchProgress - seekBar.getProgress() >= 0) {
                            //向左边拖动
                            KLog.e("禁止向左拖动");

                        } else {
                            trySeek(seekBar.getProgress());
                        }
                    }
                } else {
                    KLog.e("发生了跳转");
                    trySeek(seekBar.getProgress());
                }

            }
            // Stamping the release time makes setVideoPlayEventProgress skip redraws for the next
            // 1000 ms, so a progress event from before the seek does not immediately pull the bar
            // back.
            mTrackingTouchTS = System.currentTimeMillis();
        }

    };

    /**
     * Handles both buttons of the mobile-data dialog. Positive leaves the screen. Negative enables
     * submits, remembers consent and resumes, which may first ask for the first-time confirmation.
     */
    private MaterialDialog.SingleButtonCallback netWorkDialogCallback = ((dialog, which) -> {
        switch (which) {
            case POSITIVE:
                finishActivity();
                break;
            case NEGATIVE:
                isCanSubmit = true;
                continuePlayWhenMobile = true;
                resume();
                break;
            default:
                break;
        }
        dialog.dismiss();
    });

    private boolean is4GMode = false;
    private boolean isPrepared = false;
    private WebSocketBroadcastReceiver webSocketBroadcastReceiver = null;

    private boolean isForbidClick = false;
    private static final long FORBID_CLICK_TIME_INTERVAL = 1000;
    private Runnable forbidRunnable = () -> isForbidClick = false;
    /**
     * Replay is handled directly. Play/pause is debounced: after a tap, further taps are ignored
     * until forbidRunnable clears the flag 1000 ms later on heartBeatHandler.
     */
    private View.OnClickListener onClickListener = v -> {
        if (R.id.video_replay_image == v.getId()) {
            onClickButtonReplay();
        } else if (R.id.video_play_pause_image == v.getId()) {
            if (!isForbidClick) {
                onClickButtonPlayPause();
                isForbidClick = true;
                heartBeatHandler.postDelayed(forbidRunnable, FORBID_CLICK_TIME_INTERVAL);
            }
        }
    };

    /**
     * Runs after pending local records from earlier sessions have been submitted at startup; it
     * starts the permission, config and catalog loading chain.
     */
    private LocalStatisticsManager.ILocalStatistics iLocalStatistics = new LocalStatisticsManager.ILocalStatistics() {
        @Override
        public void onSubmitFinish() {
            checkPermission();
        }
    };

    /**
     * Self-rescheduling local tick. At each LOCAL_STATISTICS_HEART_BEAT interval it writes the
     * current progress and completion into the open local record while a section is set. Only
     * stopOnlineHeartBeat(true) or onDestroy stop it.
     */
    private Runnable onlineLocalRunnable = new Runnable() {
        @Override
        public void run() {
            if (currentSection != null) {
                LocalStatisticsManager.getInstance().updateRecords(currentProgress, isComplete);
            }
            heartBeatHandler.postDelayed(onlineLocalRunnable, LocalStatisticsManager.LOCAL_STATISTICS_HEART_BEAT);
        }
    };

    private VodLimitManager vodLimitManager = new VodLimitManager();
    /**
     * Institution switch read in getInstitutionSetting. When true, a finished section gets no
     * duration timer and its running clocks are paused; when false, the duration timer applies to
     * any section.
     */
    private boolean isLimitSwitchOpen = true;

    /**
     * Limit expiry handler. Type 1 means the viewing-duration budget is used up. Type 2 means the
     * current time lies outside the allowed clock window, whose text is built from the section's
     * start and end times.
     */
    private IVodLimitCallback iVodLimitCallback = new IVodLimitCallback() {

        @Override
        public void canNotContinue(int type) {
            if (type == 1) {
                showLimitDialog(1, "");
            } else if (type == 2) {
                if (currentSection == null) {
                    return;
                }
                String clock = VodLimitManager.getStringTimeDuration(currentSection.getLimitStartTime(),
                        currentSection.getLimitEndTime());
                KLog.e("限制:可观看时间段是:" + clock);
                showLimitDialog(2, clock);
            }
        }
    };

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_course_play;
    }

    @Override
    public int initVariableId() {
        return BR.playActivityViewModel;
    }

    /**
     * Order matters: initTools creates the audio manager that initLocalData reads, and
     * initLocalData injects the route extras and creates the pager that initTabWidget configures.
     * Local statistics submission starts the network loading chain, and the player is configured
     * before any section can start.
     */
    @Override
    public void initData() {
        super.initData();
        initTools();
        initLocalData();
        bindInitListeners();
        initLocalStatistics();
        initTabWidget();
        initVideoPlayer();
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
        initWebSocket();
    }

    @Override
    public void initParam() {
        super.initParam();
        // Keeps the screen on for the whole life of this window, so playback is not interrupted by
        // screen timeout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 注册重新登录的消息监听
     */
    private void initMessenger() {
        // After the user logs in again elsewhere in the app, restarts the web-socket service and
        // re-runs the permission check. Because of the wareListRequest guard, the catalog is not
        // reloaded.
        Messenger.getDefault().register(this, "RELOGIN_FRESH_VIEW_KEY", () -> {
            KLog.e("点击了重新登录之后");
            initWebSocket();
            checkPermission();
        });
    }

    /**
     * 初始化标签栏
     */
    private void initTabWidget() {
        // Builds equal-width tabs from the title array. A tap on a tab moves the pager, and pager
        // events are forwarded by hand to the indicator so its underline follows swipes.
        MagicIndicator magicIndicator = binding.videoPlayMagicIndicator;
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setSmoothScroll(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return title.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setNormalColor(getResources().getColor(R.color.black));
                titleView.setSelectedColor(getResources().getColor(R.color.main_theme_color));
                titleView.setText(title[index]);
                titleView.setTextSize(16);
                titleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                linePagerIndicator.setColors(getResources().getColor(R.color.main_theme_color));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // A limit of 3 keeps all three pages alive, so the lecture and practice web views keep
        // their state while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(pageIndex);
        magicIndicator.onPageSelected(pageIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                magicIndicator.onPageSelected(position);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int status) {
                magicIndicator.onPageScrollStateChanged(status);
            }
        });
    }

    /**
     * 初始化视频播放
     */
    private void initVideoPlayer() {
        // The cache folder sits on external storage with a maximum of 0 cache items, and the
        // player retries a failed connection once.
        TXVodPlayConfig config = new TXVodPlayConfig();
        config.setCacheFolderPath(Environment.getExternalStorageDirectory().getPath() + "/videoCache");
        config.setMaxCacheItems(0);
        config.setConnectRetryCount(1);
        // An existing player is reused, so calling this again only reapplies the configuration and
        // listener.
        if (vodPlayer == null) {
            vodPlayer = new TXVodPlayer(this);
        }
        vodPlayer.setConfig(config);
        // With auto-play on, each startPlay call begins playback once prepared, without a separate
        // start call.
        vodPlayer.setAutoPlay(true);
        vodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        vodPlayer.setPlayerView(binding.videoPlayView);
        vodPlayer.setVodListener(this);
    }

    /**
     * 初始化fragment
     */
    protected void initFragment() {
        // Creates the three page fragments in tab order. It must run before the pager adapter is
        // set, which initLocalData does right after it.
        catalogFragment = new CourseCatalogFragment();
        lectureFragment = new CourseLectureFragment();
        practiceFragment = new CoursePracticeFragment();
        fragments = new ArrayList<>();
        fragments.add(catalogFragment);
        fragments.add(lectureFragment);
        fragments.add(practiceFragment);
    }

    /**
     * First link of the loading chain: shows the loading dialog and asks for the account's course
     * status. On success the status is stored and getClassConfig runs, which loads the catalog.
     */
    private void checkPermission() {
        showLoadingDialog();
        CourseAuthReq courseAuthReq = new CourseAuthReq();
        courseAuthReq.setClassId(UserClassInfoUtils.getUserSelectClassId());
        courseAuthReq.setCourseId(CourseUtils.getUserSelecCourseID());
        courseAuthReq.setToken(UserInfoUtils.getToken());
        RetrofitClient
                .getInstance()
                .create(CourseService.class)
                .GetCoursePermission(courseAuthReq)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseObserver<CourseAuthResp>(viewModel) {
                    @Override
                    public void onSuccess(CourseAuthResp authResp) {
                        permissionType = authResp.getAccountStatus();
                        getClassConfig();
                    }
                });
    }

    /**
     * Requests the courseware list once, using the route's course and section plus the stored
     * training and class ids. On success it fills modelList and then loads the institution
     * settings.
     */
    public void getCourseCatalog() {
        if (wareListRequest != null) {
            return;
        }
        String token = UserInfoUtils.getToken();
        int trainingId = UserInfoUtils.getCurrentTrainingId();
        int classId = UserClassInfoUtils.getUserSelectClassId();
        wareListRequest = new CourseWareListRequest(token, courseId, sectionId, trainingId, classId);
        RetrofitClient
                .getInstance()
                .create(CourseService.class)
                .GetCourseWareList(wareListRequest)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseObserver<CourseWareBean>(viewModel) {
                    @Override
                    public void onSuccess(CourseWareBean t) {
                        dismissLoadingDialog();
                        viewModel.field.set(t);
                        modelList.addAll(t.getWareList());
                        // Every section receives the course-level remaining viewing duration.
                        // stopLimit later overwrites all of them with the timer's remaining time,
                        // so the budget is shared across sections.
                        for (CourseWareBean.WareModel wareModel : modelList) {
                            for (CourseWareBean.CourseSection courseSection : wareModel.getCourseSectionList()) {
                                courseSection.setLimitDuration(t.getLimitDuration());
                            }
                        }
                        getInstitutionSetting();
                    }
                });
    }

    public void getInstitutionSetting() {
        KLog.e("获取机构配置");
        // Reads the institution's settings. On success it sets the limit switch, hands modelList
        // to the catalog and shows or hides download mode. An error only dismisses the loading
        // dialog.
        GetInstitutionSetting institutionSetting = new GetInstitutionSetting(UserInfoUtils.getTrainingInstitutionId());
        RetrofitClient
                .getInstance()
                .create(CourseService.class)
                .GetInstitutionSetting(institutionSetting)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<BaseResponse<InstitutionSettingBean>>() {
                    @Override
                    public void accept(BaseResponse<InstitutionSettingBean> instResp) throws Exception {
                        dismissLoadingDialog();
                        if (instResp.isMsg()) {
                            isLimitSwitchOpen = instResp.getInfo().isRemoveRepeatByIsFinished();
                            setCatalog(modelList);
                            if (catalogFragment != null) {
                                catalogFragment.setDownloadModeVisibility(instResp.getInfo().isDownloadVideo());
                            }
                        }
                    }
                }, throwable -> {
                    dismissLoadingDialog();
                });

    }

    private void getClassConfig() {
        ClassConfigRequest request = new ClassConfigRequest();
        request.setClassId(UserClassInfoUtils.getUserSelectClassId());
        RetrofitClient
                .getInstance()
                .create(CourseService.class)
                .GetClassConfig(request)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseObserver<ClassConfigResponse>(null) {
                               @Override
                               public void onSuccess(ClassConfigResponse t) {
                                   // The catalog request starts first, before the pop style and
                                   // drag permission are stored from the same response. The
                                   // confirmation manager is then initialised with the pop style
                                   // and the submit callback.
                                   getCourseCatalog();
                                   popWindowStyle = t.getPopWindowStyle();
                                   isCanDragProgress = t.isDrag();
                                   confirmManager.init(CoursePlayActivity.this, popWindowStyle, callback);
                               }
                           }
                );
    }

    /**
     * Entry heartbeat. It needs a current section and isCanSubmit. It clears the key, starts both
     * beat chains, inserts a local record whose id is kept in lastInsideId, then posts the entry.
     * Success stores the returned key; a network error stops only the server beat chain.
     */
    public void enterVideoRequest() {
        if (currentSection == null) {
            KLog.e("当前播放小节currentSection为空");
            return;
        }
        if (!isCanSubmit) {
            KLog.e("现在还不能提交心跳进入");
            return;
        }
        // The entry request goes out with an empty key. The key returned by the server is then
        // carried by the online and exit beats.
        mHeartBeatKeyId = "";
        startOnlineHeartBeat();
        KLog.e("心跳进入");
        KLog.e("心跳进入,要提交的小节名是:" + currentSection.getSectionName());
        lastInsideId = insertLocalStatisticsEnter();
        HeartBeatRequest request = new HeartBeatRequest(UserInfoUtils.getToken(), userSelectedClassId, courseId, currentSection.getSectionId(), mHeartBeatKeyId, currentProgress, SOURCE_TYPE_PLATFORM_ANDROID, watchViewType, SUBMIT_TYPE_NORMAL);
        RetrofitClient
                .getInstance()
                .create(MineBaseService.class)
                .HeartBeat(request)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(info -> {
                    dealWithEnterVideoRequestResult(info);
                }, throwable -> {
                    stopOnlineHeartBeat(false);
                });

    }

    /**
     * Sends one online beat with the key from the last successful entry or online answer. Success
     * refreshes the key; a network failure is only logged, and the next tick tries again.
     */
    private void onlineVideoRequest() {
        if (currentSection == null) {
            KLog.e("当前播放小节currentSection为空");
            return;
        }
        if (!isCanSubmit) {
            KLog.e("现在还不能提交心跳在线");
            return;
        }
        KLog.e("心跳在线");
        HeartBeatRequest request = new HeartBeatRequest(UserInfoUtils.getToken(), userSelectedClassId, courseId, currentSection.getSectionId(), mHeartBeatKeyId, currentProgress, SOURCE_TYPE_PLATFORM_ANDROID, watchViewType, SUBMIT_TYPE_NORMAL);

        RetrofitClient
                .getInstance()
                .create(MineBaseService.class)
                .HeartBeat(request)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(info -> {
                    dealWithOnlineVideoRequestResult(info);
                }, throwable -> {
                    KLog.e("网络异常");
                });
    }

    /**
     * Exit heartbeat for the given section. It needs a section and isCanSubmit. It writes the
     * final local progress, stops both beat chains, then posts type 2 when the section completed
     * or type 1 otherwise. The progress sent is currentProgress, whichever section is passed.
     */
    private void exitVideoRequest(CourseWareBean.CourseSection section, boolean isCompleteExit) {
        if (section == null) {
            KLog.e("要提交的小节为空");
            return;
        }
        if (!isCanSubmit) {
            KLog.e("现在还不能提交心跳退出");
            return;
        }
        stopLocalStatistics(section, isCompleteExit);
        stopOnlineHeartBeat(true);
        KLog.e("心跳退出");
        KLog.e("心跳退出,要提交的小节名是:" + section.getSectionName());
        HeartBeatRequest request = new HeartBeatRequest(UserInfoUtils.getToken(), userSelectedClassId, courseId, section.getSectionId(), mHeartBeatKeyId, currentProgress, SOURCE_TYPE_PLATFORM_ANDROID, watchViewType, isCompleteExit ? SUBMIT_TYPE_COMPLETE : SUBMIT_TYPE_STOP_OR_PAUSE);
        RetrofitClient
                .getInstance()
                .create(MineBaseService.class)
                .HeartBeat(request)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(info -> {
                    dealWithExitVideoRequestResult(info);
                }, throwable -> {
                    stopOnlineHeartBeat(true);
                });
    }

    /**
     * 小节播放完成,提交请求
     */
    private void submitPlayCompleteRequest() {
        // Sends the completion exit. It then resets the section's saved position to 0 and clears
        // its face-at-start flag, so a replay starts from the beginning without the first-time
        // face prompt.
        if (currentSection == null) {
            KLog.e("当前小节变量currentSection为空,无法提交播放完成的统计");
            return;
        }
        exitVideoRequest(currentSection, true);
        modelList.get(currentGroupPosition).getCourseSectionList().get(currentChildPosition).setLastStudyTime(0);
        modelList.get(currentGroupPosition).getCourseSectionList().get(currentChildPosition).setPopFaceAtStart(false);
    }

    /**
     * 多端登录回调
     */
    private MaterialDialog.SingleButtonCallback loginCallBack() {
        // Builds the handler for the multi-device login dialog. Continue sends the continue
        // message and re-enables submits. The negative choice clears the stored token, closes
        // every activity and opens the login route.
        return ((dialog, which) -> {
            isOnMultiLogin = false;
            dialog.dismiss();
            switch (which) {
                case POSITIVE:
                    Messenger.getDefault().sendNoMsg("continue_login_key");
                    isCanSubmit = true;
                    isDealWithLogin = false;
                    break;
                case NEGATIVE:
                    SPUtils.getInstance().put("UserToken", "");
                    AppManager.getAppManager().finishAllActivity();
                    ARouter.getInstance().build("/main/Login").navigation();
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * 根据账号权限开始播放小节
     */
    private void startPlayWithDifferentAuth(CourseWareBean.CourseSection currentSection) {
        // A normal account plays the section unless a confirmation is pending, in which case
        // reConfirm is shown and nothing starts. Unopened or expired accounts go through the
        // audition path. Any other status, including the initial 0, does nothing.
        if (ACCOUNT_AUTH_NORMAL == permissionType) {
            if (isNeedConfirm()) {
                if (tryStartConfirm(-1, -1, true)) {
                    return;
                }
            }
           KLog.e("seek:"+currentSection.getLastStudyTime());
            startPlayWithAuth(currentSection);
        } else if (ACCOUNT_AUTH_NONE == permissionType || ACCOUNT_AUTH_OUT_OF_DATE == permissionType) {
            startPlayWithNoAuth(currentSection);
        }
    }

    /**
     * Loads the section's saved position, max position and the user's speed. The saved position
     * drives the seek on prepare; for example, a last study time of 95 sets needSeek, and the
     * prepared event seeks to 95.
     */
    private void startPlayWithAuth(CourseWareBean.CourseSection section) {
        //小节没有视频时显示无法播放
        if (!isSectionCanPlay(section)) {
            showCanNotPlayUI();
            return;
        }
        currentSection = section;
        currentProgress = currentSection.getLastStudyTime();
        maxProgress = currentSection.getMaxStudyTime();
        needSeek = currentProgress > 0;
        playSpeed = UserInfoUtils.getUserPlaySpeed();
        binding.videoSpeedTv.setText(playSpeed + "X");
        runOnUiThread(() -> {
            vodPlayer.setRate(playSpeed);
            binding.videoPlayPauseImage.setImageResource(R.drawable.video_click_pause);
        });
        // The MP3 view is shown only in audio mode and only when the section has an MP3 path.
        if (!isCurrentVideoPlayMode || StringUtils.isEmpty(section.getMP3Path())) {
            viewModel.showMP3.set(false);
        } else {
            viewModel.showMP3.set(true);
        }
        // Source order: MP3 in audio mode, then a finished download, then the online video. The
        // first match wins, so a downloaded file is used even in audio mode when the section has
        // no MP3.
        runOnUiThread(() -> {
            binding.auditionTips.setVisibility(View.GONE);
            if (tryPlayMp3(section)) {
                return;
            }
            if (tryPlayLocalVideo(section)) {
                return;
            }
            tryPlayNetVideo(section);
        });
    }

    /**
     * An audition section plays normally with a tip overlay. Any other locked section becomes
     * current but only shows the not-opened or expired message, with no player start.
     */
    private void startPlayWithNoAuth(CourseWareBean.CourseSection section) {
        if (section == null) {
            return;
        }
        if (section.isAudition()) {
            showAuditionUI();
            startPlayWithAuth(section);
        } else {
            currentSection = section;
            showNoAuthUI();
        }
    }

    /**
     * Plays the MP3 only in audio mode with a non-empty path, and switches the view to the
     * rotating audio artwork.
     */
    private boolean tryPlayMp3(CourseWareBean.CourseSection section) {
        if (!isCurrentVideoPlayMode && section != null && !StringUtils.isEmpty(section.getMP3Path())) {
            KLog.e("准备开始播放MP3音频");
            resetMp3Play();
            vodPlayer.startPlay(section.getMP3Path());
            enterVideoRequest();
            return true;
        }
        return false;
    }

    /**
     * Plays a finished download through a file URI when one exists on disk. Otherwise it returns
     * false, so the online source is tried next.
     */
    private boolean tryPlayLocalVideo(CourseWareBean.CourseSection section) {
        if (section == null) {
            return false;
        }
        String localPath = getLocalPath(section);
        if (localPath == null) {
            return false;
        } else {
            KLog.e("准备开始播放本地视频");
            resetLocalVideoPlay();
            vodPlayer.startPlay("file://" + localPath);
            return true;
        }

    }

    /**
     * A pending confirmation is shown again here, but the online video still starts.
     */
    private boolean tryPlayNetVideo(CourseWareBean.CourseSection section) {
        if (section == null) {
            return false;
        }
        if (isNeedConfirm()) {
            tryStartConfirm(-1, -1, true);
        }

        KLog.e("准备开始播放网络视频");
        String videoUrl = null;
        // Takes the URL of the first entry whose definition name equals the user's chosen
        // definition. If that entry's URL is empty or no name matches, videoUrl stays null and is
        // still passed to startPlay.
        for (CourseWareBean.VideoUrl val : section.getVideoList()) {
            if (val.getDefinitionName().equals(UserInfoUtils.getDefinition())) {
                if (!StringUtils.isEmpty(val.getURL())) {
                    videoUrl = val.getURL();
                }
                break;
            }
        }
        printPlayInfo("播放", section);
        resetNetPlay();
        vodPlayer.startPlay(videoUrl);
        enterVideoRequest();
        return true;
    }

    /**
     * Pauses the player and marks the paused state before sending the exit beat, so a later stop
     * does not send a second exit. It then pauses the limit clocks.
     */
    private void pause() {
        if (vodPlayer == null) {
            KLog.e("播放器为空,无法暂停");
            return;
        }
        vodPlayer.pause();
        isPaused = true;
        showPauseUI();
        exitVideoRequest(currentSection, false);
        pauseLimit();
    }

    /**
     * After the user has agreed to mobile data, a required first-time confirmation blocks resuming
     * and is started instead. A pending confirmation is shown again and also blocks. Otherwise the
     * need flag is cleared and playback, the entry beat and the limits resume.
     */
    private void resume() {
        if (continuePlayWhenMobile && currentSection != null) {
            if(confirmManager.isNeedFirst(currentSection.isFinish())) {
                tryStartConfirm(ConfirmManager.TAG_FIRST, CommonConstant.VIDEO_TYPE_VOD_NORMAL_POP_WINDOW, false);
                return;
            }
        }
        if (isNeedConfirm()) {
            if (tryStartConfirm(-1, -1, true)) {
                return;
            }
        }
        confirmManager.setNeedConfirm(false);
        if (vodPlayer == null) {
            KLog.e("播放器为空,无法恢复播放");
            return;
        }
        vodPlayer.resume();
        isPaused = false;
        showPlayingUI();
        enterVideoRequest();
        tryLimit(false);
        resumeLimit();
    }

    /**
     * Only one seek runs at a time. isSeeking is cleared only by the PLAY_BEGIN event, and until
     * then further seeks and progress updates are ignored.
     */
    private void trySeek(int progress) {
        KLog.e("seek:  " + progress + "  "+isSeeking);
        if (isSeeking) {
            return;
        }
        vodPlayer.seek(progress);
        isSeeking = true;
    }

    /**
     * Sends an exit beat only when playback is live, that is prepared, not paused and not
     * completed, since pause and completion already sent one. It then stops the player and limits
     * and clears the per-play flags.
     */
    private void stop(boolean isNeedClearLastImg) {
        if (vodPlayer == null) {
            KLog.e("播放器为空,无法停止播放");
            return;
        }
        if (!isPaused && !isComplete && isPrepared) {
            exitVideoRequest(currentSection, false);
        }
        vodPlayer.stopPlay(isNeedClearLastImg);
        stopLimit();
        resetPlayerDataAndUI();
    }

    /**
     * Seeks to the saved position once after prepare. needSeek is cleared after the first seek, so
     * later prepared events cannot jump back again.
     */
    private void jump2LastPosition() {
        KLog.e("seek:jump2LastPosition");
        if (vodPlayer == null) {
            KLog.e("播放器为空,无法seek");
        } else {
            KLog.e("seek:播放器不为空");
            if (currentSection != null) {
                KLog.e("seek:播放器不为空 "+ needSeek +"  "+currentSection.getLastStudyTime());
                if (needSeek && currentSection.getLastStudyTime() > 0) {
                    KLog.e("seek:播放器不为空");
                    trySeek(currentSection.getLastStudyTime());
                    needSeek = false;
                }

            }
        }
    }

    /**
     * A finishing activity is fully stopped. Otherwise the paused state is recorded; video is
     * paused, while audio keeps playing in the background and only its artwork animation stops.
     */
    private void dealWithOnPause() {
        if (isFinishing()) {
            stop(true);
            return;
        }
        isPausedBeforeOnPause = isPaused;
        if (isCurrentVideoPlayMode && !isPaused) {
            pause();
        } else if (!isCurrentVideoPlayMode) {
            binding.videoAudioModeCourseImage.clearAnimation();
        }
    }

    /**
     * Nothing auto-resumes while a confirmation is pending or when the user had paused before
     * leaving. In audio mode playback never paused, so only the playing UI is restored.
     */
    private void dealWithOnResume() {
        if (isNeedConfirm()) {
            return;
        }
        if (isPausedBeforeOnPause) {
            return;
        }

        if (isCurrentVideoPlayMode) {
            resume();
        } else {
            showPlayingUI();
        }

    }

    /**
     * Catalog 切换到播放模式
     *
     * @param playVideo true 切换到视频模式,false 切换到音频模式
     */
    @Override
    public void changeVideoPlayMode(boolean playVideo) {
        // Mode changes are ignored while the replay UI is shown. Otherwise the choice is saved and
        // the current section restarts at its present position in the new mode.
        if (isReplay) {
            return;
        }
        isCurrentVideoPlayMode = playVideo;
        UserInfoUtils.setUserVideoPlayMode(isCurrentVideoPlayMode);

        if (currentSection != null) {
            showVideoOrAudioUI(isCurrentVideoPlayMode);
            // Storing the progress as the last study time makes the restart seek back to where
            // playback was.
            currentSection.setLastStudyTime(currentProgress);
            stop(true);
            startPlayWithDifferentAuth(currentSection);
        }
    }

    /**
     * @param groupPosition 当前小节所属章的序号
     * @param childPosition 当前小节的序号
     */
    @Override
    public void changeSection(int groupPosition, int childPosition) {
        // Rejects indices outside modelList. The previous section keeps its position, or 0 when it
        // had completed, so reopening it resumes or restarts accordingly.
        if (groupPosition < 0 || childPosition < 0 || groupPosition >= modelList.size() || childPosition >= modelList.get(groupPosition).getCourseSectionList().size()) {
            KLog.e("章节的序号或小节的序号不合法:" + groupPosition + " || " + childPosition);
            return;
        }

        if (!isFirstCallChangeSection) {
            if (isComplete) {
                modelList.get(currentGroupPosition).getCourseSectionList().get(currentChildPosition).setLastStudyTime(0);
            } else {
                modelList.get(currentGroupPosition).getCourseSectionList().get(currentChildPosition).setLastStudyTime(currentProgress);
            }
        }
        isFirstCallChangeSection = false;
        currentGroupPosition = groupPosition;
        currentChildPosition = childPosition;
        CourseWareBean.CourseSection section = modelList.get(groupPosition).getCourseSectionList().get(childPosition);

        if (null != practiceFragment && section.isHasPractice()) {
            // The practice page URL is built from the H5 exam base URL with the institution,
            // course, the section id as paper id, and the class id as query values.
            String PracticeUrl = BuildConfigHelper.getH5SectionExamUrl() + "?&instId=" + SPUtils.getInstance().getInt("institution_id") + "&CourseId=" + courseId + "&PaperId=" + section.getSectionId() + "&ShowType=0&Type=3&fromApp=HuiKaoBa&showAnswer=0&ClassId=" + UserClassInfoUtils.getUserSelectClassId() + "&noNavbar=1";
            practiceFragment.setWebViewUrl(PracticeUrl);
        }

        if (null != lectureFragment) {
            lectureFragment.setWebViewUrl(section.getPdfH5Url());
        }
        // Stops the previous section without clearing its last frame. Dropping randomT and the
        // confirm results makes confirmation points and results apply to the new section only.
        stop(false);
        randomT = null;
        confirmManager.resetConfirmResults();
        KLog.e("seek:"+section.getLastStudyTime());
        startPlayWithDifferentAuth(section);
    }

    /**
     * 暂停或播放
     */
    @Override
    public void playPauseVideo() {
        // After a network error, the current section is restarted directly through
        // startPlayWithAuth. Before prepare the toggle is ignored; otherwise it pauses or resumes.
        KLog.e("尝试切换播放/暂停状态:"+isError);
        if (isError) {
            KLog.e("准备重新播放");
            startPlayWithAuth(currentSection);
            return;
        }
        if (!isPrepared) {
            KLog.e("当前小节根本没有开始播放,怎么切换/播放暂停状态,直接返回!");
            return;
        }
        if (!isPaused) {
            pause();
        } else {
            resume();
        }
    }

    /**
     * 判断当前小节是否能播放
     */
    private boolean isSectionCanPlay(CourseWareBean.CourseSection section) {
        return (null != section && section.isHasVideo());
    }

    /**
     * Clears the per-play flags, including the submit gate, so each new start must pass
     * dealEventAtPlayStart again before heartbeats go out.
     */
    private void resetPlayerDataAndUI() {
        isPaused = false;
        isPrepared = false;
        isComplete = false;
        isCanSubmit = false;
        isReplay = false;
        isError = false;
    }

    private void resetMp3Play() {
        // Each reset sets the watch view type sent with heartbeats and local records: audio for
        // MP3, download for local files, video for the online source.
        watchViewType = CommonConstant.VIEW_AUDIO_TYPE;
        binding.videoCourseLogo.setVisibility(View.INVISIBLE);
        binding.audioModeView.setVisibility(View.VISIBLE);
        binding.audioModeBackgroundIv.setVisibility(View.VISIBLE);
        binding.videoAudioModeCourseImage.startAnimation(mp3Animation);
        resetPlayerDataAndUI();
    }

    private void resetLocalVideoPlay() {
        watchViewType = CommonConstant.VIEW_DOWNLOAD_TYPE;
        binding.audioModeBackgroundIv.setVisibility(View.GONE);
        binding.videoCourseLogo.setVisibility(View.VISIBLE);
        resetPlayerDataAndUI();
    }

    private void resetNetPlay() {
        watchViewType = CommonConstant.VIEW_VIDEO_TYPE;
        binding.audioModeBackgroundIv.setVisibility(View.GONE);
        binding.videoCourseLogo.setVisibility(View.VISIBLE);
        resetPlayerDataAndUI();
    }

    private void showLoading(boolean isShow) {
        runOnUiThread(() -> {
            if (isShow) {
                binding.playTip.setText(getString(R.string.video_layout_loading));
                binding.playTip.setVisibility(View.VISIBLE);
            } else {
                binding.playTip.setVisibility(View.GONE);
            }
        });

    }

    private void showPauseUI() {
        runOnUiThread(() -> {
            showLoading(false);
            binding.videoReplayImage.setImageResource(R.mipmap.live_state_to_play);
            binding.videoReplayImage.setVisibility(View.VISIBLE);
            binding.videoPlayPauseImage.setImageResource(R.drawable.video_click_play);
            if (catalogFragment != null) {
                catalogFragment.updatePlayStateByManual(isPaused);
            }

            if (!isCurrentVideoPlayMode) {
                binding.videoAudioModeCourseImage.clearAnimation();
            }
            showOrHideControlBar(true);
        });
    }

    private void showPlayingUI() {
        runOnUiThread(() -> {
            binding.playTip.setVisibility(View.GONE);
            binding.videoReplayImage.setVisibility(View.GONE);
            binding.videoPlayPauseImage.setImageResource(R.drawable.video_click_pause);
            if (catalogFragment != null) {
                catalogFragment.updatePlayStateByManual(isPaused);
            }

            if (!isCurrentVideoPlayMode) {
                binding.videoAudioModeCourseImage.startAnimation(mp3Animation);
            }
            autoDisappearControlBar();
        });
    }

    /**
     * Clears the current section and stops the player. A lecture or practice starting tab index is
     * negated, for example 1 becomes -1, so the lecture/practice pause at play start no longer
     * matches when later sections play.
     */
    private void showCanNotPlayUI() {
        setVideoTip(false);
        showOrHideControlBar(false);
        if (vodPlayer != null) {
            vodPlayer.stopPlay(true);
        }
        currentSection = null;
        playerIsPlaying = false;
        if (pageIndex == PAGE_INDEX_LECTURE || pageIndex == PAGE_INDEX_PRACTICE) {
            pageIndex = -pageIndex;
            binding.videoReplayImage.setVisibility(View.GONE);
        }
        binding.audioModeBackgroundIv.setVisibility(View.GONE);
        binding.audioModeView.setVisibility(View.GONE);
    }

    private void showNoAuthUI() {
        runOnUiThread(() -> {
            binding.videoReplayImage.setVisibility(View.GONE);
            binding.auditionTips.setVisibility(View.GONE);
            binding.changeAudio.setVisibility(View.GONE);
            binding.playTip.setVisibility(View.VISIBLE);
            // The status decides the message: 2 shows not opened; any other status reaching here
            // shows expired.
            binding.playTip.setText(permissionType == ACCOUNT_AUTH_NONE ? R.string.study_account_has_not_opening : R.string.study_account_out_date);

            if (catalogFragment != null) {
                catalogFragment.updatePlayStateByManual(true);
            }
        });
    }

    private void showAuditionUI() {
        runOnUiThread(() -> {
            binding.auditionTips.setVisibility(View.VISIBLE);
            binding.auditionTips.setText(R.string.study_account_can_audition);
        });
    }

    private void showNetworkExceptionPlayUI() {
        binding.playTip.setVisibility(View.VISIBLE);
        binding.playTip.setText(R.string.please_check_u_network);

        if (catalogFragment != null) {
            catalogFragment.updatePlayStateByManual(true);
        }
    }

    /**
     * Marks replay mode, which makes the replay button restart the section and blocks mode
     * switching.
     */
    private void showReplayUI() {
        isReplay = true;
        binding.videoPlayPauseImage.setImageResource(R.drawable.video_click_play);
        binding.videoReplayImage.setImageResource(R.mipmap.video_replay);
        binding.videoReplayImage.setVisibility(View.VISIBLE);
        if (!isCurrentVideoPlayMode) {
            binding.videoAudioModeCourseImage.clearAnimation();
        }
    }

    private void showVideoOrAudioUI(boolean isVideoMode) {
        runOnUiThread(() -> {
            if (isVideoMode) {
                binding.audioModeView.setVisibility(View.GONE);
                binding.videoAudioModeCourseImage.clearAnimation();
                binding.changeAudio.setVisibility(View.VISIBLE);
            } else {
                binding.audioModeView.setVisibility(View.VISIBLE);
                binding.videoAudioModeCourseImage.startAnimation(mp3Animation);
                binding.changeAudio.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs 500 ms after prepare. A limit, mobile data without consent, a required first-time
     * confirmation or a lecture/practice starting tab each pause and return before the submit gate
     * opens, so their pause sends no exit beat. Only when these pass are submits enabled, and then
     * the entry beat and limits start unless paused.
     */
    private void dealEventAtPlayStart() {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
        if (isNeedLimitDialog()) {
            KLog.e("限制观看触发");
            pause();
            return;
        }
        // With isStartPlay true, no duration timer is created yet; a clock-window limit may still
        // be armed and started.
        tryLimit(true);
        if (!continuePlayWhenMobile && isNetworkMobile()) {
            //弹框,提示用户是否继续观看,并且暂停播放
            pause();
            dialogUtils.showNewWorkDialog(netWorkDialogCallback, netWorkDialogCallback);
            return;
        }
        if (currentSection != null && confirmManager.isNeedFirst(currentSection.isFinish())) {
            pause();
            tryStartConfirm(ConfirmManager.TAG_FIRST, CommonConstant.VIDEO_TYPE_VOD_NORMAL_POP_WINDOW, false);
            return;
        }
        if (pageIndex == PAGE_INDEX_LECTURE || pageIndex == PAGE_INDEX_PRACTICE) {
            KLog.e("当前不是在章节页面");
            pause();
            return;
        }

        // A pending multi-device login pauses playback but still falls through, so submits are
        // enabled while paused.
        if (isOnMultiLogin) {
            pause();
        }
        isCanSubmit = true;
        if (isPaused) {
            return;
        }
        enterVideoRequest();
        tryLimit(false);
    }

    /**
     * Marks completion and shows the full duration as the current time before sending the
     * completion exit. The section is flagged finished and its limits stop. Outside the practice
     * tab, the next video auto-plays if that setting is on; on the practice tab, the replay UI and
     * a continue-practice dialog appear.
     */
    private void dealWithPlayComplete() {
        isComplete = true;
        viewModel.currentPlayTime.set(viewModel.totalTime.get());
        currentProgress = videoTotalTime;
        submitPlayCompleteRequest();
        modelList.get(currentGroupPosition).getCourseSectionList().get(currentChildPosition).setFinish(true);
        modelList.get(currentGroupPosition).getCourseSectionList().get(currentChildPosition).setPopFaceAtStart(false);
        stopLimit();
        if (viewPager.getCurrentItem() != PAGE_INDEX_PRACTICE) {
            if (SettingUtils.getIsAutoPlay()) {
                autoPlayNextVideo(currentGroupPosition, currentChildPosition);
            } else {
                showReplayUI();

            }
        } else {
            showReplayUI();
            showGoOnExamDialog();
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle bundle) {
        switch (event) {
            case TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED: {
                // Repeated prepared events for the same start are ignored; isPrepared resets only
                // in resetPlayerDataAndUI.
                if (isPrepared) {
                    return;
                }
                KLog.e("播放事件准备播放");
                isPrepared = true;
                jump2LastPosition();
                // The start checks are delayed 500 ms after the resume seek is issued.
                heartBeatHandler.postDelayed(this::dealEventAtPlayStart, 500);
                break;
            }
            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS: {
                //播放进度
                setVideoPlayEventProgress(bundle);
                break;
            }
            case TXLiveConstants.PLAY_EVT_PLAY_END: {
                //播放完成
                KLog.e("播放事件播放完成");
                dealWithPlayComplete();
                break;
            }
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN: {
                KLog.e("播放事件播放开始");
                isSeeking = false;
                showPlayingUI();
                break;
            }
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING: {
                KLog.e("播放事件加载开始");
                showLoading(true);
                break;
            }
            case TXLiveConstants.PLAY_EVT_VOD_LOADING_END: {
                KLog.e("播放事件加载结束");
                showLoading(false);
                break;
            }
            case TXLiveConstants.PLAY_ERR_NET_DISCONNECT: {
                //播放出错
                KLog.e("播放事件连接失败");
                recordThisSectionLastStudyTime();
                // Saves progress into the catalog first, because stop clears isPrepared. isError
                // is set after stop, because stop's reset clears it.
                stop(true);
                isError = true;
                showNetworkExceptionPlayUI();
                break;
            }
        }
    }

    private void recordThisSectionLastStudyTime() {
        // Only a prepared section's progress is saved, and indices beyond modelList's bounds are
        // skipped.
        if (isPrepared && currentSection != null && modelList != null) {
            if (currentGroupPosition >= modelList.size()) {
                return;
            }
            if (currentChildPosition >= modelList.get(currentGroupPosition).getCourseSectionList().size()) {
                return;
            }
            modelList.get(currentGroupPosition).getCourseSectionList().get(currentChildPosition).setLastStudyTime(currentProgress);
        }
    }

    @Override
    public boolean playerIsPlaying() {
        return isPaused;
    }

    /**
     * Progress events are ignored during a seek or a touch drag, so the bar does not fight the
     * user's target. The duration is stored, randomT is fetched once per section, and maxProgress
     * rises with the position.
     */
    private void setVideoPlayEventProgress(Bundle bundle) {
        if (isSeeking) {
            return;
        }
        if (onTouch) {
            return;
        }
        int currentPosition = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
        int totalTime = bundle.getInt(TXLiveConstants.EVT_PLAY_DURATION);
        if (totalTime >= 0) {
            //直播没有
            this.videoTotalTime = totalTime;
        }

        if (randomT == null) {
            randomT = confirmManager.getRandomT(totalTime);
        }

        // At or past the end, the shown total is raised to the position, so the label never shows
        // a current time above the duration.
        if (currentPosition >= totalTime) {
            this.playerIsPlaying = false;
            totalTime = currentPosition;
        } else {
            this.playerIsPlaying = true;
        }

        this.currentProgress = currentPosition;
        if (currentPosition > maxProgress) {
            maxProgress = currentPosition;
        }
        // Redraws and confirmation checks happen at most once per 1000 ms, measured from the last
        // redraw or seek-bar release.
        long timeNow = System.currentTimeMillis();
        long delt = Math.abs(timeNow - mTrackingTouchTS);
        if (delt < 1000) {
            return;
        }
        mTrackingTouchTS = timeNow;
        setTimeShow(totalTime, currentPosition);

        if (popWindowStyle != ConfirmManager.POP_STYLE_NONE) {
            if (isFinishing()) {
                return;
            }
            if (onTouch) {
                return;
            }
            if (vodPlayer.isPlaying()) {
                // Example: a 480-second video uses base 240 in the short mode; a 1200-second video
                // uses the full 1200 in the long mode. The boundary is 600 seconds inclusive.
                if (totalTime <= 10 * 60) {
                    //小于10分钟  考试节取一次，若取到则显示
                    popWindowInProgress(currentPosition, totalTime / 2, true);
                } else {
                    //大于10分钟
                    popWindowInProgress(currentPosition, totalTime, false);
                }
            }
        }
    }

    /**
     * With isNeedReConfirm, the pending confirmation is shown again and true is always returned.
     * Otherwise true means a confirmation of that type was started, and false means it already
     * succeeded and playback may go on.
     */
    private boolean tryStartConfirm(int confirmType, int videoType, boolean isNeedReConfirm) {
        if (isNeedReConfirm) {
            confirmManager.reConfirm();
            return true;
        } else {
            if (confirmManager.isConfirmSuccess(confirmType)) {
                //当前不用弹窗
                return false;
            } else {
                Bundle confirmParamsBundle = getBundle(videoType);
                confirmManager.startConfirm(confirmType, confirmParamsBundle);
                return true;
            }
        }
    }

    /**
     * Parameters handed to the confirmation screen. currentSection must be non-null here.
     */
    private Bundle getBundle(int videoType) {
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_key_school_id", UserInfoUtils.getTrainingInstitutionId()
        );
        bundle.putInt("classId", UserClassInfoUtils.getUserSelectClassId()
        );
        bundle.putInt("sectionId", currentSection.getSectionId()
        );
        bundle.putInt("CourseId", courseId
        );
        bundle.putInt("bundle_key_video_type", videoType
        );
        bundle.putInt("bundle_key_video_record_time", currentProgress
        );
        bundle.putInt("bundle_key_video_online_check_id", vodOnlineCheckId
        );
        return bundle;
    }

    private boolean isNeedConfirm() {
        //当前是否需要弹窗
        return (null != confirmManager && confirmManager.isNeedConfirm());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The confirmation result is forwarded 300 ms after the activity regains the result, on
        // the shared handler.
        heartBeatHandler.postDelayed(() -> confirmManager.onActivityResult(requestCode, resultCode, data), 300);
    }

    /**
     * Both chains are removed before posting, so calling this on every entry never runs two copies
     * of either loop.
     */
    private void startOnlineHeartBeat() {
        KLog.e("心跳开启");
        heartBeatHandler.removeCallbacks(onlineLocalRunnable);
        heartBeatHandler.removeCallbacks(onlineRunnable);
        heartBeatHandler.postDelayed(onlineLocalRunnable, LocalStatisticsManager.LOCAL_STATISTICS_HEART_BEAT);
        heartBeatHandler.postDelayed(onlineRunnable, VIDEO_HEART_BEAT_INTERVAL);
    }

    /**
     * The server chain always stops. The local tick stops only when asked, so a failed entry keeps
     * writing local progress.
     */
    private void stopOnlineHeartBeat(boolean isClearLocalHandler) {
        KLog.e("心跳停止");
        heartBeatHandler.removeCallbacks(onlineRunnable);
        if (isClearLocalHandler) {
            heartBeatHandler.removeCallbacks(onlineLocalRunnable);
        }
    }

    /**
     * isCanSubmit is cleared before pausing, so this pause sends no exit beat. Local statistics
     * are closed with the completion flag, all beats stop, and the re-login dialog decides between
     * continuing and logging out.
     */
    private void dealWithLogin() {
        KLog.e("检测到多端登录");
        isOnMultiLogin = true;
        isCanSubmit = false;
        isDealWithLogin = true;
        stopWebSocketService();
        if (vodPlayer != null && !isPaused) {
            pause();
        }
        stopLocalStatistics(currentSection, isComplete);
        stopOnlineHeartBeat(true);
        catalogFragment.updateCurrentPlayState();
        viewModel.reLoginDialog(loginCallBack());
    }

    private void dealWithEnterVideoRequestResult(BaseResponse<HeartBeatBean> info) {
        if (info.isMsg()) {
            mHeartBeatKeyId = info.getInfo().getKeyId();
            LocalStatisticsManager.getInstance().updateKeyId(mHeartBeatKeyId, currentSection.getSectionId());
        } else {
            KLog.e("提交进入播放统计接口失败,info.isMsg=" + info.isMsg());
            // A failed entry stops the server beats. The local tick stops too only when the
            // failure is a login elsewhere, which then opens the login handling.
            stopOnlineHeartBeat(info.getResultCode() == BaseObserver.RESULT_CODE_LOGIN_ELSEWHERE);
            if (info.getResultCode() == BaseObserver.RESULT_CODE_LOGIN_ELSEWHERE) {
                dealWithLogin();
            }
        }
    }

    private void dealWithOnlineVideoRequestResult(BaseResponse<HeartBeatBean> info) {
        if (info.isMsg()) {
            mHeartBeatKeyId = info.getInfo().getKeyId();
            LocalStatisticsManager.getInstance().updateKeyId(mHeartBeatKeyId, currentSection.getSectionId());
        } else {
            if (info.getResultCode() == BaseObserver.RESULT_CODE_LOGIN_ELSEWHERE) {
                dealWithLogin();
            }
        }
    }


    /**
     * On success, the local record is removed (the -1 id when paused, otherwise the id from the
     * entry), then remaining local records are submitted. A login-elsewhere failure opens the
     * login handling.
     */
    private void dealWithExitVideoRequestResult(BaseResponse<HeartBeatBean> response) {
        if (!response.isMsg()) {
            if (response.getResultCode() == BaseObserver.RESULT_CODE_LOGIN_ELSEWHERE) {
                dealWithLogin();
            }
        } else {
            if (isPaused) {
                //正常退出
                LocalStatisticsManager.getInstance().deleteCurrentRecord(BigInteger.valueOf(-1));
            } else {
                LocalStatisticsManager.getInstance().deleteCurrentRecord(lastInsideId);
            }
            KLog.e("准备同步本地记录");
            LocalStatisticsManager.getInstance().checkAndSubmitLocalStatistics(null);
        }
    }

    /**
     * Creates the catalog fragment if needed and passes it the full list with the route's chapter
     * and section to open.
     */
    private void setCatalog(List<CourseWareBean.WareModel> modelList) {
        if (catalogFragment == null) {
            catalogFragment = new CourseCatalogFragment();
        }
        catalogFragment.initCatalog(modelList, chapterId, sectionId);
    }

    @Override
    public void goCourseEvaluation() {
        Bundle mbundle = new Bundle();
        mbundle.putInt("CourseId", courseId);
        mbundle.putBoolean("showTitle", true);
        startContainerActivity(ARouter.getInstance().build("/live/Eva").navigation().getClass().getCanonicalName(), mbundle);
    }

    /**
     * 跳转课程下载页面
     */
    @Override
    public void goCourseDownloadMode() {
        // Download mode opens only for a normal account. Unopened and expired accounts get a
        // toast, and any other status does nothing.
        switch (permissionType) {
            case ACCOUNT_AUTH_NONE:
                ToastUtils.showShortSafe(R.string.study_account_has_not_opening);
                break;
            case ACCOUNT_AUTH_NORMAL:
                Bundle mBundle = new Bundle();
                mBundle.putInt("CourseId", courseId);
                startActivity(CourseDownloadActivity.class, mBundle);
                break;
            case ACCOUNT_AUTH_OUT_OF_DATE:
                ToastUtils.showShortSafe(R.string.study_account_out_date);
                break;
            default:
                break;

        }
    }

    @Override
    public void showBarCommand() {
        autoDisappearControlBar();
    }

    /**
     * 点击分享按钮触发的动作
     */
    @Override
    public void share() {
        if (currentSection == null) {
            return;
        }
        // In full screen the view first returns to portrait, and sharing waits 1000 ms for the
        // rotation.
        if (isFull) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            new Handler().postDelayed(() -> {
                shareMethod();
            }, 1000);
        } else {
            shareMethod();
        }
    }

    /**
     * 点击分享按钮,做分享
     */
    private void shareMethod() {
        String linkUrl = currentSection.getShareLinkUrl();
        // Appends the training id as InstitutionId when the link is non-empty and lacks that
        // parameter.
        if (!TextUtils.isEmpty(linkUrl) && !linkUrl.contains("InstitutionId")) {
            linkUrl += "&InstitutionId=" + UserInfoUtils.getCurrentTrainingId();
        }
        Bundle bundle1 = new Bundle();
        bundle1.putString("ShareLink", linkUrl);
        bundle1.putString("ShareTitle", getString(R.string.app_name));
        bundle1.putString("ShareContent", getString(R.string.app_name) + getString(R.string.book_title1) + currentSection.getSectionName() + getString(R.string.book_title2));
        startActivity(ShareActivity.class, bundle1);
    }

    /**
     * 切换横屏竖屏
     */
    @Override
    public void setHalfOrFullScreen() {
        // halfScreen is updated by setFullTransaction after the rotation, so this only requests
        // the orientation.
        if (viewModel.halfScreen.get()) {
            //当前是竖屏, 切换到横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            //当前是横屏, 切换竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void backCommand() {
        onBackPressed();
    }

    /**
     * With free dragging, each press adds 0.25 and wraps. Starting from 1.0 the cycle runs 1.25,
     * 1.5, then 1.75 becomes 2.0, then 2.25 exceeds 2 and becomes 0.75, then 1.0. The new rate is
     * applied, shown and saved.
     */
    @Override
    public void changeSpeed() {
        if (isCanDragProgress) {
            playSpeed += 0.25f;
            if (playSpeed > 2.0f) {
                playSpeed -= 1.5f;
            } else if (playSpeed == 1.75) {
                playSpeed = 2.0f;
            }
            vodPlayer.setRate(playSpeed);
            binding.videoSpeedTv.setText(playSpeed + "X");
            String speedText = playSpeed == (int) playSpeed ? String.valueOf((int) playSpeed) : String.valueOf(playSpeed);
            ToastUtils.showShort("当前正以" + speedText + "倍速度播放");
            UserInfoUtils.saveUserPlaySpeed(playSpeed);
        } else {
            // Without drag permission, any stored speed other than 1 is forced back to 1.
            if (playSpeed != 1) {
                playSpeed = 1;
                vodPlayer.setRate(playSpeed);
                binding.videoSpeedTv.setText(playSpeed + "X");
                String speedText = playSpeed == (int) playSpeed ? String.valueOf((int) playSpeed) : String.valueOf(playSpeed);
                ToastUtils.showShort("当前正以" + speedText + "倍速度播放");
                UserInfoUtils.saveUserPlaySpeed(playSpeed);
            }
        }
    }

    /**
     * @param currentPosition 当前播放位置
     * @param time            计算弹窗时间的基准时间
     * @param isPreOrLarge    弹窗模式,true为不超过10分钟的视频,false为超过10分钟的视频
     */
    private void popWindowInProgress(int currentPosition, int time, boolean isPreOrLarge) {
        // With one offset, a single point is time plus that offset. With two, the points sit
        // around time/2: for time 1200 and offsets 100 and 150, they are 500 and 750. The match is
        // exact, so it fires only on a throttled event at that whole second.
        if (randomT == null) {
            return;
        }
        int validateTime1 = -1;
        int validateTime2 = -1;
        if (randomT.length == 1) {
            validateTime1 = time + randomT[0];
            KLog.e("随机验证1次,验证时间是:" + validateTime1);
        } else if (randomT.length == 2) {
            int halfTime = time / 2;
            validateTime1 = halfTime - randomT[0];
            validateTime2 = halfTime + randomT[1];
            KLog.e("随机验证2次,验证时间是:" + validateTime1 + " || " + validateTime2);
        }


        // In short mode only the first point is used. A started confirmation pauses playback.
        if (isPreOrLarge) {
            if (currentPosition == validateTime1) {
                KLog.e("随机验证,小于10分钟的视频检测到匹配");
                if (tryStartConfirm(ConfirmManager.TAG_BELOW_10_MINUTES, CommonConstant.VIDEO_TYPE_VOD_NORMAL_POP_WINDOW, false)) {
                    pause();
                }
            }
        } else {
            // A long video checks the first point, then the second; starting the first
            // confirmation returns before the second is tried.
            if (currentPosition == validateTime1 && validateTime1 != -1) {
                KLog.e("随机验证,大于10分钟的视频检测到第一次匹配");
                if (tryStartConfirm(ConfirmManager.TAG_ABOVE_10_MINUTES_FIRST, CommonConstant.VIDEO_TYPE_VOD_NORMAL_POP_WINDOW, false)) {
                    pause();
                    return;
                }
            }
            if (currentPosition == validateTime2 && validateTime2 != -1) {
                KLog.e("随机验证,大于10分钟的视频检测到第二次匹配");
                if (tryStartConfirm(ConfirmManager.TAG_ABOVE_10_MINUTES_SECOND, CommonConstant.VIDEO_TYPE_VOD_NORMAL_POP_WINDOW, false)) {
                    pause();
                }
            }
        }
    }

    /**
     * The seek-bar listener is attached again on every refresh; it is the same listener object
     * each time.
     */
    private void setTimeShow(int totalTime, int currentPosition) {
        setPlayTimeShow(currentPosition);
        setDurationTimeShow(totalTime);
        binding.videoProgressSeekBar.setMax(totalTime);
        binding.videoProgressSeekBar.setProgress(currentPosition);
        binding.videoProgressSeekBar.setOnSeekBarChangeListener(mSeekBarListener);
    }

    /**
     * Example: 3725 seconds has hour 1 and formats as 1, 2, 5 with the hours pattern; 125 seconds
     * formats as 2, 5 with the minutes pattern.
     */
    private void setPlayTimeShow(int currentPlayTime) {
        String timeShow;
        int hour = currentPlayTime / 3600;
        if (hour > 0) {
            timeShow = String.format(getResources().getString(R.string.date_format_hms), hour, currentPlayTime % 3600 / 60, currentPlayTime % 60);
        } else {
            timeShow = String.format(getResources().getString(R.string.date_format_ms), currentPlayTime / 60, currentPlayTime % 60);
        }

        viewModel.currentPlayTime.set(timeShow);
    }

    private void setDurationTimeShow(int totalTime) {
        String timeShow;
        int hour = totalTime / 3600;
        if (hour > 0) {
            timeShow = String.format(getResources().getString(R.string.date_format_hms), hour, totalTime % 3600 / 60, totalTime % 60);
        } else {
            timeShow = String.format(getResources().getString(R.string.date_format_ms), totalTime / 60, totalTime % 60);
        }

        viewModel.totalTime.set(timeShow);
    }

    /**
     * 自动播放下一个视频
     *
     * @param currentGroupPosition 当前所属章的序号
     * @param currentChildPosition 当前所属小节的序号
     */
    private void autoPlayNextVideo(int currentGroupPosition, int currentChildPosition) {
        // Searches forward for the next section with a video: the rest of the current chapter
        // first, then later chapters from their first section. For chapter sizes 3 and 2 and
        // current position 0,2, the search starts at 1,0. A match is handed to the catalog's
        // play-state update.
        int nextChildPosition = currentChildPosition + 1;
        for (int i = currentGroupPosition; i < modelList.size(); i++) {

            if (modelList.get(i) != null) {

                for (int j = nextChildPosition; j < modelList.get(i).getCourseSectionList().size(); j++) {
                    if (modelList.get(i).getCourseSectionList().get(j).isHasVideo()) {
                        //有视频
                        isReplay = false;
                        catalogFragment.updatePlayState(i, j);
                        return;
                    } else {
                        if (j == modelList.get(i).getCourseSectionList().size() - 1) {
                            break;
                        }
                    }
                }
                nextChildPosition = 0;
            }
        }

        //显示播放视频完成的界面
        showReplayUI();
        // When nothing follows, the finished section's position resets to 0 and a toast tells the
        // user there is no next video.
        modelList.get(currentGroupPosition).getCourseSectionList().get(currentChildPosition).setLastStudyTime(0);
        ToastUtils.showLong(R.string.current_course_has_no_video_to_continue);
    }

    private void showGoOnExamDialog() {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .title(R.string.change_video_tip)
                .titleGravity(GravityEnum.CENTER)
                .positiveColor(getResources().getColor(R.color.main_theme_color))
                .positiveText(R.string.continue_do_practice)
                .negativeColor(getResources().getColor(R.color.main_theme_color))
                .negativeText(R.string.play_next_section)
                .buttonsGravity(GravityEnum.CENTER);

        // Continue practice only closes the dialog. The other choices return to the chapter tab
        // and try the next video.
        MaterialDialog dialog = builder.onAny((dialog1, which) -> {
            switch (which) {
                case POSITIVE:
                    dialog1.dismiss();
                    break;
                case NEUTRAL:
                case NEGATIVE:
                    viewPager.setCurrentItem(PAGE_INDEX_CHAPTER, true);
                    autoPlayNextVideo(currentGroupPosition, currentChildPosition);
                    break;
                default:
                    break;
            }
        }).build();

        // The dialog is shown only while the window has focus.
        if (hasWindowFocus()) {
            dialog.show();
        }
    }

    private void setVideoTip(boolean isLoading) {
        runOnUiThread(() -> {
            binding.playTip.setVisibility(View.VISIBLE);
            binding.playTip.setText(getString(isLoading ? R.string.video_layout_loading : R.string.video_maintain));
            binding.videoReplayImage.setVisibility(View.GONE);
        });

    }

    /**
     * Called by NetworkManager after the registration in bindInitListeners. Switching to mobile
     * data without consent pauses playback and asks. Wi-Fi clears the mobile-mode flag.
     */
    @Network(netType = NetType.MOBILE)
    public void onMobileChanged(NetType type) {
        switch (type) {
            case MOBILE:
                if (!continuePlayWhenMobile) {
                    //弹框,提示用户是否继续观看,并且暂停播放
                    is4GMode = true;
                    pause();
                    dialogUtils.showNewWorkDialog(netWorkDialogCallback, netWorkDialogCallback);
                }
                break;
            case NONE:
                KLog.e(TAG, "Mobile监控：NONE CONNECT");
                break;
            case WIFI:
                is4GMode = false;
                break;
            default:

        }
    }

    /**
     * Reads the system brightness setting, typically 0 to 255, and returns 0 when the setting is
     * absent.
     */
    private float getSystemBrightness() {
        float systemBrightness = 0;
        try {
            systemBrightness = Settings.System.getFloat(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return systemBrightness;
    }

    /**
     * Uses the first download entry with the same video id in the finished state. Its path is
     * returned only if the file still exists; otherwise the search ends with null.
     */
    private String getLocalPath(CourseWareBean.CourseSection section) {
        for (DownloadInfoBean info : DownloadService.getDownloadManager(getApplication()).getDownloadInfoList()) {
            if (info.getVideoId() == section.getVideoId() && info.getState() == HttpHandler.State.SUCCESS) {
                String path = info.getFileSavePath();
                File file = null;
                try {
                    file = new File(path);
                    if (file.exists()) {
                        return file.getPath();

                    }
                } catch (Exception e) {
                    return null;
                }
                break;
            }
        }

        return null;
    }

    /**
     * Full layout in landscape, half-height layout in portrait. halfScreen mirrors the result for
     * the view model.
     */
    private void setFullTransaction() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullChange();
            viewModel.halfScreen.set(false);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setHalfChange();
            viewModel.halfScreen.set(true);
        }
    }

    private void setFullChange() {
        isFull = true;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        binding.videoPlayParentView.setLayoutParams(params);
        // The logo is capped at 20% of the screen width, for example 216 px on a 1080 px wide
        // screen.
        int maxWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.2);
        binding.videoCourseLogo.setMaxWidth(maxWidth);
    }

    private void setHalfChange() {
        isFull = false;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int height = getResources().getDimensionPixelOffset(R.dimen.video_height);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        params.height = height;
        binding.videoPlayParentView.setLayoutParams(params);
        int maxWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.2);
        binding.videoCourseLogo.setMaxWidth(maxWidth);
    }

    /**
     * Each touch starts by marking the next scroll as the first and copying the current position
     * as the drag target.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        firstScroll = true;
        playingTime = currentProgress;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    private float playingTime;

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {

        // e1 is the touch-down point, so the screen zone is chosen from where the finger landed.
        float mOldX = e1.getX();
        //注意这个e1只是scroll摁下时候的位置。
        //所以需要有必要的判断e1起始位置是在左右的位置
        if (firstScroll) {// 以触摸屏幕后第一次滑动为标准，避免在屏幕上操作切换混乱
            // 横向的距离变化大则调整进度，纵向的变化大则调整音量
            if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                GESTURE_FLAG = GESTURE_MODIFY_PROGRESS;
            } else {
                // Zones by start x: above 3/5 of the width controls volume, below 2/5 controls
                // brightness. For a 1000 px view that is above 600 and below 400; a vertical drag
                // between them sets no gesture.
                if (mOldX > (double) 3 / 5 * binding.videoPlayView.getWidth()) {// 音量
                    binding.gesturePlayerVolumeRl.setVisibility(View.VISIBLE);
                    binding.gesturePlayerBrightRl.setVisibility(View.GONE);
                    GESTURE_FLAG = GESTURE_MODIFY_VOLUME;
                } else if (mOldX < (double) 2 / 5 * binding.videoPlayView.getWidth()) {// 亮度
                    binding.gesturePlayerBrightRl.setVisibility(View.VISIBLE);
                    binding.gesturePlayerVolumeRl.setVisibility(View.GONE);
                    GESTURE_FLAG = GESTURE_MODIFY_BRIGHT;
                }
            }
        }
        // 如果每次触摸屏幕后第一次scroll是调节进度，那之后的scroll事件都处理音量进度，直到离开屏幕执行下一次操作
        if (GESTURE_FLAG == GESTURE_MODIFY_PROGRESS) {
            // 显示控制栏
            if (!viewModel.controllerBarVisible.get()) {
                viewModel.controllerBarVisible.set(true);
            }
            //视频seek，直播不处理
            if (videoTotalTime == 0 || isSeeking) {
                return false;
            }

            isSeekFromView = true;
            if (Math.abs(distanceX) > Math.abs(distanceY)) {// 左右滑动
                onTouch = true;
                // distanceX is previous x minus current x, so a positive value means a leftward
                // drag. Each pixel moves the target by one second: a 30 px left drag rewinds 30
                // seconds. Rewinding is blocked when free dragging is off.
                if (distanceX >= DensityUtil.dip2px(this, STEP_PROGRESS)) {// 快退，用步长控制改变速度，可微调
                    if (!isCanDragProgress) {
                        //不能拖拽
                        onTouch = false;
                        isSeekFromView = false;
                        return false;
                    }
                    if (playingTime > Math.abs(distanceX)) {// 避免出现负数
                        playingTime -= Math.abs(distanceX);
                    } else {
                        playingTime = 0;
                    }
                } else if (distanceX <= -DensityUtil.dip2px(this, STEP_PROGRESS)) {// 快进
                    // Forward moves stop short of the duration, and without drag permission they
                    // are capped at maxProgress.
                    if (playingTime < videoTotalTime - Math.abs(distanceX)) {// 避免超过总时长
                        playingTime += Math.abs(distanceX);
                    }

                    if (!isCanDragProgress) {
                        if (playingTime >= maxProgress) {
                            playingTime = maxProgress;
                        }
                    }


                }
                if (playingTime < 0) {
                    playingTime = 0;
                }
            }
            // Only the label and bar move during the drag; onTouch performs the seek when the
            // finger lifts.
            setTimeShow(videoTotalTime, (int) playingTime);

        } else if (GESTURE_FLAG == GESTURE_MODIFY_VOLUME) {
            // 音量调节
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // A positive distanceY is an upward drag and raises the volume by one step within 0 to
            // maxVolume. The level is read fresh from the stream on each event.
            if (Math.abs(distanceY) > Math.abs(distanceX)) // 音量调节
            {
                if (distanceY >= DensityUtil.dip2px(this, STEP_VOLUME)) {// 音量调大,注意横屏时的步长，可微调
                    if (currentVolume < maxVolume) {
                        currentVolume++;
                    }
                    if (currentVolume == 0) {
                        binding.gesturePlayerVolumeIv.setImageResource(R.drawable.souhu_player_silence);
                    } else {
                        binding.gesturePlayerVolumeIv.setImageResource(R.drawable.player_volume);
                    }

                } else if (distanceY <= -DensityUtil.dip2px(this, STEP_VOLUME)) {// 音量调小
                    if (currentVolume > 0) {
                        currentVolume--;
                        if (currentVolume == 0) {// 静音，设定静音独有的图片
                            binding.gesturePlayerVolumeIv.setImageResource(R.drawable.souhu_player_silence);
                        } else {
                            binding.gesturePlayerVolumeIv.setImageResource(R.drawable.player_volume);
                        }
                    }

                }

                // Percentage uses integer division: 7 of 15 gives 46%.
                int percentage = (currentVolume * 100) / maxVolume;
                binding.gestureVolumePercentageTv.setText(percentage + "%");
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        currentVolume, 0);
            }

        } else if (GESTURE_FLAG == GESTURE_MODIFY_BRIGHT) {
            // On first use, brightness starts from the system value scaled to 0–1, with 0.5 used
            // when that reads 0.
            if (mBrightness < 0) {
                mBrightness = getSystemBrightness() / 255;
                if (mBrightness <= 0.00f)
                    mBrightness = 0.5f;
                if (mBrightness < 0.01f)
                    mBrightness = 0.01f;
            }
            WindowManager.LayoutParams lpa = getWindow().getAttributes();
            // Brightness changes by drag distance over view height: 60 px upward on a 600 px view
            // adds 0.1, clamped to 0.01–1.0.
            mBrightness += distanceY
                    / binding.videoPlayView.getHeight();
            if (mBrightness > 1.0f)
                mBrightness = 1.0f;
            else if (mBrightness < 0.01f)
                mBrightness = 0.01f;
            lpa.screenBrightness = mBrightness;
            getWindow().setAttributes(lpa);
            binding.gestureBrightPercentageTv.setText((int) (mBrightness * 100) + "%");
        }
        firstScroll = false;// 第一次scroll执行完成，修改标志
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * On finger lift, a pending drag target is applied with trySeek and the bar hide is
     * rescheduled. Gesture panels hide and the flags reset before the detector sees the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 手指离开屏幕时，如果操作了进度滑动，则处理滑动
        if (event.getAction() == MotionEvent.ACTION_UP) {
            onTouch = false;
            GESTURE_FLAG = 0;// 手指离开屏幕后，重置调节音量或进度的标志
            binding.gesturePlayerBrightRl.setVisibility(View.GONE);
            binding.gesturePlayerVolumeRl.setVisibility(View.GONE);

            if (isSeekFromView) {
                // 跳转到指定的地方
                KLog.e("发生了跳转");
                trySeek((int) playingTime);
                autoDisappearControlBar();
            }
            isSeekFromView = false;
        }
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * A stored error triggers local data sync first. stop may still send an exit beat before all
     * beats, handler callbacks, the receiver, the player view, the limits and the network observer
     * are released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isError) {
            KLog.e("准备同步本地数据");
            LocalStatisticsManager.getInstance().onDestroy();
        }
        stopWebSocketService();
        stop(true);
        stopOnlineHeartBeat(true);
        // The start checks posted at prepare must not run, nor restart the beats, after destroy.
        heartBeatHandler.removeCallbacksAndMessages(null);
        unRegisterWebSocketBroadcastReceiver();
        binding.videoPlayView.onDestroy();
        clearLimit();
        NetworkManager.getInstance().unRegisterObserver(this);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        KLog.e("进入onResume状态");
        super.onResume();
        dealWithOnResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        KLog.e("进入onPause状态");
        // The pause logic runs before the superclass call, so isFinishing can send the activity to
        // a full stop.
        dealWithOnPause();
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setFullTransaction();
    }

    @Override
    public void onBackPressed() {
        // In full screen, back only returns to portrait. Otherwise the server and local beats
        // stop, and refresh messages go out before leaving.
        if (isFull) {
            autoDisappearControlBar();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            stopOnlineHeartBeat(true);
            Messenger.getDefault().sendNoMsg("fresh_recent_study");
            Messenger.getDefault().sendNoMsg("course_list_refresh");
            Messenger.getDefault().sendNoMsg("KEY_SUBMIT_TEST_RESULT");
            super.onBackPressed();
        }
    }

    private void finishActivity() {
        Messenger.getDefault().sendNoMsg("fresh_recent_study");
        Messenger.getDefault().sendNoMsg("course_list_refresh");
        Messenger.getDefault().sendNoMsg("KEY_SUBMIT_TEST_RESULT");
        finish();
    }

    /**
     * Starts the web-socket service with the process id, phone and training id, then registers for
     * its pop-window broadcasts.
     */
    private void startWebSocketService() {
        Intent bindIntent = new Intent();
        bindIntent.putExtra("MainId", android.os.Process.myPid());
        bindIntent.setClass(this, CourseWebSocketService.class);
        bindIntent.putExtra("key_phone", UserInfoUtils.getPhone());
        bindIntent.putExtra("KEY_CURRENT_TRAINING_ID", UserInfoUtils.getCurrentTrainingId());
        startService(bindIntent);
        registerWebSocketBroadcastReceiver();
    }

    /**
     * Stopping is a start request carrying the stop flag. From Android O it is sent as a
     * foreground service start.
     */
    private void stopWebSocketService() {
        Intent stopIntent = new Intent();
        stopIntent.putExtra("MainId", android.os.Process.myPid());
        stopIntent.setClass(this, CourseWebSocketService.class);
        stopIntent.putExtra("key_phone", UserInfoUtils.getPhone());
        stopIntent.putExtra("KEY_CURRENT_TRAINING_ID", UserInfoUtils.getCurrentTrainingId());
        stopIntent.putExtra("KEY_STOP_WEB_SOCKET", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(stopIntent);
        } else {
            startService(stopIntent);
        }
    }

    /**
     * Registers at most once, because the receiver field stays set afterwards.
     */
    private void registerWebSocketBroadcastReceiver() {
        if (webSocketBroadcastReceiver == null) {
            webSocketBroadcastReceiver = new WebSocketBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("WEB_SOCKET_BROADCAST_POP_WINDOW");
            registerReceiver(webSocketBroadcastReceiver, intentFilter);
        }

    }

    private void unRegisterWebSocketBroadcastReceiver() {
        if (webSocketBroadcastReceiver != null) {
            unregisterReceiver(webSocketBroadcastReceiver);
        }
    }

    private boolean isTopApp() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);

        String cmpNameTemp = runningTaskInfo != null && !runningTaskInfo.isEmpty() ? runningTaskInfo.get(0).topActivity.getClassName() : "";

        return "com.velmemex.course.activity.NewCoursePlayActivity".equals(cmpNameTemp);
    }

    private void printPlayInfo(String action, CourseWareBean.CourseSection section) {
        if (section == null) {
            return;
        }
        KLog.e("===============" + action + "打印开始===============");
        KLog.e(action + "小节名称是:" + section.getSectionName());
        KLog.e(action + "小节ID是:" + section.getSectionId());
        KLog.e(action + "小节是否需要进行首次人脸识别:" + section.isPopFaceAtStart());
        KLog.e(action + "小节最大学习位置:" + section.getMaxStudyTime());
        KLog.e(action + "小节最近学习位置:" + section.getLastStudyTime());
        KLog.e("===============" + action + "打印结束===============");
    }

    /**
     * Handles web-socket check requests. A missing checkId (-1) is ignored, and so is any request
     * while a confirmation is pending. Type defaults to 1, and type 1 pauses playback before the
     * online confirmation starts with that type as its video type.
     */
    private class WebSocketBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "WEB_SOCKET_BROADCAST_POP_WINDOW".equals(intent.getAction())) {
                vodOnlineCheckId = intent.getIntExtra("checkId", -1);
                int type = intent.getIntExtra("Type", 1);
                KLog.e("广播传送过来的checkId是:" + vodOnlineCheckId);
                if (vodOnlineCheckId != -1) {
                    KLog.e("activity收到广播,准备弹框");
                    if (isNeedConfirm()) {
                        return;
                    }
                    confirmManager.setOnlineCheckFalse();
                    if (type == 1) {
                        pause();
                    }
                    tryStartConfirm(ConfirmManager.TAG_ONLINE, type, false);
                }
            }
        }
    }

    /**
     * The inject call must come first, because the course id and name read next are route extras.
     * The volume range needs the audio manager from initTools.
     */
    private void initLocalData() {
        ARouter.getInstance().inject(this);
        CourseUtils.saveUserSelecCourseID(courseId);
        CourseUtils.saveUserSelecCourseName(courseName);
        userSelectedClassId = UserClassInfoUtils.getUserSelectClassId();
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        isCurrentVideoPlayMode = UserInfoUtils.userVideoPlayMode();

        initFragment();
        viewPager = binding.test;
        // With this behavior, only the visible fragment is resumed.
        viewPager.setAdapter(new MyFragmentPageAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));

        mp3Animation = AnimationUtils.loadAnimation(this, R.anim.rotate_circle);
        mp3Animation.setInterpolator(new LinearInterpolator());
    }

    /**
     * The gesture detector reports to this activity's gesture callbacks, which onTouch feeds.
     */
    private void initTools() {
        dialogUtils = MaterialDialogUtils.getInstance(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        gestureDetector = new GestureDetector(this, this);
        gestureDetector.setIsLongpressEnabled(true);
    }

    /**
     * Registers touch, button and view-model listeners, the re-login message and the network
     * observer that calls onMobileChanged.
     */
    private void bindInitListeners() {
        binding.videoPlayView.setOnTouchListener(this);
        initMessenger();
        binding.videoReplayImage.setOnClickListener(onClickListener);
        binding.videoPlayPauseImage.setOnClickListener(onClickListener);
        viewModel.setVideoActionListener(this);
        NetworkManager.getInstance().init(getApplication());
        NetworkManager.getInstance().registerObserver(this);
    }

    /**
     * Serves the fragments list in tab order. getCount follows its size, so the list must be
     * filled before the adapter is set.
     */
    class MyFragmentPageAdapter extends FragmentPagerAdapter {

        MyFragmentPageAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    @Override
    public void setCurrentSectionInfo(int groupPosition, int childPosition, boolean isFinish) {
    }

    /**
     * Records the connection in is4GMode. Mobile returns true; Wi-Fi or any other state returns
     * false.
     */
    private boolean isNetworkMobile() {
        if (Internet.getInstance().isMobile(this)) {
            is4GMode = true;
            return true;
        } else if (Internet.getInstance().isWIFI(this)) {
            is4GMode = false;
        }
        return false;
    }

    /**
     * In replay mode the section restarts from 0, although startPlayWithAuth reloads its saved
     * position, which completion reset to 0. Otherwise the button resumes a paused video.
     */
    private void onClickButtonReplay() {
        if (isReplay) {
            KLog.e("点击了重播按钮");
            currentProgress = 0;
            startPlayWithDifferentAuth(currentSection);
        } else if (isPaused) {
            resume();
        }
    }

    private void onClickButtonPlayPause() {
        if (!isPaused) {
            pause();
        } else {
            resume();
        }
    }

    private void initWebSocket() {
        startWebSocketService();
    }

    private void initLocalStatistics() {
        LocalStatisticsManager.getInstance().checkAndSubmitLocalStatistics(iLocalStatistics);
    }

    /**
     * Opens a local record for the current section at the current position and view type, and
     * returns its id.
     */
    private BigInteger insertLocalStatisticsEnter() {
        KLog.e("心跳,提交本地学习统计");
        return LocalStatisticsManager.getInstance().insertRecords(currentSection.getSectionId(), currentProgress, false, courseName, currentSection.getSectionName(), watchViewType, currentSection.getVideoId(), this);
    }

    /**
     * Writes the current progress and finish state into the open local record; the section
     * argument is not read.
     */
    private void stopLocalStatistics(CourseWareBean.CourseSection section, boolean isFinish) {
        LocalStatisticsManager.getInstance().updateRecords(currentProgress, isFinish);
    }


    /**
     * Nothing is limited when the duration is -1 and both clock bounds are 0. A duration of 0 or
     * no time left in the clock window triggers the dialog. Otherwise a duration timer (id 1) and
     * a clock-window timer (id 2) are created or re-armed, then started.
     */
    private void tryLimit(boolean isStartPlay) {
        if (currentSection == null) {
            return;
        }

        if (currentSection.getLimitDuration() == -1 && currentSection.getLimitStartTime() == 0
                && currentSection.getLimitEndTime() == 0) {
            KLog.e("限制:不需要设置限制");
            return;
        }
        if (currentSection.getLimitDuration() == 0) {
            iVodLimitCallback.canNotContinue(1);
            return;
        }
        if (VodLimitManager.getLeftTime(currentSection.getLimitStartTime(), currentSection.getLimitEndTime()) == 0) {
            iVodLimitCallback.canNotContinue(2);
            return;
        }

        KLog.e("限制:准备设置限制");
        if (isLimitSwitchOpen && !currentSection.isFinish() && currentSection.getLimitDuration() > 0) {
            KLog.e("限制:开关打开,并且小节没有播放完成,并且剩余时间大于0");
            if (!vodLimitManager.hasLimit(1)) {
                KLog.e("限制:没有曾经设置过计时器");
                // The duration timer is created only on the later call after the start checks
                // pass, never during the initial start check.
                if (!isStartPlay) {
                    KLog.e("限制:没有设置过计时器");
                    TimeDurationLimit lim = new TimeDurationLimit(iVodLimitCallback, currentSection.getLimitDuration(), 1);
                    vodLimitManager.addLimit(lim);
                }
            }
        } else if (!isLimitSwitchOpen && currentSection.getLimitDuration() > 0) {
            KLog.e("限制:开关关闭 并且 小节剩余时间大于0");
            if (!vodLimitManager.hasLimit(1)) {
                if (!isStartPlay) {
                    KLog.e("限制:没有设置过计时器");
                    TimeDurationLimit lim = new TimeDurationLimit(iVodLimitCallback, currentSection.getLimitDuration(), 1);
                    vodLimitManager.addLimit(lim);
                }
            }
        }

        // The clock limit needs both bounds positive and an end after the start. An existing one
        // is re-armed with the new remaining time.
        if (currentSection.getLimitStartTime() > 0 && currentSection.getLimitEndTime() > 0
                && currentSection.getLimitEndTime() > currentSection.getLimitStartTime()) {

            if (!vodLimitManager.hasLimit(2)) {
                TimeClockLimit lim = new TimeClockLimit(iVodLimitCallback, VodLimitManager.getLeftTime(currentSection.getLimitStartTime(), currentSection.getLimitEndTime()), 2);
                vodLimitManager.addLimit(lim);
            } else {
                vodLimitManager.getLimit(2).setClock(iVodLimitCallback, VodLimitManager.getLeftTime(currentSection.getLimitStartTime(), currentSection.getLimitEndTime()), 2);
            }
        }
        if (vodLimitManager.hasLimit()) {
            vodLimitManager.startClock();
            vodLimitManager.resumeClock();
            // With the switch on, a finished section starts its clocks and then pauses them at
            // once.
            if (isLimitSwitchOpen && currentSection.isFinish()) {
                pauseLimit();
            }

        }
    }

    /**
     * Copies the duration timer's remaining time into every section before destroying the timers,
     * so the next section continues the shared budget.
     */
    private void stopLimit() {
        if (currentSection == null) {
            return;
        }
        if (vodLimitManager != null && vodLimitManager.hasLimit(1)) {
            for (CourseWareBean.WareModel wareModel : modelList) {
                for (CourseWareBean.CourseSection section : wareModel.getCourseSectionList()) {
                    section.setLimitDuration(vodLimitManager.getTimeDurationLeftTime());
                }
            }
        }
        clearLimit();
    }

    private void pauseLimit() {
        if (currentSection == null) {
            return;
        }
        vodLimitManager.pauseClock();
    }

    private void resumeLimit() {
        if (currentSection == null) {
            return;
        }
        vodLimitManager.resumeClock();
    }

    private void clearLimit() {
        if (vodLimitManager.hasLimit()) {
            vodLimitManager.destroy();
        }
    }

    private void showLimitDialog(int limitType, String clock) {
        // Playback stops before the dialog. The dialog cannot be cancelled, and any button closes
        // the screen.
        stop(false);
        String content;
        if (limitType == 1) {
            content = getResources().getString(R.string.limit_time_duration_dialog_title);
        } else {
            // The clock string must contain "##" and two parts, each "yyyy年MM月dd日 HH:mm"; the
            // first 12 characters are the date, so shorter strings throw.
            String[] clocks = clock.split("##");
            clocks[1] = clocks[1].substring(12);
            // Without a limit date, the start time is shown as a daily time prefixed with the
            // Chinese word for every day; the end always shows only its time part.
            if (currentSection != null && TextUtils.isEmpty(currentSection.getLimitDate())) {
                clocks[0] = "每天" + clocks[0].substring(12);
            }
            content = String.format(getResources().getString(R.string.limit_time_clock_dialog_title), clocks[0], clocks[1]);
        }
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(R.string.limit_dialog_title)
                .content(content)
                .titleGravity(GravityEnum.CENTER)
                .neutralColor(getResources().getColor(R.color.main_theme_color))
                .neutralText(R.string.global_sure)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .buttonsGravity(GravityEnum.CENTER)
                .onAny((dialog1, which) -> {
                    switch (which) {
                        case POSITIVE:
                        case NEGATIVE:
                        case NEUTRAL:
                            dialog1.dismiss();
                            finishActivity();
                            break;
                        default:
                            break;
                    }
                }).build();

        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Repeats the early-exit checks of tryLimit and shows the matching dialog. Returns true when
     * playback must not continue.
     */
    private boolean isNeedLimitDialog() {
        if (currentSection == null) {
            return false;
        }
        if (currentSection.getLimitDuration() == 0) {
            iVodLimitCallback.canNotContinue(1);
            return true;
        }
        if (VodLimitManager.getLeftTime(currentSection.getLimitStartTime(), currentSection.getLimitEndTime()) == 0) {
            iVodLimitCallback.canNotContinue(2);
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle bundle) {

    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
