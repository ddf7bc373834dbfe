/*
 * Loads the live chat history page by page from LiveService and keeps it in a bound list, oldest
 * first. Each lookMoreRecords call asks for the page at pageIndex with PAGE_SIZE entries and puts
 * the returned messages in front of those already shown. pageIndex moves on only when a page came
 * back non-empty, so a call made after an empty page asks for the same page again.
 */
package com.velmemex.live.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;

import com.velmemex.base.base.BaseObserver;
import com.velmemex.base.utils.RetrofitClient;
import com.velmemex.base.utils.UserInfoUtils;
import com.velmemex.live.entity.MessageModel;
import com.velmemex.live.request.MoreRecordsRequest;
import com.velmemex.live.response.MoreRecordsResponse;
import com.velmemex.live.service.LiveService;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * The live chat: the messages shown, oldest first; each lookMoreRecords puts the next older page
 * of the server's history in front.
 */
public class LivePlayChatViewModel extends BaseViewModel {
    private static final int PAGE_SIZE = 20;

    public ObservableArrayList<MessageModel> messages = new ObservableArrayList<>();
    /**
     * Page numbers start at 1, so the first call asks for page 1; after pages 1 and 2 have loaded,
     * the value is 3.
     */
    private int pageIndex = 1;

    public LivePlayChatViewModel(@NonNull Application application) {
        super(application);
    }

    public void lookMoreRecords(int liveId) {
        RetrofitClient.getInstance().create(LiveService.class)
                .MoreRecords(new MoreRecordsRequest(UserInfoUtils.getToken(), liveId, pageIndex, PAGE_SIZE))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseObserver<MoreRecordsResponse>(this) {
                    @Override
                    public void onSuccess(MoreRecordsResponse response) {
                        if (response.getMessages() != null && !response.getMessages().isEmpty()) {
                            // Inserting at index 0 puts the fetched, older page ahead of the
                            // messages already listed, and the page keeps its own order.
                            messages.addAll(0, response.getMessages());
                            // Advanced only here, so a null or empty reply leaves the next request
                            // on the same page.
                            pageIndex++;
                        }
                    }
                });
    }
}
