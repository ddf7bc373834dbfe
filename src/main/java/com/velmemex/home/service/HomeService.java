package com.velmemex.home.service;

import com.velmemex.base.global.HttpRequestUrlGlobal;
import com.velmemex.home.bean.MessageDetailBean;
import com.velmemex.home.request.MessageDetailRequest;

import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 首页模块-服务
 */
public interface HomeService {

    /**
     * 获取公告详情信息
     */
    @POST(HttpRequestUrlGlobal.GET_MESSAGE_DETAIL)
    Observable<BaseResponse<MessageDetailBean>> GetMessageDetail(@Body MessageDetailRequest request);

    /**
     * 获取错题本消息详情
     */
    @POST(HttpRequestUrlGlobal.GET_ERROR_QUESTION_MESSAGE_DETAIL)
    Observable<BaseResponse<MessageDetailBean>> CorrectionMessageDetail(@Body MessageDetailRequest request);
}
