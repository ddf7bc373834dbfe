/*
 * Shows a share panel as an activity: the share title, content and link arrive as intent extras
 * and are handed to ShareViewModel. The panel closes through goBack, either when the view model
 * sets isGoBack or when the user lifts a finger above the panel's top edge. goBack returns result
 * code 106 carrying the view model's code and shareType. Activity results are passed on to
 * UMShareAPI, and the lifecycle overrides wrap each superclass call in tracing hooks.
 */
package com.velmemex.base.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.Observable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.velmemex.base.BR;
import com.velmemex.base.R;
import com.velmemex.base.databinding.OpenShareWindowBinding;
import com.velmemex.base.viewModel.ShareViewModel;
import com.umeng.socialize.UMShareAPI;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.utils.KLog;

public class ShareActivity extends BaseActivity<OpenShareWindowBinding, ShareViewModel> {

    private String title = "";
    private String content = "";
    private String link = "";
    private String imgUrl = "";
    private ShareViewModel shareViewModel = null;



    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.open_share_window;
    }

    @Override
    public int initVariableId() {
        return BR.shareViewModel;
    }

    /**
     * Creates the view model once and reuses it on later calls; passing this gives the view model
     * access to the activity.
     */
    @Override
    public ShareViewModel initViewModel() {
        if (shareViewModel == null) {
            shareViewModel = new ShareViewModel(getApplication(), this);
        }
        return shareViewModel;
    }

    /**
     * 初始化用户传递参数
     */
    @Override
    public void initParam() {
        super.initParam();
        // Without extras all three fields stay empty and the activity stays open; only a bundle
        // whose ShareLink is absent, null or empty finishes it here.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null) {
            title = bundle.getString("ShareTitle","");
            content = bundle.getString("ShareContent","");
            link = bundle.getString("ShareLink","");
            if(link == null || link.equals("")){
                finish();
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        KLog.e("shareactivity初始化");
        GridLayoutManager gridLayoutManager =new GridLayoutManager(this,4);
        binding.gridView1.setLayoutManager(gridLayoutManager);

        // Hands over the values read in initParam; imgUrl is not passed.
        viewModel.initData(title,content,link);
        viewModel.isGoBack.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Resetting the flag after goBack lets a later true value close again; the
                // set(false) call itself fires this callback, and the get() check ignores it.
                if(viewModel.isGoBack.get()){
                    goBack();
                    viewModel.isGoBack.set(false);
                }
            }
        });

        //触摸父布局关闭窗口
        binding.windowOutRelative.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Only an ACTION_UP whose y is above relShareTop's top edge closes the panel: for
                // example, with a top of 800, a lift at y 300 closes it and a lift at 900 does
                // nothing. Returning true consumes every touch on this view.
                int y = binding.relShareTop.getTop();
                int currentY = (int)motionEvent.getY();

                if(motionEvent.getAction() == MotionEvent.ACTION_UP && currentY<y){
                    goBack();
                }

                return true;
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on so the share library can finish the platform flows it started from
        // this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void goBack() {
        // Clears the window's background before the exit transition so it does not stay visible
        // while the panel slides out.
        binding.windowOutRelative.setBackgroundResource(R.color.transparent);
        overridePendingTransition(R.anim.push_bottom_in,
                R.anim.push_bottom_out);
        Intent intent = new Intent();
        intent.putExtra("code",viewModel.code);
        intent.putExtra("shareType",viewModel.shareType);
        // Callers recognise this result by code 106 and read the code and shareType extras from
        // it.
        setResult(106,intent);
        finish();
    }

    @Override
    protected void onResume() {
        // Each tracing begin call runs before the superclass call and each end call runs after it,
        // so the measured span covers the superclass work.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    private static final String MTA_NAME = "ShareActivity";
@Override
protected void onCreate(Bundle savedInstanceState){
    NBSTraceEngine.startTracing(getClass().getName());
    super.onCreate(savedInstanceState);
    NBSAppInstrumentation.activityCreateEndIns();
}
    /**
     * Public field kept for the tracing engine; no shown code assigns it.
     */
    public NBSTraceUnit _nbs_trace;


    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event){
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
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
