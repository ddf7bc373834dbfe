/*
 * Backs the screen listing the unfinished downloads of one category. initData turns each download
 * detail into an item view model in observableList, which itemBinding and downloadAdapter show in
 * a RecyclerView. startAllCommand starts or pauses every item, and deleteAllCommand removes them
 * all after the user confirms. isDownload drives the start/pause state. getDownloadStatus
 * recomputes it after initData, after each toggle, and whenever an item reports a change through
 * statuesChange. initData must run before deleteAllCommand, because downloadManager is only
 * assigned there.
 */
package com.velmemex.home.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.velmemex.base.adapter.RvAdapter;
import com.velmemex.base.bean.DownloadInfoBean;
import com.velmemex.base.download.DownloadService;
import com.velmemex.base.download.MyDownloadManager;
import com.velmemex.base.utils.AdapterNotifyUtils;
import com.velmemex.base.utils.Internet;
import com.velmemex.base.utils.SettingUtils;
import com.velmemex.home.BR;
import com.velmemex.home.R;
import com.velmemex.home.bean.DownloadCategoryInfoBean;

import java.util.List;
import java.util.Map;
import java.util.Set;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.ItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

/**
 * Implements the item listener so each UnFinishedVideoItemViewModel can ask this view model to
 * re-check the overall download state.
 */
public class UnFinishedVideoViewModel extends BaseViewModel implements UnFinishedVideoItemViewModel.DownloadStatusChangeListener {

