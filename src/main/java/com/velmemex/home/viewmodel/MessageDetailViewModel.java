/*
 * Loads one message for the detail screen. It builds a request with the signed-in user's token and
 * picks the error-question endpoint or the general one by message type. On success it copies the
 * title, create time and content into observable fields that the layout displays. A failed reply
 * or error shows a toast instead.
 */
package com.velmemex.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.velmemex.base.global.CommonConstant;
import com.velmemex.base.utils.RetrofitClient;
import com.velmemex.base.utils.UserInfoUtils;
import com.velmemex.home.bean.MessageDetailBean;
import com.velmemex.home.request.MessageDetailRequest;
import com.velmemex.home.service.HomeService;

import io.reactivex.Observable;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 消息详情：按消息id和类型从服务器取消息
 */
public class MessageDetailViewModel extends BaseViewModel {

    /**
     * These start empty, so the layout shows blank text until the reply arrives. A failed load
     * leaves them as they were.
     */
    public ObservableField<String> title = new ObservableField<>("");
    public ObservableField<String> time = new ObservableField<>("");
    public ObservableField<String> content = new ObservableField<>("");

    /**
     * Closes the screen through the base view model's finish.
     */
    public BindingCommand backOnClick = new BindingCommand(() -> finish());

    public MessageDetailViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Each call creates a fresh service and an unkept subscription, so overlapping calls can
     * complete in any order, and whichever reply arrives last sets the fields.
     */
    public void getMessageDetail(int messageId, int messageType) {
        MessageDetailRequest request = new MessageDetailRequest(UserInfoUtils.getToken(), messageId, messageType);
        HomeService service = RetrofitClient.getInstance().create(HomeService.class);
        // 错题本消息走单独的接口
        Observable<BaseResponse<MessageDetailBean>> call = messageType == CommonConstant.MessageType
                ? service.CorrectionMessageDetail(request) : service.GetMessageDetail(request);
        call.compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(response -> {
                    // A reply flagged as a success but with no info is treated like a failure and
                    // shows the server's message.
                    if (response.isMsg() && response.getInfo() != null) {
                        title.set(response.getInfo().getTitle());
                        time.set(response.getInfo().getCreateTime());
                        content.set(response.getInfo().getContent());
                    } else {
                        ToastUtils.showShort(response.getMessage());
                    }
                }, throwable -> ToastUtils.showShort("获取消息详情失败"));
    }
}
