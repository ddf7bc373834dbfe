/*
 * Loads and changes a live's question list through LiveService. getAskList replaces the whole
 * observable list with the server's answer. submitAsk and sameAsk each send one request and, on
 * success, call getAskList with the same section id. The list shown therefore matches the server's
 * after each accepted change. RxUtils.schedulersTransformer moves each request off the main thread
 * and delivers its answer back on it.
 */
package com.velmemex.live.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;

import com.velmemex.base.base.BaseObserver;
import com.velmemex.base.utils.RetrofitClient;
import com.velmemex.base.utils.UserInfoUtils;
import com.velmemex.live.request.SameAskListRequest;
import com.velmemex.live.request.SubmitAskCountRequest;
import com.velmemex.live.request.SubmitAskRequest;
import com.velmemex.live.response.SameAskPageListResponse;
import com.velmemex.live.service.LiveService;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * The live's questions: the list, asking one and "me too"; both reload the list when the server
 * took them.
 */
public class LiveAskViewModel extends BaseViewModel {

    /**
     * Observed by the bound list; each load replaces its contents wholesale, never merging with
     * earlier questions.
     */
    public ObservableArrayList<SameAskPageListResponse.SameAsk> asks = new ObservableArrayList<>();

    public LiveAskViewModel(@NonNull Application application) {
        super(application);
    }

    public void getAskList(int sectionId) {
        RetrofitClient.getInstance().create(LiveService.class)
                .GetSameAskList(new SameAskListRequest(UserInfoUtils.getToken(), sectionId))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseObserver<SameAskPageListResponse>(this) {
                    @Override
                    public void onSuccess(SameAskPageListResponse response) {
                        // Cleared before the null check, so an answer without AskList leaves an
                        // empty list rather than stale questions.
                        asks.clear();
                        if (response.getAskList() != null)
                            asks.addAll(response.getAskList());
                    }
                });
    }

    public void submitAsk(final int sectionId, String content) {
        RetrofitClient.getInstance().create(LiveService.class)
                .SubmitAskContent(new SubmitAskRequest(UserInfoUtils.getToken(), sectionId, content))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object obj) {
                        ToastUtils.showShort("提问成功");
                        // The submit answer itself is not read; the new question appears only
                        // through this reload.
                        getAskList(sectionId);
                    }
                });
    }

    /**
     * sectionId is used only for the reload; the count request itself sends just the ask id.
     */
    public void sameAsk(final int sectionId, int askId) {
        RetrofitClient.getInstance().create(LiveService.class)
                .SubmitAskCount(new SubmitAskCountRequest(UserInfoUtils.getToken(), askId))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseObserver<Object>(this) {
                    @Override
                    public void onSuccess(Object obj) {
                        getAskList(sectionId);
                    }
                });
    }
}
