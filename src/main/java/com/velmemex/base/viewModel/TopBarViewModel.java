/*
 * Backs a top bar that shows the current class name and a logo, and opens a drop-down list for
 * switching classes. initTopBar must run first: it stores the class list, picks the current class
 * by id and fetches the logo and video watermark. A click on the right icon opens a popup list
 * built from that list. Choosing a different row saves the class locally, submits it to the server
 * and broadcasts a change message. The shared oldPosition field links the initial selection, the
 * highlighted row and the check for a real change.
 */
package com.velmemex.base.viewModel;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.velmemex.base.R;
import com.velmemex.base.adapter.PopChooseClassAdapter;
import com.velmemex.base.base.BaseObserver;
import com.velmemex.base.base.BaseRequest;
import com.velmemex.base.base.DefaultResponseInfo;
import com.velmemex.base.bean.ClassInfoBean;
import com.velmemex.base.request.SubmitUserSelectClassRequest;
import com.velmemex.base.response.LogoAndWaterMarkResponse;
import com.velmemex.base.service.MineBaseService;
import com.velmemex.base.utils.RetrofitClient;
import com.velmemex.base.utils.SharedLocalUtils;
import com.velmemex.base.utils.UserClassInfoUtils;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.SPUtils;

/**
 * @description 顶部导航栏，班级切换
 */
public class TopBarViewModel extends BaseViewModel {
    /**
     * Application context, used to inflate the popup and build the list adapter.
     */
    private Context context;
    /**
     * Index in classInfoList of the selected class. It starts at 0 and is set by initTopBar and by
     * each row choice that changes the class.
     */
    private int oldPosition;
    /**
     * Found again on each click, so the dismiss listener swaps the arrow of the screen shown now.
     */
    private ImageView imageView;
    //Logo地址
    public ObservableField<String> logoImageUrl = new ObservableField<>("");
    //班级名称
    public ObservableField<String> className = new ObservableField<>("我的班级");
    //标题右上角ico显示
    public ObservableInt rightIcoVisibility = new ObservableInt(View.GONE);
    public ObservableInt layoutVisibility = new ObservableInt(View.VISIBLE);

    //班级信息
    private List<ClassInfoBean> classInfoList;

    /**
     * Starts with an empty list so the size checks in rightClick and initTopBar work before any
     * data arrives.
     */
    public TopBarViewModel(@NonNull Application application) {
        super(application);
        context = application.getApplicationContext();
        classInfoList = new ArrayList<>();
    }

    /**
     * 设置布局可視狀態
     *
     * @param visibility
     */
    public void setLayoutVisible(int visibility) {
        layoutVisibility.set(visibility);
    }


    /**
     * 设置右上角ico可視狀態
     */
    private void setRightIcoVisible(int visibility) {
        rightIcoVisibility.set(visibility);
    }

    /**
     * 初始化顶部导航
     *
     * @param classInfoList 所有班级
     * @param classId       当前班级ID
     */
    public void initTopBar(List<ClassInfoBean> classInfoList, int classId) {
        // The list is kept by reference. The popup adapter is built from this same list on each
        // click.
        this.classInfoList = classInfoList;
        // Every entry is checked, so if several share classId the last one sets the name and the
        // saved class. If none matches, oldPosition and className keep their earlier values.
        for (ClassInfoBean bean : classInfoList) {
            if (classId == bean.getClassId()) {
                oldPosition = classInfoList.indexOf(bean);
                className.set(bean.getClassName());
                UserClassInfoUtils.saveUserSelectClassInfo(bean);
            }
        }
        // The switch icon shows only when there is something to switch to. For example, 1 class
        // gives GONE and 2 classes give VISIBLE.
        setRightIcoVisible(this.classInfoList.size() > 1 ? View.VISIBLE : View.GONE);
        //获取最新的trainingLogo
        getLogoAndWatermark();
    }

