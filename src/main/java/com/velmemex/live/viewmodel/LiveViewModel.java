/*
 * Loads two paged lists of videos for the selected class, one of lives and one of past videos,
 * into observable lists that one RecyclerView adapter watches. isLive decides which list a
 * refresh, a next-page load or an arriving answer works on, and each list keeps its own page
 * number and has-next-page flag. initData must run first: it hooks both lists to the adapter,
 * loads the first page and registers for the messages that reload after a class change or a new
 * login. Each request records the list generation when it is sent, so an answer arriving after a
 * reset is ignored.
 */
package com.velmemex.live.viewmodel;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.velmemex.base.base.BaseObserver;
import com.velmemex.base.utils.AdapterNotifyUtils;
import com.velmemex.base.utils.RetrofitClient;
import com.velmemex.live.BR;
import com.velmemex.live.R;
import com.velmemex.live.entity.LiveVideoEntity;
import com.velmemex.live.request.LiveListRequest;
import com.velmemex.live.response.LiveListResponse;
import com.velmemex.live.service.LiveService;

import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class LiveViewModel extends BaseViewModel {
    /**
     * Rows asked for per page; whether freshMore asks again depends on the server's has-next-page
     * flag, not on how many rows came back.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Page numbers start at 1 and are kept per list, so switching isLive resumes each list where
     * it stopped.
     */
    private int pageLiveNum = 1;
    private int pageOldNum = 1;
    /**
     * Set only from an answer for the matching list and false until then, so freshMore does
     * nothing before that list's first page arrives.
     */
    private boolean hasLiveNextPage;
    private boolean hasOldNextPage;
    /**
     * Counts the resets of the lists; an answer asked for before the latest reset is dropped.
     */
    private int listGeneration;

    /**
     * True selects lives (request type 1), false past videos (type 2); it is read again when an
     * answer arrives, and an answer is kept only if its own live flag agrees with it.
     */
    public final ObservableBoolean isLive = new ObservableBoolean(true);
    /**
     * Empty-state visibility: VISIBLE when the list just filled is still empty, GONE otherwise.
     */
    public ObservableInt visible = new ObservableInt(View.GONE);
    public ObservableArrayList<VideoListItemViewModel> observableLiveList = new ObservableArrayList<>();
    public ObservableArrayList<VideoListItemViewModel> observableOldList = new ObservableArrayList<>();
    /**
     * Serves both lists; initData makes changes to either list notify it.
     */
    public BindingRecyclerViewAdapter<VideoListItemViewModel> mAdapter = new BindingRecyclerViewAdapter<>();
    public ItemBinding<VideoListItemViewModel> itemBinding = ItemBinding.of(BR.videoListItem, R.layout.live_item_live_list);

    /**
     * Class whose videos are listed, reread from the stored selection on every reset; 0 when
     * nothing is stored.
     */
    private int classId;


    public LiveViewModel(@NonNull Application application) {
        super(application);
        classId = SPUtils.getInstance().getInt("select_class_Id", 0);
    }

    /**
     * Restarts only the list isLive selects, but bumping listGeneration drops any page still in
     * flight for either list.
     */
    public void freshNew() {
        classId = SPUtils.getInstance().getInt("select_class_Id", 0);
        listGeneration++;
        if (isLive.get()) {
            pageLiveNum = 1;
            observableLiveList.clear();
        } else {
            pageOldNum = 1;
            observableOldList.clear();
        }
        getVideoList();
    }

    /**
     * The page number advances before the request and the generation stays the same, so the
     * answer's rows are appended to the rows already shown.
     */
    public void freshMore() {
        if (isLive.get()) {
            if (!hasLiveNextPage) {
                return;
            }
            pageLiveNum++;
        } else {
            if (!hasOldNextPage) {
                return;
            }
            pageOldNum++;
        }
        getVideoList();
    }

    /**
     * Must run once before any refresh, or the adapter never hears of list changes.
     */
    public void initData() {
        observableLiveList.addOnListChangedCallback(AdapterNotifyUtils.getListChangedCallback(mAdapter));
        observableOldList.addOnListChangedCallback(AdapterNotifyUtils.getListChangedCallback(mAdapter));
        getVideoList();
        // Both lists hold the old class's videos, so both are cleared and rewound, while only the
        // shown list is reloaded.
        Messenger.getDefault().register(this, "USER_SELECT_CLASS_INFO_CHANGED", Integer.class, new BindingConsumer<Integer>() {
            @Override
            public void call(Integer integer) {
                classId = SPUtils.getInstance().getInt("select_class_Id", 0);
                listGeneration++;
                observableLiveList.clear();
                observableOldList.clear();
                pageLiveNum = 1;
                pageOldNum = 1;
                getVideoList();
            }
        });
        Messenger.getDefault().register(this, "RELOGIN_FRESH_VIEW_KEY", new BindingAction() {
            @Override
            public void call() {
                freshNew();
            }
        });
    }

    /**
     * Builds the request from the shown list, its page number and the stored token, then appends
     * the answer's rows to the matching list.
     */
    private void getVideoList() {
        LiveListRequest request = new LiveListRequest();
        request.setClassId(classId);
        // The same 1 or 2 is handed to each row as its list type.
        request.setType(isLive.get() ? 1 : 2);
        request.setPageNum(isLive.get() ? pageLiveNum : pageOldNum);
        request.setPageSize(PAGE_SIZE);
        request.setToken(SPUtils.getInstance().getString("UserToken", ""));
        // Compared on arrival: a request sent at generation 3 is ignored if a reset has since
        // raised it to 4.
        final int generation = listGeneration;
        RetrofitClient.getInstance().create(LiveService.class).getLiveVideoList(request)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseObserver<LiveListResponse>(this) {
                    @Override
                    public void onSuccess(LiveListResponse response) {
                        if (generation != listGeneration) {
                            return;
                        }
                        ArrayList<LiveVideoEntity> videoList = response.getVideoList();
                        // An answer of the other kind changes nothing here, not even the next-page
                        // flag.
                        if (isLive.get() && response.isLive()) {
                            hasLiveNextPage = response.isHasNextPage();
                            for (LiveVideoEntity entity : videoList) {
                                VideoListItemViewModel model = new VideoListItemViewModel(LiveViewModel.this, 1, entity);
                                observableLiveList.add(model);
                            }
                            if (observableLiveList.size() == 0) {
                                visible.set(View.VISIBLE);
                            } else {
                                visible.set(View.GONE);
                            }
                        } else if (!isLive.get() && !response.isLive()) {
                            hasOldNextPage = response.isHasNextPage();
                            for (LiveVideoEntity entity : videoList) {
                                VideoListItemViewModel model = new VideoListItemViewModel(LiveViewModel.this, 2, entity);
                                observableOldList.add(model);
                            }
                            if (observableOldList.size() == 0) {
                                visible.set(View.VISIBLE);
                            } else {
                                visible.set(View.GONE);
                            }
                        }
                    }
                });
    }
}
