/*
 * Test screen for playback limits and local study statistics, built in code as a vertical column
 * of three buttons. Start begins a one-second RxJava interval that only waits for isStop, the
 * second button updates five records on a background thread, and the third clears records for a
 * fixed id through LocalStatisticsManager. The limit callback shows a dialog and then destroys
 * vodLimitManager. onDestroy sets isStop, destroys the manager and disposes the latest
 * subscription, and the lifecycle overrides report to the NBS agent around the super calls.
 */
package com.velmemex.course.limit;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.velmemex.base.bean.StatisticsBean;
import com.velmemex.base.statistics.LocalStatisticsManager;
import com.velmemex.course.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigInteger;
import java.util.concurrent.TimeUnit;

import me.goldze.mvvmhabit.utils.KLog;

public class TestLimitActivity extends Activity {
    public NBSTraceUnit _nbs_trace;
    VodLimitManager vodLimitManager = new VodLimitManager();
    /**
     * Two parts joined by "##". showLimitDialog splits on that marker to fill the clock dialog
     * title.
     */
    String duration = "2020年8月26日 16:17##2020年8月26日 16:29";
    long lastTime;

    private boolean isStop = false;
    /**
     * Type 1 shows the duration dialog and type 2 shows the clock dialog with duration. Any other
     * type shows nothing, and every callback destroys the manager.
     */
    private IVodLimitCallback iVodLimitCallback = type -> {
        KLog.e("限制"+",回调:"+type);
        if (type==1){
            showLimitDialog(1,"");
        }else if(type==2) {
            showLimitDialog(2,duration);
        }
        vodLimitManager.destroy();
    };
    private int sectionId = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and activityCreateEndIns ends the create
        // measurement after the content view is set.
        NBSTraceEngine.startTracing( this.getClass().getName() ); 
        super.onCreate(savedInstanceState);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // These are raw pixel sizes, and all three buttons share this same params object.
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(200, 100);
        buttonLayoutParams.setMargins(0, 50, 0, 0);
        Button startButton = new Button(this);
        startButton.setLayoutParams(buttonLayoutParams);
        startButton.setText("开始");
        startButton.setOnClickListener(v -> {
            // Ticks every second on the io scheduler and only watches isStop. Each click starts
            // another subscription, and the field keeps only the latest one; each one disposes
            // itself once isStop is set.
            Observable.interval(1000, 1000, TimeUnit.MILLISECONDS, Schedulers.io())
                    .subscribe(new Observer<Long>() {
                        private Disposable self;

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Stored in the activity field so onDestroy can dispose the most
                            // recent subscription; self lets this observer dispose itself.
                            disposable = d;
                            self = d;
                        }

                        @Override
                        public void onNext(Long aLong) {
                            // isStop is set only in onDestroy, so ticks go on until the activity
                            // is destroyed.
                            if (isStop) {
                                self.dispose();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        });

        Button updateButton = new Button(this);
        updateButton.setLayoutParams(buttonLayoutParams);
        updateButton.setText("更新5次");
        updateButton.setOnClickListener(v -> {
            update(5);
        });

        Button clearButton = new Button(this);
        clearButton.setLayoutParams(buttonLayoutParams);
        clearButton.setText("提交");
        clearButton.setOnClickListener(v -> {
            clearSuccessRecords();
        });

        linearLayout.addView(startButton);
        linearLayout.addView(updateButton);
        linearLayout.addView(clearButton);
        setContentView(linearLayout);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isStop lets older interval subscriptions, which the field no longer holds, end on their
        // next tick.
        isStop = true;
        vodLimitManager.destroy();
        if (disposable != null) {
            disposable.dispose();
        }

    }

    /**
     * Type 1 uses a fixed title. Any other type splits duration on "##", which needs at least two
     * parts, and keeps the second part only from index 11 on; both parts then fill the format
     * string.
     */
    private void showLimitDialog(int type,String duration) {
        String title = "";
        if (type == 1) {
            title = getResources().getString(R.string.limit_time_duration_dialog_title);
        }else{
            String[] times = duration.split("##");
            times[1] = times[1].substring(11);
            title = String.format(getResources().getString(R.string.limit_time_clock_dialog_title), times[0], times[1]);
        }
        MaterialDialog materialDialog = new MaterialDialog.Builder(this)
                .title(R.string.limit_dialog_title)
                .content(title)
                .titleGravity(GravityEnum.CENTER)
                .neutralColor(getResources().getColor(R.color.main_theme_color))
                .neutralText(R.string.global_sure)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .buttonsGravity(GravityEnum.CENTER)
                .onAny((dialog, which) -> {
                    // Only the neutral button is set, and every button case just dismisses.
                    switch (which) {
                        case POSITIVE:
                        case NEGATIVE: {
                            dialog.dismiss();
                            break;
                        }
                        case NEUTRAL: {
                            dialog.dismiss();
                            break;
                        }
                    }
                })
                .build();
        // The dialog is not shown while the activity is finishing, because its window is being
        // torn down.
        if (!isFinishing()) {
            materialDialog.show();
        }
    }

    Disposable disposable;

    /**
     * Inserts ten mock records. Ids run 0 to 9, except that i = 0, 4 and 8 share one fixed id,
     * which gives duplicates. Start times get i appended, except i = 0, 3, 6 and 9, which share
     * the bare prefix. timeView runs 100 to 109.
     */
    private void mockData() {
        for (int i = 0; i < 10; i++) {
            StatisticsBean statisticsBean = new StatisticsBean();
            statisticsBean.setLocalId(BigInteger.valueOf(i));
            if (i % 4 == 0) {
                statisticsBean.setLocalId(BigInteger.valueOf(1987L));
            }

            statisticsBean.setStartTime("202009091327" + i);
            if (i % 3 == 0) {
                statisticsBean.setStartTime("202009091327");

            }
            statisticsBean.setTimeView(i + 100);
            statisticsBean.setCourseSectionName("小节" + i);
            LocalStatisticsManager.getInstance().insertMockData(statisticsBean);
        }
    }

    /**
     * Inserts ten records 5 seconds apart on a new thread, with ids 100 to 109 and timeView 10 to
     * 19. After each insert it logs the record and the store size.
     */
    private void mockIntervalData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 10; i++) {
                    // The try sits inside the loop, so an interrupt skips one insert and the loop
                    // carries on.
                    try {
                        Thread.sleep(5000);
                        StatisticsBean statisticsBean = new StatisticsBean();
                        statisticsBean.setLocalId(BigInteger.valueOf(i + 100));
                        statisticsBean.setStartTime("202009091425" + i);
                        statisticsBean.setTimeView(i + 10);
                        LocalStatisticsManager.getInstance().insertMockData(statisticsBean);
                        KLog.e("本地:插入数据:" + statisticsBean.toString());
                        KLog.e("本地:记录大小:" + LocalStatisticsManager.getInstance().getRecordsSize());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();


    }

    /**
     * count is the number of updates, one every 5 seconds, for ids 90 upward.
     */
    private void update(final int count) {
        new Thread(new Runnable() {
            public void run() {
                // The try wraps the whole loop, so an interrupt ends all remaining updates. With
                // count 5, records 90 to 94 are updated at about 5, 10, 15, 20 and 25 seconds,
                // each with false as the second argument.
                try {
                    for (int i = 0; i < count; i++) {
                        Thread.sleep(5000);
                        LocalStatisticsManager.getInstance().updateRecords(i + 90, false);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 删除记录
     */
    private void deleteRecords() {
        // Waits 8 seconds on a new thread, then calls clearAllRecords.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(8000);
                    LocalStatisticsManager.getInstance().clearAllRecords();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void updateData() {
        LocalStatisticsManager.getInstance().synMockLocalStudyRecord();

    }

    private void clearSuccessRecords() {
        BigInteger[] ids = new BigInteger[]{new BigInteger("272671599642552409")};

        LocalStatisticsManager.getInstance().clearSuccessRecords(ids);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key, restart, resume, start and stop overrides each report the event and class name
        // to the NBS agent around the matching super call.
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName()); 
        super.onResume(); 
        NBSAppInstrumentation.activityResumeEndIns(); 
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName()); 
        super.onStart(); 
        NBSAppInstrumentation.activityStartEndIns(); 
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName()); 
        super.onStop(); 
        
    }
}
