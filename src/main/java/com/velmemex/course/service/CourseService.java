package com.velmemex.course.service;

import com.velmemex.base.bean.CourseWareBean;
import com.velmemex.base.bean.InstitutionSettingBean;
import com.velmemex.course.bean.ClassConfigResponse;
import com.velmemex.course.bean.CourseAuthResp;
import com.velmemex.course.request.ClassConfigRequest;
import com.velmemex.course.request.CourseAuthReq;
import com.velmemex.course.request.CourseWareListRequest;
import com.velmemex.course.request.GetInstitutionSetting;
import com.velmemex.course.request.SubmitPopWindowRequest;
import com.velmemex.course.request.SubmitVodOnlineCheckRequest;

import io.reactivex.Observable;

import me.goldze.mvvmhabit.http.BaseResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 课程-服务
 */
public interface CourseService {

    /**
     * 获取账号对课程的权限
     */
    @POST("User/GetCoursePermission")
    Observable<BaseResponse<CourseAuthResp>> GetCoursePermission(@Body CourseAuthReq request);

    /**
     * 获取班级配置(弹窗验证方式,是否可拖动)
     */
    @POST("Class/GetClassConfig")
    Observable<BaseResponse<ClassConfigResponse>> GetClassConfig(@Body ClassConfigRequest request);

    /**
     * 获取课件和小节列表
     */
    @POST("Course/GetCourseWareList")
    Observable<BaseResponse<CourseWareBean>> GetCourseWareList(@Body CourseWareListRequest request);

    /**
     * 获取机构配置
     */
    @POST("Training/GetSchoolConfig")
    Observable<BaseResponse<InstitutionSettingBean>> GetInstitutionSetting(@Body GetInstitutionSetting request);

    /**
     * 提交确认弹窗验证
     */
    @POST("System/SubmitPopWindow")
    Observable<BaseResponse<ClassConfigResponse>> SubmitPopWindow(@Body SubmitPopWindowRequest request);

    /**
     * 提交点播在线验证(服务器经web socket下发的验证)
     */
    @POST("User/SubmitVodOnlineCheck")
    Observable<BaseResponse<Object>> SubmitVodOnlineCheck(@Body SubmitVodOnlineCheckRequest request);
}
