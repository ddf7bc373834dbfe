/*
 * Runs a live lesson screen. It first asks the server whether the institution's access is still
 * valid; on a mobile network it waits until the user chooses to continue. It then polls the live
 * status, repeating every 10 seconds while the server reports the lesson not started or about to
 * start. Server statuses and pushed chat message types both go through changeLiveStatus. That
 * method switches the video and placeholder layouts, enables or disables chat, and on the start
 * code either launches face recognition or builds the player and joins the room through
 * LiveHelper. Enter and exit requests report watching time, with hasEnterRoom and stateRunnable
 * coordinating them, and a four-page ViewPager holds the ask, course, chat and PPT fragments.
 */
package com.velmemex.live.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupEventListener;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMManager;
import com.tencent.TIMValueCallBack;
import com.tencent.av.opengl.ui.GLView;
import com.tencent.ilivesdk.ILiveConstants;
import com.tencent.ilivesdk.ILiveMemStatusLisenter;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.data.ILivePushRes;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;
import com.tencent.ilivesdk.view.BaseVideoView;
import com.tencent.ilivesdk.view.VideoListener;
import com.tencent.livesdk.ILVLiveManager;
import com.velmemex.base.activity.FaceRecognitionActivity;
import com.velmemex.base.base.BaseObserver;
import com.velmemex.base.network.NetType;
import com.velmemex.base.network.Network;
import com.velmemex.base.network.NetworkManager;
import com.velmemex.base.share.ShareActivity;
import com.velmemex.base.utils.ILiveLoginHelper;
import com.velmemex.base.utils.InitBusinessHelper;
import com.velmemex.base.utils.Internet;
import com.velmemex.base.utils.MySelfInfo;
import com.velmemex.base.utils.RetrofitClient;
import com.velmemex.base.utils.UserClassInfoUtils;
import com.velmemex.base.utils.UserInfoUtils;
import com.velmemex.course.bean.ClassConfigResponse;
import com.velmemex.course.request.SubmitPopWindowRequest;
import com.velmemex.course.service.CourseService;
import com.velmemex.live.BR;
import com.velmemex.live.R;
import com.velmemex.live.databinding.LivePlay2LayoutBinding;
import com.velmemex.live.entity.ChatEntity;
import com.velmemex.live.entity.CurLiveInfo;
import com.velmemex.live.entity.LiveCourseModel;
import com.velmemex.live.entity.LiveInfoJson;
import com.velmemex.live.entity.LiveStatusEntity;
import com.velmemex.live.entity.MemberID;
import com.velmemex.live.entity.MessageModel;
import com.velmemex.live.entity.PassStateEntity;
import com.velmemex.live.fragment.LiveAskFragment;
import com.velmemex.live.fragment.LiveChatFragment;
import com.velmemex.live.fragment.LiveCourseFragment;
import com.velmemex.live.fragment.LivePPTFragment;
import com.velmemex.live.presenters.LiveHelper;
import com.velmemex.live.presenters.LiveView;
import com.velmemex.live.presenters.UserServerHelper;
import com.velmemex.live.request.ExitEnterVideoLiveRequest;
import com.velmemex.live.request.InstitutionRequest;
import com.velmemex.live.request.VideoStatusRequest;
import com.velmemex.live.service.LiveService;
import com.velmemex.live.utils.KeyBoardUtil;
import com.velmemex.live.viewmodel.LivePlay2ViewModel;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.MaterialDialogUtils;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * LiveHelper's room, stream and text events arrive through the LiveView methods. The view model's
 * action listener routes the full-screen, page, back and share buttons here. onGlobalLayout
 * re-fits the video while in full screen.
 */
public class LivePlayActivity2 extends BaseActivity<LivePlay2LayoutBinding, LivePlay2ViewModel> implements LiveView, View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, LivePlay2ViewModel.OnActionClickListener {
    /**
     * This is the page count and the offscreen limit. startCursorAnimation also divides the width
     * by it, one step of the cursor per page.
     */
    private static final int TABLE_COUNT = 4;

    /**
     * These fields are static, so they are shared across instances and outlive one. initMyData
     * overwrites all three before initLiveSetting copies the host id and room number into
     * CurLiveInfo.
     */
    private static String HOST_ID;//主持人ID
    private static int ROOM_NUM = 0;//房间号
    private static String PHONE_NUM = "";

    private static final String TAG = "LivePlayActivity2";
    /**
     * These are the what codes for mHandler. SHOW makes the control bar visible and queues HIDE.
     * POP_WINDOW is sent from timer threads, so the check-in dialog is built on mHandler's looper.
     */
    private static final int MESSAGE_SHOW_CONTROL_BAR = 0X01;
    private static final int MESSAGE_HIDE_CONTROL_BAR = 0X02;
    private static final int MESSAGE_SHOW_POP_WINDOW = 0X03;

    /**
     * The value is in milliseconds and is used twice. The control bar hides 5000 ms after the last
     * SHOW, and setProgressBarTimer waits the same 5000 ms before dropping the loading overlay.
     */
    private static final int DISMISS_BAR_TIMEOUT = 5000;

    /**
     * Created in initData on the thread that runs it. The TimerTasks and the video callbacks only
     * send it message codes, and handleMessage does the UI work.
     */
    private Handler mHandler;
    /**
     * isCameraOn and isScreenOn follow the room member events. Together with lastOpenDevice they
     * decide, in the small view's first-frame callback, whether the two streams are swapped.
     */
    private boolean isCameraOn;//是否在开摄像头
    private boolean isScreenOn;//是否分享屏幕
    private AVRootView avVideoView;
    private AVVideoView bigView;//大屏视图
    private AVVideoView smallView;//小屏视图
    /**
     * True only while in landscape full screen. fullScreen sets it before calling
     * setScreenFull(true) because setSubViewSize reads it; setScreenFull(false) clears it itself.
     */
    private boolean isFullScreen;
    private ArrayList<ChatEntity> mTmpChatList;
    private LiveHelper mLiveHelper;

    private int mClassId = 0;//班级id
    private int courseId;
    private int liveId;
    /**
     * Static copies of the ids read in initParam. checkLastCourseStatus sends its exit report for
     * lastSectionId, which by then already equals this launch's LiveId extra.
     */
    private static int lastCourseId;//上次的课程id
    private static int lastSectionId;//上次的直播id
    /**
     * Starts as the LiveStatus extra (default 0), then changeLiveStatus overwrites it: 1 playing,
     * 2 paused or ended, 3 screen share stopped, or the raw code such as 100 or 4. fullScreen
     * needs 1 or 2, popWindow skips 2, and exitVideoLive sends nothing at 2.
     */
    private int liveStatus;
    private String path = "";
    private String liveName = "";
    private String topTeaName = "", topTeaImg = "";
    private String topMessage = "";
    private String liveTime;
    public boolean isAudition;
    private String pdfUrl = "";
    /**
     * enterVideoLive sets this once its enter report goes out, and only exitVideoLive(2) clears
     * it. One enter report is therefore sent per viewing stretch, and the periodic type-1 reports
     * leave it set.
     */
    private boolean hasEnterRoom;//是否进入房间
    /**
     * The tab index the cursor image currently sits on. startCursorAnimation reads it as the
     * animation's start and then replaces it.
     */
    private int currIndex = 0;

    /**
     * Holds the user's choice from the close/open window button. The small view's first-frame
     * callback reapplies it, so a restarted stream stays hidden when closed.
     */
    private boolean isClosed = false;
    /**
     * Comes from the hasCreate extra. When true, checkLastCourseStatus reports an exit at
     * start-up, and setBack sends the exit report even if this screen never entered.
     */
    private boolean hasCreate;
    private boolean isFirstFrameRecved;

    /**
     * True while the check-in dialog is up.
     */
    private boolean hasPopWindow = false;

    private List<ChatEntity> messageList;

    private boolean isReady = false;
    private boolean canCheckTeaStatus;
    /**
     * Guards the one-time room join. changeLiveStatus(8) and the face-recognition result both
     * check and set it. The mobile-data continue button uses it to choose between resuming the
     * room and starting the pass-state check.
     */
    private boolean hasJoinRoom = false;
    /**
     * Holds the latest popWindow flag from the status response; a true value schedules the
     * check-in timers.
     */
    private boolean popWindow;
    /**
     * Built on the first popWindow call and reused, so its isShowing check stops a second timer
     * from stacking another dialog.
     */
    MaterialDialog popDialog;
    private MaterialDialogUtils materialDialogUtils;//网络变化dialog

    private boolean otherFragmentHasCreated = false;
    /**
     * getFragment creates these page fragments once and MyAdapter hands them out. Several methods
     * call them directly and so depend on initLiveSetting having run.
     */
    private LiveAskFragment mAskFragment;
    private LiveCourseFragment mLiveCourseFragment;
    private LiveChatFragment mLiveChatFragment;
    private LivePPTFragment mLivePPTFragment;