    /**
     * Context used for toasts, network checks, the delete dialog and looking up the download
     * manager.
     */
    private Context mContext;
    /**
     * Filled from prgMap in initData. If the map has several keys, the entry visited last in
     * keySet order sets both progress and spaceSize.
     */
    public int progress = 0;
    public String spaceSize = "";
    //给RecyclerView添加ObservableList
    public ObservableList<ItemViewModel> observableList = new ObservableArrayList<>();
    public RvAdapter<ItemViewModel> downloadAdapter = new RvAdapter<>();
    /**
     * Every position gets the same layout, un_finished_video_item, with the item bound to the home
     * module's unFinishedVideoItemViewModel variable.
     */
    public ItemBinding<ItemViewModel> itemBinding = ItemBinding.of(new OnItemBind<ItemViewModel>() {
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, ItemViewModel item) {
            itemBinding.set(BR.unFinishedVideoItemViewModel, R.layout.un_finished_video_item);
        }
    });

    /**
     * Null until initData runs.
     */
    private MyDownloadManager downloadManager;

    public UnFinishedVideoViewModel(Application application, Context mContext) {
        super(application);
        this.mContext = mContext;
    }

    /**
     * downloadCategoryInfoBean and its details list must be non-null. Calling this twice appends a
     * second set of items and registers a second list callback.
     */
    public void initData(Map<Integer, String> prgMap, DownloadCategoryInfoBean downloadCategoryInfoBean, Context context) {
        if (prgMap != null) {
            Set<Integer> unit = prgMap.keySet();
            for (Integer i : unit) {
                progress = i;
                spaceSize = prgMap.get(i);
            }
        }
        List<DownloadCategoryInfoBean.DownloadDetail> details = downloadCategoryInfoBean.getDetails();
        for (DownloadCategoryInfoBean.DownloadDetail detail : details) {
            UnFinishedVideoItemViewModel vm = new UnFinishedVideoItemViewModel(this, detail, context);
            observableList.add(vm);
        }
        // The list callback is attached only after the initial items are added. From then on,
        // changes such as set and clear are forwarded to downloadAdapter.
        downloadManager = DownloadService.getDownloadManager(mContext);
        observableList.addOnListChangedCallback(AdapterNotifyUtils.getListChangedCallback(downloadAdapter));
        getDownloadStatus();
    }

    /**
     * True when no item is LOADING, so the command starts downloads. False when at least one is
     * LOADING, so the command pauses them.
     */
    public ObservableBoolean isDownload = new ObservableBoolean(true);

    public Context getmContext() {
        return mContext;
    }

    public BindingCommand startAllCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (isDownload.get()) {
                if (DownloadService.getDownloadManager(mContext).isBusy()) {
                    // When the manager is busy, the state flips straight to false and the method
                    // returns early. That skips the toggle and the recomputation at the end.
                    isDownload.set(!isDownload.get());
                    return;
                } else {
                    if (Internet.getInstance().isWIFI(mContext)) {
                        for (int i = 0; i < observableList.size(); i++) {
                            UnFinishedVideoItemViewModel file = ((UnFinishedVideoItemViewModel) observableList.get(i));
                            file.downloadAll();
                        }
                    } else {
                        if (Internet.getInstance().isConnectingToInternet(mContext)) {
                            // On a mobile connection, downloads start only if the Wi-Fi-only
                            // setting is off; otherwise a toast is shown and nothing starts.
                            if (SettingUtils.getIsWifiDownload()) {
                                ToastUtils.showShort(mContext.getString(R.string.cannot_in_wifi_down));
                            } else {
                                for (int i = 0; i < observableList.size(); i++) {
                                    UnFinishedVideoItemViewModel file = ((UnFinishedVideoItemViewModel) observableList.get(i));
                                    file.downloadAll();
                                }
                            }
                        } else {
                            ToastUtils.showShort(mContext.getString(R.string.down_no_internet));
                        }
                    }
                }
            } else {
                for (int i = 0; i < observableList.size(); i++) {
                    UnFinishedVideoItemViewModel file = ((UnFinishedVideoItemViewModel) observableList.get(i));
                    file.pauseAll();
                    // Marking each item CANCELLED means the recomputation below finds no LOADING
                    // item from this pass.
                    file.detail.setHttpStatus(HttpHandler.State.CANCELLED);
                    // Setting the same object back fires a change event, so the callback
                    // registered in initData refreshes that row.
                    observableList.set(i, file);
                }
            }
            // getDownloadStatus always overwrites isDownload, so the toggle only matters in
            // between. For example, after a pause pass every item is CANCELLED, no item is
            // LOADING, and the value ends up true.
            isDownload.set(!isDownload.get());
            getDownloadStatus();
        }
    });

    public BindingCommand deleteAllCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Only the positive button has a callback; choosing cancel leaves the downloads
            // untouched.
            new MaterialDialog
                    .Builder(mContext)
                    .title(com.velmemex.res.R.string.sure_delete_all)
                    .titleGravity(GravityEnum.CENTER)
                    .positiveColor(mContext.getResources().getColor(com.velmemex.res.R.color.main_theme_color))
                    .positiveText(com.velmemex.res.R.string.global_sure)
                    .negativeColor(mContext.getResources().getColor(com.velmemex.res.R.color.main_theme_color))
                    .negativeText(com.velmemex.res.R.string.global_cancel)
                    .buttonsGravity(GravityEnum.CENTER)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            // Items are read by index before the list is cleared. A DbException is
                            // printed and the loop continues, so one failed removal does not stop
                            // the others.
                            for (int i = 0; i < observableList.size(); i++) {
                                UnFinishedVideoItemViewModel file = ((UnFinishedVideoItemViewModel) observableList.get(i));
                                DownloadInfoBean downloadInfoBean =
                                        file.detail.getDownloadInfoBean();
                                try {
                                    downloadManager.removeDownload(downloadInfoBean);
                                } catch (
                                        DbException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Clearing after the loop notifies the adapter once the removals have
                            // been attempted. After that the view model finishes and posts a
                            // token-only message to Messenger subscribers.
                            observableList.clear();
                            finish();
                            Messenger.getDefault().sendNoMsg("KEY_FRESH_DOWNLOAD_VIDEO");
                        }
                    })
                    .build()
                    .show();
        }
    });


    /**
     * Stops at the first LOADING item. An empty list leaves isHaveDown false, so isDownload
     * becomes true.
     */
    private void getDownloadStatus() {
        boolean isHaveDown = false;
        for (int i = 0; i < observableList.size(); i++) {
            UnFinishedVideoItemViewModel file = ((UnFinishedVideoItemViewModel) observableList.get(i));
            if (file.detail.getHttpStatus() == HttpHandler.State.LOADING) {
                isHaveDown = true;
                break;
            }
        }

        if (isHaveDown) {
            isDownload.set(false);
        } else {
            isDownload.set(true);
        }
    }

    /**
     * Called by item view models when their status changes, keeping isDownload in step with the
     * items.
     */
    @Override
    public void statuesChange() {
        getDownloadStatus();
    }
}
