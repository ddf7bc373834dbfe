package com.velmemex.base.service;

import com.velmemex.base.bean.ErrorRecordsBean;
import com.velmemex.base.bean.HeartBeatBean;
import com.velmemex.base.bean.UserInfoBean;
import com.velmemex.base.global.HttpRequestUrlGlobal;
import com.velmemex.base.request.CompareFaceRequest;
import com.velmemex.base.request.HeartBeatRequest;
import com.velmemex.base.request.LocalStatisticsRequest;
import com.velmemex.base.request.LoginRequest;

import io.reactivex.Observable;
import me.goldze.mvvmhabit.http.BaseResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 基础模块-服务
 */
public interface MineBaseService {

    /**
     * 登录
     */
    @POST(HttpRequestUrlGlobal.LOGIN)
    Observable<BaseResponse<UserInfoBean>> Login(@Body LoginRequest request);

    /**
     * 提交离线记录
     */
    @POST(HttpRequestUrlGlobal.SYN_LOCAL_STUDY_RECORD)
    Observable<BaseResponse<ErrorRecordsBean>> SynLocalStudyRecord(@Body LocalStatisticsRequest request);

    /**
     * 人脸比对
     */
    @POST(HttpRequestUrlGlobal.COMPARE_FACE)
    Observable<BaseResponse<Object>> CompareFace(@Body CompareFaceRequest request);

    /**
     * 视频心跳: 进入、在线、退出
     */
    @POST(HttpRequestUrlGlobal.POST_HEART_BEAT)
    Observable<BaseResponse<HeartBeatBean>> HeartBeat(@Body HeartBeatRequest request);
}