    public NBSTraceUnit _nbs_trace;

    /**
     * The tracing instrumentation calls bracket super.onCreate, so its setup falls inside the
     * recorded span.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.live_play2_layout;
    }

    @Override
    public int initVariableId() {
        return BR.livePlay2ViewModel;
    }

    @Network
    public void onMobileChanged(NetType netType) {
        switch (netType) {
            case MOBILE:
                if (!continuePlayWhenMobile) {
                    ILiveRoomManager.getInstance().onPause();
                    // The observer is not assumed to run on the main thread, so the dialog is
                    // shown through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            materialDialogUtils.showNewWorkDialog(negativeCallback, positiveCallback);
                        }
                    });
                }
                break;

            case NONE:
                ToastUtils.showShort("请检查您的网络！");
                break;

            case WIFI:
                ILiveRoomManager.getInstance().onResume();
                materialDialogUtils.dismissNetWorkDialog();
                break;
        }
    }

    @Override
    public void initParam() {
        super.initParam();
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            courseId = bundle.getInt("CourseId", 0);
            liveId = bundle.getInt("LiveId", 0);
            lastCourseId = courseId;
            lastSectionId = liveId;
            path = bundle.getString("LivePath");
            mClassId = bundle.getInt("ClassId", 0);//班级id
            liveStatus = bundle.getInt("LiveStatus", 0);
            liveName = bundle.getString("LiveName");
            topTeaName = bundle.getString("TopTeacherName");//直播顶置信息老师姓名
            topTeaImg = bundle.getString("TopTeacherImg");//直播顶置信息老师头像地址
            topMessage = bundle.getString("TopMessage");//直播顶置信息内容
            liveTime = bundle.getString("LiveTime");
            isAudition = bundle.getBoolean("IsAudition", false);
            pdfUrl = bundle.getString("ppt_url", "");

            // The push payload is a JSON LiveCourseModel. Course id, video url, name, time,
            // audition flag and class id are taken from it.
            boolean isFromJPush = bundle.getBoolean("isFromJPush", false);
            if (isFromJPush) {
                String content = bundle.getString("pushContent");
                KLog.i(TAG, "getIntentInfo: " + content);
                Gson gson = new GsonBuilder().create();
                LiveCourseModel model = NBSGsonInstrumentation.fromJson(gson, content, LiveCourseModel.class);
                courseId = model.getCourseId();
                lastCourseId = courseId;
                lastSectionId = liveId;
                path = model.getLiveVideoUrl();
                liveName = model.getVideoLiveName();
                liveTime = model.getLiveTime();
                isAudition = model.isAudition();
                mClassId = model.getClassId();
            }

            // Runs last so the exit report uses the final mClassId and lastSectionId.
            checkLastCourseStatus(bundle);
        }
    }

    @Override
    public void initData() {
        super.initData();
        materialDialogUtils = MaterialDialogUtils.getInstance(LivePlayActivity2.this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MESSAGE_SHOW_CONTROL_BAR:
                        screenClick();
                        // Each SHOW queues a HIDE. The touch handlers remove the pending HIDE
                        // first, so the bar stays up until 5000 ms after the last touch.
                        sendEmptyMessageDelayed(MESSAGE_HIDE_CONTROL_BAR, DISMISS_BAR_TIMEOUT);
                        break;
                    case MESSAGE_HIDE_CONTROL_BAR:
                        viewModel.visibility.set(false);
                        break;
                    case MESSAGE_SHOW_POP_WINDOW:
                        // A checkpoint that fires while the app is in the background, finishing or
                        // without focus is dropped. Nothing in this class schedules it again.
                        if (isTopApp() && !isFinishing() && hasWindowFocus()) {
                            popWindow();
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        // The no-video layout starts hidden. The live-name tip is filled here only for status 0;
        // checkVideoStateRequest fills it later when the name comes from the server.
        binding.activityLiveNoVideoLL.setVisibility(View.GONE);
        if (liveStatus == 0)
            binding.activityLiveTipTv.setText(liveName);

        viewModel.setOnActionClickListener(this);
        // Toggles the small video window and the button text. It does nothing until
        // setVideoListener has set smallView.
        binding.closeOrOpenWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (smallView != null) {
                    if (isClosed) {
                        smallView.setVisibility(View.VISIBLE);
                        ((TextView) v).setText(R.string.close_window);
                        isClosed = false;
                    } else {
                        smallView.setVisibility(View.INVISIBLE);
                        ((TextView) v).setText(R.string.open_window);
                        isClosed = true;
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The observer registered here is unregistered in onDestroy.
        NetworkManager.getInstance().init(this.getApplication());
        NetworkManager.getInstance().registerObserver(this);
        viewModel.isAudition.set(isAudition);

        // On mobile data no request is made until the user answers. The continue choice reaches
        // getInstitutionPassState through negativeCallback; the other choice finishes.
        if (Internet.getInstance().isMobile(this)) {
            materialDialogUtils.showNewWorkDialog(negativeCallback, positiveCallback);
        } else {
            getInstitutionPassState();
        }

        ImmersionBar.with(this)
                .statusBarColor(R.color.black)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Acts only when the caller passes hasCreate. It refreshes the layout and sends a type-2 exit
     * report for lastSectionId, the same type used when leaving; the response is ignored.
     */
    private void checkLastCourseStatus(Bundle bundle) {
        hasCreate = bundle.getBoolean("hasCreate", false);

        if (hasCreate) {
            refreshLayout();
            ExitEnterVideoLiveRequest request = new ExitEnterVideoLiveRequest();
            request.setToken(UserInfoUtils.getToken());
            request.setVideoId(lastSectionId);
            request.setExitType(2);//退出直播
            request.setClassId(mClassId);
            request.setDevice();
            RetrofitClient.getInstance().create(LiveService.class)
                    .ExitVideoLive(request)
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new BaseObserver<Object>(null) {
                        @Override
                        public void onSuccess(Object obj) {
                        }
                    });
        }
    }

    /**
     * Builds the player UI and the room listeners. It can run more than once: after a valid pass
     * state, on the start status and after face recognition. LiveHelper and the fragments are
     * null-guarded, so repeated calls reuse them. Order matters: initMyData measures the screen
     * that initView uses, and initView creates the fragments the pager adapter returns.
     */
    private void initLiveSetting() {
        if (mLiveHelper == null)
            mLiveHelper = new LiveHelper(LivePlayActivity2.this, this);

        setPadding(false);
        initMyData();
        initView();
        initBottomViewPager();

        setLayoutListener();//获取布局完成监听
        setStateChangeListener();//状态监听回调
        MySelfInfo.getInstance().setIdStatus(0);
        // CurLiveInfo receives the host id "1" and liveId as the room number, both set by
        // initMyData.
        CurLiveInfo.setHostID(HOST_ID);
        CurLiveInfo.setRoomNum(ROOM_NUM);

        binding.activityLiveAvRootView.setAutoOrientation(false);
    }

    /**
     * The page-change listener is added before setCurrentItem(2). Opening on the chat page
     * therefore goes through onPageSelected and moves the cursor from tab 0 to tab 2.
     */
    private void initBottomViewPager() {
        MyAdapter fAdapter = new MyAdapter(getSupportFragmentManager());
        binding.activityMessageViewpager.setAdapter(fAdapter);
        binding.activityMessageViewpager.addOnPageChangeListener(myListener);
        binding.activityMessageViewpager.setCurrentItem(2);//默认选中聊天页
        // With four pages, a limit of TABLE_COUNT keeps every page attached once created.
        binding.activityMessageViewpager.setOffscreenPageLimit(TABLE_COUNT);
    }

    private ViewPager.OnPageChangeListener myListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Each page change moves the cursor, recolours the tabs and hides the soft keyboard.
        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            startCursorAnimation(position);
            hideKeyboard();
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * The posted runnable runs after the content view's pending work and sets mLayoutComplete, so
     * onGlobalLayout ignores any layout before that point. The global layout listener watches the
     * video container.
     */
    private void setLayoutListener() {
        ((FrameLayout) this.findViewById(android.R.id.content)).post(new Runnable() {
            @Override
            public void run() {
                mLayoutComplete = true;
                Log.e(TAG, "content 布局完成");
            }
        });

        vto = binding.activityLiveAvrootviewRl.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(this);
    }

    /**
     * Maps room endpoint events to state. Camera video shows the close/open button and sets
     * lastOpenDevice to 1. Screen video sets it to 0 and switches to the live UI, and screen video
     * leaving switches to the screen-stopped UI (101).
     */
    private void setStateChangeListener() {
        ILiveMemStatusLisenter memberStatusListener = new ILiveMemStatusLisenter() {
            @Override
            public boolean onEndpointsUpdateInfo(int eventid, String[] updateList) {
                switch (eventid) {
                    case ILiveConstants.TYPE_MEMBER_CHANGE_HAS_CAMERA_VIDEO://有摄像头进入
                        isCameraOn = true;
                        lastOpenDevice = 1;
                        binding.closeOrOpenWindow.setVisibility(View.VISIBLE);
                        Log.i(TAG, "onEndpointsUpdateInfo: TYPE_MEMBER_CHANGE_HAS_CAMERA_VIDEO");
                        break;
                    case ILiveConstants.TYPE_MEMBER_CHANGE_NO_CAMERA_VIDEO://摄像头离开
                        isCameraOn = false;
                        binding.closeOrOpenWindow.setVisibility(View.INVISIBLE);
                        Log.i(TAG, "onEndpointsUpdateInfo: TYPE_MEMBER_CHANGE_NO_CAMERA_VIDEO");
                        break;
                    case ILiveConstants.TYPE_MEMBER_CHANGE_HAS_SCREEN_VIDEO://分享屏幕
                        isScreenOn = true;
                        lastOpenDevice = 0;
                        // Status 2 means paused or ended, so a screen share arriving then does not
                        // flip the UI back to live.
                        if (liveStatus != 2)
                            changeLiveStatus(6);
                        Log.i(TAG, "onEndpointsUpdateInfo: TYPE_MEMBER_CHANGE_HAS_SCREEN_VIDEO");
                        break;
                    case ILiveConstants.TYPE_MEMBER_CHANGE_NO_SCREEN_VIDEO://分享屏幕离开
                        isScreenOn = false;
                        Log.i(TAG, "onEndpointsUpdateInfo: TYPE_MEMBER_CHANGE_NO_SCREEN_VIDEO");
                        changeLiveStatus(101);
                        break;
                }

                return false;
            }
        };

        mLiveHelper.setRoomMemStatusListener(memberStatusListener);
    }

    /**
     * Toggles full screen. Entering needs liveStatus 1 or 2, so nothing happens before the lesson
     * has started; leaving is always allowed.
     */
    @Override
    public void fullScreen() {
        if (!isFullScreen) {
            if (liveStatus == 1 || liveStatus == 2) {
                isFullScreen = true;
                setScreenFull(true);
            }
        } else {
            isFullScreen = false;
            setScreenFull(false);
        }
    }

    @Override
    public void viewPage(int position) {
        setViewPagerTo(position);
    }

    /**
     * The title-bar back action and the system back key both go to setBack.
     */
    @Override
    public void back() {
        setBack();
    }

    @Override
    public void onBackPressed() {
        setBack();
    }

    @Override
    public void share() {
        toShare();
    }

    /**
     * The activity is registered as a click listener but handles no view here; only the tracing
     * hooks run.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void screenClick() {
        viewModel.visibility.set(true);
    }

    private void setPadding(boolean isFullScreen) {
        if (isFullScreen) {
            binding.activityLiveTitleRl.setPadding(0, getResources().getDimensionPixelSize(R.dimen.px_to_dip_12), 0, 0);
        } else {
            binding.activityLiveTitleRl.setPadding(0, getResources().getDimensionPixelSize(R.dimen.px_to_dip_12), 0, 0);
        }
    }

    /**
     * Screen width and height are captured once, in the orientation of that moment. The tab cursor
     * and the full-screen small-window margin read these saved values rather than measuring again.
     */
    private void initMyData() {
        HOST_ID = "1";
        ROOM_NUM = liveId;
        PHONE_NUM = UserInfoUtils.getPhone();
        if (messageList == null)
            messageList = new ArrayList<>();
        if (mTmpChatList == null)
            mTmpChatList = new ArrayList<>();

        screenWidth = getWidth();
        screenHeight = getHeight();
    }

    float screenWidth;//element of screen width
    float screenHeight;//element of screen height
    private int getWidth() {                //get screen width
        // Reads the default display on every call, so after rotation it returns the new width.
        // setFull and onNavigationBarStatusChanged rely on that.
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;          //屏幕宽度
    }

    private int getHeight() {               //get screen height
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;         //屏幕高度
    }

    /**
     * Configures where the SDK places the small video. SubMarginX puts its right edge
     * small_area_marginLeft from the screen's right: a width of 1080 minus 30 minus 300 gives 750.
     * SubMarginY puts its bottom small_area_margin above the bottom of the half-screen video area.
     */
    private void initView() {
        avVideoView = binding.activityLiveAvRootView;
        ILVLiveManager.getInstance().setAvVideoView(avVideoView);
        //设置小画面的位置
        avVideoView.setGravity(0);
        avVideoView.setSubMarginX((int) screenWidth - getResources().getDimensionPixelSize(R.dimen.small_area_marginLeft) - getResources().getDimensionPixelSize(R.dimen.small_area_width));
        avVideoView.setSubMarginY(getResources().getDimensionPixelSize(R.dimen.avrootview_height) - getResources().getDimensionPixelSize(R.dimen.small_area_height) - getResources().getDimensionPixelSize(R.dimen.small_area_margin));
        avVideoView.setSubPadding(getResources().getDimensionPixelSize(R.dimen.small_area_marginbetween));
        avVideoView.setSubWidth(getResources().getDimensionPixelSize(R.dimen.small_area_width));
        avVideoView.setSubHeight(getResources().getDimensionPixelSize(R.dimen.small_area_height));
        // Tap-to-swap gestures can only be attached once the SDK has created the sub views, so
        // they wait for this callback.
        avVideoView.setSubCreatedListener(new AVRootView.onSubViewCreatedListener() {
            @Override
            public void onSubViewCreated() {
                toChangeRootView();
            }
        });

        getFragment();
    }

    /**
     * Each fragment is created once, keeping the ids, name and pdf url from the moment of
     * creation. Later status responses refresh the PPT url and course id through setters.
     */
    private void getFragment() {
        if (mAskFragment == null) {
            mAskFragment = new LiveAskFragment();
            mAskFragment.setSectionId(liveId);
            mAskFragment.setSectionName(liveName);
        }

        if (mLiveCourseFragment == null)
            mLiveCourseFragment = new LiveCourseFragment();

        if (mLiveChatFragment == null) {
            mLiveChatFragment = new LiveChatFragment();
            mLiveChatFragment.LiveId = liveId;
        }

        if (mLivePPTFragment == null) {
            mLivePPTFragment = new LivePPTFragment();
            mLivePPTFragment.setPdfUrl(pdfUrl);
        }
    }

    /**
     * Index 0 is the main view. Each sub view from 1 up to MAX_VIEW - 1 becomes draggable and
     * swaps with the main view on a single tap. index is a final copy, so each listener keeps its
     * own slot.
     */
    private void toChangeRootView() {
        //小画面上添加手势
        for (int i = 1; i < AVRootView.MAX_VIEW; i++) {
            AVVideoView item = binding.activityLiveAvRootView.getViewByIndex(i);
            item.setDragable(true);
            final int index = i;
            item.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    binding.activityLiveAvRootView.swapVideoView(0, index);
                    return super.onSingleTapConfirmed(e);
                }
            });
        }
    }

    /**
     * The continue choice of the mobile-data dialog. continuePlayWhenMobile stops later MOBILE
     * events from asking again. If the room is already joined it only resumes playback; otherwise
     * it starts the pass-state check.
     */
    private MaterialDialog.SingleButtonCallback negativeCallback = new MaterialDialog.SingleButtonCallback() {
        @Override
        public void onClick(MaterialDialog dialog, DialogAction which) {
            continuePlayWhenMobile = true;
            materialDialogUtils.dismissNewWorkDialog();
            if (hasJoinRoom) {
                ILiveRoomManager.getInstance().onResume();
            } else {
                getInstitutionPassState();
            }
        }
    };

    /**
     * The leave choice closes the dialog and finishes the activity without any exit report.
     */
    private MaterialDialog.SingleButtonCallback positiveCallback = new MaterialDialog.SingleButtonCallback() {
        @Override
        public void onClick(MaterialDialog dialog, DialogAction which) {
            materialDialogUtils.dismissNewWorkDialog();
            finish();
        }
    };

    /**
     * Set on the first getInstitutionPassState call and never cleared in this class. The check is
     * therefore sent at most once per activity, and later calls return at once.
     */
    private InstitutionRequest request = null;

    /**
     * A valid state starts the status poll and builds the player. An invalid one shows the expiry
     * dialog, disables chat input, hides the loading view, then pauses and leaves the room.
     */
    private void getInstitutionPassState() {
        if (request != null) {
            return;
        }
        request = new InstitutionRequest(UserInfoUtils.getToken(), mClassId, UserInfoUtils.getCurrentTrainingId());
        RetrofitClient.getInstance().create(LiveService.class)
                .getInstitutionState(request)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseObserver<PassStateEntity>(null) {
                    @Override
                    public void onSuccess(PassStateEntity obj) {
                        if (obj.isValid()) {
                            stateHandler = new Handler();
                            liveStateHandler = new Handler();
                            // The poll is posted before initLiveSetting but runs only after this
                            // callback returns, so the fragments it touches exist by then.
                            stateHandler.post(runnable);
                            initLiveSetting();
                        } else {
                            showOutDateDlg();
                            if (mLiveChatFragment != null)
                                mLiveChatFragment.setEditEnable(false, 7);
                            binding.activityLiveLoadingLl.setVisibility(View.GONE);
                            ILiveRoomManager.getInstance().onPause();
                            if (mLiveHelper != null)
                                mLiveHelper.startExitRoom();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Only the positive button has a callback: it clears the saved token, finishes, and opens the
     * login route. The negative button has no callback attached here.
     */
    private void showOutDateDlg() {
        new MaterialDialog.Builder(this).titleGravity(GravityEnum.CENTER)
                .positiveColor(getResources().getColor(com.velmemex.res.R.color.main_theme_color))
                .positiveText(com.velmemex.res.R.string.global_sure)
                .negativeColor(getResources().getColor(com.velmemex.res.R.color.main_theme_color))
                .negativeText(com.velmemex.res.R.string.service_up_to_date)
                .buttonsGravity(GravityEnum.CENTER)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        UserInfoUtils.setToken(null);
                        LivePlayActivity2.this.finish();
                        ARouter.getInstance().build("/main/Login").navigation();
                    }
                }).build().show();
    }

    /**
     * 1 when camera video started most recently, 0 when screen video did. It is used to put the
     * screen share in the large view when both are on.
     */
    private int lastOpenDevice;
    /**
     * Set by the continue choice on the mobile-data dialog; after that, MOBILE events no longer
     * pause or prompt.
     */
    private boolean continuePlayWhenMobile = false;
    /**
     * Starts true and is replaced by each status response's popWindow flag before the switch. A
     * changeLiveStatus(8) from that response therefore sees the current value.
     */
    private boolean isNeedFaceRecognition = true;
    /**
     * Performs one status poll. Statuses 0 and 2 map to not started (100) and 4 to teacher coming
     * (4), and both poll again after 10000 ms. Status 1 maps to start (8), 3 to ended (7) and 5 to
     * paused (5), and these stop polling; later changes arrive as chat messages in
     * refreshTextListView. For example, responses of 4 then 1 show the coming screen, poll once
     * more, then start the lesson.
     */
    public void checkVideoStateRequest() {
        VideoStatusRequest request = new VideoStatusRequest(UserInfoUtils.getToken(), liveId, UserInfoUtils.getTrainingInstitutionId(), mClassId);
        RetrofitClient.getInstance().create(LiveService.class)
                .getCheckVideoState(request)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new Consumer<BaseResponse<LiveStatusEntity>>() {
                    @Override
                    public void accept(BaseResponse<LiveStatusEntity> response) throws Exception {
                        // When isMsg is false nothing is updated and no further poll is queued.
                        if (response.isMsg()) {
                            LiveStatusEntity info = response.getInfo();
                            isNeedFaceRecognition = info.isPopWindow();
                            switch (info.getLiveStatus()) {
                                case 0:
                                case 2:
                                    changeLiveStatus(100);
                                    stateHandler.postDelayed(runnable, 10000);
                                    break;
                                case 1:
                                    changeLiveStatus(8);
                                    break;
                                case 3:
                                    changeLiveStatus(7);
                                    break;
                                case 4:
                                    stateHandler.postDelayed(runnable, 10000);
                                    changeLiveStatus(4);
                                    break;
                                case 5:
                                    changeLiveStatus(5);
                                    break;
                            }

                            // The course fragment is refreshed with the course id from every
                            // successful response.
                            if (mLiveCourseFragment != null) {
                                mLiveCourseFragment.setCourseId(info.getCourseId());//每次检查直播状态时更新courseId
                                mLiveCourseFragment.initViewData();
                            }

                            // Each response with the flag set schedules the checkpoints again from
                            // its real start time.
                            popWindow = info.isPopWindow();
                            if (popWindow) {
                                popOnlineCheckWindow(info.getRealStartTime());
                            }

                            // The share link, PPT url and pinned teacher message are refreshed on
                            // every response. checkTopMsg pushes the pinned message to chat when
                            // it is not empty.
                            shareLinkUrl = info.getShareLinkUrl();
                            pdfUrl = info.getPdfUrl();
                            mLivePPTFragment.setPdfUrl(pdfUrl);
                            topTeaName = info.getTeacherName();
                            topTeaImg = info.getTeacherImg();
                            topMessage = info.getContent();
                            checkTopMsg();//检查置顶信息

                            // Name, ids and audition flag are taken from the server only when the
                            // launch extras carried no live name.
                            if (liveName == null || liveName.isEmpty()) {
                                liveName = info.getLiveName();
                                courseId = info.getCourseId();
                                liveId = info.getLiveId();
                                isAudition = info.isAudition();
                                viewModel.isAudition.set(isAudition);
                                if (liveStatus == 0) {
                                    binding.activityLiveTipTv.setText(liveName);
                                    checkTopMsg();
                                }
                            }
                            liveTime = info.getLiveTime();
                            // liveStatus here is already the value set by changeLiveStatus above.
                            // The time tip is therefore filled for 0 and for the pre-live codes
                            // 100 and 4.
                            if (liveStatus == 0
                                    || liveStatus == 4
                                    || liveStatus == 100)
                                binding.activityLiveTimeTipTv.setText(liveTime == null ? "" : liveTime);
                            otherFragmentHasCreated = true;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.e("请求直播状态失败：" + throwable);
                        ToastUtils.showLong("请求直播状态失败，请退出重试");
                    }
                });
    }

    /**
     * There is one timer and one task per checkpoint, at +5 and +35 minutes; onDestroy cancels all
     * four.
     */
    Timer timer1;
    Timer timer2;
    TimerTask timerTask;
    TimerTask timerTask2;

    /**
     * receivedTime is in seconds and is scaled by 1000 to milliseconds. Two checkpoints fall at
     * real start + 5 minutes and + 35 minutes, held in fiveMinuteTime and thirtyFiveMinuteTime.
     * Each is scheduled only if it is still in the future. For example, joining at start + 20
     * minutes schedules only the +35 one. A zero time schedules nothing.
     */
    void popOnlineCheckWindow(long receivedTime) {
        if (receivedTime == 0)
            return;
        final Date currTime = new Date();
        Date realTime = TimeUtils.millis2Date(receivedTime * 1000);
        Date fiveMinuteTime = addMinute(realTime, 5);
        Date thirtyFiveMinuteTime = addMinute(realTime, 35);
        if (realTime.before(fiveMinuteTime)) {
            if (currTime.before(fiveMinuteTime)) {
                // A daemon timer. Its task only posts MESSAGE_SHOW_POP_WINDOW, so the dialog
                // itself is built on mHandler's thread.
                timer1 = new Timer(true);
                timerTask = setTimeTask();
                timer1.schedule(timerTask, fiveMinuteTime);
            }
        }

        if (realTime.before(thirtyFiveMinuteTime)) {
            if (currTime.before(thirtyFiveMinuteTime)) {
                timerTask2 = setTimeTask();
                timer2 = new Timer(true);
                timer2.schedule(timerTask2, thirtyFiveMinuteTime);
            }
        }
    }

    /**
     * Calendar.add rolls the larger fields, so 10:58 plus 5 minutes gives 11:03.
     */
    private Date addMinute(Date date, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, minute);
        return calendar.getTime();
    }

    /**
     * hasPopWindow is set when the dialog is shown and cleared only by the confirm button. While it
     * is set, onResume does not resume the room.
     */
    void popWindow() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .title(R.string.punch_the_clock)
                .titleGravity(GravityEnum.CENTER)
                .neutralColor(getResources().getColor(R.color.main_theme_color))
                .neutralText(R.string.global_sure)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .buttonsGravity(GravityEnum.CENTER)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        switch (which) {
                            // Confirm reports the check-in, closes the dialog, clears hasPopWindow
                            // and resumes playback. It then sends a fresh enter report, which also
                            // restarts the periodic report.
                            case NEUTRAL:
                                submitPopWindow();
                                dialog.dismiss();
                                hasPopWindow = false;
                                ILiveRoomManager.getInstance().onResume();
                                enterVideoLive();

                                break;
                        }
                    }
                });

        // A new builder is made on every call, but only the first one becomes popDialog.
        if (popDialog == null) {
            popDialog = builder.build();
        }
        // Skipped while paused or ended (liveStatus 2) or while the dialog is already showing.
        // Pausing the room before showing keeps video stopped until the confirm button.
        if (!popDialog.isShowing() && liveStatus != 2) {
            hasPopWindow = true;
            ILiveRoomManager.getInstance().onPause();
            popDialog.show();
            // This also clears hasEnterRoom, which lets enterVideoLive send a new enter report
            // after confirmation.
            exitVideoLive(2);//提前退出直播
            if (liveStateHandler != null)
                liveStateHandler.removeCallbacks(stateRunnable);
        }
    }

    /**
     * A new task is made for each schedule because a java.util.TimerTask cannot be scheduled
     * twice.
     */
    private TimerTask setTimeTask() {
        return new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(MESSAGE_SHOW_POP_WINDOW);
            }
        };
    }

    /**
     * Reports the check-in confirmation as type 1. Training id and school id both come from
     * getTrainingInstitutionId, and the class id comes from the user's selected class rather than
     * mClassId. The response is only logged.
     */
    private void submitPopWindow() {
        SubmitPopWindowRequest request = new SubmitPopWindowRequest();
        request.setTrainingId(UserInfoUtils.getTrainingInstitutionId());
        request.setSchoolId(UserInfoUtils.getTrainingInstitutionId());
        request.setToken(UserInfoUtils.getToken());
        request.setClassId(UserClassInfoUtils.getUserSelectClassId());
        request.setSectionId(liveId);
        request.setCourseId(courseId);
        request.setType(1);
        RetrofitClient.getInstance().create(CourseService.class)
                .SubmitPopWindow(request)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseObserver<ClassConfigResponse>(null) {
                    @Override
                    public void onSuccess(ClassConfigResponse obj) {
                        KLog.e("提交确认弹窗验证接口成功");
                    }
                });
    }

    /**
     * Maps the launch status to a UI code: 0 to not started (100), 1 to live (6), anything else to
     * ended (7).
     */
    public void setLiveStatus() {
        if (liveStatus == 0) {
            changeLiveStatus(100);
        } else if (liveStatus == 1) {
            changeLiveStatus(6);
        } else {
            changeLiveStatus(7);
        }

    }

    /**
     * Builds the pinned message as type "4", the same type refreshTextListView routes to
     * showTopMessage. A null or empty message shows nothing. It needs mLiveChatFragment to exist.
     */
    public void checkTopMsg() {
        if (topMessage != null && !topMessage.isEmpty()) {
            MessageModel model = new MessageModel();
            model.setType("4");
            model.setMessage(topMessage);
            model.setHeadImg(topTeaImg);
            model.setNickName(getString(R.string.live_teacher_left) + topTeaName);
            mLiveChatFragment.showTopMessage(model);
        }
    }

    /**
     * Five seconds after joining, this shows the control bar, which hides itself 5000 ms later. It
     * drops the loading overlay even if no frame has arrived, and attaches the tap-to-show
     * listener to the main view if that view exists yet.
     */
    private void setProgressBarTimer() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(MESSAGE_SHOW_CONTROL_BAR);//显示控制栏，5秒后隐藏
                canCheckTeaStatus = true;
                binding.activityLiveLoadingLl.setVisibility(View.GONE);
                bigView = binding.activityLiveAvRootView.getViewByIndex(0);
                if (bigView != null) {
                    bigView.setOnTouchListener(new GLView.OnTouchListener() {
                        @Override
                        public boolean onTouch(GLView view, MotionEvent event) {
                            mHandler.removeMessages(MESSAGE_HIDE_CONTROL_BAR);
                            mHandler.sendEmptyMessage(MESSAGE_SHOW_CONTROL_BAR);
                            return false;
                        }
                    });
                }
            }
        }, DISMISS_BAR_TIMEOUT);
    }

    /**
     * Enters the room through LiveHelper, then listens for group join and quit tips to refresh the
     * member count.
     */
    private void joinRoom() {
        mLiveHelper.startEnterRoom();
        setMemberJoinListener();
    }

    private void setMemberJoinListener() {
        TIMGroupEventListener timGroupEventListener = new TIMGroupEventListener() {
            @Override
            public void onGroupTipsEvent(TIMGroupTipsElem timGroupTipsElem) {//直播成员变化监听
                // Only Join and Quit are handled; other tip types are ignored.
                switch (timGroupTipsElem.getTipsType()) {
                    case Join:
                        Log.i(TAG, "onGroupTipsEvent: Join");
                        getMemberNum();
                        break;

                    case Quit:
                        Log.i(TAG, "onGroupTipsEvent: Quit");
                        getMemberNum();
                        break;
                }
            }
        };

        TIMManager.getInstance().setGroupEventListener(timGroupEventListener);
    }

    /**
     * Requests details for the group whose id is liveId as text and writes each returned group's
     * member count to the chat fragment. Errors are only logged.
     */
    private void getMemberNum() {

        ArrayList<String> groupList = new ArrayList<>();
        TIMValueCallBack timValueCallBack = new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int code, String desc) {
                Log.d(TAG, "TIM回调失败，错误码: " + code + "描述：" + desc);
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> timGroupDetailInfoList) {
                for (TIMGroupDetailInfo timGroupDetailInfo : timGroupDetailInfoList) {
                    Log.d(TAG, "groupId: " + timGroupDetailInfo.getGroupId()
                            + " group name: " + timGroupDetailInfo.getGroupName()
                            + " group owner: " + timGroupDetailInfo.getGroupOwner()
                            + " group create time: " + timGroupDetailInfo.getCreateTime()
                            + " group last info time: " + timGroupDetailInfo.getLastInfoTime()
                            + " group last msg time: " + timGroupDetailInfo.getLastMsgTime()
                            + " group member num: " + timGroupDetailInfo.getMemberNum()
                    );

                    mLiveChatFragment.setMemberTv(timGroupDetailInfo.getMemberNum());
                }
            }
        };

        groupList.add(String.valueOf(liveId));
        TIMGroupManager.getInstance().getGroupDetailInfo(groupList, timValueCallBack);
    }

    private ViewTreeObserver vto;
    /**
     * Set by the runnable posted in setLayoutListener; until then onGlobalLayout does nothing.
     */
    boolean mLayoutComplete = false;
    /**
     * 1000 * 60 * 5 = 300000 ms, the five minutes between periodic watch reports.
     */
    private int reportInterval = 1000 * 60 * 5;
    /**
     * Empty until a status response supplies it; while it is empty, toShare shows a tip instead of
     * sharing.
     */
    private String shareLinkUrl = "";

    /**
     * Applies a UI code. liveStatus takes the code first, then several cases replace it: 8 and 6
     * store 1, 5 and 7 store 2, and 101 stores 3. Codes without a case only change liveStatus. Any
     * exception thrown inside the switch is swallowed after liveStatus is already written.
     */
    private void changeLiveStatus(int status) {
        Log.i(TAG, "changeLiveStatus: " + status);

        liveStatus = status;
        try {
            switch (status) {
                // Codes 100 and 4 differ only in the top image; both keep the video bar hidden and
                // chat input off.
                case 100://直播未开始的ui处理
                    binding.videoBar.setVisibility(View.INVISIBLE);
                    binding.activityLiveNoVideoLL.setVisibility(View.VISIBLE);
                    binding.activityLiveTipTv.setVisibility(View.VISIBLE);
                    binding.activityLiveTopTipImg.setImageResource(R.drawable.icon_live_notstart);
                    mLiveChatFragment.setEditEnable(false, 7);
                    mLiveChatFragment.setNoLiveShow(true);
                    break;
                case 4://讲师即将到来的ui处理
                    binding.videoBar.setVisibility(View.INVISIBLE);
                    binding.activityLiveNoVideoLL.setVisibility(View.VISIBLE);
                    binding.activityLiveTipTv.setVisibility(View.VISIBLE);
                    binding.activityLiveTopTipImg.setImageResource(R.drawable.live_teacher_coming);
                    mLiveChatFragment.setEditEnable(false, 7);
                    mLiveChatFragment.setNoLiveShow(true);
                    break;
                case 8://直播已开始的ui处理
                    // When face recognition is required, the join waits for onActivityResult.
                    // Either way the case falls through to 6, which shows the live layout and
                    // enables chat.
                    if (isNeedFaceRecognition) {
                        faceRecognition();
                    } else {
                        // hasJoinRoom is set before the join, so a later 8, from a poll or a chat
                        // message, repeats only the UI part.
                        if (!hasJoinRoom) {
                            KLog.e("初始化直播");
                            hasJoinRoom = true;
                            initLiveSetting();
                            setProgressBarTimer();
                            joinRoom();
                        }
                        // enterVideoLive sends its report only when not already entered, so
                        // repeating this case adds no duplicate.
                        enterVideoLive();
                        liveStatus = 1;
                        binding.videoBar.setVisibility(View.VISIBLE);
                        binding.activityLiveNoVideoLL.setVisibility(View.GONE);
                        mLiveChatFragment.setEditEnable(true, status);
                        mLiveChatFragment.setNoLiveShow(false);
                    }
                    // 继续执行直播中的ui处理
                case 6://直播中的ui处理
                    liveStatus = 1;
                    binding.videoBar.setVisibility(View.VISIBLE);
                    binding.activityLiveNoVideoLL.setVisibility(View.GONE);
                    mLiveChatFragment.setEditEnable(true, status);
                    mLiveChatFragment.setNoLiveShow(false);
                    break;
                case 5://直播暂停的ui处理
                    // A pause still counts as entered, so the enter report is sent first.
                    // liveStatus 2 then makes exitVideoLive skip its reports.
                    enterVideoLive();
                    liveStatus = 2;
                    binding.videoBar.setVisibility(View.VISIBLE);
                    binding.activityLiveNoVideoLL.setVisibility(View.VISIBLE);
                    binding.liveTipLl.setVisibility(View.GONE);
                    binding.activityLiveTopTipImg.setImageResource(R.drawable.icon_live_pause);
                    mLiveChatFragment.setEditEnable(true, status);
                    mLiveChatFragment.setNoLiveShow(false);
                    break;
                case 7://直播已结束的ui处理
                    liveStatus = 2;
                    binding.videoBar.setVisibility(View.INVISIBLE);
                    binding.activityLiveNoVideoLL.setVisibility(View.VISIBLE);
                    binding.liveTipLl.setVisibility(View.GONE);
                    binding.activityLiveTopTipImg.setImageResource(R.drawable.icon_live_end);
                    mLiveChatFragment.setEditEnable(false, status);
                    mLiveChatFragment.setNoLiveShow(false);
                    break;
                case 101://屏幕分享停止的ui处理
                    // Stores 3, which allows neither full screen nor the paused-state skip in
                    // exitVideoLive.
                    liveStatus = 3;
                    binding.videoBar.setVisibility(View.INVISIBLE);
                    binding.activityLiveNoVideoLL.setVisibility(View.VISIBLE);
                    binding.liveTipLl.setVisibility(View.GONE);
                    binding.activityLiveTopTipImg.setImageResource(R.drawable.icon_live_pause);
                    mLiveChatFragment.setEditEnable(false, 7);
                    mLiveChatFragment.setNoLiveShow(false);
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Type 2 means leaving and clears hasEnterRoom; type 1 is the periodic report and keeps it.
     * The flag is cleared before the status check, so leaving while liveStatus is 2 sends nothing
     * but still lets the next enterVideoLive report again.
     */
    private void exitVideoLive(int type) {
        if (!hasEnterRoom)
            return;

        if (type == 2) {
            hasEnterRoom = false;
        }

        if (liveStatus == 2)//直播暂停或结束状态不作退出统计
            return;

        // The response is ignored and nothing waits for it, so callers may finish right after.
        ExitEnterVideoLiveRequest request = new ExitEnterVideoLiveRequest();
        request.setToken(UserInfoUtils.getToken());
        request.setVideoId(liveId);
        request.setExitType(type);//退出直播
        request.setTrainingInstitutionId(UserInfoUtils.getTrainingInstitutionId());
        request.setClassId(mClassId);
        request.setDevice();
        RetrofitClient.getInstance().create(LiveService.class)
                .ExitVideoLive(request)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseObserver<Object>(null) {
                    @Override
                    public void onSuccess(Object obj) {
                    }
                });
    }

    /**
     * Sends the enter report at most once per viewing stretch and starts the periodic report after
     * reportInterval.
     */
    private void enterVideoLive() {

        KLog.e("更新统计结束时间 : " + hasEnterRoom);

        if (!hasEnterRoom) {
            ExitEnterVideoLiveRequest request = new ExitEnterVideoLiveRequest();
            request.setToken(UserInfoUtils.getToken());
            request.setVideoId(liveId);
            request.setTrainingInstitutionId(UserInfoUtils.getTrainingInstitutionId());
            request.setClassId(mClassId);
            request.setDevice();
            RetrofitClient.getInstance().create(LiveService.class)
                    .EnterVideoLive(request)
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new BaseObserver<Object>(null) {
                        @Override
                        public void onSuccess(Object obj) {
                        }
                    });

            // Created here when getInstitutionPassState has not created it.
            if (liveStateHandler == null) {
                liveStateHandler = new Handler();
            }
            liveStateHandler.postDelayed(stateRunnable, reportInterval);//定时上报观看统计
            hasEnterRoom = true;
        }
    }

    /**
     * One tab width is screenWidth / TABLE_COUNT (4). For example, 1080 px gives 270, so moving
     * from tab 2 to tab 0 animates from 540 to 0. The start offset uses the old currIndex, so
     * currIndex is updated only after the animation is built.
     */
    private void startCursorAnimation(int position) {
        int one = (int) (screenWidth / TABLE_COUNT);// 移动一页偏移量
        Animation animation = new TranslateAnimation(one * currIndex, one * position,
                0, 0);
        currIndex = position;
        animation.setFillAfter(true);// True:图片移动后停在最后的位置
        animation.setDuration(100);
        binding.activityMessageCursorImg.startAnimation(animation);
        setTableTv(position);
    }

    /**
     * Resets all four tab labels, then colours the selected one. Positions match MyAdapter: 0 ask,
     * 1 course, 2 chat, and 3 the label bound as activityMessageEvaluationTv, which heads the PPT
     * page.
     */
    private void setTableTv(int position) {
        resetTableTvColor();
        switch (position) {
            case 0:
                setTableTvByColor(binding.activityAskTableTv);
                break;
            case 1:
                setTableTvByColor(binding.activityCourseTableTv);
                break;
            case 2:
                setTableTvByColor(binding.activityMessageTableTv);
                break;
            case 3:
                setTableTvByColor(binding.activityMessageEvaluationTv);
                break;
        }
    }

    private void resetTableTvColor() {
        binding.activityMessageTableTv.setTextColor(ContextCompat.getColor(this, R.color.main_title_bar_text_color));
        binding.activityMessageEvaluationTv.setTextColor(ContextCompat.getColor(this, R.color.main_title_bar_text_color));
        binding.activityCourseTableTv.setTextColor(ContextCompat.getColor(this, R.color.main_title_bar_text_color));
        binding.activityAskTableTv.setTextColor(ContextCompat.getColor(this, R.color.main_title_bar_text_color));
    }

    private void setTableTvByColor(TextView textView) {
        textView.setTextColor(ContextCompat.getColor(this, R.color.main_theme_color));
    }

    private void hideKeyboard() {
        KeyBoardUtil.hideKeyboard(this);
    }

    /**
     * Sharing needs the link from the status response. The share text is the app name, then
     * book_title1, the live name and book_title2.
     */
    private void toShare() {
        if (shareLinkUrl.equals("")) {
            ToastUtils.showShort(getString(R.string.share_tips));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("ShareLink", shareLinkUrl);
            bundle.putString("ShareTitle", getString(R.string.app_name));
            bundle.putString("ShareContent", getString(R.string.app_name)
                    + getString(R.string.book_title1) + liveName + getString(R.string.book_title2));
            startActivity(ShareActivity.class, bundle);
        }
    }

    /**
     * setScreenFull(false) clears isFullScreen itself, so callers such as refreshTextListView and
     * quiteRoomComplete leave the flag consistent. setScreenFull(true) relies on fullScreen having
     * set it.
     */
    private void setScreenFull(boolean isFull) {
        if (isFull) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            setFull();
        } else {
            isFullScreen = false;
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setHalf();
        }
    }

    /**
     * In full screen the container fills its parent, the background turns black and the status bar
     * is hidden. The big view is sized from the display at this moment, which can still be the old
     * orientation; onNavigationBarStatusChanged sizes it again after layout.
     */
    private void setFull() {
        setPadding(true);
        hideKeyboard();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        binding.activityLiveAvrootviewRl.setLayoutParams(params);
        binding.activityLiveAvrootviewRl.getRootView().setBackgroundColor(getResources().getColor(R.color.black));

        if (avVideoView != null && bigView != null) {
            bigView.setPosWidth(getWidth());
            bigView.setPosHeight(getHeight());
        }

        binding.activityLiveFullImg.setImageResource(R.mipmap.half_screen);
        setSubViewSize();

        ImmersionBar.with(this)
                .statusBarColor(R.color.black)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .hideBar(BarHide.FLAG_HIDE_BAR)//隐藏状态栏
                .init();
    }

    /**
     * In half screen the container returns to avrootview_height with a white background and a
     * visible status bar. The big view is sized to the full width by that height.
     */
    private void setHalf() {
        setPadding(false);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.height = getResources().getDimensionPixelOffset(R.dimen.avrootview_height);
        binding.activityLiveAvrootviewRl.setLayoutParams(params);
        binding.activityLiveAvrootviewRl.getRootView().setBackgroundColor(getResources().getColor(R.color.color_white));

        if (avVideoView != null) {
            if (bigView != null) {
                bigView.setPosWidth(getWidth());
                bigView.setPosHeight(getResources().getDimensionPixelOffset(R.dimen.avrootview_height));
            }
        }

        binding.activityLiveFullImg.setImageResource(R.mipmap.full_screen);
        setSubViewSize();

        ImmersionBar.with(this)
                .statusBarColor(R.color.black)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .hideBar(BarHide.FLAG_SHOW_BAR)//显示状态栏
                .init();
    }

    /**
     * Places the small window for the current mode. In full screen it is rotated 270 degrees, and
     * its Y margin uses the saved screenWidth, which equals the landscape height when it was
     * measured in portrait. With a width of 1080, a small height of 200 and a margin of 20, it
     * sits at 860.
     */
    private void setSubViewSize() {

        AVVideoView videoView = binding.activityLiveAvRootView.getViewByIndex(1);
        binding.activityLiveAvRootView.setGravity(2);
        if (videoView != null) {
            videoView.setRotate(true);
            if (isFullScreen) {
                videoView.setRotation(270);
            } else {
                videoView.setRotation(0);
            }
        }

        if (isFullScreen) {
            binding.activityLiveAvRootView.setSubMarginX(getResources().getDimensionPixelSize(R.dimen.small_area_marginLeft));
            binding.activityLiveAvRootView.setSubMarginY((int) screenWidth - getResources().getDimensionPixelSize(R.dimen.small_area_height) - getResources().getDimensionPixelSize(R.dimen.small_area_margin));
        } else {
            binding.activityLiveAvRootView.setSubMarginX(getResources().getDimensionPixelSize(R.dimen.small_area_marginLeft));
            binding.activityLiveAvRootView.setSubMarginY(getResources().getDimensionPixelSize(R.dimen.avrootview_height) - getResources().getDimensionPixelSize(R.dimen.small_area_height) - getResources().getDimensionPixelSize(R.dimen.small_area_margin));
        }
    }

    private void setViewPagerTo(int position) {
        binding.activityMessageViewpager.setCurrentItem(position);
    }

    /**
     * If the SDK has no AV context when the screen starts, the app helpers are initialised and the
     * SDK login is repeated with the stored phone and signature.
     */
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        if (ILiveSDK.getInstance().getAVContext() == null) {
            InitBusinessHelper.initApp(getApplicationContext());
            new ILiveLoginHelper(this)
                    .iLiveLogin(UserInfoUtils.getPhone(),
                            UserInfoUtils.getTLiveSig());
        }
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // While the check-in dialog is up the room stays paused; the dialog's confirm button
        // resumes it.
        if (!hasPopWindow)
            ILiveRoomManager.getInstance().onResume();
        hideKeyboard();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * The room is not paused here. It is paused only on mobile data, on an invalid pass state and
     * by the check-in dialog.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Teardown. Nulling liveStateHandler also stops stateRunnable, which reposts only while the
     * handler is non-null. The room is left through LiveHelper, the shared CurLiveInfo counters
     * are reset and both checkpoint timers are cancelled. No exit report is sent here; setBack
     * sends it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (stateHandler != null && runnable != null) {
            stateHandler.removeCallbacks(runnable);
            stateHandler = null;
        }
        if (liveStateHandler != null) {
            liveStateHandler.removeCallbacks(runnable);
            liveStateHandler.removeCallbacks(stateRunnable);
            liveStateHandler = null;
        }

        if (mLiveHelper != null) {
            mLiveHelper.startExitRoom();
            mLiveHelper.onDestory();
        }

        CurLiveInfo.setMembers(0);
        CurLiveInfo.setAdmires(0);
        CurLiveInfo.setCurrentRequestCount(0);
        binding.activityLiveAvRootView.clearUserView();
        NetworkManager.getInstance().unRegisterObserver(this);
        if (timerTask != null)
            timerTask.cancel();

        if (timerTask2 != null)
            timerTask2.cancel();

        if (timer1 != null) {
            timer1.cancel();
            timer1 = null;
        }

        if (timer2 != null) {
            timer2.cancel();
            timer2 = null;
        }
        NetworkManager.getInstance().unRegisterObserver(this);
    }

    //获取全局布局完成回调
    @Override
    public void onGlobalLayout() {
        Log.e(TAG, "onGlobalLayout");

        // Called on every layout of the video container; layouts before the content runnable has
        // run are ignored.
        if (!mLayoutComplete) {
            return;
        }
        LivePlayActivity2.this.onNavigationBarStatusChanged();
    }

    //当底部导航栏状态改变时触发
    protected void onNavigationBarStatusChanged() {
        int width = getWidth();
        Log.i(TAG, "onNavigationBarStatusChanged: " + width);

        // Only full screen reacts: the container is set to match its parent and the big view is
        // resized to the current display. In half screen, or before bigView exists, nothing
        // changes.
        if (isFullScreen) {
            if (bigView == null)
                return;

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            binding.activityLiveAvrootviewRl.setLayoutParams(params);
            bigView.setPosWidth(getWidth());
            bigView.setPosHeight(getHeight());
        }
    }

    /**
     * Back first leaves full screen, and only a second press exits. Exiting sends the type-2
     * report when the room was entered or the launch passed hasCreate; otherwise it just finishes.
     */
    private void setBack() {

        if (isFullScreen) {
            isFullScreen = false;
            setScreenFull(false);
        } else if (hasEnterRoom || hasCreate) {
            exitVideoLiveWithPro();
        } else {
            finish();
        }
    }

    private void exitVideoLiveWithPro() {
        exitVideoLive(2);
        finish();
    }

    /**
     * LiveHelper's callback after entering the room. The main view is shown whatever the outcome.
     * On success an enter-live group command is sent unless id_status is 1, and older chat records
     * are loaded. Video listeners are attached in both cases.
     */
    @Override
    public void enterRoomComplete(int id_status, boolean isSucc) {
        Log.i(TAG, "onFirstFrameRecved: enter");
        avVideoView.getViewByIndex(0).setVisibility(View.VISIBLE);
        avVideoView.getViewByIndex(0).setRotate(true);
        if (isSucc) {
            if (id_status != 1) {
                mLiveHelper.sendGroupCmd(LiveHelper.AVIMCMD_ENTERLIVE, "");
            }

            mLiveChatFragment.lookMoreRecords();
        }

        setVideoListener();
    }

    /**
     * Attaches first-frame, render and touch handling to the views at index 0 and 1. Both render
     * modes fill with black, and a first frame on either view hides the loading overlay.
     */
    private void setVideoListener() {
        bigView = binding.activityLiveAvRootView.getViewByIndex(0);
        bigView.setDiffDirectionRenderMode(BaseVideoView.BaseRenderMode.BLACK_TO_FILL);
        bigView.setSameDirectionRenderMode(BaseVideoView.BaseRenderMode.BLACK_TO_FILL);
        bigView.setVideoListener(new VideoListener() {
            @Override
            public void onFirstFrameRecved(int resWidth, int resHeight, int reqId, String descr) {
                Log.i(TAG, "onFirstFrameRecved: ");
                mHandler.sendEmptyMessage(MESSAGE_SHOW_CONTROL_BAR);//显示控制栏，5秒后隐藏
                isFirstFrameRecved = true;
                binding.activityLiveLoadingLl.setVisibility(View.GONE);
            }

            @Override
            public void onHasVideo(String identifier, int srcType) {
                binding.activityLiveLoadingLl.setVisibility(View.GONE);
            }

            @Override
            public void onNoVideo(String identifier, int srcType) {
            }
        });

        // Touching the main video restarts the control bar's hide countdown.
        bigView.setOnTouchListener(new GLView.OnTouchListener() {
            @Override
            public boolean onTouch(GLView view, MotionEvent event) {

                mHandler.removeMessages(MESSAGE_HIDE_CONTROL_BAR);
                mHandler.sendEmptyMessage(MESSAGE_SHOW_CONTROL_BAR);

                return false;
            }
        });

        smallView = binding.activityLiveAvRootView.getViewByIndex(1);
        smallView.setDiffDirectionRenderMode(BaseVideoView.BaseRenderMode.BLACK_TO_FILL);
        smallView.setSameDirectionRenderMode(BaseVideoView.BaseRenderMode.BLACK_TO_FILL);
        smallView.setVideoListener(new VideoListener() {
            @Override
            public void onFirstFrameRecved(int resWidth, int resHeight, int reqId, String descr) {
                Log.i(TAG, "onFirstFrameRecved: ");
                isFirstFrameRecved = true;
                binding.activityLiveLoadingLl.setVisibility(View.GONE);
                // When camera and screen share are both on and the screen share started last, the
                // streams are swapped so the screen share takes the big view. bigView is read
                // again because index 0 now holds the other stream.
                if (isCameraOn && isScreenOn && lastOpenDevice == 0) {
                    binding.activityLiveAvRootView.swapVideoView(0, 1);
                    bigView = binding.activityLiveAvRootView.getViewByIndex(0);
                }
                // Reapplies the user's close/open choice once video arrives.
                if (smallView != null) {
                    if (isClosed) {
                        smallView.setVisibility(View.INVISIBLE);
                    } else {
                        smallView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onHasVideo(String identifier, int srcType) {

            }

            @Override
            public void onNoVideo(String identifier, int srcType) {

            }
        });
    }

    /**
     * The report runs on a new thread, which keeps the network call off the UI thread. When this
     * activity is the task root it also returns to portrait. The video views are cleared in all
     * cases.
     */
    @Override
    public void quiteRoomComplete(int id_status, boolean isSucc, LiveInfoJson liveInfo) {

        new Thread() {
            @Override
            public void run() {
                super.run();
                UserServerHelper.getInstance().reportMe(MySelfInfo.getInstance().getIdStatus(), 1);
            }
        }.start();

        if (isTaskRoot()) {
            setScreenFull(false);
            Log.d(TAG, "quiteRoomComplete: isTaskRoot");
        }
        avVideoView.clearUserView();
    }


    @Override
    public void showInviteDialog() {
        Log.d(TAG, "showInviteDialog: ");
    }


    /**
     * Null text is ignored; other texts go to refreshTextListView with type 0.
     */
    @Override
    public void refreshText(String text, String name) {
        if (null != text) {
            refreshTextListView(name, text, 0);
        }
    }

    @Override
    public void refreshThumbUp() {
        Log.d(TAG, "refreshThumbUp: ");
    }

    @Override
    public boolean showInviteView(String id) {
        Log.d(TAG, "showInviteView: ");
        return false;
    }

    /**
     * Type 1 makes refreshTextListView return at once, so joins are only logged.
     */
    @Override
    public void memberJoin(String id, String name) {
        Log.i(TAG, "memberJoin: ");
        String nickName = !TextUtils.isEmpty(name) ? name : id;
        refreshTextListView(nickName, "join live", 1);
    }

    @Override
    public void hideInviteDialog() {
        Log.d(TAG, "hideInviteDialog: ");
    }

    @Override
    public void pushStreamSucc(ILivePushRes ilivePushRes) {
        Log.d(TAG, "pushStreamSucc: ");
    }

    @Override
    public void stopStreamSucc() {
        Log.d(TAG, "stopStreamSucc: ");
    }

    @Override
    public void startRecordCallback(boolean code) {
        Log.d(TAG, "startRecordCallback: ");
    }

    @Override
    public void stopRecordCallback(boolean code, List<String> files) {
        Log.d(TAG, "stopRecordCallback: ");
    }

    /**
     * The host leave and back notices pass plain text, which refreshTextListView wraps in a
     * MessageModel with a fixed nick name.
     */
    @Override
    public void hostLeave(String id, String name) {
        Log.d(TAG, "hostLeave: ");
        refreshTextListView("host", "leave for a while", 3);
    }

    @Override
    public void hostBack(String id, String name) {
        Log.d(TAG, "hostBack: ");

        String nickName = !TextUtils.isEmpty(name) ? name : id;
        refreshTextListView(nickName, "is back", 4);
    }

    @Override
    public void refreshMember(ArrayList<MemberID> list) {
        Log.d(TAG, "refreshMember: ");
    }


    /**
     * Routes one room text. A body starting with '{' is parsed as a MessageModel; any other text
     * becomes a plain message. Types 0 and 1 are appended to chat, 2 and 3 also set the input
     * style, and 4 shows the pinned message or hides it when empty. Every other type, including 7,
     * goes to changeLiveStatus; for example {"type":"7"} first leaves full screen, then shows the
     * ended layout.
     */
    public void refreshTextListView(String name, String message, int type) {
        Log.i(TAG, "refreshTextListView: " + message);
        MessageModel model = new MessageModel();
        if (type == 1) {
            Log.i(TAG, "refreshTextListView: member join");
            return;
        } else {
            if (message.startsWith("{")) {
                model = JSON.parseObject(message, MessageModel.class);
            } else {
                model.setMessage(message);
                model.setNickName("主播");
            }
        }

        int messageType = Integer.parseInt(model.getType());
        if (messageType == 7) {
            setScreenFull(false);
        }

        if (messageType == 0) {
            mLiveChatFragment.addListMember(model);
        } else if (messageType == 1) {
            mLiveChatFragment.addListMember(model);
        } else if (messageType == 2 || messageType == 3) {
            mLiveChatFragment.setEditStyle(model);
            mLiveChatFragment.addListMember(model);
        } else if (messageType == 4) {
            if (model.getMessage().isEmpty()) {
                mLiveChatFragment.hideTopMessage();
            } else {
                mLiveChatFragment.showTopMessage(model);
            }

        } else {
            changeLiveStatus(messageType);
        }
    }

    @Override
    public void cancelInviteView(String id) {

    }

    @Override
    public void cancelMemberView(String id) {

    }

    @Override
    public void changeCtrlView(boolean needCreate) {

    }

    @Override
    public void linkRoomReq(String id, String name) {

    }

    @Override
    public void linkRoomAccept(String id, String name) {

    }

    private void getClassConfig() {
    }

    /**
     * stateHandler drives the status poll through runnable, and liveStateHandler drives the
     * periodic report through stateRunnable. Both are created in getInstitutionPassState and
     * nulled in onDestroy.
     */
    private Handler stateHandler, liveStateHandler;
    /**
     * Runs one poll per call and skips it once the activity is finishing. checkVideoStateRequest
     * decides from the returned status whether it runs again.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing())
                checkVideoStateRequest();
        }
    };

    /**
     * This reports exit type 1 and reposts itself every reportInterval until the activity is
     * finishing. popWindow and onDestroy remove it from liveStateHandler.
     */
    Runnable stateRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFinishing())
                return;

            exitVideoLive(1);
            if (liveStateHandler != null) {
                liveStateHandler.postDelayed(stateRunnable, reportInterval);
            }
        }
    };

    /**
     * Serves the existing fragment fields, so it must be set after getFragment. Only the visible
     * page is resumed. Any position other than 1, 2 or 3 gets the ask fragment.
     */
    class MyAdapter extends FragmentPagerAdapter {

        MyAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return TABLE_COUNT;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 1:
                    fragment = mLiveCourseFragment;
                    break;
                case 2:
                    fragment = mLiveChatFragment;
                    break;
                case 3:
                    fragment = mLivePPTFragment;
                    break;
                default:
                    fragment = mAskFragment;
                    break;
            }

            return fragment;
        }

    }

    /**
     * This compares the top task activity with the full class name in CLASS_NAME, not TAG. An empty
     * task list gives false.
     */
    private boolean isTopApp() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> appTasks = am.getRunningTasks(1);
        String top = "";
        if (appTasks != null && !appTasks.isEmpty()) {
            top = appTasks.get(0).topActivity.getClassName();
        }
        if (CLASS_NAME.equals(top)) return true;
        return false;
    }

    /**
     * The full class name that isTopApp compares with the top activity.
     */
    private static final String CLASS_NAME = LivePlayActivity2.class.getName();

    /**
     * onActivityResult matches this request code to pick out the face-recognition result.
     */
    private static final int FACE_RECOGNITION_REQUEST_CODE = 1000;

    /**
     * 人脸识别
     */
    private void faceRecognition() {
        // firstDiscern blocks a second launch while one is pending. onActivityResult re-arms it on
        // failure, on cancel and when the result carries no data.
        if (!firstDiscern) return;
        firstDiscern = false;
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_key_school_id", UserInfoUtils.getTrainingInstitutionId());
        bundle.putInt("classId", mClassId);
        bundle.putInt("sectionId", liveId);
        bundle.putInt("CourseId", courseId);
        bundle.putInt("bundle_key_video_type", 1);
        Intent intent = new Intent(this, FaceRecognitionActivity.class);
        intent.putExtra("bundle_key_bundle", bundle);
        startActivityForResult(intent, FACE_RECOGNITION_REQUEST_CODE);
    }

    private boolean discernSuccess;
    private boolean firstDiscern = true;

    /**
     * Handles the face-recognition result. OK with success builds the player, joins once,
     * refreshes the course page, reports entry and shows the live layout with chat enabled as for
     * code 8. OK with success false, or a cancel, finishes the activity. OK without data only
     * re-arms recognition and stays on this screen, and other result codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.e("我接收到了响应:" + "request=" + requestCode + "  result=" + resultCode + " data=" + data);
        if (requestCode == FACE_RECOGNITION_REQUEST_CODE) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    if (data != null) {
                        discernSuccess = data.getBooleanExtra("success", false);
                        if (discernSuccess) {
                            KLog.e("人脸识别成功");

                            initLiveSetting();

                            if (!hasJoinRoom) {
                                hasJoinRoom = true;
                                joinRoom();
                                setProgressBarTimer();
                            }

                            mLiveCourseFragment.setCourseId(courseId);
                            mLiveCourseFragment.initViewData();
                            firstDiscern = false;
                            enterVideoLive();
                            liveStatus = 1;
                            binding.videoBar.setVisibility(View.VISIBLE);
                            binding.activityLiveNoVideoLL.setVisibility(View.GONE);
                            mLiveChatFragment.setEditEnable(true, 8);
                            mLiveChatFragment.setNoLiveShow(false);
                        } else {
                            firstDiscern = true;
                            finish();
                        }
                    } else {
                        firstDiscern = true;
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    discernSuccess = false;
                    firstDiscern = true;
                    finish();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * The tracing hooks record the key event before normal handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
