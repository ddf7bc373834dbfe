package com.velmemex.live.service;

import com.velmemex.live.entity.EvaluationListEntity;
import com.velmemex.live.entity.LiveCourseEntity;
import com.velmemex.live.entity.LiveStatusEntity;
import com.velmemex.live.entity.PassStateEntity;
import com.velmemex.live.request.EvaluationListRequest;
import com.velmemex.live.request.EvaluationSubmitRequest;
import com.velmemex.live.request.ExitEnterVideoLiveRequest;
import com.velmemex.live.request.InstitutionRequest;
import com.velmemex.live.request.LiveConfirmRequest;
import com.velmemex.live.request.LiveCourseInfoRequest;
import com.velmemex.live.request.LiveListRequest;
import com.velmemex.live.request.MoreRecordsRequest;
import com.velmemex.live.request.SameAskListRequest;
import com.velmemex.live.request.SubmitAskCountRequest;
import com.velmemex.live.request.SubmitAskRequest;
import com.velmemex.live.request.VideoStatusRequest;
import com.velmemex.live.response.LiveListResponse;
import com.velmemex.live.response.MoreRecordsResponse;
import com.velmemex.live.response.SameAskPageListResponse;

import io.reactivex.Observable;

import me.goldze.mvvmhabit.http.BaseResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 直播-服务
 */
public interface LiveService {

    /**
     * 查询所属院校
     */
    @POST("Training/GetVASStatus")
    Observable<BaseResponse<PassStateEntity>> getInstitutionState(@Body InstitutionRequest request);

    /**
     * 获取直播视频列表接口
     */
    @POST("Live/GetVideos")
    Observable<BaseResponse<LiveListResponse>> getLiveVideoList(@Body LiveListRequest request);

    /**
     * 通过id查询课程
     */
    @POST("Course/GetCourseInfo")
    Observable<BaseResponse<LiveCourseEntity>> GetCourseInfo(@Body LiveCourseInfoRequest request);

    /**
     * 进入视频直播
     */
    @POST("Live/EnterVideoLive")
    Observable<BaseResponse> EnterVideoLive(@Body ExitEnterVideoLiveRequest request);

    /**
     * 退出视频直播
     */
    @POST("Live/ExitVideoLive")
    Observable<BaseResponse> ExitVideoLive(@Body ExitEnterVideoLiveRequest request);

    /**
     * 查询视频状态信息
     */
    @POST("Live/CheckVideoState")
    Observable<BaseResponse<LiveStatusEntity>> getCheckVideoState(@Body VideoStatusRequest request);

    /**
     * 获取其他老师解答列表
     */
    @POST("Live/SameAsks")
    Observable<BaseResponse<SameAskPageListResponse>> GetSameAskList(@Body SameAskListRequest requestAs);

    /**
     * 提交我的提问
     */
    @POST("Live/SubmitSameAskContent")
    Observable<BaseResponse> SubmitAskContent(@Body SubmitAskRequest requestAs);

    /**
     * 提交围观
     */
    @POST("Live/SubmitSameAskCount")
    Observable<BaseResponse> SubmitAskCount(@Body SubmitAskCountRequest requestAs);

    /**
     * 获取课程评价列表
     */
    @POST("Evaluation/GetCourseEvaluationList")
    Observable<BaseResponse<EvaluationListEntity>> getEvaluationList(@Body EvaluationListRequest requestAs);

    /**
     * 提交评价信息接口
     */
    @POST("Evaluation/CommitCourseEvaluation")
    Observable<BaseResponse> commitEvaluation(@Body EvaluationSubmitRequest requestAs);

    /**
     * 直播聊天记录翻页调取接口
     */
    @POST("Live/GetChatMessages")
    Observable<BaseResponse<MoreRecordsResponse>> MoreRecords(@Body MoreRecordsRequest requestAs);

    /**
     * 回看确认接口
     */
    @POST("Live/SubmitLiveConfirm")
    Observable<BaseResponse> submitLiveConfirm(@Body LiveConfirmRequest requestAs);
}