    public View.OnClickListener rightClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With one class or none the click does nothing, which matches the hidden icon.
            if (classInfoList.size() > 1) {
                // The icon is looked up inside the clicked view, so the listener must sit on a
                // view that contains top_bar_right_ico.
                imageView = v.findViewById(R.id.top_bar_right_ico);
                popWindow(v);
                imageView.setImageResource(R.mipmap.pull_up_arrow);
            }
        }
    };

    /**
     * 弹窗
     */
    private void popWindow(View view) {
        View popView = LayoutInflater.from(context).inflate(R.layout.choose_class_pop_window, null, true);
        PopupWindow popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        initListView(popupWindow, popView);
        // The popup is offset 100 pixels right of and 64 pixels above the anchor's lower left
        // corner.
        popupWindow.showAsDropDown(view, 100, -64);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Each close of the popup turns the arrow back to point down.
                if (imageView != null)
                    imageView.setImageResource(R.mipmap.drop_down_arrow);
            }
        });
    }

    /**
     * 获取屏幕高度
     */
    private int getHeight() {
        // Screen height in pixels, read from the application's display metrics.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private void initListView(PopupWindow popupWindow, View view) {
        final PopChooseClassAdapter adapter = new PopChooseClassAdapter(context, classInfoList);
        ListView listView = view.findViewById(R.id.class_pop_window_list);
        // The row of the current class is highlighted when the list opens.
        adapter.setCurrentItem(oldPosition);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClassInfoBean bean = (ClassInfoBean) adapter.getItem(position);
                // Choosing the row already selected only closes the popup. For example, with
                // oldPosition 0, choosing row 2 saves and submits that class, sets oldPosition to
                // 2 and sends the change message, while choosing row 0 sends nothing.
                if (oldPosition != position) {
                    saveSelectClassId(bean);
                    oldPosition = position;
                    //通知其他页面班级已切换
                    Messenger.getDefault().sendNoMsg("USER_SELECT_CLASS_INFO_CHANGED");
                }
                // The name, highlight and dismissal happen for every choice, whether or not it
                // changed the class.
                className.set(bean.getClassName());
                adapter.setCurrentItem(position);
                adapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });

    }

    /**
     * 存储选中的班级
     */
    protected void saveSelectClassId(ClassInfoBean bean) {
        // The class is stored locally first, then submitted to the server. The method is protected
        // so subclasses can change how a choice is saved.
        UserClassInfoUtils.saveUserSelectClassInfo(bean);
        saveSelectedClass(bean);
    }

    /**
     * 提交选中的班级
     */
    private void saveSelectedClass(ClassInfoBean bean) {
        SubmitUserSelectClassRequest request = new SubmitUserSelectClassRequest();
        // The session token is read from the shared preference key UserToken.
        String token = SPUtils.getInstance().getString("UserToken");
        request.setToken(token);
        request.setClassId(bean.getClassId());
        RetrofitClient.getInstance().create(MineBaseService.class).SubmitUserSelectClass(request)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseObserver<DefaultResponseInfo>(TopBarViewModel.this) {
                    // A successful submit needs no follow-up, because the local state was already
                    // updated before the request.
                    @Override
                    public void onSuccess(DefaultResponseInfo responseInfo) {

                    }
                });
    }

    /**
     * 获取Logo和视频水印
     */
    private void getLogoAndWatermark() {
        BaseRequest request = new BaseRequest();
        String token = SPUtils.getInstance().getString("UserToken");
        request.setToken(token);
        // The training id comes from the institution_id preference.
        request.setTrainingId(SPUtils.getInstance().getInt("institution_id"));

        RetrofitClient.getInstance().create(MineBaseService.class).GetLogoAndWaterMark(request)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new BaseObserver<LogoAndWaterMarkResponse>(null) {
                    @Override
                    public void onSuccess(LogoAndWaterMarkResponse response) {
                        // The logo URL updates the bound image, and both the logo and the
                        // watermark are cached locally.
                        logoImageUrl.set(response.getTrainingLogo());
                        SharedLocalUtils.saveTrainingLogo(response.getTrainingLogo());
                        SharedLocalUtils.saveWaterMarking(response.getVideoWaterMarking());
                    }
                });
    }

}
