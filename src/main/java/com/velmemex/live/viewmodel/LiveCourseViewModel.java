/*
 * Fetches one course through LiveService.GetCourseInfo and publishes it in the observable course
 * field, which the course tab watches to fill its texts.
 */
package com.velmemex.live.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.velmemex.base.base.BaseObserver;
import com.velmemex.base.utils.RetrofitClient;
import com.velmemex.base.utils.UserInfoUtils;
import com.velmemex.live.entity.LiveCourseEntity;
import com.velmemex.live.request.LiveCourseInfoRequest;
import com.velmemex.live.service.LiveService;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.utils.RxUtils;

/**
 * The live's course as the server describes it.
 */
public class LiveCourseViewModel extends BaseViewModel {

    /**
     * ObservableField notifies only when set receives a different reference, so setting the same
     * entity object again fires no callback.
     */
    public ObservableField<LiveCourseEntity> course = new ObservableField<>();

    public LiveCourseViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Each call sends a new request; answers are applied in arrival order, so the last one to
     * arrive decides what course shows.
     */
    public void getCourseInfo(int courseId) {
        RetrofitClient.getInstance().create(LiveService.class)
                .GetCourseInfo(new LiveCourseInfoRequest(UserInfoUtils.getToken(), courseId))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseObserver<LiveCourseEntity>(this) {
                    @Override
                    public void onSuccess(LiveCourseEntity entity) {
                        course.set(entity);
                    }
                });
    }
}
