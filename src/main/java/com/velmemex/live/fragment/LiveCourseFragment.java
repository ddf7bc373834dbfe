/*
 * Shows a course's name, teacher and introduction. initData hooks a callback onto the view model's
 * course field, and each change of that field copies the entity into the three text views.
 * setCourseId only stores the id. initViewData sends the request only when the view model and
 * binding exist and the id is positive. So an id set before the tab is built is loaded by
 * initData's call, while an id set afterwards needs an explicit initViewData call.
 */
package com.velmemex.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.Observable;

import com.velmemex.live.BR;
import com.velmemex.live.R;
import com.velmemex.live.databinding.LiveCourseLayoutBinding;
import com.velmemex.live.entity.LiveCourseEntity;
import com.velmemex.live.viewmodel.LiveCourseViewModel;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * The live's course tab: the course's name, teacher and introduction, loaded by initViewData for
 * the course set last (before the tab exists, once it does).
 */
public class LiveCourseFragment extends BaseFragment<LiveCourseLayoutBinding, LiveCourseViewModel> {
    /**
     * Zero, the default, means no course yet, and initViewData ignores it.
     */
    private int courseId;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.live_course_layout;
    }

    @Override
    public int initVariableId() {
        return BR.liveCourseModel;
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.course.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                LiveCourseEntity course = viewModel.course.get();
                // A null course leaves the texts showing whatever course was shown before.
                if (course == null)
                    return;
                binding.liveCourseNameTv.setText(course.getCourseName());
                // The teacher line is the live_course_teacher string resource formatted with the
                // teacher's name, so its wording lives in resources.
                binding.liveCourseTeacherTv.setText(binding.liveCourseTeacherTv.getContext().getString(R.string.live_course_teacher, course.getTeacherName()));
                binding.liveCourseIntroduceTv.setText(course.getIntroduce());
            }
        });
        initViewData();
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void initViewData() {
        if (viewModel != null && binding != null && courseId > 0)
            viewModel.getCourseInfo(courseId);
    }
}
